/*
 * Home section that shows a DailyView under a details header with an underlined "more" action and
 * an arrow. The DailyView's own more button is hidden when the view is first created, and the
 * section reports HOME_DAILY_FORECAST_MORE as its more event.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import app.analytics.ViewUtils
import app.dailyview.DailyView
import app.events.AnalyticsScreen
import app.events.MoreEventType
import com.obralix.weather.R

class DailyForecastCustomView @JvmOverloads constructor(
    val mContext: Context,
    val attrs: AttributeSet? = null
) : CustomLayoutView<DailyView>(mContext, attrs) {

    override val moreEventType: MoreEventType?
        get() = AnalyticsScreen.HOME_DAILY_FORECAST_MORE

    override fun getHeaderView(): HeaderView {
        if (null == mCustomLayoutHeaderView) {
            mCustomLayoutHeaderView = HeaderView(context).apply {
                setHeaderTitle(R.string.details)
                setActionText(R.string.more, HeaderActionStyle.TEXT_WITH_ARROW_RIGHT_UNDERLINE)
            }
        }
        return mCustomLayoutHeaderView!!
    }

    override fun getContentView(): DailyView {
        if (null == mContentView) {
            mContentView = DailyView(context).apply {
                setLayoutParams(this@DailyForecastCustomView.defaultLayoutParam)
            }
            // Runs only once, when the view is created; the cached view is returned unchanged on
            // later calls.
            ViewUtils.hide(mContentView!!.getMoreButton())
        }
        return mContentView!!
    }
}
