/*
 * Shows tomorrow's forecast as a full-screen notification. When the inherited binding is present,
 * it gives each view its own click listener, passing this activity and, for most of them, the
 * address. The four weather-detail listeners also get the icon-speak flag. The two open methods
 * build an intent for the tomorrow full-screen channel, add the address id and an empty
 * tomorrow-weather extra, start it and close this screen. Both do nothing when the address is
 * null.
 */
package com.obralix.weather.ui.notification

import actions.BackgroundClickListener
import actions.DeleteClickListener
import app.ui.binding.TomorrowFullScreenBinding
import callbacks.ContainerClickListener
import com.obralix.weathersdk.models.Address
import app.listeners.ActionClickListener
import app.listeners.TextToSpeechClickListener
import app.listeners.TomorrowAddressClickListener
import app.listeners.TomorrowAirQualityClickListener
import app.listeners.TomorrowHumidityClickListener
import app.listeners.TomorrowPrecipitationClickListener
import app.listeners.TomorrowWindClickListener
import app.tracking.NotificationChannelType

class TomorrowNotificationFullScreenActivity :
    NotificationFullScreenActivity() {

    /**
     * Wires every clickable view in one pass. The address may be null and is passed on unchanged,
     * so each listener gets whatever the caller supplied.
     */
    override fun bindClickListeners(
        address: Address?,
        iconSpeakEnabled: Boolean
    ) {
        // If the inherited binding is null, the whole block is skipped and no view gets a
        // listener.
        binding?.let { binding: TomorrowFullScreenBinding ->
            binding.addressView.setOnClickListener(
                TomorrowAddressClickListener(
                    this,
                    address
                )
            )
            binding.backgroundView.setOnClickListener(
                BackgroundClickListener(
                    this,
                    3
                )
            )
            binding.deleteView.setOnClickListener(
                DeleteClickListener(
                    this,
                    2
                )
            )
            binding.containerView.setOnClickListener(
                ContainerClickListener(
                    this,
                    1
                )
            )
            // The argument order differs here: the integer comes first, before the activity and
            // address.
            binding.navigationView.setOnClickListener(
                ActionClickListener(
                    0,
                    this,
                    address
                )
            )
            binding.speakView.setOnClickListener(
                TextToSpeechClickListener(
                    this
                )
            )
            // The wind, precipitation, humidity and air-quality listeners share one shape: the
            // speak flag, then this activity, then the address.
            binding.windView.setOnClickListener(
                TomorrowWindClickListener(
                    iconSpeakEnabled,
                    this,
                    address
                )
            )
            binding.precipitationView.setOnClickListener(
                TomorrowPrecipitationClickListener(
                    iconSpeakEnabled,
                    this,
                    address
                )
            )
            binding.humidityView.setOnClickListener(
                TomorrowHumidityClickListener(
                    iconSpeakEnabled,
                    this,
                    address
                )
            )
            binding.airQualityView.setOnClickListener(
                TomorrowAirQualityClickListener(
                    iconSpeakEnabled,
                    this,
                    address
                )
            )
        }
    }

    /**
     * Starts the new intent before calling finish(), so this screen closes only after the launch
     * has been requested.
     */
    fun openTomorrowWeather(addr: Address?) {
        addr?.let { address: Address ->
            val mIntent = createIntent(NotificationChannelType.NOTIFY_TOMORROW_FULL_SCREEN)
            mIntent.putExtra("address_id", address.id)
            mIntent.putExtra("extra_tomorrow_weather", "")
            startActivity(mIntent)
            finish()
        }
    }

    /**
     * Differs from openTomorrowWeather only in setting the intent action. A null action leaves the
     * intent with no action.
     */
    fun openTomorrowWeatherWithAction(addr: Address?, action: String?) {
        addr?.let { address: Address ->
            val mIntent = createIntent(NotificationChannelType.NOTIFY_TOMORROW_FULL_SCREEN)
            mIntent.setAction(action)
            mIntent.putExtra("extra_tomorrow_weather", "")
            mIntent.putExtra("address_id", address.id)
            startActivity(mIntent)
            finish()
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
