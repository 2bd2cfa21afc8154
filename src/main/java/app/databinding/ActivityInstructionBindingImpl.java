/*
 * Concrete binding for the onboarding layout: it maps views once, then applies one listener to
 * four views. Two dirty bits drive it: 1 for the listener and 2 for invalidate-all.
 * setClickListener sets bit 1 and requests a rebind; executeBindings takes and clears the bits and
 * reattaches the listener when either bit is set. No observables are registered, so onFieldChange
 * never triggers a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.R;

public class ActivityInstructionBindingImpl extends ActivityInstructionBinding  {

    /**
     * There are no included layouts. Slots 5 to 7 are views found only by id, while slots 0 to 4
     * come from binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dotsPager, 5);
        viewsWithIds.put(R.id.dotsIndicator, 6);
        viewsWithIds.put(R.id.pagerLayout, 7);
    }
    /**
     * The root RelativeLayout from slot 0, kept so its binding tag can be cleared.
     */
    private final RelativeLayout rootLayout;

    public ActivityInstructionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private ActivityInstructionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing observable is tracked. The slots are 3 skip card, 4 next
        // card, 2 skip text and 1 next text.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (ViewPager2) bindings[5]
            , (com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator) bindings[6]
            );
        this.skipCard.setTag(null);
        this.nextCard.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSkip.setTag(null);
        this.tvNext.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone is enough to reach the listener block, because executeBindings tests the
            // mask 0x3.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The id 11 matches the one published by setClickListener; any other id returns false.
        if (variableId == 11) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter arriving during this pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener ClickListener =  this.clickListener;

        // A null listener clears the click handler on all four views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.skipCard.setOnClickListener(ClickListener);
            this.nextCard.setOnClickListener(ClickListener);
            this.tvSkip.setOnClickListener(ClickListener);
            this.tvNext.setOnClickListener(ClickListener);
        }
    }
}
