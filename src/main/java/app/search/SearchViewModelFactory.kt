/*
 * Builds a SearchViewModel from context for whatever modelClass is requested; context is lateinit
 * and must be assigned before create is called.
 */
package app.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory : ViewModelProvider.Factory {
  lateinit var context: Context

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return SearchViewModel(context) as T
  }
}
