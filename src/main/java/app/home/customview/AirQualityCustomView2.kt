/*
 * Air-quality home section that shows a HomeDetailLayout under a header titled with the detail-tab
 * air-quality string. Both views are created on first request and then reused, because the base
 * constructor and later callers request them repeatedly.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import app.home.airquality.HomeDetailLayout
import com.obralix.weather.R

class AirQualityCustomView2 @JvmOverloads constructor(
    val mContext: Context,
    val attrs: AttributeSet? = null
) : CustomLayoutView<HomeDetailLayout>(
    mContext, attrs
) {
    override fun getHeaderView(): HeaderView {
        if (null == mCustomLayoutHeaderView) {
            mCustomLayoutHeaderView = HeaderView(context).apply {
                setHeaderTitle(R.string.detail_tab_air_quality)
            }
        }
        return mCustomLayoutHeaderView!!
    }

    override fun getContentView(): HomeDetailLayout {
        if (null == mContentView) {
            mContentView = HomeDetailLayout(context).apply {
                setLayoutParams(this@AirQualityCustomView2.defaultLayoutParam)
            }
        }
        return mContentView!!
    }
}
