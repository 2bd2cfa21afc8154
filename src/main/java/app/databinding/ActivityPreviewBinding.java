/*
 * Declares the typed handle to the preview screen's inflated views: eight public final references
 * set once by the subclass constructor, plus a click listener that the subclass stores and later
 * applies to the views. The static inflate methods build the binding through the data binding
 * library, which creates the concrete binding for this layout and fills in those references.
 */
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
 * Views of the preview layout plus two nested bindings from included layouts. The concrete
 * subclass wires the shared click listener and runs the nested bindings inside its own pass.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
  public final MaterialCardView saveCard;

  public final MaterialCardView shareCard;

  public final FrameLayout frameLayout;

  public final LayoutProgressBinding progressBinding;

  public final LinearLayout adContainer;

  public final LinearLayout secondLinearLayout;

  public final LayoutToolbarBinding toolbarBinding;

  public final ViewPager2 viewPager;

  /**
   * Written only by the subclass's setClickListener. It is read back by getClickListener and by
   * the subclass's binding pass.
   */
  protected OnClickListener mClickListener;

  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView saveCard, MaterialCardView shareCard, FrameLayout frameLayout,
      LayoutProgressBinding progressBinding, LinearLayout adContainer,
      LinearLayout secondLinearLayout, LayoutToolbarBinding toolbarBinding, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveCard = saveCard;
    this.shareCard = shareCard;
    this.frameLayout = frameLayout;
    this.progressBinding = progressBinding;
    this.adContainer = adContainer;
    this.secondLinearLayout = secondLinearLayout;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind, so the cards get it on
   * the next pass rather than at once.
   */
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
    // Inflates with no parent view and without attaching, so the returned root has no parent until
    // a caller adds it somewhere.
    return inflateInternal(inflater, R.layout.activity_preview, null, false, component);
  }
}
