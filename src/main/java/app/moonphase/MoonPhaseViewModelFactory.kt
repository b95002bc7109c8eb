/*
 * Builds a MoonPhaseViewModel with an empty phase list, fresh LiveData holders and a data store
 * from WeatherManager, whatever class is requested.
 */
package app.moonphase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.weather.WeatherManager

class MoonPhaseViewModelFactory : ViewModelProvider.Factory {

    /**
     * Must be assigned before create is called, because the data store lookup reads it.
     */
    lateinit var context: Context

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MoonPhaseViewModel().apply {
            monthMoonPhases = arrayListOf()
            moonPhasesOfMonth = MutableLiveData()
            phaseTransitions = MutableLiveData()
            addressLiveData = MutableLiveData()
            repository = WeatherManager.getInstance().getDataStore(context)
        } as T
    }
}
