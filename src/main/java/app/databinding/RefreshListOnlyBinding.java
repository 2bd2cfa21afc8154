package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

/**
 * Same variables as RefreshListBinding but without a swipe-refresh view. It binds to
 * refresh_list_only.
 */
public abstract class RefreshListOnlyBinding extends ViewDataBinding {

  public final LinearContainerBinding contentBinding;

  public final RecyclerView recyclerView;

  protected ObservableBoolean loadingState;

  protected Integer selectedIndex;

  protected RefreshListOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearContainerBinding contentBinding, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
  }

  public abstract void setLoadingState(ObservableBoolean loadingState);

  public abstract void setSelectedIndex(Integer selectedIndex);

  public static RefreshListOnlyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RefreshListOnlyBinding bind(View view, Object bindingComponent) {
    // The view must come from refresh_list_only, or the cast fails.
    return (RefreshListOnlyBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_saved_media);
  }
}
