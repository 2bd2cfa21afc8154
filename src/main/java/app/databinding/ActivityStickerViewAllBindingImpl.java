/*
 * Generated-style implementation that maps the inflated view tree into the fields and routes the
 * click handler onto two views. The static tables assign included layouts and id-tagged views to
 * slots in the array that mapBindings fills. Bits in dirtyFlags record what changed: 0x1 progress,
 * 0x2 toolbar, 0x4 options panel, 0x8 click handler and 0x10 full invalidation. executeBindings
 * takes and clears these bits under the lock, applies the listener if needed, then runs each
 * included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.R;

public class ActivityStickerViewAllBindingImpl extends ActivityStickerViewAllBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots, matching the count passed to mapBindings and the highest index used below,
    // which is 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // Slot 0 is the root, and the toolbar and progress layouts included there land in slots 4 and
    // 6.
    sIncludes.setIncludes(
        0,
        new String[] {"layout_toolbar", "layout_progress"},
        new int[] {4, 6},
        new int[] {R.layout.layout_toolbar, R.layout.layout_progress});
    // The options panel is included inside slot 2, the coordinator, and is stored in slot 5.
    sIncludes.setIncludes(
        2,
        new String[] {"layout_add_sticker_options"},
        new int[] {5},
        new int[] {R.layout.layout_add_sticker_options});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 7);
  }

  // views
  private final RelativeLayout rootLayout;

  @Override
  public void setClickHandler(OnClickListener clickHandler) {

    // Bit 0x8 marks only the listener as stale. Property id 11 is the same id that setVariable
    // accepts.
    this.clickHandler = clickHandler;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false so the caller can tell that this binding has no such variable.
    if (variableId == 11) {
      setClickHandler((OnClickListener) variable);
      return true;
    }
    return false;
  }


  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
   */
  private long dirtyFlags = -1L;

  public ActivityStickerViewAllBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityStickerViewAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, one per included binding, matching onFieldChange cases 0 to 2.
    super(bindingComponent, root, 3
        , (LayoutAddStickerOptionsBinding) bindings[5]
        , (View) bindings[3]
        , (CoordinatorLayout) bindings[2]
        , (MaterialCardView) bindings[1]
        , (LayoutProgressBinding) bindings[6]
        , (RecyclerView) bindings[7]
        , (LayoutToolbarBinding) bindings[4]
        );
    // Registers each included binding as contained by this one. View tags are cleared once mapping
    // is done.
    this.setContainedBinding(this.progressBinding);
    this.overlay.setTag(null);
    this.rootCoordinator.setTag(null);
    this.stickerCard.setTag(null);
    this.setContainedBinding(this.optionsPanel);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setContainedBinding(this.toolbarBinding);
    setRootTag(root);
    // Schedules the first bind with every part marked stale.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Checks its own flags under the lock before asking the children.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    if (progressBinding.hasPendingBindings()) {
      return true;
    }
    if (optionsPanel.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x10 alone already falls inside the 0x18 mask that
      // rebinds the listeners.
      dirtyFlags = 0x10L;
    }
    toolbarBinding.invalidateAll();
    progressBinding.invalidateAll();
    optionsPanel.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // fieldId 0 is the only change each included binding reports, and it sets that child's bit.
    switch (localFieldId) {
      case 0 :
        return onChangeProgressBinding((LayoutProgressBinding) object, fieldId);
      case 1 :
        return onChangeToolbarBinding((LayoutToolbarBinding) object, fieldId);
      case 2 :
        return onChangeOptionsPanel((LayoutAddStickerOptionsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgressBinding(LayoutProgressBinding progressBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarBinding(LayoutToolbarBinding toolbarBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOptionsPanel(LayoutAddStickerOptionsBinding optionsPanel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot and clears under the lock, so a change made during binding sets fresh bits
    // for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnClickListener clickHandler = this.clickHandler;
    // For example, flags 0x8 give a nonzero result and apply the listener, while a toolbar-only
    // change of 0x2 gives 0 and leaves both listeners untouched.
    if ((dirtyFlags & 0x18L) != 0) {

      this.overlay.setOnClickListener(clickHandler);
      this.stickerCard.setOnClickListener(clickHandler);
    }
    // Included layouts bind after this binding's own views.
    executeBindingsOn(this.toolbarBinding);
    executeBindingsOn(this.progressBinding);
    executeBindingsOn(this.optionsPanel);
  }
}
