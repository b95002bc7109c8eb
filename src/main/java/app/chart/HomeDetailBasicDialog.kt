/*
 * Dialog that shows a home detail item in an inflated layout. Its container becomes the dialog
 * content, and it uses popup style unless the item's context is in landscape.
 */
package app.chart

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.isLandscape
import app.dialogs.BaseDialog
import app.prefs.AppPreferences
import app.ui.binding.HomeDetailDialogBinding
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView

class HomeDetailBasicDialog(activity: FragmentActivity, val itemView: ItemHomeDetailView) :
    BaseDialog(activity) {

    /**
     * Runs before binding below is inflated, since Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        // Create the shared instance on first use
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.getPreferencesHelper(activity)
    }

    val binding = HomeDetailDialogBinding.inflate(activity.layoutInflater)


    override val containerView: View get() {
        return binding.dialogContainer
    }

    override val isPopupStyle: Boolean get() {
        return !itemView.context.isLandscape()
    }

}
