package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

/**
 * Base for refresh_list. It holds the list, its swipe-refresh container and an included content
 * binding, plus loading and selection variables.
 */
public abstract class FragmentImagesBinding extends ViewDataBinding {

  public final LayoutProgressBinding contentBinding;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  protected ObservableBoolean loadingState;

  /**
   * May be null; FragmentImagesBindingImpl unboxes null as 0, which selects the default resources.
   */
  protected Integer selectedIndex;

  protected FragmentImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutProgressBinding contentBinding, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setLoadingState(ObservableBoolean loadingState);

  public abstract void setSelectedIndex(Integer selectedIndex);

  public Integer getSelectedIndex() {
    return selectedIndex;
  }

  public static FragmentImagesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImagesBinding bind(View view, Object bindingComponent) {
    // The view must come from refresh_list, or the cast fails.
    return (FragmentImagesBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_images);
  }
}
