/*
 * Substring test that accepts a null text.
 */
package app.text

object StringUtils {
    /**
     * True when text holds part anywhere, e.g. contains("vivo 1606", "vivo 1606 x") is true.
     */
    @JvmStatic
    fun contains(part: String, text: String?): Boolean {
        // A null text gives false; an empty part gives true for any non-null text.
        return text != null && text.contains(part)
    }
}
