package app.feature

import X2.c_2
import X2.l_2
import X2.o_2
import ads.nativewrapper.NativeAdViewWrapper
import ads.AdManager
import adsmanager.AdRevenueTracker
import android.os.SystemClock
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.obralix.ads.models.AdsType
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date

/**
 * As an ad listener, adLoader is a NativeAdViewWrapper and adUnitId an ad unit id string. In then,
 * they are the e_2 and its connection task.
 */
class LoadCompletionHandler(@JvmField val adLoader: Any?, @JvmField val adUnitId: Any?) : c_2<Any?, Any?>,
    NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val vAdView = adLoader as NativeAdViewWrapper
        vAdView.isLoading = false
        vAdView.shown = true
        val adManager = AdManager.getInstance()
        val adId = adUnitId as String?
        if (adId != null) {
            adManager.loadingAdIds.remove(adId)
        }
        vAdView.nativeAd = nativeAd
        nativeAd.setOnPaidEventListener(
            AdRevenueTracker.getInstance().createPaidEventListener(
                adId,
                AdsType.NATIVE_AD_DIALOG.toString(),
            )
        )
        vAdView.renderAd()
        SystemClock.elapsedRealtime()
        vAdView.notifyAdLoaded()
    }

    override fun then(it: l_2<Any?>): Any? {
        val th = adLoader as com.google.firebase.remoteconfig.internal.e_2
        val connectionTask = adUnitId as l_2<*>
        var httpURLConnection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed connection task is turned into an IOException, so it follows the same catch
            // and finally path as a network error.
            if (!connectionTask.p()) {
                throw IOException(connectionTask.k())
            }
            th.i(true)
            httpURLConnection = connectionTask.l() as HttpURLConnection
            responseCode = httpURLConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                synchronized(th) {
                    th.c = 8
                }
                th.o.e(com.google.firebase.remoteconfig.internal.d_2.f, 0)
                th.k(httpURLConnection).c()
            }
        } catch (e: IOException) {
            Log.d(
                "FirebaseRemoteConfig",
                "Exception connecting to real-time RC backend. Retrying the connection...",
                e
            )
        } finally {
            // Close the stream, then either report the error or schedule a retry
            com.google.firebase.remoteconfig.internal.e_2.b(httpURLConnection)
            th.i(false)
            // A null responseCode means no response was read, either because the task failed or
            // because an IOException came first. This still counts as a successful attempt, so it
            // records the time and calls h.
            val successfulAttempt: Boolean =
                responseCode == null || com.google.firebase.remoteconfig.internal.e_2.d(
                    responseCode
                )
            if (successfulAttempt) {
                th.l(Date(System.currentTimeMillis()))
            }
            if (!successfulAttempt && responseCode != HttpURLConnection.HTTP_OK) {
                var errorMessage: String = java.lang.String.format(
                    "Unable to connect to the server. Try again in a few minutes." +
                            " HTTP status code: %d", responseCode
                )
                // For 403, the message is replaced by the body of the error stream. The connection
                // is non-null here because a response code was read from it.
                if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    errorMessage = com.google.firebase.remoteconfig.internal.e_2.f(
                        httpURLConnection!!.errorStream
                    )
                }
                // responseCode cannot be null at this point, because null makes successfulAttempt
                // true.
                th.g(F4.n_2(responseCode!!, 0, errorMessage))
            } else {
                th.h()
            }
        }
        // Returns o_2.e(null) in every case, so callers never see a failure through this task.
        return o_2.e(null)
    }
}
