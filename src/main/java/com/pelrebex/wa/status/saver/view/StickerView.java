/*
 * Turns a bitmap into a sticker with a coloured outline, doing the heavy steps on worker threads
 * and handing each result back to the main thread through a Handler. setBitmap pads the image and
 * starts a chain: its working copies go through the Utils grayscale, threshold and trace steps,
 * then the result is saved as an SVG in the cache directory and read back. The text is rewritten
 * into a stroke-only template. Each render fills the template's stroke size and colour
 * placeholders, draws the outline, and lays the padded original on top. If the save or the render
 * fails, the padded original or a copy of it is shown instead.
 */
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.statussaver.AppHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class StickerView extends AppCompatImageView {
    /**
     * Stroke-only SVG template with %StrokeSize and %StrokeColor placeholders, which drawSticker
     * fills in. It stays empty until the cache file has been read.
     */
    private String outlineSvg;
    /**
     * Holds the input bitmap with padding added. It is drawn on top of every rendered outline and
     * shown alone on fallback.
     */
    private Bitmap originalBitmap;
    private ObservableBoolean showProgress = new ObservableBoolean(false);
    /**
     * Name of the SVG in the cache directory, written by writeSvgFile and read back by
     * readSvgText.
     */
    private final String fileName = "temp.svg";

    /**
     * Working bitmaps used only by the trace chain. Both are recycled in onSvgLoaded and must not
     * be used after that.
     */
    private Bitmap grayBitmap;
    private Bitmap monoBitmap;
    private ExecutorService executorService;
    /**
     * setBitmap adds this many pixels to each dimension and splits them evenly, so the image sits
     * 30 px in from every edge.
     */
    private final int padding = 60;
    /**
     * Stroke width placed into the SVG template. Below 1, no outline is drawn and the sticker is a
     * plain copy of originalBitmap.
     */
    private float strokeSize = 250.0f;
    /**
     * Outline colour. Only its RGB part reaches the SVG, because drawSticker masks off alpha.
     */
    private int strokeColor = Color.parseColor("#ffffff");
    private Context mContext;

    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        outlineSvg = "";
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        mContext = context;
    }

    /**
     * shutdown right after execute still lets the one queued read finish; the pool only stops
     * taking new tasks.
     */
    private void loadSvg() {
        this.showProgress.set(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.readSvgText(StickerView.this);
            }
        });
        executor.shutdown();
    }

    /**
     * If reading fails part way, whatever was read is still rewritten. Any other failure leaves
     * outlineSvg empty, and drawSticker then falls back to a copy.
     */
    private static void readSvgText(final StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        try {
            File file = new File(view.mContext.getCacheDir(), view.fileName);
            StringBuilder builder = new StringBuilder();
            try {
                // A newline is appended after each line, so the rebuilt text keeps the file's line
                // breaks.
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                    builder.append('\n');
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String content = builder.toString();
            Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
            view.outlineSvg = content;
            // Turn filled shapes into outlines with placeholders for stroke size and colour
            view.outlineSvg = StringsKt.replace(view.outlineSvg, "fill=", "stroke-width=\"%StrokeSize\" fill=", false);
            view.outlineSvg = StringsKt.replace(view.outlineSvg, "fill=\"#ffffff\"", "fill=\"none\"", false);
            view.outlineSvg = StringsKt.replace(view.outlineSvg, "fill=\"#000000\"", "fill=\"none\"", false);
            view.outlineSvg = StringsKt.replace(view.outlineSvg, "stroke=\"none\"", "stroke=\"%StrokeColor\"", false);
        } catch (Exception e) {
            e.printStackTrace();
            view.outlineSvg = "";
        }
        // The chain moves on to the main thread even when reading failed and the template is
        // empty.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.onSvgLoaded(view);
            }
        });
    }

    /**
     * Both work bitmaps are recycled here. Later renders rely only on originalBitmap and outlineSvg.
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
        // This first render uses the current strokeSize and strokeColor. Later changes need
        // another call to renderSticker.
        view.renderSticker();
    }

    private void exportSvg() {
        this.showProgress.set(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.writeSvgFile(StickerView.this);
            }
        });
        executor.shutdown();
    }

    /**
     * Runs on a worker thread. The monoBitmap's size is passed as the SVG's width and height, and
     * that bitmap was made at the padded image's size.
     */
    private static void writeSvgFile(final StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        String absolutePath = new File(view.mContext.getCacheDir(), view.fileName).getAbsolutePath();
        Bitmap bitmap = view.monoBitmap;
        Intrinsics.checkNotNull(bitmap);
        int width = bitmap.getWidth();
        Bitmap bitmap2 = view.monoBitmap;
        Intrinsics.checkNotNull(bitmap2);
        final boolean saved = Utils.saveSVG(absolutePath, width, bitmap2.getHeight());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.onSvgWritten(saved, view);
            }
        });
    }

    private static void onSvgWritten(boolean saved, StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        // On success the chain goes on to read the file back. On failure progress ends and the
        // padded original is shown with no outline.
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
     * Runs on the main thread and resets the scale type to FIT_CENTER before showing the new
     * bitmap.
     */
    private static void showFinalBitmap(StickerView view, Ref.ObjectRef<Bitmap> finalBitmap) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        Intrinsics.checkNotNullParameter(finalBitmap, "$bitmapFinal");
        view.showProgress.set(false);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(finalBitmap.element);
    }

    /**
     * Public entry for re-rendering, for example after setStrokeSize or setStrokeColor, since
     * those setters alone do not redraw. shutdownNow asks a render still running on the old pool
     * to stop, and a fresh pool takes the new one.
     */
    public final void renderSticker() {
        if (this.executorService != null) {
            this.executorService.shutdownNow();
        }
        this.executorService = Executors.newCachedThreadPool();
        this.executorService.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.drawSticker(StickerView.this);
            }
        });
    }

    /**
     * Both bitmaps take the SVG's intrinsic size. The padded original is passed through
     * AppHelper.scaleToFill to that size and drawn last, so it covers the outline wherever they
     * overlap.
     */
    private static void drawSticker(final StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        final Ref.ObjectRef<Bitmap> finalBitmap = new Ref.ObjectRef<>();
        try {
            // Without a stroke the sticker falls back to a copy of the original bitmap
            if (view.strokeSize < 1.0f) {
                throw new Exception();
            }
            // Example: 0xFF336699 is masked to 0x336699 and formatted as "#336699". The six-digit
            // width keeps leading zeros, so 0x0000FF gives "#0000FF".
            String strokeColorHex = String.format("#%06X", view.strokeColor & 0xffffff);
            Intrinsics.checkNotNullExpressionValue(strokeColorHex, "format(format, *args)");
            // String.valueOf of the float keeps a decimal part, so the default 250.0f becomes
            // "250.0".
            String svgText = StringsKt.replace(StringsKt.replace(view.outlineSvg, "%StrokeSize", String.valueOf(view.strokeSize), false), "%StrokeColor", strokeColorHex, false);
            SVG svg = SVG.getFromString(svgText);
            PictureDrawable pictureDrawable = new PictureDrawable(svg.renderToPicture());
            int intrinsicWidth = pictureDrawable.getIntrinsicWidth();
            int intrinsicHeight = pictureDrawable.getIntrinsicHeight();
            Bitmap outlineBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(outlineBitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(outlineBitmap);
            pictureDrawable.setBounds(0, 0, outlineBitmap.getWidth(), outlineBitmap.getHeight());
            pictureDrawable.draw(canvas);
            finalBitmap.element = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas finalCanvas = new Canvas(finalBitmap.element);
            if (view.strokeSize >= 1.0f) {
                finalCanvas.drawBitmap(outlineBitmap, 0.0f, 0.0f, null);
            }
            AppHelper appHelper = AppHelper.INSTANCE;
            Bitmap bitmap = view.originalBitmap;
            Intrinsics.checkNotNull(bitmap);
            finalCanvas.drawBitmap(appHelper.scaleToFill(bitmap, intrinsicWidth, intrinsicHeight), 0.0f, 0.0f, null);
        } catch (Exception unused) {
            AppHelper appHelper2 = AppHelper.INSTANCE;
            Bitmap bitmap2 = view.originalBitmap;
            Intrinsics.checkNotNull(bitmap2);
            finalBitmap.element = appHelper2.copyBitmap(bitmap2);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.showFinalBitmap(view, finalBitmap);
            }
        });
    }

    /**
     * The threshold value is passed through to Utils.threshold. setBitmap, the only caller, passes
     * 0.
     */
    private void processThreshold(final int threshold) {
        this.showProgress.set(true);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                StickerView.applyThreshold(StickerView.this, threshold);
            }
        });
        executor.shutdown();
    }

    private static void applyThreshold(final StickerView view, int threshold) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        // The old grayBitmap is the source for Utils.grayScale and a fresh copy made from it is
        // the destination. That copy is then thresholded into monoBitmap, and monoBitmap is
        // traced, in this order.
        Bitmap bitmap = view.grayBitmap;
        Intrinsics.checkNotNull(bitmap);
        view.grayBitmap = Bitmap.createBitmap(bitmap);
        Utils.grayScale(bitmap, view.grayBitmap);
        Utils.threshold(view.grayBitmap, threshold, view.monoBitmap);
        Utils.traceImage(view.monoBitmap);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                StickerView.onThresholdApplied(view);
            }
        });
    }

    /**
     * Runs on the main thread and starts the next worker by calling exportSvg.
     */
    private static void onThresholdApplied(StickerView view) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.exportSvg();
    }

    public final Bitmap getOriginalBitmap() {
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

    public final Bitmap getGrayBitmap() {
        return this.grayBitmap;
    }

    public final Bitmap getMonoBitmap() {
        return this.monoBitmap;
    }

    public final String getOutlineSvg() {
        return this.outlineSvg;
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
     * Only the first non-null bitmap is taken; later calls do nothing while originalBitmap is set.
     * Example: a 200x100 input becomes a 260x160 bitmap with the image drawn at (30, 30).
     */
    public final void setBitmap(Bitmap bitmap) {
        if (this.originalBitmap == null && bitmap != null) {
            this.originalBitmap = Bitmap.createBitmap(bitmap.getWidth() + this.padding, bitmap.getHeight() + this.padding, Bitmap.Config.ARGB_8888);
            Bitmap padded = this.originalBitmap;
            Intrinsics.checkNotNull(padded);
            Canvas canvas = new Canvas(padded);
            // With the example sizes, left = (260 - 200) / 2 = 30.
            float left = (padded.getWidth() - bitmap.getWidth()) / 2.0f;
            canvas.drawBitmap(bitmap, left, (padded.getHeight() - bitmap.getHeight()) / 2.0f, null);
            // grayBitmap starts as a plain copy of the padded image. monoBitmap starts blank at
            // the same size and receives the threshold output.
            this.grayBitmap = Bitmap.createBitmap(padded.getWidth(), padded.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap gray = this.grayBitmap;
            Intrinsics.checkNotNull(gray);
            Canvas canvas2 = new Canvas(gray);
            canvas2.drawBitmap(padded, 0.0f, 0.0f, null);
            this.monoBitmap = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(), Bitmap.Config.ARGB_8888);
            processThreshold(0);
        }
    }

    public final void setOriginalBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
    }

    public final void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public final void setMContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.mContext = context;
    }

    public final void setGrayBitmap(Bitmap bitmap) {
        this.grayBitmap = bitmap;
    }

    public final void setMonoBitmap(Bitmap bitmap) {
        this.monoBitmap = bitmap;
    }

    public final void setOutlineSvg(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.outlineSvg = str;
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
