/*
 * Air-quality home section that hides its own header and adds a health-tips view, hidden by
 * default, below the content. Setup happens in onInit, which the base constructor calls after the
 * header and content are added, so ID_CONTENT_VIEW already exists when the tips view is
 * positioned.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.analytics.ViewUtils
import app.events.AnalyticsScreen
import app.events.MoreEventType
import com.obralix.weather.ui.custom.AirQualityOverviewView
import com.obralix.weather.R

class AirQualityCustomView @JvmOverloads constructor(
    val mContext: Context,
    val attrs: AttributeSet? = null
) : CustomLayoutView<AirQualityOverviewView>(
    mContext, attrs
) {
    lateinit var mHealthTipsView: HealthRecommendationsView

    override fun onInit() {
        background = null //disable default background

        // Disable HeaderView
        val headerView = getHeaderView()
        // The header is still added by the base class; it is only hidden from view.
        headerView.visibility = View.GONE

        // Add tips view
        mHealthTipsView = HealthRecommendationsView(context)
        mHealthTipsView.visibility = View.GONE // default hidden
        // defaultLayoutParam returns a new object on each read, so changing this margin does not
        // affect the content view's params.
        val tipLayoutParams = defaultLayoutParam
        // Converts 16 dp to pixels; at a display density of 2.0, this gives 32 px.
        tipLayoutParams.topMargin =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
                .toInt()
        tipLayoutParams.addRule(BELOW, ID_CONTENT_VIEW)
        addView(mHealthTipsView, tipLayoutParams)
    }

    public override val moreEventType: MoreEventType?
        get() = AnalyticsScreen.HOME_AIR_QUALITY_MORE

    override fun getHeaderView(): HeaderView {
        if (null == mCustomLayoutHeaderView) {
            mCustomLayoutHeaderView = HeaderView(context).apply {
                setHeaderTitle(R.string.air_quality)
            }
        }
        return mCustomLayoutHeaderView!!
    }

    /**
     * No gap is needed under the header because it is hidden.
     */
    override fun getPaddingBetweenTitleAndContent(): Int {
        return 0
    }

    /**
     * Has effect only after onInit has assigned mHealthTipsView.
     */
    fun setHealthTipVisible(show: Boolean) {
        ViewUtils.setVisible(mHealthTipsView, show)
    }

    override fun getContentView(): AirQualityOverviewView {
        if (null == mContentView) {
            mContentView = AirQualityOverviewView(context, null).apply {
                setLayoutParams(this@AirQualityCustomView.defaultLayoutParam)
            }
        }
        // Runs on every call, not just on creation, so the content's own tips container is hidden
        // again each time the view is requested.
        mContentView!!
            .details
            ?.tipsContainer?.let { ViewUtils.hide(it) }

        return mContentView!!
    }
}
