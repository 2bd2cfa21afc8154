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
 * Abstract base for the editor layout. It holds the view references and the bound variables, and
 * subclasses implement the setters.
 */
public abstract class ActivityStickerPreviewBinding extends ViewDataBinding {

    /**
     * These variables are protected so a subclass's binding code can read them. They change only
     * through the abstract setters.
     */
    protected View.OnClickListener clickListener;
    protected View.OnClickListener secondClickListener;
    protected SeekBar.OnSeekBarChangeListener seekBarListener;
    protected androidx.databinding.ObservableInt alphaValue;
    /**
     * A Boolean, not a boolean, so null is a possible value.
     */
    protected Boolean isSelected;
    protected androidx.databinding.ObservableInt rotationValue;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final MaterialCardView cardThree;
    public final AppCompatEditText textInput;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final HorizontalScrollView scrollView;
    public final AppCompatImageView buttonOne;
    public final AppCompatImageView buttonTwo;
    public final AppCompatImageView buttonThree;
    public final AppCompatImageView buttonFour;
    public final AppCompatImageView buttonFive;
    public final StickerView stickerView;
    public final LayoutProgressBinding toolbar;
    public final LinearLayout panelOne;
    public final LinearLayout panelTwo;
    public final RecyclerView recyclerOne;
    public final RecyclerView recyclerTwo;
    public final RecyclerView recyclerThree;
    public final RecyclerView recyclerFour;
    public final RecyclerView recyclerFive;
    public final RecyclerView recyclerSix;
    public final AppCompatSeekBar seekBarOne;
    public final AppCompatSeekBar seekBarTwo;
    public final AppCompatSeekBar seekBarThree;
    public final AppCompatSeekBar seekBarFour;
    public final AppCompatSeekBar seekBarFive;
    public final AppCompatSeekBar seekBarSix;
    public final AppCompatSeekBar seekBarSeven;
    public final AppCompatSeekBar seekBarEight;
    public final AppCompatSeekBar seekBarNine;
    public final AppCompatSeekBar seekBarTen;
    public final com.pelrebex.wa.status.saver.view.sticker.StickerView stickerOverlay;
    public final LayoutToolbarBinding progress;
    public final AppCompatTextView titleText;

    /**
     * Arguments are assigned by position. Many of them share a type, such as the ten seek bars,
     * six recyclers and three cards, so swapping two of them still compiles but binds the wrong
     * views.
     */
    protected ActivityStickerPreviewBinding(
            Object bindingComponent, View view, int localFieldCount,
            final MaterialCardView cardOne,
            final MaterialCardView cardTwo,
            final MaterialCardView cardThree,
            final AppCompatEditText textInput,
            final FrameLayout frameOne,
            final FrameLayout frameTwo,
            final HorizontalScrollView scrollView,
            final AppCompatImageView buttonOne,
            final AppCompatImageView buttonTwo,
            final AppCompatImageView buttonThree,
            final AppCompatImageView buttonFour,
            final AppCompatImageView buttonFive,
            final StickerView stickerView,
            LayoutProgressBinding toolbar,
            final LinearLayout panelOne,
            final LinearLayout panelTwo,
            final RecyclerView recyclerOne,
            final RecyclerView recyclerTwo,
            final RecyclerView recyclerThree,
            final RecyclerView recyclerFour,
            final RecyclerView recyclerFive,
            final RecyclerView recyclerSix,
            final AppCompatSeekBar seekBarOne,
            final AppCompatSeekBar seekBarTwo,
            final AppCompatSeekBar seekBarThree,
            final AppCompatSeekBar seekBarFour,
            final AppCompatSeekBar seekBarFive,
            final AppCompatSeekBar seekBarSix,
            final AppCompatSeekBar seekBarSeven,
            final AppCompatSeekBar seekBarEight,
            final AppCompatSeekBar seekBarNine,
            final AppCompatSeekBar seekBarTen,
            final com.pelrebex.wa.status.saver.view.sticker.StickerView stickerOverlay,
            final LayoutToolbarBinding progress,
            final AppCompatTextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.textInput = textInput;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.scrollView = scrollView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.stickerView = stickerView;
        // toolbar and progress are included-layout bindings, not plain views.
        this.toolbar = toolbar;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.recyclerThree = recyclerThree;
        this.recyclerFour = recyclerFour;
        this.recyclerFive = recyclerFive;
        this.recyclerSix = recyclerSix;
        this.seekBarOne = seekBarOne;
        this.seekBarTwo = seekBarTwo;
        this.seekBarThree = seekBarThree;
        this.seekBarFour = seekBarFour;
        this.seekBarFive = seekBarFive;
        this.seekBarSix = seekBarSix;
        this.seekBarSeven = seekBarSeven;
        this.seekBarEight = seekBarEight;
        this.seekBarNine = seekBarNine;
        this.seekBarTen = seekBarTen;
        this.stickerOverlay = stickerOverlay;
        this.progress = progress;
        this.titleText = titleText;
    }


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
    public abstract void setIsSelected( final Boolean value);

    public abstract void setClickListener( final View.OnClickListener listener);

    public abstract void setSecondClickListener( final View.OnClickListener listener);

    public abstract void setSeekBarListener( final SeekBar.OnSeekBarChangeListener listener);

    public abstract void setAlphaValue(androidx.databinding.ObservableInt alphaValue);

    public abstract void setRotationValue(androidx.databinding.ObservableInt rotationValue);
}
