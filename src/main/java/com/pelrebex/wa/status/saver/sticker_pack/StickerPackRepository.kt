/*
 * Parses contents.json into StickerPack objects on each call, with no caching.
 */
package com.pelrebex.wa.status.saver.sticker_pack

import android.content.Context
import app.statussaver.StickerAssetInstaller
import org.json.JSONObject
import java.io.File

object StickerPackRepository {
    // Reads every pack of contents.json under the sticker folder, in file order.
    fun fetchStickerPacks(context: Context): List<StickerPack> {
        // readText reads the whole file as UTF-8; a missing file or malformed JSON throws to the
        // caller.
        val json = JSONObject(File(StickerAssetInstaller.getStickerFolder(context), "contents.json").readText())
        val packs = json.getJSONArray("sticker_packs")
        return (0 until packs.length()).map { i ->
            val obj = packs.getJSONObject(i)
            // identifier, name, tray_image_file and stickers are required and throw JSONException
            // when absent; publisher and image_data_version default to an empty string, animated
            // to false.
            StickerPack(obj.getString("identifier")).apply {
                name = obj.getString("name")
                publisher = obj.optString("publisher")
                trayImageFile = obj.getString("tray_image_file")
                imageDataVersion = obj.optString("image_data_version")
                animated = obj.optBoolean("animated_sticker_pack")
                val list = obj.getJSONArray("stickers")
                for (j in 0 until list.length()) stickers.add(PackSticker(list.getJSONObject(j).getString("image_file")))
            }
        }
    }
}
