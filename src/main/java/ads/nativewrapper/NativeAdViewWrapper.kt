/*
 * Loads and renders one native ad into a container view, trying a list of ad ids in turn. loadAds
 * resets the container and picks the current id. It checks canLoad and the network, then starts a
 * cancellable coroutine that builds an AdLoader with a LoadCompletionHandler and a
 * NativeAdLoadListener for that id. A failed load comes back through retryLoad, which moves to the
 * next id with a growing delay until the last id has failed. renderAd reuses or inflates a
 * NativeAdView in the container, binds the ad's assets, and then shows or hides it through
 * onClosed or onReady depending on AdManager flags.
 */
package ads.nativewrapper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.feature.LoadCompletionHandler
import app.savedstate.DebugLog
import ads.AdManager
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.obralix.ads.R
import com.obralix.ads.models.NativeAdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class NativeAdViewWrapper(context: Context, adIds: List<String>, val nativeAdType: NativeAdType) : BaseBannerAd(context, adIds) {
   /**
    * One shared instance, so renderAd can remove it and then add it again without the container
    * ever holding it twice.
    */
   val attachListener = AttachStateListener()
   var nativeAdView: NativeAdView? = null
   var nativeAd: NativeAd? = null
   /**
    * Parent job of the current load coroutine; cancelling it before each new load, and in
    * destroy2, keeps an older load from going on after a new one starts.
    */
   var scope: CompletableJob? = null
   @JvmField var pendingReload = false

   init {
      // The hash code lets log lines from several wrappers be told apart.
      logTag = "[${javaClass.simpleName}] ${hashCode()} -- "
   }

   class AttachStateListener : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
      }

      /**
       * When the container leaves the window, a NativeAdView at child 0 is destroyed and all
       * children are removed. The listener then unregisters itself even if there were no children,
       * so it fires once for each attach made by renderAd.
       */
      override fun onViewDetachedFromWindow(view: View) {
         if (view is ViewGroup && view.getChildCount() > 0) {
            val vg = view
            val adView = vg.getChildAt(0)
            if (adView is NativeAdView) {
               adView.destroy()
            }
            vg.removeAllViews()
         }
         view.removeOnAttachStateChangeListener(this)
      }
   }

   override fun showAd() {
      renderAd()
   }

   override fun destroy2() {
      super.destroy2()
      // Resetting the index makes the next load start again from the first id.
      currentIndex = 0
      if (scope?.isActive == true) scope?.cancel(null)
      scope = null
   }

   override fun release() {
      // Both the ad and its view are destroyed and cleared, so a later renderAd call returns early
      // until a new ad is set.
      nativeAd?.destroy()
      nativeAd = null
      nativeAdView?.destroy()
      nativeAdView = null
   }

   override fun nextAdId(): String {
      AdManager.getInstance()
      return super.nextAdId()
   }

   fun onReady() {
      // A DIALOG ad stays as it is while hideNativeAds is off; in every other case the view is
      // made INVISIBLE, which keeps its space in the layout.
      if (nativeAdType == NativeAdType.DIALOG && !AdManager.getInstance().hideNativeAds) {
         return
      }
      nativeAdView?.visibility = View.INVISIBLE
   }

   /**
    * Drops the ad view and ends the load, as AdHolder.onFailed does, so the next id may load.
    */
   fun onFailed() {
      isLoading = false
      // With no container, only isLoading is reset; other children besides a NativeAdView at index
      // 0 are removed without being destroyed.
      container?.let { fl ->
         if (fl.childCount > 0) {
            val child = fl.getChildAt(0)
            if (child is NativeAdView) {
               child.destroy()
            }
         }
         fl.removeAllViews()
      }
   }

   override fun onClosed() {
      // The view becomes VISIBLE if showNativeAds is on, or if the type is DIALOG, and in both
      // cases only while hideNativeAds is off; otherwise its visibility is left unchanged.
      if (AdManager.getInstance().showNativeAds && !AdManager.getInstance().hideNativeAds) {
         nativeAdView?.visibility = View.VISIBLE
      } else if (nativeAdType == NativeAdType.DIALOG && !AdManager.getInstance().hideNativeAds) {
         nativeAdView?.visibility = View.VISIBLE
      }
   }

   fun retryLoad(context: Context, errorCode: Int) {
      // Example with three ids: a failure at index 0 moves to index 1 and retries after (1 + 1) *
      // 2000 = 4000 ms. A failure there moves to index 2 after 6000 ms. A failure at index 2
      // resets the index to 0 and reports the error code through onLoadFailed. With a single id,
      // the first failure is reported at once.
      if (adIds.size <= 1 || currentIndex >= adIds.size - 1) {
         currentIndex = 0
         onLoadFailed(errorCode)
         return
      }
      onFailed()
      currentIndex++
      nextAdId()
      handler.postDelayed(WidgetRunnable(0, this, context), (currentIndex + 1) * 2000L)
   }

   @SuppressLint("InflateParams")
   fun loadAds(context: Context?, container: ViewGroup?) {
      AdManager.getInstance()
      // A null context returns before any flag or container changes.
      context ?: return
      val applicationContext = context.applicationContext
      // Switching to a new container first clears the old one's ad view; a null container keeps
      // the previous one.
      container?.let {
         onFailed()
         this.container = it
      }
      val currentAdId = nextAdId()
      // The id is picked before these checks, and an early return leaves isLoading and isShown
      // unchanged.
      if (!canLoad()) {
         return
      }
      if (!NetworkUtils.isConnected()) {
         DebugLog.error(logTag + " RETURN when no network connected\nid: " + adId)
         return
      }

      // The flags change only once both checks have passed.
      isLoading = true
      isShown = false

      try {
         for (callback in adViews.values) {
         }
      } catch (ignored: Exception) {
      }

      if (scope?.isActive == true) scope?.cancel(null)
      scope = null
      scope = Job()

      // The coroutine runs on the IO dispatcher under the new job, so cancelling scope cancels it.
      GlobalScope.launch(Dispatchers.IO + scope!!) {
         val adLoader = AdLoader.Builder(applicationContext, currentAdId)

         // isActive is checked only once, so a cancel that comes after this point does not stop
         // the request.
         if (isActive) {
            val wrapper = this@NativeAdViewWrapper
            // This is posted before the recently-failed check, so it runs in both cases.
            handler.post(ActivityRunnable(wrapper, 0))

            // An id that NativeAdLoadListener marked through markFailed may be reported here as
            // recently failed; if so, no request is sent and a RestartRunnable is posted instead.
            if (AdManager.getInstance().isRecentlyFailed(currentAdId)) {
               DebugLog.error(logTag + " RETURN because this id just failed to load, waitingTimeWhenLoadFailedInMs = " + AdManager.getInstance().waitingTimeWhenLoadFailedInMs + " id: " + currentAdId + " ")
               handler.post(RestartRunnable(0, wrapper, applicationContext))
               return@launch
            }

            // The completion handler and the ad listener are both given the same id, so success
            // and failure are tied to the id this load used.
            adLoader.forNativeAd(LoadCompletionHandler(wrapper, currentAdId))

            // Video ads start muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            adLoader.withNativeAdOptions(adOptions)
            adLoader.withAdListener(NativeAdLoadListener(wrapper, currentAdId, applicationContext))

            DebugLog.debug("$logTag\nloadAd adsId: $currentAdId")

            adLoader.build().loadAd(AdRequest.Builder().build())

         }
      }
   }

   fun renderAd() {
      // With no ad, nothing is rendered and neither onClosed nor onReady runs.
      if (nativeAd == null) {
         return
      }
      val container = this.container
      DebugLog.debug(logTag + " showAds with layoutType = " + (nativeAdType) + " container: " + (container?.hashCode() ?: "NULL"))
      if (container != null && container.context != null) {
         val context = container.context
         // The container must already have layout params, for example from sitting in a layout;
         // its width is forced to MATCH_PARENT.
         container.layoutParams = container.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT }

         var adView: NativeAdView
         // An existing NativeAdView at child 0 is reused, so a second render does not inflate
         // again. Otherwise the layout depends on the type: SMALL uses the small layout, DIALOG
         // the medium one, and any other type form_native_wrapper_2.
         if (container.childCount > 0 && container.getChildAt(0) is NativeAdView) {
            adView = container.getChildAt(0) as NativeAdView
         } else {
            val layoutFlag = when (nativeAdType) {
               NativeAdType.SMALL -> R.layout.small_native_ads_layout
               NativeAdType.DIALOG -> R.layout.medium_native_ads_layout
               else -> R.layout.form_native_wrapper_2
            }
            adView = LayoutInflater.from(context).inflate(layoutFlag, container, false) as NativeAdView
            container.removeAllViews()
            container.addView(adView)
         }

         container.visibility = View.VISIBLE

         // Removing before adding keeps the listener registered only once.
         container.removeOnAttachStateChangeListener(attachListener)
         container.addOnAttachStateChangeListener(attachListener)

         nativeAdView = adView

         nativeAd?.let { nativeAd ->

            try {
               var adMedia = adView.findViewById<MediaView>(R.id.ad_media)

               // A media view is registered only if the layout contains ad_media.
               if (adMedia != null) {
                  adView.mediaView = adMedia
               }

               adView.headlineView = adView.findViewById(R.id.ad_headline)
               adView.bodyView = adView.findViewById(R.id.ad_body)
               adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
               adView.iconView = adView.findViewById(R.id.ad_app_icon)
               adView.starRatingView = adView.findViewById(R.id.ad_stars)
               adView.storeView = adView.findViewById(R.id.ad_store)
               adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

               // Styling runs after the asset views are assigned, so the call-to-action view can
               // be found for its tint.
               applyStyle(adView)

               var view: View?
               if (adView.headlineView !== null) {
                  (adView.headlineView as TextView?)?.text = nativeAd.headline
               }

               view = adView.bodyView

               if (view != null) {
                  // A missing body, call to action, price or store is made INVISIBLE and keeps its
                  // space, while a missing icon is made GONE.
                  if (nativeAd.body == null) {
                     view.visibility = View.INVISIBLE
                  } else {
                     view.visibility = View.VISIBLE
                     (view as TextView).text = nativeAd.body
                  }
               }

               view = adView.callToActionView

               if (view != null) {
                  if (nativeAd.callToAction == null) {
                     view.visibility = View.INVISIBLE
                  } else {
                     view.visibility = View.VISIBLE
                     if (view is Button) {
                        (view as Button).text = nativeAd.callToAction
                     } else if (view is TextView) {
                        (view as TextView).text = nativeAd.callToAction
                     }
                  }
               }

               view = adView.iconView

               if (view != null) {
                  if (nativeAd.icon == null) {
                     view.visibility = View.GONE
                  } else {
                     view.visibility = View.VISIBLE
                     (view as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                  }
               }

               view = adView.priceView

               if (view != null) {
                  if (nativeAd.price == null) {
                     view.visibility = View.INVISIBLE
                  } else {
                     view.visibility = View.VISIBLE
                     (view as TextView).text = nativeAd.price
                  }
               }

               view = adView.storeView

               if (view != null) {
                  if (nativeAd.store == null) {
                     view.visibility = View.INVISIBLE
                  } else {
                     view.visibility = View.VISIBLE
                     (view as TextView).text = nativeAd.store
                  }
               }

               if (nativeAd.advertiser == null) {
                  adView.advertiserView?.visibility = View.INVISIBLE
               } else {
                  adView.advertiserView?.let {
                     it.visibility = View.VISIBLE
                     (it as TextView).text = nativeAd.advertiser
                     // In SMALL layouts the advertiser line takes the place of the store line.
                     if (nativeAdType == NativeAdType.SMALL) adView.storeView?.visibility = View.GONE
                  }
               }

               if (nativeAd.starRating == null) {
                  adView.starRatingView?.visibility = View.INVISIBLE
               } else {
                  adView.starRatingView?.let {
                     (it as RatingBar).rating = nativeAd.starRating!!.toFloat()
                     it.visibility = View.VISIBLE
                     // In SMALL layouts the rating wins: if store, advertiser and rating are all
                     // present, only the stars remain visible.
                     if (nativeAdType == NativeAdType.SMALL) {
                        adView.storeView?.visibility = View.GONE
                        adView.advertiserView?.visibility = View.GONE
                     }
                  }
               }

               // The ad is attached only after every asset view has been registered and filled.
               adView.setNativeAd(nativeAd)

               // Only video content gets a muted controller and empty lifecycle callbacks.
               if (adMedia != null && nativeAd.mediaContent != null && nativeAd.mediaContent!!.hasVideoContent()) {
                  val mediaContent: MediaContent? = nativeAd.mediaContent as MediaContent?
                  val vc = mediaContent!!.videoController
                  vc.mute(true)
                  vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {})
               }
            } catch (ex: Exception) {
               // Any binding error, including the RuntimeException thrown by applyStyle, is logged
               // and skips the rest of the binding; the visibility step below still runs.
               DebugLog.logException(ex)
            }
         }
      }

      // && binds tighter than ||, so this is the same test as in onClosed: either showNativeAds is
      // on or the type is DIALOG, and hideNativeAds is off. It also runs when the container is
      // null.
      if (AdManager.getInstance().showNativeAds && !AdManager.getInstance().hideNativeAds || nativeAdType == NativeAdType.DIALOG && !AdManager.getInstance().hideNativeAds) {
         onClosed()
      } else {
         onReady()
      }
   }

   companion object {
      // set controller styles here
      fun applyStyle(adView: NativeAdView) {
         try {
            // The call-to-action tint is always applied, while a body or headline colour equal to
            // -1 is skipped. Any failure is rethrown as a RuntimeException.
            if (adView.callToActionView != null) {
               (adView.callToActionView as View).backgroundTintList =
                  ColorStateList.valueOf(AdManager.getInstance().ctaBackgroundColor)
            }

            if (AdManager.getInstance().bodyTextColor != -1) {
               val body = adView.findViewById<TextView>(R.id.ad_body)
               body?.setTextColor(AdManager.getInstance().bodyTextColor)
            }

            if (AdManager.getInstance().headlineTextColor != -1) {
               val headLine = adView.findViewById<TextView>(R.id.ad_headline)
               headLine?.setTextColor(AdManager.getInstance().headlineTextColor)
            }
         } catch (e: Exception) {
            throw RuntimeException(e)
         }
      }
   }
}
