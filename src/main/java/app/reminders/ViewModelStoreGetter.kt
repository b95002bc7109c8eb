/*
 * Resolves the lazy owner and returns its viewModelStore; an owner that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package app.reminders

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(
    val ownerLazy: Lazy<Any?>,
) : () -> Any {

    override fun invoke(): Any {
        return (ownerLazy.value as ViewModelStoreOwner).viewModelStore
    }
}
