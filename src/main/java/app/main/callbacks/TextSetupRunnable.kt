/*
 * First step of a two-stage status message. It shows the requesting_for_current_place text with
 * its ellipsis and dot removed. Then, if the activity is still active, it schedules
 * ShowTextRunnable to switch to the GPS message 3000 ms later.
 */
package app.main.callbacks

import app.analytics.removeEllipsisAndDot
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView

internal class TextSetupRunnable(
    private val textView: TextAndAnimationView,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        val text = activity.getText(R.string.requesting_for_current_place).removeEllipsisAndDot()
        textView.setText(text)
        if (activity.isActive) {
            activity.mainHandler.postDelayed(
                ShowTextRunnable(textView, activity),
                3000L
            )
        }
    }
}
