@file:JvmName("ApplicationContexts")

package com.weather.airquality

import android.content.Context
import com.obralix.weather.BaseApplication

/**
 * The running application's context; null before the application is created.
 */
fun applicationContext(): Context? = BaseApplication.instance?.applicationContext
