/*
 * Shows or hides a one-view layout from an ObservableBoolean. setModel registers the observable as
 * local field 0, marks bit 0 and requests a rebind. A later change of the observable comes back
 * through onFieldChange and onModelChanged and marks the same bit, while invalidateAll marks bit
 * 1. executeBindings snapshots and clears the flags and, if bit 0 or 1 was set, turns the flag
 * into VISIBLE or GONE on the container.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public class LayoutProgressBindingImpl extends LayoutProgressBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  private long dirtyFlags = -1L;

  public LayoutProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot only, because the container is the root view itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  private LayoutProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (LinearLayout) bindings[0]);

    this.containerLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  private boolean onModelChanged(ObservableBoolean model, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized(this) {
        dirtyFlags |= 1L;
      }
    return true;
  }
  return false;
}

@Override
protected boolean onFieldChange(
  int localFieldId, Object object, int fieldId) {
  switch (localFieldId) {
  case 0 :
    {
      return onModelChanged((ObservableBoolean) object, fieldId);
    }
  }
  return false;
}

@Override
public void setModel(ObservableBoolean Model) {
  // Registering at index 0 lets set() on this observable trigger onFieldChange with localFieldId
  // 0.
  updateRegistration(0, Model);
  this.mModel = Model;
  synchronized(this)  {
    dirtyFlags |= 1L;
  }
  notifyPropertyChanged(6);
  super.requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  if (variableId == 6) {
    setModel((ObservableBoolean) variable);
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
  int viewModelGetView = 0;
  ObservableBoolean viewModel = mModel;

  if ((dirtyFlags & 3L) != 0) {
    boolean modelValue = false;
    // A null model reads as false, so the container stays hidden until a model holding true is
    // set.
    if (viewModel != null) {
      modelValue = viewModel.get();
    }
    if((dirtyFlags & 3L) != 0) {
      if(modelValue) {
        dirtyFlags |= 8L;
        }
      else {
        dirtyFlags |= 4L;
        }
      }
      // Example: model.set(true) marks bit 0, so the next pass sees 0x1 & 0x3 as nonzero and sets
      // VISIBLE. set(false) gives GONE, which also removes the container from layout.
      viewModelGetView = modelValue ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 3L) != 0) {
      this.containerLayout.setVisibility(viewModelGetView);
    }
  }
}
