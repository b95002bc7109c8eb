/*
 * Puts the i_2 input as an extra under a fixed key on an Intent with a fixed action. Results come
 * back as an a_2 built from the result code and the returned Intent.
 */
package activity.result

import android.content.Context
import android.content.Intent
import intentsender.a_2
import intentsender.i_2

class IntentSenderResultContract : ActivityResultContract<i_2, a_2>() {
    override fun createIntent(context: Context, input: i_2): Intent {
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): a_2 {
        return a_2(resultCode, intent)
    }
}
