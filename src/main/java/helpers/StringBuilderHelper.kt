/*
 * Appends two values to a builder and returns the built string.
 */
package helpers

/**
 * Finishes a text being built: appends a value and a closing character.
 */
object StringBuilderHelper {
    /**
     * The builder is changed in place, and the result holds everything appended to it before.
     */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: String?, end: Char): String =
        builder.append(value).append(end).toString()
}
