/*
 * Builds a WeatherSettingsViewModel from the stored context for any requested class and casts it
 * to T.
 */
package app.debug

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WeatherSettingsViewModel(context) as T
    }
}
