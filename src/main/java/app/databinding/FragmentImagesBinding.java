package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

/**
 * Base for fragment_images. It holds the list, its swipe-refresh container and the included
 * progress binding, plus has-items and selection variables.
 */
public abstract class FragmentImagesBinding extends ViewDataBinding {

  public final LayoutProgressBinding progressBinding;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  protected ObservableBoolean hasItems;

  /**
   * May be null; FragmentImagesBindingImpl unboxes null as 0, which selects the default resources.
   */
  protected Integer selectedIndex;

  protected FragmentImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutProgressBinding progressBinding, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBinding = progressBinding;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setHasItems(ObservableBoolean hasItems);

  public abstract void setSelectedIndex(Integer selectedIndex);

  public Integer getSelectedIndex() {
    return selectedIndex;
  }

  public static FragmentImagesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImagesBinding bind(View view, Object bindingComponent) {
    // The view must come from fragment_images, or the cast fails.
    return (FragmentImagesBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_images);
  }
}
