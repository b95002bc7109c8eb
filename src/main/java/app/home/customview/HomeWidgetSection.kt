/*
 * Supplies the home widgets section: a header with a close icon and a widget content view whose
 * user actions are logged as analytics events. Header and content are created on first request and
 * cached in the inherited fields, so later calls return the same instances. Each logged event name
 * embeds the home widgets type read from the RemoteConfigManager singleton, which is created on
 * demand if absent.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import app.analytics.ButtonClickTracker
import app.events.AnalyticsScreen
import app.news.RemoteConfigManager
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weather.ui.home.sub_view.HomeWidgetView

class HomeWidgetSection(val mContext: Context): CustomLayoutView<HomeWidgetView>(mContext, null) {
    val attrs: AttributeSet? = null

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            val headerView = HeaderView(getContext())
            with(headerView) {
                setHeaderTitle(R.string.home_widget)
                // -1 is passed as the text because the close style never looks up a string.
                setActionText(
                    -1, HeaderActionStyle.CLOSE_BUTTON
                )
            }
            mCustomLayoutHeaderView = headerView
        }
        return mCustomLayoutHeaderView!!
    }

    override fun getContentView(): HomeWidgetView {
        if (mContentView == null) {
            val homeWidgetView = HomeWidgetView(getContext(), null)
            homeWidgetView.setLayoutParams(defaultLayoutParam)
            homeWidgetView.setOnListener(HomeWidgetListener())
            mContentView = homeWidgetView
        }
        return (mContentView as HomeWidgetView?)!!
    }

    /**
     * Each callback overwrites eventName on a shared AnalyticsScreen entry and then logs it, so
     * the stored name reflects only the latest call.
     */
    internal class HomeWidgetListener : HomeWidgetView.Listener {
        override fun onSwipeWidget() {
            val event = AnalyticsScreen.HOME_WIDGETS_VIEW_SWIPE_WIDGET
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val manager = RemoteConfigManager.instance!!
            event.eventName = "swipeWidget_" + manager.homeWidgetsType
            ButtonClickTracker.logButtonClick(event)
        }

        override fun onAddWidget(widgetClass: Class<*>) {
            val event = AnalyticsScreen.HOME_WIDGETS_VIEW_ADD_WIDGET
            // The key comes from the widget class, so the logged name reads
            // addWidget_<key>_<type>.
            val widgetKey = WidgetUtils.getWidgetKey(widgetClass)
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val manager = RemoteConfigManager.instance!!
            event.eventName =
                "addWidget_" + widgetKey + "_" + manager.homeWidgetsType
            ButtonClickTracker.logButtonClick(event)
        }

        override fun onMoreWidgets() {
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = RemoteConfigManager()
            }
            val manager = RemoteConfigManager.instance!!
            val type = manager.homeWidgetsType
            val event = AnalyticsScreen.HOME_WIDGETS_VIEW_MORE_WIDGETS
            // Logs moreWidgets_<type>. Unlike the other two callbacks, the type is read before the
            // event entry is fetched, which does not change the result.
            event.eventName = "moreWidgets_$type"
            ButtonClickTracker.logButtonClick(event)
        }
    }
}
