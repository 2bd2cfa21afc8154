/*
 * Declares the view fields of the activity_sticker_view_all layout, including the three included
 * layout bindings, plus a click-handler variable. The protected constructor fills every field
 * once, and subclasses implement the handler setter. The static inflate overloads build the layout
 * through ViewDataBinding.inflateInternal with no parent view and without attaching. Callers then
 * pass the handler to setClickHandler so that it reaches the views.
 */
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
 * Binding for the activity_sticker_view_all layout, holding three included bindings alongside the plain views.
 */
public abstract class ActivityStickerViewAllBinding extends ViewDataBinding {
    public final LayoutAddStickerOptionsBinding optionsPanel;
    public final View overlay;
    public final CoordinatorLayout rootCoordinator;
    public final MaterialCardView stickerCard;
    public final LayoutProgressBinding progressBinding;
    public final RecyclerView stickerList;
    public final LayoutToolbarBinding toolbarBinding;

    /**
     * Written only by the subclass setter and read when the subclass binds views; it stays null
     * until a handler is set.
     */
    protected View.OnClickListener clickHandler;

    /**
     * localFieldCount is handed to ViewDataBinding so it can size its tracking of observed fields;
     * the view references are final and are never replaced after construction.
     */
    protected ActivityStickerViewAllBinding(Object component, View root, int localFieldCount, LayoutAddStickerOptionsBinding optionsPanel, View overlay, CoordinatorLayout rootCoordinator, MaterialCardView stickerCard, LayoutProgressBinding progressBinding, RecyclerView stickerList, LayoutToolbarBinding toolbarBinding) {
        super(component, root, localFieldCount);
        this.optionsPanel = optionsPanel;
        this.overlay = overlay;
        this.rootCoordinator = rootCoordinator;
        this.stickerCard = stickerCard;
        this.progressBinding = progressBinding;
        this.stickerList = stickerList;
        this.toolbarBinding = toolbarBinding;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Uses the process-wide default component, so the result matches calling the two-argument
     * overload with DataBindingUtil.getDefaultComponent().
     */
    public static ActivityStickerViewAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast requires activity_sticker_view_all to map to a ActivityStickerViewAllBinding subclass. The bindingComponent may be
     * null.
     */
    public static ActivityStickerViewAllBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityStickerViewAllBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sticker_view_all, null, false, bindingComponent);
    }

}
