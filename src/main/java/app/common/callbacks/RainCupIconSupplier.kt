package app.common.callbacks

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Returns a rain cup icon as a bitmap.
 */
class RainCupIconSupplier(val context: Context) : () -> Any? {
  override fun invoke(): Any? {
    // The !! throws NullPointerException if the drawable cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, 2131231000)!!
    return drawable.toBitmap()
  }
}
