/*
 * Concrete binding for the preview layout: it locates the views and the two included layouts, and
 * pushes the click listener onto the save and share cards. Changes are recorded as bits in one
 * dirty mask under the object's lock. Setters and invalidateAll mark bits and ask for a rebind;
 * executeBindings later takes and clears the mask, applies the listener if needed and then runs
 * the toolbar and progress bindings. hasPendingBindings and invalidateAll also reach into both
 * nested bindings, so the three are checked and refreshed together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Dirty bits: 1 progress binding, 2 toolbar binding, 4 click listener, 8 full rebind. Only bits 4
 * and 8 touch views here. The nested bindings run at the end of every executeBindings.
 */
public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {
  /**
   * Nine slots in all: 0 is the root, 1 and 2 the cards, 3 and 4 the included bindings, and 5 to 8
   * views found by id.
   */
  private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);

  private static final SparseIntArray viewsWithIds;

  static {
    // Both includes hang off slot 0, the root; the toolbar binding goes to slot 3 and the progress
    // binding to slot 4.
    includes.setIncludes(0, new String[] {"layout_toolbar", "layout_progress"}, new int[] {3, 4}, new int[] {R.layout.layout_toolbar, R.layout.layout_progress});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.viewPager, 5);
    viewsWithIds.put(R.id.secondLinearLayout, 6);
    viewsWithIds.put(R.id.frameLayout, 7);
    viewsWithIds.put(R.id.linearLayout, 8);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 8 before any
   * pass runs.
   */
  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
  }

  private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: 0 is progressBinding and 1 is toolbarBinding, matching onFieldChange.
    super(bindingComponent, root, 2, (MaterialCardView) bindings[1], (MaterialCardView) bindings[2], (FrameLayout) bindings[7], (LayoutProgressBinding) bindings[4], (LinearLayout) bindings[8], (LinearLayout) bindings[6], (LayoutToolbarBinding) bindings[3], (ViewPager2) bindings[5]);

    // Clears the binding tag that mapBindings used to find this view.
    this.saveCard.setTag(null);
    this.shareCard.setTag(null);
    setContainedBinding(this.progressBinding);

    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbarBinding);

    // Tags the root with this binding, so the library can look the binding up from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own bits are read under the lock; the nested bindings are asked only after it is released.
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    if (progressBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: bit 8 alone passes the only test in executeBindings, so older
      // bits would add nothing.
      dirtyFlags = 8L;
    }
    toolbarBinding.invalidateAll();
    progressBinding.invalidateAll();
    // The nested bindings are invalidated first, so the pass requested here runs them with full
    // rebinds too.
    requestRebind();
  }

  /**
   * Only fieldId 0 sets bit 1 and returns true; any other id is ignored and returns false. Bit 1
   * changes no view of this binding, though the pass still runs the nested bindings.
   */
  private boolean onChangeProgressBinding(LayoutProgressBinding progressBinding, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized(this) {
        dirtyFlags |= 1L;
      }
    return true;
  }
  return false;
}

private boolean onChangeToolbarBinding(LayoutToolbarBinding toolbarBinding, int fieldId) {
  switch (fieldId) {
  case 0:
    synchronized(this) {
      dirtyFlags |= 2L;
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
      return onChangeProgressBinding((LayoutProgressBinding) object, fieldId);
    }
  case 1 :
    {
      return onChangeToolbarBinding((LayoutToolbarBinding) object, fieldId);
    }
  }
  return false;
}

@Override
public void setClickListener(OnClickListener ClickListener) {
  // The field is written outside the lock; only the dirty bit is set under it.
  this.mClickListener = ClickListener;
  synchronized(this)  {
    dirtyFlags |= 4L;
  }
  // Uses the same id that setVariable routes to this setter, telling observers of this binding
  // that the listener changed.
  notifyPropertyChanged(11);
  super.requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  if (variableId == 11) {
    setClickListener((OnClickListener) variable);
    return true;
  }
  return false;
}

@Override
protected void executeBindings() {
  long dirtyFlags = 0;
  synchronized(this) {
    // Snapshotting and zeroing under the lock means changes made during the pass set fresh bits
    // and get their own pass instead of being lost.
    dirtyFlags = this.dirtyFlags;
    this.dirtyFlags = 0;
  }
  OnClickListener ClickListener = mClickListener;

  // 12 is bits 4 and 8: a new listener or a full rebind. Example: after invalidateAll the mask is
  // 8, and 8 & 12 = 8, so both cards get the listener, even a null one. A mask of 1 gives 0 and
  // leaves them alone.
  if ((dirtyFlags & 12L) != 0) {
    this.saveCard.setOnClickListener(ClickListener);
    this.shareCard.setOnClickListener(ClickListener);
  }
  // The nested bindings run on every pass, whatever bits were set, after this binding's own views.
  executeBindingsOn(toolbarBinding);
  executeBindingsOn(progressBinding);
}
}
