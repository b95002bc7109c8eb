/*
 * Returns the provider's fragment cast to ViewModelStoreOwner; a non-owner throws
 * ClassCastException.
 */
package app.reminders

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerGetter(
    val ownerProvider: OwnerFragmentProvider,
) : () -> Any {

    override fun invoke(): Any {
        return ownerProvider() as ViewModelStoreOwner
    }
}
