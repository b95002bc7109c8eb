/*
 * Switches an activity from its launch theme to the theme named by the postSplashScreenTheme
 * attribute; subclasses can override applySplashScreen.
 */
package app.process

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.obralix.weather.R

/**
 * Installs the launch screen of an activity; SplashScreenController is the form for the system
 * splash screen of Android 12 and later.
 */
open class AppProcessController(val activity: Activity) {

    /**
     * Switches the activity to the theme that follows the launch screen.
     */
    open fun applySplashScreen() {
        applyTheme(activity.theme, TypedValue())
    }

    /**
     * The theme named by postSplashScreenTheme in the current theme replaces it; without that
     * attribute the theme stays.
     */
    fun applyTheme(theme: Resources.Theme, typedValue: TypedValue) {
        // With resolveRefs true, references are followed to the final resource; a resourceId of 0
        // means no resource was found, so setTheme is skipped.
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId)
        }
    }
}
