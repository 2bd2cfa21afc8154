/*
 * Implements the stickers binding: it keeps an observable has-packs flag, a click listener and a
 * text watcher, and turns them into view state on each rebind. Setters and the flag's change
 * callback OR a bit into dirtyFlags and request a rebind; executeBindings takes and clears the
 * bits under the lock and touches only the views whose masks match. The bits are 0x1 for the flag,
 * 0x2 for the include, 0x4 for the click listener, 0x8 for the text watcher and 0x10 for a full
 * invalidation. Two holder classes adapt the watcher to the callbacks TextViewBindingAdapter
 * takes, and the included progress layout is executed last.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;

public class FragmentStickersBindingImpl extends FragmentStickersBinding {

    /**
     * Eight slots; the root includes layout_progress into slot 6.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"layout_progress"},
                new int[]{6}, new int[]{R.layout.layout_progress});
        viewsWithIds = new SparseIntArray();
        // The bottom card is the only view found by id, into slot 7, which is why the constructor
        // does not clear its tag.
        viewsWithIds.put(R.id.card_bottom, 7);
    }

    // views
    private final RelativeLayout rootLayout;

    private final LinearLayout emptyLayout;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x10.
     */
    private long dirtyFlags = -1L;
    /**
     * Both holders are created on first use in executeBindings and then reused, with only the
     * watcher inside them replaced.
     */
    private FragmentStickersBindingImpl.TextChangedHolder textChangedHolder;
    private FragmentStickersBindingImpl.AfterTextChangedHolder afterTextChangedHolder;

    public FragmentStickersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private FragmentStickersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (MaterialCardView) bindings[5]
                , (MaterialCardView) bindings[7]
                , (AppCompatEditText) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (LayoutProgressBinding) bindings[6]
                , (RecyclerView) bindings[4]
        );
        this.createPackCard.setTag(null);
        this.inputField.setTag(null);
        this.searchIcon.setTag(null);
        // Makes the include a contained child, so its rebind requests go through this binding.
        setContainedBinding(progressInclude);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.recyclerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // Forces the included progress layout to refresh as well.
        progressInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (progressInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ObservableBoolean ViewModel) {
        // Observes the flag as local field 0, so its set() marks 0x1 through onChangeViewModel
        // without this setter running again.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // Neither the listener nor the watcher is observed; a new one takes effect only through
        // its setter or setVariable.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setTextWatcher(android.text.TextWatcher TextWatcher) {
        this.textWatcher = TextWatcher;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4, 11 and 13 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (variableId == 4) {
            setViewModel((ObservableBoolean) variable);
        } else if (variableId == 11) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (variableId == 13) {
            setTextWatcher((android.text.TextWatcher) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeProgress((LayoutProgressBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ObservableBoolean viewModel, int fieldId) {
        // ObservableBoolean.set reports field id 0, the only id that marks the flag dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(LayoutProgressBinding progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int emptyLayoutVisibility = 0;
        int recyclerListViewVisibility = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running mid-bind leaves its bit for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModel = this.viewModel;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.text.TextWatcher textWatcher = this.textWatcher;
        boolean hasPacks = false;
        // A null flag counts as false, showing the empty layout and hiding the list.
        if ((dirtyFlags & 0x11L) != 0) {
            hasPacks = false;
            if (viewModel != null) {
                hasPacks = viewModel.get();
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (hasPacks) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            // the empty layout is hidden and the list shown while the value is true
            emptyLayoutVisibility = ((hasPacks) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            recyclerListViewVisibility = ((hasPacks) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        FragmentStickersBindingImpl.TextChangedHolder textChangedListener = null;
        FragmentStickersBindingImpl.AfterTextChangedHolder afterTextChangedListener = null;
        // The watcher is wrapped only when 0x8 or 0x10 is set and it is non-null; with a null
        // watcher both holder locals stay null, and null is passed for each callback below.
        if ((dirtyFlags & 0x18L) != 0 && (textWatcher) != (null)) {
            textChangedListener = (((this.textChangedHolder == null) ? (this.textChangedHolder = new FragmentStickersBindingImpl.TextChangedHolder()) : this.textChangedHolder)).setListener(textWatcher);
            afterTextChangedListener = (((this.afterTextChangedHolder == null) ? (this.afterTextChangedHolder = new FragmentStickersBindingImpl.AfterTextChangedHolder()) : this.afterTextChangedHolder)).setListener(textWatcher);
        }
        // The card and search icon always share one listener. A null listener removes it from both.
        if ((dirtyFlags & 0x14L) != 0) {
            // Example: setClickListener(l) sets only 0x4; 0x4 & 0x14 is nonzero, so both views get
            // l, while 0x4 & 0x18 and 0x4 & 0x11 are zero and the watcher and visibility stay as
            // they were.
            this.createPackCard.setOnClickListener(clickListener);
            this.searchIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The before-text-changed slot is always null, so the watcher's beforeTextChanged is
            // never forwarded; only onTextChanged and afterTextChanged reach it.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, textChangedListener, afterTextChangedListener, null);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.emptyLayout.setVisibility(emptyLayoutVisibility);
            this.recyclerList.setVisibility(recyclerListViewVisibility);
        }
        // The include is executed after this layout's own views are set.
        ViewDataBinding.executeBindingsOn(progressInclude);
    }

    public static class TextChangedHolder implements TextViewBindingAdapter.OnTextChanged {
        private android.text.TextWatcher listener;

        public FragmentStickersBindingImpl.TextChangedHolder setListener(android.text.TextWatcher listener) {
            this.listener = listener;
            // Returns null for a null watcher, so no callback is installed; executeBindings only
            // calls this with a non-null watcher.
            return (listener == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Delegates to whichever watcher the last rebind set, so swapping watchers needs no
            // new holder.
            this.listener.onTextChanged(s, start, before, count);
        }
    }

    public static class AfterTextChangedHolder implements TextViewBindingAdapter.AfterTextChanged {
        private android.text.TextWatcher listener;

        public FragmentStickersBindingImpl.AfterTextChangedHolder setListener(android.text.TextWatcher listener) {
            this.listener = listener;
            // Same null rule as TextChangedHolder: a null watcher yields no callback.
            return (listener == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.listener.afterTextChanged(s);
        }
    }
}
