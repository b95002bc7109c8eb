/*
 * On invalidation of its tables, runs the owning g_2's runnable t inline when already on the main
 * thread, and otherwise passes it to d on the object from b_2.c().
 */
package androidx.room

import android.os.Looper
import q.b_2

class f_2(
    tableNames: Array<String>, val b: g_2<*>
) : InvalidationTracker.Observer(tableNames) {
    override fun onInvalidated(tables: Set<String>) {
        val taskExecutor = b_2.c()
        val invalidationRunnable = b.t
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            invalidationRunnable.run()
        } else {
            taskExecutor.d(invalidationRunnable)
        }
    }
}
