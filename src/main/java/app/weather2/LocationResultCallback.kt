/*
 * The fallback from device location to IP lookup, building a new LocationDetector for every
 * failure it hears.
 */
package app.weather2

import app.weather4.LocationDetector

/**
 * Hears from LocationProviderHelper when none of its stages found a location. The owner must be
 * the DetectLocationHelper that started it; detection then goes on with the IP lookup, whose
 * failure message starts with the provider's reason.
 */
class LocationResultCallback(val owner: Any) {

    fun onFailure(reason: String) {
        val helper = owner as DetectLocationHelper
        // The trailing " - " separates the provider's reason from the IP lookup's own message,
        // e.g. reason "X" gives the prefix "X - ".
        LocationDetector(helper.context, IpLocationListener(helper, "$reason - ")).detectWithIpLookup()
    }
}
