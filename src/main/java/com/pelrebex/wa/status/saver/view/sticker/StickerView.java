/*
 * Runs each touch gesture as a small state machine: ACTION_DOWN picks a mode from what lies under
 * the finger, later events act on that mode, and ACTION_UP or ACTION_CANCEL return it to NONE.
 * Moves and pinches are applied to a matrix snapshot taken at gesture start, so offsets never pile
 * up error. A GestureDetector sees each event after the switch, so double taps and long presses
 * read the mode already set.
 */
package com.pelrebex.wa.status.saver.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import stickers.Sticker;
import stickers.StickerIcon;

/**
 * Overlay that holds the stickers. One finger moves the sticker under it, two fingers scale and
 * rotate it about its centre. The selected sticker gets a frame and the corner icons. A touch on
 * empty canvas clears the selection and is left to the views below.
 */
public class StickerView extends View {
    public interface StickerListener {
        void onStickerMove(Sticker sticker);

        void onStickerMoveEnd(Sticker sticker);

        void onStickerTouchUp(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerFlip(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDoubleTap(Sticker sticker);

        void onCanvasTouched();

        void onStickerLongPress(Sticker sticker);
    }

    /**
     * Gesture modes: NONE for idle or empty canvas, DRAG for one finger on a sticker, ZOOM for two
     * fingers on it, ICON for a finger down on a corner icon.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int ICON = 3;

    /** Drawn in list order, so the last one is on top. */
    public final List<Sticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private Sticker currentSticker;
    private StickerListener stickerListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp; hit tests accept 1.5 times this, so at density 2 an icon drawn with radius 28 px
     * takes touches within 42 px.
     */
    private final float iconRadius;
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    /**
     * The sticker matrix captured at ACTION_DOWN or at second-finger down; each ACTION_MOVE resets
     * to it and applies the whole change since then.
     */
    private final Matrix downMatrix = new Matrix();
    private int mode = NONE;
    /**
     * Set once a drag passes the touch slop or a pinch moves; it suppresses the long press and
     * triggers onStickerMoveEnd.
     */
    private boolean moved;
    private StickerIcon touchedIcon;
    private float downX;
    private float downY;
    private float downDistance;
    private float downAngle;
    private float[] pivot;

    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1.5f * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The detector reports a double tap on the second ACTION_DOWN, already handled by
                // the switch, so mode is DRAG only if that tap hit a sticker.
                if (mode == DRAG && currentSticker != null && stickerListener != null) {
                    stickerListener.onStickerDoubleTap(currentSticker);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mode == DRAG && !moved && currentSticker != null && stickerListener != null) {
                    stickerListener.onStickerLongPress(currentSticker);
                }
            }
        });
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    public StickerListener getStickerListener() {
        return stickerListener;
    }

    /** Sets the selection without telling the listener; null hides the frame and icons. */
    public void setCurrentSticker(Sticker sticker) {
        currentSticker = sticker;
    }

    public void clearSelection() {
        currentSticker = null;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onCanvasTouched();
        }
    }

    public void clearStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** Places the sticker in the centre, on top, and selects it. */
    public void addSticker(Sticker sticker) {
        // setTranslate drops any earlier scale or rotation; a 200x100 sticker in a 1080x1920 view
        // is placed at 440, 910.
        sticker.getMatrix().setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerSelected(sticker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // setCurrentSticker accepts a sticker that is not in the list, and no frame is drawn for
        // one.
        if (currentSticker != null && stickers.contains(currentSticker)) {
            float[] corners = currentSticker.getCorners();
            // Joining points 0, 1, 3, 2 in turn closes the outline, so points 0 and 3 of
            // getCorners are opposite corners.
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
            for (StickerIcon icon : icons) {
                icon.draw(canvas, currentSticker, iconRadius);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // Icons are tested before stickers, so an icon lying over another sticker wins.
                touchedIcon = findIcon(x, y);
                if (touchedIcon != null) {
                    mode = ICON;
                    break;
                }
                Sticker hit = findSticker(x, y);
                if (hit == null) {
                    mode = NONE;
                    clearSelection();
                    // Returning false on ACTION_DOWN hands the whole gesture to the views below
                    // and keeps the detector from seeing it.
                    return false;
                }
                mode = DRAG;
                currentSticker = hit;
                // Moving the hit sticker to the end draws it on top and makes findSticker find it
                // first next time.
                stickers.remove(hit);
                stickers.add(hit);
                downMatrix.set(hit.getMatrix());
                invalidate();
                if (stickerListener != null) {
                    stickerListener.onStickerSelected(hit);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts a pinch; a third finger leaves ZOOM as
                // it is, and the pinch keeps using pointers 0 and 1.
                if (mode == DRAG && currentSticker != null) {
                    mode = ZOOM;
                    downDistance = distance(event);
                    downAngle = angle(event);
                    pivot = currentSticker.getCenter();
                    downMatrix.set(currentSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && currentSticker != null) {
                    // With touchSlop 16 px, a finger 10 px from where it went down still counts as
                    // a tap; once past the slop, no further check is made.
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                        break;
                    }
                    moved = true;
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM && currentSticker != null && event.getPointerCount() > 1
                        && downDistance > 0) {
                    // downDistance > 0 avoids dividing by zero when both fingers land on one
                    // point; after a finger lifts, mode stays ZOOM and one-finger moves change
                    // nothing.
                    moved = true;
                    // Fingers 100 px apart at the start and 150 px now scale by 1.5; a line
                    // between them turning from 30° to 45° rotates the sticker by 15°.
                    float scale = distance(event) / downDistance;
                    Matrix matrix = currentSticker.getMatrix();
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, pivot[0], pivot[1]);
                    matrix.postRotate(angle(event) - downAngle, pivot[0], pivot[1]);
                } else {
                    break;
                }
                invalidate();
                if (stickerListener != null) {
                    stickerListener.onStickerMove(currentSticker);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == ICON) {
                    // The icon acts only if the finger lifts still over it, so sliding off cancels
                    // the action.
                    if (currentSticker != null && touchedIcon.isHit(currentSticker, x, y, iconRadius * 1.5f)) {
                        touchedIcon.perform(this, currentSticker);
                    }
                } else if (mode != NONE && currentSticker != null && stickerListener != null) {
                    // After a drag or pinch on a sticker, onStickerMoveEnd comes only if it really
                    // moved; onStickerTouchUp follows either way.
                    if (moved) {
                        stickerListener.onStickerMoveEnd(currentSticker);
                    }
                    stickerListener.onStickerTouchUp(currentSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null || !stickers.contains(currentSticker)) {
            return null;
        }
        for (StickerIcon icon : icons) {
            if (icon.isHit(currentSticker, x, y, iconRadius * 1.5f)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searching from the end returns the topmost sticker under the point.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
