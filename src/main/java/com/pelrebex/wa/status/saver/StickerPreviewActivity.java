/*
 * Runs a sticker editor in which a base image sits in stickerView with an adjustable outline, and
 * text stickers are layered over it in stickerOverlay and styled through colour lists, seek bars
 * and alignment buttons. Sticker callbacks set currentSticker, and every style control edits that
 * sticker; two ObservableInts, panelState and selectedTag, drive which panel the layout shows and
 * how the back handler unwinds them. Saving captures the editor area on a worker thread, writes a
 * WebP into the pack folder and adds it to contents.json, then on the main thread asks an external
 * app to enable the pack. If that launch fails or comes back cancelled, the image is deleted and
 * the earlier contents.json text is written back.
 */
package com.pelrebex.wa.status.saver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import app.sticker.ui.ColorAdapter;
import app.sticker.ui.FontAdapter;

import app.R;
import common.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelrebex.wa.status.saver.view.sticker.CopyAction;
import com.pelrebex.wa.status.saver.view.sticker.EditAction;
import com.pelrebex.wa.status.saver.view.sticker.TextSticker;

import app.databinding.ActivityStickerPreviewBinding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import listener.ItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import stickers.DeleteAction;
import stickers.FlipAction;
import stickers.Sticker;
import stickers.StickerIcon;

import app.statussaver.AppHelper;
import app.statussaver.StickerAssetInstaller;
import app.statussaver.ImageFileUtils;
import app.statussaver.TypefaceCache;

/**
 * Extends BaseActivity, which supplies getActivityContext and getResultLauncher used throughout
 * this class.
 */
public final class StickerPreviewActivity extends BaseActivity {

    public static final Companion companion = new Companion(null);

    static {
        // A failed library load is caught, so class initialisation goes on without it.
        try {
            System.loadLibrary("converter");
        } catch (UnsatisfiedLinkError unused) {
        }
    }

    /**
     * Set once in onCreate and read only through getBinding, which throws while it is still unset.
     */
    public ActivityStickerPreviewBinding binding;
    /**
     * True when the launch intent has no "data" extra; then no base image is loaded, saving needs
     * at least one sticker on the overlay, and the text entry panel opens by itself.
     */
    private boolean isNewPack;
    /**
     * Glide manager for this activity, created in onCreate.
     */
    public RequestManager requestManager;
    /**
     * The values are 0 for no panel, 1 as set by outlineCard, 2 as set by the text entry card, and 3
     * while a text sticker is selected. The close button shows only for 1 and 3.
     */
    private final ObservableInt panelState = new ObservableInt(0);
    /**
     * -1 means no option panel is open; any other value comes from parsing the clicked view's tag
     * in the option click listener, and the back handler resets this before it looks at
     * panelState.
     */
    private final ObservableInt selectedTag = new ObservableInt(-1);
    /**
     * colors backs outlineColorAdapter and fillColorAdapter. strokeColors backs the text colour,
     * shadow and stroke colour adapters. The colour indexes stored on a sticker point into these lists,
     * which are filled in onCreate.
     */
    private final ArrayList colors = new ArrayList<>();
    /**
     * Asset paths of the form "fonts/<name>", rebuilt by setupStickerEditor; a sticker's typeface
     * index is a position in this list.
     */
    private final ArrayList fontPaths = new ArrayList<>();
    private final FontAdapter fontAdapter = new FontAdapter(fontPaths);
    private final ColorAdapter outlineColorAdapter = new ColorAdapter(colors);
    private final ArrayList strokeColors = new ArrayList<>();
    private final ColorAdapter textColorAdapter = new ColorAdapter(strokeColors);
    private final ColorAdapter shadowAdapter = new ColorAdapter(strokeColors);
    private final ColorAdapter strokeColorAdapter = new ColorAdapter(strokeColors);
    private final ColorAdapter fillColorAdapter = new ColorAdapter(colors);
    /**
     * The text sticker the style controls act on; null when nothing or a non-text sticker is
     * selected, and most seek bar branches assert it is non-null.
     */
    private TextSticker currentSticker;
    /**
     * Defaults that hold only until onCreate replaces both from the "identifier" and "name"
     * extras.
     */
    private String packIdentifier = "MyCreation";
    private String packName = "My Creation";

    /**
     * Throws any Throwable unwrapped, typed so the compiler treats it as unchecked; writeTextFile
     * uses it to let an IOException out of a method with no throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * One listener serves every seek bar in the layout and tells them apart by comparing the bar
     * with the binding's views.
     */
    private SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act; setProgress calls from syncControlsWithSticker arrive with
                // fromUser false, so loading a sticker's values into the bars never writes them
                // back to it.
                if (fromUser) {
                    if (Intrinsics.areEqual(seekBar, getBinding().outlineSizeSeekBar)) {
                        // Progress below 2 gives stroke size 0; otherwise max, progress and the
                        // bounds 0 and 500 go to AppHelper.interpolate. The outline belongs to
                        // stickerView rather than a text sticker, so this branch calls
                        // renderSticker instead of invalidating the overlay.
                        getBinding().stickerView.setStrokeSize(getBinding().outlineSizeSeekBar.getProgress() >= 2 ? AppHelper.INSTANCE.interpolate(getBinding().outlineSizeSeekBar.getMax(), getBinding().outlineSizeSeekBar.getProgress(), 0.0f, 500.0f) : 0.0f);
                        getBinding().stickerView.renderSticker();
                    } else if (Intrinsics.areEqual(seekBar, getBinding().shadowBlurSeekBar) || Intrinsics.areEqual(seekBar, getBinding().shadowDxSeekBar) || Intrinsics.areEqual(seekBar, getBinding().shadowDySeekBar)) {
                        TextSticker textSticker = currentSticker;
                        Intrinsics.checkNotNull(textSticker);
                        // All three shadow bars are read on any single change, so blur, dx and dy
                        // are always resent together with the colour at the sticker's current
                        // shadow index in strokeColors.
                        int shadowColor = Color.parseColor((String) strokeColors.get(textSticker.getShadowIndex()));
                        float shadowBlur = getBinding().shadowBlurSeekBar.getProgress();
                        float shadowDx = getBinding().shadowDxSeekBar.getProgress();
                        float shadowDy = getBinding().shadowDySeekBar.getProgress();
                        textSticker.setShadow(shadowBlur, shadowDx, shadowDy, shadowColor, textSticker.getShadowIndex());
                        getBinding().stickerOverlay.invalidate();
                    } else if (Intrinsics.areEqual(seekBar, getBinding().strokeWidthSeekBar)) {
                        TextSticker textSticker = currentSticker;
                        Intrinsics.checkNotNull(textSticker);
                        // Colour and colour index stay as they are; only the width comes from the
                        // bar.
                        textSticker.setStroke(Color.parseColor((String) strokeColors.get(textSticker.getStrokeIndex())), getBinding().strokeWidthSeekBar.getProgress(), textSticker.getStrokeIndex());
                        getBinding().stickerOverlay.invalidate();
                    } else if (Intrinsics.areEqual(seekBar, getBinding().backgroundAlphaSeekBar)) {
                        TextSticker textSticker = currentSticker;
                        Intrinsics.checkNotNull(textSticker);
                        textSticker.setBackgroundAlpha(getBinding().backgroundAlphaSeekBar.getProgress());
                        // The sticker is rebuilt after the alpha and the text are set, so the
                        // redraw that follows uses the new background.
                        textSticker.setText(textSticker.getText());
                        textSticker.rebuild();
                        getBinding().stickerOverlay.invalidate();
                    } else if (Intrinsics.areEqual(seekBar, getBinding().backgroundRadiusSeekBar)) {
                        TextSticker textSticker = currentSticker;
                        Intrinsics.checkNotNull(textSticker);
                        textSticker.setBackgroundRadius(getBinding().backgroundRadiusSeekBar.getProgress(), 1F);
                        textSticker.setText(textSticker.getText());
                        textSticker.rebuild();
                        getBinding().stickerOverlay.invalidate();
                    } else if (Intrinsics.areEqual(seekBar, getBinding().rotationSeekBar)) {
                        TextSticker textSticker = currentSticker;
                        Intrinsics.checkNotNull(textSticker);
                        textSticker.setRotation(getBinding().rotationSeekBar.getProgress());
                        getBinding().stickerOverlay.invalidate();
                    } else if (Intrinsics.areEqual(seekBar, getBinding().fillBlurSeekBar) || Intrinsics.areEqual(seekBar, getBinding().fillAlphaSeekBar)) {
                        TextSticker textSticker = currentSticker;
                        Intrinsics.checkNotNull(textSticker);
                        // Colour and fill index are kept from the current fill paint, so these two
                        // bars change only blur and alpha.
                        int color = textSticker.fillPaint.getColor();
                        textSticker.setFill(color, textSticker.getFillIndex(), getBinding().fillBlurSeekBar.getProgress(), getBinding().fillAlphaSeekBar.getProgress());
                        getBinding().stickerOverlay.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the fill blur bar is dragged the overlay is given no current sticker;
                // onStopTrackingTouch hands it currentSticker again.
                if (seekBar == getBinding().fillBlurSeekBar) {
                    getBinding().stickerOverlay.setCurrentSticker(null);
                    getBinding().stickerOverlay.invalidate();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == getBinding().fillBlurSeekBar) {
                    getBinding().stickerOverlay.setCurrentSticker(currentSticker);
                    getBinding().stickerOverlay.invalidate();
                }
            }
        };
    }

    /**
     * Attached to stickerView, outlinePanel and textOptionsFrame in onCreate, each getting its own
     * instance.
     */
    private View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Intrinsics.checkNotNull(motionEvent);
                // A press on the image clears the selection and, in panel
                // state 1, backs out of that panel.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && Intrinsics.areEqual(view, getBinding().stickerView)) {
                    getBinding().stickerOverlay.clearSelection();
                    if (getPanelState().get() == 1) {
                        getOnBackPressedDispatcher().onBackPressed();
                    }
                }
                // Every event on the three views given this listener is consumed. This includes
                // outlinePanel and textOptionsFrame, which take no action of their own.
                return true;
            }
        };
    }

    /**
     * Exactly one button is tinted active: alignLeftButton for ALIGN_NORMAL, alignCenterButton for ALIGN_CENTER,
     * alignRightButton for ALIGN_OPPOSITE. This needs a non-null currentSticker.
     */
    private void updateAlignmentIcons() {
        AppHelper appHelper = AppHelper.INSTANCE;
        TextSticker textSticker = currentSticker;
        Intrinsics.checkNotNull(textSticker);
        // resolveThemeColor turns the theme attribute into a colour, and SRC_ATOP paints it only
        // where the icon is already opaque.
        getBinding().alignLeftButton.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(appHelper.resolveThemeColor(getActivityContext(), textSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL ? R.attr.activeColor : R.attr.inactiveColor), BlendModeCompat.SRC_ATOP));
        getBinding().alignCenterButton.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(appHelper.resolveThemeColor(getActivityContext(), textSticker.getAlignment() == Layout.Alignment.ALIGN_CENTER ? R.attr.activeColor : R.attr.inactiveColor), BlendModeCompat.SRC_ATOP));
        getBinding().alignRightButton.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(appHelper.resolveThemeColor(getActivityContext(), textSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE ? R.attr.activeColor : R.attr.inactiveColor), BlendModeCompat.SRC_ATOP));
    }

    /**
     * Closes any option panel and returns panelState to 0; the sticker callbacks call it when a
     * text sticker stops being the one edited.
     */
    private void resetPanelState() {
        selectedTag.set(-1);
        panelState.set(0);
    }

    /**
     * Moves to panel state 3 and copies each style value of currentSticker into its adapter or
     * seek bar, scrolling each list to the stored index. Callers set currentSticker first; it must
     * be non-null here.
     */
    private void syncControlsWithSticker() {
        panelState.set(3);
        TextSticker textSticker = currentSticker;
        Intrinsics.checkNotNull(textSticker);
        fontAdapter.setSelectedPosition(textSticker.getTypefaceIndex());
        getBinding().fontRecycler.scrollToPosition(textSticker.getTypefaceIndex());
        textColorAdapter.setSelectedPosition(textSticker.getTextColorIndex());
        getBinding().textColorRecycler.scrollToPosition(textSticker.getTextColorIndex());
        shadowAdapter.setSelectedPosition(textSticker.getShadowIndex());
        getBinding().shadowColorRecycler.scrollToPosition(textSticker.getShadowIndex());
        getBinding().shadowBlurSeekBar.setProgress((int) textSticker.getShadowBlur());
        getBinding().shadowDxSeekBar.setProgress((int) textSticker.getShadowDx());
        getBinding().shadowDySeekBar.setProgress((int) textSticker.getShadowDy());
        strokeColorAdapter.setSelectedPosition(textSticker.getStrokeIndex());
        getBinding().strokeColorRecycler.scrollToPosition(textSticker.getStrokeIndex());
        getBinding().strokeWidthSeekBar.setProgress(textSticker.getStrokeWidth());
        updateAlignmentIcons();
        getBinding().backgroundAlphaSeekBar.setProgress(textSticker.getBackgroundAlpha());
        getBinding().backgroundRadiusSeekBar.setProgress(textSticker.getBackgroundRadius());
        getBinding().rotationSeekBar.setProgress(textSticker.getRotation());
        fillColorAdapter.setSelectedPosition(textSticker.getFillIndex());
        // The fill list scrolls to one before the stored index, for example index 5 scrolls to
        // position 4, while the selection uses the index itself.
        getBinding().fillColorRecycler.scrollToPosition(textSticker.getFillIndex() - 1);
        getBinding().fillBlurSeekBar.setProgress(textSticker.getFillBlur());
        getBinding().fillAlphaSeekBar.setProgress(textSticker.getFillAlpha());
    }

    /**
     * Writes nothing when the text is blank after trimming, leaving the file as it was; otherwise
     * FileWriter replaces the whole file. Any IOException leaves through sneakyRethrow.
     */
    private void writeTextFile(File file, String text) {
        try {
            if (StringsKt.trim((CharSequence) text).toString().length() > 0) {
                FileWriter fileWriter = new FileWriter(file);
                fileWriter.append((CharSequence) text);
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Clears the overlay, installs the delete, edit, flip and copy icon actions and the sticker
     * listener, reloads fontPaths from the "fonts" asset folder, and wires the font list and four
     * colour lists to currentSticker. onCreate calls it after colors and strokeColors are filled.
     */
    private void setupStickerEditor() {
        getBinding().stickerOverlay.clearStickers();
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_delete), 1);
        deleteIcon.setAction(new DeleteAction());
        StickerIcon editIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_edit), 3);
        editIcon.setAction(new EditAction());
        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip), 0);
        flipIcon.setAction(new FlipAction());
        StickerIcon copyIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_copy), 2);
        copyIcon.setAction(new CopyAction());
        getBinding().stickerOverlay.setIcons(CollectionsKt.listOf(new StickerIcon[]{deleteIcon, editIcon, flipIcon, copyIcon}));
        getBinding().stickerOverlay.setStickerListener(createStickerCallback());
        fontPaths.clear();
        try {
            // AssetManager.list returns the file names in that folder; if it throws, the error is
            // printed and fontPaths stays empty, so new text keeps its default typeface.
            String[] fontFiles = getAssets().list("fonts");
            Intrinsics.checkNotNull(fontFiles);
            for (String fontFile : fontFiles) {
                fontPaths.add("fonts/" + fontFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        getBinding().fontRecycler.setAdapter(fontAdapter);
        getBinding().fontRecycler.setItemAnimator(null);
        // Each list click is ignored when there is no current sticker or when it picks the index
        // the sticker already has; otherwise the sticker changes, the overlay redraws and the
        // adapter's selection moves.
        fontAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (currentSticker != null) {
                    TextSticker textSticker = currentSticker;
                    Intrinsics.checkNotNull(textSticker);
                    if (textSticker.getTypefaceIndex() != position) {
                        // The typeface comes from TypefaceCache for the asset path at this
                        // position; unlike the colour lists, a font change also calls rebuild
                        // before the redraw.
                        textSticker.setTypeface(TypefaceCache.getTypeface(getActivityContext(), (String) getFontPaths().get(position), true), position);
                        textSticker.rebuild();
                        getBinding().stickerOverlay.invalidate();
                        getFontAdapter().setSelectedPosition(position);
                    }
                }
            }
        });
        getBinding().textColorRecycler.setAdapter(textColorAdapter);
        getBinding().textColorRecycler.setItemAnimator(null);
        // Text, shadow and stroke colours all index strokeColors; only the fill list uses colors.
        textColorAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (currentSticker != null) {
                    TextSticker textSticker = currentSticker;
                    Intrinsics.checkNotNull(textSticker);
                    if (textSticker.getTextColorIndex() != position) {
                        textSticker.setTextColor(Color.parseColor((String) strokeColors.get(position)), position);
                        getBinding().stickerOverlay.invalidate();
                        getTextColorAdapter().setSelectedPosition(position);
                    }
                }
            }
        });
        getBinding().shadowColorRecycler.setAdapter(shadowAdapter);
        getBinding().shadowColorRecycler.setItemAnimator(null);
        shadowAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (currentSticker != null) {
                    TextSticker textSticker = currentSticker;
                    Intrinsics.checkNotNull(textSticker);
                    if (textSticker.getShadowIndex() != position) {
                        // The existing blur and offsets are kept; only the shadow colour and its
                        // index change.
                        textSticker.setShadow(textSticker.getShadowBlur(), textSticker.getShadowDx(), textSticker.getShadowDy(), Color.parseColor((String) strokeColors.get(position)), position);
                        getBinding().stickerOverlay.invalidate();
                        getShadowAdapter().setSelectedPosition(position);
                    }
                }
            }
        });
        getBinding().strokeColorRecycler.setAdapter(strokeColorAdapter);
        getBinding().strokeColorRecycler.setItemAnimator(null);
        strokeColorAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (currentSticker != null) {
                    TextSticker textSticker = currentSticker;
                    Intrinsics.checkNotNull(textSticker);
                    if (textSticker.getStrokeIndex() != position) {
                        // Stroke width is taken from the seek bar at click time, not from the
                        // sticker.
                        textSticker.setStroke(Color.parseColor((String) strokeColors.get(position)), getBinding().strokeWidthSeekBar.getProgress(), position);
                        getBinding().stickerOverlay.invalidate();
                        getStrokeColorAdapter().setSelectedPosition(position);
                    }
                }
            }
        });
        getBinding().fillColorRecycler.setAdapter(fillColorAdapter);
        getBinding().fillColorRecycler.setItemAnimator(null);
        fillColorAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (currentSticker != null) {
                    TextSticker textSticker = currentSticker;
                    Intrinsics.checkNotNull(textSticker);
                    if (textSticker.getFillIndex() != position) {
                        // Blur and alpha come from their bars; the colour comes from colors, the
                        // list the outline list also uses.
                        textSticker.setFill(Color.parseColor((String) colors.get(position)), position, getBinding().fillBlurSeekBar.getProgress(), getBinding().fillAlphaSeekBar.getProgress());
                        getBinding().stickerOverlay.invalidate();
                        getFillColorAdapter().setSelectedPosition(position);
                    }
                }
            }
        });
    }

    /**
     * Touch up, selection and long press share one rule: a TextSticker becomes currentSticker and
     * the controls sync to it, while any other sticker clears currentSticker, resetting the panels
     * first if a text sticker had been current. Move, move end, flip and double tap only check
     * their argument.
     */
    private com.pelrebex.wa.status.saver.view.sticker.StickerView.StickerListener createStickerCallback() {
        return new com.pelrebex.wa.status.saver.view.sticker.StickerView.StickerListener() {
            @Override
            public void onStickerMove(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            @Override
            public void onStickerMoveEnd(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            @Override
            public void onStickerTouchUp(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
                if (sticker instanceof TextSticker) {
                    currentSticker = (TextSticker) sticker;
                    syncControlsWithSticker();
                } else {
                    if (currentSticker != null) {
                        resetPanelState();
                    }
                    currentSticker = null;
                }
            }

            @Override
            public void onStickerSelected(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
                if (sticker instanceof TextSticker) {
                    currentSticker = (TextSticker) sticker;
                    syncControlsWithSticker();
                } else {
                    if (currentSticker != null) {
                        resetPanelState();
                    }
                    currentSticker = null;
                }
            }

            @Override
            public void onStickerFlip(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
                if (sticker instanceof TextSticker) {
                    // Deleting a text sticker closes its panels.
                    resetPanelState();
                }
            }

            @Override
            public void onStickerDoubleTap(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
            }

            @Override
            public void onCanvasTouched() {
                // A touch on empty canvas resets the panels only while a text sticker is current.
                if (currentSticker != null) {
                    resetPanelState();
                }
            }

            @Override
            public void onStickerLongPress(Sticker sticker) {
                Intrinsics.checkNotNullParameter(sticker, "sticker");
                if (sticker instanceof TextSticker) {
                    currentSticker = (TextSticker) sticker;
                    syncControlsWithSticker();
                } else {
                    if (currentSticker != null) {
                        resetPanelState();
                    }
                    currentSticker = null;
                }
            }
        };
    }

    /**
     * Back presses unwind one level at a time: an open option tag first, then a selected text
     * sticker, then any other panel; only with nothing open does it show an interstitial ad and
     * finish. Several click paths and onAddResult reach this handler by calling onBackPressed.
     */
    private void setupBackPressHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getSelectedTag().get() != -1) {
                    getSelectedTag().set(-1);
                } else if (getPanelState().get() == 3) {
                    // In state 3 the selection is cleared rather than panelState being set here.
                    getBinding().stickerOverlay.clearSelection();
                } else if (getPanelState().get() != 0) {
                    getPanelState().set(0);
                } else {
                    AppHelper.INSTANCE.showInterstitialAd(getActivityContext());
                    finish();
                }
            }
        });
    }

    /**
     * Handles the three alignment buttons and every option button whose tag picks a panel; clicks
     * that isClickThrottled reports are dropped.
     */
    private View.OnClickListener createOptionClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "p0");
                if (!AppHelper.INSTANCE.isClickThrottled()) {
                    if (Intrinsics.areEqual(view, getBinding().alignLeftButton)) {
                        TextSticker textSticker = currentSticker;
                        if (textSticker != null) {
                            // Alignment buttons do nothing without a current sticker; otherwise
                            // they relayout the text, redraw and retint all three icons.
                            textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                            textSticker.rebuild();
                            getBinding().stickerOverlay.invalidate();
                            updateAlignmentIcons();
                        }
                    } else if (Intrinsics.areEqual(view, getBinding().alignCenterButton)) {
                        TextSticker textSticker2 = currentSticker;
                        if (textSticker2 != null) {
                            textSticker2.setAlignment(Layout.Alignment.ALIGN_CENTER);
                            textSticker2.rebuild();
                            getBinding().stickerOverlay.invalidate();
                            updateAlignmentIcons();
                        }
                    } else if (Intrinsics.areEqual(view, getBinding().alignRightButton)) {
                        TextSticker textSticker3 = currentSticker;
                        if (textSticker3 != null) {
                            textSticker3.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                            textSticker3.rebuild();
                            getBinding().stickerOverlay.invalidate();
                            updateAlignmentIcons();
                        }
                    } else {
                        // Any other view given this listener must carry a tag whose text parses as
                        // an int, or parseInt throws NumberFormatException; a tag of "2" sets
                        // selectedTag to 2.
                        getSelectedTag().set(Integer.parseInt(view.getTag().toString()));
                    }
                }
            }
        };
    }

    /**
     * Shared by the toolbar and the main layout; the branch is picked by comparing the clicked
     * view with binding fields.
     */
    private View.OnClickListener createMainClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppHelper.INSTANCE.isClickThrottled()) {
                    // Done, closeTextButton, close and addTextButton keep the selection at this point.
                    // Every other click drops it first.
                    if (!Intrinsics.areEqual(view, getBinding().toolbarBinding.firstIcon) && !Intrinsics.areEqual(view, getBinding().closeTextButton) && !Intrinsics.areEqual(view, getBinding().toolbarBinding.secondIcon) && !Intrinsics.areEqual(view, getBinding().addTextButton)) {
                        getBinding().stickerOverlay.clearSelection();
                    }
                    if (Intrinsics.areEqual(view, getBinding().toolbarBinding.firstIcon) || Intrinsics.areEqual(view, getBinding().closeTextButton)) {
                        AppHelper.INSTANCE.hideKeyboard(getActivityContext());
                        // Done and closeTextButton behave as back, so panels unwind through the
                        // back handler.
                        getOnBackPressedDispatcher().onBackPressed();
                    } else if (Intrinsics.areEqual(view, getBinding().toolbarBinding.secondIcon)) {
                        // The close icon clears the selection and, in panel state 1, also steps
                        // back.
                        getBinding().stickerOverlay.clearSelection();
                        if (getPanelState().get() == 1) {
                            getOnBackPressedDispatcher().onBackPressed();
                        }
                    } else if (Intrinsics.areEqual(view, getBinding().saveCard)) {
                        // Only a new pack needs stickers on the overlay; an existing pack can be
                        // saved with its base image alone.
                        if (isNewPack()) {
                            List list = getBinding().stickerOverlay.stickers;
                            Intrinsics.checkNotNull(list);
                            if (list.isEmpty()) {
                                Toast.makeText(getActivityContext(), R.string.no_sticker_selected,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The progress indicator turns on here and off in onStickerSaved.
                        getBinding().stickerView.getShowProgress().set(true);
                        // The sticker image goes into the pack's own folder under the sticker folder,
                        // named by timestamp. contents.json sits at the root of that path.
                        final File imageFile = new File(
                                StickerAssetInstaller.INSTANCE.getStickerFolder(getActivityContext()),
                                getPackIdentifier() + File.separator + "IMG_"
                                        + ImageFileUtils.INSTANCE.getTimestamp() + ".webp");
                        final File contentFile = new File(StickerAssetInstaller.INSTANCE
                                .getStickerFolder(getActivityContext()), "contents.json");
                        // Holds the contents.json text read before the change, filled on the
                        // worker thread and used for rollback on the main thread; it stays empty
                        // if that read never happens.
                        final Ref.ObjectRef oldContent = new Ref.ObjectRef();
                        oldContent.element = "";
                        final StickerPreviewActivity activity = StickerPreviewActivity.this;
                        // A new single-thread executor runs the save; shutdown right after execute
                        // lets that one task finish and then ends the thread.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> saveSticker(activity, imageFile, contentFile, oldContent));
                        executor.shutdown();
                    } else if (Intrinsics.areEqual(view, getBinding().outlineCard)) {
                        // Panel states 1 and 2 are set only in this listener.
                        getPanelState().set(1);
                    } else if (Intrinsics.areEqual(view, getBinding().addTextCard)) {
                        // The text card puts the hint in titleText, brings the input panel above
                        // the other views, empties the field and shows the keyboard for it.
                        getPanelState().set(2);
                        getBinding().titleText.setText(getString(R.string.text_hint));
                        getBinding().textInputPanel.bringToFront();
                        getBinding().textInput.setText("");
                        AppHelper.INSTANCE.showKeyboard(getActivityContext(), getBinding().textInput);
                    } else if (Intrinsics.areEqual(view, getBinding().addTextButton)) {
                        AppHelper.INSTANCE.hideKeyboard(getActivityContext());
                        // Input is trimmed before the length check, so whitespace alone counts as
                        // empty and gives the enter_text_first toast.
                        String text = StringsKt.trim((CharSequence) String.valueOf(getBinding().textInput.getText())).toString();
                        if (text.length() > 0) {
                            // New text stickers are 190x70 dp, centred and white with colour
                            // index 0. They use the first asset font when
                            // there is one.
                            TextSticker textSticker = new TextSticker(getActivityContext(), AppHelper.INSTANCE.dpToPx(190), AppHelper.INSTANCE.dpToPx(70));
                            textSticker.setText(text);
                            textSticker.setDisplayText(text);
                            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                            textSticker.setTextColor(Color.WHITE, 0);
                            if (getFontPaths().size() > 0) {
                                try {
                                    // Here the font is loaded straight from assets, not through
                                    // TypefaceCache; any exception is ignored and the sticker
                                    // keeps the typeface it was built with.
                                    textSticker.setTypeface(Typeface.createFromAsset(getActivityContext().getAssets(), (String) getFontPaths().get(0)), 0);
                                } catch (Exception unused) {
                                }
                            }
                            textSticker.rebuild();
                            getBinding().stickerOverlay.addSticker(textSticker);
                        } else {
                            Toast.makeText(getActivityContext(), R.string.enter_text_first, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
    }

    public final void setBinding(ActivityStickerPreviewBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final void setRequestManager(RequestManager requestManager) {
        Intrinsics.checkNotNullParameter(requestManager, "<set-?>");
        this.requestManager = requestManager;
    }

    public final void setCurrentSticker(TextSticker textSticker) {
        currentSticker = textSticker;
    }

    public final ArrayList getFontPaths() {
        return fontPaths;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before setBinding, so the return
     * after it is never reached.
     */
    public final ActivityStickerPreviewBinding getBinding() {
        ActivityStickerPreviewBinding current = binding;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final FontAdapter getFontAdapter() {
        return fontAdapter;
    }

    public final ColorAdapter getOutlineColorAdapter() {
        return outlineColorAdapter;
    }

    public final ColorAdapter getShadowAdapter() {
        return shadowAdapter;
    }

    public final ColorAdapter getStrokeColorAdapter() {
        return strokeColorAdapter;
    }

    public final ColorAdapter getFillColorAdapter() {
        return fillColorAdapter;
    }

    public final ColorAdapter getTextColorAdapter() {
        return textColorAdapter;
    }

    public final ObservableInt getPanelState() {
        return panelState;
    }

    /**
     * Order matters: the binding is inflated and set before any getBinding call, listeners and
     * observables are bound before the extras are read, and colors and strokeColors are filled
     * before setupStickerEditor attaches adapters to them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStickerPreviewBinding newBinding = ActivityStickerPreviewBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(newBinding, "inflate(...)");
        setBinding(newBinding);
        setContentView(getBinding().getRoot());
        setupBackPressHandler();
        RequestManager glide = Glide.with(getActivityContext());
        Intrinsics.checkNotNullExpressionValue(glide, "with(...)");
        setRequestManager(glide);
        AppHelper.INSTANCE.setupActivity(getActivityContext());
        getBinding().toolbarBinding.titleText.setText(getString(R.string.editor_title));
        getBinding().toolbarBinding.secondIcon.setImageResource(R.drawable.ic_close);
        getBinding().toolbarBinding.setClickListener(createMainClickListener());
        getBinding().setClickListener(createMainClickListener());
        getBinding().setOptionClickListener(createOptionClickListener());
        getBinding().setSeekBarListener(createSeekBarListener());
        getBinding().stickerView.setOnTouchListener(createTouchListener());
        getBinding().outlinePanel.setOnTouchListener(createTouchListener());
        getBinding().textOptionsFrame.setOnTouchListener(createTouchListener());
        getBinding().setPanelState(panelState);
        getBinding().setSelectedTag(selectedTag);
        getBinding().progressBinding.setModel(getBinding().stickerView.getShowProgress());
        // Whether the "data" extra is present alone decides new or existing pack. A missing
        // "identifier" or "name" extra becomes the string "null" through String.valueOf.
        isNewPack = !getIntent().hasExtra("data");
        packIdentifier = String.valueOf(getIntent().getStringExtra("identifier"));
        packName = String.valueOf(getIntent().getStringExtra("name"));
        getBinding().setIsNewPack(isNewPack);
        if (!isNewPack) {
            // An existing pack decodes its image on a worker thread; loadImage posts the result
            // back to the main thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> loadImage(this));
            executor.shutdown();
        }
        String[] stringArray = getResources().getStringArray(R.array.colors);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        colors.addAll(CollectionsKt.listOf(Arrays.copyOf(stringArray, stringArray.length)));
        String[] stringArray2 = getResources().getStringArray(R.array.stroke_colors);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        strokeColors.addAll(CollectionsKt.listOf(Arrays.copyOf(stringArray2, stringArray2.length)));
        // Outline colour starts at index 0, selected quietly before the adapter is attached to its
        // list.
        outlineColorAdapter.setSelectedPositionQuietly(0);
        getBinding().outlineColorRecycler.setAdapter(outlineColorAdapter);
        getBinding().outlineColorRecycler.setItemAnimator(null);
        outlineColorAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection changes quietly and only the old and new rows are notified; moving
                // from 3 to 7 redraws rows 3 and 7 alone.
                int selectedPosition = outlineColorAdapter.getSelectedPosition();
                outlineColorAdapter.setSelectedPositionQuietly(position);
                outlineColorAdapter.notifyItemChanged(selectedPosition);
                outlineColorAdapter.notifyItemChanged(position);
                getBinding().stickerView.setStrokeColor(Color.parseColor((String) colors.get(position)));
                getBinding().stickerView.renderSticker();
            }
        });
        setupStickerEditor();
        if (isNewPack) {
            // After 200 ms the text entry panel is opened by a synthetic click on addTextCard.
            new Handler(Looper.getMainLooper()).postDelayed(() -> openTextEditor(this), 200L);
        }
        // Registered after setup, this reacts to each later change of panelState, including the
        // one the delayed text editor click makes.
        panelState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                getBinding().toolbarBinding.secondIcon.setVisibility(getPanelState().get() == 1 || getPanelState().get() == 3 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public final ObservableInt getSelectedTag() {
        return selectedTag;
    }

    public final String getPackIdentifier() {
        return packIdentifier;
    }

    public final String getPackName() {
        return packName;
    }

    public final TextSticker getCurrentSticker() {
        return currentSticker;
    }

    public final boolean isNewPack() {
        return isNewPack;
    }

    /**
     * Sets AppHelper's first-click flag and then clicks addTextCard, so the main click listener's
     * throttle check runs and, if it passes, opens panel state 2 with the keyboard.
     */
    private static void openTextEditor(StickerPreviewActivity activity) {
        AppHelper.INSTANCE.setFirstClick(true);
        activity.getBinding().addTextCard.callOnClick();
    }

    /**
     * Runs on the worker thread started in onCreate; decoding happens here and only the view
     * update is posted to the main thread.
     */
    private static void loadImage(StickerPreviewActivity activity) {
        String imagePath = activity.getIntent().getStringExtra("data");
        AppHelper.INSTANCE.logForContext(activity.getActivityContext(), "mPath = " + imagePath);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        new Handler(Looper.getMainLooper()).post(() -> showImage(activity, bitmap));
    }

    private static void showImage(StickerPreviewActivity activity, Bitmap bitmap) {
        // BitmapFactory.decodeFile returns null for a path it cannot read, and this check then
        // throws on the main thread.
        Intrinsics.checkNotNull(bitmap);
        // The decoded image is scaled to 512x512 before it becomes stickerView's base bitmap.
        activity.getBinding().stickerView.setBitmap(AppHelper.INSTANCE.scaleToFill(bitmap, 512, 512));
    }

    // Renders the sticker into the pack folder and registers it in contents.json; runs off the main thread
    private static void saveSticker(StickerPreviewActivity activity, File imageFile, File contentFile, Ref.ObjectRef oldContent) {
        // Becomes true only after contents.json has been rewritten; any earlier exception leaves
        // it false.
        boolean saved = false;
        try {
            AppHelper appHelper = AppHelper.INSTANCE;
            // The capture of editorContainer is cropped to a square and scaled to 510x510, which the
            // 512x512 canvas below then frames.
            Bitmap cropped = appHelper.scaleToFill(appHelper.trimBitmap(appHelper.captureView(activity.getBinding().editorContainer), 0), 510, 510);
            // A fresh ARGB_8888 bitmap starts transparent, so centring the 510 image on the 512
            // canvas leaves (512 - 510) / 2 = 1 pixel of clear margin on each side.
            Bitmap bitmapFinal = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmapFinal, "createBitmap(...)");
            new Canvas(bitmapFinal).drawBitmap(cropped, (bitmapFinal.getWidth() - cropped.getWidth()) / 2.0f, (bitmapFinal.getHeight() - cropped.getHeight()) / 2.0f, null);
            // lower the quality until the file fits the size limit
            int quality = 100;
            // Each pass after the first deletes the previous output and drops quality by 5 before
            // compressing again, until the file is at most 102400 bytes; a first write at 100 that
            // comes out at 140 KiB retries at 95, then 90, and so on. API 30 and above name the
            // lossy format WEBP_LOSSY, older levels use WEBP.
            do {
                if (imageFile.exists()) {
                    quality -= 5;
                    imageFile.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                bitmapFinal.compress(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP, quality, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } while (imageFile.length() > 102400L);
            // All of contents.json is read line by line and joined without line breaks, which the
            // JSON parser does not need.
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(contentFile));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            bufferedReader.close();
            String content = sb.toString();
            Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
            // Stored before parsing, so every later failure can restore exactly this text.
            oldContent.element = content;
            JSONObject contents = new JSONObject(sb.toString());
            JSONArray packs = contents.getJSONArray("sticker_packs");
            int length = packs.length();
            int packIndex = -1;
            // Finds the pack whose identifier matches this activity's; with no match packIndex
            // stays -1, getJSONObject(-1) throws JSONException, and the catch below turns that
            // into a failed save.
            for (int i = 0; i < length; i++) {
                if (Intrinsics.areEqual(packs.getJSONObject(i).getString("identifier"), activity.getPackIdentifier())) {
                    packIndex = i;
                    break;
                }
            }
            JSONObject pack = packs.getJSONObject(packIndex);
            // a pack still using the placeholder tray gets a tray made from this sticker
            if (pack.getString("tray_image_file").equals("trans.webp")) {
                try {
                    // The tray is the 512 image scaled to 96x96 and stored as custom.webp in the
                    // pack folder, using the same 5-step quality loop with a 51200-byte limit. Any
                    // failure here is ignored and tray_image_file keeps its placeholder value.
                    Bitmap tray = AppHelper.INSTANCE.scaleToFill(bitmapFinal, 96, 96);
                    File trayFile = new File(StickerAssetInstaller.INSTANCE.getStickerFolder(activity.getActivityContext()),
                            activity.getPackIdentifier() + File.separator + "custom.webp");
                    int trayQuality = 100;
                    do {
                        if (trayFile.exists()) {
                            trayQuality -= 5;
                            trayFile.delete();
                        }
                        FileOutputStream trayStream = new FileOutputStream(trayFile);
                        tray.compress(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP, trayQuality, trayStream);
                        trayStream.flush();
                        trayStream.close();
                    } while (trayFile.length() > 51200L);
                    pack.put("tray_image_file", trayFile.getName());
                } catch (Exception | Error ignored) {
                }
            }
            // The new sticker goes first in a rebuilt list, followed by the old entries minus the
            // first one whose image_file starts with "trans_"; for example [trans_a, trans_b, x]
            // becomes [new, trans_b, x], and a list with no such entry simply grows by one.
            JSONObject newSticker = new JSONObject();
            newSticker.put("image_file", imageFile.getName());
            JSONArray stickers = pack.getJSONArray("stickers");
            JSONArray updatedStickers = new JSONArray();
            updatedStickers.put(newSticker);
            int stickerCount = stickers.length();
            boolean skipPlaceholder = true;
            for (int i = 0; i < stickerCount; i++) {
                JSONObject sticker = stickers.getJSONObject(i);
                if (skipPlaceholder) {
                    String imageName = sticker.getString("image_file");
                    Intrinsics.checkNotNullExpressionValue(imageName, "getString(...)");
                    // the first placeholder sticker is replaced by the new one
                    if (StringsKt.startsWith(imageName, "trans_", false)) {
                        skipPlaceholder = false;
                        continue;
                    }
                }
                updatedStickers.put(stickers.getJSONObject(i));
            }
            pack.put("stickers", updatedStickers);
            String version = pack.getString("image_data_version");
            Intrinsics.checkNotNullExpressionValue(version, "getString(...)");
            // The pack's image_data_version string is parsed and incremented, so "4" becomes "5";
            // a value that is not an integer throws and fails the save.
            pack.put("image_data_version", String.valueOf(Integer.parseInt(version) + 1));
            // getJSONObject hands back the stored object, so pack was changed in place and these
            // puts store the same objects again.
            packs.put(packIndex, pack);
            contents.put("sticker_packs", packs);
            String logged = contents.toString();
            Intrinsics.checkNotNullExpressionValue(logged, "toString(...)");
            AppHelper.INSTANCE.logForContext(activity.getActivityContext(), logged);
            String updatedContent = contents.toString();
            Intrinsics.checkNotNullExpressionValue(updatedContent, "toString(...)");
            // contents.json is overwritten only after the new image is already on disk.
            activity.writeTextFile(contentFile, updatedContent);
            saved = true;
        } catch (Exception ignored) {
        }
        // Any failure above removes the new image, so onStickerSaved then hides the progress
        // indicator and says that nothing was added.
        if (!saved) {
            imageFile.delete();
        }
        // Posted whether or not the save worked; onStickerSaved tells the cases apart by whether
        // imageFile still exists.
        new Handler(Looper.getMainLooper()).post(() -> onStickerSaved(activity, imageFile, contentFile, oldContent));
    }

    /**
     * Runs on the main thread: stops the progress indicator, and when the image exists asks an
     * external app to enable the pack through the activity's result launcher, with onAddResult as
     * the callback.
     */
    private static void onStickerSaved(StickerPreviewActivity activity, File imageFile, File contentFile, Ref.ObjectRef oldContent) {
        activity.getBinding().stickerView.getShowProgress().set(false);
        if (!imageFile.exists()) {
            Toast.makeText(activity.getActivityContext(), R.string.add_failed, Toast.LENGTH_LONG).show();
        } else {
            Intent addIntent = new Intent();
            // The intent carries the pack identifier and name from the launch extras and a fixed
            // content provider authority.
            addIntent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            addIntent.putExtra("sticker_pack_id", activity.getPackIdentifier());
            addIntent.putExtra("sticker_pack_authority", "com.pelrebex.wa.status.saver.stickercontentprovider");
            addIntent.putExtra("sticker_pack_name", activity.getPackName());
            try {
                activity.getResultLauncher().launch(addIntent,
                        result -> onAddResult(activity, imageFile, contentFile, oldContent, result));
            } catch (ActivityNotFoundException e) {
                imageFile.delete();
                activity.writeTextFile(contentFile, (String) oldContent.element);
                Toast.makeText(activity.getActivityContext(), R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                imageFile.delete();
                activity.writeTextFile(contentFile, (String) oldContent.element);
                Toast.makeText(activity.getActivityContext(), R.string.add_failed, Toast.LENGTH_LONG).show();
            } catch (Error e) {
                imageFile.delete();
                activity.writeTextFile(contentFile, (String) oldContent.element);
                Toast.makeText(activity.getActivityContext(), R.string.add_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    private static void onAddResult(StickerPreviewActivity activity, File imageFile, File contentFile, Ref.ObjectRef oldContent, ActivityResult result) {
        int resultCode = result.getResultCode();
        // Any other code leaves the new sticker and contents.json as written.
        if (resultCode != Activity.RESULT_OK) {
            // Only RESULT_CANCELED rolls back; a validation_error string in the returned data is
            // logged, never shown.
            if (resultCode == Activity.RESULT_CANCELED) {
                // cancelled or rejected: restore the previous pack contents
                imageFile.delete();
                activity.writeTextFile(contentFile, (String) oldContent.element);
                if (result.getData() != null) {
                    Intent data = result.getData();
                    Intrinsics.checkNotNull(data);
                    String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        AppHelper.INSTANCE.logForContext(activity.getActivityContext(), "validationError = " + validationError);
                    }
                }
            }
        } else {
            // On success this activity reports OK to its caller and a back press goes through the
            // back handler, which finishes only when no tag or panel is open.
            activity.setResult(Activity.RESULT_OK);
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Holds no members; the constructor taking DefaultConstructorMarker only delegates to the
     * private one, and it backs the static companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
