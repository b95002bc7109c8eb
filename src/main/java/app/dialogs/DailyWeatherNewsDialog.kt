/*
 * Shows a daily weather card as an overlay window from a service, fills it from an address and its
 * weather entity, and keeps two clock lines current. showDialog must run first, since it stores
 * the location id and creates the Dialog that the other methods check and close. dismissDialog and
 * openScreen both end by closing the card; openScreen first starts the main screen for the stored
 * location. The main-thread Handler lets messages close the card or redraw the clock, and the
 * receiver redraws the clock on each broadcast it gets.
 */
package app.dialogs

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseController
import app.clicks.DateFormats
import app.clicks.NotificationPermissionAction
import app.clicks.WeatherFormatter
import app.clicks.WeatherUtils
import app.prefs.AppPreferences
import app.toasts.AndroidUtils
import app.toasts.AppLogger
import app.ui.binding.ForecastCardBinding
import app.wear.WearWeatherNotifications
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.R
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.services.WeatherNewsService
import com.obralix.weathersdk.models.Address
import com.obralix.weathersdk.models.weather.WeatherEntity
import icons.WeatherIconMapper
import java.util.Calendar
import java.util.TimeZone

class DailyWeatherNewsDialog(
    val service: WeatherNewsService,
    val dismissListener: NotificationPermissionAction
) : BaseController() {

    private val preferencesHelper by lazy { AppPreferences.getInstance().getPreferencesHelper(service) }

    private val binding: ForecastCardBinding = ForecastCardBinding.inflate(LayoutInflater.from(service))

    var dialog: Dialog? = null
    private var flags: Int = 0
    /**
     * Stays -1 until showDialog runs, or when the address has no id; openScreen passes it on as it
     * is.
     */
    private var locationId: Long = -1
    private var timeZoneOffset = 0

    /** Back presses counted by BackKeyListener: the second shows a hint, the fourth closes. */
    @JvmField
    var displayState: Int = 0

    init {
        // The offset includes any daylight saving in effect when the dialog is created.
        timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())
    }

    private val onKeyListener = object : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismissDialog()
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Runs on the main looper, so view work happens on the UI thread; what 1 closes the card, what
     * 2 redraws the clock texts, and other codes are ignored.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> dismissDialog()
                2 -> updateTimeTexts()
            }
        }
    }

    /**
     * Redraws the clock texts on every broadcast delivered to it, whatever the intent.
     */
    val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateTimeTexts()
        }
    }

    fun dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden, so repeated calls send the
        // wear delete data only once per showing.
        if (isDialogShowing) {
            WearWeatherNotifications.createDeleteNotificationData(1004, WearNotificationType.DAILY_WEATHER_NEWS)
            // Makes sure the preferences singleton exists
            AppPreferences.getInstance()
            dialog?.dismiss()
        }
    }

    /**
     * False before showDialog has created a dialog.
     */
    val isDialogShowing: Boolean
        get() {
            return dialog?.isShowing ?: false
        }

    /**
     * Both texts use the offset captured at construction, not a fresh one; the time line reads the
     * 24-hour preference on each call, so 15:05 shows as 15:05 or, with standard pattern letters,
     * 03:05.
     */
    fun updateTimeTexts() {
        binding.apply {
            highText.text = DateFormats.formatDateWithOffset(service, System.currentTimeMillis(), timeZoneOffset)
            lowText.text = DateFormats.formatWithPattern(
                timeZoneOffset,
                System.currentTimeMillis(),
                if (AppPreferences.getInstance().getPreferencesHelper(service).is24HourFormat) {
                    "HH:mm"
                } else {
                    "hh:mm"
                }
            )
        }
    }

    /**
     * Shows the news card over other apps with the place, its current temperature, summary and
     * icon, and the clock. The buttons go to WeatherNewsClickListener, Back to BackKeyListener
     * (not cancelable, so the first press only hints), and the time tick is registered while it
     * shows; closing it hands over to dismissListener.
     */
    fun showDialog(address: Address, weatherEntity: WeatherEntity) {
        locationId = address.id ?: -1L
        binding.titleText.text = address.addressName
        // With no current conditions, the temperature, summary and icon keep whatever they showed
        // before.
        weatherEntity.currently?.let {
            binding.primaryText.text = WeatherFormatter.formatTemperatureWithUnit(service, it.temperature)
            binding.secondaryText.text = WeatherFormatter.translateSummary(service, it.summary)
            // The icon lookup takes the hour from the device's default calendar, not from
            // timeZoneOffset.
            binding.iconView.setImageResource(WeatherIconMapper.getWeatherIcon(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), it.icon))
        }
        updateTimeTexts()
        val clickListener = WeatherNewsClickListener(this)
        // requireViewById throws if any of these ids is missing from the inflated layout.
        listOf(R.id.btn_news_ok, R.id.btn_news_detail, R.id.tv_news_settings).forEach { binding.root.requireViewById<View>(it).setOnClickListener(clickListener) }
        dialog = Dialog(service, R.style.AppTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCancelable(false)
            @Suppress("DEPRECATION")
            window?.setType(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE)
            setOnShowListener(TimeTickRegisterListener(this@DailyWeatherNewsDialog))
            setOnDismissListener(TimeTickUnregisterListener(this@DailyWeatherNewsDialog))
            setOnKeyListener(BackKeyListener(this@DailyWeatherNewsDialog))
            show()
        }
    }

    fun openScreen(action: String?) {
        // Sends the local ACTION_STOP_LOCK_SCREEN_SERVICE broadcast only while LockScreenService
        // is running, before the activity is started.
        if (AndroidUtils.isServiceRunning(service, LockScreenService::class.java)) {
            val intent = Intent("ACTION_STOP_LOCK_SCREEN_SERVICE")
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent)
        }

        try {
            // Any failure building or starting the intent is logged, and the card is still closed
            // afterwards.
            val mainIntent = WeatherUtils.createMainIntent(
                service, locationId, "DAILY_NEWS"
            )
            // A null action keeps whatever action the main intent was built with.
            if (action != null) {
                mainIntent.action = action
            }
            mainIntent.putExtra("extra_open_screen", "dailyWeatherNews")
            service.startActivity(mainIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
        dismissDialog()
    }
}
