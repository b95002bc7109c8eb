/*
 * Returns the wrapped NewsPresenter unchanged, as an untyped owner supplier.
 */
package app.reminders

class OwnerFragmentProvider(
    val fragment: NewsPresenter,
) : () -> Any {

    override fun invoke(): Any {
        return fragment
    }
}
