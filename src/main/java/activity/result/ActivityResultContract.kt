/*
 * Describes how a typed input becomes an Intent to launch, and how a result code plus the returned
 * Intent becomes a typed output.
 */
package activity.result

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(
        context: Context,
        input: I
    ): Result<O>? {
        return null
    }

    class Result<O>(@JvmField val value: O)
}
