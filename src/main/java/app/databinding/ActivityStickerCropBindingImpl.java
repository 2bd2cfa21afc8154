/*
 * Binds the sticker crop screen. It sets one click listener on five crop options, highlights one
 * of three shape options from an observable int, and forwards each pass to the included toolbar
 * and progress layouts. Setters store their value, set a dirty bit under the lock and request a
 * rebind; executeBindings later takes and clears those bits and updates only the view groups whose
 * masks match. The model and both included bindings sit in registration slots that onFieldChange
 * maps back to per-source handlers. The constructor assigns every view field before calling
 * invalidateAll, whose full pass writes to all of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.card.MaterialCardView;

import app.statussaver.ViewTintUtils;
import app.R;

/**
 * Binding for the activity_sticker_crop layout. Pending work is kept as bits in dirtyFlags, and every read
 * or write of it synchronizes on this instance.
 */
public class ActivityStickerCropBindingImpl extends ActivityStickerCropBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // 22 slots cover the root, the bound option views, the two includes at 15 and 16 and the
        // id-only views at 17 to 21. The include entry is attached to slot 0, the root.
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        INCLUDES.setIncludes(
                0,
                new String[]{"layout_toolbar", "layout_progress"},
                new int[]{15, 16},
                new int[]{R.layout.layout_toolbar, R.layout.layout_progress}
        );
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Views that have ids but no binding expressions; the constructor reads them back from
        // these indices.
        VIEWS_WITH_IDS.put(R.id.content_frame, 17);
        VIEWS_WITH_IDS.put(R.id.image_frame, 18);
        VIEWS_WITH_IDS.put(R.id.scale_image, 19);
        VIEWS_WITH_IDS.put(R.id.option_container, 20);
        VIEWS_WITH_IDS.put(R.id.preview_image, 21);
    }

    private final AppCompatImageView circleIcon;
    private final AppCompatImageView squareIcon;
    private final AppCompatImageView freeHandIcon;
    private final MaterialCardView circleCard;
    private final MaterialCardView squareCard;
    private final MaterialCardView freeHandCard;
    private final AppCompatTextView squareLabel;
    private final AppCompatTextView freeHandLabel;
    private final AppCompatTextView circleLabel;
    private final RelativeLayout rootLayout;
    // Bits: 1 and 2 = included bindings changed, 4 = model, 8 = click listener, 16 = full rebind
    private long dirtyFlags;

    public ActivityStickerCropBindingImpl(final androidx.databinding.DataBindingComponent component, final View view) {
        // mapBindings walks the inflated tree and fills a 22-element array using the two tables
        // above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 22, ActivityStickerCropBindingImpl.INCLUDES, ActivityStickerCropBindingImpl.VIEWS_WITH_IDS));
    }

    /**
     * Only fieldId 0 marks the toolbar bit and asks for a rebind; any other id is ignored.
     */
    private boolean onChangeToolbarBinding(final LayoutToolbarBinding toolbarBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 sets the progress bit; other ids return false and cause no rebind.
     */
    private boolean onChangeProgressBinding(final LayoutProgressBinding progressBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0X1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 sets the model bit, the same bit setViewModel sets.
     */
    private boolean onChangeObservable(final androidx.databinding.ObservableInt observable, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * field is the registration slot: 0 is the progress include, 1 the toolbar include, 2 the
     * model set in setViewModel. A true result tells ViewDataBinding that a rebind is wanted.
     */
    @Override
    protected boolean onFieldChange(final int field, final Object object, final int fieldId) {
        switch (field) {
            case 0:
                return this.onChangeProgressBinding((LayoutProgressBinding) object, fieldId);
            case 1:
                return this.onChangeToolbarBinding((LayoutToolbarBinding) object, fieldId);
            case 2:
                return this.onChangeObservable((androidx.databinding.ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(final androidx.databinding.ObservableInt model) {
        // Slot 2 is the index that onFieldChange routes to onChangeObservable.
        this.updateRegistration(2, model);
        this.viewModel = model;
        // The bit is set under the lock so it cannot be lost between executeBindings() reading and clearing the
        // flags.
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        // 1 is the same id that setVariable accepts for the model, so property observers of that
        // id are notified.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        // 11 matches the click-listener id in setVariable.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // For a known id, a value of the wrong type throws ClassCastException from the cast.
        // Unknown ids return false and change nothing.
        if (variableId == 1) {
            this.setViewModel((androidx.databinding.ObservableInt) variable);
        } else if (variableId == 11) {
            this.setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear happen in one locked step, so a bit set by a setter after this point
            // survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are read after the flags are taken, so a setter that has already written its
        // field is seen here with its new value.
        final androidx.databinding.ObservableInt viewModel = this.viewModel;
        final View.OnClickListener clickListener = this.clickListener;
        final int state;
        // 0x14 is the model bit 4 or the full-rebind bit 16. A null model reads as 0.
        if ((dirtyFlags & 0X14L) != 0x0L) {
            if (viewModel != null) {
                state = viewModel.get();
            } else {
                state = 0;
            }
        } else {
            state = 0;
        }
        // 0x18 is the listener bit 8 or the full-rebind bit 16. A null listener is set as null on
        // all five options.
        if ((dirtyFlags & 0X18L) != 0x0L) {
            this.autoCropOption.setOnClickListener(clickListener);
            this.aiCropOption.setOnClickListener(clickListener);
            this.freeHandCropOption.setOnClickListener(clickListener);
            this.squareCropOption.setOnClickListener(clickListener);
            this.circleCropOption.setOnClickListener(clickListener);
        }
        // At most one of these is true, e.g. state 3 makes only squareSelected true. All are false
        // when neither bit 4 nor bit 16 is set.
        final boolean circleSelected = (0X14L & dirtyFlags) != 0x0L &&state == 4;
        final boolean freeHandSelected = (0X14L & dirtyFlags) != 0x0L && state == 2;
        final boolean squareSelected = (0X14L & dirtyFlags) != 0x0L && state == 3;
        // Skipped when only the listener changed: flags 0x8 fail mask 0x14, so the highlights keep
        // their previous state. For example, state 4 lights circleCard, circleIcon and circleLabel
        // and clears the square and free-hand ones. autoCropOption and aiCropOption get no
        // highlight here.
        if ((dirtyFlags & 0X14L) != 0x0L) {
            ViewTintUtils.setTextColorTheme(this.squareLabel, squareSelected);
            ViewTintUtils.setCardBackground(this.circleCard, circleSelected);
            ViewTintUtils.setIconTint(this.circleIcon, circleSelected);
            ViewTintUtils.setTextColorTheme(this.circleLabel, circleSelected);
            ViewTintUtils.setCardBackground(this.freeHandCard, freeHandSelected);
            ViewTintUtils.setIconTint(this.freeHandIcon, freeHandSelected);
            ViewTintUtils.setTextColorTheme(this.freeHandLabel, freeHandSelected);
            ViewTintUtils.setCardBackground(this.squareCard, squareSelected);
            ViewTintUtils.setIconTint(this.squareIcon, squareSelected);
        }
        // Runs on every pass, whatever the bits. No mask above tests bits 1 or 2, so the rebind
        // those bits request takes effect through these two calls.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.progressBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's bits first, then each include; pending work in any of them
            // makes the whole binding pending.
            if (this.dirtyFlags != 0x0L) {
                return true;
            }
        }
        return this.toolbarBinding.hasPendingBindings() || this.progressBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are dropped; 16 matches both view masks in
            // executeBindings.
            this.dirtyFlags = 16L;
        }
        // The includes keep their own dirty state, so each one is invalidated separately.
        this.toolbarBinding.invalidateAll();
        this.progressBinding.invalidateAll();
        this.requestRebind();
    }

    private ActivityStickerCropBindingImpl(
                               final androidx.databinding.DataBindingComponent component,
                               final View view,
                               final Object[] objects) {
        // Each cast takes a fixed index into objects, and that index must match the tables and the
        // layout. 3 is the number of local fields onFieldChange handles.
        super(component, view, 3,
              (FrameLayout) objects[18],
              (SubsamplingScaleImageView) objects[19],
              (AppCompatImageView) objects[21],
              (LayoutProgressBinding) objects[16],
              (LinearLayout) objects[20],
              (LinearLayout) objects[11],
              (LinearLayout) objects[3],
              (LinearLayout) objects[1],
              (LinearLayout) objects[2],
              (LinearLayout) objects[7],
              (FrameLayout) objects[17],
              (LayoutToolbarBinding) objects[15]);
        // Every bit is set until invalidateAll() at the end replaces the value with 16.
        this.dirtyFlags = -1L;
        // Links the progress include to this parent binding; the toolbar include is linked after
        // the view fields are set.
        setContainedBinding(this.progressBinding);
        // A null tag removes the layout's binding tag from each bound view once its reference is
        // kept.
        this.autoCropOption.setTag(null);
        this.aiCropOption.setTag(null);
        this.freeHandCropOption.setTag(null);
        this.squareCropOption.setTag(null);
        this.circleCropOption.setTag(null);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.squareLabel = (AppCompatTextView) objects[10];
        this.squareLabel.setTag(null);
        this.circleCard = (MaterialCardView) objects[12];
        this.circleCard.setTag(null);
        this.circleIcon = (AppCompatImageView) objects[13];
        this.circleIcon.setTag(null);
        this.circleLabel = (AppCompatTextView) objects[14];
        this.circleLabel.setTag(null);
        this.freeHandCard = (MaterialCardView) objects[4];
        this.freeHandCard.setTag(null);
        this.freeHandIcon = (AppCompatImageView) objects[5];
        this.freeHandIcon.setTag(null);
        this.freeHandLabel = (AppCompatTextView) objects[6];
        this.freeHandLabel.setTag(null);
        this.squareCard = (MaterialCardView) objects[8];
        this.squareCard.setTag(null);
        this.squareIcon = (AppCompatImageView) objects[9];
        this.squareIcon.setTag(null);
        setContainedBinding(this.toolbarBinding);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(view);
        this.invalidateAll();
    }
}
