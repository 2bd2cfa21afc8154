/*
 * Holds typed references to the views of the row_stickers layout (three guidelines, a frame
 * container, a play icon, four square images, a label and an add button) plus one click-listener
 * variable. inflate hands the layout id to ViewDataBinding.inflateInternal, which returns the
 * binding for it. RowStickersBindingImpl extends this class and fills the view fields from the
 * inflated tree. Its setClickListener stores the listener and schedules a binding pass, which sets
 * it on the clickable views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrebex.wa.status.saver.view.SquareImageView;

import app.R;

/**
 * Binding for the status preview layout.
 */
public abstract class RowStickersBinding extends ViewDataBinding {

    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;

    public final FrameLayout container;

    public final AppCompatImageView playIcon;

    public final SquareImageView image1;

    public final SquareImageView image2;

    public final SquareImageView image3;

    public final SquareImageView image4;

    public final AppCompatTextView label;

    public final AppCompatTextView addButton;

    /**
     * Holds the value last passed to setClickListener; the subclass reads it during
     * executeBindings, and it stays null until a listener is set.
     */
    protected View.OnClickListener clickListener;

    /**
     * Each view argument is stored unchanged in its final field; _localFieldCount is the number of
     * observable fields the base class tracks, and the subclass passes 0.
     */
    protected RowStickersBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, Guideline guidelineEnd, Guideline guidelineStart,
                                   Guideline guidelineTop, FrameLayout container, AppCompatImageView playIcon,
                                   SquareImageView image1, SquareImageView image2, SquareImageView image3,
                                   SquareImageView image4, AppCompatTextView label, AppCompatTextView addButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.container = container;
        this.playIcon = playIcon;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.label = label;
        this.addButton = addButton;
    }

    /**
     * Implementations store the listener and schedule a rebind, so the views receive it on the
     * next binding pass rather than at once.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public static RowStickersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RowStickersBinding inflate(LayoutInflater inflater, ViewGroup root,
                                               boolean attachToRoot, Object component) {
        // The result is typed by the caller's expected type. If R.layout.row_stickers resolves
        // to a different binding class, a ClassCastException is thrown at the call site.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_stickers,
                root, attachToRoot, component);
    }
}
