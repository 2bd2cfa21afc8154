/*
 * Connects the row_instruction layout's views to RowInstructionBinding and keeps the dirty-flag
 * bookkeeping the binding library expects, with nothing to bind. mapBindings fills eight slots,
 * the private constructor casts them to the superclass fields, and invalidateAll sets flag 1 and
 * requests a rebind, which executeBindings answers by clearing it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Binds no variables: onFieldChange always returns false and executeBindings() only clears flags.
 */
public class RowInstructionBindingImpl extends RowInstructionBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Slot 0 is the root RelativeLayout, so the ids use slots 1 to 7 and mapBindings is given
        // 8.
        VIEWS_WITH_IDS.put(R.id.panel_one, 1);
        VIEWS_WITH_IDS.put(R.id.icon, 2);
        VIEWS_WITH_IDS.put(R.id.label_four, 3);
        VIEWS_WITH_IDS.put(R.id.label_one, 4);
        VIEWS_WITH_IDS.put(R.id.panel_two, 5);
        VIEWS_WITH_IDS.put(R.id.label_two, 6);
        VIEWS_WITH_IDS.put(R.id.label_three, 7);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    public RowInstructionBindingImpl(final androidx.databinding.DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, RowInstructionBindingImpl.INCLUDES, RowInstructionBindingImpl.VIEWS_WITH_IDS));
    }

    @Override
    protected boolean onFieldChange(final int field, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Every variable id is refused, so setVariable always returns false and changes nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only clears the flag, after which hasPendingBindings reports false until
            // invalidateAll runs again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Each cast slot matches an id above; for example label_four was put at slot 3, so objects[3]
     * becomes labelFour.
     */
    private RowInstructionBindingImpl(
                               final androidx.databinding.DataBindingComponent component,
                               final View view,
                               final Object[] objects) {
        // The local field count is 0, which matches onFieldChange never reporting a change.
        super(component, view, 0,
              (AppCompatImageView) objects[2],
              (LinearLayout) objects[1],
              (LinearLayout) objects[5],
              (AppCompatTextView) objects[4],
              (AppCompatTextView) objects[6],
              (AppCompatTextView) objects[7],
              (AppCompatTextView) objects[3]);
        // Every bit is set until invalidateAll() replaces the value with 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) objects[0];
        // The root is not a superclass field, so it is kept here and its tag cleared before
        // setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
