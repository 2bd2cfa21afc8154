package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for the main content layout, holding three included bindings alongside the plain views.
 */
public abstract class MainContentBinding2 extends ViewDataBinding {
    public final OptionsPanelBinding toolbarSection;
    public final View overlay;
    public final CoordinatorLayout rootCoordinator;
    public final MaterialCardView stickerCard;
    public final LinearContainerBinding toolbarBinding;
    public final RecyclerView stickerList;
    public final ItemActionsBinding progressBinding;

    protected View.OnClickListener clickHandler;

    protected MainContentBinding2(Object component, View root, int localFieldCount, OptionsPanelBinding toolbarSection, View overlay, CoordinatorLayout rootCoordinator, MaterialCardView stickerCard, LinearContainerBinding toolbarBinding, RecyclerView stickerList, ItemActionsBinding progressBinding) {
        super(component, root, localFieldCount);
        this.toolbarSection = toolbarSection;
        this.overlay = overlay;
        this.rootCoordinator = rootCoordinator;
        this.stickerCard = stickerCard;
        this.toolbarBinding = toolbarBinding;
        this.stickerList = stickerList;
        this.progressBinding = progressBinding;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Inflated without a parent and not attached, so no parent layout params are applied. The
     * caller must add the root view itself.
     */
    public static MainContentBinding2 inflate(LayoutInflater inflater) {
        return inflateWithOwner(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast requires main_content to map to a MainContentBinding2 subclass. The owner may be
     * null.
     */
    public static MainContentBinding2 inflateWithOwner(LayoutInflater inflater, Object owner) {
        return (MainContentBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker_view_all, null, false, owner);
    }

}
