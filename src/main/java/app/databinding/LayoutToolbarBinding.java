/*
 * Holds final references to the toolbar's five icons, title and separator, which a subclass
 * constructor maps from the inflated layout and passes in once. The click listener lives in
 * mClickListener. The subclass implements setClickListener, stores the listener there so
 * getClickListener returns it, and applies it to all five icons on the next binding pass.
 */
package app.databinding;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Five action icons, a title and a separator. One listener serves all five icons, so it has to
 * tell them apart by the clicked view.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
  public final AppCompatImageView firstIcon;

  public final AppCompatImageView secondIcon;

  public final AppCompatImageView thirdIcon;

  public final AppCompatImageView fourthIcon;

  public final AppCompatImageView fifthIcon;

  public final AppCompatTextView titleText;

  public final View separator;

  /**
   * Null until setClickListener runs. Afterwards getClickListener returns whatever listener was
   * last stored, which may itself be null.
   */
  protected OnClickListener mClickListener;

  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon,
      AppCompatImageView fourthIcon, AppCompatImageView fifthIcon, AppCompatTextView titleText,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.titleText = titleText;
    this.separator = separator;
  }

  public abstract void setClickListener(OnClickListener clickListener);

  public OnClickListener getClickListener() {
    return mClickListener;
  }
}
