/*
 * For flag 0, finishes this activity and then every activity; any other flag closes the navigation
 * menu, which requires the activity to be a MainActivity or the cast throws.
 */
package app.update

import com.blankj.utilcode.util.ActivityUtils
import com.obralix.weather.ui.main.MainActivity

class ActivityFinisher(@JvmField val activity: BaseUpdateActivity, @JvmField val flag: Int) : Runnable {
    override fun run() {
        when (flag) {
            0 -> {
                // Close all activities
                activity.finish()
                ActivityUtils.finishAllActivities()
            }
            else -> {
                (activity as MainActivity).mBinding.contentView.navigationLayout.menuView.close()
            }
        }
    }
}
