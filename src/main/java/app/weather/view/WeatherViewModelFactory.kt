/*
 * Creates a WeatherViewModel from the stored context for every requested class, ignoring
 * modelClass, and casts it to T.
 */
package app.weather.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WeatherViewModelFactory(private val context: Context) : ViewModelProvider.Factory{
    override fun <T: ViewModel> create(modelClass: Class<T>): T{
        return WeatherViewModel(context) as T
    }
}
