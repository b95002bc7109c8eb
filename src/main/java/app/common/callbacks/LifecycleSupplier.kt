package app.common.callbacks

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.J_2
import androidx.lifecycle.X_2

/**
 * kinds:
 * 0 - source is a Context, returns a rain cup icon as a bitmap
 * 1 - source is an R0.e_2 owner, registers an R0.a_2 observer on its lifecycle
 * else - source is an X_2, returns J_2.c for it
 */
class LifecycleSupplier(val source: Any, val kind: Int) : () -> Any? {
  /**
   * Kind 1 returns Unit; the other kinds return the bitmap or the result of J_2.c.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      // The !! throws if the drawable cannot be loaded.
      val drawable = ContextCompat.getDrawable(source as Context, 2131231344)!!
      drawable.toBitmap()
    }
    1 -> {
      val owner = source as R0.e_2
      owner.lifecycle.a(R0.a_2(owner))
      Unit
    }
    else -> J_2.c(source as X_2)
  }
}
