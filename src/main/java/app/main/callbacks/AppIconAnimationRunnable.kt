/*
 * Posted runnable that reveals the app icon overlay and starts its drawable's animation, doing
 * nothing once the activity is inactive.
 */
package app.main.callbacks

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.analytics.show
import app.ui.binding.MainContentBinding
import com.obralix.weather.ui.main.MainActivity

internal class AppIconAnimationRunnable(
    private val activity: MainActivity,
    private val drawable: Drawable
) : Runnable {
    override fun run() {
        if (!activity.isActive) return
        val viewBinding = activity.mBinding
        // The cast assumes contentView is a MainContentBinding; any other binding throws
        // ClassCastException.
        val ivOverlay = (viewBinding.contentView as MainContentBinding).appIconLayout.ivAppIconOverlay
        ivOverlay.show()
        (drawable as? Animatable)?.start()
    }
}
