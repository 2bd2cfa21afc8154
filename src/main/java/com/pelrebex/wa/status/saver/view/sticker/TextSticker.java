/*
 * Draws a fixed-size text sticker and keeps its text fitted inside. rebuild() turns the current
 * text, font and alignment into two StaticLayouts at one shared size. textPaint draws the stroke
 * and glyphs from the first, and fillPaint draws a blurred copy from the second. The text,
 * alignment and font setters only store values, so those changes show after rebuild(). Colour,
 * shadow, stroke, fill and background are read by each drawContent call. copy() rebuilds a new
 * sticker from these fields, then hands over the base class's matrix and flip.
 */
package com.pelrebex.wa.status.saver.view.sticker;

import android.app.Activity;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import stickers.Sticker;

/**
 * A text sticker with a fixed box. rebuild() lays the text out to fit the box, shrinking the text
 * size as needed. From the back: a rounded background box, the fill (a blurred copy of the text in
 * the fill colour), the stroke, then the text with its shadow. Indexes are the positions of the
 * chosen colours and font in the screen's lists.
 */
public class TextSticker extends Sticker {
    private final Activity activity;
    private final int width;
    private final int height;
    /**
     * An eighth of the height, kept around the text; a height of 200 gives 25.
     */
    private final int padding;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The fill paint: its colour is the fill colour. */
    public final TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;
    private StaticLayout fillLayout;
    private String text = "";
    /**
     * Null means the text itself is drawn; rebuild() uses this instead whenever it is set.
     */
    private String displayText;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int textColor = Color.WHITE;
    private int textColorIndex;
    private int typefaceIndex;
    private float shadowBlur;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor = Color.BLACK;
    private int shadowIndex;
    private int strokeColor = Color.BLACK;
    private int strokeWidth;
    private int strokeIndex;
    private int backgroundAlpha;
    private int backgroundRadius;
    private float backgroundFactor = 1f;
    private int fillIndex;
    private int fillBlur;
    private int fillAlpha;

    public TextSticker(Activity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        padding = height / 8;
        textPaint.setColor(textColor);
        fillPaint.setColor(Color.WHITE);
        // The fill starts fully transparent, and drawContent also skips the fill layout while
        // fillAlpha is 0.
        fillPaint.setAlpha(0);
        backgroundPaint.setColor(Color.BLACK);
        // Builds both layouts at once, so drawContent never finds them null, even before any text
        // is set.
        rebuild();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Lays the text out again; call after changing the text, font or alignment. */
    public void rebuild() {
        String shown = displayText != null ? displayText : text;
        // Kept at 1 or more so the layout builder always gets a positive width, even when the
        // padding takes the whole width, as with a width of 40 and a height of 200 (padding 25).
        int innerWidth = Math.max(1, width - 2 * padding);
        int innerHeight = height - 2 * padding;
        // Starts at 80% of the inner height: a height of 200 gives padding 25, an inner height of
        // 150 and a first size of 120, then 108, 97.2 and so on.
        float size = innerHeight * 0.8f;
        // The first pass always runs. The loop ends once the layout fits the inner height or the
        // next size would be 8 or less, so very long text can stay taller than the box.
        do {
            textPaint.setTextSize(size);
            layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), textPaint, innerWidth)
                    .setAlignment(alignment).build();
            size *= 0.9f;
        } while (layout.getHeight() > innerHeight && size > 8);
        // The fill copy takes the size and font the loop settled on, so its lines break and sit
        // exactly under the text's lines.
        fillPaint.setTextSize(textPaint.getTextSize());
        fillPaint.setTypeface(textPaint.getTypeface());
        fillLayout = StaticLayout.Builder.obtain(shown, 0, shown.length(), fillPaint, innerWidth)
                .setAlignment(alignment).build();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Alpha 0 skips the box; when drawn, it covers the whole sticker, padding included.
        if (backgroundAlpha > 0) {
            backgroundPaint.setAlpha(backgroundAlpha);
            float radius = backgroundRadius * backgroundFactor;
            canvas.drawRoundRect(0, 0, width, height, radius, radius, backgroundPaint);
        }
        canvas.save();
        // Starts at the left padding and centres the laid-out text vertically in the full height,
        // so text taller than the box gets a smaller or negative top offset.
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        if (fillAlpha > 0) {
            // Drawn first so the blurred fill sits behind the stroke and the text.
            fillLayout.draw(canvas);
        }
        if (strokeWidth > 0) {
            // The stroke pass carries the shadow, so it is not drawn again over the stroke.
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(strokeColor);
            layout.draw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            textPaint.clearShadowLayer();
            layout.draw(canvas);
            // Puts the shadow back for the next stroke pass, since the fill pass above had it
            // cleared.
            applyShadow();
        } else {
            // Without a stroke, this single pass carries whatever shadow applyShadow last set.
            layout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public Sticker copy() {
        // The constructor lays out with defaults. Each setter below reapplies a value to the new
        // paints, then rebuild() lays out the copied text before the matrix and flip are copied.
        TextSticker sticker = new TextSticker(activity, width, height);
        sticker.text = text;
        sticker.displayText = displayText;
        sticker.alignment = alignment;
        sticker.setTextColor(textColor, textColorIndex);
        sticker.setTypeface(textPaint.getTypeface(), typefaceIndex);
        sticker.setShadow(shadowBlur, shadowDx, shadowDy, shadowColor, shadowIndex);
        sticker.setStroke(strokeColor, strokeWidth, strokeIndex);
        sticker.setBackgroundAlpha(backgroundAlpha);
        sticker.setBackgroundRadius(backgroundRadius, backgroundFactor);
        sticker.setFill(fillPaint.getColor(), fillIndex, fillBlur, fillAlpha);
        sticker.rebuild();
        copyStateTo(sticker);
        return sticker;
    }

    private void applyShadow() {
        // Any blur or offset means a shadow; with all three at zero it is cleared whatever the
        // colour.
        if (shadowBlur > 0 || shadowDx != 0 || shadowDy != 0) {
            // A radius of 0 would remove the layer, so an unblurred shadow gets the smallest blur.
            textPaint.setShadowLayer(Math.max(shadowBlur, 1f), shadowDx, shadowDy, shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** The text drawn, when it differs from getText(). */
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setTextColor(int color, int index) {
        textColor = color;
        textColorIndex = index;
        // Also the colour drawContent goes back to after a stroke pass has set the paint to the
        // stroke colour.
        textPaint.setColor(color);
    }

    public int getTextColorIndex() {
        return textColorIndex;
    }

    public void setTypeface(Typeface typeface, int index) {
        // Only the text paint takes the font here; rebuild() copies it to the fill paint.
        textPaint.setTypeface(typeface);
        typefaceIndex = index;
    }

    public int getTypefaceIndex() {
        return typefaceIndex;
    }

    public void setShadow(float blur, float dx, float dy, int color, int index) {
        shadowBlur = blur;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        shadowIndex = index;
        // Takes effect on the paint at once, so the next draw shows it without a rebuild.
        applyShadow();
    }

    public int getShadowIndex() {
        return shadowIndex;
    }

    public float getShadowBlur() {
        return shadowBlur;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setStroke(int color, int width, int index) {
        strokeColor = color;
        // A width of 0 turns the stroke pass off in drawContent.
        strokeWidth = width;
        strokeIndex = index;
    }

    public int getStrokeIndex() {
        return strokeIndex;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /** The corner radius drawn is radius * factor. */
    public void setBackgroundRadius(int radius, float factor) {
        backgroundRadius = radius;
        backgroundFactor = factor;
    }

    public int getBackgroundRadius() {
        return backgroundRadius;
    }

    /** Turns the sticker about its centre to the given angle in degrees. */
    public void setRotation(int degrees) {
        float[] center = getCenter();
        // Rotates by the difference from the current angle about the mapped centre, so scale and
        // position stay. At 30 degrees, asking for 90 turns by 60.
        matrix.postRotate(degrees - getAngle(), center[0], center[1]);
    }

    /** The current angle, 0 to 359, whether set here or by a two-finger turn. */
    public int getRotation() {
        // Adding 360 before the modulo maps the -180..180 angle onto 0..359: -90 gives 270, and
        // -180 and 180 both give 180.
        return (Math.round(getAngle()) + 360) % 360;
    }

    public void setFill(int color, int index, int blur, int alpha) {
        fillIndex = index;
        fillBlur = blur;
        fillAlpha = alpha;
        fillPaint.setColor(color);
        // Set after the colour, since setColor replaces the alpha with the colour's own.
        fillPaint.setAlpha(alpha);
        // A blur of 0 removes the mask filter, since BlurMaskFilter needs a radius above 0.
        fillPaint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
    }

    public int getFillIndex() {
        return fillIndex;
    }

    public int getFillBlur() {
        return fillBlur;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }
}
