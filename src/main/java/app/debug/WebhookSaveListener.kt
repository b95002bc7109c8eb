/*
 * Saves webhook credentials from three text fields when all of them are filled after trimming;
 * otherwise it only shows a toast. On success it initializes WebhookApi, switches the test log
 * mode to WEBHOOK and stores each credential in the host context's firebase_prefs. It then shows
 * the credentials in the fragment's info text and confirms with a toast.
 */
package app.debug

import android.content.Context
import android.widget.EditText
import androidx.core.content.edit
import app.analytics2.ConfigHolder
import app.analytics2.TestLogMode
import app.toasts.AndroidUtils
import com.gartevia.webhook.WebhookApi
import com.obralix.weather.AbsLifeCycleApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

internal class WebhookSaveListener(
    private val groupNameField: EditText,
    private val userNameField: EditText,
    private val passwordField: EditText,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val groupName = groupNameField.text.toString().trim()
        val userName = userNameField.text.toString().trim()
        val password = passwordField.text.toString().trim()

        // A field holding only spaces counts as empty, so whitespace in any field means nothing is
        // saved.
        if (groupName.isNotEmpty() && userName.isNotEmpty() && password.isNotEmpty()) {
            // Lưu thông tin xác thực vào SharedPreferences
            val context = settingsFragment.hostContext
            WebhookApi.initialize(groupName, userName, password)
            val mode = TestLogMode.WEBHOOK
            // The log mode is written only when ConfigHolder.chronology is non-null, and its
            // source is cast to AbsLifeCycleApplication before use.
            ConfigHolder.chronology?.let { config ->
                val app = config.source as AbsLifeCycleApplication?
                app?.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)?.edit {
                    putString("test_log_mode", mode.name)
                }
            }
            // Each credential is committed in its own edit block, so the three values are written
            // one after another.
            context.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit { putString("webhook_group_name", groupName) }
            context.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit { putString("webhook_user_name", userName) }
            context.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit { putString("webhook_password", password) }

            // Cập nhật UI để hiển thị thông tin
            settingsFragment.mBinding.tvWebhookInfo.setText("GroupName: $groupName\nUserName: $userName\nPassword: $password")

            AndroidUtils.showCenteredToast(settingsFragment.getFragmentContext(), "Thiết lập đã được áp dụng!")
        } else {
            AndroidUtils.showCenteredToast(settingsFragment.getFragmentContext(), "Vui lòng nhập đầy đủ thông tin!")
        }
    }
}
