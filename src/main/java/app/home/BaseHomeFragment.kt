package app.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.dialogs.LocationDialog
import app.toasts.AndroidUtils
import app.ui.base.BaseScreenFragment
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.Address
import java.util.TimeZone

/**
 * Shared home-screen state that the runnables and functions in this package read and set directly.
 */
abstract class BaseHomeFragment : BaseScreenFragment() {

    var isPermissionRequested = false

    /** Current offset of the timezone in use, daylight saving included */
    var offsetMillis: Int = TimeZone.getDefault().getOffset(System.currentTimeMillis())

    var isRefreshing = false
    var isLocationDetected = false
    var mainActivity: MainActivity? = null
    @JvmField
    var preferencesHelper: PreferencesHelper? = null

    var isWeatherLoaded = false

    /**
     * -1 means no address yet; the addressId > 0 checks elsewhere treat it as unset.
     */
    var lastAddressId = -1L

    @JvmField var isScreenVisible: Boolean = false

    var isInitialized = false

    var permissionRequestCode = 0

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun getScreenName(): String = ""

    var selectedAddress: Address? = null

    var networkDialog: LocationDialog? = null

    /**
     * Shows the dialog when there is no network connection and it is not already showing.
     * Returns whether the dialog was shown.
     */
    fun showLocationDialog(activity: FragmentActivity): Boolean {
        val isNetworkConnected = AndroidUtils.isNetworkConnected(activity)
        // A null dialog counts as not showing, so the first call can show one.
        val isDialogNotShowing = networkDialog?.isShowing() != true
        // The dialog appears only offline; a false result means it was not shown.
        if (!isNetworkConnected && isDialogNotShowing) {
            networkDialog = LocationDialog(activity)
            networkDialog!!.show()
            return true
        }
        return false
    }

    /** The application context, which outlives this fragment's view. */
    fun getAppContext(): Context = requireContext().applicationContext
}
