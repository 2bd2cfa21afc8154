package stickers;

import com.pelrebex.wa.status.saver.view.sticker.StickerView;

/** What a corner icon does when it is tapped on the selected sticker. */
public interface StickerAction {
    void onAction(StickerView view, Sticker sticker);
}
