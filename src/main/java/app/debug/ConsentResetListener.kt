/*
 * Resets consent when the dialog button is pressed by clearing the consent manager's consent
 * information and form, recording consent as not accepted and setting the ads state to NONE. It
 * then schedules an app restart, which happens after these values are cleared.
 */
package app.debug

import android.util.Log
import ads.AdManager2
import ads.ConsentManager
import app.toasts.PrefsHelper
import androidx.fragment.app.FragmentActivity
import com.obralix.ads.models.AdsState
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

internal class ConsentResetListener(
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        ConsentManager.getInstance(activity).apply {
            Log.e("GoogleConsentManager", "reset")
            consentInformation.reset()
            consentForm = null
            PrefsHelper.putBoolean(activity, "pref_consent_accepted", false)
        }
        AdManager2.getInstance().adsState = AdsState.NONE
        settingsFragment.restartAppDelayed()
    }
}
