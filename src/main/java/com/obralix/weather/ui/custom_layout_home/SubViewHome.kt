package com.obralix.weather.ui.custom_layout_home

/**
 * One section of the home "Now" page as saved in PREF_LIST_VIEW_HOME: its name (CURRENT, HOURLY,
 * DAILY, DETAIL, SUN_MOON, RADAR, AIR_QUALITY, HOME_SCREEN_WIDGET), whether it is shown and whether
 * the customize screen lets it move. Equality is by value, so a reordered or toggled list differs
 * from its saved clone.
 */
data class SubViewHome(
    var name: String = "",
    var isVisible: Boolean = true,
    var canChangePosition: Boolean = true
) : Cloneable {

    public override fun clone(): Any = copy()

    companion object {
        /**
         * The sections in their first-run order. The first three keep their place; RADAR is its own
         * pager page, so it is not listed.
         */
        fun defaults(): List<SubViewHome> = listOf(
            SubViewHome("CURRENT", true, false),
            SubViewHome("HOURLY", true, false),
            SubViewHome("DAILY", true, false),
            SubViewHome("DETAIL", true, true),
            SubViewHome("SUN_MOON", true, true),
            SubViewHome("AIR_QUALITY", true, true),
            SubViewHome("HOME_SCREEN_WIDGET", true, true)
        )
    }
}
