/*
 * Supplies CreationExtras for view-model creation from the lazily resolved owner, which must be a
 * ViewModelStoreOwner or the cast throws.
 */
package app.reminders

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    val ownerLazy: Lazy<Any?>,
) : () -> Any {

    override fun invoke(): Any {
        val owner = ownerLazy.value as ViewModelStoreOwner
        // Owners without a default factory get CreationExtras.Empty.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
