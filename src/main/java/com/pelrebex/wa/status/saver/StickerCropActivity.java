/*
 * Loads an image from the launching intent's data URI, shows it in a zoomable view, and turns it
 * into a sticker image. The user can flip or rotate the image, then pick one of three routes. One
 * saves the whole image. One cuts out the foreground with a PyTorch Lite model's mask. The others
 * crop by freehand, square or circle through a FreeHandCropView overlay. Every route saves a PNG
 * and opens StickerPreviewActivity with the path plus the forwarded identifier and name extras; a
 * RESULT_OK from the preview is passed back and this screen finishes. sourceBitmap is shared
 * between main-thread actions and worker-thread saving and segmentation, while loadingState drives
 * the progress overlay and cropModeState marks the selected option.
 */
package com.pelrebex.wa.status.saver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import common.BaseActivity;
import app.R;

import app.databinding.ActivityStickerCropBinding;

import app.statussaver.AppHelper;
import app.statussaver.ImageFileUtils;

import kotlin.collections.ArraysKt;

import views.FreeHandCropView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import org.pytorch.IValue;
import org.pytorch.LiteModuleLoader;
import org.pytorch.Module;
import org.pytorch.Tensor;
import org.pytorch.torchvision.TensorImageUtils;

public final class StickerCropActivity extends BaseActivity {
    public ActivityStickerCropBinding binding;
    /**
     * Working image, null until decodeSelectedImage succeeds; flip and rotate replace it, so every
     * later save or segmentation uses the transformed image.
     */
    private Bitmap sourceBitmap;
    public FreeHandCropView freeHandCrop;
    /**
     * Stays null when the model file fails to load; segmentBitmap then throws on requireNonNull,
     * which its catch turns into saving the unsegmented image.
     */
    private Module module;
    public RequestManager requestManager;
    /**
     * Decides whether segmentBitmap saves the masked cutout or the plain source; set true by any
     * mask pixel with alpha above 50 and forced back to false on empty output or any failure.
     */
    private boolean segmentationApplied;

    private final ObservableBoolean loadingState = new ObservableBoolean(false);
    /**
     * Bound as the layout's view model; the click handler sets 0 for auto, 1 for AI, 2 for
     * freehand, 3 for square and 4 for circle.
     */
    private final ObservableInt cropModeState = new ObservableInt(0);

    /**
     * An empty value means no usable image; decodeSelectedImage shows an error and finishes the
     * activity in that case.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStickerCropBinding newBinding = ActivityStickerCropBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(newBinding, "inflate(...)");
        setBinding(newBinding);
        setContentView(getBinding().getRoot());
        registerBackCallback();
        RequestManager glide = Glide.with(getHostActivity());
        Intrinsics.checkNotNullExpressionValue(glide, "with(...)");
        setRequestManager(glide);

        getBinding().toolbarBinding.titleText.setText(getString(R.string.crop_screen_title));
        getBinding().toolbarBinding.fourthIcon.setVisibility(View.VISIBLE);
        getBinding().toolbarBinding.fifthIcon.setVisibility(View.VISIBLE);
        // Both bindings share one listener type that dispatches purely by which view was clicked.
        getBinding().toolbarBinding.setClickListener(createClickListener());
        getBinding().setClickListener(createClickListener());
        getBinding().progressBinding.setModel(loadingState);
        getBinding().setViewModel(cropModeState);

        // Created once and reused: crop options attach it to cropContainer, while auto and AI
        // options detach it.
        setFreeHandCrop(new FreeHandCropView(getHostActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        getFreeHandCrop().setZoom(getBinding().overlayIcon);
        getFreeHandCrop().setSubsamplingScaleImageView(getBinding().imageView);

        // Freehand, square and circle crops end here with the path of the cropped file, following
        // the same preview-and-result flow as the other routes.
        getFreeHandCrop().setOnFreeHandDone(new FreeHandCropView.OnFreeHandDoneListener() {
            @Override
            public void onFreeHandDone(String path) {
                Intrinsics.checkNotNullParameter(path, "path");

                Intent intent = new Intent(getHostActivity(), StickerPreviewActivity.class);
                intent.putExtra("data", path);
                intent.putExtra("identifier", getIntent().getStringExtra("identifier"));
                intent.putExtra("name", getIntent().getStringExtra("name"));

                // Only RESULT_OK is propagated; any other result leaves this screen open so the
                // user can crop again.
                getActivityResultHandler().launch(intent, (result) -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });

        // Cleared by decodeSelectedImage on success or on the failure path.
        loadingState.set(true);

        // These handlers only cover reading the URI and submitting the task; anything thrown later
        // inside loadImageFromUri runs on the worker thread and is not caught here.
        try {
            Uri uri = getIntent().getData();

            Executors.newSingleThreadExecutor().execute(() -> loadImageFromUri(uri));
        } catch (Exception e) {
            loadingState.set(false);
            Toast.makeText(getHostActivity(), getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show();
            finish();
            return;
        } catch (Error e) {
            loadingState.set(false);
            Toast.makeText(getHostActivity(), getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setBinding; the null return is
     * never reached.
     */
    public final ActivityStickerCropBinding getBinding() {
        ActivityStickerCropBinding current = binding;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(ActivityStickerCropBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    public final Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public final void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    public final ObservableInt getCropModeState() {
        return cropModeState;
    }

    public final ObservableBoolean getLoadingState() {
        return loadingState;
    }

    public final void setFreeHandCrop(FreeHandCropView v) {
        Intrinsics.checkNotNullParameter(v, "<set-?>");
        freeHandCrop = v;
    }

    /**
     * Throws if called before setFreeHandCrop in onCreate; the assignment and return of null are
     * never reached.
     */
    public final FreeHandCropView getFreeHandCrop() {
        FreeHandCropView view = freeHandCrop;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeHandCrop");
            view = null;
        }
        return view;
    }

    public final void setRequestManager(RequestManager requestManager) {
        Intrinsics.checkNotNullParameter(requestManager, "<set-?>");
        this.requestManager = requestManager;
    }

    /**
     * Back always just finishes, so any crop in progress is discarded without a result.
     */
    private final void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
    }

    private final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AppHelper appHelper = AppHelper.INSTANCE;

                // Clicks inside the throttle window are ignored entirely, which also stops double
                // submission of background saves.
                if (appHelper.isClickThrottled()) {
                    return;
                } else if (Intrinsics.areEqual(view, getBinding().toolbarBinding.firstIcon)) {
                    getOnBackPressedDispatcher().onBackPressed();
                } else if (Intrinsics.areEqual(view, getBinding().toolbarBinding.fourthIcon)) {
                    // The overlay is reset because its shape refers to the old image geometry.
                    getFreeHandCrop().reset();
                    Bitmap source = getSourceBitmap();
                    // Throws if the image has not finished decoding yet.
                    Intrinsics.checkNotNull(source);
                    setSourceBitmap(appHelper.flipBitmap(source, true, false));
                    SubsamplingScaleImageView imageView = getBinding().imageView;
                    Bitmap bitmap = getSourceBitmap();
                    Intrinsics.checkNotNull(bitmap);
                    imageView.setImage(ImageSource.bitmap(bitmap));
                } else if (Intrinsics.areEqual(view, getBinding().toolbarBinding.fifthIcon)) {
                    getFreeHandCrop().reset();
                    Bitmap source = getSourceBitmap();
                    Intrinsics.checkNotNull(source);
                    // Each press turns a further 90 degrees, so four presses return to the
                    // starting orientation.
                    setSourceBitmap(appHelper.rotateBitmap(source, 90.0f));
                    SubsamplingScaleImageView imageView = getBinding().imageView;
                    Bitmap bitmap = getSourceBitmap();
                    Intrinsics.checkNotNull(bitmap);
                    imageView.setImage(ImageSource.bitmap(bitmap));
                } else if (Intrinsics.areEqual(view, getBinding().autoCropOption)) {
                    getCropModeState().set(0);
                    // Detaching the overlay keeps it from drawing over or taking touches from the
                    // image; removing a view that is not a child does nothing.
                    getBinding().cropContainer.removeView(getFreeHandCrop());
                    getLoadingState().set(true);

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        ImageFileUtils imageFileUtils = ImageFileUtils.INSTANCE;
                        Bitmap bitmap = getSourceBitmap();
                        Intrinsics.checkNotNull(bitmap);
                        String path = imageFileUtils.saveBitmap(getHostActivity(), bitmap, "img_select_all", ".png");

                        // The spinner, intent and launch touch UI state, so they are posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            getLoadingState().set(false);

                            Intent intent = new Intent(getHostActivity(), StickerPreviewActivity.class);
                            intent.putExtra("identifier", getIntent().getStringExtra("identifier"));
                            intent.putExtra("name", getIntent().getStringExtra("name"));
                            intent.putExtra("data", path);

                            getActivityResultHandler().launch(intent, (result) -> {
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        });
                    });
                    // shutdown lets the submitted task finish and then releases the thread.
                    executor.shutdown();
                } else if (Intrinsics.areEqual(view, getBinding().aiCropOption)) {
                    getCropModeState().set(1);
                    getBinding().cropContainer.removeView(getFreeHandCrop());
                    startSegmentation();
                } else if (Intrinsics.areEqual(view, getBinding().freeHandCropOption)) {
                    getCropModeState().set(2);
                    // Each crop shape sets the overlay type, clears any earlier shape and points
                    // it at the container before attaching.
                    getFreeHandCrop().setCropType(getFreeHandCrop().getFREE_HAND());
                    getFreeHandCrop().reset();
                    getFreeHandCrop().setMain(getBinding().cropContainer);
                    // Removing first is needed because addView throws IllegalStateException when
                    // the view already has a parent, as it does after picking a second crop shape.
                    getBinding().cropContainer.removeView(getFreeHandCrop());
                    getBinding().cropContainer.addView(getFreeHandCrop());
                } else if (Intrinsics.areEqual(view, getBinding().squareCropOption)) {
                    getCropModeState().set(3);
                    getFreeHandCrop().setCropType(getFreeHandCrop().getSQUARE());
                    getFreeHandCrop().reset();
                    getFreeHandCrop().setMain(getBinding().cropContainer);
                    getBinding().cropContainer.removeView(getFreeHandCrop());
                    getBinding().cropContainer.addView(getFreeHandCrop());
                } else if (Intrinsics.areEqual(view, getBinding().circleCropOption)) {
                    getCropModeState().set(4);
                    getFreeHandCrop().setCropType(getFreeHandCrop().getCIRCLE());
                    getFreeHandCrop().reset();
                    getFreeHandCrop().setMain(getBinding().cropContainer);
                    getBinding().cropContainer.removeView(getFreeHandCrop());
                    getBinding().cropContainer.addView(getFreeHandCrop());
                }
            }
        };
    }

    /**
     * Clears the flag before the worker starts so a stale true from an earlier run cannot select
     * the masked output.
     */
    private final void startSegmentation() {
        this.getLoadingState().set(true);
        segmentationApplied = false;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> segmentBitmap(StickerCropActivity.this));
        executor.shutdown();
    }

    /**
     * Runs on a worker thread: builds an alpha mask from the model output, applies it to the
     * source, saves either the cutout or the source, then posts openPreview.
     */
    private static void segmentBitmap(final StickerCropActivity activity) {
        Objects.requireNonNull(activity, "this$0");

        Bitmap segmentedBitmap = null;

        try {
            Bitmap sourceBitmap = Objects.requireNonNull(activity.sourceBitmap);
            // Input is forced to 320x320 regardless of aspect ratio; the mask is stretched back to
            // the source size later, which undoes the distortion.
            Bitmap scaledInput = Bitmap.createScaledBitmap(sourceBitmap, 320, 320, true);
            Intrinsics.checkNotNullExpressionValue(scaledInput, "createScaledBitmap(...)");

            // Pixels become a float tensor normalized with torchvision's standard RGB mean and
            // standard deviation.
            Tensor inputTensor = TensorImageUtils.bitmapToFloat32Tensor(scaledInput, TensorImageUtils.TORCHVISION_NORM_MEAN_RGB, TensorImageUtils.TORCHVISION_NORM_STD_RGB);

            Module module = Objects.requireNonNull(activity.module);
            // The model output is read as a tuple; each element must be a tensor or toTensor
            // throws into the catch below.
            IValue[] outputs = module.forward(IValue.from(inputTensor)).toTuple();

            List<float[]> outputScores = new ArrayList<>();
            int width = scaledInput.getWidth();
            int height = scaledInput.getHeight();
            int[] pixels = new int[width * height];

            // Tracks the lowest and highest score across every output, though only the first
            // output becomes the mask.
            float max = 0.0f;
            float min = 0.0f;
            for (int i = 0; i < outputs.length; i++) {
                outputScores.add(outputs[i].toTensor().getDataAsFloatArray());

                float[] scores = outputScores.get(i);
                Intrinsics.checkNotNullExpressionValue(scores, "get(...)");

                float outputMin = 0.0f;

                Float maxFloat = ArraysKt.maxOrNull(scores);

                // An empty score array has no max or min, so 0 stands in for both.
                if (maxFloat == null) maxFloat = 0.0f;

                float outputMax = maxFloat;

                Float minFloat = ArraysKt.minOrNull(scores);

                if (minFloat != null) {
                    outputMin = minFloat;
                }

                if (i == 0) {
                    max = outputMax;
                    min = outputMin;
                } else {
                    max = Math.max(max, outputMax);
                    min = Math.min(min, outputMin);
                }
            }

            // Assumes the first output holds one score per pixel of the 320x320 input, 102400
            // values; more would overflow pixels and be caught below.
            int length = outputScores.get(0).length;
            for (int index = 0; index < length; index++) {
                float value = outputScores.get(0)[index];
                float range = max - min;

                // Scores map linearly onto 0..255; with min -2 and max 6, a score of 2 gives
                // 255*4/8 = 127. When all scores are equal, range is 0, 0/0 gives NaN and the int
                // cast yields 0, so the mask is empty and the flag stays false.
                int alpha = (int) ((255 * (value - min)) / range);
                // Every channel holds the same value, but only alpha matters for the DST_IN blend
                // below.
                int argb = Color.argb(alpha, alpha, alpha, alpha);
                // one clearly opaque mask pixel is enough to use the segmentation result
                if (!activity.segmentationApplied && alpha > 50) {
                    activity.segmentationApplied = true;
                }
                pixels[index] = argb;
            }

            Bitmap bitmapMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmapMask, "createBitmap(...)");
            bitmapMask.setPixels(pixels, 0, bitmapMask.getWidth(), 0, 0, bitmapMask.getWidth(), bitmapMask.getHeight());

            int bitmapWidth = Objects.requireNonNull(activity.sourceBitmap).getWidth();
            int bitmapHeight = Objects.requireNonNull(activity.sourceBitmap).getHeight();
            // Stretches the mask back to the full source size with filtering, which smooths its
            // edges.
            Bitmap scaledMask = Bitmap.createScaledBitmap(bitmapMask, bitmapWidth, bitmapHeight, true);
            Intrinsics.checkNotNullExpressionValue(scaledMask, "createScaledBitmap(...)");

            Bitmap bitmapCombined = Bitmap.createBitmap(scaledMask.getWidth(), scaledMask.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmapCombined);

            Bitmap original = activity.sourceBitmap;
            Intrinsics.checkNotNull(original);

            // Draws the source first, then the mask with DST_IN, which keeps each source pixel
            // scaled by the mask's alpha so low-score areas become transparent.
            canvas.drawBitmap(original, 0.0f, 0.0f, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(scaledMask, 0.0f, 0.0f, paint);

            segmentedBitmap = bitmapCombined;

            AppHelper appHelper = AppHelper.INSTANCE;

            // A cutout with no visible pixels, or one the border cropper returns null for, falls
            // back to the source; the cropped bitmap itself is only checked for null, and
            // bitmapCombined is what gets saved.
            if (!appHelper.hasVisiblePixels(bitmapCombined) || appHelper.cropTransparentBorders(bitmapCombined) == null) {
                activity.segmentationApplied = false;
            }
        } catch (Exception | Error exc) {
            activity.segmentationApplied = false;
        }

        ImageFileUtils imageFileUtils = ImageFileUtils.INSTANCE;
        Activity hostActivity = activity.getHostActivity();
        // segmentedBitmap is non-null only if the try block reached the combine step. The flag is
        // true only in that case.
        Bitmap bitmapToSave = activity.segmentationApplied ? segmentedBitmap : activity.sourceBitmap;
        Intrinsics.checkNotNull(bitmapToSave);
        // Saving happens on the worker thread; only the path is handed to the main thread.
        String savedPath = imageFileUtils.saveBitmap(hostActivity, bitmapToSave, "img_crop", ".png");

        new Handler(Looper.getMainLooper()).post(() -> openPreview(activity, savedPath));
    }

    /**
     * Runs on the main thread: clears the spinner and opens the preview with the saved file.
     */
    private static void openPreview(final StickerCropActivity stickerCropActivity, final String savedPath) {
        Objects.requireNonNull(stickerCropActivity, "this$0");
        // A null path throws here, outside the try, so it is not swallowed.
        Objects.requireNonNull(savedPath, "$mPath");
        try {
            stickerCropActivity.loadingState.set(false);
            Intent intent = new Intent(stickerCropActivity.getHostActivity(), StickerPreviewActivity.class);
            Intent sourceIntent = stickerCropActivity.getIntent();

            intent.putExtra("identifier", sourceIntent.getStringExtra("identifier"));
            intent.putExtra("name", sourceIntent.getStringExtra("name"));
            intent.putExtra("data", savedPath);

            // Same result handling as the other routes: RESULT_OK is passed back and this screen
            // closes.
            stickerCropActivity.getActivityResultHandler().launch(intent, (result) -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    stickerCropActivity.setResult(Activity.RESULT_OK);
                    stickerCropActivity.finish();
                }
            });
        } catch (Exception | Error e) {
        }
    }

    /**
     * Runs on a worker thread; a null path from getScaledImagePath becomes an empty string, which
     * decodeSelectedImage treats as failure.
     */
    private final void loadImageFromUri(Uri uri) {
        ImageFileUtils imageFileUtils = ImageFileUtils.INSTANCE;
        Intrinsics.checkNotNull(uri);
        String path = imageFileUtils.getScaledImagePath(getHostActivity(), uri);

        imagePath = (path != null) ? path : "";

        // Decoding is posted to the main looper because it sets the image view and may show a
        // Toast or finish the activity.
        new Handler(Looper.getMainLooper()).post(() -> decodeSelectedImage());
    }

    private final void decodeSelectedImage() {
        if (imagePath.length() > 0) {
            try {
                File file = new File(imagePath);
                // decodeFile returns null when the file cannot be decoded; the null check then
                // throws, and the catch below clears imagePath.
                sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                Bitmap bitmap = sourceBitmap;
                Intrinsics.checkNotNull(bitmap);
                int width = bitmap.getWidth();
                // A zero-width or zero-height bitmap counts as a failed load, just as a null one
                // does.
                if (width >= 1) {
                    if (bitmap.getHeight() >= 1) {
                        SubsamplingScaleImageView imageView = getBinding().imageView;
                        imageView.setImage(ImageSource.bitmap(bitmap));

                        try {
                            // The model is loaded only after a good decode; a load failure is
                            // ignored, leaving module null so AI crop falls back to the plain
                            // image.
                            File modelFile = new File(getFilesDir(), "logo.ptl");
                            module = LiteModuleLoader.load(modelFile.getAbsolutePath());
                        } catch (Exception | LinkageError e) {
                        }

                        loadingState.set(false);

                    } else {
                        throw new Exception("Bitmap null");
                    }
                } else {
                    throw new Exception("Bitmap null");
                }
            } catch (Exception | Error e) {
                // Clearing the path sends control to the failure block below.
                imagePath = "";
            }
        }

        // Reached with an empty path both when nothing was resolved and when decoding failed, and
        // in either case the screen closes with an error message.
        if (imagePath.length() == 0) {
            loadingState.set(false);
            Toast.makeText(getHostActivity(), getString(R.string.image_load_failed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
