/*
 * Watches the preference store and, for three keys only, pushes the new state into the view
 * model's LiveData.
 */
package app.debug

import android.content.SharedPreferences
import permissions.OpenWeatherClickListener

/**
 * Preference listener of [WeatherSettingsViewModel]: a changed switch of the ongoing
 * notification, the lock screen or the weather news is posted to the view model's LiveData, so
 * the screens that show it follow.
 */
class RealtimeNotificationType(val viewModel: WeatherSettingsViewModel) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Other keys are ignored, as is the null key that Android sends when the preferences are
        // cleared (API 30 and up). postValue hands the value to the main thread, and when two
        // posts happen before it runs only the last is delivered: toggling the lock screen and
        // then news in quick succession delivers only WEATHER_NEWS.
        when (key) {
            "pref_ongoing_notification_enable" ->
                viewModel.ongoingNotifyState.postValue(viewModel.preferences.isOngoingNotificationEnabled())
            "pref_lock_screen_enable" ->
                viewModel.defaultFunctionsState.postValue(OpenWeatherClickListener.LOCK_SCREEN)
            "pref_weather_news_enable" ->
                viewModel.defaultFunctionsState.postValue(OpenWeatherClickListener.WEATHER_NEWS)
        }
    }
}
