/*
 * Finds a two-letter country code from telephony data for an RxJava Observable. It saves the code
 * under "country_code_by_ip" and emits it in lowercase. The SIM country is tried first. The
 * network country is used only when the SIM has no two-letter code and the phone is not CDMA.
 */
package app.language

import android.content.Context
import android.telephony.TelephonyManager
import app.toasts.PrefsHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Locale

class CountryCodeObserver(
    val owner: LanguagePickerController
) : ObservableOnSubscribe<String> {

    override fun subscribe(subscriber: ObservableEmitter<String>) {
        try {
            val context = owner.context

            // Get country code from SIM card
            val tManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryCode = tManager.simCountryIso
            // The SIM value is stored as returned, and only the emitted copy is lowercased.
            if (!simCountryCode.isNullOrEmpty() && simCountryCode.length == 2) {
                PrefsHelper.putString(
                    context,
                    "country_code_by_ip",
                    simCountryCode
                )
                subscriber.onNext(simCountryCode.lowercase(Locale.US))
            } else if (tManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                // Otherwise use the network country, which is unreliable on CDMA
                val networkCountryCode = tManager.networkCountryIso
                // If this check also fails, nothing is emitted and only onComplete follows.
                if (!networkCountryCode.isNullOrEmpty() && networkCountryCode.length == 2) {
                    val countryCode = networkCountryCode.lowercase(Locale.US)
                    PrefsHelper.putString(
                        context,
                        "country_code_by_ip",
                        countryCode
                    )
                    subscriber.onNext(countryCode)
                }
            }
        } catch (_: Exception) {
            // Any exception becomes an empty-string emission rather than onError.
            subscriber.onNext("")
        }
        // Every path reaches this call, so subscribers always get completion.
        subscriber.onComplete()
    }

}
