/*
 * Routes a view click to one of several actions picked by the action code, casting target to the
 * type that action needs; a target of the wrong type throws ClassCastException. The codes mirror
 * DialogClickListener, but here the unit toggle picks the first option and the fallback passes
 * true.
 */
package app.welcome

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.obralix.weather.ui.custom.UnitToggleView
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.selection.ToggleSelectionListener
import menu.AirQualityClickListener

/**
 * Combined click listener for multiple actions
 */
class ActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    /**
     * Private codes, so callers pass raw integers; any value other than 0, 1 or 2 takes the else
     * branch.
     */
    companion object {
        private const val PRIVACY = 0
        private const val UNIT_TOGGLE = 1
        private const val TOGGLE_SELECTION = 2
    }

    override fun onClick(v: View) {
        when (action) {
            PRIVACY -> {
                val fragment = target as WelcomeFragment
                val context = fragment.context
                if (context != null) {
                    try {
                        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://weather-vendor.example/apps/weather/privacy-policy"))
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The browser starts only when some activity can handle the intent. A
                        // SecurityException from the launch is logged and shown as a toast, and
                        // the click is tracked either way.
                        if (browserIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(browserIntent)
                        }
                    } catch (e: SecurityException) {
                        AppLogger.logException(e)
                        AndroidUtils.showToast(context, 2131821046, Toast.LENGTH_LONG)
                    }
                }
                fragment.trackButtonClick("privacy", "")
            }

            UNIT_TOGGLE -> {
                val toggle = target as UnitToggleView
                // Nothing happens when the first option is already selected, so the state callback
                // fires only on a real change.
                if (toggle.options.firstValue != toggle.selectedValue) {
                    toggle.setSelectValue(toggle.options.firstValue)
                    toggle.state?.onValueSelected(toggle.options.firstValue, toggle)
                }
            }

            TOGGLE_SELECTION -> {
                val func = target as ToggleSelectionListener
                func.invoke(v)
            }

            else -> {
                (target as AirQualityClickListener).onOptionClicked(true)
            }
        }
    }
}
