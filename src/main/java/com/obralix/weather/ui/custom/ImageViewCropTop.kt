package com.obralix.weather.ui.custom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image scaled to fill the view's width and height and cropped from the bottom, so its top
 * stays in view.
 */
class ImageViewCropTop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val image = drawable
        if (image != null && image.intrinsicWidth > 0 && image.intrinsicHeight > 0) {
            val viewWidth = (r - l - paddingLeft - paddingRight).toFloat()
            val viewHeight = (b - t - paddingTop - paddingBottom).toFloat()
            val scale = maxOf(viewWidth / image.intrinsicWidth, viewHeight / image.intrinsicHeight)
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            imageMatrix = matrix
        }
        return super.setFrame(l, t, r, b)
    }
}
