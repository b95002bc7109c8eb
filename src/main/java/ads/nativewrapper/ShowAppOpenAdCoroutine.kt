/*
 * Coroutine body that shows a loaded app open ad over a MainActivity. It waits 300 ms, marks the
 * AppOpenAdManager as showing and attached, and puts up a loading cover unless one is already
 * visible. It then calls show on the held ad with hostActivity. The cover is either a
 * non-cancelable ProgressDialog or a LoadingFragment wrapping rootView, and the helper keeps a
 * reference to it.
 */
package ads.nativewrapper

import android.app.ProgressDialog
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.ads.R
import com.obralix.weather.ui.main.MainActivity
import app.concurrent.CoroutineScope
import app.concurrent.Delays
import app.coroutines.Continuation
import app.coroutines2.CoroutineSingletons
import app.kotlinbase.ResultChecks
import app.kotlinbase.Unit
import app.evriren.TwoArgFunction
import app.savedstate.DebugLog
import ads.ui.LoadingFragment
import coroutines.internal.DebugMetadata
import coroutines.internal.SuspendLambda

@DebugMetadata(c = "com.obralix.ads.wrapper.AppOpenAdsHelper\$showAsOPA\$1\$1", f = "AppOpenAdsHelper.kt", l = [261], m = "invokeSuspend")
class ShowAppOpenAdCoroutine(
    val helper: AppOpenAdManager,
    val activity: MainActivity,
    val hostActivity: MainActivity,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), TwoArgFunction<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the delay and 1 after it. Any other value means resume was called on
     * an instance that was never started.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result) // Rethrow exception if trouble
                label = 1
                // If delay suspends, the method returns here and is called again later with label
                // 1. If delay returns at once, execution falls straight through to the show code.
                if (Delays.delay(300L, this) === suspended) {
                    return suspended
                }
            }

            1 -> {
                ResultChecks.throwOnFailure(result) // Rethrow exception if trouble
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        helper.isShowingAd = true
        helper.activityAttached = true

        try {
            // Nothing new is added while a progress dialog is showing or the loading fragment is
            // attached, so repeated runs don't stack covers.
            if (helper.progressDialog == null || !helper.progressDialog!!.isShowing) {
                if (helper.loadingFragment == null || !helper.loadingFragment!!.isAdded) {
                    // The plain dialog is used only when pendingCount is 0 and no rootView exists.
                    // Otherwise the custom view is used, built on first use and reused afterwards.
                    if (helper.pendingCount == 0 && helper.rootView == null) {
                        val progressDialog = ProgressDialog(activity)
                        progressDialog.setTitle(activity.getString(2131821040))
                        progressDialog.setMessage(activity.getString(2131821039))
                        progressDialog.setCancelable(false)
                        progressDialog.show()
                        helper.progressDialog = progressDialog
                    } else {
                        if (helper.rootView == null) {
                            helper.rootView = activity.layoutInflater.inflate(2131493161, null)
                            helper.rootView?.let {
                                val imvIcon: ImageView? = it.findViewById(R.id.imvIcon)
                                imvIcon?.let { iv ->
                                    // pendingCount holds the icon resource; 0 falls back to the default icon
                                    iv.setImageResource(if (helper.pendingCount == 0) 2131230928 else helper.pendingCount)
                                    iv.alpha = 0.93f
                                }
                            }
                        } else if (helper.rootView!!.parent is ViewGroup) {
                            (helper.rootView!!.parent as ViewGroup)
                                .removeView(helper.rootView)
                        }
                        helper.loadingFragment = LoadingFragment(helper.rootView!!)
                        FragmentUtils.add(
                            activity.supportFragmentManager,
                            helper.loadingFragment!!,
                            android.R.id.content,
                            false,
                            false
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Errors while building the cover are logged and swallowed, so the ad is still shown
            // below.
            DebugLog.exception(e)
        }

        // Does nothing when appOpenAd is null, for example after the content callback has cleared
        // it on show.
        helper.appOpenAd?.show(hostActivity)

        DebugLog.d(helper.logTag + "show AppOpenAd as OPA")

        return Unit
    }

    /**
     * Builds a fresh instance with the same helper and activities, so each start has its own
     * label.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ShowAppOpenAdCoroutine(helper, activity, hostActivity, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ShowAppOpenAdCoroutine).invokeSuspend(Unit)
    }
}
