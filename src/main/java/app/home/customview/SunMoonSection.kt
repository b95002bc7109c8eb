/*
 * Supplies the sun and moon section with a title-only header and a more-button layout as content,
 * both created on first request and cached.
 */
package app.home.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.events.AnalyticsScreen
import app.events.MoreEventType
import app.home.airquality.MoreButtonLayout
import com.obralix.weather.R

@SuppressLint("ViewConstructor")
class SunMoonSection(val mContext: Context) : CustomLayoutView<MoreButtonLayout>(mContext, null) {
    val attrs: AttributeSet? = null

    // Nothing to set up for this section
    override fun setupActionButton() {}

    /**
     * Gives the analytics entry reported when this section's more action fires.
     */
    override val moreEventType: MoreEventType
        get() = AnalyticsScreen.HOME_SUN_MOON_MORE

    /**
     * No setActionText call is made, so the header's action keeps its default text style with no
     * text set here.
     */
    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            val headerView = HeaderView(getContext())
            headerView.setHeaderTitle(R.string.sun_moon)
            mCustomLayoutHeaderView = headerView
        }
        return mCustomLayoutHeaderView!!
    }

    override fun getContentView(): MoreButtonLayout {
        if (mContentView == null) {
            val moreButtonLayout = MoreButtonLayout(getContext())
            moreButtonLayout.setLayoutParams(defaultLayoutParam)
            mContentView = moreButtonLayout
        }
        return (mContentView as MoreButtonLayout?)!!
    }
}
