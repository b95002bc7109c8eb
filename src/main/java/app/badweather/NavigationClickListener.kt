package app.badweather

import android.view.View
import com.blankj.utilcode.util.FragmentUtils

/**
 * The toolbar's back arrow: leaves the screen as the back button does.
 */
class NavigationClickListener(private val fragment: NotificationBadWeatherWarningFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.trackButtonClick("back", "")
        FragmentUtils.pop(fragment.requireActivity().supportFragmentManager)
    }
}
