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
 * Base for the layout_item binding, with four variables. RowImagesBindingImpl unboxes a null isVisible as
 * false and a null badgeCount as 0.
 */
public abstract class RowImagesBinding extends ViewDataBinding {
    protected FileModel item;

    protected Boolean isVisible;

    protected View.OnClickListener clickListener;

    protected Integer badgeCount;

    public final ConstraintLayout cardRoot;

    public final MaterialCardView cardView;

    public final AppCompatImageView imageFirst;

    public final AppCompatImageView imageSecond;

    public final AppCompatImageView imageThird;

    public final AppCompatImageView imageFourth;

    /**
     * Arguments come in the order root, card, then four images. Subclasses must cast their slots
     * in this order.
     */
    protected RowImagesBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, MaterialCardView materialCardView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4) {
        super(obj, view, i);
        this.cardRoot = constraintLayout;
        this.cardView = materialCardView;
        this.imageFirst = appCompatImageView;
        this.imageSecond = appCompatImageView2;
        this.imageThird = appCompatImageView3;
        this.imageFourth = appCompatImageView4;
    }

    public abstract void setBadgeCount(Integer badgeCount);

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setIsVisible(Boolean visible);

    public abstract void setItem(FileModel fileModel);

    /**
     * z is attachToParent, as with LayoutInflater. viewGroup still supplies layout parameters when
     * z is false.
     */
    public static RowImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static RowImagesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // obj is passed through as the binding component.
        return (RowImagesBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.row_images, viewGroup, z, obj);
    }
}
