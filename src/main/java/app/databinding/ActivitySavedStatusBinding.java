package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Home screen views, one nested actions binding, a click listener and an ObservableInt model. The
 * subclass turns the model's value into which divider shows and which label is tinted.
 */
public abstract class ActivitySavedStatusBinding extends ViewDataBinding {
  public final MaterialCardView cardView;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final FrameLayout frameThree;

  public final FrameLayout frameFour;

  public final AppCompatImageView imageView;

  public final LinearLayout contentLayout;

  public final LayoutToolbarBinding actionsInclude;

  public final ViewPager2 viewPager;

  protected OnClickListener mClickListener;

  protected ObservableInt mModel;

  protected ActivitySavedStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree,
      FrameLayout frameFour, AppCompatImageView imageView, LinearLayout contentLayout,
      LayoutToolbarBinding actionsInclude, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.frameFour = frameFour;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.actionsInclude = actionsInclude;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(OnClickListener clickListener);

  public abstract void setModel(ObservableInt model);

  public ObservableInt getModel() {
    return mModel;
  }

  public static ActivitySavedStatusBinding inflate(LayoutInflater inflater) {
    // the default component is looked up and passed on
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySavedStatusBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and attach false, so the returned root is detached and the caller must place it in
    // a container.
    return inflateInternal(inflater, R.layout.activity_saved_status, null, false, component);
  }
}
