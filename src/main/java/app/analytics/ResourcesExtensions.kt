package app.analytics

import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * Returns the primary locale of this resources' configuration.
 */
val Resources.currentLocale: Locale
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The first entry of the locale list is the primary one.
        configuration.locales.get(0)
    } else {
        @Suppress("DEPRECATION") configuration.locale
    }
