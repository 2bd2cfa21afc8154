/*
 * Declares the typed view handles and bindable variables for the home screen layout, plus the
 * inflate entry points that build it. The one-argument inflate passes the default component to the
 * two-argument form. That form asks the data-binding runtime to inflate activity_home and casts
 * the result to this type, with the runtime supplying the concrete subclass. Callers then hand in
 * listeners and observable indices through the abstract setters. The subclass turns each setter
 * call into dirty bits and a scheduled rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import app.R;

/**
 * Base binding for the activity_home layout. View fields are fixed at construction. The two
 * listeners and two ObservableInt values are set only through the abstract setters below. The
 * subclass copies them into views when bindings execute.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    /**
     * Each final view field is assigned once from the constructor argument of the same role and
     * can be read directly. The subclass decides which layout slot feeds each one; for example,
     * pager comes from the viewPager argument.
     */
    public final ScrollView Nsv;
    public final MaterialCardView bannerCard;
    /**
     * This field is read only while bindings execute. Assigning it directly sets no dirty bit, so
     * the views keep the old listener. Go through setItemClickListener so the change is applied.
     */
    protected View.OnClickListener itemClickListener;
    public final AppCompatImageView deleteButton;
    public final AppCompatImageView ivActionBarDocsEnd;
    public final AppCompatImageView ivActionBarFav;
    public final AppCompatImageView ivActionBarFavEnd;
    public final AppCompatImageView ivActionBarRecent;
    public final AppCompatImageView ivActionBarRecentEnd;
    public final AppCompatImageView ivActionBarSettings;
    public final AppCompatImageView ivActionBarSettingsEnd;
    public final AppCompatImageView ivActionBarThrash;
    public final AppCompatImageView ivActionBarThrashEnd;
    public final View overlay;
    public final LinearLayout llMainActionBar;
    public final LinearLayout otherAppOption;
    /**
     * Follows the same rule as itemClickListener. setMenuClickListener is the path that also marks
     * it dirty, and the subclass attaches it to the tabs, overlay, banner card, delete button and
     * app options.
     */
    protected View.OnClickListener menuClickListener;
    /**
     * This is a binding for an included layout, not a plain view. The subclass registers it as a
     * contained binding, so its invalidation and pending work follow this one.
     */
    public final LayoutAddStickerOptionsBinding optionsPanel;
    public final DrawerLayout drawerLayout;
    public final RelativeLayout rlShareApp;
    public final RelativeLayout rlPrivacyPolicy;
    public final RelativeLayout rlSavedStatuses;
    public final LinearLayout whatsAppOption;
    public final LinearLayout whatsAppBusinessOption;
    public final RelativeLayout rlTerms;
    public final RelativeLayout rlMoreApps;
    public final RelativeLayout rlNormal;
    public final RelativeLayout rlHowToUse;
    public final RelativeLayout rlRateUs;
    /**
     * Holds the index of the highlighted icon. The subclass reads it with get() and treats a null
     * observable as index 0.
     */
    protected ObservableInt selectionObservable;
    /**
     * Holds the index of the active tab text and divider. It is read the same way, and null also
     * means 0.
     */
    protected ObservableInt stateObservable;
    public final FrameLayout tabImages;
    public final FrameLayout tabVideos;
    public final FrameLayout tabRecent;
    public final FrameLayout tabSettings;
    public final FrameLayout tabStickers;
    public final LayoutToolbarBinding toolbarBinding;
    public final AppCompatTextView tvActionBarTitle;
    public final AppCompatTextView tvActionBarTitleEnd;
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 pager;

    /**
     * The constructor only stores references. It does not tag views or schedule binding; the
     * subclass does that after this call. localFieldCount is the number of observable slots the
     * base class tracks for onFieldChange.
     */
    protected ActivityHomeBinding(Object bindingComponent, View view, int localFieldCount, LayoutAddStickerOptionsBinding optionsPanel, View overlay, CoordinatorLayout coordinatorLayout, MaterialCardView bannerCard, DrawerLayout drawerLayout, FrameLayout tabRecent, FrameLayout tabSettings, FrameLayout tabImages, FrameLayout tabStickers, FrameLayout tabVideos, AppCompatImageView ivActionBarRecent, AppCompatImageView ivActionBarSettings, AppCompatImageView deleteButton, AppCompatImageView ivActionBarThrash, AppCompatImageView ivActionBarFav, AppCompatImageView ivActionBarRecentEnd, AppCompatImageView ivActionBarSettingsEnd, AppCompatImageView ivActionBarDocsEnd, AppCompatImageView ivActionBarThrashEnd, AppCompatImageView ivActionBarFavEnd, LinearLayout llMainActionBar, LinearLayout otherAppOption, ScrollView Nsv, LinearLayout whatsAppOption, LinearLayout whatsAppBusinessOption, RelativeLayout rlNormal, RelativeLayout rlHowToUse, RelativeLayout rlPrivacyPolicy, RelativeLayout rlMoreApps, RelativeLayout rlRateUs, RelativeLayout rlTerms, RelativeLayout rlShareApp, RelativeLayout rlSavedStatuses, LayoutToolbarBinding toolbarBinding, AppCompatTextView tvActionBarTitle, AppCompatTextView tvActionBarTitleEnd, ViewPager2 viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.optionsPanel = optionsPanel;
        this.overlay = overlay;
        this.coordinatorLayout = coordinatorLayout;
        this.bannerCard = bannerCard;
        this.drawerLayout = drawerLayout;
        this.tabRecent = tabRecent;
        this.tabSettings = tabSettings;
        this.tabImages = tabImages;
        this.tabStickers = tabStickers;
        this.tabVideos = tabVideos;
        this.ivActionBarRecent = ivActionBarRecent;
        this.ivActionBarSettings = ivActionBarSettings;
        this.deleteButton = deleteButton;
        this.ivActionBarThrash = ivActionBarThrash;
        this.ivActionBarFav = ivActionBarFav;
        this.ivActionBarRecentEnd = ivActionBarRecentEnd;
        this.ivActionBarSettingsEnd = ivActionBarSettingsEnd;
        this.ivActionBarDocsEnd = ivActionBarDocsEnd;
        this.ivActionBarThrashEnd = ivActionBarThrashEnd;
        this.ivActionBarFavEnd = ivActionBarFavEnd;
        this.llMainActionBar = llMainActionBar;
        this.otherAppOption = otherAppOption;
        this.Nsv = Nsv;
        this.whatsAppOption = whatsAppOption;
        this.whatsAppBusinessOption = whatsAppBusinessOption;
        this.rlNormal = rlNormal;
        this.rlHowToUse = rlHowToUse;
        this.rlPrivacyPolicy = rlPrivacyPolicy;
        this.rlMoreApps = rlMoreApps;
        this.rlRateUs = rlRateUs;
        this.rlTerms = rlTerms;
        this.rlShareApp = rlShareApp;
        this.rlSavedStatuses = rlSavedStatuses;
        this.toolbarBinding = toolbarBinding;
        this.tvActionBarTitle = tvActionBarTitle;
        this.tvActionBarTitleEnd = tvActionBarTitleEnd;
        this.pager = viewPager;
    }

    /**
     * Passes the default binding component.
     */
    public static ActivityHomeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToParent set to false. The returned root is therefore
     * detached, and the caller must place getRoot() itself, for example through setContentView.
     */
    public static ActivityHomeBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        return (ActivityHomeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_home, null, false, bindingComponent);
    }

    /**
     * Each abstract setter must store its value and request a rebind. The subclass also publishes
     * a property change under a fixed variable id.
     */
    public abstract void setItemClickListener(View.OnClickListener onClickListener);

    public abstract void setMenuClickListener(View.OnClickListener onClickListener);

    /**
     * Passing a new ObservableInt moves the change listener from the previous instance to the new
     * one. After that, set() on the old instance no longer redraws the views.
     */
    public abstract void setSelectionObservable(ObservableInt observableInt);

    public abstract void setStateObservable(ObservableInt observableInt);

    /**
     * These are plain getters of the stored values. They do not run pending bindings, so a value
     * just set may not show on screen yet.
     */
    public View.OnClickListener getMenuClickListener() {
        return menuClickListener;
    }

    public ObservableInt getSelectionObservable() {
        return selectionObservable;
    }

    public ObservableInt getStateObservable() {
        return stateObservable;
    }
}
