/*
 * Ties an ObservableBoolean to the card of the item_add_text_font layout. setViewModel registers
 * the observable and marks bit 0 dirty, a later change in the observable arrives through
 * onFieldChange and marks the same bit, and invalidateAll marks bit 1. Each of these asks the base
 * class for a rebind. executeBindings later takes and clears the flags under the lock and, if
 * either bit was set, passes the current flag value to ViewTintUtils.setCardBackground.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.statussaver.ViewTintUtils;
import app.R;

public class ItemAddTextFontBindingImpl extends ItemAddTextFontBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Only the label is found by id. Slot 0 (root) and slot 1 (card) are found through their
        // binding tags, which the constructor clears afterwards.
        viewsWithIds.put(R.id.card_label, 2);
    }
    // views
    private final RelativeLayout root;
    // dirty flags: bit 0 viewModel, bit 1 full rebind
    private long dirtyFlags = -1L;

    public ItemAddTextFontBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ItemAddTextFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialCardView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.card.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Starts with bit 1 set, so the first executeBindings applies the card background even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ObservableBoolean ViewModel) {
        // Slot 0 matches the case in onFieldChange, so later set() calls on this observable reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 5) {
            setViewModel((ObservableBoolean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ObservableBoolean viewModel, int fieldId) {
        // A set() on an ObservableBoolean reports fieldId 0. Any other id is ignored and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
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
        ObservableBoolean viewModel = this.viewModel;
        boolean viewModelGet = false;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so a card with
        // no view model still gets setCardBackground(card, false).
        if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModel != null) {
                        viewModelGet = viewModel.get();
                    }
                    ViewTintUtils.setCardBackground(this.card, viewModelGet);
        }
    }
}
