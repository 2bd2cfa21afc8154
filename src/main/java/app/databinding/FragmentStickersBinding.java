/*
 * Declares the views and variables of the fragment_stickers layout, which
 * FragmentStickersBindingImpl fills in. The constructor stores the views it is handed, the
 * abstract setters let that subclass mark dirty bits and rebind, and the static bind methods
 * return the binding for an inflated view.
 */
package app.databinding;

import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Binding for the fragment_stickers layout.
 */
public abstract class FragmentStickersBinding extends ViewDataBinding {

    public final MaterialCardView createPackCard;

    public final MaterialCardView cardBottom;

    public final AppCompatEditText inputField;

    public final AppCompatImageView searchIcon;

    /**
     * Binding of the included progress layout; the subclass makes it a contained child, so its
     * rebinds run through this binding.
     */
    public final LayoutProgressBinding progressInclude;

    public final RecyclerView recyclerList;

    /**
     * While this value is true, the list is shown and the empty layout is hidden. A null
     * value acts as false.
     */
    protected ObservableBoolean viewModel;

    /**
     * Set through setClickListener; the subclass applies it to the create-pack card and the search
     * icon.
     */
    protected View.OnClickListener clickListener;

    /**
     * Forwarded only to inputField's text-changed and after-text-changed callbacks;
     * before-text-changed is not passed on.
     */
    protected TextWatcher textWatcher;

    protected FragmentStickersBinding(Object _bindingComponent, View _root,
                             int _localFieldCount, MaterialCardView createPackCard, MaterialCardView cardBottom,
                             AppCompatEditText inputField, AppCompatImageView searchIcon,
                             LayoutProgressBinding progressInclude, RecyclerView recyclerList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createPackCard = createPackCard;
        this.cardBottom = cardBottom;
        this.inputField = inputField;
        this.searchIcon = searchIcon;
        this.progressInclude = progressInclude;
        this.recyclerList = recyclerList;
    }

    /**
     * Each subclass setter stores its value, marks its own dirty bit and requests a rebind.
     */
    public abstract void setViewModel(ObservableBoolean viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setTextWatcher(TextWatcher textWatcher);

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    /**
     * The view is bound in place, so it must be the root of the R.layout.fragment_stickers layout.
     */
    public static FragmentStickersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentStickersBinding bind(View view,
                                         Object component) {
        // The component is passed through to ViewDataBinding.bind with this layout id; the
        // one-argument overload supplies the default component.
        return (FragmentStickersBinding) ViewDataBinding.bind(component, view, R.layout.fragment_stickers);
    }
}
