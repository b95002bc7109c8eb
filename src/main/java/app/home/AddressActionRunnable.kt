/*
 * Runs one of two address actions on a host fragment, picked by kind, when posted as a Runnable.
 */
package app.home

import app.debug.NavMenuFragment
import app.ui.base.BaseScreenFragment
import com.obralix.weathersdk.models.Address

class AddressActionRunnable(private val host: BaseScreenFragment, private val address: Address, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 casts the host to HomeFragment, and a null adapter or weather page skips the
            // call.
            0 -> { (host as HomeFragment).pagerAdapter?.getWeatherFragment()?.setAddress(address) }
            else -> { val fragment = host as NavMenuFragment; fragment.mainActivity?.let { mainActivity ->
                mainActivity.homeFragment?.let { home ->
                    val addressId: Long = address.id
                    // Other kinds show the home page first and then focus by id, and do nothing if
                    // the activity or home fragment is null.
                    home.showHomePage()
                    home.viewModel?.focusAddressById(addressId)
                }
            }
            }
        }
    }
}
