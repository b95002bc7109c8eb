/*
 * Builds a LocationsViewModel with the stored context and casts it to whatever modelClass was
 * requested.
 */
package app.locations

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LocationsViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LocationsViewModel(context) as T
}
