/*
 * Concrete settings binding: it maps twenty view slots, clears the cards' binding tags, and keeps
 * a dirty mask where bit 1 is the included actions row, bit 2 the click listener and bit 4 a full
 * rebind. Setters and callbacks set bits under the lock and request a rebind. executeBindings
 * takes the mask, hands the listener to all eight cards when bit 2 or 4 is set, and always
 * finishes by running the nested actions binding. Only the cards receive the listener; the icons
 * are only located.
 */
package app.databinding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty slots: 0 the root, 1 to 8 the cards, 9 the included binding, and 10 to 19 views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The included layout hangs off slot 0, the root, and its binding fills slot 9.
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"},
                new int[]{9},
                new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconSix, 10);
        sViewsWithIds.put(R.id.iconTwo, 11);
        sViewsWithIds.put(R.id.iconOne, 12);
        sViewsWithIds.put(R.id.iconFive, 13);
        sViewsWithIds.put(R.id.iconSeven, 14);
        sViewsWithIds.put(R.id.iconThree, 15);
        sViewsWithIds.put(R.id.iconFour, 16);
        sViewsWithIds.put(R.id.iconEight, 17);
        sViewsWithIds.put(R.id.gridFrame, 18);
        sViewsWithIds.put(R.id.gridLayout, 19);
    }

    private final RelativeLayout rootLayout;
    /**
     * The constructor's invalidateAll replaces this with 4 before any pass runs.
     */
    private long mDirtyFlags = -1;


    public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // One local field, the actions row at index 0. The card slots are not in field order:
        // cardOne comes from slot 3 and cardSix from slot 1, so each cast must match the slot the
        // layout gives that view.
        super(bindingComponent, view, 1,
                (MaterialCardView) bindings[3],
                (MaterialCardView) bindings[2],
                (MaterialCardView) bindings[6],
                (MaterialCardView) bindings[7],
                (MaterialCardView) bindings[4],
                (MaterialCardView) bindings[1],
                (MaterialCardView) bindings[5],
                (MaterialCardView) bindings[8],
                (FrameLayout) bindings[18],
                (AppCompatImageView) bindings[12],
                (AppCompatImageView) bindings[11],
                (AppCompatImageView) bindings[15],
                (AppCompatImageView) bindings[16],
                (AppCompatImageView) bindings[13],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[14],
                (AppCompatImageView) bindings[17],
                (LinearLayout) bindings[19],
                (LayoutToolbarBinding) bindings[9]
                );
        this.cardOne.setTag(null);
        this.cardTwo.setTag(null);
        this.cardThree.setTag(null);
        this.cardFour.setTag(null);
        this.cardFive.setTag(null);
        this.cardSix.setTag(null);
        this.cardSeven.setTag(null);
        this.cardEight.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes actionsRow a child of this binding, so its rebind requests are routed here.
        setContainedBinding(this.actionsRow);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops older bits, since 4 alone passes the listener test in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        actionsRow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, after this binding's own bits.
        if (actionsRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        switch (index) {
            case 0: {
                return onChangeActions((LayoutToolbarBinding) localFieldObject, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeActions(LayoutToolbarBinding actions, int fieldId) {
        // Only fieldId 0 counts. Bit 1 touches no view of this binding, so such a pass only runs
        // the actions row.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Stored outside the lock; only the dirty bit is set inside it.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // The same id that setVariable routes to this setter.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock means a change made during the pass marks a new bit for
            // a later pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // 0x6 is bits 2 and 4. Example: after a new listener the mask is 2, and 2 & 6 = 2, so all
        // eight cards take it, a null listener included. An actions-only change gives 1 & 6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardOne.setOnClickListener(clickListener);
            this.cardTwo.setOnClickListener(clickListener);
            this.cardThree.setOnClickListener(clickListener);
            this.cardFour.setOnClickListener(clickListener);
            this.cardFive.setOnClickListener(clickListener);
            this.cardSix.setOnClickListener(clickListener);
            this.cardSeven.setOnClickListener(clickListener);
            this.cardEight.setOnClickListener(clickListener);
        }

        // Runs on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(this.actionsRow);
    }
}
