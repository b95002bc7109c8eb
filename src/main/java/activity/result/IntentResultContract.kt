/*
 * Launches the caller's Intent unchanged and wraps whatever result code and Intent come back in an
 * a_2.
 */
package activity.result

import android.content.Context
import android.content.Intent
import intentsender.a_2

class IntentResultContract : ActivityResultContract<Intent, a_2>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): a_2 {
        return a_2(resultCode, intent)
    }
}
