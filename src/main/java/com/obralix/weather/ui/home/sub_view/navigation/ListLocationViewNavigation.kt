package com.obralix.weather.ui.home.sub_view.navigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ListLocationNavigationBinding
import com.obralix.weather.R
import com.obralix.weather.data.models.WeatherData
import navigation.LocationCardView

/**
 * The drawer's list of saved locations: one card per address, the first [maxVisibleItems] shown
 * and the rest behind the expand button. The list's owner fills [listData] and the cards.
 */
class ListLocationViewNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val mContext: Context = context
    val binding: ListLocationNavigationBinding

    /**
     * The id of the address the home screen shows; its card is marked.
     */
    var currentAddressId: Long = -1

    /**
     * Told which address a card was tapped for.
     */
    var onItemClickListener: ((Any?) -> Any)? = null

    /**
     * The shown addresses with their weather (WeatherData).
     */
    @get:JvmName("getListDataItems")
    var listData: List<*>? = null

    /**
     * The cards made so far, by address id, reused on each fill.
     */
    val itemViews = HashMap<Long, LocationCardView>()
    val maxVisibleItems = 3
    var isExpanded = false

    init {
        orientation = VERTICAL
        val llLocations = LinearLayout(context)
        llLocations.orientation = VERTICAL
        addView(llLocations, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val button = TextView(context)
        button.setText(R.string.more)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        button.setPadding(padding, padding, padding, padding)
        button.visibility = View.GONE
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val line = View(context)
        line.setBackgroundColor(Color.LTGRAY)
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        binding = ListLocationNavigationBinding(this, llLocations, button, line)
    }

    /**
     * The shown addresses with their weather.
     */
    fun getListData(): List<WeatherData>? = listData?.filterIsInstance<WeatherData>()

    fun setHomeAddressId(addressId: Long) {
        currentAddressId = addressId
    }

    /**
     * Binds each card again to its address, so the home mark, the shown rows and the weather
     * follow the current state.
     */
    fun refresh() {
        val data = getListData() ?: return
        data.forEachIndexed { index, weatherData ->
            val card = itemViews[weatherData.address.id] ?: return@forEachIndexed
            card.visibility = if (index < maxVisibleItems || isExpanded) View.VISIBLE else View.GONE
            card.bind(weatherData, currentAddressId) { address -> onItemClickListener?.invoke(address); Unit }
        }
    }
}
