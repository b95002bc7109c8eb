/*
 * Holds one page's section views in a map keyed by section name.
 */
package creator

import android.view.View

/**
 * The section views of one weather page, keyed by their saved name (CURRENT, HOURLY, DAILY,
 * DETAIL, SUN_MOON, RADAR, AIR_QUALITY, HOME_SCREEN_WIDGET). Each section is created once per page
 * and looked up by name when its data arrives.
 */
class SubViewCreator {
    /**
     * LinkedHashMap keeps the order in which the sections were put in.
     */
    val views = LinkedHashMap<String, View>()

    /**
     * Gives null for a name that has no view.
     */
    fun getView(name: String): View? = views[name]
}
