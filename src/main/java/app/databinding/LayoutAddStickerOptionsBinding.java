package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the options panel layout. It has no inflate methods, and in this code it is
 * created only as the included binding in the home and sticker list layouts.
 */
public abstract class LayoutAddStickerOptionsBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final LinearLayout galleryOption;
    public final RelativeLayout bottomSheet;
    public final LinearLayout cameraOption;
    public final LinearLayout textOption;

    protected LayoutAddStickerOptionsBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout galleryOption, LinearLayout cameraOption, LinearLayout textOption, RelativeLayout bottomSheet) {
        super(bindingComponent, view, localFieldCount);
        this.galleryOption = galleryOption;
        this.cameraOption = cameraOption;
        this.textOption = textOption;
        this.bottomSheet = bottomSheet;
    }

    /**
     * The listener goes to the three options only, not the sheet itself.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);
}
