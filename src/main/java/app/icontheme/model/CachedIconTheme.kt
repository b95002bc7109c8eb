/*
 * Reads a theme's whole code-to-drawable table into a map once, so lookups skip getter while the
 * map is loaded.
 */
package app.icontheme.model

/**
 * An icon theme whose table is read into memory while it is the applied theme: load fills the
 * cache, and setting cache to null releases it.
 */
class CachedIconTheme(
    id: Int,
    title: Int,
    private val getter: (Int) -> Int
) : IconTheme(id, title, getter) {

    var cache: Map<Int, Int>? = null

    fun load() {
        cache = WEATHER_CODES.associateWith { getter(it) }
    }

    /**
     * Uses the map while it is loaded; with no map, or a code outside WEATHER_CODES, it falls back
     * to getter.
     */
    override fun getIconRes(code: Int): Int = cache?.get(code) ?: getter(code)

    companion object {
        /**
         * Weather codes 1 to 12 and their night variants -1 to -12.
         */
        private val WEATHER_CODES = (1..12).toList() + (-12..-1).toList()
    }
}
