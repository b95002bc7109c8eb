/*
 * Selects an action by kind. Kind 0 reports background location permission, and kind 1 cancels a
 * battery-optimization step and then calls its proceed. Kind 2 runs MainActivity's follow-up
 * prompts, and any other kind resets the weather alert toggle on a NavMenuFragment. Every kind
 * except 0 returns Unit.
 */
package app.clicks

import android.content.Context
import ads.ConsentManager
import ads.ConsentStatus
import app.debug.NavMenuFragment
import app.dialogs.IgnoreBatteryOptimizeStep
import app.dialogs.WidgetDialog
import app.events.DialogEvent
import app.events.LayoutChangeMessage
import app.main.callbacks.MainDismissListener
import app.main.callbacks.MainFormCallback
import com.obralix.weather.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus

class PermissionCheckAction(val target: Any, val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> return PermissionHelper.hasBackgroundLocationPermission(target as Context)
            1 -> {
                val step = target as IgnoreBatteryOptimizeStep
                // The step is stopped with the reason "cancel", then dismissed, and only then is
                // proceed called.
                step.stop("cancel")
                step.dismissDialog()
                step.proceed()
            }
            2 -> {
                val activity = target as MainActivity
                // The widget suggestion takes priority over the consent form, so at most one of
                // the two opens per call. The flag is cleared so the suggestion is offered only
                // once.
                if (activity.showSuggestAddWidget) {
                    val widgetDialog = WidgetDialog(activity, activity.getCurrentScreenName(), activity.getCurrentScreenTime())
                    val dismissListener = MainDismissListener(activity)
                    widgetDialog.dialog?.setOnDismissListener(dismissListener)
                    activity.widgetDialog = widgetDialog
                    // The event carries the home fragment's selected address, or null when there
                    // is no home fragment.
                    EventBus.getDefault().post(LayoutChangeMessage(
                        DialogEvent.SHOW_DIALOG_SUGGEST_ADD_WIDGET,
                        activity.homeFragment?.selectedAddress
                    ))
                    activity.showSuggestAddWidget = false
                } else if (activity.shouldShowConsentForm()) {
                    // The status becomes SHOWING only when showConsentForm returns true.
                    if (ConsentManager.getInstance(activity).showConsentForm(activity, MainFormCallback(activity))) {
                        activity.consentStatus = ConsentStatus.SHOWING
                    }
                }
                // The location check runs whichever prompt, if any, was shown above.
                if (!PermissionHelper.hasLocationPermission(activity)) {
                    activity.homeFragment?.showLocationDialog(activity)
                }
            }
            else -> (target as NavMenuFragment).resetWeatherAlertToggle()
        }
        return Unit
    }
}
