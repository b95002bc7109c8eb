package com.obralix.weather

import android.app.Application
import app.toasts.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

class BaseApplication : Application() {
    companion object {
        @JvmStatic
        var instance: BaseApplication? = null

        /**
         * Added to the context of the app's background coroutines (widgets, notifications): a
         * failure in one of them is logged instead of ending the app.
         */
        @JvmStatic
        fun appCoroutineContext(): CoroutineContext =
            CoroutineExceptionHandler { _, throwable -> AppLogger.logException(throwable) }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
