/*
 * Binds the custom alert popup layout, whose only variable is a click listener shared by the
 * negative and positive text views. mapBindings collects the layout's views into six slots, the
 * constructor hands them to the superclass, and invalidateAll schedules the first pass.
 * setClickListener and invalidateAll record bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes and clears those bits, and sets the listener only
 * when one of them is present.
 */
package app.databinding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Only negativeText and positiveText receive the click listener. The message and caption are exposed but
 * not bound.
 */
public class PopupCustomAlertBindingImpl extends PopupCustomAlertBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0 to 2 are filled from layout tags, so the views found by id start at slot 3, and
        // mapBindings is given 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caption, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    // views
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PopupCustomAlertBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view,
                6,
                sIncludes,
                sViewsWithIds));
    }

    private PopupCustomAlertBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The message comes from slot 4, not 1, because the superclass takes the message first.
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3],
                (View) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.negativeText.setTag(null);
        this.positiveText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing is enough, since 0x2 alone makes executeBindings apply
            // the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // The superclass was given a local field count of 0, so no observable is registered and
        // nothing can report a change.
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 11) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter that runs during this
            // pass sets its bit again and gets its own pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        if ((dirtyFlags & 0x3L) != 0) {
            this.negativeText.setOnClickListener(clickListener);
            this.positiveText.setOnClickListener(clickListener);
        }
    }
}
