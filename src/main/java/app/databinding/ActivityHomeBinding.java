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
 * Base binding for the home_activity layout. View fields are fixed at construction. The two
 * listeners and two ObservableInt values are set only through the abstract setters below. The
 * subclass copies them into views when bindings execute.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    public final ScrollView Nsv;
    public final MaterialCardView bannerCard;
    protected View.OnClickListener itemClickListener;
    public final AppCompatImageView ivActionBarDocs;
    public final AppCompatImageView ivActionBarDocsEnd;
    public final AppCompatImageView ivActionBarFav;
    public final AppCompatImageView ivActionBarFavEnd;
    public final AppCompatImageView ivActionBarRecent;
    public final AppCompatImageView ivActionBarRecentEnd;
    public final AppCompatImageView ivActionBarSettings;
    public final AppCompatImageView ivActionBarSettingsEnd;
    public final AppCompatImageView ivActionBarThrash;
    public final AppCompatImageView ivActionBarThrashEnd;
    public final View layoutToolbarRoot;
    public final LinearLayout llMainActionBar;
    public final LinearLayout llMainActionBarEnd;
    protected View.OnClickListener menuClickListener;
    /**
     * Nested bindings for the included layouts. Their pending state and invalidation are forwarded
     * by the subclass.
     */
    public final LayoutAddStickerOptionsBinding optionsPanel;
    public final DrawerLayout drawerLayout;
    public final RelativeLayout rlAbout;
    public final RelativeLayout rlAudios;
    public final RelativeLayout rlFeedbackRate;
    public final LinearLayout rlHeader;
    public final LinearLayout rlHeaderEnd;
    public final RelativeLayout rlHelp;
    public final RelativeLayout rlImages;
    public final RelativeLayout rlNormal;
    public final RelativeLayout rlRecent;
    public final RelativeLayout rlVideos;
    /**
     * Selected index read as 0 when null. In the subclass it picks which of the three header icons
     * shows the selected drawable.
     */
    protected ObservableInt selectionObservable;
    /**
     * State index read as 0 when null. In the subclass it decides which header tab is marked
     * selected and which divider is visible.
     */
    protected ObservableInt stateObservable;
    public final FrameLayout tabDocs;
    public final FrameLayout tabFav;
    public final FrameLayout tabRecent;
    public final FrameLayout tabSettings;
    public final FrameLayout tabThrash;
    public final LayoutToolbarBinding toolbarBinding;
    public final AppCompatTextView tvActionBarTitle;
    public final AppCompatTextView tvActionBarTitleEnd;
    public final CoordinatorLayout vAppBarLayout;
    public final ViewPager2 pager;

    protected ActivityHomeBinding(Object bindingComponent, View view, int localFieldCount, LayoutAddStickerOptionsBinding optionsPanel, View layoutToolbarRoot, CoordinatorLayout vAppBarLayout, MaterialCardView bannerCard, DrawerLayout parent, FrameLayout tabRecent, FrameLayout tabSettings, FrameLayout tabDocs, FrameLayout tabThrash, FrameLayout tabFav, AppCompatImageView ivActionBarRecent, AppCompatImageView ivActionBarSettings, AppCompatImageView ivActionBarDocs, AppCompatImageView ivActionBarThrash, AppCompatImageView ivActionBarFav, AppCompatImageView ivActionBarRecentEnd, AppCompatImageView ivActionBarSettingsEnd, AppCompatImageView ivActionBarDocsEnd, AppCompatImageView ivActionBarThrashEnd, AppCompatImageView ivActionBarFavEnd, LinearLayout llMainActionBar, LinearLayout llMainActionBarEnd, ScrollView Nsv, LinearLayout rlHeader, LinearLayout rlHeaderEnd, RelativeLayout rlNormal, RelativeLayout rlRecent, RelativeLayout rlAudios, RelativeLayout rlImages, RelativeLayout rlVideos, RelativeLayout rlHelp, RelativeLayout rlAbout, RelativeLayout rlFeedbackRate, LayoutToolbarBinding toolbarBinding, AppCompatTextView tvActionBarTitle, AppCompatTextView tvActionBarTitleEnd, ViewPager2 viewPager) {
        super(bindingComponent, view, localFieldCount);
        this.optionsPanel = optionsPanel;
        this.layoutToolbarRoot = layoutToolbarRoot;
        this.vAppBarLayout = vAppBarLayout;
        this.bannerCard = bannerCard;
        this.drawerLayout = parent;
        this.tabRecent = tabRecent;
        this.tabSettings = tabSettings;
        this.tabDocs = tabDocs;
        this.tabThrash = tabThrash;
        this.tabFav = tabFav;
        this.ivActionBarRecent = ivActionBarRecent;
        this.ivActionBarSettings = ivActionBarSettings;
        this.ivActionBarDocs = ivActionBarDocs;
        this.ivActionBarThrash = ivActionBarThrash;
        this.ivActionBarFav = ivActionBarFav;
        this.ivActionBarRecentEnd = ivActionBarRecentEnd;
        this.ivActionBarSettingsEnd = ivActionBarSettingsEnd;
        this.ivActionBarDocsEnd = ivActionBarDocsEnd;
        this.ivActionBarThrashEnd = ivActionBarThrashEnd;
        this.ivActionBarFavEnd = ivActionBarFavEnd;
        this.llMainActionBar = llMainActionBar;
        this.llMainActionBarEnd = llMainActionBarEnd;
        this.Nsv = Nsv;
        this.rlHeader = rlHeader;
        this.rlHeaderEnd = rlHeaderEnd;
        this.rlNormal = rlNormal;
        this.rlRecent = rlRecent;
        this.rlAudios = rlAudios;
        this.rlImages = rlImages;
        this.rlVideos = rlVideos;
        this.rlHelp = rlHelp;
        this.rlAbout = rlAbout;
        this.rlFeedbackRate = rlFeedbackRate;
        this.toolbarBinding = toolbarBinding;
        this.tvActionBarTitle = tvActionBarTitle;
        this.tvActionBarTitleEnd = tvActionBarTitleEnd;
        this.pager = viewPager;
    }

    /**
     * Passes the default binding component.
     */
    public static ActivityHomeBinding inflate(LayoutInflater layoutInflater) {
        return inflateWith(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeBinding inflateWith(LayoutInflater layoutInflater, Object bindingComponent) {
        // No parent and attachToParent false. The caller must place the root itself, for example
        // with setContentView.
        return (ActivityHomeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_home, null, false, bindingComponent);
    }

    /**
     * Setters only store the value and mark it dirty. View updates are deferred until the next
     * bindings pass.
     */
    public abstract void setItemClickListener(View.OnClickListener onClickListener);

    /**
     * One listener shared by the toolbar, tabs, banner and header views. The subclass tags the
     * tabs so clicks can be told apart.
     */
    public abstract void setMenuClickListener(View.OnClickListener onClickListener);

    /**
     * Passing a new observable moves the change registration to it. Passing null makes the
     * selection read as 0.
     */
    public abstract void setSelectionObservable(ObservableInt observableInt);

    /**
     * Passing null makes the state read as 0.
     */
    public abstract void setStateObservable(ObservableInt observableInt);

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
