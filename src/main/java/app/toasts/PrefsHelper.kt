/*
 * Thin static layer over the default SharedPreferences: each call looks the preferences up again
 * from the context and reads or writes one key. Writes use apply, so a read in the same process
 * right after a put already sees the new value, while the disk write finishes later.
 */
package app.toasts

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Reads and writes single values in the app's default SharedPreferences: debug switches, remote
 * flags, cached lookups and counters. Each write is applied asynchronously.
 */
object PrefsHelper {

    @JvmStatic
    fun getSharedPrefs(context: Context?): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean =
        getSharedPrefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context?, key: String, value: Boolean) {
        getSharedPrefs(context).edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key gives [defValue].
     */
    @JvmStatic
    fun getString(context: Context?, key: String, defValue: String): String =
        getSharedPrefs(context).getString(key, defValue) ?: defValue

    /**
     * A null value removes the key, after which getString returns its defValue.
     */
    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) {
        getSharedPrefs(context).edit().putString(key, value).apply()
    }

    /**
     * Reading a key stored under another type, such as a Long read through getInt, throws
     * ClassCastException.
     */
    @JvmStatic
    fun getInt(context: Context?, key: String, defValue: Int): Int =
        getSharedPrefs(context).getInt(key, defValue)

    @JvmStatic
    fun putInt(context: Context?, key: String, value: Int) {
        getSharedPrefs(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context?, key: String, defValue: Long): Long =
        getSharedPrefs(context).getLong(key, defValue)

    @JvmStatic
    fun putLong(context: Context?, key: String, value: Long) {
        getSharedPrefs(context).edit().putLong(key, value).apply()
    }
}
