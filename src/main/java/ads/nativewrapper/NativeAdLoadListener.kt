/*
 * Feeds ad-loader callbacks for one native ad id back into its NativeAdViewWrapper. A click ends
 * the wrapper's load and drops its view. A load failure is logged, marked against the id and sent
 * to the retry path.
 */
package ads.nativewrapper

import android.content.Context
import android.os.Looper
import app.savedstate.DebugLog
import ads.AdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdLoadListener(
   val adsWrapper: NativeAdViewWrapper,
   val adId: String,
   val context: Context
) : AdListener() {
   override fun onAdClicked() {
      super.onAdClicked()
      adsWrapper.isLoading = false
      adsWrapper.isShown = false
      adsWrapper.onFailed()
      adsWrapper.handler.postDelayed(NativeAdRefreshTask(adsWrapper, context), 1000L)
   }

   override fun onAdFailedToLoad(loadAdError: LoadAdError) {
      super.onAdFailedToLoad(loadAdError)
      DebugLog.error(adsWrapper.logTag + " " + loadAdError.message)
      AdManager.getInstance().markFailed(adId)
      // retryLoad runs directly only on the main thread; otherwise the failure is posted to the
      // wrapper's handler as a LoadFailedRunnable.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         adsWrapper.retryLoad(context, loadAdError.code)
      } else {
         adsWrapper.handler.post(
            LoadFailedRunnable(adsWrapper, context, loadAdError)
         )
      }
   }
}
