package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

/**
 * Same variables as FragmentImagesBinding but without a swipe-refresh view. It binds to
 * refresh_list_only.
 */
public abstract class FragmentSavedMediaBinding extends ViewDataBinding {

  public final LayoutProgressBinding contentBinding;

  public final RecyclerView recyclerView;

  protected ObservableBoolean loadingState;

  protected Integer selectedIndex;

  protected FragmentSavedMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutProgressBinding contentBinding, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
  }

  public abstract void setLoadingState(ObservableBoolean loadingState);

  public abstract void setSelectedIndex(Integer selectedIndex);

  public static FragmentSavedMediaBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSavedMediaBinding bind(View view, Object bindingComponent) {
    // The view must come from refresh_list_only, or the cast fails.
    return (FragmentSavedMediaBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_saved_media);
  }
}
