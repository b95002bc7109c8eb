/*
 * Shows the indicator's toast message once per touch, when a press is followed by a move while its
 * switch is enabled. ACTION_DOWN records the start x and re-arms canShowToast. The first move that
 * qualifies clears it, so later moves in the same gesture show nothing. Returning false leaves the
 * touch free for the view's own handling.
 */
package app.weather.ui

import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator

class WarningIndicatorTouchListener(private val indicator: ItemWeatherWarningIndicator) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val ev = MotionEvent.obtain(event)
                indicator.startX = ev?.x!!
                indicator.canShowToast = true
            }
            MotionEvent.ACTION_MOVE -> {
                val disX = event.x - indicator.startX
                // A move counts only if it goes no more than 5 px to the right, and any move to
                // the left counts. With a start of 100, a move to 103 gives 3 and shows the toast,
                // while a move to 110 gives 10 and does not.
                if (indicator.canShowToast && disX <= 5f) {
                    if (indicator.mBinding.switchView.isEnabled) {
                        indicator.canShowToast = false
                        ToastUtils.showShort(indicator.toastMessage, *arrayOf<Any>())
                    }
                }
            }
        }
        return false
    }
}
