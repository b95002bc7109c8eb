/*
 * Stores a chosen consent debug geography, then resets consent and ads state the same way a full
 * consent reset does. It shows the resulting geography label and schedules an app restart.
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

/**
 * Dialog button callback for geography reset and selection
 */
internal class GeographyResetListener(
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val builder = dialog.builder
        // Dialog indices start at zero but the stored geography starts at one, so the first option
        // is saved as 1 and is the only value shown as GEOGRAPHY_EEA; index 2 is saved as 3 and
        // shows GEOGRAPHY_NOT_EEA.
        val selectedIndex = dialog.selectedIndex + 1

        // Save geography selection
        PrefsHelper.putInt(activity, "ConsentDebugGeography", selectedIndex)

        // Reset the stored consent state
        ConsentManager.getInstance(activity).apply {
            Log.e("GoogleConsentManager", "reset")
            consentInformation.reset()
            consentForm = null
            PrefsHelper.putBoolean(activity, "pref_consent_accepted", false)
        }

        // Reset the ads state
        AdManager2.getInstance().adsState = AdsState.NONE

        // Update UI
        settingsFragment.mBinding.tvConsentGeography.text = if (PrefsHelper.getInt(settingsFragment.getFragmentContext(), "ConsentDebugGeography", 1) == 1) {
            "GEOGRAPHY_EEA"
        } else {
            "GEOGRAPHY_NOT_EEA"
        }

        // The restart comes last, so the new geography and the cleared consent are already saved
        // when it runs.
        settingsFragment.restartAppDelayed()
    }
}
