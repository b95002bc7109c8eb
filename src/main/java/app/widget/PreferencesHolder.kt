/*
 * Defers building the preferences helper until preferences is first read; lazy then returns that
 * same result on later reads.
 */
package app.widget

import base.BaseNotificationService
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Lazy preferences accessor
 */
internal class PreferencesHolder(val context: BaseNotificationService) {
    private val preferencesDelegate = lazy(DispatchingThunk(this, 0))

    val preferences: PreferencesHelper
        get() = preferencesDelegate.value as PreferencesHelper
}
