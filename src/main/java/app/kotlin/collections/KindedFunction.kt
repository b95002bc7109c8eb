/*
 * A single function object whose behaviour depends on the kind fixed when it is built.
 */
package app.kotlin.collections

import app.analytics.ViewUtils
import app.debug.NavMenuFragment

// Kind 0 renders a collection element; any other kind refreshes the weather alert menu item
class KindedFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The identity check stops a collection that contains itself from recursing when
            // printed. A null element renders as "null".
            0 -> if (p1 === target) "(this Collection)" else p1.toString()
            else -> {
                // For any kind other than 0, target must be a NavMenuFragment, or the cast throws
                // ClassCastException.
                with(target as NavMenuFragment) {
                    refreshLocationPermissionItems()
                    if (preferencesHelper.isWeatherAlertEnabled) {
                        initWeatherAlertToggle()
                    } else {
                        ViewUtils.hide(mBinding.itemSerevelWeatherAlert)
                        resetWeatherAlertToggle()
                    }
                }
                // Unit is returned so the result still fits (Any?) -> Any?.
                Unit
            }
        }
    }
}
