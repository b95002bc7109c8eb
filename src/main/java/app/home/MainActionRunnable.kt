/*
 * Runs one of four UI actions picked by kind, on a home fragment, the main activity, a full-screen
 * notification activity or a plain context. Kind 0 handles the detect-current-location click. Kind
 * 1 starts the header icon and text animations once. Kind 2 cancels a notification. Other kinds
 * start the lock screen service in the foreground.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.analytics.ButtonClickTracker
import app.analytics.ViewUtils
import app.events.AnalyticsScreen
import app.main.callbacks.AnimationEndCallback
import app.main.callbacks.OverlayAnimationRunnable
import app.main.callbacks.TextSetupRunnable
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.ui.binding.MainContentBinding
import com.blankj.utilcode.util.ConvertUtils
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity

class MainActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val fragment = target as HomeFragment; val analyticsScreen = AnalyticsScreen.HOME_DETECT_CURRENT_LOCATION; analyticsScreen.screenName = fragment.getScreenName(); ButtonClickTracker.logButtonClick(analyticsScreen); fragment.isLocationDetected = true
                fragment.viewModel?.let { vm ->
                    if (vm.focusedAddress != null && vm.focusedAddress?.isCurrentAddress != true) {
                        vm.addresses.firstOrNull { it.isCurrentAddress }?.let { currentAddress ->
                            vm.focusAddress(currentAddress)
                        }
                    }
                }
                // With request code 101, a toast and the loading or empty state replace a new
                // permission check.
                if (fragment.permissionRequestCode == 101) {
                    AndroidUtils.showToast(fragment.requireContext(), 2131821055, 0)
                    fragment.isPermissionRequested = true
                    fragment.showLoadingOrEmpty()
                } else { fragment.checkPermissionsAndLoad() } }
            // The started flag makes repeat runs return at once. If the drawable is not an
            // AnimatedVectorDrawable, only the text animation runs.
            1 -> { val activity = target as MainActivity; if (activity.isIconAnimationStarted) return; activity.isIconAnimationStarted = true; val icon = activity.getDrawable(2131231627); val animDrawable = icon as? AnimatedVectorDrawable; val timeoutMark = activity.mainHandler; if (animDrawable != null) { (activity.mBinding.mainContent as MainContentBinding).header.ivIcon.setImageDrawable(animDrawable)
                val pad = ConvertUtils.dp2px(18f); (activity.mBinding.mainContent as MainContentBinding).header.ivIcon.setPadding(pad, pad, pad, pad)
                // From API 23 an animation callback reports the end. Older versions post an
                // overlay runnable after 900 ms and keep it in iconAnimationRunnable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { animDrawable.registerAnimationCallback(AnimationEndCallback(activity)) } else { val overlayRunnable = OverlayAnimationRunnable(animDrawable, activity); activity.iconAnimationRunnable = overlayRunnable; timeoutMark.postDelayed(overlayRunnable, 900L) } ; animDrawable.start() }
                // The text view is shown now, and TextSetupRunnable runs 3000 ms later on the main
                // handler.
                val mTextVoice = (activity.mBinding.mainContent as MainContentBinding).header.textAnimationView; ViewUtils.show(mTextVoice); timeoutMark.postDelayed(TextSetupRunnable(mTextVoice, activity), 3000L) }
            2 -> { val activity = target as NotificationFullScreenActivity; NotificationManagerCompat.from(activity.applicationContext).cancel(null, activity.notificationId) }
            else -> { val context = target as Context; try { val intent = Intent(context, LockScreenService::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A finishing or destroyed activity returns before the start. A failed start is only
            // logged, and other errors print a stack trace.
            if (context is Activity) { if (context.isFinishing || context.isDestroyed) { AppLogger.log("Activity is finishing"); return } } ; try { ContextCompat.startForegroundService(context, intent) } catch (e: Exception) { AppLogger.log("Failed to start foreground service: ${e.message}") } } catch (e: Exception) { e.printStackTrace() } }
        }
    }
}
