/*
 * Builds a DailyViewModel from the assigned context, whatever model class is asked for.
 */
package app.daily

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    var context: Context? = null
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // context must be set before create is called, or the !! throws NullPointerException.
        return DailyViewModel(context!!) as T
    }
}
