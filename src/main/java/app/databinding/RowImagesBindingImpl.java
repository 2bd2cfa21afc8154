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
 * Dirty bits: 0x1 listener, 0x2 isVisible, 0x4 item, 0x8 badgeCount, 0x10 full rebind. Each view
 * group is rebuilt when its own bit or 0x10 is set.
 */
public class RowImagesBindingImpl extends RowImagesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 6 and 7 are found by view ID. The others come from binding tags, which the
        // constructor clears.
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.imageThird, 7);
    }

    // views
    private final AppCompatImageView previewImage;
    private final AppCompatImageView playImage;
    private long mDirtyFlags = -1L;

    public RowImagesBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private RowImagesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 maps to imageFirst, 4 to imageSecond, 7 to imageThird and 5 to imageFourth. Slots
        // 2 and 3 are kept here as previewImage and playImage.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0],
                (MaterialCardView) bindings[6],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[5]
        );
        this.cardRoot.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageFourth.setTag(null);
        this.previewImage = (AppCompatImageView) bindings[2];
        this.previewImage.setTag(null);
        this.playImage = (AppCompatImageView) bindings[3];
        this.playImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside every mask in executeBindings (0x11, 0x12, 0x14, 0x18), so a full
            // invalidate rebinds every view.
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
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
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
    public void setBadgeCount(Integer _badgeCount) {
        this.badgeCount = _badgeCount;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setItem((FileModel) variable);
        } else if (variableId == 3) {
            setIsVisible((Boolean) variable);
        } else if (variableId == 11) {
            setClickListener((View.OnClickListener) variable);
        } else if (variableId == 18) {
            setBadgeCount((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and clear under the lock, so a setter that runs during binding schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        Boolean isVisible = this.isVisible;
        FileModel item = this.item;
        Integer badgeCount = this.badgeCount;
        int previewImageVisibility = 0;

        long visibleDirtyFlags = dirtyFlags & 0x12L;
        int imageSecondVisibility;
        if (visibleDirtyFlags != 0) {
            // A null isVisible counts as false, which hides imageSecond and playImage with 8
            // (GONE).
            boolean isVisibleBoolean = ViewDataBinding.safeUnbox(isVisible);
            if (visibleDirtyFlags != 0) {
                dirtyFlags |= isVisibleBoolean ? 0x400L : 0x200L;
            }
            if (!isVisibleBoolean) {
                imageSecondVisibility = 8;
            } else {
                imageSecondVisibility = 0;
            }
        } else {
            imageSecondVisibility = 0;
        }

        long itemDirtyFlags = dirtyFlags & 0x14L;
        Drawable drawableMain;
        if (itemDirtyFlags != 0) {
            boolean itemSelected;
            // A null item counts as unselected and shows the unselected drawable.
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
                // The drawable is resolved through imageSecond's context, so it follows that
                // view's theme.
                context = this.imageSecond.getContext();
                drawableRes = R.drawable.ic_selected;
            } else {
                context = this.imageSecond.getContext();
                drawableRes = R.drawable.ic_unselected;
            }
            drawableMain = AppCompatResources.getDrawable(context, drawableRes);
        } else {
            drawableMain = null;
        }

        long badgeDirtyFlags = dirtyFlags & 0x18L;
        String previewItem;
        if (badgeDirtyFlags != 0) {
            int badgeCountInt = ViewDataBinding.safeUnbox(badgeCount);
            // Only a count of exactly 1 switches to the video state. Null unboxes to 0, so 0, 2 or
            // null give "preview" and hide previewImage.
            boolean shouldPlay = badgeCountInt == 1;
            if (badgeDirtyFlags != 0) {
                if (shouldPlay) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
            }
            previewItem = shouldPlay ? "previewVideo" : "preview";
            // For example, a count of 1 gives VISIBLE (0), and any other count gives GONE (8).
            previewImageVisibility = shouldPlay ? 0 : 8;
        } else {
            previewItem = null;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // transition names need API 21
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.imageFirst.setTransitionName(previewItem);
            }
            this.previewImage.setVisibility(previewImageVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            ViewTintUtils.setImageSource(this.imageSecond, drawableMain);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // playImage always shares imageSecond's visibility.
            this.imageSecond.setVisibility(imageSecondVisibility);
            this.playImage.setVisibility(imageSecondVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // imageFourth is the only view in this layout that receives the click listener.
            this.imageFourth.setOnClickListener(clickListener);
        }
    }
}
