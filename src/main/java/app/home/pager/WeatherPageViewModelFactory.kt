/*
 * Builds WeatherPageViewModel with a Context, which the default ViewModelProvider factory cannot
 * supply. Pass this factory to ViewModelProvider for each page owner.
 */
package app.home.pager

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WeatherPageViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    /**
     * Returns a WeatherPageViewModel whatever modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WeatherPageViewModel(context) as T
    }
}
