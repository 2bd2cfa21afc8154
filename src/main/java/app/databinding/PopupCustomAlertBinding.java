package app.databinding;

import app.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the popup_custom_alert binding. Subclasses keep the dirty state and decide which views
 * get clickListener.
 */
public abstract class PopupCustomAlertBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final AppCompatTextView messageText;
    public final AppCompatTextView negativeText;
    public final AppCompatTextView positiveText;
    public final AppCompatTextView captionText;
    public final View divider;

    /**
     * Arguments come in the order message, negative, positive, caption, divider. Subclasses must
     * cast their slots in this order.
     */
    protected PopupCustomAlertBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView messageText, AppCompatTextView negativeText, AppCompatTextView positiveText, AppCompatTextView captionText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.captionText = captionText;
        this.divider = divider;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public static PopupCustomAlertBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopupCustomAlertBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller places the root view.
        return (PopupCustomAlertBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.popup_custom_alert, null, false, bindingComponent);
    }
}
