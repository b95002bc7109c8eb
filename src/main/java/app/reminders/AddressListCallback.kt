/*
 * Dispatches one untyped callback by kind: kind 0 casts the argument to an Address and passes it
 * to the AddressSelectedCallback owner, while any other kind treats it as a nullable FamousCity
 * list for a SearchFragment owner.
 */
package app.reminders

import app.search.SearchFragment
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.FamousCity

class AddressListCallback(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val address = p1 as Address
                (owner as AddressSelectedCallback).invoke(address)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val suggestions = p1 as List<FamousCity>?
                val fragment = owner as SearchFragment

                if (suggestions != null) {
                    fragment.locationAdapter?.apply {
                        // A null or empty list leaves the adapter's old cities in place, though
                        // the visibility call below still turns the suggestions off.
                        if (suggestions.isNotEmpty()) {
                            this.cities.apply {
                                clear()
                                addAll(suggestions)
                            }
                            notifyDataSetChanged()
                        }
                    }
                }

                fragment.updateSuggestionVisibility(!suggestions.isNullOrEmpty())
            }
        }
        return Unit
    }
}
