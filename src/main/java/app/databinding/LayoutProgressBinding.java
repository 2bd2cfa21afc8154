/*
 * Declares the binding for a layout whose root is a single LinearLayout. It also holds an
 * observable flag that the subclass turns into that container's visibility through setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutProgressBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;

  protected ObservableBoolean mModel;

  protected LayoutProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }

  public abstract void setModel(ObservableBoolean model);
}
