/*
 * Subclasses launch coroutines with ioDispatcher or mainDispatcher and add their Rx subscriptions
 * to disposables; the one shared handler logs any coroutine failure that nothing catches.
 */
package app.weather.ui

import androidx.lifecycle.ViewModel
import app.toasts.AppLogger
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screen view models: coroutine contexts whose failures are logged instead of
 * crashing, and the Rx subscriptions that are disposed when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Only catches failures of launch-style coroutines; an async result keeps its exception until
     * it is awaited.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable -> AppLogger.logException(throwable) }

    val ioDispatcher: CoroutineContext = Dispatchers.IO + exceptionHandler

    val mainDispatcher: CoroutineContext = Dispatchers.Main + exceptionHandler

    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // A disposed CompositeDisposable disposes anything added to it later straight away, so a
        // subscription added after clearing ends at once.
        disposables.dispose()
    }
}
