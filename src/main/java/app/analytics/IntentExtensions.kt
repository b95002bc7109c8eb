/*
 * Reads extras from a possibly null Intent on any API level. From Android 13 (TIRAMISU) it uses
 * the typed getters; below that it uses the deprecated untyped getters with casts.
 */
package app.analytics

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.obralix.weather.helper.weatherwarning.WarningMessage
import java.io.Serializable

fun <T> Intent?.getParcelableExtraCompat(
    param: String,
    clazz: Class<T>
): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getParcelableExtra(param, clazz)
    } else {
        // This cast is unchecked, so a value of the wrong type is not caught here and fails where
        // the caller uses it.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        this?.getParcelableExtra<Parcelable>(param) as T?
    }
}

fun Intent?.getWarningMessageExtra(): Serializable? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getSerializableExtra("extra_weather_warning_data", WarningMessage::class.java)
    } else {
        @Suppress("DEPRECATION")
        val serializable = this?.getSerializableExtra("extra_weather_warning_data")
        // Below Android 13, any Serializable stored under the key is returned, whereas the typed
        // getter accepts only a WarningMessage.
        if (serializable is Serializable) {
            serializable
        } else {
            null
        }
    }
}
