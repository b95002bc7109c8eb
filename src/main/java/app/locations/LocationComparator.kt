/*
 * Sorts addresses by three keys, each consulted only when the earlier ones tie.
 */
package app.locations

import com.obralix.weathersdk.models.Address

/**
 * Order of the manage locations list: the current-location entry first, then by priority, then by
 * creation time.
 */
class LocationComparator : Comparator<Address> {

    override fun compare(first: Address, second: Address): Int {
        // Example: a current-location address with priority 5 still comes before a saved one with
        // priority 0.
        if (first.isCurrentAddress != second.isCurrentAddress) {
            return if (first.isCurrentAddress) -1 else 1
        }
        if (first.priority != second.priority) {
            return first.priority.compareTo(second.priority)
        }
        return first.created.compareTo(second.created)
    }
}
