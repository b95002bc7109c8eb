/*
 * Builds a home-widget popup as a plain Dialog around an inflated HomeWidgetBinding, handed to
 * TrackedPopup through its dialog field and containerView.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.ui.base.TrackedPopup
import app.ui.binding.HomeWidgetBinding

class WidgetDialog(activity: FragmentActivity, screenName: String, showedTime: Long) :
        TrackedPopup(activity = activity, screenName = screenName, startTime = showedTime) {

    @JvmField val binding: HomeWidgetBinding

    override val containerView: View get() = binding.container

    init {
        // Inflated first, because containerView reads binding.container and the dialog content
        // needs binding.root.
        binding = HomeWidgetBinding.inflate(activity.layoutInflater)

        // Create dialog immediately
        dialog = Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
            // The window gets a transparent background, spans the full width, wraps its height and
            // sits centred; copyFrom keeps the window's other attributes before these three are
            // overridden.
            window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(window.attributes)
                layoutParams.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER
                }
                window.attributes = layoutParams
            }

            setContentView(binding.root)
        }

        // applyWidth from TrackedPopup gets the container only after the dialog holds it as
        // content.
        applyWidth(binding.container)
    }
}
