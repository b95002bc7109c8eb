/*
 * Applies a chosen frequency cap to open ads or to interstitials, depending on openAdMode. The
 * selected option, in seconds, is written in milliseconds to a test key. A value read back is then
 * copied to the live key in the application's prefs, the matching label on the fragment is
 * refreshed and a toast confirms the change.
 */
package app.debug

import ads.AdManager
import androidx.fragment.app.FragmentActivity
import app.toasts.AndroidUtils
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

/**
 * Dialog button callback for frequency cap selection
 */
internal class FreqCapClickListener(
    private val options: List<Int>,
    private val openAdMode: Boolean,
    private val activity: FragmentActivity,
    private val settingsFragment: DebugSettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val builder = dialog.builder
        val selectedIndex = dialog.selectedIndex
        // selectedIndex must be a valid position in options; an option of 30 seconds is stored as
        // 30000 ms.
        val freqCapInSeconds = options[selectedIndex]

        if (openAdMode) {
            // Lưu giá trị freq cap cho OPEN AD vào SharedPreferences
            PrefsHelper.putLong(activity, "test_freq_cap_opa_in_ms", freqCapInSeconds * 1000L)
            AdManager.getInstance().apply {
                settingsFragment.apply {
                    // The open-ad value is read back through OpaTimingPrefs rather than straight
                    // from the test key, and that result is what gets copied.
                    val mills = OpaTimingPrefs.getOpaFreqCapMs(getFragmentContext())
                    application?.let { PrefsHelper.putLong(it, "freq_cap_opa_in_ms", mills) }
                    refreshOpaFreqCapLabel()
                }
            }
        } else {
            // Lưu giá trị freq cap cho INTER vào SharedPreferences
            PrefsHelper.putLong(activity, "test_freq_cap_inter_in_ms", freqCapInSeconds * 1000L)
            AdManager.getInstance().apply {
                settingsFragment.apply {
                    val mills = PrefsHelper.getLong(getFragmentContext(), "test_freq_cap_inter_in_ms", 0L)
                    application?.let { PrefsHelper.putLong(it, "freq_cap_inter_in_ms", mills) }
                    refreshInterFreqCapLabel()
                }
            }
        }

        // Hiển thị thông báo
        AndroidUtils.showCenteredToast(settingsFragment.getFragmentContext(), "Thiết lập đã được áp dụng!")
    }
}
