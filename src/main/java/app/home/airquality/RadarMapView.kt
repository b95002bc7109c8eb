/*
 * Radar card shown as a sub view. It registers itself with a hosting BaseActivity2, inflates the
 * radar layout into a RadarMapBinding and wires click listeners on the background and hover views.
 * It places a WebView in the card and wraps it in a LocationCallback, which AddressUpdateTask
 * later drives to load the radar or update the address. Each radarState change re-shows the hover
 * image. The observers on radarState are removed in onDestroy.
 */
package app.home.airquality

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.analytics.ViewUtils
import app.home.customize.MoreButtonHolder
import app.moonphase.CalendarClickListener
import app.radar.LocationCallback
import app.ui.base.BaseActivity2
import app.ui.binding.RadarMapBinding
import app.ui.subview.BaseSubView
import app.ui.subview.SubViewRegistry
import app.widgetsettings.WidgetActionListener
import com.obralix.weather.R
import com.obralix.weather.ui.view.CommonMoreButtonView
import com.obralix.weathersdk.models.Address
import androidx.core.content.ContextCompat

class RadarMapView(context: Context) : BaseSubView(context, null),
    MoreButtonHolder<CommonMoreButtonView> {

    /**
     * The cast throws if bt_more is not inflated as a CommonMoreButtonView.
     */
    override fun getMoreButton(): CommonMoreButtonView {
        return binding.btMore as CommonMoreButtonView
    }

    val binding: RadarMapBinding

    /**
     * Stays null if the WebView setup in init throws, and callers such as AddressUpdateTask then
     * skip all radar calls.
     */
    var webRadarWrapper: LocationCallback? = null
        private set

    var currentAddress: Address? = null

    /**
     * Nothing in this class invokes this delegate.
     */
    var openRadarScreenDelegate: (() -> Unit)? = null

    val hostContext: Context = context

    companion object {
        const val defaultValue = 0
    }

    init {
        // Register this sub view with the hosting activity
        if (context is BaseActivity2) {
            baseActivity = context
            if (context.subViewRegistry == null) {
                context.subViewRegistry = SubViewRegistry()
            }
            val registry = context.subViewRegistry!!
            registry.subViews.add(this)
        }
        val inflater = LayoutInflater.from(context)
        val compat = inflater.inflate(R.layout.item_radar_map, this, false)
        addView(compat)
        val btMore = findRequiredView<CommonMoreButtonView>(compat, R.id.bt_more)
        val content = findRequiredView<CardView>(compat, R.id.content)
        val radarHover = findRequiredView<AppCompatImageView>(compat, R.id.radar_hover)
        val radarProgress = findRequiredView<ProgressBar>(compat, R.id.radar_progress)
        val radarBackground = findRequiredView<View>(compat, R.id.radar_background)
        val radarAddress = findRequiredView<AppCompatTextView>(compat, R.id.radar_address)
        val llContainer = compat as LinearLayoutCompat
        binding = RadarMapBinding(llContainer, btMore, content, radarHover, radarProgress, radarBackground, radarAddress)
        radarBackground.setOnClickListener(CalendarClickListener(this, 1))
        radarHover.setOnClickListener(WidgetActionListener(this, 2))

        // A failure while creating the WebView, or a context that is not a FragmentActivity, is
        // swallowed. The card then stays without radar content.
        try {
            val webView = WebView(context)
            // A width and height of -1 mean MATCH_PARENT, so the WebView fills the card.
            webView.layoutParams = FrameLayout.LayoutParams(-1, -1)
            content.addView(webView)
            val activity = context as FragmentActivity
            webRadarWrapper = LocationCallback(activity, webView, radarProgress, radarAddress, false, null, null, null)
            // The observer is tied to the activity's lifecycle and re-shows the hover image on
            // every radarState emission.
            webRadarWrapper?.radarState?.observe(activity, Observer<Any?> {
                ViewUtils.show(radarHover)
            })
        } catch (ignored: Exception) {
        }

        background = ContextCompat.getDrawable(hostContext, R.drawable.main_bg)
    }

    private fun <T : View?> findRequiredView(root: View, id: Int): T {
        val view = root.findViewById<T>(id)
        if (view != null) return view
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every radarState observer owned by the activity, not only the one added here.
        // hostContext must be a FragmentActivity, or the cast throws.
        webRadarWrapper?.radarState?.removeObservers(hostContext as FragmentActivity)
    }
}
