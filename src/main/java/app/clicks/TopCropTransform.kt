/*
 * A Glide bitmap transformation that scales an image to cover the requested size, centres it
 * horizontally and crops from the bottom so the top edge stays. A constant cache key identifies
 * the results on disk.
 */
package app.clicks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as BaseTransformation
import java.security.MessageDigest
import kotlin.math.max

class TopCropTransform : BaseTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key must stay the same across runs so that cached results of this transform are
        // found again.
        messageDigest.update("top_crop_transform".toByteArray(Charsets.UTF_8))
    }

    // Scales to fill the target, centers horizontally and keeps the top edge.
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Taking the larger ratio makes both sides cover the output. For example, 1000x500 into
        // 400x400 gives max(0.4, 0.8) = 0.8, so the image becomes 800x400 and left is -200,
        // cutting 200 px from each side.
        val scale = max(outWidth / toTransform.width.toFloat(), outHeight / toTransform.height.toFloat())
        val scaledWidth = scale * toTransform.width
        val left = (outWidth - scaledWidth) / 2
        val m = Matrix()
        m.postScale(scale, scale)
        m.postTranslate(left, 0f)
        val bitmap = pool[outWidth, outHeight, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(toTransform, m, paint)
        return bitmap
    }
}
