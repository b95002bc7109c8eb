/*
 * Applies a chosen Address to the NewsPresenter: it logs the "done" click, stores the address as
 * selectedAddress, saves its id under pref_address_id_for_weather_news and shows its name.
 */
package app.reminders

import app.settings.NewsSetting
import com.obralix.weathersdk.models.Address

class AddressSelectedCallback(
    val fragment: NewsPresenter,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val address = p1 as Address

        val newsSetting = NewsSetting.DAILY_WEATHER_NEWS_ON

        fragment.trackButtonClick("done", "")
        fragment.selectedAddress = address
        fragment.preferences.putLong(
            address.id.toLong(),
            "pref_address_id_for_weather_news"
        )
        fragment.showAddressName(address.addressName)

        return Unit
    }
}
