package app.common.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.dialogs.ExactAlarmDialog
import com.obralix.weather.AbsLifeCycleApplication

/**
 * kinds:
 * 0 - source is a Context, returns a rain chart icon tinted white
 * 1 - source is an ExactAlarmDialog, sends "cancel" and closes it
 * else - source is the application, returns the time elapsed since its timestamp, or 0 if it is unset
 */
class BitmapSupplier(val source: Any, val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> {
      val vector = ContextCompat.getDrawable(source as Context, 2131231340) as VectorDrawable
      val bitmap = vector.toBitmap()
      // SRC_IN paints every opaque pixel white
      val paint = Paint().apply {
        colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
      }
      val baseWidth = bitmap.width
      val baseHeight = bitmap.height
      // ARGB_8888 keeps the alpha channel, so under SRC_IN transparent pixels stay transparent and
      // only opaque ones turn white.
      val output = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888)
      // A null source rect takes the whole icon, and the destination has the same size, so nothing
      // is scaled.
      Canvas(output).drawBitmap(
        bitmap,
        null,
        Rect(0, 0, baseWidth, baseHeight),
        paint
      )
      output
    }
    1 -> {
      val delegate = source as ExactAlarmDialog
      // The result is sent before the dialog is dismissed and cleaned up.
      delegate.trackButtonClick("cancel")
      delegate.dismissDialog()
      delegate.activity?.let { delegate.onDestroy(it) }
      // This kind yields no value.
      Unit
    }
    else -> {
      val app = source as AbsLifeCycleApplication
      // Zero marks an unset timestamp, so 0 is returned instead of the whole epoch time; a
      // timestamp set 5000 ms ago gives 5000.
      if (app.appOpenedTimestamp != 0L) System.currentTimeMillis() - app.appOpenedTimestamp else 0L
    }
  }
}
