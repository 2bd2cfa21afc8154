/*
 * Binds the row_sticker layout: the card root comes from slot 0, the image from a layout tag in
 * slot 1 and the container by id in slot 2, so mapBindings is given 3. setClickListener stores the
 * listener, sets bit 0x1 and requests a rebind, while invalidateAll sets the full-rebind bit 0x2.
 * When executeBindings finds either bit, it attaches the listener to the image, not to the
 * container.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class RowStickerBindingImpl extends RowStickerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.container, 2);
  }

  // views
  private final CardView cardView;

  @Override
  public void setClickListener(OnClickListener clickListener) {

    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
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

  public RowStickerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RowStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (AppCompatImageView) bindings[1]
        );
    // Only imageView and cardView have their tags cleared; the container, reached by id, is left
    // as it is.
    this.imageView.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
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
      // 0x2 alone is enough, since the listener mask 0x3 includes it; the first pass therefore
      // applies the listener even while it is still null.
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

      this.imageView.setOnClickListener(clickListener);
    }
  }
}
