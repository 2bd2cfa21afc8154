package com.pelrebex.wa.status.saver;

import android.view.animation.Animation;

/**
 * Last step of the splash animation chain. It records animationDone and navigates only if the assets and
 * stickers are already ready; otherwise the later of those two navigates.
 */
public final class SplashAnimationEndListener implements Animation.AnimationListener {
  final SplashActivity activity;

  SplashAnimationEndListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.setAnimationDone(true);
    if(activity.getAssetsReady() && activity.getStickersReady()) {
      SplashActivity.openNextScreen(activity);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
