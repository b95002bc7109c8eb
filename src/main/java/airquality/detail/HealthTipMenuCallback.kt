/*
 * Lets a Kotlin lambda receive the tapped audience, as showTip does.
 */
package airquality.detail

import com.weather.airquality.detail.healthtips.HealthTipMenu

/**
 * Told which health tip audience was tapped.
 */
fun interface HealthTipMenuCallback {
    fun invoke(menu: HealthTipMenu)
}
