/*
 * Builds and shows a popup that lists weather warnings, one expandable item per warning, inside a
 * plain Dialog with a transparent window. showWarnings wires each item's header, More button and
 * chart clicks, then sizes the content from the screen width and orientation. Before showing, it
 * registers a configuration listener and a layout listener, then starts tracking with showPopup.
 * The popup closes through dismissDialog, either from the close button or from a
 * CLOSE_DIALOG_WEATHER_WARNING event delivered on the main thread.
 */
package app.ui.listeners

import app.ui.chart.ActionHandler
import app.ui.chart.ChartCallback
import app.ui.chart.ExpandClickListener
import app.ui.base.PopupDismissListener
import app.ui.binding.ExpandableMessageBinding
import app.dialogs.addOnConfigurationChangedListener
import com.obralix.weather.helper.weatherwarning.WarningMessage
import java.util.concurrent.atomic.AtomicBoolean
import app.ui.base.TrackedPopup
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.core.util.Consumer
import app.ui.binding.WeatherWarningDialogBinding
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import kotlin.jvm.internal.FunctionAdapter
import app.events.DialogEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.analytics.ContextExtensions

class WeatherWarningDialog(activity: MainActivity, screenName: String, maxWaitMs: Long) :
    TrackedPopup(activity, screenName, maxWaitMs) {

    /**
     * Inflated once at construction; each showWarnings call reuses this same root.
     */
    @JvmField val binding = WeatherWarningDialogBinding.inflate(activity.layoutInflater)

    /**
     * Created once per dialog, so every WarningConsumerAdapter built around it compares equal,
     * which lets a later removal match the adapter registered in showWarnings.
     */
    @JvmField val closeAction = ActionHandler(this, 2)

    override val popupName: String get() {
        return "weatherWarning"
    }

    fun adjustWidth() {
        val layoutParams = binding.groupLayout.layoutParams
        val context = activity
        // Example: in landscape with a 2400 px screen the base is 2400 / 1.6 = 1500 px, while
        // portrait uses the full 2400 px; a null activity takes the portrait branch.
        val screenWidth = if (context != null && ContextExtensions.isLandscape(context)) (ScreenUtils.getScreenWidth() / 1.6f).toInt() else ScreenUtils.getScreenWidth()
        if (layoutParams != null) {
            // The dp40 dimension, already in pixels, is subtracted from the base width.
            // Without an activity, nothing is subtracted.
            layoutParams.width = screenWidth - (context?.resources?.getDimensionPixelSize(R.dimen.dp40) ?: 0)
            binding.groupLayout.layoutParams = layoutParams
        }
    }

    /**
     * Fills the dialog with one item per warning, the selected one open, and shows it. Closing it
     * ends the popup's tracking, takes the width listener off the activity and tells onDismiss
     * (with false).
     */
    fun showWarnings(warnings: List<WarningMessage>, selected: WarningMessage?, onDismiss: (Boolean) -> Any?) {
        // This cast throws if activity is null or is not a MainActivity, whereas adjustWidth
        // tolerates a null activity.
        val host = activity as MainActivity
        // Clearing first keeps items from piling up when showWarnings runs again on the same
        // dialog.
        binding.layoutWarnings.removeAllViews()
        for (warning in warnings) {
            val item = ExpandableMessageLayout(host)
            item.mContext = host
            // Inflating with the item as parent and attach set to true puts the layout inside the
            // item, so the addView call below adds the whole row.
            item.mBinding = ExpandableMessageBinding.inflate(host.layoutInflater, item, true)
            item.mBinding.ivType.setImageResource(warning.iconRes)
            item.mBinding.tvTitle.text = warning.titleWithAddressName
            item.mBinding.tvTextPreview.text = warning.message
            item.mBinding.tvOriginal.text = warning.message
            item.mBinding.layoutHeader.setOnClickListener(WarningExpandClickListener(true, item, warning))
            item.mBinding.btMore.setOnClickListener(ExpandClickListener(item.mBinding, 3))
            // Each chart click first logs the detail event for the warning's type, then passes
            // that type on to ChartCallback.
            val openDetail = WarningClickHandler { type -> ChartCallback(this, 1).invoke(type) }
            item.mBinding.viewChart.setOnClickListener { openDetail(warning.messageType) }
            // Only the warning equal to selected starts open; a null selected leaves every item
            // collapsed.
            item.expanded = warning == selected
            item.setExpand(item.expanded)
            binding.layoutWarnings.addView(item)
        }
        binding.btClose.setOnClickListener {
            trackButtonClick("close")
            dismissDialog()
        }
        val shown = Dialog(host)
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE)
        shown.setContentView(binding.root)
        // The transparent window background lets only the content layout's own background show.
        shown.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog = shown
        adjustWidth()
        host.addOnConfigurationChangedListener(WarningConsumerAdapter(closeAction))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(FrameLayoutReadyListener(AtomicBoolean(false), this))
        shown.show()
        showPopup()
        // showPopup set the tracking listener; the other two close steps run after it.
        shown.setOnDismissListener { closed ->
            PopupDismissListener(this).onDismiss(closed)
            DialogDismissListener(this, 0).onDismiss(closed)
            // onDismiss always receives false here, whichever way the dialog was closed.
            onDismiss(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogEvent) {
        // Every other DialogEvent is ignored.
        if (event === DialogEvent.CLOSE_DIALOG_WEATHER_WARNING) {
            dismissDialog()
        }
    }

    /**
     * Adapts closeAction to an AndroidX Consumer so that each new Configuration is passed to the
     * handler.
     */
    class WarningConsumerAdapter(val function: ActionHandler) : Consumer<Configuration>, FunctionAdapter {
        override fun accept(value: Configuration) {
            function.invoke(value)
        }

        /**
         * Equal to any Consumer that is also a FunctionAdapter wrapping an equal
         * handler. hashCode follows the same handler.
         */
        override fun equals(other: Any?): Boolean {
            // Matching on the wrapped handler rather than on identity lets any adapter built
            // around the same ActionHandler stand in for this one.
            val isAdapter = other is Consumer<*> && other is FunctionAdapter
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

        override fun getFunctionDelegate(): Function<*> = function
    }
}
