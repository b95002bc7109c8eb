/*
 * Each picture's index in images is the page position GuidePagerAdapter gives the page; @JvmField
 * makes images a static field for Java.
 */
package app.widget.guide

import com.obralix.weather.R

/**
 * The pictures of the four guide steps, in page order.
 */
object GuideImages {
    @JvmField
    val images = listOf(
        R.drawable.widgets_guide_1,
        R.drawable.widgets_guide_2,
        R.drawable.widgets_guide_3,
        R.drawable.widgets_guide_4
    )
}
