package app.statussaver

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * File helpers for saved statuses, camera captures and sticker images.
 */
object ImageFileUtils {

    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /** Longest side of a picked image after downscaling. */
    private const val MAX_IMAGE_SIDE = 1024

    /**
     * The folder that saved statuses are copied into: Pictures/Status Saver from R on, and
     * Status Saver at the storage root below R. It is created when missing.
     */
    fun getStatusSaverDir(): File {
        val root = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        } else {
            Environment.getExternalStorageDirectory()
        }
        val dir = File(root, "Status Saver")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun getTimestamp(): String = System.currentTimeMillis().toString()

    /**
     * A new file for the camera to write into, in the app's external files (a FileProvider path).
     */
    fun getOutputPath(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        dir.mkdirs()
        return File(dir, "IMG_" + getTimestamp() + ".jpg").absolutePath
    }

    /**
     * The file path behind a file URI, an external-storage document URI (including documents in a
     * granted tree) or a media content URI; null when the URI names no readable path.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        try {
            if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
            if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
            if (EXTERNAL_STORAGE_AUTHORITY == uri.authority) {
                // The document id reads "<volume>:<path inside the volume>".
                val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
                if (parts.size < 2) return null
                val volume = if ("primary".equals(parts[0], ignoreCase = true)) {
                    Environment.getExternalStorageDirectory()
                } else {
                    File("/storage", parts[0])
                }
                return File(volume, parts[1]).absolutePath
            }
            context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getString(0)
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun copyFile(src: File, dst: File) {
        src.inputStream().use { input ->
            dst.outputStream().use { output -> input.copyTo(output) }
        }
    }

    /**
     * Writes the bitmap as a PNG named prefix, timestamp and ext into the cache folder.
     *
     * @return the absolute path of the written file
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, prefix: String, ext: String): String {
        val file = File(context.cacheDir, prefix + "_" + getTimestamp() + ext)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * Decodes a picked image, halving its size until the longest side is at most
     * [MAX_IMAGE_SIDE], and saves it with [saveBitmap].
     *
     * @return the saved file's path, or null when the image cannot be read or decoded
     */
    fun getScaledImagePath(context: Context, uri: Uri): String? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, bounds)
            }
            var sampleSize = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            } ?: return null
            saveBitmap(context, bitmap, "img_scaled", ".png")
        } catch (e: Exception) {
            null
        }
    }
}
