/*
 * String concatenation helper.
 */
package app.text

object TextHelper {
    /**
     * Joins the two texts with nothing between them, e.g. a temperature and its unit.
     */
    @JvmStatic
    fun combine(first: String, second: String): String {
        // No separator is added: combine("12", "km") gives 12km.
        return first + second
    }
}
