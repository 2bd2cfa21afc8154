/*
 * Abstract data-binding base for fragment_saved_media, exposing the included progress binding and
 * the recycler view as final fields. An observable has-items flag and a nullable selected index
 * are set through abstract setters that subclasses implement and apply on rebind. The static bind
 * methods wrap an existing fragment_saved_media view tree, using the default binding component
 * when none is given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

/**
 * Same variables as FragmentImagesBinding but without a swipe-refresh view. It binds to
 * fragment_saved_media.
 */
public abstract class FragmentSavedMediaBinding extends ViewDataBinding {

  public final LayoutProgressBinding progressBinding;

  public final RecyclerView recyclerView;

  protected ObservableBoolean hasItems;

  /**
   * May be null; FragmentSavedMediaBindingImpl unboxes null as 0, which selects the default icon,
   * title and subtitle.
   */
  protected Integer selectedIndex;

  protected FragmentSavedMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutProgressBinding progressBinding, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBinding = progressBinding;
    this.recyclerView = recyclerView;
  }

  public abstract void setHasItems(ObservableBoolean hasItems);

  public abstract void setSelectedIndex(Integer selectedIndex);

  public static FragmentSavedMediaBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSavedMediaBinding bind(View view, Object bindingComponent) {
    // The view must come from fragment_saved_media, or the cast fails.
    return (FragmentSavedMediaBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_saved_media);
  }
}
