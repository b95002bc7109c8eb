/*
 * Maps the checked radio option in a navigation binding to a widget layout string, saves it under
 * test_home_widgets_config and schedules an app restart.
 */
package app.debug

import android.widget.RadioButton
import app.toasts.PrefsHelper
import app.ui.binding.NavigationBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

/**
 * Dialog button callback for home widget configuration settings
 */
class HomeWidgetConfigListener(
    private val binding: NavigationBinding,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val isWrmWrs = (binding.drawerLayout as RadioButton).isChecked
        // These binding views must be RadioButtons. The first checked one in this order wins, and
        // with none checked the result equals the first option, 4x1;4x2.
        val config = if (isWrmWrs) {
            "4x1;4x2"
        } else if ((binding.frameLayout as RadioButton).isChecked) {
            "4x2;4x1"
        } else if ((binding.contentView as RadioButton).isChecked) {
            "4x1_tran;4x2_tran"
        } else if ((binding.navigationView as RadioButton).isChecked) {
            "4x2_tran;4x1_tran"
        } else "4x1;4x2"
        PrefsHelper.putString(settingsFragment.hostContext, "test_home_widgets_config", config)
        settingsFragment.restartAppDelayed()
    }
}
