package app.viewmodel.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import coroutine.ObjectUtils
import kotlin.reflect.KClass

/**
 * Returns [ViewModel]s kept in a [ViewModelStore] and creates missing ones with [factory].
 *
 * [defaultExtras] are passed to [factory], together with the key of the [ViewModel],
 * when a [ViewModel] is created.
 */
class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {
    /**
     * Lookup, creation and storing happen under one lock, so two callers with the same key get one
     * instance.
     */
    private val lock: ObjectUtils = ObjectUtils()

    /**
     * Returns an existing [ViewModel] or creates a new one in the scope (usually, a fragment
     * or an activity), associated with this [ViewModelProviderImpl].
     *
     * The created [ViewModel] is associated with the given scope and will be retained
     * as long as the scope is alive (e.g. if it is an Activity, until it is finished or
     * process is killed).
     *
     * @param modelClass The class of the [ViewModel] to create an instance of it if it is not
     * present.
     * @param key The key to use to identify the [ViewModel].
     * @return A ViewModel that is an instance of the given type [T].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T {
        var viewModel: ViewModel?
        synchronized(lock) {
            viewModel = store[key]

            // isInstance is false for null, so a missing entry or one of another class falls
            // through to creation.
            if (modelClass.isInstance(viewModel)) {
                // onRequery runs only when an existing ViewModel is reused.
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
                return viewModel as T
            }
            val extras = MutableCreationExtras(defaultExtras)
            // The factory receives the store key under VIEW_MODEL_KEY.
            extras[ViewModelProvider.VIEW_MODEL_KEY] = key
            // AbstractMethodError means the factory lacks that overload, so this tries the KClass
            // form, then Class with extras, then Class alone.
            viewModel = try {
                factory.create(modelClass, extras)
            } catch (e: AbstractMethodError) {
                try {
                    factory.create(modelClass.java, extras)
                } catch (e: AbstractMethodError) {
                    factory.create(modelClass.java)
                }
            }
            // Replacing a stored ViewModel clears the old one
            store.put(key, viewModel!!)
            return viewModel as T
        }
    }
}
