package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Views of the main content layout plus two nested bindings from included layouts. The concrete
 * subclass wires the shared click listener and runs the nested bindings inside its own pass.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  public final FrameLayout frameLayout;

  public final LayoutProgressBinding toolbarLayout;

  public final LinearLayout firstLinearLayout;

  public final LinearLayout secondLinearLayout;

  public final LayoutToolbarBinding progressLayout;

  public final ViewPager2 viewPager;

  protected OnClickListener mClickListener;

  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView firstCard, MaterialCardView secondCard, FrameLayout frameLayout,
      LayoutProgressBinding toolbarLayout, LinearLayout firstLinearLayout,
      LinearLayout secondLinearLayout, LayoutToolbarBinding progressLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.frameLayout = frameLayout;
    this.toolbarLayout = toolbarLayout;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.progressLayout = progressLayout;
    this.viewPager = viewPager;
  }

  public abstract void setClickListener(OnClickListener clickListener);

  public OnClickListener getClickListener() {
    return mClickListener;
  }

  public static ActivityPreviewBinding inflate(LayoutInflater inflater) {
    // the default component is looked up and passed on
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPreviewBinding inflate(LayoutInflater inflater,
      Object component) {
    // No parent and attach false, so the returned root is detached and the caller must add it to a
    // container.
    return inflateInternal(inflater, R.layout.activity_preview, null, false, component);
  }
}
