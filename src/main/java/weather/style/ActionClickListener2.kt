/*
 * Handles clicks for several screens, where actionType decides both the behavior and the type that
 * target is cast to. 0 applies the previewed icon set from IconSetPreviewFragment, 1 runs target
 * as a Runnable, and 2 opens daily-notification settings from
 * TomorrowNotificationFullScreenActivity. Any other value presses back on a
 * NotificationLayoutFragment. Pairing an actionType with a target of another type throws
 * ClassCastException. Cases 0 and 2 are debounced through the shared WeatherUtils.lastClickTime.
 */
package weather.style

import android.os.SystemClock
import android.view.View
import app.analytics.ButtonClickTracker
import app.events.DialogEvent
import app.icontheme.IconThemeNotifier
import icons.WeatherIconMapper
import app.icontheme.model.CachedIconTheme
import app.icontheme.model.IconTheme
import app.notification.style.NotificationLayoutFragment
import app.tracking.NotificationChannelType
import app.events.TomorrowAction
import app.clicks.WeatherUtils
import app.widget2.WidgetUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity
import app.style.StyleFragment
import org.greenrobot.eventbus.EventBus

/**
 * An [View.OnClickListener] shared by several screens; [actionType] selects what a click does.
 */
class ActionClickListener2(
    private val target: Any,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            FIRST_CLICK -> {
                // Throws ClassCastException unless target is an IconSetPreviewFragment.
                val fragment = target as IconSetPreviewFragment

                // Ignore clicks that come within 300 ms of the previous one
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
                    WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                    // Builds the tracking tag from the source screen and theme id. For example,
                    // HOME_THEME with id 4 gives "fromHomeButtonTheme_apply_iconSet3D", while
                    // NAVIGATION with id 1 or any unlisted id gives
                    // "fromNavigation_apply_iconSet2D".
                    val fragmentTag = if (fragment.fromScreen == StyleFragment.FromScreen.HOME_THEME) {
                        "fromHomeButtonTheme_apply_iconSet${
                            when (fragment.iconThemeId) {
                                2 -> "Flat"
                                4 -> "3D"
                                3 -> "Line"
                                else -> "2D"
                            }
                        }"
                    } else {
                        "fromNavigation_apply_iconSet${
                            when (fragment.iconThemeId) {
                                2 -> "Flat"
                                4 -> "3D"
                                3 -> "Line"
                                else -> "2D"
                            }
                        }"
                    }

                    fragment.trackButtonClick(fragmentTag, "")

                    // apply theme here
                    val realApplyId = fragment.iconThemeId
                    // Swaps themes only when the id differs from the current one. Re-applying the
                    // active set skips the swap, but the widget refresh, button update, toast and
                    // event below still run.
                    if (realApplyId != WeatherIconMapper.currentTheme.id) {
                        val pkgToMap = WeatherIconMapper.iconThemes.value
                        val chosenThemeObj = pkgToMap.get(realApplyId)
                        // An id with no entry in iconThemes leaves the current theme and the
                        // stored preference unchanged.
                        chosenThemeObj?.run {
                            val previousTheme = WeatherIconMapper.currentTheme
                            // The new theme becomes current before its cache is loaded, and only
                            // then is the previous theme's cache cleared. This order means that
                            // when an id is re-selected, its own cache is not nulled.
                            WeatherIconMapper.currentTheme = chosenThemeObj
                            if (chosenThemeObj is CachedIconTheme) {
                                chosenThemeObj.load()
                            }
                            if (previousTheme is CachedIconTheme) {
                                previousTheme.cache = null
                            }
                            // Persists the choice under KEY_ICON_THEME_ID. If getPreferences
                            // returns null, the save is skipped silently.
                            WeatherIconMapper.getPreferences()?.edit()?.putInt("KEY_ICON_THEME_ID", realApplyId)?.apply()
                            IconThemeNotifier.notifyChanged(-1, IconTheme::class.java)
                        }
                    }
                    // apply end

                    WidgetUtils.refreshAllWidgets(fragment.requireContext())

                    // updateApplyButton compares against the now-updated currentTheme, so the
                    // button switches to its applied state.
                    fragment.updateApplyButton()
                    ToastUtils.showShort(2131821114)
                    EventBus.getDefault().post(DialogEvent.APPLY_ICON_THEME)
                }
            }

            // This case has no debounce and does not touch lastClickTime.
            SECOND_CLICK -> {
                (target as Runnable).run()
            }

            THIRD_CLICK -> {
                // Shares lastClickTime with every listener that uses WeatherUtils, so a recent
                // click anywhere blocks this one.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
                    WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                    ButtonClickTracker.logButtonClick(TomorrowAction.SETTING)
                    val activity = target as TomorrowNotificationFullScreenActivity
                    val intent = activity.buildIntent(NotificationChannelType.NOTIFY_TOMORROW_FULL_SETTING)
                    // Settings are opened by this action string on the intent from buildIntent.
                    intent.action = "ACTION_OPEN_SETTING_DAILY_NOTIFICATION"

                    activity.startActivity(intent)
                    // Finishing right after startActivity closes the full-screen notification
                    // screen behind the settings screen.
                    activity.finish()
                }
            }

            else -> {
                // Reached for every actionType other than 0, 1 or 2.
                val fragment = target as NotificationLayoutFragment
                fragment.trackButtonClick("back", "")
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        private const val FIRST_CLICK = 0
        private const val SECOND_CLICK = 1
        private const val THIRD_CLICK = 2
    }
}
