/*
 * After applying the activity theme, installs a hierarchy listener on the window's decor view, so
 * the splash screen view is handled when it is added. The listener then removes itself.
 */
package app.splash

import android.util.TypedValue
import android.view.ViewGroup
import app.process.AppProcessController
import com.obralix.weather.ui.main.MainActivity

class SplashScreenController(activity: MainActivity) : AppProcessController(activity) {
    val hierarchyListener = SplashHierarchyListener(this, activity)

    override fun applySplashScreen() {
        val activity = activity as MainActivity
        applyTheme(activity.theme, TypedValue())
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
    }
}
