/*
 * A tracked popup under screen name "welcome" that explains the location permission. The
 * constructor inflates a layout and binds it by hand, checking three child views in turn. It
 * throws NullPointerException naming the first missing one, so a broken layout fails at
 * construction rather than at display. bindContent sets the two action texts and the width,
 * configure makes the dialog close on an outside tap, and show displays it and records the
 * display. The inherited dialog may be null, in which case configure and show skip it.
 */
package app.dialogs

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.ui.base.TrackedPopup
import app.ui.binding.LocationPermissionExplainBinding
import com.obralix.weather.R

class LocationPermissionExplainView(
    activity: FragmentActivity,
    startTime: Long
) : TrackedPopup(activity, "welcome", startTime) {

    val binding: LocationPermissionExplainBinding

    init {
        val inflater = activity.layoutInflater
        val view = inflater.inflate(2131492924, null, false)
        val layout = view as LinearLayout
        // Bind the inflated layout; fails on the first missing child view
        var missingId = 2131297327
        var result: LocationPermissionExplainBinding? = null
        val primaryText: AppCompatTextView? = ViewBindings.findChildViewById(view, 2131297327)
        if (primaryText != null) {
            missingId = 2131297385
            val secondaryText: TextView? = ViewBindings.findChildViewById(view, 2131297385)
            if (secondaryText != null) {
                missingId = 2131297411
                // The third view is only checked for presence. It is not passed into the binding.
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297411) != null) {
                    // The root LinearLayout is passed twice, once as root and once as container.
                    result = LocationPermissionExplainBinding(layout, layout, primaryText, secondaryText)
                }
            }
        }
        binding = result
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override val containerView: View
        get() = binding.container

    override val popupName: String
        get() = "explainLocationPermission"

    /**
     * Puts the texts of the two actions into the explanation shown in container.
     */
    fun bindContent(container: LinearLayout) {
        binding.allowButton.setText(R.string.grant_permission)
        binding.manualButton.setText(R.string.welcome_choose_city)
        applyWidth(container)
    }

    /**
     * Makes the dialog close on a tap outside it, as the explanation only informs.
     */
    fun configure() {
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun show() {
        dialog?.show()
        // Runs even when dialog is null, so the display is recorded whether or not anything
        // appeared.
        showPopup()
    }
}
