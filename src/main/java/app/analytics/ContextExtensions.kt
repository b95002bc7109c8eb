/*
 * Helpers that run work off the main thread, choose a coroutine scope for a Context, and map
 * display rotation to an orientation. safeRunOnBackgroundThread uses getCoroutineScope and
 * getBackgroundContext: from the main thread it launches the runnable on IO, and from any other
 * thread it runs the runnable inline. Either way, a non-null follow-up goes to the main
 * dispatcher. The ContextExtensions object exposes four of these as static members.
 */
package app.analytics

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.obralix.weather.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.base.BaseActivity
import kotlin.coroutines.CoroutineContext

fun Context.safeRunOnBackgroundThread(backgroundRunnable: Runnable, followUp: Runnable?) {
    // Any thread other than the main looper's thread is treated as already in the background.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        getCoroutineScope().launch(getBackgroundContext()) {
            backgroundRunnable.run()
            followUp?.let {
                // The follow-up starts only after backgroundRunnable returns.
                withContext(Dispatchers.Main) { followUp.run() }
            }
        }
    } else {
        // This runs synchronously, so the caller blocks until it finishes; the follow-up is then
        // queued on Main rather than run inline.
        backgroundRunnable.run()
        followUp?.let { getCoroutineScope().launch(Dispatchers.Main) { followUp.run() } }
    }
}

fun getBackgroundContext(): CoroutineContext {
    // With plus, elements on the right replace those with the same key, so a dispatcher in the
    // application context would take the place of IO.
    return Dispatchers.IO.plus(BaseApplication.appCoroutineContext())
}

fun Context.getCoroutineScope(): CoroutineScope {
    // An activity's lifecycleScope cancels its work on destroy; other contexts use GlobalScope,
    // which is not tied to any lifecycle.
    return if (this is BaseActivity) lifecycleScope else GlobalScope
}

/**
 * Maps the display rotation to a Configuration.ORIENTATION_* value, or 0 when it is unknown.
 */
fun Context.getDisplayRotation(): Int {
    val windowManager = ContextCompat.getSystemService(this, WindowManager::class.java)

    if (windowManager == null) {
        return 0
    }

    val rotation = windowManager.defaultDisplay.rotation

    // Only the four Surface constants are matched; any other value gives 0, the same result as a
    // missing WindowManager.
    return when (rotation) {
        Surface.ROTATION_0 -> Configuration.ORIENTATION_PORTRAIT
        Surface.ROTATION_90 -> Configuration.ORIENTATION_LANDSCAPE
        Surface.ROTATION_180 -> Configuration.ORIENTATION_PORTRAIT
        Surface.ROTATION_270 -> Configuration.ORIENTATION_LANDSCAPE
        else -> 0
    }
}

fun Context.isLandscape(): Boolean {
    // An unknown rotation (0) also gives false.
    return getDisplayRotation() == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * The functions above for callers that call them as static members.
 */
object ContextExtensions {
    @JvmStatic
    fun safeRunOnBackgroundThread(context: Context, backgroundRunnable: Runnable, followUp: Runnable?) =
        context.safeRunOnBackgroundThread(backgroundRunnable, followUp)

    @JvmStatic
    fun getBackgroundContext(): CoroutineContext = app.analytics.getBackgroundContext()

    @JvmStatic
    fun getCoroutineScope(context: Context) = context.getCoroutineScope()

    @JvmStatic
    fun isLandscape(context: Context) = context.isLandscape()
}
