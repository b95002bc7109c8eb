/*
 * Runs one of four actions, chosen by the integer type given at construction, and casts target to
 * the class that action needs. A target that does not match its type fails with ClassCastException
 * only when run is called.
 */
package app.ui2

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.room.g_2
import com.gartevia.webhook.chatango.bot.engine.SCodec
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity

class DispatchRunnable : Runnable {
    val target: Any
    val type: Int

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type
    }

    override fun run() {
        // Type 0 opens the system text-to-speech settings in a new task, then clears all pending
        // callbacks and messages on mHidePopUpRunnable.
        if (type == 0) {
            (target as TextToSpeechGuideActivity).startActivity(Intent().apply {
                this.action = "com.android.settings.TTS_SETTINGS"
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
            (target as TextToSpeechGuideActivity).mHidePopUpRunnable.removeCallbacksAndMessages(null)
        } else if (type == 1) {
            // c is read before the flag flips. Execution happens only when p changes from false to
            // true and c was positive. The flag is set even when c is not positive.
            val con = (target as g_2<*>).c > 0
            if ((target as g_2<*>).p.compareAndSet(
                    false,
                    true) && con) {
                (target as g_2<*>).l.getQueryExecutor()
                    .execute((target as g_2<*>).s)
            }
        } else if (type == 2) {
            // Type 2 passes the target to SCodec.process. Every other type value falls through to
            // the Toolbar branch.
            SCodec.process(target as SCodec)
        } else {
            (target as Toolbar).n()
        }
    }
}
