/*
 * Builds and shows a non-cancelable prompt asking the user to turn on location, behind two
 * preference checks. showEnableGpsDialog stores the caller's callbacks on the instance and
 * attaches click and checkbox listeners that are given this object. The checkbox choice is held in
 * pendingNeverShow. It reaches the stored do-not-show flag only when saveNeverShowAgain is called.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.analytics.DialogExtensions
import app.analytics.ViewUtils
import app.prefs.AppPreferences
import app.ui.base.TrackedPopup
import app.ui.binding.EnableGpsBinding
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper

class EnableGpsDialog(
    activity: FragmentActivity,
    screenName: String,
    startTime: Long
) :
    TrackedPopup(activity, screenName, startTime) {
    @JvmField var cancelCallback: (() -> Unit)? = null
    @JvmField var enableCallback: (() -> Unit)? = null
    var neverShowAgain = false
    /**
     * Evaluated once at construction; the shared AppPreferences instance is created on demand when
     * none exists yet.
     */
    val preferences: PreferencesHelper = run {
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        AppPreferences.instance!!.getPreferencesHelper(activity)
    }
    @JvmField var pendingNeverShow: Boolean? = null
    override val popupName: String get() {
        return "enableGps"
    }

    /**
     * Passing true overrides the stored do-not-show flag and hides the checkbox, but the
     * isGpsDialogEnabled switch still wins: with the flag stored true, false returns early and
     * true goes on to show.
     */
    fun showEnableGpsDialog(neverShowAgain : Boolean, cancelCallback: (() -> Unit)?, enableCallback: () -> Unit){
        this.neverShowAgain = neverShowAgain
        if (!preferences.isGpsDialogEnabled) {
            return
        }
        if (preferences.sharedPreferences.getBoolean("pref_enable_gps_do_not_show_again", false) && !neverShowAgain) {
            return
        }
        // Callbacks are replaced only after both gates pass, so an early return leaves earlier
        // ones untouched.
        this.cancelCallback = cancelCallback
        this.enableCallback = enableCallback
        activity?.let {
            val binding = EnableGpsBinding.inflate(LayoutInflater.from(it))
            binding.arrowView.setImageResource(R.drawable.ic_arrow_forward)
            binding.iconView.setOnClickListener(DialogActionClickListener(this, 0))
            binding.valueText.setText(R.string.do_you_want_to_enable_gps)
            binding.subtitleText.setText(R.string.do_you_want_to_enable_gps_message)
            binding.titleText.apply {
                setText(R.string.au_want_to_enable)
                setOnClickListener(
                    LocationSettingsClickListener(
                        this@EnableGpsDialog,
                        it
                    )
                )
            }
            binding.chkNeverShowAgain.apply {
                // The checkbox is only offered when the dialog was not forced to show
                if (!neverShowAgain) {
                    setOnCheckedChangeListener(CheckedChangeListener(this@EnableGpsDialog))
                } else {
                    ViewUtils.hide(this)
                }
            }
            val alertDialog = AlertDialog.Builder(it)
                .setView(binding.rootView)
                .setCancelable(false)
                .create()
            alertDialog.setOnShowListener(ShowColorListener(this, alertDialog, it))
            dialog = alertDialog
            // The dialog is kept on the instance even when the activity is not active, but it is
            // shown, over a transparent window background, only while the activity is active.
            if (DialogExtensions.isActivityActive(it)) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.show()
                showPopup()
            }
        }
    }

    fun saveNeverShowAgain() {
        // Nothing is written while pendingNeverShow is null, and the write is also skipped if the
        // helper property is null.
        pendingNeverShow?.let {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            AppPreferences.instance!!.preferencesHelper?.putBoolean("pref_enable_gps_do_not_show_again", it)
        }
    }


}
