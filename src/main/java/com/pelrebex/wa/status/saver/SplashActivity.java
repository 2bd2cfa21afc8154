/*
 * Splash screen that runs an animation chain while two loading tasks run, then opens the next
 * screen once all three are finished. The flags animationDone, assetsReady and stickersReady are
 * set false in onCreate. Each task sets its own flag and then navigates only if the other two are
 * already set, so whichever finishes last calls navigateToNext. The sticker task either reuses a
 * cached response that is less than a day old or requests a new one and caches it when the server
 * reports status 1.
 */
package com.pelrebex.wa.status.saver;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.R;
import common.BaseActivity;

import com.google.gson.Gson;
import com.pelrebex.wa.status.saver.retrofit.apiModel.StickerResponse;

import app.databinding.ActivitySplashBinding;

import app.network.ApiClient;
import app.network.StickerService;

import app.statussaver.AppHelper;
import app.statussaver.StickerAssetInstaller;
import app.statussaver.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

public final class SplashActivity extends BaseActivity {
  public ActivitySplashBinding binding;

  private boolean animationDone;

  private boolean assetsReady;

  private boolean stickersReady;

  // Lets listener classes outside this class move on to the next screen.
  public static final void openNextScreen(SplashActivity activity) {
    activity.navigateToNext();
  }

  /**
   * Runs after startAnimations, so when the animation's end listener fires, the loading flags may
   * or may not be set yet.
   */
  private final void startLoading() {
    // Start copying the bundled sticker packs
    StickerAssetInstaller.INSTANCE.ensureInstalled(getActivity(), new StickerAssetInstaller.InstallCallback() {
      @Override
      public void onResult(boolean success) {
        // success is not read, so a failed copy still marks assets ready and the splash moves on.
        SplashActivity.this.setAssetsReady(true);
        if(SplashActivity.this.getAnimationDone() && SplashActivity.this.getStickersReady()) {
          SplashActivity.this.navigateToNext();
        }
      }
    });
    long timeNow = Calendar.getInstance().getTimeInMillis();
    PrefsHelper prefs = PrefsHelper.INSTANCE;
    // Both values are stored as strings. With nothing saved, the defaults make savedResponse empty
    // and savedTime 0, which forces a fetch.
    String savedResponse = String.valueOf(prefs.getString(getActivity(), "stickerResponse", ""));
    long savedTime = Long.parseLong(String.valueOf(prefs.getString(getActivity(), "stickerResponseTime", "0")));
    // Fetches when nothing is cached or the cache is older than one day. For example, a value saved
    // at t and read at t + 90000000 ms triggers a new request.
    boolean shouldFetchSticker = savedResponse.length() == 0 || timeNow - savedTime > DateUtils.DAY_IN_MILLIS;
    if(shouldFetchSticker) {
      StickerService service = ApiClient.INSTANCE.createService();
      AppHelper appHelper = AppHelper.INSTANCE;
      // Sends the app signature, package name, the action name getSticker, network country,
      // Android id, device brand and model, SDK version and app version code, all taken from
      // AppHelper.
      Call call = service.getSticker(appHelper.getAppSignature(getActivity()), this.getPackageName(), "getSticker", appHelper.getNetworkCountry(getActivity()), appHelper.getAndroidId(getActivity()), appHelper.getDeviceBrand(), appHelper.getDeviceModel(), appHelper.getSdkVersion(), appHelper.getAppVersionCode(getActivity()));
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, Throwable throwable) {
          // A failed request is logged and then counted as done, so the splash does not wait on
          // the network.
          AppHelper.INSTANCE.logForContext(SplashActivity.this.getActivity(), "getStickers Fail = " + throwable.getMessage());
          SplashActivity.this.setStickersReady(true);
          if(SplashActivity.this.getAnimationDone() && SplashActivity.this.getAssetsReady()) {
            SplashActivity.this.navigateToNext();
          }
        }

        @Override
        public void onResponse(Call call, Response response) {
          // Only a successful HTTP response with a body and status 1 updates the cache. The body
          // is stored as Gson JSON and the time as a decimal string, which startLoading parses on
          // the next launch.
          if(response.isSuccessful() && response.body() != null) {
            AppHelper appHelper = AppHelper.INSTANCE;
            appHelper.logForContext(SplashActivity.this.getActivity(), "getStickers response = " + response.body());
            StickerResponse stickerResponse = (StickerResponse)response.body();
            Integer status = stickerResponse.getStatus();
            if(status != null && status.intValue() == 1) {
              PrefsHelper prefs = PrefsHelper.INSTANCE;
              prefs.putString(SplashActivity.this.getActivity(), "stickerResponse", new Gson().toJson(response.body()));
              prefs.putString(SplashActivity.this.getActivity(), "stickerResponseTime", "" + Calendar.getInstance().getTimeInMillis());
            }
          }
          // Runs for every response, whether cached or not, so a rejected response still lets the
          // splash move on with whatever cache existed.
          SplashActivity.this.setStickersReady(true);
          if(SplashActivity.this.getAnimationDone() && SplashActivity.this.getAssetsReady()) {
            SplashActivity.this.navigateToNext();
          }
        }
      });
    }else {
      // Cache hit: the flag is set at once. Navigation happens here only if the animation and the
      // asset copy have both already finished.
      this.stickersReady = true;
      if(this.animationDone && this.assetsReady) {
        this.navigateToNext();
      }
    }
  }

  /**
   * Defaults to HomeActivity. When shouldShowInstruction is true, it opens InstructionActivity
   * with isFromSplash if either installed check (argument 0 or 1) passes. Otherwise it keeps
   * HomeActivity and adds a boolean extra recording that neither check passed. finish removes the
   * splash, so going back does not return to it.
   */
  private final void navigateToNext() {
    Intent intent = new Intent(getActivity(), HomeActivity.class);
    AppHelper appHelper = AppHelper.INSTANCE;
    if(appHelper.shouldShowInstruction(getActivity())) {
      if(appHelper.isWhatsAppInstalled(getActivity(), 0) || appHelper.isWhatsAppInstalled(getActivity(), 1)) {
        intent = new Intent(getActivity(), InstructionActivity.class);
        intent.putExtra("isFromSplash", true);
      }else {
        intent.putExtra("whatsAppNotFound", true);
      }
    }

    startActivity(intent);
    finish();
  }

  private final void startAnimations() {
    // Hidden but keeps its layout space.
    getBinding().labelTwo.setVisibility(View.INVISIBLE);
    // imageOne and labelOne each get their own Animation object, loaded from the same resource.
    Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_fade_animation);
    getBinding().imageOne.startAnimation(fadeAnimation);
    getBinding().labelOne.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.splash_fade_animation));
    Animation logoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_logo_animation);
    getBinding().imageTwo.startAnimation(logoAnimation);
    // When the logo animation ends, the text animation starts on labelTwo. That animation's
    // end listener sets animationDone.
    logoAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        Animation textAnimation = AnimationUtils.loadAnimation(SplashActivity.this.getActivity(), R.anim.splash_text_animation);
        SplashActivity.this.getBinding().labelTwo.startAnimation(textAnimation);
        textAnimation.setAnimationListener(new SplashAnimationEndListener(SplashActivity.this));
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
      }
    });
  }

  public final ActivitySplashBinding getBinding() {
    return this.binding;
  }

  public final boolean getAnimationDone() {
    return this.animationDone;
  }

  public final boolean getAssetsReady() {
    return this.assetsReady;
  }

  public final boolean getStickersReady() {
    return this.stickersReady;
  }

  public final void setBinding(ActivitySplashBinding binding) {
    this.binding = binding;
  }

  public final void setAnimationDone(boolean animationDone) {
    this.animationDone = animationDone;
  }

  public final void setAssetsReady(boolean assetsReady) {
    this.assetsReady = assetsReady;
  }

  public final void setStickersReady(boolean stickersReady) {
    this.stickersReady = stickersReady;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setBinding(ActivitySplashBinding.inflate(this.getLayoutInflater()));
    this.setContentView(this.getBinding().getRoot());
    // All three flags are set before either task starts, because each task's completion reads the
    // other two.
    this.animationDone = false;
    this.assetsReady = false;
    this.stickersReady = false;
    this.startAnimations();
    this.startLoading();
  }
}
