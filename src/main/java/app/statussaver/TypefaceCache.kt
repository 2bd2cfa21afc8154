package app.statussaver

import android.content.Context
import android.graphics.Typeface

/**
 * Keeps each font that has been loaded, so lists and stickers do not read the same file again.
 */
object TypefaceCache {

    private val cache = HashMap<String, Typeface>()

    /**
     * @param path a path such as "fonts/name.ttf", inside the assets when [fromAssets] is true,
     * else on the file system
     */
    @JvmStatic
    fun getTypeface(context: Context, path: String, fromAssets: Boolean): Typeface =
        synchronized(cache) {
            cache.getOrPut(path) {
                if (fromAssets) Typeface.createFromAsset(context.assets, path)
                else Typeface.createFromFile(path)
            }
        }
}
