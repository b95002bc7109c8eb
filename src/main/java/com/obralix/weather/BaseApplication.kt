package com.obralix.weather

import android.app.Application

class BaseApplication : Application() {
    companion object {
        @JvmStatic
        var instance: BaseApplication? = null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
