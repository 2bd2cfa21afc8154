/*
 * Serves three cursor queries and one file route, each picked by its UriMatcher code; every call
 * rereads contents.json through StickerPackRepository, so packs added to the file appear without a
 * restart. Rows come straight from StickerPack fields, and files come from the pack's folder under
 * the installer's sticker folder. Inserts, updates and deletes all throw.
 */
package com.pelrebex.wa.status.saver.sticker_pack

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.statussaver.StickerAssetInstaller
import java.io.File

/**
 * Hands the packs of contents.json to WhatsApp through its sticker-provider contract: metadata,
 * metadata/<id>, stickers/<id>, and the files of a pack as stickers_asset/<id>/<file>.
 */
class StickerContentProvider : ContentProvider() {
    /**
     * Each * matches exactly one path segment, so an identifier or file name containing a slash
     * never matches.
     */
    private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(AUTHORITY, "metadata", METADATA)
        addURI(AUTHORITY, "metadata/*", METADATA_PACK)
        addURI(AUTHORITY, "stickers/*", STICKERS)
        addURI(AUTHORITY, "stickers_asset/*/*", STICKER_ASSET)
    }

    override fun onCreate(): Boolean = true

    private fun packs(): List<StickerPack> = StickerPackRepository.fetchStickerPacks(context!!)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return when (matcher.match(uri)) {
            METADATA -> packCursor(packs())
            // An unknown identifier yields an empty cursor, not an error.
            METADATA_PACK -> packCursor(packs().filter { it.identifier == uri.lastPathSegment })
            STICKERS -> MatrixCursor(arrayOf("sticker_file_name", "sticker_emoji")).apply {
                // Each sticker row has an empty emoji; an unknown identifier gives a cursor with
                // the columns and no rows.
                packs().find { it.identifier == uri.lastPathSegment }?.stickers?.forEach { addRow(arrayOf(it.fileName, "")) }
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    private fun packCursor(packs: List<StickerPack>): Cursor = MatrixCursor(PACK_COLUMNS).apply {
        for (pack in packs) {
            // Values follow PACK_COLUMNS order: the six empty strings fill the store-link, email,
            // website, privacy and licence columns, then 0 for will-not-cache and 1 or 0 for
            // animated.
            addRow(arrayOf(pack.identifier, pack.name, pack.publisher, pack.trayImageFile, "", "", "", "", "", "",
                pack.imageDataVersion, 0, if (pack.animated) 1 else 0))
        }
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        if (matcher.match(uri) != STICKER_ASSET) throw IllegalArgumentException("Unknown URI: $uri")
        val (id, fileName) = uri.pathSegments.takeLast(2)
        // Only the tray and the stickers that contents.json lists for this pack are served.
        val pack = packs().find { it.identifier == id } ?: return null
        if (pack.trayImageFile != fileName && pack.stickers.none { it.fileName == fileName }) return null
        // For id "cats" and "a.webp" this opens <sticker folder>/cats/a.webp;
        // ParcelFileDescriptor.open throws FileNotFoundException when the file is missing.
        val file = File(File(StickerAssetInstaller.getStickerFolder(context!!), id), fileName)
        // UNKNOWN_LENGTH with offset 0 exposes the whole file.
        return AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun getType(uri: Uri): String? = when (matcher.match(uri)) {
        METADATA -> "vnd.android.cursor.dir/vnd.$AUTHORITY.metadata"
        METADATA_PACK -> "vnd.android.cursor.item/vnd.$AUTHORITY.metadata"
        STICKERS -> "vnd.android.cursor.dir/vnd.$AUTHORITY.stickers"
        // The matched pattern guarantees a last segment; "tray.png" gives image/png, and any other
        // name, such as "01.webp", gives image/webp.
        STICKER_ASSET -> if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "image/webp"
        else -> throw IllegalArgumentException("Unknown URI: $uri")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException()

    companion object {
        const val AUTHORITY = "com.pelrebex.wa.status.saver.stickercontentprovider"
        private const val METADATA = 1
        private const val METADATA_PACK = 2
        private const val STICKERS = 3
        private const val STICKER_ASSET = 4
        // The column order here and the value order in packCursor's addRow must stay in step.
        private val PACK_COLUMNS = arrayOf(
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
            "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"
        )
    }
}
