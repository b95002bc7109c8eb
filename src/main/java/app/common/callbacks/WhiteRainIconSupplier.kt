/*
 * Draws a vector drawable resource into a new bitmap of the same size, with each visible pixel
 * painted white, and returns it from a () -> Any? supplier.
 */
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

/**
 * Returns a rain chart icon tinted white.
 */
class WhiteRainIconSupplier(val context: Context) : () -> Any? {
  override fun invoke(): Any? {
    // If the resource is missing or is not a VectorDrawable, this cast throws.
    val vector = ContextCompat.getDrawable(context, 2131231381) as VectorDrawable
    val bitmap = vector.toBitmap()
    // SRC_IN paints every opaque pixel white
    val paint = Paint().apply {
      colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }
    val width = bitmap.width
    val height = bitmap.height
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // A null source rect draws the whole bitmap, and the same-size destination means no scaling.
    // SRC_IN keeps each pixel's alpha, so soft edges stay soft.
    Canvas(output).drawBitmap(bitmap, null, Rect(0, 0, width, height), paint)
    return output
  }
}
