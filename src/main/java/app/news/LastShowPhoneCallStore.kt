/*
 * Remembers, for each address, what the phone-call style notification last showed: a Gson JSON
 * string in a private SharedPreferences file, keyed by the address id written as decimal text.
 */
package app.news

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.LastShowPhoneCallNotificationInfo

/**
 * Keeps, per address id, what the last phone-call style ongoing notification showed, so that the
 * next one is shown only when the weather changed.
 */
class LastShowPhoneCallStore(context: Context?) {

    /** Null while the application is not created yet. */
    val sharedPreferences: SharedPreferences? =
        context?.getSharedPreferences("last_show_phone_call_notification", Context.MODE_PRIVATE)

    companion object {
        // Built only once, so if the application instance was null at that moment,
        // sharedPreferences stays null for the life of the process and every save is skipped.
        val store: LastShowPhoneCallStore by lazy { LastShowPhoneCallStore(BaseApplication.instance) }

        /**
         * Stores the values shown for [addressId] as JSON under the id as text.
         */
        fun saveLastShowInfo(
            addressId: Long,
            temperatureF: Int,
            temperatureC: Int,
            isCelsiusFormat: Boolean,
            summary: String
        ) {
            val info = LastShowPhoneCallNotificationInfo(temperatureF, temperatureC, isCelsiusFormat, summary)
            // A later save for the same id overwrites the earlier JSON.
            store.sharedPreferences?.edit()
                ?.putString(addressId.toString(), Gson().toJson(info))
                ?.apply()
        }
    }
}
