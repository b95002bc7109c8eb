/*
 * Supplies the hourly forecast section of the home screen. It pairs a header whose action reads as
 * an underlined details link with an arrow and an hourly view that is created once and cached.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import app.analytics.ViewUtils
import app.events.AnalyticsScreen
import app.events.MoreEventType
import com.obralix.weather.R
import com.obralix.weather.ui.hourly.sub_view.HourlyView

class HourlySection(val mContext: Context) : CustomLayoutView<HourlyView>(mContext, null) {
    val attrs: AttributeSet? = null

    /**
     * Gives the analytics entry this section reports for its more action.
     */
    override val moreEventType: MoreEventType?
        get() = AnalyticsScreen.HOME_HOURLY_FORECAST_MORE

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            val headerView = HeaderView(getContext())
            with(headerView) {
                setHeaderTitle(R.string.hourly_forecast)
                setActionText(
                    R.string.details,
                    HeaderActionStyle.TEXT_WITH_ARROW_RIGHT_UNDERLINE
                )
            }
            mCustomLayoutHeaderView = headerView
        }
        return mCustomLayoutHeaderView!!
    }

    override fun getContentView(): HourlyView {
        if (mContentView == null) {
            val subView = HourlyView(getContext(), null)
            subView.setLayoutParams(defaultLayoutParam)
            // The hourly view's own more button is hidden, which leaves the header action as the
            // way to open details.
            ViewUtils.hide(subView.getMoreButton())
            mContentView = subView
        }
        return (mContentView as HourlyView?)!!
    }
}
