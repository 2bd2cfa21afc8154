package app.databinding;

import app.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the layout_card_text binding. Subclasses keep the dirty state and decide which views
 * get clickListener.
 */
public abstract class PopupCustomAlertBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView captionText;
    public final View divider;

    /**
     * Arguments come in the order title, subtitle, detail, caption, divider. Subclasses must cast
     * their slots in this order.
     */
    protected PopupCustomAlertBinding(Object obj, View view, int i, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, View view2) {
        super(obj, view, i);
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.detailText = appCompatTextView3;
        this.captionText = appCompatTextView4;
        this.divider = view2;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public static PopupCustomAlertBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopupCustomAlertBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflated with no parent and not attached, so the caller places the root view. obj is
        // passed through as the binding component.
        return (PopupCustomAlertBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.popup_custom_alert, null, false, obj);
    }
}
