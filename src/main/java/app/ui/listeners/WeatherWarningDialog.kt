package app.ui.listeners

import app.ui.chart.ActionHandler
import app.ui.base.TrackedPopup
import app.ui.binding.ContainerBinding
import callbacks.VisibilityCallback
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import kotlin.jvm.internal.FunctionAdapter
import app.events.DialogEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.analytics.ContextExtensions

class WeatherWarningDialog(activity: MainActivity, screenName: String, maxWaitMs: Long) :
    TrackedPopup(activity, screenName, maxWaitMs) {

    val binding = ContainerBinding.inflate(activity.layoutInflater)

    val closeAction = ActionHandler(this, 2)

    override val popupName: String get() {
        return "weatherWarning"
    }

    fun adjustWidth() {
        val layoutParams = binding.groupLayout.layoutParams
        val context = activity
        // In landscape the base width is the screen width divided by 1.6, e.g. 1600 px gives 1000
        // px.
        val screenWidth = if (context != null && ContextExtensions.isLandscape(context)) (ScreenUtils.getScreenWidth() / 1.6f).toInt() else ScreenUtils.getScreenWidth()
        if (layoutParams != null) {
            // The dp40 dimension value goes through dp2px and is subtracted from the base width.
            // Without an activity, nothing is subtracted.
            layoutParams.width = screenWidth - SizeUtils.dp2px(context?.resources?.getDimension(R.dimen.dp40) ?: 0f)
            binding.groupLayout.layoutParams = layoutParams
        }
    }

    /**
     * Delivered on the main thread. Only the weather-warning close event dismisses this dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogEvent) {
        if (event === DialogEvent.CLOSE_DIALOG_WEATHER_WARNING) {
            dismissDialog()
        }
    }

    class WarningConsumerAdapter(val function: ActionHandler) : VisibilityCallback, FunctionAdapter {
        override fun accept(value: Any?) {
            function.invoke(value)
        }

        /**
         * Equal to any VisibilityCallback that is also a FunctionAdapter wrapping an equal
         * handler. hashCode follows the same handler.
         */
        override fun equals(other: Any?): Boolean {
            val isAdapter = other is VisibilityCallback && other is FunctionAdapter
            var result = false
            if (isAdapter) {
                val adapter = other as FunctionAdapter
                result = function == adapter.functionDelegate
            }
            return result
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override val functionDelegate: Function<*>
            get() = function
    }
}
