package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Abstract base holding the view references for the row_instruction layout. Every field is final and is
 * set only once, in the constructor.
 */
public abstract class RowInstructionBinding extends ViewDataBinding {

    public final AppCompatImageView icon;
    public final LinearLayout panelOne;
    public final LinearLayout panelTwo;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatTextView labelFour;


    protected RowInstructionBinding(
            Object bindingComponent, View view, int localFieldCount,
            final AppCompatImageView icon,
            LinearLayout panelOne
            , LinearLayout panelTwo,
            final AppCompatTextView labelOne,
            final AppCompatTextView labelTwo,
            final AppCompatTextView labelThree,
            final AppCompatTextView labelFour) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.panelOne= panelOne;
        this.panelTwo= panelTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    public static
    RowInstructionBinding inflate(
                            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This overload passes the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static RowInstructionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if row_instruction yields a binding of another type.
        return (RowInstructionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_instruction, root, attachToRoot, component);
    }
}
