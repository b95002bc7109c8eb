/*
 * Shows a dialog with four radio buttons for the home widget layout, preselecting the one that
 * matches the string stored under "test_home_widgets_config". On Apply it passes the bound buttons
 * to HomeWidgetConfigListener. The buttons are looked up one at a time, and the first missing one
 * aborts with an exception that names its resource.
 */
package app.debug

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.viewbinding.ViewBindings
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.R
import app.ui.binding.NavigationBinding
import app.toasts.PrefsHelper

class HomeWidgetsConfigClickListener(val fragment: DebugSettingsFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.getActivity()
        if (activity != null) {
            val dialogView = fragment.requireActivity().getLayoutInflater().inflate(R.layout.dlg_navigation, null as ViewGroup?, false)
            // i always holds the ID being looked up, so the exception below names the first
            // missing view. For example, if flat_firebase is absent, the chain stops with i set to
            // R.id.flat_firebase.
            var i = R.id.flat_android
            val button =
                ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.flat_android)
            if (button != null) {
                i = R.id.flat_android_removed
                val button2 =
                    ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.flat_android_removed)
                if (button2 != null) {
                    i = R.id.flat_firebase
                    val button3 =
                        ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.flat_firebase)
                    if (button3 != null) {
                        i = R.id.flat_firebase_removed
                        val button4 =
                            ViewBindings.findChildViewById<RadioButton>(dialogView, R.id.flat_firebase_removed)
                        if (button4 != null) {
                            val binding =
                                NavigationBinding((dialogView as LinearLayout), button, button2, button3, button4)
                            // Read through the fragment's host context. An absent value yields
                            // "4x1;4x2", which checks the first button.
                            val value = PrefsHelper.getString(
                                fragment.hostContext,
                                "test_home_widgets_config",
                                "4x1;4x2"
                            )
                            // Each button matches one exact string: flat_android is "4x1;4x2",
                            // flat_firebase is "4x2;4x1", flat_android_removed is
                            // "4x1_tran;4x2_tran" and flat_firebase_removed is
                            // "4x2_tran;4x1_tran". Any other stored value leaves all four
                            // unchecked.
                            button.setChecked("4x1;4x2" == value)
                            button3.setChecked("4x2;4x1" == value)
                            button2.setChecked("4x1_tran;4x2_tran" == value)
                            button4.setChecked("4x2_tran;4x1_tran" == value)
                            val builder = MaterialDialog.Builder(activity)
                            builder.cancelable(false)
                            builder.canceledOnTouchOutside(false)
                            builder.title("Home Widgets Config")
                            builder.customView(dialogView, true)
                            builder.negativeText("Cancel")
                            builder.positiveText("Apply")
                            builder.onPositive(HomeWidgetConfigListener(binding, fragment))
                            builder.show()
                            // Returning here skips the throw, so the throw is reached only when
                            // one of the lookups returned null.
                            return
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    dialogView.getResources().getResourceName(i)
                )
            )
        }
    }
}
