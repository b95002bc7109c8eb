/*
 * target must be a ManageLocationsFragment, because the cast throws on the refresh otherwise.
 */
package app.home.pager

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.locations.ManageLocationsFragment

/**
 * kind 1: pull to refresh on the manage locations screen reloads the saved addresses.
 */
class RefreshAction(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val fragment = target as ManageLocationsFragment
        fragment.viewModel?.loadAddresses()
        // The spinner is cleared at once, as soon as the load is requested, not when the addresses
        // arrive.
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
    }
}
