/*
 * Binds one image row: a thumbnail, a selection icon whose drawable follows the item's selected
 * state, a dim overlay, a play icon, and an overlay view that takes clicks. Each of the four
 * setters stores its variable, sets its dirty bit under the lock and requests a rebind;
 * setVariable routes numeric variable ids to those setters. executeBindings takes and clears the
 * bits and reads the variables once. It computes values only for the groups whose bits are set,
 * then applies each group under the same mask, so views whose inputs did not change are left
 * untouched.
 */
package app.databinding;

import app.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.FileModel;
import app.statussaver.ViewTintUtils;

import com.google.android.material.card.MaterialCardView;

/**
 * Dirty bits: 0x1 listener, 0x2 selectionMode, 0x4 item, 0x8 viewMode, 0x10 full rebind. Each view
 * group is rebuilt when its own bit or 0x10 is set.
 */
public class RowImagesBindingImpl extends RowImagesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 6 and 7, after the six tagged views in slots 0 to 5, which
        // is why mapBindings is given 8.
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.imageThird, 7);
    }

    // views
    private final AppCompatImageView playIcon;
    private final AppCompatImageView dimOverlay;
    /**
     * Starts fully set; the constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public RowImagesBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private RowImagesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 maps to thumbnailImage, 4 to selectIcon, 7 to imageThird and 5 to clickOverlay. Slots
        // 2 and 3 are kept here as playIcon and dimOverlay.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0],
                (MaterialCardView) bindings[6],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[5]
        );
        this.cardRoot.setTag(null);
        this.thumbnailImage.setTag(null);
        this.selectIcon.setTag(null);
        this.clickOverlay.setTag(null);
        this.playIcon = (AppCompatImageView) bindings[2];
        this.playIcon.setTag(null);
        this.dimOverlay = (AppCompatImageView) bindings[3];
        this.dimOverlay.setTag(null);
        // setRootTag lets the library find this binding from the root view; invalidateAll then
        // schedules the first full pass.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the bits with 0x10 is enough because every apply mask in executeBindings
            // includes 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        return false;
    }

    @Override
    public void setItem(FileModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 2, 3, 11 and 18 are the variable ids that setVariable maps back to these four setters.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewMode(Integer viewMode) {
        this.viewMode = viewMode;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            // A value of the wrong type for its id throws ClassCastException in the cast.
            setItem((FileModel) variable);
        } else if (variableId == 3) {
            setSelectionMode((Boolean) variable);
        } else if (variableId == 11) {
            setClickListener((View.OnClickListener) variable);
        } else if (variableId == 18) {
            setViewMode((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Reading each variable once keeps every view in this pass on the same value, even if a
        // setter runs meanwhile; that setter's bit brings another pass.
        Boolean selectionMode = this.selectionMode;
        FileModel item = this.item;
        Integer viewMode = this.viewMode;
        int playIconVisibility = 0;

        // 0x12 is the selectionMode bit plus the full-rebind bit. For example,
        // setSelectionMode(true) alone sets 0x2, so this group yields VISIBLE while the item and
        // viewMode groups are skipped.
        long visibleDirtyFlags = dirtyFlags & 0x12L;
        int selectIconVisibility;
        if (visibleDirtyFlags != 0) {
            // A null selectionMode counts as false, which hides selectIcon and dimOverlay.
            boolean selectionModeValue = ViewDataBinding.safeUnbox(selectionMode);
            if (visibleDirtyFlags != 0) {
                dirtyFlags |= selectionModeValue ? 0x400L : 0x200L;
            }
            if (!selectionModeValue) {
                selectIconVisibility = View.GONE;
            } else {
                selectIconVisibility = View.VISIBLE;
            }
        } else {
            selectIconVisibility = 0;
        }

        // A null item counts as unselected, which gives ic_unselected.
        long itemDirtyFlags = dirtyFlags & 0x14L;
        Drawable selectIconDrawable;
        if (itemDirtyFlags != 0) {
            boolean itemSelected;
            if (item != null) {
                itemSelected = item.isSelected();
            } else {
                itemSelected = false;
            }
            if (itemDirtyFlags != 0) {
                dirtyFlags |= itemSelected ? 0x40L : 0x20L;
            }
            Context context;
            int drawableRes;
            if (itemSelected) {
                // The drawable is resolved through selectIcon's context, so it follows that
                // view's theme.
                context = this.selectIcon.getContext();
                drawableRes = R.drawable.ic_selected;
            } else {
                context = this.selectIcon.getContext();
                drawableRes = R.drawable.ic_unselected;
            }
            selectIconDrawable = AppCompatResources.getDrawable(context, drawableRes);
        } else {
            // When this group is skipped the drawable stays null, but the apply step below uses
            // the same 0x14 mask, so that null never reaches selectIcon.
            selectIconDrawable = null;
        }

        // Example: setViewMode(1) alone sets 0x8, giving the transition name previewVideo and a
        // visible playIcon; setViewMode(2) gives preview and GONE.
        long viewModeDirtyFlags = dirtyFlags & 0x18L;
        String transitionName;
        if (viewModeDirtyFlags != 0) {
            int viewModeValue = ViewDataBinding.safeUnbox(viewMode);
            // Only a view mode of exactly 1 switches to the video state. Null unboxes to 0, so 0, 2 or
            // null give "preview" and hide playIcon.
            boolean isVideo = viewModeValue == 1;
            if (viewModeDirtyFlags != 0) {
                if (isVideo) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
            }
            transitionName = isVideo ? "previewVideo" : "preview";
            playIconVisibility = isVideo ? View.VISIBLE : View.GONE;
        } else {
            transitionName = null;
        }

        // playIconVisibility starts at 0 but is applied only under this mask, where the branch
        // above has always assigned it.
        if ((dirtyFlags & 0x18L) != 0) {
            // transition names need API 21
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.thumbnailImage.setTransitionName(transitionName);
            }
            this.playIcon.setVisibility(playIconVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewTintUtils.setImageSource(this.selectIcon, selectIconDrawable);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // dimOverlay always shares selectIcon's visibility.
            this.selectIcon.setVisibility(selectIconVisibility);
            this.dimOverlay.setVisibility(selectIconVisibility);
        }
        // 0x11 means a new listener or a full rebind; a null listener is applied as is.
        if ((dirtyFlags & 0x11L) != 0) {
            // clickOverlay is the only view in this layout that receives the click listener.
            this.clickOverlay.setOnClickListener(clickListener);
        }
    }
}
