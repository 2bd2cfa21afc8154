/*
 * Declares the view fields, the two included-layout bindings and the two bound variables of the
 * sticker crop screen's binding, and inflates its layout through the data binding library. The
 * subclass in this package fills the final fields by casting entries of its mapped bindings array,
 * and its setters store into the protected variables before a rebind reads them. In that
 * subclass's pass, viewModel's integer picks the highlighted crop option: 2, 3 and 4 light the
 * free-hand, square and circle options, and any other value lights none.
 */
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
 * Base for the activity_sticker_crop binding. It holds two nested bindings, progressBinding and
 * toolbarBinding, and the variables clickListener and viewModel.
 */
public abstract class ActivityStickerCropBinding extends ViewDataBinding {
    /**
     * Read by the subclass's executeBindings and set on all five crop option containers, so a null
     * listener removes their click handlers.
     */
    protected View.OnClickListener clickListener;
    /**
     * An observable rather than a plain int, so the subclass registers it in local field slot 2
     * and rebinds when its value changes, not only when a new object is set.
     */
    protected androidx.databinding.ObservableInt viewModel;

    public final FrameLayout cropContainer;

    public final SubsamplingScaleImageView imageView;

    public final AppCompatImageView overlayIcon;

    /**
     * Binding of the included progress layout. The subclass registers it as a contained binding
     * and runs its pending bindings after its own views in each pass.
     */
    public final LayoutProgressBinding progressBinding;

    public final LinearLayout optionContainer;

    public final LinearLayout circleCropOption;

    public final LinearLayout freeHandCropOption;

    public final LinearLayout autoCropOption;

    public final LinearLayout aiCropOption;

    public final LinearLayout squareCropOption;

    public final FrameLayout frameContainer;

    public final LayoutToolbarBinding toolbarBinding;


    /**
     * Subclasses must cast their slots in this parameter order.
     */
    protected ActivityStickerCropBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout cropContainer, SubsamplingScaleImageView imageView, AppCompatImageView overlayIcon, LayoutProgressBinding progressBinding, LinearLayout optionContainer, LinearLayout circleCropOption, LinearLayout freeHandCropOption, LinearLayout autoCropOption, LinearLayout aiCropOption, LinearLayout squareCropOption, FrameLayout frameContainer, LayoutToolbarBinding toolbarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.cropContainer = cropContainer;
        this.imageView = imageView;
        this.overlayIcon = overlayIcon;
        this.progressBinding = progressBinding;
        this.optionContainer = optionContainer;
        this.circleCropOption = circleCropOption;
        this.freeHandCropOption = freeHandCropOption;
        this.autoCropOption = autoCropOption;
        this.aiCropOption = aiCropOption;
        this.squareCropOption = squareCropOption;
        this.frameContainer = frameContainer;
        this.toolbarBinding = toolbarBinding;

    }

    /**
     * Implementations store the listener, set a dirty bit and request a rebind, so the views
     * change only in the next executeBindings pass.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);

    /**
     * Passing null stops observation, and the subclass then reads the state as 0, which highlights
     * no option.
     */
    public abstract void setViewModel(androidx.databinding.ObservableInt viewModel);

    /**
     * Delegates with DataBindingUtil's default component, so any default component set for the app
     * is passed along.
     */
    public static ActivityStickerCropBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStickerCropBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller places the root view.
        return (ActivityStickerCropBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_sticker_crop, null, false, bindingComponent);
    }
}
