/*
 * LiveData that ties a Room database to container m. While active it sits in m.b and has runnable
 * s run on the database query executor. Its f_2 observer runs runnable t whenever the watched
 * tables change. Both runnables and the observer are built with this instance, and f_2 reads t
 * back from it.
 */
package androidx.room

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("RestrictedApi")
@Suppress("UNCHECKED_CAST")
class g_2<T>(
    database: RoomDatabase, container: O0.f_2,
    computeFunction: Callable<T?>, tableNames: Array<String>
) : LiveData<T?>() {
    val l: RoomDatabase = database
    val m: O0.f_2 = container
    val n: Callable<T?> = computeFunction
    val o: f_2
    val p = AtomicBoolean(true)
    val q = AtomicBoolean(false)
    val r = AtomicBoolean(false)
    val s: O0.n_2
    val t: D6.c_2
    public override fun onActive() {
        val m = this.m
        m.b.add(this as LiveData<Any>)
        l.queryExecutor.execute(s)
    }

    public override fun onInactive() {
        val m = this.m
        m.b.remove(this as LiveData<Any>)
    }

    init {
        o = f_2(tableNames, this)
        s = O0.n_2(this, 0)
        t = D6.c_2(this, 1)
    }
}
