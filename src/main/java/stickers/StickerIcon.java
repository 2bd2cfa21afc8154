/*
 * Pairs a drawable and a corner index with an optional action. The caller passes one radius to
 * draw() and isHit(), so the hit area is exactly the drawn circle, and perform() runs the action
 * on a hit.
 */
package stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.pelrebex.wa.status.saver.view.sticker.StickerView;

/**
 * A round button drawn on one corner of the selected sticker. Positions follow the corners of
 * Sticker.getCorners: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
 */
public class StickerIcon {
    private final Drawable drawable;
    private final int position;
    private StickerAction action;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
        paint.setColor(Color.WHITE);
    }

    public void setAction(StickerAction action) {
        this.action = action;
    }

    public void draw(Canvas canvas, Sticker sticker, float radius) {
        float[] corners = sticker.getCorners();
        // Corners hold x, y pairs, so position 3 reads indexes 6 and 7.
        float x = corners[position * 2];
        float y = corners[position * 2 + 1];
        canvas.drawCircle(x, y, radius, paint);
        if (drawable != null) {
            // The drawable takes a square of 1.2 times the radius: a radius of 20 gives an inset
            // of 12 and a 24-pixel square centred on the corner.
            int inset = (int) (radius * 0.6f);
            drawable.setBounds((int) x - inset, (int) y - inset, (int) x + inset, (int) y + inset);
            drawable.draw(canvas);
        }
    }

    public boolean isHit(Sticker sticker, float x, float y, float radius) {
        float[] corners = sticker.getCorners();
        // A hit is any point within the radius of the mapped corner, so it follows the sticker's
        // rotation and scale.
        return Math.hypot(x - corners[position * 2], y - corners[position * 2 + 1]) <= radius;
    }

    public void perform(StickerView view, Sticker sticker) {
        // With no action set, a tap on the icon does nothing.
        if (action != null) {
            action.onAction(view, sticker);
        }
    }
}
