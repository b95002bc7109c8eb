package com.obralix.weather.ui.home.sub_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.home.airquality.HomeWidgetTouchListener
import app.news.RemoteConfigManager
import app.theme.ThemeChangeNotifier
import app.theme.ThemeChangeSubscriber
import app.ui.weather.WeatherPagerAdapter
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

/**
 * The home-widget carousel of the "Now" page: previews of the widget sizes the remote config names
 * ("4x1;4x2" by default), filled with the shown address's weather, with a button that pins the
 * previewed widget and one that asks for more widgets. While attached it hears of an applied icon
 * theme and builds the previews again with its icons.
 */
class HomeWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ThemeChangeSubscriber {

    /** The carousel's callbacks, used for the analytics of swipes and buttons. */
    interface Listener {
        fun onSwipeWidget()
        fun onAddWidget(widgetClass: Class<*>)
        fun onMoreWidgets()
    }

    val items = ArrayList<Class<*>>()
    var currentPosition = 0
    var downX = 0f
    var isTouchDown = false
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: Listener? = null
    private val viewPager = ViewPager(context)
    private val btAdd = Button(context)
    private val btMore = Button(context)
    private var addressPosition: Int? = null
    private var addressId: Long? = null
    private var source = ""

    init {
        orientation = VERTICAL
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, resources.displayMetrics).toInt()
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, height))
        val buttons = LinearLayout(context)
        buttons.gravity = Gravity.END
        btMore.text = context.getString(R.string.home_widget_more)
        btAdd.text = context.getString(R.string.home_widget_add)
        buttons.addView(btMore)
        buttons.addView(btAdd)
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                listener?.onSwipeWidget()
            }
        })
        btAdd.setOnClickListener {
            val widgetClass = items.getOrNull(currentPosition) ?: return@setOnClickListener
            listener?.onAddWidget(widgetClass)
            WidgetUtils.requestPinWidget(context, widgetClass, addressPosition, addressId, source)
        }
        btMore.setOnClickListener { listener?.onMoreWidgets() }
    }

    override fun refreshAdapter() {
        val adapter = viewPager.adapter as? WeatherPagerAdapter ?: return
        viewPager.adapter = WeatherPagerAdapter(adapter.viewContext, adapter.address, adapter.weatherEntity, items)
        viewPager.setCurrentItem(currentPosition, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeChangeNotifier.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeChangeNotifier.unregister(this)
    }

    fun setOnListener(listener: Listener) {
        this.listener = listener
    }

    /** Rebuilds the previews for the address and its weather; either may still be null. */
    @SuppressLint("ClickableViewAccessibility")
    fun bindData(
        activity: FragmentActivity,
        position: Int,
        addressId: Long,
        address: Address?,
        weatherEntity: WeatherEntity?,
        source: String
    ) {
        this.addressPosition = position
        this.addressId = addressId
        this.source = source
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = RemoteConfigManager()
        }
        val types = RemoteConfigManager.instance!!.homeWidgetsType.split(";").map { "widget" + it.trim() }
        items.clear()
        items.addAll(WidgetUtils.widgetClasses.filter { types.contains(WidgetUtils.getWidgetKey(it)) })
        viewPager.adapter = WeatherPagerAdapter(activity, address, weatherEntity, items)
        viewPager.setCurrentItem(currentPosition.coerceAtMost((items.size - 1).coerceAtLeast(0)), false)
        viewPager.setOnTouchListener(HomeWidgetTouchListener(this))
    }
}
