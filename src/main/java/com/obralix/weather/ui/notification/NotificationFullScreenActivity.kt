/*
 * Shows one daily weather notification as a full-screen activity. onCreate puts the window over
 * the lock screen, inflates the binding, and reads the notification id, preview flag and
 * serialized day from the intent. It then loads the address on the IO dispatcher and finishes if
 * there is none. bindWeatherEntity fills the card and starts an air quality request, and
 * updateWeatherWarning takes air quality data and builds the warnings on a background task. Speech
 * is handed to TextToSpeechService and its stop comes back through EventBus, so the registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.obralix.weather.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import actions.BackgroundClickListener
import actions.DeleteClickListener
import app.analytics.ContextExtensions
import app.clicks.DateFormats
import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils
import app.events.DialogEvent
import app.listeners.DailyHumidityClickListener
import app.listeners.DailyPrecipitationClickListener
import app.listeners.DailyRainProbabilityClickListener
import app.listeners.FullScreenClickListener
import app.listeners.NotificationAddressClickListener
import app.listeners.NotificationAirQualityClickListener
import app.listeners.NotificationAqiDataListener
import app.listeners.NotificationMoreDetailClickListener
import app.listeners.ShowWhenLockedHelper
import app.listeners.TurnScreenOnHelper
import app.listeners.WeatherWarningUpdater
import app.listeners.checkDataFromIntentCoroutine
import app.main.callbacks.ToggleRunnable
import app.news.TextToSpeechHelper
import app.prefs.AppPreferences
import app.tracking.NotificationChannelType
import app.ui.base.BaseActivity
import app.ui.binding.TomorrowFullScreenBinding
import app.weather.WeatherManager
import app.weather.warning.WarningBuilderTask
import app.weather.warning.WarningResultTask
import callbacks.ContainerClickListener
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.services.TextToSpeechService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.DataDay
import com.obralix.weathersdk.models.weather.WeatherEntity
import com.weather.airquality.AirQualityModules
import com.weather.airquality.GetAQIDataListener
import com.weather.airquality.models.aqi.AqiAllData
import icons.WeatherIconMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

/**
 * The daily notification shown full screen (over the lock screen) when its notification is posted
 * with a full-screen intent: the address's current weather, its detail tiles (each opening the app
 * on that detail), its warnings, reading aloud and closing. TomorrowNotificationFullScreenActivity
 * shows tomorrow's forecast in the same layout.
 */
open class NotificationFullScreenActivity : BaseActivity() {

    /** Whether speech of this notification is playing. */
    class SpeechState(@JvmField var active: Boolean)

    /**
     * Null until onCreate inflates it; the methods use binding?. or return early, so earlier calls
     * do nothing.
     */
    var binding: TomorrowFullScreenBinding? = null

    /** The id the notification was posted under; -1 in preview. */
    var notificationId: Int = -1
    /**
     * Set by the IO lookup in onCreate, so it is null until that returns, and requestAirQuality
     * skips its request until then.
     */
    var address: Address? = null
    var weatherEntity: WeatherEntity? = null
    /**
     * Decoded from the EXTRA_DATA_DAY JSON, or null without that extra, in which case bindTomorrow
     * falls back to the entity's second daily entry.
     */
    var dataDay: DataDay? = null

    /** True before noon: the morning daily notification. */
    var isMorning: Boolean = true

    /** Opened from the notification settings' preview: taps only close the screen. */
    var isPreviewMode: Boolean = false

    /** Warnings are not passed on to a paired watch from here. */
    var skipWearNotification: Boolean = true
    var weatherWarnings: ArrayList<WarningMessage>? = null
    var warningTitle: String = ""

    /** The air quality request running for this screen. */
    @JvmField
    var aqiRequest: GetAQIDataListener? = null

    /**
     * Built in onCreate by comparing TextToSpeechHelper's speaking id with notificationId; its
     * flag picks the first speaker icon.
     */
    @JvmField
    var fullScreenState: SpeechState? = null

    override val bannerContainer: ViewGroup?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the content is set, so the window already carries the lock-screen and
        // screen-on behaviour when it first shows.
        showOverLockScreen()
        val inflated = TomorrowFullScreenBinding.inflate(layoutInflater, null, false)
        binding = inflated
        setContentView(inflated.root)

        // -1 when the extra is missing, the same value as preview; speakWeather and onDestroy
        // treat -1 as no posted notification.
        notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        isPreviewMode = intent.getBooleanExtra("EXTRA_PREVIEW_MODE", false)
        dataDay = intent.getStringExtra(EXTRA_DATA_DAY)?.let { Gson().fromJson(it, DataDay::class.java) }
        // Taken from the device clock once: 11:59 gives true, 12:00 gives false, and it is not
        // recomputed if the screen stays open past noon.
        isMorning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12
        // Recorded in the process-wide set; a missing id adds -1 too.
        shownNotifications.add(notificationId)
        fullScreenState = SpeechState(TextToSpeechHelper.instance.speakingNotificationId == notificationId)
        onToggleChanged(fullScreenState?.active == true)
        // Needed for onEvent to receive speech stops; onDestroy unregisters.
        EventBus.getDefault().register(this)

        // -1 when absent, because createIntent leaves it out for a null address; a failed lookup
        // makes the coroutine close the screen.
        val addressId = intent.getLongExtra("address_id", -1L)
        // The data store read runs off the main thread, and lifecycleScope cancels the coroutine
        // when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            address = WeatherManager.getInstance().getDataStore(this@NotificationFullScreenActivity)
                .getAddressById(addressId)
            if (address == null) {
                finish()
                return@launch
            }
            checkDataFromIntentCoroutine()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Detaches the air quality listener from the module, so the module no longer holds this
        // destroyed screen's listener.
        aqiRequest?.let { AirQualityModules.getInstance().removeCallback(it) }
        aqiRequest = null
        if (notificationId != -1) {
            // Clears the per-id flag, e.g. key PREF_NOTIFICATION_IS_SHOWING7 for id 7; with -1
            // nothing is written.
            AppPreferences.getInstance().getPreferencesHelper(this)
                .putBoolean("PREF_NOTIFICATION_IS_SHOWING$notificationId", false)
        }
        super.onDestroy()
    }

    /**
     * Speech of a notification started or stopped: the speaker shows whether this one is read.
     */
    @Subscribe
    fun onEvent(event: DialogEvent) {
        // Other dialog events are ignored. The speaking id is read again, so the icon reflects
        // whether this notification, not some other one, is being read.
        if (event == DialogEvent.STOP_SPEECH_FULL_SCREEN_NOTIFICATION) {
            val speaking = TextToSpeechHelper.instance.speakingNotificationId == notificationId
            // A plain @Subscribe is delivered on the posting thread, so the icon change is posted
            // to the UI thread.
            runOnUiThread(ToggleRunnable(this, speaking, 1))
        }
    }

    fun onToggleChanged(enabled: Boolean) {
        // Dark icon while this notification is read aloud, plain icon otherwise.
        binding?.speakView?.setImageResource(if (enabled) R.drawable.ic_voice_notify_dark else R.drawable.ic_voice_notify)
    }

    fun bindListeners(address: Address?, isMorning: Boolean) {
        // The tiles' mode comes from the preview flag.
        bindClickListeners(address, isPreviewMode)
    }

    /**
     * Sets the tiles' clicks. [iconSpeakEnabled] is the preview mode, where every tile only
     * closes the screen.
     */
    open fun bindClickListeners(address: Address?, iconSpeakEnabled: Boolean) {
        // Does nothing before the binding exists.
        binding?.let { binding ->
            binding.addressView.setOnClickListener(NotificationAddressClickListener(this, address))
            binding.backgroundView.setOnClickListener(BackgroundClickListener(this, 3))
            binding.deleteView.setOnClickListener(DeleteClickListener(this, 2))
            binding.containerView.setOnClickListener(ContainerClickListener(this, 1))
            binding.navigationView.setOnClickListener(NotificationMoreDetailClickListener(iconSpeakEnabled, this, address))
            binding.speakView.setOnClickListener { speakWeather() }
            // On today's card this slot shows rain probability (see bindWeatherEntity), so it gets
            // the rain probability listener.
            binding.windView.setOnClickListener(DailyRainProbabilityClickListener(iconSpeakEnabled, this, address))
            binding.precipitationView.setOnClickListener(DailyPrecipitationClickListener(iconSpeakEnabled, this, address))
            binding.humidityView.setOnClickListener(DailyHumidityClickListener(iconSpeakEnabled, this, address))
            binding.airQualityView.setOnClickListener(NotificationAirQualityClickListener(iconSpeakEnabled, this, address))
            binding.warningContainer.setOnClickListener(FullScreenClickListener(iconSpeakEnabled, this, address))
        }
    }

    /**
     * Fills the card from the stored weather, then asks for the air quality and the warnings.
     */
    open fun bindWeatherEntity(entity: WeatherEntity, address: Address?, dataDay: DataDay?, isMorning: Boolean) {
        // Before inflation there is nothing to fill.
        val binding = binding ?: return
        binding.addressView.text = address?.addressName ?: ""
        // The tomorrow subclass takes this branch instead of the current-conditions path; air
        // quality is still requested before returning.
        if (this is TomorrowNotificationFullScreenActivity) {
            // Without a passed day, the second daily entry is used; with fewer than two entries
            // only the Tomorrow label is shown.
            bindTomorrow(binding, entity, dataDay ?: entity.daily?.data?.getOrNull(1))
            requestAirQuality(entity)
            return
        }
        // Without current conditions the card stays unfilled and no air quality request starts.
        val currently = entity.currently ?: return
        binding.dateView.text = DateFormats.formatDateWithOffset(this, System.currentTimeMillis(), entity.offsetMillis)
        // Hour of day at the address's offset, e.g. 21 for a local time of 21:40, which the icon
        // mapper takes along with the condition.
        val hour = DateFormats.formatWithPattern(entity.offsetMillis, System.currentTimeMillis(), "HH").toInt()
        binding.iconView.setImageResource(WeatherIconMapper.getIconResId(hour, currently.icon))
        binding.temperatureView.text = WeatherFormatter.formatTemperatureOptionalUnit(this, currently.temperature, true)
        binding.summaryView.text = WeatherFormatter.translateSummary(this, currently.summary)
        // Today's card reuses the wind slot for rain probability.
        binding.windLabel.setText(R.string.rain)
        binding.windValue.text = WeatherFormatter.formatPercent(currently.precipProbability)
        binding.precipitationValue.text = WeatherFormatter.formatPrecipitation(this, currently.precipIntensity)
        binding.humidityValue.text = WeatherFormatter.formatProbability(this, currently.humidity, true)
        requestAirQuality(entity)
    }

    /**
     * Tomorrow's forecast: its icon, high and low, summary, wind, rain and humidity.
     */
    private fun bindTomorrow(binding: TomorrowFullScreenBinding, entity: WeatherEntity, day: DataDay?) {
        binding.dateView.setText(R.string.tomorrow)
        day ?: return
        // day.time is in seconds, so it is multiplied by 1000 for milliseconds: 1,000,000,000 s
        // becomes 1,000,000,000,000 ms.
        val hour = DateFormats.formatWithPattern(entity.offsetMillis, day.time * 1000, "HH").toInt()
        binding.iconView.setImageResource(WeatherIconMapper.getIconResId(hour, day.icon))
        // High first, then low, joined by " / ".
        binding.temperatureView.text =
            WeatherFormatter.formatTemperatureOptionalUnit(this, day.temperatureMax, true) + " / " +
                WeatherFormatter.formatTemperatureOptionalUnit(this, day.temperatureMin, true)
        binding.summaryView.text = WeatherFormatter.translateSummary(this, day.summary)
        binding.windLabel.setText(R.string.wind)
        binding.windValue.text = WeatherFormatter.formatWindSpeed(this, day.windSpeed)
        // Converted to Double for formatPercent.
        binding.precipitationValue.text = WeatherFormatter.formatPercent(day.precipProbability.toDouble())
        binding.humidityValue.text = WeatherFormatter.formatProbability(this, day.humidity, true)
    }

    /**
     * Reads this notification aloud, or stops reading it.
     */
    open fun speakWeather() {
        // Preview screens and screens without a posted id never start the service.
        if (isPreviewMode || notificationId == -1) return
        // The action differs by class so the service can tell tomorrow's notification from the
        // daily one; it is sent both as the intent action and as an extra.
        val action = if (this is TomorrowNotificationFullScreenActivity) {
            "ACTION_CLICK_TOMORROW_NOTIFICATION_TEXT_TO_SPEECH"
        } else {
            "ACTION_CLICK_DAILY_NOTIFICATION_TEXT_TO_SPEECH"
        }
        val intent = Intent(this, TextToSpeechService::class.java)
        intent.action = action
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
        intent.putExtra("EXTRA_ACTION_CLICK_VIEW_NOTIFICATION", action)
        startService(intent)
    }

    /**
     * An intent to the main screen, telling it it was opened from this screen.
     */
    fun createIntent(type: NotificationChannelType): Intent =
        WeatherUtils.createMainIntent(this, openFrom = type.name)

    fun buildIntent(type: NotificationChannelType): Intent = createIntent(type)

    fun openAddress(address: Address?) {
        openWeatherWithAction(address, null)
    }

    /**
     * Opens the address on the main screen, with [action] naming the detail to show, and closes
     * this screen.
     */
    fun openWeatherWithAction(address: Address?, action: String?) {
        // A null address does nothing and leaves this screen open.
        val target = address ?: return
        val intent = createIntent(NotificationChannelType.NOTIFY_DAILY_FULL_FULL_SCREEN)
        // A null action, as openAddress passes, opens the main screen without naming a detail.
        intent.action = action
        intent.putExtra("address_id", target.id)
        startActivity(intent)
        // This screen closes once the main screen has been started.
        finish()
    }

    /**
     * The listener is kept in aqiRequest so onDestroy can remove it; the coordinates come from the
     * loaded address, so nothing is requested before the IO lookup sets it.
     */
    private fun requestAirQuality(entity: WeatherEntity) {
        val target = address ?: return
        val listener = NotificationAqiDataListener(this, entity)
        aqiRequest = listener
        AirQualityModules.getInstance()
            .getAQIDetailByLocationId(target.latitude, target.longitude, entity.offsetMillis, null, listener)
    }

    @Suppress("DEPRECATION")
    private fun showOverLockScreen() {
        // From API 27 the helpers set show-when-locked and turn-screen-on; older releases use the
        // window flags, which are deprecated on newer ones, hence the suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ShowWhenLockedHelper.applyShowWhenLocked(this)
            TurnScreenOnHelper.applyTurnScreenOn(this)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    companion object {
        const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        /**
         * Key of the day that createIntent serializes as JSON and onCreate parses back.
         */
        const val EXTRA_DATA_DAY = "extra_data_day"

        /** Ids of the notifications shown full screen in this session. */
        @JvmField
        val shownNotifications: MutableSet<Int> = HashSet()

        /**
         * The intent that shows the notification [notifyId] of [address] full screen in [cls];
         * [extras] (the delete data) are added as they are.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            notifyId: Int,
            address: Address?,
            dataDay: DataDay?,
            cls: Class<*>,
            extras: Bundle?
        ): Intent {
            val intent = Intent(context, cls)
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP brings an existing
            // instance of cls forward and clears the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(EXTRA_NOTIFICATION_ID, notifyId)
            address?.let { intent.putExtra("address_id", it.id) }
            dataDay?.let { intent.putExtra(EXTRA_DATA_DAY, Gson().toJson(it)) }
            // Added last, so a clashing key in extras overwrites the values put above.
            extras?.let { intent.putExtras(it) }
            return intent
        }

        /**
         * Works out the warnings of the activity's address from [weather] and [aqiData] and shows
         * them (WeatherWarningUpdater); the air quality tile shows [aqiData].
         */
        @JvmStatic
        fun updateWeatherWarning(activity: NotificationFullScreenActivity, weather: WeatherEntity, aqiData: AqiAllData?) {
            // A finishing screen gets no update.
            if (activity.isFinishing) return
            // With no data or no value, the tile shows "--".
            val aqi = aqiData?.aqiDetail?.reallyAqiIntValue
            activity.binding?.airQualityValue?.text = aqi?.toString() ?: "--"
            // If the application instance is missing, the warnings are skipped, though the air
            // quality tile has already been set.
            val context = BaseApplication.instance ?: return
            val addressId = weather.addressId
            // WarningBuilderTask fills this list in the background and WarningResultTask reads it,
            // because both receive the same instance.
            val warnings = ArrayList<WarningMessage>()
            val isCurrentAddress = WeatherWarningHelper.isWarningEnabled(addressId)
            // The builder runs on a background thread first, and the result task then passes the
            // filled list to WeatherWarningUpdater for this activity.
            ContextExtensions.safeRunOnBackgroundThread(
                activity,
                WarningBuilderTask("", context, addressId, aqiData, weather, warnings, isCurrentAddress),
                WarningResultTask(null, WeatherWarningUpdater(activity, weather, aqiData), addressId, warnings, isCurrentAddress)
            )
        }
    }
}
