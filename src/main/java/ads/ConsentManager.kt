/*
 * Wraps the UMP consent SDK in one process-wide instance. requestConsent arms a 4-second timeout
 * on the main-thread handler, then requests a consent info update and hands the outcome to success
 * and failure listeners. loadConsentForm fetches a form, guarded by isLoading. showConsentForm
 * shows the loaded form once and then clears it, so each show needs a fresh load.
 */
package ads

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {

    private val applicationContext: Context
    @JvmField val mainHandler: Handler
    @JvmField val consentInformation: ConsentInformation
    @JvmField var isLoading = false
    @JvmField var consentForm: ConsentForm? = null

    class SingletonHolder {
        /**
         * Double-checked locking on the volatile instance: the first caller's context builds the
         * manager, and contexts passed later are ignored.
         */
        fun getInstance(arg: Context): ConsentManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ConsentManager(arg)
                    }
                }
            }
            return instance!!
        }
    }

    @SuppressLint("StaticFieldLeak")
    companion object {
        @Volatile
        private var instance: ConsentManager? = null
        val holder = SingletonHolder()

        fun getInstance(context: Context): ConsentManager = holder.getInstance(context)
    }

    init {
        // Only the application context is kept, so the static instance does not hold on to an
        // activity.
        applicationContext = context.applicationContext
        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        mainHandler =  Handler(Looper.getMainLooper())
    }

    fun requestConsent(activity: FragmentActivity, onFinish: ConsentCallback) {
        val requestBuilder = ConsentRequestParameters.Builder()
        AdManager.getInstance()
        // Clearing every pending post first leaves at most one timeout task queued, even when
        // requestConsent runs again.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(ConsentTimeoutTask(onFinish), 4000L)
        // Reset so that loadConsentForm can start a new load after this request.
        isLoading = false
        consentInformation.requestConsentInfoUpdate(activity, requestBuilder.build(),
            ConsentInfoSuccessListener(
                this, activity.applicationContext,
                activity, onFinish
            ), ConsentInfoFailureListener(onFinish, this, activity)
        )
    }

    val isConsentRequired: Boolean
        get() = consentInformation.consentStatus.toInt() == 2

    fun loadConsentForm(activity: FragmentActivity, consentCallback: ConsentCallback?) {
        // isLoading blocks a second load while one is pending, and nothing loads when consent is
        // not required.
        if (!isLoading && isConsentRequired) {
            Log.e("GoogleConsentManager", "START load ConsentForm")
            isLoading = true
            UserMessagingPlatform.loadConsentForm(activity.applicationContext,
                ConsentFormLoadSuccessListener(consentCallback, this, activity),
                ConsentFormLoadFailureListener(consentCallback, this, activity)
            )
        }
    }

    fun showConsentForm(activity: FragmentActivity, onFinish: ConsentForm.OnConsentFormDismissedListener): Boolean {
        // Returns false without invoking onFinish when consent is not required or the activity is
        // below STARTED.
        if (!isConsentRequired || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return false
        }
        Log.e("GoogleConsentManager", "Show ConsentForm")
        // With no loaded form, the caller is told the form was dismissed with a null error, and a
        // load with no callback starts so a later call can show it.
        if (consentForm == null) {
            onFinish.onConsentFormDismissed(null)
            loadConsentForm(activity, null)
            return false
        }
        consentForm!!.show(activity, ForwardingFormErrorListener(onFinish))
        // Cleared after showing so the same form is never shown twice.
        consentForm = null
        return true
    }

}
