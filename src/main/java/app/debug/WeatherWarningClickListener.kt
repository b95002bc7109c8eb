/*
 * Lets the debug screen edit the bad-weather warning thresholds. On click it reads a JSON object
 * of integer thresholds from preferences, using a built-in default when none is stored, and builds
 * one row per key with a label and a numeric field tagged with that key. The Apply button hands
 * the key list and the row container to BadWeatherThresholdListener, which reads the edited values
 * back through those tags. Nothing is shown when the fragment has no activity.
 */
package app.debug

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import com.blankj.utilcode.util.ConvertUtils
import org.json.JSONObject
import com.afollestad.materialdialogs.MaterialDialog

class WeatherWarningClickListener(private val fragment: DebugSettingsFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.run {
            val savedBadWeatherThresholdJson = PrefsHelper.getString(
                this, "test_weather_warning_threshold", """{
  "uv": 6,
  "humidity": 71,
  "rain_probability": 90,
  "air_quality": 101
}"""
            )

            // A stored empty string, malformed JSON or a value that getInt cannot convert leaves
            // an empty map, so the dialog opens with no rows.
            val badWeatherThreshold: Map<String, Int> =
                if (savedBadWeatherThresholdJson.isNullOrEmpty()) mutableMapOf()
                else try {
                    val map = mutableMapOf<String, Int>()
                    val jsonObject = JSONObject(savedBadWeatherThresholdJson)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.getInt(key)
                        map[key] = value
                    }
                    map
                } catch (e: Exception) {
                    AppLogger.error(e)
                    mutableMapOf()
                }

            // Names and values come from the same map, so index i pairs each key with its own
            // value; mutableMapOf keeps insertion order.
            val names = badWeatherThreshold.keys.toMutableList()

            val values = badWeatherThreshold.values.toList()
            val layoutContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            for (i in values.indices) {
                val layoutItem = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                val itemName = names[i]
                val tvName = TextView(this).apply {
                    text = itemName
                    textSize = 15f
                    width = ConvertUtils.dp2px(150f)
                }
                layoutItem.addView(tvName)

                val edtValue = EditText(this).apply {
                    setText(values[i].toString())
                    textSize = 15f
                    width = ConvertUtils.dp2px(100f)
                    tag = itemName // for get in callback function
                    // TYPE_CLASS_NUMBER without sign or decimal flags brings up a keyboard for
                    // whole, non-negative numbers only.
                    inputType = InputType.TYPE_CLASS_NUMBER
                }

                layoutItem.addView(edtValue)

                layoutContainer.addView(layoutItem)
            }

            MaterialDialog.Builder(this).apply {
                this.cancelable(false)
                this.canceledOnTouchOutside(false)
                this.title("Bad Weather Warning threshold")
                // Passing true wraps the rows in a scroll view, so every row stays reachable when
                // the list is long.
                this.customView(layoutContainer, true)
                this.negativeText("Cancel")
                this.positiveText("Apply")
                this.onPositive(BadWeatherThresholdListener(names, layoutContainer, this@run, fragment))
                this.show()
            }
        }
    }
}
