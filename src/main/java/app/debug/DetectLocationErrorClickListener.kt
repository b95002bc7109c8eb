package app.debug

import android.view.View
import app.toasts.PrefsHelper
import x1.g_2

class DetectLocationErrorClickListener(private val fragment: DebugSettingsFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Does nothing when the fragment has no activity.
        fragment.activity?.run {
            val error = PrefsHelper.getString(this, "pref_detect_location_failed", "")!!
            g_2.a_2(this).apply {
                this.B = false
                this.C = false
                this.b = "Các lỗi phát hiện vị trí không thành công"
                // An empty stored value, including the default, shows a fixed message instead of a
                // blank body.
                this.b(if (error.isEmpty()) "Không có lỗi!" else error)
                this.m = "OK"
                this.h()
            }
        }
    }
}
