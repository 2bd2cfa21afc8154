/*
 * Hands one click listener to the five icon views of the toolbar layout. setClickListener, also
 * reached through setVariable with id 11, stores the listener, sets bit 0 and requests a rebind,
 * and invalidateAll sets bit 1 and does the same. executeBindings takes and clears the flags under
 * the lock and, if either bit is set, gives the stored listener to all five icons. The listener
 * must therefore tell them apart by the view it receives. The title text and the separator never
 * get a listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // The title and the separator are found by id. Slots 1 to 5 hold the icons, found by binding
    // tag, and slot 0 is the root.
    viewsWithIds.put(R.id.titleText, 6);
    viewsWithIds.put(R.id.separator, 7);
  }

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  public LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }

  private LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The icon slots go to the base constructor in the order 1, 4, 3, 5, 2, not in slot order, and
    // this order must be kept when the arguments change.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[6], (View) bindings[7]);

    this.firstIcon.setTag(null);
    this.secondIcon.setTag(null);
    this.thirdIcon.setTag(null);
    this.fourthIcon.setTag(null);
    this.fifthIcon.setTag(null);

    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);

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

  @Override
  protected boolean onFieldChange(
    int localFieldId, Object object, int fieldId) {
    // No observable is registered (the local field count is 0), so there is never a field change
    // to handle.
    return false;
  }

  @Override
  public void setClickListener(OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this)  {
      dirtyFlags |= 1L;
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OnClickListener ClickListener = mClickListener;

    if ((dirtyFlags & 3L) != 0) {
      this.firstIcon.setOnClickListener(ClickListener);
      this.secondIcon.setOnClickListener(ClickListener);
      this.thirdIcon.setOnClickListener(ClickListener);
      this.fourthIcon.setOnClickListener(ClickListener);
      this.fifthIcon.setOnClickListener(ClickListener);
    }
  }
}
