/*
 * Asks each installed WhatsApp variant, through its whitelist-check content provider, whether it
 * already has a given pack from this app's sticker provider; one yes is enough.
 */
package app.statussaver

import android.app.Activity
import android.net.Uri

object WhitelistChecker {
    /**
     * Same value as StickerContentProvider.AUTHORITY; it is sent as the authority query parameter.
     */
    private const val AUTHORITY = "com.pelrebex.wa.status.saver.stickercontentprovider"

    // True when WhatsApp (type 0) or WhatsApp Business (type 1) is installed and already has the pack.
    fun isWhitelistedForAnyApp(ctx: Activity, identifier: String?): Boolean =
        (0..1).any { AppHelper.isWhatsAppInstalled(ctx, it) && isWhitelisted(ctx, if (it == 1) "com.whatsapp.w4b" else "com.whatsapp", identifier) }

    private fun isWhitelisted(ctx: Activity, waPackage: String, identifier: String?): Boolean {
        val uri = Uri.Builder().scheme("content").authority("$waPackage.provider.sticker_whitelist_check")
            .appendPath("is_whitelisted")
            .appendQueryParameter("authority", AUTHORITY)
            .appendQueryParameter("identifier", identifier)
            .build()
        ctx.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1
        }
        // Reached when the query returns null, as when no provider answers for that authority, and
        // the answer is then no.
        return false
    }
}
