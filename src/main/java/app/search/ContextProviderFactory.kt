/*
 * Builds a SearchViewModelFactory with the fragment's context; requireContext throws if the
 * fragment is not attached.
 */
package app.search

class ContextProviderFactory(val fragment: SearchFragment) : () -> SearchViewModelFactory {
    override fun invoke(): SearchViewModelFactory {
        val requireContext = fragment.requireContext()
        val factory = SearchViewModelFactory()
        factory.context = requireContext
        return factory
    }
}
