/*
 * Builds a HourlyViewModel whatever class is requested. context must be set before create is
 * called.
 */
package app.hourly2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HourlyViewModelFactory : ViewModelProvider.Factory {
    lateinit var context: Context

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HourlyViewModel(context) as T
    }
}
