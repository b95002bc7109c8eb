/*
 * Applies a status value to the target chosen by kind, and only kind 2 returns something other
 * than Unit. For kind 0, the value 1 shows loaded content if needed, puts a message on the
 * toolbar, hides the empty-data view and starts the refresh spinner. Any other value, including
 * null, stops the spinner and may show an error.
 */
package app.home

import app.analytics.ViewUtils
import app.radar.RadarFragment
import navigation.LocationListFragment
import kotlin.reflect.KTypeProjection

/**
 * kind 0 handles a HomeFragment status and kind 1 refreshes a LocationListFragment. kind 2 returns
 * the KTypeProjection as a string, and anything else resets a RadarFragment.
 */
class HomeStatusConsumer(private val target: Any, private val kind: Int) : Function1<Any?, Any> {

    override operator fun invoke(status: Any?): Any {
        when (kind) {
            0 -> {
                val statusCode = status as Int?
                val fragment = target as HomeFragment
                // Without a binding the status is ignored entirely.
                val binding = fragment.binding ?: return Unit

                val swipeRefresh = binding.swipeRefreshLayout

                when (statusCode) {
                    1 -> {
                        if (fragment.weatherEntity == null) {
                            fragment.showLoadedContent()
                        }
                        val b = fragment.binding
                        if (b != null) {
                            val msg = fragment.getString(2131821105)
                            b.toolbar.showMessage(msg)
                            ViewUtils.hide(b.llEmptyData)
                        }
                        swipeRefresh.isRefreshing = true
                    }
                    else -> {
                        val selectedAddr = fragment.selectedAddress
                        // The toolbar progress is kept only for the current-location address while
                        // permissionRequestCode is 101. HomeAddressConsumer starts location
                        // loading in that same case.
                        val isCurrent = selectedAddr != null &&
                                selectedAddr.isCurrentAddress &&
                                fragment.permissionRequestCode == 101
                        if (!isCurrent) {
                            fragment.binding?.toolbar?.hideProgress()
                        }
                        swipeRefresh.isRefreshing = false
                        // The error view appears only for -1 with no weather loaded yet. A -1
                        // after a successful load only stops the spinner.
                        if (statusCode != null && statusCode == -1 && fragment.weatherEntity == null) {
                            fragment.showWeatherError()
                        }
                    }
                }
            }
            1 -> {
                val fragment = target as LocationListFragment
                val binding = fragment.mBinding
                binding.viewListLocation.refresh()
            }
            2 -> {
                return (status as KTypeProjection).toString()
            }
            else -> {
                val statusCode = status as Int?
                if (statusCode == null || statusCode != 0) {
                    if (statusCode == null || statusCode != -1) return Unit
                }
                (target as RadarFragment).resetRadarView()
            }
        }
        return Unit
    }
}
