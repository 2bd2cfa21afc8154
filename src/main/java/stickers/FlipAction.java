/*
 * Toggles the sticker's mirror flag and redraws, then tells the listener, if any; a second flip
 * undoes the first.
 */
package stickers;

import com.pelrebex.wa.status.saver.view.sticker.StickerView;

/** Mirrors the sticker horizontally. */
public class FlipAction implements StickerAction {
    @Override
    public void onAction(StickerView view, Sticker sticker) {
        sticker.flip();
        view.invalidate();
        if (view.getStickerListener() != null) {
            view.getStickerListener().onStickerFlip(sticker);
        }
    }
}
