/*
 * A single class serving three roles, with the role chosen by target and kind. As an
 * ObservableOnSubscribe, it emits a lowercase country code for a LanguagePickerController. As a
 * Consumer, it forwards values to ErrorAddressCallback for kind 0 and to ErrorLogger otherwise. As
 * a SupportSQLiteOpenHelper.Factory, it builds the helper. Each role casts target to a different
 * type, so every instance must be created with a target that matches how it will be used.
 */
package app.util

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.language.IpCountryLookup
import app.language.LanguagePickerController
import app.search.ErrorLogger
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
class CountryLookupCallback(private val target: Any?, private val kind: Int) : Consumer<Any?>,
    ObservableOnSubscribe<String>, SupportSQLiteOpenHelper.Factory {

    /**
     * Reads the cached code first and fetches by IP only when the cache is empty. A fetched "DE"
     * is stored as "DE" and emitted as "de".
     */
    override fun subscribe(emitter: ObservableEmitter<String>) {
        with(target as LanguagePickerController) {
            try {
                val countryCodeByIp: String =
                    PrefsHelper.getString(context, "country_code_by_ip", "")
                if (countryCodeByIp.isEmpty()) {
                    try {
                        val ipAddressToCountry: String? = IpCountryLookup.fetchCountryCode()
                        if (!ipAddressToCountry.isNullOrEmpty()) {
                            PrefsHelper.putString(
                                context,
                                "country_code_by_ip",
                                ipAddressToCountry
                            )
                        }
                        // A null result emits nothing, and an empty string is emitted but not
                        // cached.
                        ipAddressToCountry?.let { emitter.onNext(it.lowercase()) }
                    } catch (e: java.lang.Exception) {
                        // A failed fetch is logged and emits no value, but the stream still
                        // completes below.
                        AppLogger.logException(e)
                    }
                } else {
                    emitter.onNext(countryCodeByIp.lowercase())
                }
            } catch (e: Exception) {
                // Any other failure, such as a failed preference read, emits an empty string.
                emitter.onNext("")
            }
            emitter.onComplete()
        }
    }

    override fun accept(t: Any?) {
        when (kind) {
            // Kind 0 passes the value through unchanged, while other kinds require it to be a
            // Throwable.
            0 -> (target as ErrorAddressCallback).invoke(t)
            else -> (target as ErrorLogger).invoke(t as Throwable)
        }
    }

    /**
     * The target must be a Context because the cast runs first. The configuration needs a callback
     * and a non-empty name, or an IllegalArgumentException is thrown, and the helper itself comes
     * from FrameworkSQLiteOpenHelperFactory.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        if (configuration.callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        } else {
            val name = configuration.name
            return if (name != null && name.length != 0) {
                FrameworkSQLiteOpenHelperFactory().create(configuration)
            } else {
                throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
            }
        }
    }
}
