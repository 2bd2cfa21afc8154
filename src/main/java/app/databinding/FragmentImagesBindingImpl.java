/*
 * Binds the fragment_images layout: it keeps an observable has-items flag and a nullable selected
 * index, and turns them into view state on each rebind. Setters and the flag's change callback
 * only OR bits into dirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the lock and runs only the blocks whose masks they hit. The flag switches between an
 * empty-state layout and the swipe-refresh list, the index picks the icon and title resources, and
 * the included progress layout is executed after both.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.statussaver.ViewTintUtils;
import androidx.appcompat.content.res.AppCompatResources;
import app.R;

/**
 * Dirty bits: 0x1 is hasItems, 0x2 is the included progress binding, 0x4 is the selected index and
 * 0x10 is a full invalidation. Bits 0x20 to 0x1000 only record which branch was taken.
 */
public class FragmentImagesBindingImpl extends FragmentImagesBinding {

  /**
   * Seven view slots; slot 0, the root, includes layout_progress, whose binding lands in slot 5.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(
        0,
        new String[] {"layout_progress"},
        new int[] {5},
        new int[] {R.layout.layout_progress});
    sViewsWithIds = new SparseIntArray();
    // The recycler view is located by id rather than by tag, into slot 6, which is why the
    // constructor does not clear its tag.
    sViewsWithIds.put(R.id.recycler_view, 6);
  }

  // views
  private final RelativeLayout rootLayout;

  private final LinearLayout emptyLayout;

  private final AppCompatImageView iconView;

  private final AppCompatTextView titleView;

  @Override
  public void setHasItems(ObservableBoolean hasItems) {
    // Registers the flag as local field 0, so a later set() on it reaches onFieldChange(0, ...)
    // and marks 0x1 without this setter running again; passing a new flag replaces the old
    // registration.
    updateRegistration(0, hasItems);

    this.hasItems = hasItems;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Id 4 is the same id setVariable routes to this setter, so property listeners on this binding
    // learn that the variable changed.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  /**
   * The index is a plain Integer with no observer, so a new value reaches the views only through
   * this setter or setVariable(18, ...).
   */
  @Override
  public void setSelectedIndex(Integer selectedIndex) {

    this.selectedIndex = selectedIndex;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than 4 or 18 returns false and changes nothing; a value of the wrong type fails
    // at the cast.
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
   * Starts with every bit set; the constructor's invalidateAll then replaces this with the 0x10
   * bit before the first rebind.
   */
  private long dirtyFlags = -1L;

  public FragmentImagesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: the hasItems flag (0) and the included progress binding (1).
    super(bindingComponent, root, 2
        , (LayoutProgressBinding) bindings[5]
        , (RecyclerView) bindings[6]
        , (SwipeRefreshLayout) bindings[4]
        );
    // Links the included binding to this one as a contained child, so its rebind requests go
    // through this binding, whose executeBindings ends by running it.
    this.setContainedBinding(this.progressBinding);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tags mapBindings used to find each view once the view is stored.
    this.rootLayout.setTag(null);
    this.emptyLayout = (LinearLayout) bindings[1];
    this.emptyLayout.setTag(null);
    this.iconView = (AppCompatImageView) bindings[2];
    this.iconView.setTag(null);
    this.titleView = (AppCompatTextView) bindings[3];
    this.titleView.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit counts as pending; the included layout is asked only when this binding's own bits
      // are all clear.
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
      // 0x10 is in both the 0x11 and 0x14 masks, so a full invalidation reruns both the hasItems
      // block and the selection block.
      dirtyFlags = 0x10L;
    }
    // Invalidating the include as well makes the first or a forced rebind refresh the progress
    // views too.
    progressBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHasItems((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeProgressBinding((LayoutProgressBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHasItems(ObservableBoolean hasItems, int fieldId) {
    // ObservableBoolean.set reports field id 0; any other id returns false and triggers no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgressBinding(LayoutProgressBinding progressBinding, int fieldId) {
    // A whole-binding change of the include marks 0x2, so hasPendingBindings reports work to do.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing together under the lock means a setter running during the rest of this
      // method sets fresh bits for the next pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean hasItems = this.hasItems;
    Integer selectedIndex = this.selectedIndex;
    int emptyLayoutVisibility = 0;
    Drawable iconDrawable = null;
    int selectedIndexValue = 0;
    java.lang.String titleString = null;
    boolean hasItemsValue = false;
    boolean isIndexOne = false;
    int swipeRefreshVisibility = 0;

    // Example: setHasItems(flag) with the flag true sets 0x1; 0x1 & 0x11 is nonzero, so
    // emptyLayout becomes GONE and swipeRefresh VISIBLE, while 0x1 & 0x14 is zero and the icon and
    // title stay as they were.
    if ((dirtyFlags & 0x11L) != 0) {

        // A null flag reads as false: emptyLayout visible, swipe refresh gone.
        if (hasItems != null) {
          hasItemsValue = hasItems.get();
        }
        if((dirtyFlags & 0x11L) != 0) {
          if(hasItemsValue) {
              dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
          }
          else {
              dirtyFlags |= 0x20L;
                dirtyFlags |= 0x80L;
          }
        }

        // The two visibilities are always opposite. hasItems hides emptyLayout and shows
        // swipeRefresh, never both at once.
        emptyLayoutVisibility = ((hasItemsValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        swipeRefreshVisibility = ((hasItemsValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x14L) != 0) {

        // safeUnbox turns null into 0, and only exactly 1 chooses the index-one icon and title;
        // null, 0, 2 or -1 all get the defaults.
        selectedIndexValue = ViewDataBinding.safeUnbox(selectedIndex);
        isIndexOne = (selectedIndexValue)==(1);

        if ((dirtyFlags & 0x14L) != 0) {
            if(isIndexOne) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
            }
        }

        iconDrawable = AppCompatResources.getDrawable(iconView.getContext(), ((isIndexOne) ? (R.drawable.icon_index_one) : (R.drawable.icon_default)));
        if (isIndexOne) {
                titleString = titleView.getResources().getString(R.string.title_index_one);
        }
        else {
                titleString = titleView.getResources().getString(R.string.title_default);
        }
    }
    if ((dirtyFlags & 0x11L) != 0) {

      // Views are written only after every value is computed, and only for blocks whose bits were
      // set, so an unrelated change leaves them untouched.
      this.emptyLayout.setVisibility(emptyLayoutVisibility);
      this.swipeRefresh.setVisibility(swipeRefreshVisibility);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      ViewTintUtils.setImageSource(this.iconView, iconDrawable);
      TextViewBindingAdapter.setText(this.titleView, titleString);
    }
    // The included progress binding is executed last, after this layout's own views.
    executeBindingsOn(progressBinding);
  }
}
