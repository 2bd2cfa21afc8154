/*
 * Binds one click listener to the gallery, camera and text options of the sticker options panel.
 * setClickListener, or setVariable with id 11, stores the listener, sets bit 0 and requests a
 * rebind, while invalidateAll sets bit 1. executeBindings swaps the flags for zero under the lock
 * and, when either bit is set, hands the stored listener to the three option views. The listener
 * is not an observable, so no field is registered and onFieldChange has nothing to react to.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutAddStickerOptionsBindingImpl extends LayoutAddStickerOptionsBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public LayoutAddStickerOptionsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 slots: the sheet root at 0, the three options at 1 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    private LayoutAddStickerOptionsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are not passed in argument order. The base constructor takes gallery, camera, text
        // and sheet, so bindings 1, 2, 3 and then 0 are passed.
        super(bindingComponent, view, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (RelativeLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.galleryOption.setTag(null);
        this.cameraOption.setTag(null);
        this.textOption.setTag(null);
        // With a null id map, every view was located through its binding tag. After these four
        // tags are cleared, only the root tag set by setRootTag remains.
        this.bottomSheet.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // app.databinding.LayoutAddStickerOptionsBinding
    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Example: setVariable(11, listener) casts and stores the listener, while setVariable(6,
        // x) returns false and changes nothing.
        if (variableId == 11) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = this.clickListener;
        // Runs when the listener changed or after invalidateAll. A null listener removes the
        // handler from each panel. The sheet root never gets this listener.
        if ((dirty & 3) != 0) {
            this.galleryOption.setOnClickListener(onClickListener);
            this.cameraOption.setOnClickListener(onClickListener);
            this.textOption.setOnClickListener(onClickListener);
        }
    }
}
