package u0

import androidx.fragment.app.Fragment

/**
 * Base type for exceptions raised for a fragment.
 */
abstract class d_2(
        fragment: Fragment,
        message: String?
) : RuntimeException(message) {
    /**
     * The fragment given to the constructor, kept as a plain field for handlers.
     */
    @JvmField
    val j: Fragment = fragment
}
