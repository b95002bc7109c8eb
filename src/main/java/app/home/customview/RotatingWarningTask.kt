/*
 * Cycles a warning label through a list of messages, advancing the shared index and showing the
 * next message every two seconds.
 */
package app.home.customview

import app.analytics.toUnderlined
import app.ui.binding.WarningViewBinding
import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView
import kotlin.jvm.internal.Ref

class RotatingWarningTask(
    private val index: Ref.IntRef,
    private val messages: ArrayList<String>,
    private val binding: WarningViewBinding,
    private val view: WeatherWarningView,
) : Runnable {

    override fun run() {
        var i = index.element
        index.element = ++i
        // Wraps past the end: with three messages, index 2 becomes 3 and is then reset to 0.
        if (i == messages.size) {
            index.element = 0
        }
        with(binding) {
            warningText.text = messages[index.element].toUnderlined()
            view.container.postDelayed(this@RotatingWarningTask, 2000)
        }
    }
}
