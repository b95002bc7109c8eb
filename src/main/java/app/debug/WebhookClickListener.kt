/*
 * Click handler with two behaviours chosen by type. With type 0 on a DebugSettingsFragment, it
 * fills a dialog with the webhook group name, user name and password stored in "firebase_prefs".
 * On Apply it passes the three fields to WebhookSaveListener. Any other type calls
 * validateSelection(false) on a RealtimeNotificationFragment, and the target must be the class its
 * type expects or the cast throws.
 */
package app.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.ui.base.BaseFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.R
import app.listeners.RealtimeNotificationFragment

class WebhookClickListener(val target: BaseFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = target as DebugSettingsFragment
                val activity = fragment.getActivity()
                if (activity != null) {
                    // Each of the three values is read separately and is null when absent.
                    // TextView.setText shows null as empty text, so unset values give blank
                    // fields.
                    val groupName = fragment.requireContext().getSharedPreferences(
                        "firebase_prefs",
                        Context.MODE_PRIVATE
                    ).getString("webhook_group_name", null)
                    val userName = fragment.requireContext().getSharedPreferences(
                        "firebase_prefs",
                        Context.MODE_PRIVATE
                    ).getString("webhook_user_name", null)
                    val password = fragment.requireContext().getSharedPreferences(
                        "firebase_prefs",
                        Context.MODE_PRIVATE
                    ).getString("webhook_password", null)
                    val dialogView = LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.dlg_input_firebase_webhook, null as ViewGroup?)
                    // The !! makes a layout that lacks one of these IDs fail here with a
                    // NullPointerException, before any dialog is built.
                    val text_dialog_webhook_group_name = dialogView.findViewById<EditText>(R.id.text_dialog_webhook_group_name)!!
                    val text_dialog_webhook_user_name = dialogView.findViewById<EditText>(R.id.text_dialog_webhook_user_name)!!
                    val text_dialog_webhook_password = dialogView.findViewById<EditText>(R.id.text_dialog_webhook_password)!!
                    text_dialog_webhook_group_name.setText(groupName)
                    text_dialog_webhook_user_name.setText(userName)
                    text_dialog_webhook_password.setText(password)
                    val builder = MaterialDialog.Builder(activity)
                    // The dialog can be left only through Cancel or Apply, because the back action
                    // and taps outside it do not dismiss it.
                    builder.cancelable(false)
                    builder.canceledOnTouchOutside(false)
                    builder.title("Nh\u1eadp Webhook Group Name, User Name v\u00e0 Password")
                    builder.customView(dialogView, true)
                    builder.negativeText("Cancel")
                    builder.positiveText("Apply")
                    // The listener is given the EditText views themselves rather than strings
                    // copied now, so edits made in the dialog stay reachable through them.
                    builder.onPositive(
                        WebhookSaveListener(
                            text_dialog_webhook_group_name,
                            text_dialog_webhook_user_name,
                            text_dialog_webhook_password,
                            fragment
                        )
                    )
                    builder.build().show()
                }
            }
            else -> {
                (target as RealtimeNotificationFragment).validateSelection(false)
            }
        }
    }
}
