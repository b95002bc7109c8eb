/*
 * Builds pager pages that show the current weather in the layout matching each widget class in
 * mWidgets, one page per class. instantiateItem picks one of two layouts from the widget class. It
 * fills date, time, place, current conditions, the daily high and low and up to five hourly slots
 * from weatherEntity, then adds the page to the container and returns the view itself as the page
 * key. isViewFromObject and destroyItem rely on that key being the view. Time text comes from
 * entity.offsetMillis and the 24-hour preference, read through the lazily created AppPreferences
 * singleton.
 */
package app.ui.weather

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.clicks.TopCropTransform
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.icons.IconMapper
import app.prefs.AppPreferences
import numbers.TemperatureConverter
import icons.WeatherIconMapper
import app.widget2.WidgetUtils
import com.bumptech.glide.Glide
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x2
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity

class WeatherPagerAdapter(
    context: Context,
    val address: Address?,
    val weatherEntity: WeatherEntity?,
    val mWidgets: ArrayList<Class<*>>
) : PagerAdapter() {

    /**
     * Both fields hold the constructor's context; appContext is used for inflation and formatting,
     * viewContext for page titles and the first preferences lookup.
     */
    val appContext: Context = context
    val viewContext: Context = context

    override fun getCount(): Int = mWidgets.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Position 1 gets its own title string; every other position, including 0, shares the second
     * one.
     */
    override fun getPageTitle(position: Int): CharSequence? = if (position == 1) {
        viewContext.getString(2131821306)
    } else {
        viewContext.getString(2131821310)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Pages without a widget class get the bare layout and are not attached to the container.
        if (mWidgets.size < position + 1) {
            return LayoutInflater.from(appContext).inflate(2131493039, null, false)
        }
        // 4x1 classes and any unknown class share the first layout; only the two 4x2 classes get
        // the second.
        val layoutRes = when {
            mWidgets[position] == WidgetProvider_4x1::class.java ||
                mWidgets[position] == WidgetTransparentProvider_4x1::class.java -> 2131493039

            mWidgets[position] == WidgetProvider_4x2::class.java ||
                mWidgets[position] == WidgetTransparentProvider_4x2::class.java -> 2131493040

            else -> 2131493039
        }

        val view = LayoutInflater.from(appContext).inflate(layoutRes, null, false)
        // Fetched through viewContext; later reads go through appContext, and both are the same
        // constructor context.
        val preferencesHelper = getPreferencesHelper(viewContext)
        // With no weatherEntity the page keeps the layout's default content and is still added
        // below.
        weatherEntity?.let { entity ->
            val offsetMillis = entity.offsetMillis
            // Views read with !! must exist in the inflated layout or a NullPointerException is
            // thrown; textSummary, textHumidity and textRain are optional and written only when
            // found.
            val textDate = view.findViewById<TextView>(2131297483)!!
            val textTime = view.findViewById<TextView>(2131297484)!!
            val is24Hour = preferencesHelper.is24HourFormat()
            val textAddress = view.findViewById<TextView>(2131297482)!!
            val imageBackground = view.findViewById<ImageView>(2131296686)!!
            val textSummary = view.findViewById<TextView>(2131297486)
            val imageIcon = view.findViewById<ImageView>(2131296758)!!
            val textTemperature = view.findViewById<TextView>(2131297488)!!
            val textUnit = view.findViewById<TextView>(2131297487)!!
            val textAmPm = view.findViewById<TextView>(2131297485)!!
            val textHumidity = view.findViewById<TextView>(2131297365)
            val textRain = view.findViewById<TextView>(2131297420)
            val imageLogo = view.findViewById<View>(2131296759)!!
            imageLogo.visibility = View.GONE
            textAmPm.visibility = if (is24Hour) View.GONE else View.VISIBLE
            // The AM/PM marker comes from pattern "a" and sits in its own view, which is hidden in
            // 24-hour mode.
            textAmPm.text = DateFormats.formatWithPattern(offsetMillis, System.currentTimeMillis(), "a")
            textUnit.text = WeatherFormatter.getTemperatureUnitLabel(appContext)
            textDate.text = DateFormats.formatDateWithOffset(appContext, System.currentTimeMillis(), offsetMillis)
            textAddress.text = address?.addressName
            // The local hour picks the background and icon art; "HH" yields two digits, so "07"
            // parses to 7 and "19" to 19.
            val hour = DateFormats.formatWithPattern(offsetMillis, System.currentTimeMillis(), "HH").toInt()
            val currentWidget = WidgetUtils.findWidgetInfo(mWidgets[position])
            // Widgets whose info has sizeType 1 get a flat tinted color instead of an image
            // background; widgets with no info found take the image path.
            if (currentWidget != null && currentWidget.sizeType == 1) {
                // Opacity defaults to 0.3 and is raised to at least 0.3, then scaled to an alpha
                // byte: a stored 0.1 becomes 0.3 and alpha 76, while 0.8 gives alpha 204.
                var opacity = preferencesHelper.sharedPreferences.getFloat("PREF_OPACITY_BACKGROUND_WIDGET", 0.3f)
                if (opacity < 0.3f) {
                    opacity = 0.3f
                }
                val colorDrawable = ColorDrawable(ContextCompat.getColor(appContext, 2131099724))
                colorDrawable.alpha = (opacity * 255).toInt()
                imageBackground.setImageDrawable(colorDrawable)
            } else {
                // Glide loads the image asynchronously, crops it from the top and draws it clipped
                // to the view's outline.
                imageBackground.clipToOutline = true
                Glide.with(appContext).load(WeatherFormatter.getWeatherIconRes(hour, entity.currently?.icon))
                    .transform(TopCropTransform())
                    .into(imageBackground)
            }
            // In 12-hour mode the pattern has no marker, since textAmPm above shows it; 14:05
            // local time shows as 02:05 with PM beside it.
            textTime.text = DateFormats.formatWithPattern(
                offsetMillis,
                System.currentTimeMillis(),
                if (getPreferencesHelper(appContext).is24HourFormat()) "HH:mm" else "hh:mm"
            )
            val dataCurrent = entity.currently
            // Without current conditions the page falls back to the fog icon and a "--"
            // temperature followed by the unit label, and summary, humidity and rain keep their
            // layout text.
            if (dataCurrent != null) {
                textTemperature.text = WeatherFormatter.formatTemperatureOptionalUnit(
                    appContext,
                    dataCurrent.temperature,
                    false
                )
                imageIcon.setImageResource(WeatherIconMapper.getIconResource(hour, dataCurrent.icon))
                textSummary?.text = WeatherFormatter.translateSummary(appContext, dataCurrent.summary)
                val currently = entity.currently!!
                textHumidity?.text = WeatherFormatter.formatProbability(appContext, currently.humidity, false)
                textRain?.text = WeatherFormatter.formatPercent(currently.precipProbability)
            } else {
                imageIcon.setImageResource(WeatherIconMapper.fallbackIcons.getIconRes(IconMapper.getIconId("fog")))
                textTemperature.text = "--" + WeatherFormatter.getTemperatureUnitLabel(appContext)
            }
            // High and low come from the first daily entry only, and are written only when the
            // layout has both views and that entry exists.
            val textMax = view.findViewById<TextView>(2131297386)
            val textMin = view.findViewById<TextView>(2131297393)
            if (textMax != null && textMin != null) {
                val dailyData = entity.daily?.data?.firstOrNull()
                if (dailyData != null) {
                    val suffix = appContext.getString(2131821494)
                    // In Celsius mode values go through toCelsiusRounded, otherwise they are only
                    // rounded. The same suffix string follows both.
                    if (getPreferencesHelper(appContext).isTemperatureCelsius()) {
                        textMax.setText(
                            String.format(
                                "%s%s",
                                WeatherFormatter.toCelsiusRounded(dailyData.temperatureMax).toString(),
                                suffix
                            )
                        )
                        textMin.setText(
                            String.format(
                                "%s%s",
                                WeatherFormatter.toCelsiusRounded(dailyData.temperatureMin).toString(),
                                suffix
                            )
                        )
                    } else {
                        textMax.setText(
                            String.format(
                                "%s%s",
                                TemperatureConverter.roundToLong(dailyData.temperatureMax).toString(),
                                suffix
                            )
                        )
                        textMin.setText(
                            String.format(
                                "%s%s",
                                TemperatureConverter.roundToLong(dailyData.temperatureMin).toString(),
                                suffix
                            )
                        )
                    }
                }
            }
            // Hourly slots are filled only on page 0 and only when the layout contains the second
            // slot's temperature view. Each of up to five slots takes the matching entry from the
            // hourly data, so two entries fill two slots and leave the rest untouched.
            if (view.findViewById<TextView>(2131297439) != null) {
                val data = entity.hourly?.data
                if (data != null && position == 0) {
                    if (data.size > 0 && data[0] != null) {
                        val hourlyItem = data[0]
                        val temp = view.findViewById<TextView>(2131297438)!!
                        val time = view.findViewById<TextView>(2131297448)!!
                        val hourIcon = view.findViewById<ImageView>(2131296742)!!
                        temp.text = WeatherFormatter.formatTemperatureWithUnit(appContext, hourlyItem.temperature)
                        time.text = formatHour(hourlyItem.time)
                        hourIcon.setImageResource(getHourIconRes(hourlyItem.time, hourlyItem.icon))
                    }
                    if (data.size > 1 && data[1] != null) {
                        val hourlyItem = data[1]
                        val temp = view.findViewById<TextView>(2131297439)!!
                        val time = view.findViewById<TextView>(2131297449)!!
                        val hourIcon = view.findViewById<ImageView>(2131296743)!!
                        temp.text = WeatherFormatter.formatTemperatureWithUnit(appContext, hourlyItem.temperature)
                        time.text = formatHour(hourlyItem.time)
                        hourIcon.setImageResource(getHourIconRes(hourlyItem.time, hourlyItem.icon))
                    }
                    if (data.size > 2 && data[2] != null) {
                        val hourlyItem = data[2]
                        val temp = view.findViewById<TextView>(2131297440)!!
                        val time = view.findViewById<TextView>(2131297450)!!
                        val hourIcon = view.findViewById<ImageView>(2131296744)!!
                        temp.text = WeatherFormatter.formatTemperatureWithUnit(appContext, hourlyItem.temperature)
                        time.text = formatHour(hourlyItem.time)
                        hourIcon.setImageResource(getHourIconRes(hourlyItem.time, hourlyItem.icon))
                    }
                    if (data.size > 3 && data[3] != null) {
                        val hourlyItem = data[3]
                        val temp = view.findViewById<TextView>(2131297441)!!
                        val time = view.findViewById<TextView>(2131297451)!!
                        val hourIcon = view.findViewById<ImageView>(2131296745)!!
                        temp.text = WeatherFormatter.formatTemperatureWithUnit(appContext, hourlyItem.temperature)
                        time.text = formatHour(hourlyItem.time)
                        hourIcon.setImageResource(getHourIconRes(hourlyItem.time, hourlyItem.icon))
                    }
                    if (data.size > 4 && data[4] != null) {
                        val hourlyItem = data[4]
                        val temp = view.findViewById<TextView>(2131297442)!!
                        val time = view.findViewById<TextView>(2131297452)!!
                        val hourIcon = view.findViewById<ImageView>(2131296746)!!
                        temp.text = WeatherFormatter.formatTemperatureWithUnit(appContext, hourlyItem.temperature)
                        time.text = formatHour(hourlyItem.time)
                        hourIcon.setImageResource(getHourIconRes(hourlyItem.time, hourlyItem.icon))
                    }
                }
            }
        }
        // Added for every page that reaches here, with or without weather, and the view itself is
        // returned as the page key for isViewFromObject.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView(`object` as View)
    }

    // Lazily creates the shared preferences holder before reading the helper for the context.
    private fun getPreferencesHelper(context: Context): PreferencesHelper {
        // Returns the helper for whichever context is passed; callers here use both viewContext
        // and appContext.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val appPreferences = AppPreferences.instance
        return appPreferences!!.getPreferencesHelper(context)
    }

    /**
     * Converts a time in seconds to milliseconds, takes its local hour with the entity offset and
     * maps it with the icon name to a resource. It is called only inside the weatherEntity block,
     * which runs only when weatherEntity is non-null.
     */
    private fun getHourIconRes(unixTimestamp: Long, icon: String): Int {
        val offsetMillis = weatherEntity!!.offsetMillis
        return WeatherIconMapper.getIconResource(
            DateFormats.formatWithPattern(offsetMillis, unixTimestamp * 1000, "HH")
                .toInt(),
            icon
        )
    }

    /**
     * Seconds become milliseconds, so 1700000000 becomes 1700000000000. The local time is then
     * formatted with the 12-hour marker inline, unlike the main clock, which shows the marker in
     * textAmPm.
     */
    private fun formatHour(unixTimestamp: Long): String {
        val timestampMillis = unixTimestamp * 1000
        val offsetMillis = weatherEntity!!.offsetMillis
        val appContext = appContext
        return DateFormats.formatWithPattern(
            offsetMillis,
            timestampMillis,
            if (getPreferencesHelper(appContext).is24HourFormat()) "HH:mm" else "hh:mm a"
        )
    }
}
