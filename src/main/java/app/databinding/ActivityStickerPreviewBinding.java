/*
 * Declares the fields and abstract setters of the sticker preview screen's binding: 33 view
 * references, two included-layout bindings and six bound variables. The subclass in this package
 * fills the fields by position from its mapped bindings array, and its setters store into the
 * protected variables, set dirty bits and request a rebind. In that subclass's pass, panelState
 * picks one of four bottom areas, selectedTag picks one of eight text-option tabs and sections,
 * isNewPack gates outlineCard, and the three listeners are pushed onto the cards, buttons, tabs
 * and seek bars.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.pelrebex.wa.status.saver.view.StickerView;

import app.R;

/**
 * Abstract base for the activity_sticker_preview layout. It holds the view references and the bound variables, and
 * subclasses implement the setters.
 */
public abstract class ActivityStickerPreviewBinding extends ViewDataBinding {

    /**
     * These variables are protected so a subclass's binding code can read them. They change only
     * through the abstract setters.
     */
    protected View.OnClickListener clickListener;
    /**
     * Shared by the three align buttons and the eight tabs. The subclass tags the tabs with the
     * strings "0" to "7", so the listener can tell which tab was tapped from the view's tag.
     */
    protected View.OnClickListener optionClickListener;
    /**
     * The subclass wraps this into progress, start and stop callbacks: all ten seek bars forward
     * progress changes, and only fillBlurSeekBar also forwards start and stop tracking.
     */
    protected SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Observed in the subclass's local field slot 0, so calling set on it rebinds the panel
     * visibilities without calling setPanelState again.
     */
    protected androidx.databinding.ObservableInt panelState;
    /**
     * A Boolean, not a boolean, so null is a possible value.
     */
    protected Boolean isNewPack;
    /**
     * Observed in slot 3. The value -1 hides textOptionsFrame; 0 to 7 show it with one section
     * visible and the matching tab highlighted.
     */
    protected androidx.databinding.ObservableInt selectedTag;
    public final MaterialCardView addTextCard;
    public final MaterialCardView saveCard;
    /**
     * Shown only when panelState reads 0 and isNewPack is false or null.
     */
    public final MaterialCardView outlineCard;
    public final AppCompatEditText textInput;
    public final FrameLayout editorContainer;
    public final FrameLayout textOptionsFrame;
    public final HorizontalScrollView scrollView;
    public final AppCompatImageView alignCenterButton;
    public final AppCompatImageView alignLeftButton;
    public final AppCompatImageView alignRightButton;
    public final AppCompatImageView closeTextButton;
    public final AppCompatImageView addTextButton;
    public final StickerView stickerView;
    public final LayoutProgressBinding progressBinding;
    public final LinearLayout textInputPanel;
    public final LinearLayout outlinePanel;
    public final RecyclerView textColorRecycler;
    public final RecyclerView fontRecycler;
    public final RecyclerView shadowColorRecycler;
    public final RecyclerView strokeColorRecycler;
    public final RecyclerView fillColorRecycler;
    public final RecyclerView outlineColorRecycler;
    public final AppCompatSeekBar shadowDxSeekBar;
    public final AppCompatSeekBar shadowDySeekBar;
    public final AppCompatSeekBar rotationSeekBar;
    public final AppCompatSeekBar fillBlurSeekBar;
    public final AppCompatSeekBar shadowBlurSeekBar;
    public final AppCompatSeekBar backgroundAlphaSeekBar;
    public final AppCompatSeekBar backgroundRadiusSeekBar;
    public final AppCompatSeekBar strokeWidthSeekBar;
    public final AppCompatSeekBar fillAlphaSeekBar;
    public final AppCompatSeekBar outlineSizeSeekBar;
    /**
     * Fully qualified because the simple name StickerView is already taken by the imported class
     * used for stickerView; the two fields have different types.
     */
    public final com.pelrebex.wa.status.saver.view.sticker.StickerView stickerOverlay;
    public final LayoutToolbarBinding toolbarBinding;
    public final AppCompatTextView titleText;

    /**
     * Arguments are assigned by position. Many of them share a type, such as the ten seek bars,
     * six recyclers and three cards, so swapping two of them still compiles but binds the wrong
     * views.
     */
    protected ActivityStickerPreviewBinding(
            Object bindingComponent, View view, int localFieldCount,
            final MaterialCardView addTextCard,
            final MaterialCardView saveCard,
            final MaterialCardView outlineCard,
            final AppCompatEditText textInput,
            final FrameLayout editorContainer,
            final FrameLayout textOptionsFrame,
            final HorizontalScrollView scrollView,
            final AppCompatImageView alignCenterButton,
            final AppCompatImageView alignLeftButton,
            final AppCompatImageView alignRightButton,
            final AppCompatImageView closeTextButton,
            final AppCompatImageView addTextButton,
            final StickerView stickerView,
            LayoutProgressBinding progressBinding,
            final LinearLayout textInputPanel,
            final LinearLayout outlinePanel,
            final RecyclerView textColorRecycler,
            final RecyclerView fontRecycler,
            final RecyclerView shadowColorRecycler,
            final RecyclerView strokeColorRecycler,
            final RecyclerView fillColorRecycler,
            final RecyclerView outlineColorRecycler,
            final AppCompatSeekBar shadowDxSeekBar,
            final AppCompatSeekBar shadowDySeekBar,
            final AppCompatSeekBar rotationSeekBar,
            final AppCompatSeekBar fillBlurSeekBar,
            final AppCompatSeekBar shadowBlurSeekBar,
            final AppCompatSeekBar backgroundAlphaSeekBar,
            final AppCompatSeekBar backgroundRadiusSeekBar,
            final AppCompatSeekBar strokeWidthSeekBar,
            final AppCompatSeekBar fillAlphaSeekBar,
            final AppCompatSeekBar outlineSizeSeekBar,
            final com.pelrebex.wa.status.saver.view.sticker.StickerView stickerOverlay,
            final LayoutToolbarBinding toolbarBinding,
            final AppCompatTextView titleText) {
        // localFieldCount is the number of observed slots; the subclass passes 4, for panelState,
        // the two included bindings and selectedTag.
        super(bindingComponent, view, localFieldCount);
        this.addTextCard = addTextCard;
        this.saveCard = saveCard;
        this.outlineCard = outlineCard;
        this.textInput = textInput;
        this.editorContainer = editorContainer;
        this.textOptionsFrame = textOptionsFrame;
        this.scrollView = scrollView;
        this.alignCenterButton = alignCenterButton;
        this.alignLeftButton = alignLeftButton;
        this.alignRightButton = alignRightButton;
        this.closeTextButton = closeTextButton;
        this.addTextButton = addTextButton;
        this.stickerView = stickerView;
        // progressBinding and toolbarBinding are included-layout bindings, not plain views.
        this.progressBinding = progressBinding;
        this.textInputPanel = textInputPanel;
        this.outlinePanel = outlinePanel;
        this.textColorRecycler = textColorRecycler;
        this.fontRecycler = fontRecycler;
        this.shadowColorRecycler = shadowColorRecycler;
        this.strokeColorRecycler = strokeColorRecycler;
        this.fillColorRecycler = fillColorRecycler;
        this.outlineColorRecycler = outlineColorRecycler;
        this.shadowDxSeekBar = shadowDxSeekBar;
        this.shadowDySeekBar = shadowDySeekBar;
        this.rotationSeekBar = rotationSeekBar;
        this.fillBlurSeekBar = fillBlurSeekBar;
        this.shadowBlurSeekBar = shadowBlurSeekBar;
        this.backgroundAlphaSeekBar = backgroundAlphaSeekBar;
        this.backgroundRadiusSeekBar = backgroundRadiusSeekBar;
        this.strokeWidthSeekBar = strokeWidthSeekBar;
        this.fillAlphaSeekBar = fillAlphaSeekBar;
        this.outlineSizeSeekBar = outlineSizeSeekBar;
        this.stickerOverlay = stickerOverlay;
        this.toolbarBinding = toolbarBinding;
        this.titleText = titleText;
    }


    /**
     * Delegates with DataBindingUtil's default component, so any default component set for the app
     * is passed along.
     */
    public static
    ActivityStickerPreviewBinding inflate(
                          LayoutInflater inflater) {
        // This overload passes the default binding component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityStickerPreviewBinding inflate(LayoutInflater inflater, Object component) {
        // The root is null and attachToRoot is false, so the returned binding's view has no
        // parent. The caller must attach it.
        return (ActivityStickerPreviewBinding) ViewDataBinding.inflateInternal(inflater,R.layout.activity_sticker_preview, null, false, component);
    }

    /**
     * Each setter is abstract; storing the value and scheduling any view update is left to the
     * subclass.
     */
    public abstract void setIsNewPack( final Boolean value);

    /**
     * The subclass puts this one listener on addTextCard, saveCard, outlineCard, closeTextButton
     * and addTextButton.
     */
    public abstract void setClickListener( final View.OnClickListener listener);

    public abstract void setOptionClickListener( final View.OnClickListener listener);

    public abstract void setSeekBarListener( final SeekBar.OnSeekBarChangeListener listener);

    /**
     * Implementations register the observable before storing it, so later value changes reach
     * onFieldChange; null stops observation and the value is then read as 0.
     */
    public abstract void setPanelState(androidx.databinding.ObservableInt panelState);

    /**
     * A null value is read as 0 by the subclass, which selects tab 0 rather than hiding the
     * options frame.
     */
    public abstract void setSelectedTag(androidx.databinding.ObservableInt selectedTag);
}
