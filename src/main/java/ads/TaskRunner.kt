/*
 * Runnable that dispatches on kind: 0 passes the ConsentManager argument to the callback's
 * onReadyToShow, and any other value stores the WeatherEntity's daily data list in the ObjectRef
 * target, or null when the entity or its daily part is null.
 */
package ads

import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import kotlin.jvm.internal.Ref

class TaskRunner(
        private val kind: Int,
        private val target: Any,
        private val argument: Any?
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as ConsentCallback).onReadyToShow(argument as ConsentManager)
            else -> {
                target as Ref.ObjectRef<List<DataDay>?>
                val entity = argument as WeatherEntity?
                target.element = entity?.daily?.data
            }
        }
    }
}
