/*
 * Routes a switch's checked changes by kind: kind 0 forwards the new state to
 * NewsPresenter.toggleNewsEnabled, and any other kind drives the debug switch that stores
 * test_enable_daily_news and restarts the app.
 */
package app.reminders

import android.widget.CompoundButton
import app.debug.DebugSettingsFragment
import app.prefs.AppPreferences
import app.toasts.PrefsHelper
import app.ui.base.BaseFragment

class NewsCheckedChangeListener(
    val owner: BaseFragment,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                (owner as NewsPresenter).toggleNewsEnabled(isChecked)
            }
            else -> {
                val debugFragment = owner as DebugSettingsFragment
                // Nothing happens when the fragment has no context.
                debugFragment.context?.let { ctx ->
                    val isPrevTestEnableDailyNews =
                        PrefsHelper.getBoolean(ctx, "test_enable_daily_news", true)
                    // Because the stored value defaults to true, switching on with nothing saved
                    // does nothing, while switching off saves the value and restarts.
                    if (isChecked != isPrevTestEnableDailyNews) {
                        PrefsHelper.putBoolean(ctx, "test_enable_daily_news", isChecked)
                        // Turning the test flag off also clears pref_weather_news_enable; turning
                        // it on leaves that preference unchanged.
                        if (!isChecked) {
                            if (AppPreferences.instance == null) {
                                AppPreferences.instance = AppPreferences()
                            }
                            AppPreferences.instance!!.preferencesHelper?.putBoolean(
                                "pref_weather_news_enable",
                                false
                            )
                        }
                        debugFragment.restartAppDelayed()
                    }
                }
            }
        }
    }
}
