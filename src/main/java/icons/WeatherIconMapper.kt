/*
 * Gives access to the applied themes. The icon theme is chosen once, when the object is set up,
 * from the theme preferences. The background theme is read from the preferences each time it is
 * used, so applyBackgroundTheme takes effect at once and redraws the registered views. Icon and
 * picture lookups try the applied theme first and fall back to the first icon theme or the default
 * background when the result is 0. The dark or light mode is read from the app settings on each
 * call.
 */
package icons

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.icons.IconMapper
import app.prefs.AppPreferences
import app.icons.MapLookupHelper
import app.icontheme.model.CachedIconTheme
import app.icontheme.model.IconTheme
import app.model.iditem.IdItem
import app.model.iditem.IdProvider
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import theme.ThemeAwareView
import theme.ViewRegistry

/**
 * The applied themes and the drawables they give: the icon theme (weather icons) and the
 * background theme (weather pictures), both kept in the theme preferences, and the dark
 * background mode of the navigation menu.
 */
object WeatherIconMapper {

    /**
     * Dark background mode, as chosen in the navigation menu; 1001 is the light mode.
     */
    const val MODE_DARK = 1002
    const val MODE_LIGHT = 1001

    /**
     * Preference keys in the weather_theme file.
     */
    private const val KEY_ICON_THEME_ID = "KEY_ICON_THEME_ID"
    private const val KEY_BACKGROUND_THEME_ID = "KEY_BACKGROUND_THEME_ID"

    /**
     * Titles by index, for theme ids index plus 1; ids 5 to 7 reuse the titles of 1 to 3.
     * MapLookupHelper.iconThemeGetters must not have more entries than this array, or building the
     * map throws.
     */
    private val iconThemeTitles = intArrayOf(
        R.string.settings_icon_set_2d, R.string.settings_icon_set_flat, R.string.settings_icon_set_line,
        R.string.settings_icon_set_3d, R.string.settings_icon_set_2d, R.string.settings_icon_set_flat,
        R.string.settings_icon_set_line
    )

    /**
     * The icon themes by id (1 to 7).
     */
    val iconThemes: Lazy<Map<Int, IconTheme>> = lazy {
        // LinkedHashMap keeps the themes in id order.
        val themes = LinkedHashMap<Int, IconTheme>()
        MapLookupHelper.iconThemeGetters.forEachIndexed { index, getter ->
            themes[index + 1] = CachedIconTheme(index + 1, iconThemeTitles[index], getter)
        }
        themes
    }

    /**
     * Null before BaseApplication.instance is set; every caller then uses its default.
     */
    fun getPreferences(): SharedPreferences? =
        BaseApplication.instance?.getSharedPreferences("weather_theme", Context.MODE_PRIVATE)

    /**
     * The applied icon theme; the stored one, else the first.
     */
    var currentTheme: IconTheme = loadIconTheme()

    /**
     * Runs once, when the object is set up.
     */
    private fun loadIconTheme(): IconTheme {
        val themes = iconThemes.value
        // A stored 3 gives theme 3; a stored 9, a missing key or missing preferences give theme 1.
        val theme = themes[getPreferences()?.getInt(KEY_ICON_THEME_ID, 1) ?: 1] ?: themes.getValue(1)
        (theme as? CachedIconTheme)?.load()
        return theme
    }

    /**
     * The icon theme used where the applied one has no icon.
     */
    val fallbackIcons: IconTheme
        get() = iconThemes.value.getValue(1)

    /**
     * Same as currentTheme.
     */
    val iconSet: IconTheme
        get() = currentTheme

    /**
     * The background themes by id.
     */
    fun themes(): Map<Int, IdProvider> = MapLookupHelper.backgroundThemes

    /**
     * The applied background theme.
     */
    val defaultId: IdProvider
        get() = backgroundTheme

    /**
     * Read on every access, so a newly stored id applies without a restart. The default of -1
     * matches no theme and gives MapLookupHelper.defaultItem.
     */
    private val backgroundTheme: IdItem
        get() = MapLookupHelper.backgroundThemes[getPreferences()?.getInt(KEY_BACKGROUND_THEME_ID, -1)]
            ?: MapLookupHelper.defaultItem

    /**
     * Applies the background theme id and redraws the views that show its pictures (filed under
     * IdProvider while attached); an unknown id is ignored.
     */
    fun applyBackgroundTheme(id: Int) {
        // Only ids present in MapLookupHelper.backgroundThemes are stored.
        if (MapLookupHelper.backgroundThemes.containsKey(id)) {
            getPreferences()?.edit()?.putInt(KEY_BACKGROUND_THEME_ID, id)?.apply()
            // A copy of the list is walked, so a view may leave the registry while it refreshes;
            // entries that are not ThemeAwareView are skipped.
            for (view in ArrayList(ViewRegistry.registry[IdProvider::class.java] as List<*>? ?: emptyList<Any>())) {
                (view as? ThemeAwareView)?.refreshTheme()
            }
        }
    }

    /**
     * Sets the default background theme (from the remote config); a theme the user applied is
     * kept.
     */
    fun setTheme(id: Int) {
        // Missing preferences count as no stored choice, so applyBackgroundTheme still runs; it
        // cannot store the id but still refreshes the views.
        if (getPreferences()?.contains(KEY_BACKGROUND_THEME_ID) != true) {
            applyBackgroundTheme(id)
        }
    }

    val themeMode: Int
        get() {
            // Without the app instance the light mode is used.
            val context = BaseApplication.instance ?: return MODE_LIGHT
            val dark = AppPreferences.getInstance().getPreferencesHelper(context).isDarkTheme
            return if (dark) MODE_DARK else MODE_LIGHT
        }

    /**
     * Same as themeMode.
     */
    val backgroundStyle: Int
        get() = themeMode

    /**
     * Same as themeMode.
     */
    val backgroundMode: Int
        get() = themeMode

    /**
     * The dark mode draws widgets on a plain rounded background instead of a picture.
     */
    fun hasRoundedCorners(): Boolean = themeMode == MODE_DARK

    /**
     * Blurring a view needs RenderEffect (API 31).
     */
    fun isBlurSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /**
     * The weather icon of the applied icon theme for an icon name at a local hour (0 to 23).
     */
    fun getIconRes(hour: Int, icon: String?): Int {
        // Unlike ThemeIconImageView, the given hour is passed and the last argument is false.
        val code = IconMapper.mapIcon(hour, icon, false)
        val res = currentTheme.getIconRes(code)
        // A 0 means the theme has no icon for the code, so theme 1 is asked. If theme 1 also has
        // none, 0 is returned.
        return if (res != 0) res else fallbackIcons.getIconRes(code)
    }

    /** Same as getIconRes. */
    fun getIconResource(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /** Same as getIconRes. */
    fun getIconResId(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /** Same as getIconRes. */
    fun getIconResourceId(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /** Same as getIconRes. */
    fun getWeatherIcon(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /** Same as getIconRes. */
    fun weatherIcon(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /** Same as getIconRes. */
    fun getSmallIcon(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /** Same as getIconRes. */
    fun getNotificationIcon(hour: Int, icon: String?): Int = getIconRes(hour, icon)

    /**
     * The picture of the applied background theme for a weather code.
     */
    fun getBackgroundRes(code: Int): Int {
        // Likewise, a 0 from the applied theme falls back to MapLookupHelper.defaultItem, which
        // may itself give 0.
        val res = backgroundTheme.getter(code)
        return if (res != 0) res else MapLookupHelper.defaultItem.getter(code)
    }

    /** Same as getBackgroundRes. */
    fun getBackgroundResId(code: Int): Int = getBackgroundRes(code)

    /** Same as getBackgroundRes. */
    fun backgroundImage(code: Int): Int = getBackgroundRes(code)

    /** Same as getBackgroundRes. */
    fun getResource(code: Int): Int = getBackgroundRes(code)
}
