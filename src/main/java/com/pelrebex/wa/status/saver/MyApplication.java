/*
 * Sets up the process at start. attachBaseContext installs multidex, and onCreate raises Glide's
 * memory category and replaces the thread StrictMode policy with one that permits all operations.
 * onCreate then tries to start the Mobile Ads SDK once the stored consent allows ads.
 */
package com.pelrebex.wa.status.saver;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.statussaver.AppHelper;

public final class MyApplication extends MultiDexApplication {
  private Context appContext;

  private MyApplication instance;

  /**
   * Stores the consent information on the shared AppHelper. It then initializes ads only when
   * canRequestAds is true and the shared getAdsInitStarted flag was still false. getAndSet(true)
   * claims that flag atomically, so any later caller returns early. An exception anywhere in this
   * block ends the attempt without a message.
   */
  private final void initConsentAndAds() {
    try {
      AppHelper appHelper = AppHelper.INSTANCE;
      appHelper.setConsentInfo(UserMessagingPlatform.getConsentInformation(this));
      final ConsentInformation consentInfo = appHelper.getConsentInfo();
      if(consentInfo.canRequestAds()) {
        final boolean alreadyClaimed = appHelper.getAdsInitStarted().getAndSet(true);
        if(alreadyClaimed) {
          return;
        }
        // Initialize Mobile Ads SDK
        MobileAds.initialize(this, initializationStatus -> onInitializationComplete(initializationStatus));
      }
    }
    catch(Exception e) {}
  }
  
  private static final void onInitializationComplete(InitializationStatus initializationStatus) {
    // Mobile Ads SDK initialized
  }
  
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs before onCreate, so classes from secondary dex files can be loaded by the time onCreate
    // runs.
    MultiDex.install(this);
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    this.appContext = this;
    this.instance = this;
    try {
      Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
    }
    catch(Exception e) {
      // ignore
    }
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    // Called last, after the Glide and StrictMode setup above.
    this.initConsentAndAds();
  }
}
