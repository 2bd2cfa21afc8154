/*
 * Declares the saved statuses screen's view references, set once by the subclass constructor,
 * together with two bindable variables: a click listener and an ObservableInt model. The concrete
 * subclass registers the model so that changes to its value trigger a rebind. The inflate methods
 * build the whole binding through the data binding library.
 */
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
 * Saved statuses screen views, one nested actions binding, a click listener and an ObservableInt model. The
 * subclass turns the model's value into which divider shows and which label is tinted.
 */
public abstract class ActivitySavedStatusBinding extends ViewDataBinding {
  public final MaterialCardView bannerCard;

  public final FrameLayout frameLayout;

  public final FrameLayout tabImages;

  public final FrameLayout tabStickers;

  public final FrameLayout tabVideos;

  public final AppCompatImageView deleteButton;

  public final LinearLayout adContainer;

  public final LayoutToolbarBinding actionsInclude;

  public final ViewPager2 viewPager;

  /**
   * Written by the subclass setter and applied in the binding pass to the banner card, the three
   * tabs and the delete button.
   */
  protected OnClickListener mClickListener;

  /**
   * Set through setModel, which also registers it as local field 1. A null model is read as 0 in
   * the binding pass.
   */
  protected ObservableInt mModel;

  protected ActivitySavedStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView bannerCard, FrameLayout frameLayout, FrameLayout tabImages, FrameLayout tabStickers,
      FrameLayout tabVideos, AppCompatImageView deleteButton, LinearLayout adContainer,
      LayoutToolbarBinding actionsInclude, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerCard = bannerCard;
    this.frameLayout = frameLayout;
    this.tabImages = tabImages;
    this.tabStickers = tabStickers;
    this.tabVideos = tabVideos;
    this.deleteButton = deleteButton;
    this.adContainer = adContainer;
    this.actionsInclude = actionsInclude;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(OnClickListener clickListener);

  /**
   * Implementations must register the model for change tracking, not just store it; otherwise
   * later set() calls on it would not refresh the views.
   */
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
    // Inflates with no parent view and without attaching.
    return inflateInternal(inflater, R.layout.activity_saved_status, null, false, component);
  }
}
