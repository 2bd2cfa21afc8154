/*
 * Concrete splash binding that finds six child views in the inflated tree, passes them to the base
 * class, and runs binding passes with no expressions to evaluate. A single dirty bit marks that a
 * pass is pending, and executeBindings only clears it.
 */
package app.databinding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its index in the array that mapBindings fills. Index 0 is the root, so
        // six ids plus the root give the 7 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentFrame, 1);
        sViewsWithIds.put(R.id.imageTwo, 2);
        sViewsWithIds.put(R.id.imageThree, 3);
        sViewsWithIds.put(R.id.labelTwo, 4);
        sViewsWithIds.put(R.id.labelOne, 5);
        sViewsWithIds.put(R.id.imageOne, 6);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 0 local fields means nothing is observed, so onFieldChange never receives a slot. Each
        // index here matches the id table: for example, imageOne comes from slot 6.
        super(bindingComponent, view, 0, (FrameLayout) bindings[1],
                (AppCompatImageView) bindings[6],
                (AppCompatImageView) bindings[2],
                (AppCompatImageView) bindings[3],
                (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        // Marks the binding pending; hasPendingBindings then returns true until the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No observables are registered, so there is never a change to accept.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
