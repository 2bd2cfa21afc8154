package com.pelrebex.wa.status.saver.view.sticker;

import stickers.Sticker;
import stickers.StickerAction;

/** Adds a copy of the sticker, a little below and to the right of it, and selects the copy. */
public class CopyAction implements StickerAction {
    @Override
    public void onAction(StickerView view, Sticker sticker) {
        Sticker copy = sticker.copy();
        float offset = 20 * view.getResources().getDisplayMetrics().density;
        copy.getMatrix().postTranslate(offset, offset);
        view.stickers.add(copy);
        view.setCurrentSticker(copy);
        view.invalidate();
        if (view.getStickerListener() != null) {
            view.getStickerListener().onStickerSelected(copy);
        }
    }
}
