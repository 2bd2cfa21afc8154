package app.databinding;

import app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Base for the layout_main binding. It holds two nested bindings, progressBinding and
 * toolbarBinding, and the variables clickListener and viewModel.
 */
public abstract class ActivityStickerCropBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    protected androidx.databinding.ObservableInt viewModel;

    public final FrameLayout cropContainer;

    public final SubsamplingScaleImageView imageView;

    public final AppCompatImageView overlayIcon;

    public final LayoutProgressBinding progressBinding;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final LinearLayout linearThree;

    public final LinearLayout linearFour;

    public final LinearLayout linearFive;

    public final LinearLayout linearSix;

    public final FrameLayout frameContainer;

    public final LayoutToolbarBinding toolbarBinding;


    /**
     * bottomImageOverlay is stored as imageView, topImageOverlay as overlayIcon, titleContainer
     * as progressBinding, mapContainer as cropContainer and actionsBinding as toolbarBinding.
     * Subclasses must cast their slots in this parameter order.
     */
    protected ActivityStickerCropBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout mapContainer, SubsamplingScaleImageView bottomImageOverlay, AppCompatImageView topImageOverlay, LayoutProgressBinding titleContainer, LinearLayout linearOne, LinearLayout linearTwo, LinearLayout linearThree, LinearLayout linearFour, LinearLayout linearFive, LinearLayout linearSix, FrameLayout frameContainer, LayoutToolbarBinding actionsBinding) {
        super(bindingComponent, root, localFieldCount);
        this.cropContainer = mapContainer;
        this.imageView = bottomImageOverlay;
        this.overlayIcon = topImageOverlay;
        this.progressBinding = titleContainer;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.linearThree = linearThree;
        this.linearFour = linearFour;
        this.linearFive = linearFive;
        this.linearSix = linearSix;
        this.frameContainer = frameContainer;
        this.toolbarBinding = actionsBinding;

    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setViewModel(androidx.databinding.ObservableInt viewModel);

    public static ActivityStickerCropBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStickerCropBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflated with no parent and not attached, so the caller places the root view. obj is
        // passed through as the binding component.
        return (ActivityStickerCropBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_sticker_crop, null, false, obj);
    }
}
