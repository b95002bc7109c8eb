/*
 * One shared, unsynchronized HashMap that keeps one value per class key.
 */
package theme

/**
 * The theme-aware views that are attached, listed under the key they registered with, so a theme
 * change can reach them.
 */
object ViewRegistry {
    @JvmField
    val registry = HashMap<Class<*>, Any>()
}
