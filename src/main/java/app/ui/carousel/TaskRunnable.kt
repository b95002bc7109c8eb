/*
 * Runs one of three deferred actions on target, chosen by kind: 0 and 1 select fixed actions, and
 * every other value refreshes a ViewRefresher. A target of the wrong type fails the cast.
 */
package app.ui.carousel

import app.refresh.ViewRefresher
import com.google.android.material.carousel.CarouselLayoutManager
import com.obralix.weather.ui.main.MainActivity

class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        val target = target
        if (kind == 0) {
            (target as CarouselLayoutManager).d1()
            return
        }
        if (kind == 1) {
            (target as MainActivity).mBinding.contentView.contentFrame.invalidate()
            return
        }
        (target as ViewRefresher).refresh(true)
    }
}
