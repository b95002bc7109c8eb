/*
 * Carries one realtime alert (type, address, weather, value and repeat count) and resolves its
 * localized text after applying the app language.
 */
package app.realtime.aqi

import android.content.Context

import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

import app.language.LanguageHelper

class RealtimeMessage(
    val type: NotificationType,
    val address: Address?,
    val weather: WeatherEntity?,
    val value: Any,
    val count: Int
) {
    fun getMessageText(context: Context, placeholder: String?): String {
        LanguageHelper.applyLanguage(context)
        // Counts 1 and 2 share the first text, while 0, negatives and anything above 4 use the
        // default text.
        val resourceId = when (count) {
            1, 2 -> type.firstMessageRes
            3 -> type.thirdMessageRes
            4 -> type.fourthMessageRes
            else -> type.defaultMessageRes
        }

        return if (placeholder.isNullOrEmpty()) {
            context.getString(resourceId)
        } else {
            context.getString(resourceId, placeholder)
        }
    }
}
