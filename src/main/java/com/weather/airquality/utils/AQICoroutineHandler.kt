/*
 * Exposes Dispatchers.IO and Dispatchers.Main as static Java fields through JvmField, so Java
 * callers read AQICoroutineHandler.IODispatcher directly, without going through INSTANCE.
 */
package com.weather.airquality.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the air quality module runs on: requests and their bookkeeping on IO, listener
 * callbacks on the main thread.
 */
object AQICoroutineHandler {
    @JvmField
    val IODispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
}
