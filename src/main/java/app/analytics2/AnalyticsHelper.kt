package app.analytics2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import app.tracking.ClickTimerState
import app.webhook.WebhookTask
import com.google.firebase.analytics.FirebaseAnalytics
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.firebase_events.models._ScreenViewEv

/**
 * Sends analytics events to Firebase Analytics, each kind only while [eventConfigs] enables it.
 */
object AnalyticsHelper {

    /**
     * Replaced by the remote config once fetched; until then every event is enabled.
     */
    var eventConfigs = EventConfigs()

    /**
     * Where logged events also go; the application reads it from the stored test log mode.
     */
    var testLogMode = TestLogMode.NONE

    /**
     * The analytics of the application that ConfigHolder holds, or null before the application set
     * it.
     */
    fun analytics(): FirebaseAnalytics? {
        val context = ConfigHolder.chronology?.invoke() as? Context ?: return null
        return FirebaseAnalytics.getInstance(context)
    }

    /**
     * Logs the event only when enabled; events logged before the application is set are dropped.
     * In the WEBHOOK test log mode the event is sent to the webhook's chat room too.
     */
    fun logEvent(name: String, params: Bundle, enabled: Boolean) {
        if (!enabled) return
        analytics()?.logEvent(name, params)
        if (testLogMode == TestLogMode.WEBHOOK) Thread(WebhookTask("$name $params", 0)).start()
    }

    fun logClickEvent(event: _ClickBtnEv) {
        logEvent("click_btn_ev", event.toBundle(), eventConfigs.clickBtnEvEnable)
    }

    fun logScreenViewEvent(event: _ScreenViewEv) {
        logEvent("screen_view_ev", event.toBundle(), eventConfigs.screenViewEvEnable)
    }

    /**
     * The app went to the background: logs how many whole seconds passed since the first tracked
     * click, then clears the click clock so the next visit counts from its own first click.
     */
    fun onAppBackground() {
        val start = ClickTimerState.sessionStart
        if (start > 0L) {
            val params = Bundle()
            params.putInt("time_second", ((SystemClock.elapsedRealtime() - start) / 1000).toInt())
            logEvent("app_exit_ev", params, eventConfigs.appExitEvEnable)
        }
        ClickTimerState.sessionStart = 0L
    }
}
