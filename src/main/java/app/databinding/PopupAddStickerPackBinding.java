/*
 * Declares the binding for the add-sticker-pack popup. It holds two text inputs, cancel and create
 * texts, a caption and a divider as final fields, plus a click listener for the subclass to
 * attach. inflate always builds the layout with no parent and unattached, so the caller must place
 * the returned root view itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

public abstract class PopupAddStickerPackBinding extends ViewDataBinding {
  public final AppCompatEditText authorInput;

  public final AppCompatEditText edtName;

  public final AppCompatTextView cancelText;

  public final AppCompatTextView createText;

  public final AppCompatTextView captionText;

  public final View divider;

  protected OnClickListener clickListener;

  protected PopupAddStickerPackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText authorInput, AppCompatEditText edtName, AppCompatTextView cancelText,
      AppCompatTextView createText, AppCompatTextView captionText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorInput = authorInput;
    this.edtName = edtName;
    this.cancelText = cancelText;
    this.createText = createText;
    this.captionText = captionText;
    this.divider = divider;
  }

  public abstract void setClickListener(OnClickListener clickListener);

  /**
   * Returns whatever setClickListener last stored, or null before the first call.
   */
  public OnClickListener getClickListener() {
    return clickListener;
  }

  public static PopupAddStickerPackBinding inflate(LayoutInflater inflater) {
    // the default component is looked up and passed on
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PopupAddStickerPackBinding inflate(LayoutInflater inflater,
      Object component) {
    return inflateInternal(inflater, R.layout.popup_add_sticker_pack, null, false, component);
  }
}
