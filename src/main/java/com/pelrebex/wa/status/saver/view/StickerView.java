package com.pelrebex.wa.status.saver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableBoolean;

import com.caverock.androidsvg.SVG;

import com.convert.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.statussaver.AppHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Image view that draws an outlined sticker. The padded bitmap is thresholded and traced to an SVG
 * in the cache. Its fills are then rewritten as strokes, and the stroke layer is drawn beneath the
 * original image.
 */
public final class StickerView extends AppCompatImageView {
    private String newText;
    private Bitmap originalBitmap;
    private ObservableBoolean showProgress = new ObservableBoolean(false);
    /**
     * Writing and reading both use this one name in the cache directory, so only one trace can be
     * in flight per file.
     */
    private final String fileName = "temp.svg";

    private Bitmap grayBitmap;
    private Bitmap monoBitmap;
    private ExecutorService executorService;
    /**
     * Total padding added to each axis, which gives 30 px on each side.
     */
    private final int padding = 60;
    /**
     * Values below 1 skip the outline, and renderSticker shows a plain copy instead.
     */
    private float strokeSize = 250.0f;
    private int strokeColor = Color.parseColor("#ffffff");
    private Context mContext;

    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        newText = "";
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        mContext = context;
    }

    private void loadSvg() {
        this.showProgress.set(true);
        final StickerView stickerView = this;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.readSvgText(stickerView);
            }
        });
        executor.shutdown();
    }

    /**
     * If reading fails part way, whatever was read is still rewritten. Any other failure leaves
     * newText empty, and drawSticker then falls back to a copy.
     */
    private static void readSvgText(final StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        try {
            File file = new File(view.mContext.getCacheDir(), view.fileName);
            StringBuilder builder = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    builder.append(readLine);
                    builder.append('\n');
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String content = builder.toString();
            Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
            view.newText = content;
            // Turn filled shapes into outlines with placeholders for stroke size and colour
            view.newText = StringsKt.replace(view.newText, "fill=", "stroke-width=\"%StrokeSize\" fill=", false);
            view.newText = StringsKt.replace(view.newText, "fill=\"#ffffff\"", "fill=\"none\"", false);
            view.newText = StringsKt.replace(view.newText, "fill=\"#000000\"", "fill=\"none\"", false);
            view.newText = StringsKt.replace(view.newText, "stroke=\"none\"", "stroke=\"%StrokeColor\"", false);
        } catch (Exception e) {
            e.printStackTrace();
            view.newText = "";
        }
        // The callback touches the view, so it is posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.onSvgLoaded(view);
            }
        });
    }

    /**
     * Both work bitmaps are recycled here. Later renders rely only on originalBitmap and newText.
     */
    private static void onSvgLoaded(StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.showProgress.set(false);
        Bitmap bitmap = view.grayBitmap;
        Intrinsics.checkNotNull(bitmap);
        bitmap.recycle();
        Bitmap bitmap2 = view.monoBitmap;
        Intrinsics.checkNotNull(bitmap2);
        bitmap2.recycle();
        view.renderSticker();
    }

    private void exportSvg() {
        this.showProgress.set(true);
        final StickerView stickerView = this;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.writeSvgFile(stickerView);
            }
        });
        executor.shutdown();
    }

    private static void writeSvgFile(final StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        // Same path that readSvgText reads from.
        String absolutePath = new File(view.mContext.getCacheDir(), view.fileName).getAbsolutePath();
        Bitmap bitmap = view.monoBitmap;
        Intrinsics.checkNotNull(bitmap);
        int width = bitmap.getWidth();
        Bitmap bitmap2 = view.monoBitmap;
        Intrinsics.checkNotNull(bitmap2);
        // The SVG takes the mono bitmap's size, which is the padded original's size.
        final boolean saveSVG = Utils.saveSVG(absolutePath, width, bitmap2.getHeight());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.onSvgWritten(saveSVG, view);
            }
        });
    }

    /**
     * If saving fails, the padded original is shown without any outline.
     */
    private static void onSvgWritten(boolean saved, StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        if (saved) {
            view.loadSvg();
            return;
        }
        Bitmap bitmap = view.originalBitmap;
        Intrinsics.checkNotNull(bitmap);
        view.showProgress.set(false);
        view.setImageBitmap(bitmap);
    }

    /**
     * Runs on the main thread, posted from drawSticker.
     */
    private static void showFinalBitmap(StickerView view, Ref.ObjectRef<Bitmap> objectRef) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$bitmapFinal");
        view.showProgress.set(false);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(objectRef.element);
    }

    /**
     * Call again after changing the stroke size or colour. Work still queued is cancelled. A draw
     * already running is only interrupted and may still post its result.
     */
    public final void renderSticker() {
        ExecutorService executorService2 = this.executorService;
        if (executorService2 != null) {
            executorService2.shutdownNow();
        }
        this.executorService = Executors.newCachedThreadPool();
        ExecutorService executorService3 = this.executorService;
        Intrinsics.checkNotNull(executorService3);
        final StickerView stickerView = this;
        executorService3.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.drawSticker(stickerView);
            }
        });
    }

    private static void drawSticker(final StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        final Ref.ObjectRef<Bitmap> objectRef = new Ref.ObjectRef<>();
        try {
            // Without a stroke the sticker falls back to a copy of the original bitmap
            if (((double) view.strokeSize) < 1.0d) {
                throw new Exception();
            }
            // The mask keeps RGB and drops alpha, so 0x8000FF00 becomes "#00FF00".
            String format = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(view.strokeColor & 0xffffff)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            // The size is inserted as a float string, for example 250.0 becomes "250.0".
            String replace = StringsKt.replace(StringsKt.replace(view.newText, "%StrokeSize", String.valueOf(view.strokeSize), false), "%StrokeColor", format, false);
            SVG svg = SVG.getFromString(replace);
            PictureDrawable pictureDrawable = new PictureDrawable(svg.renderToPicture());
            int intrinsicWidth = pictureDrawable.getIntrinsicWidth();
            int intrinsicHeight = pictureDrawable.getIntrinsicHeight();
            // A zero or negative intrinsic size makes createBitmap throw, which falls through to
            // the plain copy below.
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(createBitmap);
            pictureDrawable.setBounds(0, 0, createBitmap.getWidth(), createBitmap.getHeight());
            pictureDrawable.draw(canvas);
            objectRef.element = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(objectRef.element);
            if (((double) view.strokeSize) >= 1.0d) {
                // The outline is drawn first, so the original drawn over it hides everything
                // except the stroke that extends past the image.
                canvas2.drawBitmap(createBitmap, 0.0f, 0.0f, null);
            }
            AppHelper appHelper = AppHelper.INSTANCE;
            Bitmap bitmap = view.originalBitmap;
            Intrinsics.checkNotNull(bitmap);
            // The original is scaled to the SVG's size so it lines up with the outline traced from
            // a bitmap of the same size.
            canvas2.drawBitmap(appHelper.scaleToFill(bitmap, intrinsicWidth, intrinsicHeight), 0.0f, 0.0f, null);
        } catch (Exception unused) {
            AppHelper appHelper2 = AppHelper.INSTANCE;
            Bitmap bitmap2 = view.originalBitmap;
            Intrinsics.checkNotNull(bitmap2);
            objectRef.element = appHelper2.copyBitmap(bitmap2);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.showFinalBitmap(view, objectRef);
            }
        });
    }

    private void processThreshold(final int threshold) {
        this.showProgress.set(true);
        final StickerView stickerView = this;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.applyThreshold(stickerView, threshold);
            }
        });
        executor.shutdown();
    }

    private static void applyThreshold(final StickerView view, int threshold) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Bitmap bitmap = view.grayBitmap;
        Intrinsics.checkNotNull(bitmap);
        // A copy is taken first, so grayScale reads the old pixels while writing into a fresh
        // bitmap.
        view.grayBitmap = Bitmap.createBitmap(bitmap);
        Utils.grayScale(bitmap, view.grayBitmap);
        // monoBitmap receives the thresholded result, and traceImage then works on it before the
        // SVG export.
        Utils.threshold(view.grayBitmap, threshold, view.monoBitmap);
        Utils.traceImage(view.monoBitmap);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.onThresholdApplied(view);
            }
        });
    }

    private static void onThresholdApplied(StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.exportSvg();
    }

    public final Bitmap getBtmp() {
        return this.originalBitmap;
    }

    public final ExecutorService getExecutorService() {
        return this.executorService;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final Context getMContext() {
        return this.mContext;
    }

    public final Bitmap getM_gray() {
        return this.grayBitmap;
    }

    public final Bitmap getM_mono() {
        return this.monoBitmap;
    }

    public final String getNewText() {
        return this.newText;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final float getStrokeSize() {
        return this.strokeSize;
    }

    public final ObservableBoolean getShowProgress() {
        return this.showProgress;
    }

    /**
     * Only the first non-null bitmap is used, and later calls are ignored. For example, 500x400
     * becomes 560x460 with the image drawn at (30, 30).
     */
    public final void setBitmap(Bitmap bitmap) {
        if (this.originalBitmap == null && bitmap != null) {
            this.originalBitmap = Bitmap.createBitmap(bitmap.getWidth() + this.padding, bitmap.getHeight() + this.padding, Bitmap.Config.ARGB_8888);
            Bitmap bitmap2 = this.originalBitmap;
            Intrinsics.checkNotNull(bitmap2);
            Canvas canvas = new Canvas(bitmap2);
            Bitmap bitmap3 = this.originalBitmap;
            Intrinsics.checkNotNull(bitmap3);
            float width = ((float) (bitmap3.getWidth() - bitmap.getWidth())) / 2.0f;
            Bitmap bitmap4 = this.originalBitmap;
            Intrinsics.checkNotNull(bitmap4);
            canvas.drawBitmap(bitmap, width, ((float) (bitmap4.getHeight() - bitmap.getHeight())) / 2.0f, null);
            Bitmap bitmap5 = this.originalBitmap;
            Intrinsics.checkNotNull(bitmap5);
            int width2 = bitmap5.getWidth();
            Bitmap bitmap6 = this.originalBitmap;
            Intrinsics.checkNotNull(bitmap6);
            // The gray bitmap starts as a copy of the padded original.
            this.grayBitmap = Bitmap.createBitmap(width2, bitmap6.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap7 = this.grayBitmap;
            Intrinsics.checkNotNull(bitmap7);
            Canvas canvas2 = new Canvas(bitmap7);
            Bitmap bitmap8 = this.originalBitmap;
            Intrinsics.checkNotNull(bitmap8);
            canvas2.drawBitmap(bitmap8, 0.0f, 0.0f, null);
            Bitmap bitmap9 = this.grayBitmap;
            Intrinsics.checkNotNull(bitmap9);
            int width3 = bitmap9.getWidth();
            Bitmap bitmap10 = this.grayBitmap;
            Intrinsics.checkNotNull(bitmap10);
            this.monoBitmap = Bitmap.createBitmap(width3, bitmap10.getHeight(), Bitmap.Config.ARGB_8888);
            // Starts the chain: threshold, SVG export, SVG load, then render.
            processThreshold(0);
        }
    }

    /**
     * Replaces the original without retracing. A later setBitmap is then ignored because
     * originalBitmap is no longer null.
     */
    public final void setBtmp(Bitmap bitmap) {
        this.originalBitmap = bitmap;
    }

    public final void setExecutorService(ExecutorService executorService2) {
        this.executorService = executorService2;
    }

    public final void setMContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }

    public final void setM_gray(Bitmap bitmap) {
        this.grayBitmap = bitmap;
    }

    public final void setM_mono(Bitmap bitmap) {
        this.monoBitmap = bitmap;
    }

    public final void setNewText(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.newText = str;
    }

    public final void setShowProgress(ObservableBoolean observableBoolean) {
        Intrinsics.checkNotNullParameter(observableBoolean, "<set-?>");
        this.showProgress = observableBoolean;
    }

    public final void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public final void setStrokeSize(float size) {
        this.strokeSize = size;
    }
}
