/*
 * Wraps an Android Dialog with lifecycle and event-bus handling for subclasses. While resumed, the
 * object is registered on the default EventBus, so a CLOSE_ALL_DIALOG event dismisses the dialog
 * on the main thread; onDestroy unregisters it and dismisses. showDialog adds configListener to
 * the activity before showing, and each configuration change then runs configChangedCallback
 * followed by applyWidth on containerView. Subclasses shape the width through containerView,
 * widthOffset and isPopupStyle, and hear later relayouts through onLayoutChanged.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.isLandscape
import app.clicks.ViewFocusTask
import app.ui.detail.WeatherDetailFragment
import app.events.DialogEvent
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseDialog(activity: FragmentActivity) : DefaultLifecycleObserver {

    @JvmField var dialog: Dialog? = null
    @JvmField var attached = false
    var skipClose = false
    var firstLayout = true

    @JvmField val activity: FragmentActivity? = activity

    init {
        if (!attached) {
            activity.runOnUiThread(ViewFocusTask(this, 1))
        }
    }

    val configListener = CallbackHandler(this, 0)

    open val containerView: View?
        get() = null

    open val configChangedCallback: ((Configuration) -> Unit)?
        get() = null

    fun showDialog(dismissListener: DialogInterface.OnDismissListener? = null) {
        val current = dialog
        // Added on every call, even when dialog is null, so configuration changes resize the
        // container while the dialog is up.
        activity?.addOnConfigurationChangedListener(configListener)
        if (current != null) {
            current.setOnDismissListener(ConfigListenerDismissHandler(this, dismissListener))
            current.show()
        }
    }

    /**
     * Empty and final, so subclasses cannot hook these lifecycle steps; only onResume and
     * onDestroy do work.
     */
    final override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // EventBus throws when one subscriber is registered twice, and onResume can run many
        // times, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dismissDialog()
    }

    final override fun onStart(owner: LifecycleOwner) {
    }

    final override fun onStop(owner: LifecycleOwner) {
    }

    final override fun onPause(owner: LifecycleOwner) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onWeatherEvent(event: DialogEvent) {
        val owner = event
        if (owner == DialogEvent.CLOSE_ALL_DIALOG) {
            // skipClose absorbs exactly one close-all event and then resets, so a single broadcast
            // can pass without closing this dialog.
            if (skipClose) {
                skipClose = false
                return
            }
            dismissDialog()
        }
    }

    open fun onLayoutChanged() {
    }

    open val widthOffset: Int
        get() = 0

    open val isPopupStyle: Boolean
        get() = this is WeatherDetailFragment

    fun isShowing(): Boolean = dialog?.isShowing ?: false

    fun dismissDialog() {
        if (isShowing()) {
            dialog?.dismiss()
        }
        if (attached) {
            activity?.runOnUiThread(RealtimeNotificationHelper(this, 0))
        }
    }

    fun applyWidth(container: View) {
        val isPopup = isPopupStyle
        val marginOffset = widthOffset
        // Example: a 2000 px screen in landscape, not popup styled, gives 2000 / 1.6 = 1250; with
        // a 90 px dimension and widthOffset 20, the width becomes 1250 - 90 - 20 = 1140.
        val screenWidth = ScreenUtils.getScreenWidth().let {
            // Landscape tablets use a narrower dialog unless it is popup styled
            if (container.context?.isLandscape() == true && !isPopup) {
                (it / 1.6F).toInt()
            } else {
                it
            }
        }
        // Without layout params the width is left alone.
        container.layoutParams?.let { params ->
            val dimension = container.context?.resources?.getDimension(R.dimen.dimen_60) ?: 0F
            params.width = screenWidth - dimension.toInt() - marginOffset
        }
        // The first call only clears the flag; each later call, such as one from the configuration
        // listener, reports onLayoutChanged.
        if (firstLayout) {
            firstLayout = false
        } else {
            onLayoutChanged()
        }
    }
}
