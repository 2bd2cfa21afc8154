package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * An item on the sticker overlay. Its content is drawn in its own box of getWidth() x getHeight(),
 * which the matrix moves, scales and rotates onto the overlay. A flip mirrors the content only.
 */
public abstract class Sticker {
    protected final Matrix matrix = new Matrix();
    protected boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(Canvas canvas);

    /** A new sticker with the same content, placement and flip. */
    public abstract Sticker copy();

    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    public final void flip() {
        flipped = !flipped;
    }

    /** The four corners on the overlay: left-top, right-top, left-bottom, right-bottom (x, y). */
    public final float[] getCorners() {
        float[] points = {0f, 0f, getWidth(), 0f, 0f, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public final float[] getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /** Rotation of the matrix in degrees, -180 to 180. */
    public final float getAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public final boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    protected final void copyStateTo(Sticker other) {
        other.matrix.set(matrix);
        other.flipped = flipped;
    }
}
