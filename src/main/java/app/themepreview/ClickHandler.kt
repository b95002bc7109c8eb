/*
 * Handles clicks for three kinds of screen, chosen by `type`. Type 0 closes the theme preview,
 * type 1 passes the click to the weather widget settings, and any other value opens a debug dialog
 * for switching ad placements on and off. The dialog reads a JSON map of placement flags from
 * preferences under "test_ads_enable_state". If the stored map's entry count differs from the
 * defaults, it first writes the defaults back. The preselected items are the flags that are true,
 * and the Apply button goes to `AdsEnableStateListener`.
 */
package app.themepreview

import ads.AdManager
import android.view.View
import app.debug.AdsEnableStateListener
import app.debug.DebugSettingsFragment
import app.debug.DialogNoOpListener
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import app.ui.base.BaseFragment
import app.widgetsettings.WeatherWidgetSettingsFragment
import com.google.gson.Gson
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Default flags as JSON: nine placement keys, all true. This is the fallback when nothing is
 * stored, and the reference whose entry count decides whether stored flags are reset.
 */
private const val DEFAULT_ADS_ENABLE_STATE =
    "{\n\"banner_bottom\" : true,\n\"banner_splash\" : true,\n\"banner_exit_dialog\" : true,\n\"banner_empty_screen\" : true,\n\"banner_news_dialog\" : true,\n\"native_ad_dialog\" : true,\n\"interstitial\" : true,\n\"interstitial_opa\" : true,\n\"app_open_ad\" : true\n}"

/**
 * `fragment` must be the subclass that matches `type`, or the cast in `onClick` throws
 * `ClassCastException`.
 */
class ClickHandler(val fragment: BaseFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val previewFragment = fragment as ThemePreviewFragment
                previewFragment.trackButtonClick("back", "")
                // If the fragment has no activity, the safe calls skip the back press, but the
                // "back" event is still tracked.
                previewFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            1 -> (fragment as WeatherWidgetSettingsFragment).onClick(view)
            else -> {
                val debugFragment = fragment as DebugSettingsFragment
                val activity = debugFragment.activity
                // When the debug fragment is detached, the click does nothing.
                if (activity != null) {
                    AdManager.getInstance()
                    var states = AdManager.parseConfigs(
                        PrefsHelper.getString(activity, "test_" + "ads_enable_state", DEFAULT_ADS_ENABLE_STATE)
                    )
                    AdManager.getInstance()
                    // Stored states are reset to the defaults when their count differs
                    if (AdManager.parseConfigs(DEFAULT_ADS_ENABLE_STATE).size != states.size) {
                        AdManager.getInstance()
                        val defaultStates = AdManager.parseConfigs(DEFAULT_ADS_ENABLE_STATE)
                        val json = Gson().toJson(defaultStates)
                        AppLogger.log("setAdsEnableState:\n$json")
                        // The defaults are saved and then read back, so `states` matches what is
                        // now stored. For example, a stored map with 8 entries is replaced by the
                        // 9 defaults.
                        PrefsHelper.putString(activity, "test_" + "ads_enable_state", json)
                        AdManager.getInstance()
                        states = AdManager.parseConfigs(
                            PrefsHelper.getString(activity, "test_" + "ads_enable_state", DEFAULT_ADS_ENABLE_STATE)
                        )
                    }
                    // Keys and values are both taken in the map's iteration order, so index i
                    // refers to the same placement in both lists and in the dialog items.
                    val keys = states.keys.toList()
                    val values = states.values.toList()
                    val enabledIndices = ArrayList<Int>()
                    for (i in values.indices) {
                        // Each value is cast to `Boolean`, so a stored non-boolean value throws
                        // here.
                        if (values[i] as Boolean) {
                            enabledIndices.add(i)
                        }
                    }
                    val builder = MaterialDialog.Builder(activity)
                    // With both cancel options off, the dialog closes only through its Cancel or
                    // Apply buttons.
                    builder.cancelable(false)
                    builder.canceledOnTouchOutside(false)
                    builder.title("ON/OFF c\u00e1c lo\u1ea1i ADs")
                    builder.items(keys)
                    // These are the positions of the true flags. For example, if only the first
                    // and third are on, this is [0, 2].
                    val selectedIndices = enabledIndices.toTypedArray()
                    val multiChoiceListener = DialogNoOpListener()
                    builder.itemsCallbackMultiChoice(selectedIndices, multiChoiceListener)
                    builder.negativeText("Cancel")
                    builder.positiveText("Apply")
                    // The listener gets `keys` in the same order as the items, so selected
                    // positions can be mapped back to placement names.
                    builder.onPositive(AdsEnableStateListener(activity, debugFragment, keys))
                    builder.show()
                }
            }
        }
    }
}
