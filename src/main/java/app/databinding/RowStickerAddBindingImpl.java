/*
 * Binds the row_sticker_add layout, whose card root and inner container come from layout tags in
 * slots 0 and 1. setClickListener stores the listener, sets bit 0x1 under the lock and requests a
 * rebind; invalidateAll sets the full-rebind bit 0x2. executeBindings takes and clears the bits.
 * If either bit is set, it attaches the listener to the container rather than to the card.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RowStickerAddBindingImpl extends RowStickerAddBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view is looked up by id, so there is no id table.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final CardView cardView;

  private final FrameLayout container;

  @Override
  public void setClickListener(OnClickListener clickListener) {

    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // 11 is the id that setVariable maps back to this setter; any other id returns false.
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


  private long dirtyFlags = -1L;

  public RowStickerAddBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RowStickerAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.container = (FrameLayout) bindings[1];
    this.container.setTag(null);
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnClickListener clickListener = this.clickListener;
    if ((dirtyFlags & 0x3L) != 0) {

      // A null listener is applied as is, replacing any earlier one on the container.
      this.container.setOnClickListener(clickListener);
    }
  }
}
