package com.pelrebex.wa.status.saver.view.sticker;

import stickers.Sticker;
import stickers.StickerAction;

/**
 * Opens the editing controls for the sticker. The screen opens them when a sticker is selected,
 * so the selection is reported again.
 */
public class EditAction implements StickerAction {
    @Override
    public void onAction(StickerView view, Sticker sticker) {
        if (view.getStickerListener() != null) {
            view.getStickerListener().onStickerSelected(sticker);
        }
    }
}
