/*
 * One object serves two roles chosen by what target is: a success listener forwarding results to a
 * LocationFetchFunction, or a test-mode switch read from an application preference.
 */
package app.weather2

import app.toasts.PrefsHelper
import com.google.android.gms.tasks.OnSuccessListener
import com.obralix.weather.BaseApplication
import com.weather.airquality.AirQualityModules

class AirQualityTestMode(
    val target: Any
) : OnSuccessListener<Any?>, AirQualityModules.TestModeDelegate {

    override fun onSuccess(o: Any?) {
        (target as LocationFetchFunction).invoke(o)
    }

    override fun isEnableTestMode(): Boolean {
        return PrefsHelper.getBoolean(target as BaseApplication, "ENABLE_TEST_AIR_QUALITY", false)
    }
}
