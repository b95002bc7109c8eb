/*
 * Shows the recorded location-detection failures in a dialog that can be closed only with its OK
 * button. The text comes from the pref_detect_location_failed preference, and an empty value shows
 * a fixed fallback message. Nothing is shown when the fragment has no activity.
 */
package app.debug

import android.view.View
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.MaterialDialog

class DetectLocationErrorClickListener(private val fragment: DebugSettingsFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.run {
            val error = PrefsHelper.getString(this, "pref_detect_location_failed", "")!!
            MaterialDialog.Builder(this).apply {
                this.cancelable(false)
                this.canceledOnTouchOutside(false)
                this.title("Các lỗi phát hiện vị trí không thành công")
                this.content(if (error.isEmpty()) "Không có lỗi!" else error)
                this.positiveText("OK")
                this.show()
            }
        }
    }
}
