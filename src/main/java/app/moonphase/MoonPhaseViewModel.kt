/*
 * Builds the list of moon-phase entries for one calendar month of an address and publishes it,
 * along with the address and the rise and set times of a chosen day, through LiveData that the
 * detail fragment observes. Each load runs in `viewModelScope` with the base class's
 * `exceptionHandler`. A month load makes one entry per local day; where a phase event falls inside
 * that day, the event's entry is used instead of the daily value.
 */
package app.moonphase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.clicks.DateFormats
import app.weather.db.WeatherDataStore
import app.weather.ui.BaseViewModel
import com.obralix.weather.data.models.MoonPhaseData
import com.obralix.weathersdk.models.Address
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch

class MoonPhaseViewModel : BaseViewModel() {

    var monthMoonPhases = arrayListOf<MoonPhaseData>()

    var moonPhasesOfMonth = MutableLiveData<List<MoonPhaseData>>()
    var phaseTransitions = MutableLiveData<Pair<MoonPhaseData, MoonPhaseData>>()

    var addressLiveData = MutableLiveData<Address>()

    var repository: WeatherDataStore? = null

    fun loadAddress(addressId: Long) {
        viewModelScope.launch(exceptionHandler) {
            repository?.getAddressById(addressId)?.let { addressLiveData.value = it }
        }
    }

    fun loadPhaseTransitions(moonPhase: MoonPhaseData, timeZone: TimeZone) {
        viewModelScope.launch(exceptionHandler) {
            phaseTransitions.value = MoonPhase.getRiseAndSet(moonPhase, timeZone)
        }
    }

    fun loadMoonPhaseOfMonth(addressId: Long, calendar: Calendar) {
        // The copy is made before launching, so the caller's calendar is never changed by this
        // method.
        val clone = calendar.clone() as Calendar
        viewModelScope.launch(exceptionHandler) {
            clone.set(Calendar.DAY_OF_MONTH, 1)
            DateFormats.clearTimeOfDay(clone)
            var dateFrom = clone.timeInMillis
            clone.add(Calendar.MONTH, 1)
            DateFormats.clearTimeOfDay(clone)
            // `dateTo` is the last millisecond before the next month's midnight, which makes the
            // loop range inclusive of the final day.
            val dateTo = clone.timeInMillis - 1
            clone.timeInMillis = dateFrom
            val result = arrayListOf<MoonPhaseData>()
            monthMoonPhases.clear()
            val timeZone = calendar.timeZone
            // Cached results belong to one address; start a new cache when it changes
            if (MoonPhase.lastLatitudeHash != addressId) {
                MoonPhase.lastLatitudeHash = addressId
                MoonPhase.resultMap = HashMap()
            }
            // The phase events of the whole month are computed once, and each day is matched
            // against them.
            val todayMoonPhases = MoonPhase.getPhasesBetween(dateFrom, dateTo, timeZone)
            while (dateFrom <= dateTo) {
                val moonPhase = MoonPhase.getMoonPhase(
                    dateFrom,
                    timeZone,
                    true
                )
                clone.add(Calendar.DAY_OF_MONTH, 1)
                val nextDay = clone.timeInMillis
                // A phase event falling on this day replaces the daily value
                val phaseOfDay = todayMoonPhases.firstOrNull {
                    // The window is half-open, [dateFrom, next midnight), so an event
                    // at exactly midnight counts for the later day.
                    it.time >= dateFrom && it.time < nextDay
                }
                if (phaseOfDay != null) {
                    result.add(phaseOfDay)
                } else {
                    // Days without an event get a name derived from the month's events around
                    // them.
                    moonPhase.phaseName = MoonPhase.getPhaseName(moonPhase, todayMoonPhases)
                    result.add(moonPhase)
                }
                // Advances by one calendar day, so a 31-day month gives 31 entries.
                dateFrom = nextDay
            }
            // Setting `value` works here because `viewModelScope` runs on the main thread.
            moonPhasesOfMonth.value = result
        }
    }
}
