/*
 * Routes a click to one of five coded actions or a fallback, casting target to the type each
 * needs. Cancel on the welcome screen builds a location-permission explanation dialog whose allow
 * and manual buttons hand off to AllowClickListener and ManualSearchTask. The other codes select a
 * unit toggle's second option, forward to a toggle listener, flip the lock-screen setting from the
 * home screen, or open a detail item behind a debounce.
 */
package app.welcome

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.ui.custom.UnitToggleView
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView
import dialogs.AllowButtonListener
import app.dialogs.LocationPermissionExplainView
import dialogs.ManualButtonListener
import app.events.AnalyticsScreen
import app.home.HomeFragment
import app.selection.ToggleSelectionListener
import menu.AirQualityClickListener
import app.analytics.ButtonClickTracker
import app.clicks.WeatherUtils
import app.analytics.DialogExtensions

/**
 * Combined click listener for multiple actions
 */
class DialogClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * Private codes; any other value reaches else, which calls onOptionClicked(false).
     */
    companion object {
        private const val CANCEL = 0
        private const val UNIT_TOGGLE = 1
        private const val TOGGLE_SELECTION = 2
        private const val HOME_TOGGLE = 3
        private const val LIST_ITEM_CLICK = 4
    }

    override fun onClick(v: View) {
        when (action) {
            CANCEL -> {
                val fragment = target as WelcomeFragment
                // Tracked before the activity check, so the click is logged even when the fragment
                // has no activity.
                fragment.trackButtonClick("cancel", "")
                val activity = fragment.activity
                if (activity != null) {
                    val explainView = LocationPermissionExplainView(activity, fragment.visibleDuration)
                    val allowItemLocationClickListener = AllowClickListener(fragment, 0)
                    val manualSearchTask = ManualSearchTask(fragment)
                    val dialog = Dialog(activity)
                    // No title, dismissable by an outside touch, and a transparent window so only
                    // the explain view's own background shows.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val binding = explainView.binding
                    // Screen width minus 40dp
                    val dialogWidth = ScreenUtils.getScreenWidth() -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, activity.resources.displayMetrics).toInt()
                    // For example, a 1080 px screen at density 2.625 makes 40 dp 105 px, so the
                    // dialog is 975 px wide; its height follows the content.
                    dialog.setContentView(binding.root as LinearLayout, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
                    explainView.bindContent(binding.container as LinearLayout)
                    (binding.allowButton as AppCompatTextView).setOnClickListener(
                        AllowButtonListener(explainView, allowItemLocationClickListener, dialog)
                    )
                    (binding.manualButton as TextView).setOnClickListener(
                        ManualButtonListener(explainView, manualSearchTask, dialog)
                    )
                    // Set before configure and show; while the activity is not active the dialog
                    // is built but never shown.
                    explainView.dialog = dialog
                    if (DialogExtensions.isActivityActive(activity)) {
                        explainView.configure()
                        explainView.show()
                    }
                }
            }

            UNIT_TOGGLE -> {
                val toggle = target as UnitToggleView
                // Nothing happens when the second option is already selected, so the state
                // callback fires only on a real change.
                if (toggle.options.secondValue != toggle.selectedValue) {
                    toggle.setSelectValue(toggle.options.secondValue)
                    toggle.state?.onValueSelected(toggle.options.secondValue, toggle)
                }
            }

            TOGGLE_SELECTION -> {
                val func = target as ToggleSelectionListener
                func.invoke(v)
            }

            HOME_TOGGLE -> {
                val fragment = target as HomeFragment
                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    var lockScreenEnabled: Boolean? = null
                    val menuFragment = mainActivity.navMenuFragment
                    if (menuFragment != null) {
                        // The new value is the opposite of the stored setting. Without a menu
                        // fragment nothing is toggled, lockScreenEnabled stays null and the OFF
                        // event is logged.
                        val visible = !menuFragment.preferencesHelper.isLockScreenEnabled()
                        menuFragment.binding.itemLockScreen.setToggleEnable(visible)
                        lockScreenEnabled = visible
                    }
                    ButtonClickTracker.logButtonClick(
                        if (lockScreenEnabled == true) AnalyticsScreen.HOME_LOCK_SCREEN_ON
                        else AnalyticsScreen.HOME_LOCK_SCREEN_OFF
                    )
                }
            }

            LIST_ITEM_CLICK -> {
                // Ignore clicks within 300 ms of the previous one
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300L) {
                    // lastClickTime lives in WeatherUtils, so the window also counts clicks
                    // recorded by any other code that sets it. If the previous click was at 1000
                    // ms, one at 1250 is dropped and one at 1300 passes. elapsedRealtime does not
                    // move with wall-clock changes.
                    WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
                    val view = target as ItemHomeDetailView
                    view.listener?.invoke(view)
                }
            }

            else -> {
                (target as AirQualityClickListener).onOptionClicked(false)
            }
        }
    }
}
