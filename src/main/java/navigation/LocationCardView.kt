/*
 * Shows one location as a card: its name, current temperature, unit label, condition text and
 * weather icon, over a background image picked from the condition and hour. bind() fills the views
 * from a WeatherData and caches the data, the current conditions and the local hour. A theme
 * change can then redraw the background later without new data. applyTheme and refreshTheme both
 * go through updateBackground, which reuses those cached values. While attached to a window, the
 * card adds itself to a shared registry list keyed by IdProvider's class, and it removes itself on
 * detach.
 */
package navigation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.analytics.ViewUtils
import app.clicks.DateFormats
import app.clicks.TopCropTransform
import app.clicks.WeatherFormatter
import app.model.iditem.IdProvider
import app.ui.binding.WeatherHeaderBinding
import com.bumptech.glide.Glide
import com.obralix.weather.R
import com.obralix.weather.data.models.WeatherData
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.Currently
import com.obralix.weathersdk.models.weather.WeatherEntity
import app.icons.IconMapper
import theme.ThemeAwareView
import theme.ViewRegistry
import icons.WeatherIconMapper

// Theme mode that uses the dark card colours and hides the background image
private const val MODE_DARK = 1002

class LocationCardView(
    context: Context, attrs: AttributeSet?
) : CardView(context, attrs), ThemeAwareView {

    private val binding: WeatherHeaderBinding
    /**
     * Holds the data from the last full rebind, which bind() compares against to decide whether
     * the views must be rebuilt.
     */
    var weatherData: WeatherData? = null
    /**
     * Set to null when the bound data has no weather entity, so updateBackground leaves the image
     * alone.
     */
    var currently: Currently? = null
    /**
     * The hour of day parsed from the "HH" pattern, so it ranges from 0 to 23. For example, "07"
     * becomes 7.
     */
    var currentHour = 0
    /**
     * Starts at -1 so that the first resolved drawable always differs and is loaded.
     */
    private var lastIconRes = -1

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.weather_highlight_items_info, this, false)
        addView(view)
        binding = WeatherHeaderBinding.bind(view)
        // Converts 8dp to pixels and truncates it to whole pixels before turning it back into a
        // float. At a density of 2.75, 22.0 stays 22.0.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        useCompatPadding = true
        // Uses the same truncation: 2dp at a density of 2.75 gives 5.5, which becomes 5.0.
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        // The colour follows the global theme mode as it stands when the card is built.
        setCardBackgroundColor(ContextCompat.getColor(context, if (WeatherIconMapper.themeMode == MODE_DARK) R.color.city_item_info_bg_dark else R.color.city_item_info_bg_light))
    }

    fun bind(
        info: WeatherData,
        idHomeAddress: Long,
        clickListener: ((Address) -> Unit)?
    ) {
        // Rebuilds everything when the address id changes, when no entity was bound before, or
        // when the entity's update time differs. The first call always rebuilds, because
        // weatherData is null. The same id with an unchanged update time takes the lighter path
        // below.
        if (info.address.id != weatherData?.address?.id || weatherData?.weatherEntity == null || info.weatherEntity?.updated != weatherData?.weatherEntity?.updated) {
            weatherData = info
            val address: Address = info.address
            val weatherEntity: WeatherEntity? = info.weatherEntity

            // The listener is set on every full rebind so that clicks carry the address just
            // bound; clickListener may be null.
            binding.ivBackground.setOnClickListener(AddressClickListener(0, clickListener, address))

            binding.temperatureText.text = address.addressName
            binding.conditionText.text =
                WeatherFormatter.getTemperatureUnitLabel(context)
            val condition = binding.timeText
            val weatherIcon = binding.weatherIcon

            if (weatherEntity != null) {
                currently = weatherEntity.currently
                // The hour comes from the entity's offset and the current time. It is fixed at
                // bind time and is not advanced until the next full rebind.
                currentHour = DateFormats.formatWithPattern(
                    weatherEntity.offsetMillis,
                    System.currentTimeMillis(),
                    "HH"
                ).toInt()

                // The location marker shows only for the current address, and the home marker only
                // when the id equals idHomeAddress.
                ViewUtils.setVisible(binding.ivLocation, address.isCurrentAddress)
                ViewUtils.setVisible(
                    binding.ivHome,
                    address.id == idHomeAddress
                )

                val current = currently
                if (current != null) {
                    binding.locationText.text = WeatherFormatter.formatTemperatureOptionalUnit(
                        context,
                        current.temperature,
                        false
                    )
                    weatherIcon.setWeatherStatus(current.icon)
                    weatherIcon.setImageResource(
                        WeatherIconMapper.getIconRes(
                            currentHour,
                            current.icon
                        )
                    )
                    condition.text = WeatherFormatter.translateSummary(context, current.summary)

                    // Redraws the background only if the drawable it resolves differs from the one
                    // loaded last.
                    bindIcon(binding, current, currentHour)
                } else {
                    // Without current conditions, the icon falls back to the code mapped from
                    // "fog", and the temperature view is not written.
                    weatherIcon.setImageResource(
                        WeatherIconMapper.iconSet.getIconResForCode(
                            IconMapper.getIconCode("fog")
                        )
                    )
                    condition.text = "--"
                }
            } else {
                // Clearing the cache keeps later theme refreshes from redrawing the background of
                // an earlier location.
                currently = null
                binding.locationText.text = "--"
                weatherIcon.setImageResource(
                    WeatherIconMapper.iconSet.getIconResForCode(
                        IconMapper.getIconCode("fog")
                    )
                )
                condition.text = "--"
            }
        } else {
            // Data is the same, only update dynamic parts if needed
            val address = info.address
            binding.temperatureText.text = address.addressName
            ViewUtils.setVisible(binding.ivLocation, address.isCurrentAddress)
            ViewUtils.setVisible(binding.ivHome, address.id == idHomeAddress)
            binding.conditionText.text =
                WeatherFormatter.getTemperatureUnitLabel(context)
            // Reformats the cached temperature. Nothing is written when the earlier bind had no
            // current conditions.
            currently?.let {
                binding.locationText.text = WeatherFormatter.formatTemperatureOptionalUnit(
                    context,
                    it.temperature,
                    false
                )
            }
        }
    }

    /**
     * Resolves a background drawable in three cases. Dark mode always uses the dark drawable. An
     * empty icon name uses the sunny one. Otherwise the icon name and hour are mapped to a code
     * and then to a drawable. The result is loaded through Glide with a top-crop transform unless
     * it matches lastIconRes.
     */
    private fun bindIcon(binding: WeatherHeaderBinding, currently: Currently, hourOfDay: Int) {
        val iconName = currently.icon
        var resId: Int
        if (WeatherIconMapper.themeMode == MODE_DARK) {
            resId = R.drawable.city_bg_dark
        } else {
            resId = if (TextUtils.isEmpty(iconName)) {
                R.drawable.city_bg_sunny
            } else {
                val iconCode = IconMapper.mapIcon(
                    hourOfDay,
                    iconName,
                    false
                )
                WeatherIconMapper.getBackgroundRes(iconCode)
            }
        }

        // Skips a Glide reload when the condition and hour map to the drawable already shown, for
        // example on a rebind within the same hour.
        if (lastIconRes == resId) return
        lastIconRes = resId

        // Apply transformation and load with Glide
        Glide.with(context)
            .load(resId)
            .transform(TopCropTransform())
            .into(binding.ivBackground)
    }

    /**
     * The card colour follows the global mode, while hiding or showing the image follows the
     * themeMode argument.
     */
    private fun updateBackground(themeMode: Int) {
        setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (WeatherIconMapper.themeMode == MODE_DARK) R.color.city_item_info_bg_dark else R.color.city_item_info_bg_light
            )
        )

        // The image is shown and redrawn only when current conditions are cached; otherwise it
        // keeps its present state.
        if (themeMode == MODE_DARK) {
            ViewUtils.hide(binding.ivBackground)
        } else {
            currently?.let {
                ViewUtils.show(binding.ivBackground)
                bindIcon(binding, it, currentHour)
            }
        }
    }

    override fun applyTheme(mode: Int) {
        updateBackground(mode)
    }

    override fun refreshTheme() {
        // Reapplies the theme using the global mode rather than a mode passed in.
        updateBackground(WeatherIconMapper.themeMode)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val registry = ViewRegistry.registry
        // Creates the list if the registry has none for this key, then appends this card and
        // stores the list back.
        val list = registry[IdProvider::class.java] as ArrayList<Any>? ?: ArrayList()
        list.add(this)
        registry[IdProvider::class.java] = list
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val registry = ViewRegistry.registry
        val list = registry[IdProvider::class.java] as ArrayList<Any>? ?: ArrayList()
        // Removes the card only if it is present, so a detach without a matching attach leaves the
        // registry as it was.
        if (list.contains(this)) {
            list.remove(this)
            registry[IdProvider::class.java] = list
        }
    }
}
