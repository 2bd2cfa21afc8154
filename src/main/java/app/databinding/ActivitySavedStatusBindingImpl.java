/*
 * Concrete binding for the saved statuses screen. It maps seventeen view slots and tags the three
 * tabs so one shared listener can tell them apart. Changes are tracked in a dirty mask: 1 for the
 * included actions binding, 2 for the model, 4 for the click listener and 8 for a full rebind.
 * Setters and change callbacks set bits under the lock and request a rebind. executeBindings takes
 * the mask, reads the model's current int, sets the listener on five views, shows one of three
 * dividers, tints the matching label, and then runs the nested actions binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import app.R;
import app.statussaver.ViewTintUtils;

public class ActivitySavedStatusBindingImpl extends ActivitySavedStatusBinding {
  /**
   * Seventeen slots: 0 the root, 1 the header, 2 to 12 the tabs, labels, dividers, banner card and
   * delete button, 13 the included binding, and 14 to 16 views found by id.
   */
  private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(17);

  private static final SparseIntArray viewsWithIds;

  static {
    // The included layout sits under slot 1 (headerContainer), and its binding lands in slot 13,
    // which becomes actionsInclude.
    includes.setIncludes(1, new String[] {"layout_toolbar"}, new int[] {13}, new int[] {R.layout.layout_toolbar});
    viewsWithIds = new SparseIntArray();
    // These views are found by their ids rather than by binding tags, so they get no setTag call
    // in the constructor.
    viewsWithIds.put(R.id.viewPager, 14);
    viewsWithIds.put(R.id.frameLayout, 15);
    viewsWithIds.put(R.id.linearLayout, 16);
  }

  private final RelativeLayout rootLayout;

  private final LinearLayout headerContainer;

  private final View dividerThree;

  private final AppCompatTextView labelOne;

  private final View dividerOne;

  private final AppCompatTextView labelTwo;

  private final View dividerTwo;

  private final AppCompatTextView labelThree;

  /**
   * The constructor's invalidateAll overwrites this start value with 8.
   */
  private long dirtyFlags = -1L;

  public ActivitySavedStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
  }

  private ActivitySavedStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: 0 is actionsInclude and 1 is the model, matching onFieldChange and the
    // registration in setModel.
    super(bindingComponent, root, 2, (MaterialCardView) bindings[11], (FrameLayout) bindings[15], (FrameLayout) bindings[2], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (AppCompatImageView) bindings[12], (LinearLayout) bindings[16], (LayoutToolbarBinding) bindings[13], (ViewPager2) bindings[14]);

    this.bannerCard.setTag(null);
    // The tabs share one listener, and these string tags let it tell them apart.
    this.tabImages.setTag("0");
    // Tag order differs from field order: stickers is "2" and videos is "1". Matching the divider
    // mapping, value 1 lights dividerTwo and labelTwo, which take slots 7 and 6 right after
    // tabVideos at slot 5.
    this.tabStickers.setTag("2");
    this.tabVideos.setTag("1");
    this.deleteButton.setTag(null);

    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.headerContainer = (LinearLayout) bindings[1];
    this.headerContainer.setTag(null);
    this.dividerThree = (View) bindings[10];
    this.dividerThree.setTag(null);
    this.labelOne = (AppCompatTextView) bindings[3];
    this.labelOne.setTag(null);
    this.dividerOne = (View) bindings[4];
    this.dividerOne.setTag(null);
    this.labelTwo = (AppCompatTextView) bindings[6];
    this.labelTwo.setTag(null);
    this.dividerTwo = (View) bindings[7];
    this.dividerTwo.setTag(null);
    this.labelThree = (AppCompatTextView) bindings[9];
    this.labelThree.setTag(null);
    // Makes actionsInclude a child of this binding, so its rebind requests are routed through this
    // one.
    setContainedBinding(this.actionsInclude);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // The nested binding is asked only after the lock is released.
    if (actionsInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 8 alone is enough, because it passes both the 0xa and the 0xc tests in
      // executeBindings.
      dirtyFlags = 8L;
    }
    actionsInclude.invalidateAll();
    requestRebind();
  }

  /**
   * Only fieldId 0 sets bit 2. With bit 2 set, the next pass re-reads the model value but does not
   * reapply the listener.
   */
  private boolean onModelChanged(ObservableInt model, int fieldId) {
    switch (fieldId) {
    case 0:
      synchronized(this) {
        dirtyFlags |= 2L;
      }
    return true;
  }
  return false;
}

private boolean onActionsChanged(LayoutToolbarBinding actionsInclude, int fieldId) {
  switch (fieldId) {
  case 0:
    synchronized(this) {
      dirtyFlags |= 1L;
    }
    return true;
  }
  return false;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  switch (localFieldId) {
  case 0 :
    {
      return onActionsChanged((LayoutToolbarBinding) object, fieldId);
    }
  case 1 :
    {
      return onModelChanged((ObservableInt) object, fieldId);
    }
  }
  return false;
}

@Override
public void setClickListener(OnClickListener ClickListener) {
  this.mClickListener = ClickListener;
  synchronized(this)  {
    dirtyFlags |= 4L;
  }
  notifyPropertyChanged(11);
  super.requestRebind();
}

@Override
public void setModel(ObservableInt Model) {
  // Registering under local field 1 replaces whatever was registered there, so value changes on
  // the new model reach onModelChanged through onFieldChange case 1.
  updateRegistration(1, Model);
  this.mModel = Model;
  synchronized(this)  {
    dirtyFlags |= 2L;
  }
  // The same id that setVariable routes to this setter.
  notifyPropertyChanged(17);
  super.requestRebind();
}

@Override
public boolean setVariable(int variableId, Object variable) {
  if (variableId == 11) {
    setClickListener((OnClickListener) variable);
  } else if (variableId == 17) {
    setModel((ObservableInt) variable);
  } else {
    return false;
  }
  return true;
}

@Override
protected void executeBindings() {
  long dirtyFlags = 0;
  synchronized(this) {
    // Taking and zeroing the mask under the lock means a change made during the pass sets a new
    // bit and gets its own pass.
    dirtyFlags = this.dirtyFlags;
    this.dirtyFlags = 0;
  }
  OnClickListener ClickListener = mClickListener;
  // Read once, so the whole pass works from one reference even if setModel runs meanwhile.
  ObservableInt viewModel = mModel;
  int viewModelGetActiveValue = 0;


  boolean viewModelGetActiveValueEqualsInt2 = false;

  boolean viewModelGetActiveValueEqualsInt0 = false;

  boolean viewModelGetActiveValueEqualsInt1 = false;

  int dividerThreeVisibility = 0;

  int dividerOneVisibility = 0;

  int dividerTwoVisibility = 0;
  // 0xa is bits 2 and 8: a model change or a full rebind. Listener-only passes skip the model
  // entirely.
  if ((dirtyFlags & 0xaL) != 0) {
    // A null model leaves the value at 0, so it lights dividerOne and tints labelOne just as a
    // model holding 0 would.
    if (viewModel != null) {
      viewModelGetActiveValue = viewModel.get();
    }
    // At most one of the three flags is true; for a value such as 5 all three are false.
    viewModelGetActiveValueEqualsInt2 = (viewModelGetActiveValue)==(2);

    viewModelGetActiveValueEqualsInt0 = (viewModelGetActiveValue)==(0);

    viewModelGetActiveValueEqualsInt1 = (viewModelGetActiveValue)==(1);
    if((dirtyFlags & 0xaL) != 0) {
      if(viewModelGetActiveValueEqualsInt2) {
        dirtyFlags |= 0x200L;
        }
      else {
        dirtyFlags |= 0x100L;
        }
      }
      if((dirtyFlags & 0xaL) != 0) {
        if(viewModelGetActiveValueEqualsInt0) {
          dirtyFlags |= 0x80L;
          }
        else {
          dirtyFlags |= 0x40L;
          }
        }
        if((dirtyFlags & 0xaL) != 0) {
          if(viewModelGetActiveValueEqualsInt1) {
            dirtyFlags |= 0x20L;
            }
          else {
            dirtyFlags |= 0x10L;
            }
          }
          // Each value shows one divider and tints one label. 0 shows dividerOne and tints
          // labelOne; 1 shows dividerTwo and tints labelTwo; 2 shows dividerThree and tints
          // labelThree. Any other value hides all three dividers and passes false for every label.
          dividerThreeVisibility = viewModelGetActiveValueEqualsInt2? View.VISIBLE: View.GONE;
          dividerOneVisibility = viewModelGetActiveValueEqualsInt0? View.VISIBLE: View.GONE;
          dividerTwoVisibility = viewModelGetActiveValueEqualsInt1? View.VISIBLE: View.GONE;
        }

        // 0xc is bits 4 and 8. Example: a model-only change leaves the mask at 2, and 2 & 0xc = 0,
        // so the listeners are not set again.
        if ((dirtyFlags & 0xcL) != 0) {
          this.bannerCard.setOnClickListener(ClickListener);
          this.tabImages.setOnClickListener(ClickListener);
          this.tabStickers.setOnClickListener(ClickListener);
          this.tabVideos.setOnClickListener(ClickListener);
          this.deleteButton.setOnClickListener(ClickListener);
        }
        // This uses the values computed under the same 0xa test; when the test fails, the dividers
        // and labels are left as they were.
        if ((dirtyFlags & 0xaL) != 0) {
          this.dividerThree.setVisibility(dividerThreeVisibility);
          // Every label gets an explicit true or false on each model pass, not just the newly
          // active one. Example: value 1 gives labelOne false, labelTwo true and labelThree false.
          ViewTintUtils.setTextColorTheme(labelOne, viewModelGetActiveValueEqualsInt0);
          this.dividerOne.setVisibility(dividerOneVisibility);
          ViewTintUtils.setTextColorTheme(labelTwo, viewModelGetActiveValueEqualsInt1);
          this.dividerTwo.setVisibility(dividerTwoVisibility);
          ViewTintUtils.setTextColorTheme(labelThree, viewModelGetActiveValueEqualsInt2);
        }
        // Runs on every pass, after this binding's own views.
        executeBindingsOn(actionsInclude);
      }
    }
