/*
 * Wraps one private SharedPreferences file with typed getters and setters; every call fetches the
 * file by name, so callers can pass any Context and keep no handle to it.
 */
package app.statussaver

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's settings and caches, all kept in one SharedPreferences file.
 */
object PrefsHelper {

    private const val PREFS_NAME = "status_saver_prefs"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, defValue: String): String? =
        prefs(context).getString(key, defValue)

    fun putString(context: Context, key: String, value: String) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        prefs(context).edit().putString(key, value).apply()
    }

    fun getInt(context: Context, key: String, defValue: Int): Int =
        prefs(context).getInt(key, defValue)

    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
