/*
 * Binds the row_preview layout, showing a progress bar while the observable viewModel holds true
 * and hiding it otherwise. setViewModel registers the observable as local field 0, so a later
 * change to its value reaches onFieldChange, sets bit 0x1 and leads to a rebind. executeBindings
 * takes and clears the bits. When 0x1 or the full-rebind bit 0x4 is set, it reads the boolean and
 * sets the progress bar's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.R;

public class RowPreviewBindingImpl extends RowPreviewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.preview_frame, 2);
    sViewsWithIds.put(R.id.thumbnail, 3);
    sViewsWithIds.put(R.id.video_view, 4);
  }

  // views
  private final ProgressBar progressBar;

  @Override
  public void setViewModel(ObservableBoolean viewModel) {
    // Registering before storing ties local field 0 to the new observable, so changes to it reach
    // onFieldChange.
    updateRegistration(0, viewModel);

    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 6) {
      setViewModel((ObservableBoolean) variable);
      return true;
    }
    return false;
  }


  private long dirtyFlags = -1L;

  public RowPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RowPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 reserves slot 0 for the viewModel registration made in
    // setViewModel.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2]
        , (AppCompatImageView) bindings[3]
        , (FrameLayout) bindings[0]
        , (VideoView) bindings[4]
        );
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    this.frameContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ObservableBoolean viewModel, int fieldId) {
    // Only fieldId 0 marks the binding dirty; any other id returns false and leaves the flags
    // unchanged.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean viewModel = this.viewModel;
    int viewModelLoadingViewVisibility = 0;
    boolean viewModelLoadingValue = false;

    if ((dirtyFlags & 0x5L) != 0) {

        // A null viewModel leaves the value false, so the progress bar is GONE. Example:
        // viewModel.set(true) triggers onChangeViewModel, which sets 0x1, and this pass makes the
        // bar VISIBLE.
        if (viewModel != null) {
          viewModelLoadingValue = viewModel.get();
        }
        if((dirtyFlags & 0x5L) != 0) {
          if(viewModelLoadingValue) {
              dirtyFlags |= 0x10L;
          }
          else {
              dirtyFlags |= 0x8L;
          }
        }

        viewModelLoadingViewVisibility = (viewModelLoadingValue) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.progressBar.setVisibility(viewModelLoadingViewVisibility);
    }
  }
}
