/*
 * Holds the row's view references, each set once in the constructor, along with four bindable
 * variables: item, selectionMode, clickListener and viewMode. Subclasses store these variables
 * through the abstract setters and read them when bindings execute. Both static inflate overloads
 * inflate row_images through inflateInternal and cast the result, and the shorter overload
 * supplies the default binding component. Callers set the variables after inflating, and the views
 * change only when the pending bindings run.
 */
package app.databinding;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.FileModel;

import com.google.android.material.card.MaterialCardView;

/**
 * Base for the row_images binding, with four variables. RowImagesBindingImpl unboxes a null
 * selectionMode as false and a null viewMode as 0.
 */
public abstract class RowImagesBinding extends ViewDataBinding {
    /**
     * The subclass reads isSelected on this item to choose between the selected and unselected
     * drawables for selectIcon.
     */
    protected FileModel item;

    protected Boolean selectionMode;

    protected View.OnClickListener clickListener;

    /**
     * In the subclass only a value of exactly 1 selects the video state, which shows playIcon and
     * names the transition "previewVideo". Every other value gives "preview".
     */
    protected Integer viewMode;

    public final ConstraintLayout cardRoot;

    public final MaterialCardView cardView;

    public final AppCompatImageView thumbnailImage;

    public final AppCompatImageView selectIcon;

    public final AppCompatImageView imageThird;

    public final AppCompatImageView clickOverlay;

    /**
     * Arguments come in the order root, card, then four images. Subclasses must cast their slots
     * in this order.
     */
    protected RowImagesBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout cardRoot, MaterialCardView cardView, AppCompatImageView thumbnailImage, AppCompatImageView selectIcon, AppCompatImageView imageThird, AppCompatImageView clickOverlay) {
        super(bindingComponent, root, localFieldCount);
        this.cardRoot = cardRoot;
        this.cardView = cardView;
        this.thumbnailImage = thumbnailImage;
        this.selectIcon = selectIcon;
        this.imageThird = imageThird;
        this.clickOverlay = clickOverlay;
    }

    public abstract void setViewMode(Integer viewMode);

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setSelectionMode(Boolean selectionMode);

    public abstract void setItem(FileModel fileModel);

    /**
     * viewGroup still supplies layout parameters when attachToParent is false.
     */
    public static RowImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static RowImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // The cast throws ClassCastException if the layout yields a binding of another type. When
        // attachToParent is true, the inflated root is added to viewGroup.
        return (RowImagesBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.row_images, viewGroup, attachToParent, bindingComponent);
    }
}
