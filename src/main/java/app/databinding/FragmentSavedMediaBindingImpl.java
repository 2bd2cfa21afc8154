/*
 * Binds the fragment_saved_media layout with a dirty-bit scheme: setters and the observable
 * has-items flag OR bits into dirtyFlags and request a rebind, and executeBindings snapshots and
 * clears them, then updates only the views whose masks match. The flag switches between an
 * empty-state layout and the recycler view, and the selected index chooses the icon, title and
 * subtitle together. The included progress layout is executed last, after this layout's own views.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.statussaver.ViewTintUtils;
import androidx.appcompat.content.res.AppCompatResources;
import app.R;

/**
 * Unlike FragmentImagesBindingImpl, this adds a subtitle and toggles the recycler view instead of
 * a swipe container. Bits also differ: 0x1 is the progress binding, 0x2 is hasItems, 0x8 is the selected index
 * and 0x10 is a full invalidation.
 */
public class FragmentSavedMediaBindingImpl extends FragmentSavedMediaBinding {

  /**
   * Seven slots; layout_progress is included from the root into slot 6.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(
        0,
        new String[] {"layout_progress"},
        new int[] {6},
        new int[] {R.layout.layout_progress});
    // No view is looked up by id, so mapBindings finds every bound view by its tag.
    sViewsWithIds = null;
  }

  // views
  private final RelativeLayout rootLayout;

  private final LinearLayout emptyLayout;

  private final AppCompatImageView iconView;

  private final AppCompatTextView titleView;

  private final AppCompatTextView subtitleView;

  @Override
  public void setHasItems(ObservableBoolean hasItems) {
    // The flag is registered as local field 1, matching onFieldChange, where case 1 routes to
    // onChangeHasItems and marks 0x2.
    updateRegistration(1, hasItems);

    this.hasItems = hasItems;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setSelectedIndex(Integer selectedIndex) {

    this.selectedIndex = selectedIndex;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 4 and 18 match the ones the setters pass to notifyPropertyChanged; any other id returns
    // false and leaves state unchanged.
    if (variableId == 4) {
      setHasItems((ObservableBoolean) variable);
    } else if (variableId == 18) {
      setSelectedIndex((Integer) variable);
    } else {
      return false;
    }
    return true;
  }

  /**
   * Every bit is set at first; invalidateAll in the constructor narrows it to 0x10.
   */
  private long dirtyFlags = -1L;

  public FragmentSavedMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentSavedMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 is the include and slot 5 is the recycler, the reverse of FragmentImagesBindingImpl.
    super(bindingComponent, root, 2
        , (LayoutProgressBinding) bindings[6]
        , (RecyclerView) bindings[5]
        );
    // Ties the include to this binding as a contained child, so its rebinds go through here; its
    // views are executed at the end of executeBindings.
    this.setContainedBinding(this.progressBinding);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.emptyLayout = (LinearLayout) bindings[1];
    this.emptyLayout.setTag(null);
    this.iconView = (AppCompatImageView) bindings[2];
    this.iconView.setTag(null);
    this.titleView = (AppCompatTextView) bindings[3];
    this.titleView.setTag(null);
    this.subtitleView = (AppCompatTextView) bindings[4];
    this.subtitleView.setTag(null);
    // The tags on the six bound views are cleared once each view is stored, and the root then gets
    // this binding as its tag.
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own bits are checked first under the lock; the included binding is asked only when none
      // are set.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (progressBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    // Also invalidates the include, so a full refresh reaches the progress views.
    progressBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids are swapped relative to the images binding: 0 is the include, 1 is the flag.
    switch (localFieldId) {
      case 0 :
        return onChangeProgressBinding((LayoutProgressBinding) object, fieldId);
      case 1 :
        return onChangeHasItems((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHasItems(ObservableBoolean hasItems, int fieldId) {
    // ObservableBoolean.set reports field id 0; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgressBinding(LayoutProgressBinding progressBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the bits together keeps a bit set by a concurrent setter for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean hasItems = this.hasItems;
    Integer selectedIndex = this.selectedIndex;
    int emptyLayoutVisibility = 0;
    int recyclerViewVisibility = 0;
    Drawable iconDrawable = null;
    int selectedIndexValue = 0;
    boolean hasItemsValue = false;
    java.lang.String subtitleString = null;
    java.lang.String titleString = null;
    boolean isIndexOne = false;

    // 0x12 is the hasItems bit or the invalidate bit.
    if ((dirtyFlags & 0x12L) != 0) {

        // A null flag reads as false: emptyLayout shown, recycler hidden.
        if (hasItems != null) {
          hasItemsValue = hasItems.get();
        }
        if((dirtyFlags & 0x12L) != 0) {
          if(hasItemsValue) {
              dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
          }
          else {
              dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
          }
        }

        // Always opposite: hasItems hides emptyLayout and shows recyclerView.
        emptyLayoutVisibility = ((hasItemsValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        recyclerViewVisibility = ((hasItemsValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // Example: setSelectedIndex(1) sets 0x8; 0x8 & 0x18 is nonzero, safeUnbox gives 1, and the
        // icon, title and subtitle all switch to their index-one resources. A null index unboxes
        // to 0 and gets all three defaults.
        selectedIndexValue = ViewDataBinding.safeUnbox(selectedIndex);
        isIndexOne = (selectedIndexValue)==(1);

        if ((dirtyFlags & 0x18L) != 0) {
            if(isIndexOne) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
            }
        }

        iconDrawable = AppCompatResources.getDrawable(iconView.getContext(), ((isIndexOne) ? (R.drawable.icon_index_one) : (R.drawable.icon_default)));
        if (isIndexOne) {
                subtitleString = subtitleView.getResources().getString(R.string.subtitle_index_one);
        }
        else {
                subtitleString = subtitleView.getResources().getString(R.string.subtitle_default);
        }
        if (isIndexOne) {
                titleString = titleView.getResources().getString(R.string.title_index_one);
        }
        else {
                titleString = titleView.getResources().getString(R.string.title_default);
        }
    }
    // Visibility is written only when hasItems or a full invalidation is pending.
    if ((dirtyFlags & 0x12L) != 0) {

      this.emptyLayout.setVisibility(emptyLayoutVisibility);
      this.recyclerView.setVisibility(recyclerViewVisibility);
    }
    // Icon, subtitle and title are written together from one isIndexOne value, so they always
    // match; visibility is left alone when only the index changed.
    if ((dirtyFlags & 0x18L) != 0) {

      ViewTintUtils.setImageSource(this.iconView, iconDrawable);
      TextViewBindingAdapter.setText(this.subtitleView, subtitleString);
      TextViewBindingAdapter.setText(this.titleView, titleString);
    }
    // The included progress binding runs after this layout's own views are set.
    executeBindingsOn(progressBinding);
  }
}
