/*
 * Opens a multi-choice dialog that lists the optional feature flags stored as JSON under a test
 * preference, with the flags that are currently true preselected. Apply hands the listed keys to
 * DefaultFunctionsSaver. Nothing happens when the fragment has no activity.
 */
package app.debug

import ads.AdManager
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import app.toasts.PrefsHelper

class DefaultFunctionsClickListener(val fragment: DebugSettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.getActivity()
        if (activity != null) {
            val configs = AdManager
                .parseConfigs(
                    PrefsHelper.getString(
                        activity,
                        "test_default_functions_state_v57",
                        "{\n\"ongoing_notify_enable\": true,\n\"daily_notify_enable\": true,\n\"tomorrow_notify_enable\": true,\n\"daily_news_enable\": false,\n\"bad_weather_warning_enable\": false,\n\"realtime_notify_enable\": false\n}"
                    )
                )
            // The three notification keys are dropped so only the remaining flags are offered.
            // With the default JSON that leaves daily_news_enable, bad_weather_warning_enable and
            // realtime_notify_enable, all false, so nothing is preselected.
            configs.remove("ongoing_notify_enable")
            configs.remove("daily_notify_enable")
            configs.remove("tomorrow_notify_enable")
            // Keys and values are taken from the same map, so index i in both lists is the same
            // entry and matches the dialog's item position i.
            val keys = configs.keys.toList()
            val values = configs.values.toList()
            val selectedIndices = mutableListOf<Int>()
            var i = 0
            val size = values.size
            while (i < size) {
                // Every remaining value must be a Boolean or this cast throws. For example, if
                // only the second remaining flag in the map's iteration order is true,
                // selectedIndices becomes [1].
                if (values[i] as Boolean) {
                    selectedIndices.add(i)
                }
                i += 1
            }
            val builder = MaterialDialog.Builder(activity)
            builder.cancelable(false)
            builder.canceledOnTouchOutside(false)
            builder.title("ON/OFF tr\u1ea1ng th\u00e1i m\u1eb7c \u0111\u1ecbnh c\u1ee7a c\u00e1c t\u00ednh n\u0103ng")
            builder.items(keys)
            val intArray = selectedIndices.toTypedArray()
            val listener = DialogNoOpListener()
            builder.itemsCallbackMultiChoice(intArray, listener)
            builder.negativeText("Cancel")
            builder.positiveText("Apply")
            builder.onPositive(
                DefaultFunctionsSaver(
                    activity,
                    fragment,
                    keys as MutableList<String?>
                )
            )
            builder.show()
        }
    }
}
