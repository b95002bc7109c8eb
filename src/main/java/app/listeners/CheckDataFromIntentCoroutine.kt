/*
 * Loads the stored weather entity for the activity's address on the calling dispatcher, then binds
 * listeners and data on the main thread if a view binding exists. When there is no stored entity,
 * the activity finishes.
 */
package app.listeners

import app.weather.WeatherManager
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NotificationFullScreenActivity.checkDataFromIntentCoroutine() {
        // address must be set before this runs, because a null address throws at the !! operator.
        weatherEntity = WeatherManager.getInstance().getDataStore(this@checkDataFromIntentCoroutine)
            .getWeatherEntityByAddressId(address!!.id)
        weatherEntity?.let { entity ->
            withContext(Dispatchers.Main) {
                binding?.let {
                    bindListeners(address, isMorning)
                    bindWeatherEntity(entity, address, dataDay, isMorning)
                }
            }
        }
        if (weatherEntity == null) {
            finish()
        }
    }
