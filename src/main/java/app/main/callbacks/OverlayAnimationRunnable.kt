/*
 * Self-repeating runnable that restarts the app icon overlay animation. Every 900 ms it checks the
 * drawable. If the animation has stopped, it shows the overlay, starts the animation and schedules
 * ActionRunnable with 2 after 300 ms.
 */
package app.main.callbacks

import android.graphics.drawable.AnimatedVectorDrawable
import app.analytics.show
import app.tasks.ActionRunnable
import app.ui.binding.MainContentBinding
import com.obralix.weather.ui.main.MainActivity

internal class OverlayAnimationRunnable(
    private val drawable: AnimatedVectorDrawable,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        if (!drawable.isRunning) {
            val viewBinding = activity.mBinding
            val ivOverlay =
                (viewBinding.contentView as MainContentBinding).appIconLayout.ivAppIconOverlay
            ivOverlay.show()
            drawable.start()
            activity.mainHandler.postDelayed(ActionRunnable(activity, 2), 300L)
        }
        // Reposting happens whether or not the animation restarted, so the check repeats every 900
        // ms while this runnable stays queued.
        activity.mainHandler.postDelayed(this, 900L)
    }
}
