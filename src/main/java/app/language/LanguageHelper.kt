/*
 * Stores the chosen language code in the app's shared preferences and turns it into a Locale
 * applied to a context's resources. setLanguage writes the code and then calls applyLanguage,
 * which reads it back through getLanguageCode, so the stored value is the one source of the
 * language.
 */
package app.language

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import app.prefs.AppPreferences
import java.util.Locale

/**
 * The app language chosen by the user: a locale code such as "en" or "pt-BR", or "auto" to
 * follow the system language.
 */
object LanguageHelper {

    private const val KEY_LANGUAGE = "PREF_LANGUAGE_APP"

    /**
     * The stored language code, "auto" when none was chosen.
     */
    @JvmStatic
    fun getLanguageCode(context: Context): String {
        // AppPreferences.instance is created here when absent, so this can run before anything
        // else has set it up.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferences = AppPreferences.instance!!.getPreferencesHelper(context).sharedPreferences
        // Both a missing and an empty stored value become "auto".
        return preferences.getString(KEY_LANGUAGE, null).takeUnless { it.isNullOrEmpty() } ?: "auto"
    }

    /**
     * Stores the code and applies it to the context at once.
     */
    @JvmStatic
    fun setLanguage(context: Context, code: String) {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.getPreferencesHelper(context).sharedPreferences.edit()
            .putString(KEY_LANGUAGE, code).apply()
        applyLanguage(context)
    }

    /**
     * Updates the context's resources, and the default locale, to the stored language, so the
     * strings read afterwards are in it.
     */
    @JvmStatic
    fun applyLanguage(context: Context) {
        val code = getLanguageCode(context)
        val locale = if (code == "auto") {
            // The system resources are read because the app's own resources may already carry a
            // language applied earlier.
            getLocale(Resources.getSystem())
        } else {
            // "pt-BR" becomes Locale("pt", "BR"); a code without a dash is the language alone.
            val parts = code.split("-")
            if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(code)
        }
        // The default locale is process-wide, so formatters that use Locale.getDefault() follow
        // the choice too.
        Locale.setDefault(locale)
        val resources = context.resources
        // A copy is changed and then handed to updateConfiguration.
        val configuration = Configuration(resources.configuration)
        // Android N and later hold a list of locales; earlier versions hold a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleUtils.toLocaleList(arrayOf(locale)))
        } else {
            configuration.setLocale(locale)
        }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * The primary locale of the resources' configuration.
     */
    @JvmStatic
    fun getLocale(resources: Resources): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION") resources.configuration.locale
        }
    }
}
