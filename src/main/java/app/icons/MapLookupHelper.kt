/*
 * Collects the lookup tables of each theme and the theme items that the settings list. lookup
 * turns a missing or non-Int entry into 0. mapFor and resolve pick a table by theme id and fall
 * back to the first theme's table. Each IdItem pairs an id, a title resource, the theme's drawable
 * for code 1 (clear by day), and a getter object cast to (Int) -> Int. defaultMap uses
 * AuxIconMapper, the same getter that heads iconThemeGetters for theme 1.
 */
package app.icons

import app.home.pager.ValueMapper
import app.language.ValidationFunction
import app.model.iditem.IdItem
import app.model.iditem.IdItemMap
import com.obralix.weather.R
import lookup.LookupHolder

/**
 * The weather code tables of the app's themes. Weather codes run 1 to 12 (clear, wind, cloudy,
 * partly cloudy, rain, fog, hazy, thunderstorm, snow, sleet, hail, tornado) and -1 to -12 for the
 * same at night.
 *
 * Background themes (ids 1 to 7: Sky, Ocean, Art, Color, Urban, Country, Earth) give a background
 * picture per code; icon themes (ids 1 to 7) give a weather icon per code.
 */
@Suppress("UNCHECKED_CAST")
object MapLookupHelper : LookupHolder {

    /**
     * The drawable for key in one of the tables; 0 when the table has no entry (code 0).
     */
    @JvmStatic
    fun lookup(map: Map<*, *>, key: Int): Int = (map[key] as? Int) ?: 0

    /**
     * The icon table of icon theme id; an unknown id gives the first theme's table.
     */
    @JvmStatic
    fun mapFor(id: Int): Map<*, *> = when (id) {
        // For example, mapFor(0) and mapFor(9) both give DayIconMap's table, the same as id 1.
        2 -> NightIconMap.icons
        3 -> ArrowIconMap.icons
        4 -> BadgeIconMap.icons
        5 -> CardIconMap.icons
        6 -> DialIconMap.icons
        7 -> FlagIconMap.icons
        else -> DayIconMap.icons
    } as Map<*, *>

    /**
     * The background table of background theme setId; an unknown id gives Sky's table.
     */
    @JvmStatic
    fun resolve(setId: Int): Map<*, *> = when (setId) {
        // resolve uses its own tables, apart from mapFor's, and theme 7's backgrounds come from
        // GaugeIconMap.
        2 -> IconSetTwo.icons
        3 -> IconSetThree.icons
        4 -> IconSetFour.icons
        5 -> IconSetFive.icons
        6 -> IconSetSix.icons
        7 -> GaugeIconMap.icons
        else -> IconSetOne.icons
    } as Map<*, *>

    /**
     * The third argument is Sky's drawable for code 1, or 0 when its table has no such entry. The
     * other items read their own resolve table the same way.
     */
    @JvmField
    val SKY = IdItem(1, R.string.settings_theme_sky, lookup(IconSetOne.icons as Map<*, *>, 1), CloudIconLookup() as (Int) -> Int)

    @JvmField
    val OCEAN = IdItem(2, R.string.settings_theme_ocean, lookup(IconSetTwo.icons as Map<*, *>, 1), RainIconLookup() as (Int) -> Int)

    @JvmField
    val ART = IdItem(3, R.string.settings_theme_art, lookup(IconSetThree.icons as Map<*, *>, 1), WindIconLookup() as (Int) -> Int)

    @JvmField
    val COLOR = IdItem(4, R.string.settings_theme_color, lookup(IconSetFour.icons as Map<*, *>, 1), DayIconLookup() as (Int) -> Int)

    @JvmField
    val URBAN = IdItem(5, R.string.settings_theme_urban, lookup(IconSetFive.icons as Map<*, *>, 1), IconLookup(0) as (Int) -> Int)

    @JvmField
    val COUNTRY = IdItem(6, R.string.settings_theme_country, lookup(IconSetSix.icons as Map<*, *>, 1), SnowIconLookup() as (Int) -> Int)

    /**
     * These items are declared before defaultItem, helper and backgroundThemes, which read them.
     * Object properties initialize in order, so moving the items below would leave those fields
     * null.
     */
    @JvmField
    val EARTH = IdItem(7, R.string.settings_theme_earth, lookup(GaugeIconMap.icons as Map<*, *>, 1), NightIconLookup() as (Int) -> Int)

    /**
     * The background theme used until the user applies another.
     */
    @JvmField
    val defaultItem: IdItem = SKY

    /**
     * Same as defaultItem.
     */
    @JvmField
    val helper: IdItem = defaultItem

    /**
     * The icon table used until the user applies another icon theme.
     */
    @JvmField
    val defaultMap: IdItemMap = IdItemMap(1, AuxIconMapper() as (Int) -> Int)

    /**
     * Background themes by id, in display order.
     */
    val backgroundThemes: Map<Int, IdItem> = linkedMapOf(
        SKY.itemId to SKY, OCEAN.itemId to OCEAN, ART.itemId to ART, COLOR.itemId to COLOR,
        URBAN.itemId to URBAN, COUNTRY.itemId to COUNTRY, EARTH.itemId to EARTH
    )

    /**
     * Getters of the icon themes 1 to 7, in id order.
     */
    val iconThemeGetters: List<(Int) -> Int> = listOf(
        AuxIconMapper() as (Int) -> Int,
        ExtraIconMapper() as (Int) -> Int,
        IconOrTypeMapper(0) as (Int) -> Int,
        ThirdIconMapper() as (Int) -> Int,
        ValidationFunction(1) as (Int) -> Int,
        FirstIconMapper() as (Int) -> Int,
        ValueMapper(1) as (Int) -> Int
    )

    /**
     * The icons shown when previewing icon theme themeId, keyed by weather code. Themes 1 to 4
     * have their own preview sets; the others show their whole table.
     */
    fun getIconPreviews(themeId: Int): Map<Int, Int> = when (themeId) {
        // Themes 1 to 4 use fixed preview maps. For example, themeId 6 filters FlagIconMap's table
        // to codes above 0, dropping the night codes. An unknown id such as 9 shows DayIconMap's
        // day codes, not theme 1's preview set.
        1 -> IconMapSmall.iconIds
        2 -> IconMapMedium.iconIds
        3 -> IconMapLarge.iconIds
        4 -> IconMapXLarge.iconIds
        else -> (mapFor(themeId) as Map<Int, Int>).filterKeys { it > 0 }
    }
}
