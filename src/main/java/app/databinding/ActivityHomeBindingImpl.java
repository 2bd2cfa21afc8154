/*
 * Concrete binding for the home layout: it locates views once through mapBindings, then records in
 * a bit set what changed and applies only those parts in executeBindings. Setters and observable
 * callbacks set bits under the object lock and call requestRebind. executeBindings takes and
 * clears the bits, derives the icon drawables from the selection index and the tab highlight and
 * divider visibility from the state index, attaches the two listeners to their views, and finally
 * runs the two included bindings. The constructor's invalidateAll makes the first pass bind
 * everything.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import app.R;
import app.statussaver.ViewTintUtils;

/**
 * Binding for activity_home. Bits in dirtyFlags: 1 selection, 2 state, 4 toolbarBinding change, 8
 * optionsPanel change, 16 item listener, 32 menu listener, 64 invalidate-all. Each branch mask in
 * executeBindings includes bit 64, so invalidateAll reruns every branch.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {
    /**
     * Describes where the two included layouts sit, so mapBindings can create their bindings in
     * slots 28 and 29.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps views found by resource id rather than by binding tag to their slots in the bindings
     * array. These views carry no expressions, so they are only cast and stored.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * These views come from slots 1 to 20. They carry binding expressions but need no public
     * field, so they are kept here for executeBindings.
     */
    private final View thirdDivider;
    private final AppCompatImageView firstIcon;
    private final AppCompatTextView firstTab;
    private final LinearLayout headerContainer;
    private final View firstDivider;
    private final AppCompatImageView secondIcon;
    private final AppCompatTextView secondTab;
    private final View secondDivider;
    private final AppCompatImageView thirdIcon;
    private final AppCompatTextView thirdTab;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 64 before the first
     * pass.
     */
    private long dirtyFlags = -1;

    static {
        // There are 47 slots: 0 to 29 for tagged views and the two includes, and 30 to 46 for the
        // id-only views below. The include under slot 1 (headerContainer) fills slot 28, and the
        // one under slot 13 (coordinatorLayout) fills slot 29.
        includedLayouts = new ViewDataBinding.IncludedLayouts(47);
        includedLayouts.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{28}, new int[]{R.layout.layout_toolbar});
        includedLayouts.setIncludes(13, new String[]{"layout_add_sticker_options"}, new int[]{29}, new int[]{R.layout.layout_add_sticker_options});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.viewPager, 30);
        viewsWithIds.put(R.id.tabSettings, 31);
        viewsWithIds.put(R.id.llMainActionBar, 32);
        viewsWithIds.put(R.id.rlNormal, 33);
        viewsWithIds.put(R.id.Nsv, 34);
        viewsWithIds.put(R.id.tabRecent, 35);
        viewsWithIds.put(R.id.ivActionBarRecent, 36);
        viewsWithIds.put(R.id.ivActionBarSettings, 37);
        viewsWithIds.put(R.id.tvActionBarTitleEnd, 38);
        viewsWithIds.put(R.id.tvActionBarTitle, 39);
        viewsWithIds.put(R.id.ivActionBarDocsEnd, 40);
        viewsWithIds.put(R.id.ivActionBarThrash, 41);
        viewsWithIds.put(R.id.ivActionBarSettingsEnd, 42);
        viewsWithIds.put(R.id.ivActionBarThrashEnd, 43);
        viewsWithIds.put(R.id.ivActionBarFav, 44);
        viewsWithIds.put(R.id.ivActionBarRecentEnd, 45);
        viewsWithIds.put(R.id.ivActionBarFavEnd, 46);
    }

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree once and returns the views indexed by slot. The
        // private constructor then casts each slot to its expected type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 47, includedLayouts, viewsWithIds));
    }

    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, slot 0 is
        // the drawer root, slot 28 the toolbar include and slot 30 the pager. localFieldCount 4
        // provides observable slots 0 to 3 for onFieldChange.
        super(bindingComponent, view, 4, (LayoutAddStickerOptionsBinding) bindings[29], (View) bindings[14], (CoordinatorLayout) bindings[13], (MaterialCardView) bindings[11], (DrawerLayout) bindings[0], (FrameLayout) bindings[35], (FrameLayout) bindings[31], (FrameLayout) bindings[2], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (AppCompatImageView) bindings[36], (AppCompatImageView) bindings[37], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[41], (AppCompatImageView) bindings[44], (AppCompatImageView) bindings[45], (AppCompatImageView) bindings[42], (AppCompatImageView) bindings[40], (AppCompatImageView) bindings[43], (AppCompatImageView) bindings[46], (LinearLayout) bindings[32], (LinearLayout) bindings[19], (ScrollView) bindings[34], (LinearLayout) bindings[15], (LinearLayout) bindings[17], (RelativeLayout) bindings[33], (RelativeLayout) bindings[22], (RelativeLayout) bindings[25], (RelativeLayout) bindings[26], (RelativeLayout) bindings[23], (RelativeLayout) bindings[21], (RelativeLayout) bindings[24], (RelativeLayout) bindings[27], (LayoutToolbarBinding) bindings[28], (AppCompatTextView) bindings[39], (AppCompatTextView) bindings[38], (ViewPager2) bindings[30]);
        // Links the included binding to this one, so that its rebind requests are driven through
        // this parent.
        setContainedBinding(this.optionsPanel);
        // Clears the binding tags that mapBindings used to find these views.
        this.overlay.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.bannerCard.setTag(null);
        this.drawerLayout.setTag(null);
        // The three tabs share menuListener. These string tags are all that tells them apart: images
        // "0", videos "1", stickers "2".
        this.tabImages.setTag("0");
        this.tabStickers.setTag("2");
        this.tabVideos.setTag("1");
        this.deleteButton.setTag(null);
        this.otherAppOption.setTag(null);
        this.whatsAppOption.setTag(null);
        this.whatsAppBusinessOption.setTag(null);
        this.headerContainer = (LinearLayout) bindings[1];
        this.headerContainer.setTag(null);
        this.thirdDivider = (View) bindings[10];
        this.thirdDivider.setTag(null);
        this.firstIcon = (AppCompatImageView) bindings[16];
        this.firstIcon.setTag(null);
        this.secondIcon = (AppCompatImageView) bindings[18];
        this.secondIcon.setTag(null);
        this.thirdIcon = (AppCompatImageView) bindings[20];
        this.thirdIcon.setTag(null);
        this.firstTab = (AppCompatTextView) bindings[3];
        this.firstTab.setTag(null);
        this.firstDivider = (View) bindings[4];
        this.firstDivider.setTag(null);
        this.secondTab = (AppCompatTextView) bindings[6];
        this.secondTab.setTag(null);
        this.secondDivider = (View) bindings[7];
        this.secondDivider.setTag(null);
        this.thirdTab = (AppCompatTextView) bindings[9];
        this.thirdTab.setTag(null);
        this.rlHowToUse.setTag(null);
        this.rlPrivacyPolicy.setTag(null);
        this.rlMoreApps.setTag(null);
        this.rlRateUs.setTag(null);
        this.rlTerms.setTag(null);
        this.rlShareApp.setTag(null);
        this.rlSavedStatuses.setTag(null);
        setContainedBinding(this.toolbarBinding);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it again
        // from the view.
        setRootTag(view);
        // Marks everything dirty and schedules the first full pass. Without this call, nothing is
        // applied until a setter runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarBinding.hasPendingBindings() || this.optionsPanel.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        this.toolbarBinding.invalidateAll();
        this.optionsPanel.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    return onChangeOptionsPanel((LayoutAddStickerOptionsBinding) object, fieldId);
                }
                return onChangeToolbarBinding((LayoutToolbarBinding) object, fieldId);
            }
            return onChangeStateObservable((ObservableInt) object, fieldId);
        }
        return onChangeSelectionObservable((ObservableInt) object, fieldId);
    }

    private boolean onChangeSelectionObservable(ObservableInt observable, int fieldId) {
        // An ObservableInt reports a set() as a whole-object change with fieldId 0. Returning true
        // lets the base class schedule a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateObservable(ObservableInt observable, int fieldId) {
        // Same rule as for selection, but marks bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbarBinding(LayoutToolbarBinding toolbarBinding, int fieldId) {
        // Same rule, marking bit 4. No branch in executeBindings tests bit 4 on its own.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOptionsPanel(LayoutAddStickerOptionsBinding optionsPanel, int fieldId) {
        // Same rule, marking bit 8. No branch in executeBindings tests bit 8 on its own.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItemClickListener(View.OnClickListener onClickListener) {
        // Only the field and bit 16 change here. The listener reaches the rl rows in the next
        // executeBindings pass, not immediately.
        this.itemClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        // 10 is this variable's id, and setVariable maps the same id back to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setMenuClickListener(View.OnClickListener onClickListener) {
        this.menuClickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSelectionObservable(ObservableInt observable) {
        // This call must come before the assignment. It drops the listener on the previous
        // observable and, for a non-null one, listens on the new one under slot 0, which
        // onFieldChange routes back to bit 1.
        updateRegistration(0, observable);
        this.selectionObservable = observable;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setStateObservable(ObservableInt observable) {
        // Same as setSelectionObservable, using observable slot 1 and dirty bit 2.
        updateRegistration(1, observable);
        this.stateObservable = observable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 10) {
            setItemClickListener((View.OnClickListener) variable);
        } else if (variableId == 11) {
            setMenuClickListener((View.OnClickListener) variable);
        } else if (variableId == 16) {
            setSelectionObservable((ObservableInt) variable);
        } else if (variableId == 17) {
            setStateObservable((ObservableInt) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirty;
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and schedules another pass, rather than being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableInt selection = this.selectionObservable;
        ObservableInt state = this.stateObservable;
        View.OnClickListener itemListener = this.itemClickListener;
        View.OnClickListener menuListener = this.menuClickListener;
        // Icons follow the selected index; tab texts and dividers follow the state index.
        long selectionDirty = dirty & 0x41L;
        Drawable firstIconDrawable;
        Drawable secondIconDrawable;
        Drawable thirdIconDrawable;
        // The mask 0x41 is bit 1 (selection) or bit 64 (invalidate-all).
        if (selectionDirty != 0L) {
            int selected;
            // A null observable reads as index 0, so the first icon shows as selected. With
            // selected 1, the second icon gets icon_selected and the first and third get
            // icon_unselected. A value outside 0 to 2 leaves all three unselected.
            if (selection != null) {
                selected = selection.get();
            } else {
                selected = 0;
            }
            boolean thirdSelected = selected == 2;
            boolean firstSelected = selected == 0;
            boolean secondSelected = selected == 1;
            if (selectionDirty != 0L) {
                dirty |= thirdSelected ? 256L : 128L;
            }
            if ((dirty & 0x41L) != 0L) {
                dirty |= firstSelected ? 4096L : 2048L;
            }
            if ((dirty & 0x41L) != 0L) {
                dirty |= secondSelected ? 1024L : 512L;
            }
            Context context;
            int drawableId;
            if (thirdSelected) {
                context = this.thirdIcon.getContext();
                drawableId = R.drawable.icon_selected;
            } else {
                context = this.thirdIcon.getContext();
                drawableId = R.drawable.icon_unselected;
            }
            // Each drawable is resolved with its own icon view's context.
            thirdIconDrawable = AppCompatResources.getDrawable(context, drawableId);
            if (firstSelected) {
                context = this.firstIcon.getContext();
                drawableId = R.drawable.icon_selected;
            } else {
                context = this.firstIcon.getContext();
                drawableId = R.drawable.icon_unselected;
            }
            firstIconDrawable = AppCompatResources.getDrawable(context, drawableId);
            if (secondSelected) {
                context = this.secondIcon.getContext();
                drawableId = R.drawable.icon_selected;
            } else {
                context = this.secondIcon.getContext();
                drawableId = R.drawable.icon_unselected;
            }
            secondIconDrawable = AppCompatResources.getDrawable(context, drawableId);
        } else {
            // These nulls are placeholders only. The icon block below runs under the same 0x41
            // mask, so they are never applied.
            thirdIconDrawable = null;
            secondIconDrawable = null;
            firstIconDrawable = null;
        }
        long stateDirty = dirty & 0x42L;
        boolean firstActive;
        boolean secondActive;
        boolean thirdActive;
        int firstActiveVisibility;
        int secondActiveVisibility;
        int thirdActiveVisibility;
        // The mask 0x42 is bit 2 (state) or bit 64.
        if (stateDirty != 0L) {
            int current;
            // A null state reads as 0, which makes the first tab active.
            if (state != null) {
                current = state.get();
            } else {
                current = 0;
            }
            firstActive = current == 0;
            thirdActive = current == 2;
            secondActive = current == 1;
            if (stateDirty != 0L) {
                dirty |= firstActive ? 65536L : 32768L;
            }
            if ((dirty & 0x42L) != 0L) {
                dirty |= thirdActive ? 262144L : 131072L;
            }
            if ((dirty & 0x42L) != 0L) {
                dirty |= secondActive ? 16384L : 8192L;
            }
            // The divider of the active tab is VISIBLE and the others are GONE, so hidden dividers
            // take no layout space.
            firstActiveVisibility = firstActive ? View.VISIBLE : View.GONE;
            secondActiveVisibility = secondActive ? View.VISIBLE : View.GONE;
            thirdActiveVisibility = thirdActive ? View.VISIBLE : View.GONE;
        } else {
            // These are placeholders only. The block that applies them tests the same 0x42 mask,
            // so they are never used.
            firstActive = false;
            secondActiveVisibility = 0;
            thirdActive = false;
            firstActiveVisibility = 0;
            secondActive = false;
            thirdActiveVisibility = 0;
        }
        // The mask 0x50 is bit 16 (item listener) or bit 64.
        long itemDirty = dirty & 0x50L;
        // The mask 0x60 is bit 32 (menu listener) or bit 64. A null menuListener clears the
        // listener on each of these views.
        if ((dirty & 0x60L) != 0L) {
            this.overlay.setOnClickListener(menuListener);
            this.bannerCard.setOnClickListener(menuListener);
            this.tabImages.setOnClickListener(menuListener);
            this.tabStickers.setOnClickListener(menuListener);
            this.tabVideos.setOnClickListener(menuListener);
            this.deleteButton.setOnClickListener(menuListener);
            this.otherAppOption.setOnClickListener(menuListener);
            this.whatsAppOption.setOnClickListener(menuListener);
            this.whatsAppBusinessOption.setOnClickListener(menuListener);
        }
        if ((dirty & 0x42L) != 0L) {
            // Each divider follows its own tab. With state 1: secondTab is selected,
            // secondDivider is visible, and firstDivider and thirdDivider are gone. Out-of-range
            // state hides all dividers and selects no tab.
            this.thirdDivider.setVisibility(thirdActiveVisibility);
            ViewTintUtils.setTextColorTheme(this.firstTab, firstActive);
            this.firstDivider.setVisibility(firstActiveVisibility);
            ViewTintUtils.setTextColorTheme(this.secondTab, secondActive);
            this.secondDivider.setVisibility(secondActiveVisibility);
            ViewTintUtils.setTextColorTheme(this.thirdTab, thirdActive);
        }
        if ((dirty & 0x41L) != 0L) {
            // Applies the drawables chosen from the selection index above.
            ViewTintUtils.setImageSource(this.firstIcon, firstIconDrawable);
            ViewTintUtils.setImageSource(this.secondIcon, secondIconDrawable);
            ViewTintUtils.setImageSource(this.thirdIcon, thirdIconDrawable);
        }
        if (itemDirty != 0L) {
            // A null itemListener clears the listener on every rl row.
            this.rlHowToUse.setOnClickListener(itemListener);
            this.rlPrivacyPolicy.setOnClickListener(itemListener);
            this.rlMoreApps.setOnClickListener(itemListener);
            this.rlRateUs.setOnClickListener(itemListener);
            this.rlTerms.setOnClickListener(itemListener);
            this.rlShareApp.setOnClickListener(itemListener);
            this.rlSavedStatuses.setOnClickListener(itemListener);
        }
        // The included bindings run on every pass, after this binding's own views, whichever bits
        // were set.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.optionsPanel);
    }
}
