package app.analytics

import android.widget.TextView

/**
 * Text appearances shared by the app's plain views.
 */
object TextAppearanceHelper {

    /**
     * The platform's Material title style; needs API 23.
     */
    @JvmStatic
    fun applyTitleTextAppearance(view: TextView) {
        view.setTextAppearance(android.R.style.TextAppearance_Material_Title)
    }
}
