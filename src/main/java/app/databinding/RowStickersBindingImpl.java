/*
 * Implements the row_stickers binding: finds the views by id and tag, stores them in the base
 * fields and keeps a dirty-flag mask. setClickListener and invalidateAll set bits in that mask and
 * request a rebind. executeBindings then takes and clears the mask under the object's lock. When
 * either bit is set, it sets the current click listener on the container, the four images and the
 * add button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrebex.wa.status.saver.view.SquareImageView;

import app.R;

public class RowStickersBindingImpl extends RowStickersBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0–6 are the tagged views: root,
     * addButton, image1, container, image2, image3, image4. Slots 7–11 are the id-only views
     * listed here.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.label, 7);
        viewsWithIds.put(R.id.play_icon, 8);
        viewsWithIds.put(R.id.guideline_end, 9);
        viewsWithIds.put(R.id.guideline_start, 10);
        viewsWithIds.put(R.id.guideline_top, 11);
    }
    // views
    private final ConstraintLayout root;

    /**
     * mapBindings walks the root's view tree into a 12-slot array: tagged views by their binding
     * tags and the id-only views through viewsWithIds.
     */
    public RowStickersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    /**
     * Each slot is cast to the view type the base constructor expects, so the slot numbers here
     * must match the ones used by mapBindings.
     */
    private RowStickersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[9]
            , (Guideline) bindings[10]
            , (Guideline) bindings[11]
            , (FrameLayout) bindings[3]
            , (AppCompatImageView) bindings[8]
            , (SquareImageView) bindings[2]
            , (SquareImageView) bindings[4]
            , (SquareImageView) bindings[5]
            , (SquareImageView) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[1]
            );
        // mapBindings needed these tags only to find the views; clearing them leaves each view's
        // tag free for other uses.
        this.container.setTag(null);
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.image3.setTag(null);
        this.image4.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.addButton.setTag(null);
        // Links this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 marks a full rebind. Assigning it replaces any earlier bits, including the
        // all-ones start value.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work left to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 11 is the same variable id that setVariable accepts for the listener.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 11 is handled, and its value is cast to OnClickListener, so a value of
        // another type throws ClassCastException. Every other id returns false.
        if (variableId == 11) {
            setClickListener((android.view.View.OnClickListener) variable);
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
        // The mask is copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers the listener bit 0x1 and the full-rebind bit 0x2; after setClickListener the
        // mask is 0x1, after invalidateAll 0x2, and either passes this test. A null listener is
        // applied in the same way.
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(clickListener);
            this.image1.setOnClickListener(clickListener);
            this.image2.setOnClickListener(clickListener);
            this.image3.setOnClickListener(clickListener);
            this.image4.setOnClickListener(clickListener);
            this.addButton.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
