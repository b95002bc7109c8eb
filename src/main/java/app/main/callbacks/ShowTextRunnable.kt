/*
 * Sets the animated text view to the gps_is_on_try_to_get_weather string, with its ellipsis and
 * dot removed by removeEllipsisAndDot.
 */
package app.main.callbacks

import app.analytics.removeEllipsisAndDot
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView

internal class ShowTextRunnable(
    private val textView: TextAndAnimationView,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        val text = activity.getText(R.string.gps_is_on_try_to_get_weather).removeEllipsisAndDot()
        textView.setText(text)
    }
}
