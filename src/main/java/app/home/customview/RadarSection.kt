/*
 * Supplies the radar section: a header with only a title and a radar map content view, each
 * created on first use and cached. Clicks on the header action and on the map's open-radar
 * delegate both go to one listener.
 */
package app.home.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.events.AnalyticsScreen
import app.events.MoreEventType
import app.home.airquality.RadarMapView
import com.obralix.weather.R

@SuppressLint("ViewConstructor")
class RadarSection(val mContext: Context) : CustomLayoutView<RadarMapView>(mContext, null) {
    val attrs: AttributeSet? = null

    override val moreEventType: MoreEventType
        get() = AnalyticsScreen.HOME_RADAR_MORE

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            val headerView = HeaderView(context)
            headerView.setHeaderTitle(R.string.radar)
            mCustomLayoutHeaderView = headerView
        }
        return mCustomLayoutHeaderView!!
    }

    /**
     * The delegate is set only if the content view already exists, so calling this before
     * getContentView leaves the map without it. The listener receives this section as its view.
     */
    override fun setActionButtonClickListener(clickListener: OnClickListener) {
        super.setActionButtonClickListener(clickListener)
        mContentView?.openRadarScreenDelegate = {
            clickListener.onClick(this)
        }
    }

    override fun getContentView(): RadarMapView {
        if (mContentView == null) {
            val radarMapView = RadarMapView(getContext())
            radarMapView.setLayoutParams(defaultLayoutParam)
            mContentView = radarMapView
        }
        return (mContentView as RadarMapView?)!!
    }
}
