/*
 * Declares the settings screen's view references: eight cards, eight icons, a frame, an ad row and
 * an included actions binding, all public final and set once by the subclass constructor. A single
 * click listener is the only bindable variable. The subclass stores it in the protected field and
 * applies it to all eight cards during the binding pass. The static inflate methods create the
 * concrete binding through the data binding library without a parent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  public final MaterialCardView cardOne;

  public final MaterialCardView cardTwo;

  public final MaterialCardView cardThree;

  public final MaterialCardView cardFour;

  public final MaterialCardView cardFive;

  public final MaterialCardView cardSix;

  public final MaterialCardView cardSeven;

  public final MaterialCardView cardEight;

  /**
   * The subclass fills this from the view with id gridFrame.
   */
  public final FrameLayout frameLayout;

  public final AppCompatImageView iconOne;

  public final AppCompatImageView iconTwo;

  public final AppCompatImageView iconThree;

  public final AppCompatImageView iconFour;

  public final AppCompatImageView iconFive;

  public final AppCompatImageView iconSix;

  public final AppCompatImageView iconSeven;

  public final AppCompatImageView iconEight;

  /**
   * The subclass fills this from the view with id gridLayout.
   */
  public final LinearLayout llAd;

  /**
   * Nested binding of the included toolbar layout; the subclass invalidates it, checks it and runs
   * it together with this binding.
   */
  public final LayoutToolbarBinding actionsRow;

  /**
   * The subclass writes this in its setter and reads it directly in executeBindings.
   */
  protected OnClickListener clickListener;

  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardOne, MaterialCardView cardTwo, MaterialCardView cardThree,
      MaterialCardView cardFour, MaterialCardView cardFive, MaterialCardView cardSix,
      MaterialCardView cardSeven, MaterialCardView cardEight, FrameLayout frameLayout,
      AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree,
      AppCompatImageView iconFour, AppCompatImageView iconFive, AppCompatImageView iconSix,
      AppCompatImageView iconSeven, AppCompatImageView iconEight, LinearLayout llAd,
      LayoutToolbarBinding actionsRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.cardEight = cardEight;
    this.frameLayout = frameLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.llAd = llAd;
    this.actionsRow = actionsRow;
  }

  /**
   * Implementations mark the listener dirty and request a rebind, so it reaches the cards on the
   * next pass.
   */
  public abstract void setClickListener(OnClickListener clickListener);

  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    // the default component is looked up and passed on
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates the activity_settings layout with no parent view and without attaching.
    return inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }
}
