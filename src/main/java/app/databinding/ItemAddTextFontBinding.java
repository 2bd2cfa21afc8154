/*
 * Declares the typed handle for the item_add_text_font layout. It holds the card and its label as
 * final view fields, plus an observable flag for the generated subclass to bind. Callers get an
 * instance through the inflate methods, and the subclass fills the fields and decides what the
 * flag does to the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Binding for the card layout.
 */
public abstract class ItemAddTextFontBinding extends ViewDataBinding {

    public final MaterialCardView card;

    public final AppCompatTextView label;

    protected ObservableBoolean viewModel;

    protected ItemAddTextFontBinding(Object _bindingComponent, View _root,
                          int _localFieldCount, MaterialCardView card, AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.label = label;
    }

    public abstract void setViewModel(ObservableBoolean viewModel);

    public static ItemAddTextFontBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAddTextFontBinding inflate(LayoutInflater inflater, ViewGroup root,
                                      boolean attachToRoot, Object component) {
        // When attachToRoot is false the parent only supplies layout parameters. When it is true,
        // the inflated root is also added to that parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_add_text_font,
                root, attachToRoot, component);
    }
}
