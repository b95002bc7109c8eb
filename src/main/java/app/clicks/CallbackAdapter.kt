package app.clicks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.main.callbacks.PermissionResultHandler
import app.subscribers.ValueHandler
import io.reactivex.functions.Consumer

/**
 * Serves as both an activity-result callback and a Consumer; the target must suit whichever method is
 * called, or the cast throws.
 */
class CallbackAdapter(val target: Any, val type: Int) : ActivityResultCallback<ActivityResult>, Consumer<Any?> {
    override fun onActivityResult(result: ActivityResult) {
        (target as PermissionResultHandler).invoke(result)
    }

    override fun accept(entry: Any?) {
        when (type) {
            1 -> (target as ValueHandler).invoke(entry)
            else -> (target as ValueHandler).invoke(entry)
        }
    }
}
