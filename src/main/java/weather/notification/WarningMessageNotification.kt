/*
 * Builds the content of a weather warning notification on top of RemoteWidget. The constructor
 * picks the expanded or collapsed layout once. fillContent writes into that same RemoteViews
 * instance, and createRemoteViews returns it. The hint line is localized and underlined, and no
 * click handling is attached.
 */
package weather.notification

import android.widget.RemoteViews
import app.analytics.StringExtensions
import app.language.LanguageHelper
import app.widget.RemoteWidget
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage

class WarningMessageNotification(
    private val application: BaseApplication,
    private val expanded: Boolean,
    private val message: WarningMessage
) : RemoteWidget(application) {
    private val remoteViews = RemoteViews(
        application.packageName,
        if (expanded) R.layout.weather_warning_notification_expand else R.layout.weather_warning_notification_collapsed
    )

    override fun createRemoteViews(): RemoteViews? {
        return remoteViews
    }

    override fun fillContent() {
        val messageValue=message.message
        // When the warning has no message, no text is set at all, so the layout keeps whatever its
        // XML holds.
        if (messageValue!=null) {
            with(remoteViews) {
                setTextViewText(R.id.tvMessage, messageValue)
                setTextViewText(R.id.tvTitle, message.titleWithAddressName)
                // Apply the app language before reading the localized hint
                LanguageHelper.applyLanguage(application)
                // The expanded layout says "long press" and the collapsed one says "click",
                // matching the variant chosen in the constructor.
                val string = if (expanded)
                    application.getText(R.string.long_press_to_see_more)
                else
                    application.getText(R.string.click_to_see_more)
                setTextViewText(R.id.tvClickToSee, StringExtensions.toUnderlined(string.toString()))
            }
        }
    }

    override fun attachClick() {
    }
}
