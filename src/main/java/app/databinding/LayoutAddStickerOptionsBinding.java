package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the options panel layout. It has no inflate methods, and in this code it is
 * created only as the included binding in the home layout.
 */
public abstract class LayoutAddStickerOptionsBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;
    public final LinearLayout firstPanel;
    public final RelativeLayout footer;
    public final LinearLayout secondPanel;
    public final LinearLayout thirdPanel;

    protected LayoutAddStickerOptionsBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel, RelativeLayout footer) {
        super(bindingComponent, view, localFieldCount);
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.footer = footer;
    }

    /**
     * The listener goes to the three panels only, not the footer.
     */
    public abstract void setClickListener(View.OnClickListener onClickListener);
}
