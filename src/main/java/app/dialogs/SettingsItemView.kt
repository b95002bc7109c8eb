/*
 * A tracked popup that inflates a PreviewPanelBinding with no parent and exposes its root view. It
 * also provides a fixed item height of 40 dp, converted to pixels once at construction, a blank
 * subtitle, and the optional result launcher that PreviewClickListener uses.
 */
package app.dialogs

import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.base.TrackedPopup
import app.ui.binding.PreviewPanelBinding
import androidx.activity.result.ActivityResultLauncher

class SettingsItemView(
    activity: FragmentActivity,
    screenName: String,
    timeStart: Long,
    val resultLauncher: ActivityResultLauncher<Intent>?
): TrackedPopup(activity, screenName, timeStart) {

    private val binding: PreviewPanelBinding =
        PreviewPanelBinding.inflate(activity.layoutInflater, null, false)
    /**
     * For example, at a display density of 2.0 this is 80 px; toInt drops any fraction.
     */
    private val itemHeight: Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, activity.resources.displayMetrics
        ).toInt()

    var previewed: Boolean = false

    fun getRootView(): View {
        return binding.root
    }

    fun getItemHeight(): Int = itemHeight

    fun getSubtitle(): String {
        return ""
    }
}
