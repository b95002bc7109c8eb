package app.services.tasks

import com.obralix.weather.services.DailyNotificationService
import com.obralix.weathersdk.models.Address

class DailyNotificationDataAndShowCoroutine(private val service: DailyNotificationService,
    private val address: Address) {

    /**
     * Does no suspending work and returns as soon as it is called.
     */
    suspend fun run() {
        // Only touches the service; the address is not used here
        service.javaClass
    }
}
