/*
 * Removes the sticker from the view's list, clears the selection and redraws, then tells the
 * listener, if any, which sticker went.
 */
package stickers;

import com.pelrebex.wa.status.saver.view.sticker.StickerView;

/** Removes the sticker from the overlay. */
public class DeleteAction implements StickerAction {
    @Override
    public void onAction(StickerView view, Sticker sticker) {
        view.stickers.remove(sticker);
        view.setCurrentSticker(null);
        view.invalidate();
        if (view.getStickerListener() != null) {
            view.getStickerListener().onStickerDeleted(sticker);
        }
    }
}
