package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Base for layouts inflated from row_sticker_add. It exposes only a click listener for subclasses
 * to route to a view.
 */
public abstract class RowStickerAddBinding extends ViewDataBinding {

  protected OnClickListener clickListener;

  protected RowStickerAddBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(OnClickListener clickListener);

  public OnClickListener getClickListener() {
    return clickListener;
  }

  public static RowStickerAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RowStickerAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only while row_sticker_add maps to a RowStickerAddBinding subclass; any other
    // result throws ClassCastException.
    return ((RowStickerAddBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_sticker_add, root, attachToRoot, bindingComponent));
  }
}
