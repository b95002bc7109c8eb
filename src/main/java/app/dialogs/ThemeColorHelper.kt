/*
 * Looks up the theme's secondary text color for an activity, falling back to white when the lookup
 * yields nothing or throws.
 */
package app.dialogs

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.ColorInt

object ThemeColorHelper {

    @ColorInt
    fun resolveSecondaryTextColor(activity: Activity): Int {
        return try {
            val typedValue = TypedValue()
            activity.theme.resolveAttribute(android.R.attr.textColorSecondary, typedValue, true)
            // The resolved value's data serves as the style from which textColorSecondary is read
            // at index 0.
            val a = activity.obtainStyledAttributes(typedValue.data, intArrayOf(android.R.attr.textColorSecondary))
            val color = a.getColor(0, Color.WHITE)
            a.recycle()
            color
        } catch (e: Exception) {
            Color.WHITE
        }
    }
}
