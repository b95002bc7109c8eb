/*
 * Runs one of three deferred tasks picked by kind: a page visibility update on the home fragment,
 * a guarded step on a worker target, or a call-mode check on the lock screen service.
 */
package app.home

import android.os.Handler
import app.toasts.AppLogger
import com.obralix.weather.services.LockScreenService

class ViewModelTaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val fragment = target as HomeFragment; fragment.notifyPageVisibility() }
            // Field p is set to 1 before anything else, so a later run on the same target only
            // logs that work already started.
            1 -> { val worker = target as m1.d_2; if (worker.p == 0) { worker.p = 1
            androidx.work.l_2.d().a(m1.d_2.v, "onAllConstraintsMet for " + worker.l)
            if (worker.m.m.j(worker.u, null)) {
                val scheduler = worker.m.l; val workSpecId = worker.l
                // While holding the lock on scheduler.d, the timer is stored in both maps before
                // it is posted with a 600000 ms delay.
                synchronized(scheduler.d) {
                    androidx.work.l_2.d().a(t1.B_2.e, "Starting timer for $workSpecId")
                    scheduler.a(workSpecId)
                    val timerRunnable = t1.B_2.b_2(scheduler, workSpecId)
                    scheduler.b.put(workSpecId, timerRunnable)
                    scheduler.c.put(workSpecId, worker)
                    (scheduler.a.a as Handler).postDelayed(timerRunnable, 600000L)
                }
            } else { worker.c() } } else { androidx.work.l_2.d().a(m1.d_2.v, "Already started work for " + worker.l) } }
            else -> { val service = target as LockScreenService
                AppLogger.log("onAudioFocusChange defer mode = " + service.mAudioManager.mode)
                val mode = service.mAudioManager.mode
                // Ringtone or in-call mode
                if (mode == 1 || mode == 2) { service.onInCallMode() } }
        }
    }
}
