/*
 * Supplies ViewModelProvider with a WelcomeViewModel built from the given context, whatever class
 * is requested.
 */
package app.welcome

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WelcomeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return WelcomeViewModel(context) as T
    }
}
