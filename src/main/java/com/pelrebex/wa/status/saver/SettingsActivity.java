/*
 * Settings screen whose cards open other screens of the app or outside apps. onCreate inflates the
 * binding, registers a back callback that finishes the activity, loads a banner into llAd and sets
 * the toolbar title. It then gives both the toolbar binding and the screen binding a click
 * listener from createClickListener. That listener drops throttled clicks, then finds the clicked
 * view by comparing it with each bound view in turn.
 */
package com.pelrebex.wa.status.saver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import common.BaseActivity;
import app.R;

import app.databinding.ActivitySettingsBinding;

import java.util.Objects;

import app.statussaver.AppHelper;

public final class SettingsActivity extends BaseActivity {
  public ActivitySettingsBinding binding;

  /**
   * The callback is created enabled, so every back press finishes this activity, including the one
   * sent from the toolbar's first icon.
   */
  private final void setupBackPressHandler() {
    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        SettingsActivity.this.finish();
      }
    });
  }

  /**
   * Each call returns a new listener. Both instances read views through getBinding at click time,
   * so binding must already be set when the first click arrives.
   */
  private final View.OnClickListener createClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Throttled clicks return here, before any view is compared.
        if(AppHelper.INSTANCE.isClickThrottled()) {
          return;
        }else {
          // The toolbar icon goes through the dispatcher instead of calling finish directly, so it
          // runs the same callback registered in setupBackPressHandler.
          if(Objects.equals(view, SettingsActivity.this.getBinding().actionsRow.firstIcon)) {
            SettingsActivity.this.getOnBackPressedDispatcher().onBackPressed();
          }else {
            if(Objects.equals(view, SettingsActivity.this.getBinding().cardSix)) {
              SettingsActivity.this.startActivity(new Intent(SettingsActivity.this.getActivity(),
                      SavedStatusActivity.class));
            }else {
              if(Objects.equals(view, SettingsActivity.this.getBinding().cardTwo)) {
                // This card has no action.
              }else {
                if(Objects.equals(view, SettingsActivity.this.getBinding().cardOne)) {
                  SettingsActivity.this.startActivity(new Intent(SettingsActivity.this.getActivity(),
                          InstructionActivity.class));
                }else {
                  if(Objects.equals(view, SettingsActivity.this.getBinding().cardSeven)) {
                    // Builds a plain-text share with the app name as subject. The text is the
                    // share message, a blank line, then the store listing address built from this
                    // package name. It is shown through a chooser titled with share_via.
                    try {
                      Intent shareIntent = new Intent(Intent.ACTION_SEND);
                      shareIntent.setType("text/plain");
                      shareIntent.putExtra(Intent.EXTRA_SUBJECT, SettingsActivity.this.getActivity().getResources().getString(R.string.app_name));
                      shareIntent.putExtra(Intent.EXTRA_TEXT, SettingsActivity.this.getString(R.string.share_message) + "\n\n" + "https://play.google.com/store/apps/details?id=" + SettingsActivity.this.getPackageName());
                      SettingsActivity.this.startActivity(Intent.createChooser(shareIntent, SettingsActivity.this.getString(R.string.share_via)));
                    }
                    catch(Exception e) {
                      // Reached when startActivity throws, for example ActivityNotFoundException
                      // when no installed app handles the intent. Every outside launch below falls
                      // back to the same toast.
                      Toast.makeText(SettingsActivity.this.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                  }else {
                    if(Objects.equals(view, SettingsActivity.this.getBinding().cardFive)) {
                      try {
                        // The store listing address is built from getPackageName, so it follows
                        // whatever package is installed.
                        SettingsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + SettingsActivity.this.getPackageName())));
                      }
                      catch(Exception e) {
                        Toast.makeText(SettingsActivity.this.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                      }
                    }else {
                      if(Objects.equals(view, SettingsActivity.this.getBinding().cardFour)) {
                        try {
                          // Opens the privacy policy page in whatever app handles ACTION_VIEW for
                          // that web address.
                          SettingsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://statussaver.example/app/statussaver/privacy-policy.html")));
                        }
                        catch(Exception e) {
                          Toast.makeText(SettingsActivity.this.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                      }else {
                        if(Objects.equals(view, SettingsActivity.this.getBinding().cardEight)) {
                          try {
                            // Opens the terms page the same way as the privacy page above.
                            SettingsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://statussaver.example/app/statussaver/termscondition.html")));
                          }
                          catch(Exception e) {
                            Toast.makeText(SettingsActivity.this.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                          }
                        }else {
                          // Last branch. A click on any view not matched by the chain does
                          // nothing.
                          if(Objects.equals(view, SettingsActivity.this.getBinding().cardThree)) {
                            try {
                              SettingsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID_PLACEHOLDER")));
                            }
                            catch(Exception e) {
                              Toast.makeText(SettingsActivity.this.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    };
  }

  public final ActivitySettingsBinding getBinding() {
    return this.binding;
  }

  public final void setBinding(ActivitySettingsBinding binding) {
    this.binding = binding;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setBinding(ActivitySettingsBinding.inflate(this.getLayoutInflater()));
    this.setContentView(this.getBinding().getRoot());
    this.setupBackPressHandler();
    // Needs the inflated binding for llAd, so it runs after setContentView.
    AppHelper.INSTANCE.loadBannerAd(this.getActivity(), this.getBinding().llAd);
    this.getBinding().actionsRow.titleText.setText(this.getString(R.string.settings_title));
    // actionsRow is its own binding with its own click listener variable, so it is set apart from
    // the screen binding's listener; both listeners run the same comparison chain.
    this.getBinding().actionsRow.setClickListener(this.createClickListener());
    this.getBinding().setClickListener(this.createClickListener());
  }
}
