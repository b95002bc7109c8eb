/*
 * Passes configuration changes to each attached BaseFragment and resizes the navigation drawer to
 * 85% of the screen width in portrait or 55% otherwise, at most once for each orientation.
 */
package app.ui.base

import android.content.res.Configuration
import com.google.android.material.navigation.NavigationView
import com.obralix.weather.R

abstract class DrawerActivity : BaseActivity() {

    /**
     * Starts at 0, Configuration.ORIENTATION_UNDEFINED, so the first real orientation always
     * causes a resize.
     */
    var lastOrientation: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BaseFragment) {
                fragment.dispatchConfigurationChanged(newConfig)
            }
        }

        updateDrawerWidth(newConfig.orientation)
    }

    fun updateDrawerWidth(newConfig: Int) {
        val currentOrientation = resources.configuration.orientation
        if (currentOrientation == lastOrientation) return // orientation already handled

        val screenWidth = resources.displayMetrics.widthPixels
        // The layout must contain R.id.navigation_view, otherwise this throws a
        // NullPointerException.
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)!!
        // A screen 1080 px wide in portrait gives 918 px, and one 2400 px wide in landscape gives
        // 1320 px.
        val drawerWidth: Int = if (newConfig == Configuration.ORIENTATION_PORTRAIT) {
            (screenWidth * 0.85).toInt()
        } else {
            (screenWidth * 0.55).toInt()
        }
        val layoutParams = navigationView.layoutParams
        layoutParams.width = drawerWidth
        navigationView.layoutParams = layoutParams

        lastOrientation = resources.configuration.orientation
    }
}
