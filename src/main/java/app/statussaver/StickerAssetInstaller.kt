package app.statussaver

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Keeps the sticker packs in an internal folder: contents.json and one folder per pack
 * identifier. The bundled packs under assets/stickers are copied there once.
 */
object StickerAssetInstaller {
    private const val FOLDER = "stickers"

    interface InstallCallback {
        fun onResult(success: Boolean)
    }

    fun getStickerFolder(context: Context): String = File(context.filesDir, FOLDER).absolutePath

    // Copies on a worker thread and calls back on the main thread.
    fun ensureInstalled(activity: Activity, callback: InstallCallback) {
        val context = activity.applicationContext
        Executors.newSingleThreadExecutor().apply {
            execute {
                val success = try {
                    if (!File(getStickerFolder(context), "contents.json").exists()) copyAsset(context.assets, FOLDER, File(getStickerFolder(context)))
                    true
                } catch (e: IOException) {
                    false
                }
                // Prepares the AI-crop model file; with its asset absent nothing is written.
                AppHelper.saveLogoAsync(context)
                Handler(Looper.getMainLooper()).post { callback.onResult(success) }
            }
            shutdown()
        }
    }

    // contents.json is written last, so a copy cut short is started again next time.
    private fun copyAsset(assets: AssetManager, path: String, target: File) {
        val children = assets.list(path)
        if (children.isNullOrEmpty()) {
            // An asset manager may list a folder's files with their sub-folder paths, so the folder
            // a file goes into need not exist yet.
            target.parentFile?.mkdirs()
            assets.open(path).use { input -> FileOutputStream(target).use { input.copyTo(it) } }
        } else {
            target.mkdirs()
            for (child in children.sortedBy { it == "contents.json" }) copyAsset(assets, "$path/$child", File(target, child))
        }
    }
}
