/*
 * Wires one click listener to the cancel and create controls of the add-sticker-pack popup.
 * setClickListener, or setVariable with id 11, stores the listener, sets bit 0 and requests a
 * rebind, while invalidateAll sets bit 1. executeBindings takes and clears the flags under the
 * lock and, when either bit is set, attaches the listener to both cards and both texts. A tap on a
 * card or on its text therefore reaches the same listener with a different view. The inputs,
 * caption and divider are never bound.
 */
package app.databinding;

import app.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class PopupAddStickerPackBindingImpl extends PopupAddStickerPackBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.caption, 5);
        sViewsWithIds.put(R.id.editSecond, 6);
        sViewsWithIds.put(R.id.editFirst, 7);
        // Slots 5 to 8 are found by id. Slots 1 to 4 (the two cards and the two texts) and the
        // root at 0 are found by binding tag, which is why only those get setTag(null) in the
        // constructor.
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    private final RelativeLayout rootLayout;
    /**
     * The cards are kept here only to receive the listener, since the base class does not expose
     * them.
     */
    private final MaterialCardView cancelCard;
    private final MaterialCardView createCard;
    private long mDirtyFlags = -1L;

    public PopupAddStickerPackBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9,
            sIncludes, sViewsWithIds));
    }
    private PopupAddStickerPackBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // authorInput gets slot 7, the view with id editFirst, and edtName gets slot 6, the view
        // with id editSecond. captionText is the view with id caption.
        super(bindingComponent, view, 0
            , (AppCompatEditText) bindings[7]
            , (AppCompatEditText) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (View) bindings[8]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelCard = (MaterialCardView) bindings[1];
        this.cancelCard.setTag(null);
        this.createCard = (MaterialCardView) bindings[2];
        this.createCard.setTag(null);
        this.cancelText.setTag(null);
        this.createText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }
    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Example: setClickListener(null) sets bit 0, and the next pass clears the handler on all
        // four views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelCard.setOnClickListener(clickListener);
            this.createCard.setOnClickListener(clickListener);
            this.cancelText.setOnClickListener(clickListener);
            this.createText.setOnClickListener(clickListener);
        }
    }
}
