/*
 * Holds the views of the item_color layout and passes no data into them. It accepts no variables
 * and watches no observables, so setVariable and onFieldChange always return false. invalidateAll
 * raises the flag and requests a rebind. executeBindings only clears the flag, and that is when
 * hasPendingBindings turns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Binding for item_color, which has no binding expressions. The flags exist only so a pending
 * rebind can be reported.
 */
public class ItemColorBindingImpl extends ItemColorBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public ItemColorBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Three slots: the root at 0, cardView at 1 and imageView at 2. The last two are located
        // by id through viewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    private ItemColorBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (MaterialCardView) bindings[1], (AppCompatImageView) bindings[2], (RelativeLayout) bindings[0]);
        this.dirtyFlags = -1L;
        // Only the root tag is cleared, because the card and the image are matched by id rather
        // than by a binding tag.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        // Filled during class initialisation, so the map is ready before the first constructor
        // call passes it to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.cardView, 1);
        viewsWithIds.put(R.id.imageView, 2);
    }
}
