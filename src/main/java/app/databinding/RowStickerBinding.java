package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Base for row_sticker. The container and image are public so callers can reach them directly;
 * each subclass decides which view gets the listener.
 */
public abstract class RowStickerBinding extends ViewDataBinding {

  public final FrameLayout container;

  public final AppCompatImageView imageView;

  protected OnClickListener clickListener;

  protected RowStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageView = imageView;
  }

  public abstract void setClickListener(OnClickListener clickListener);

  public OnClickListener getClickListener() {
    return clickListener;
  }

  public static RowStickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RowStickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only while row_sticker maps to a RowStickerBinding subclass.
    return ((RowStickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_sticker, root, attachToRoot, bindingComponent));
  }
}
