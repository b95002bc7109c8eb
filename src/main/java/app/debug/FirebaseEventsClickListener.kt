/*
 * Opens a debug dialog that lets the user enable or disable individual Firebase event types. The
 * current configuration is a JSON string in preferences; when none is stored, a default enables
 * every listed event. AdManager.parseEventsConfig turns the JSON into a map of event key to flag.
 * The keys become the dialog items, and the indices of true flags become the preselected choices.
 */
package app.debug

import android.view.View
import ads.AdManager
import app.toasts.PrefsHelper
import com.afollestad.materialdialogs.MaterialDialog

class FirebaseEventsClickListener(val fragment: DebugSettingsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = fragment.activity
        if (activity == null) {
            return
        }

        AdManager.getInstance()
        val jsonStr = PrefsHelper.getString(activity, "test_firebase_events_config", "{\n" +
                "  \"iap_ev_enable\": true,\n" +
                "  \"show_rate_dialog_ev_enable\": true,\n" +
                "  \"time_open_app_ev_enable\": true,\n" +
                "  \"load_ad_ev_enable\": true,\n" +
                "  \"show_ad_ev_enable\": true,\n" +
                "  \"open_app_from_ev_enable\": true,\n" +
                "  \"screen_view_ev_enable\": true,\n" +
                "  \"click_btn_ev_enable\": true,\n" +
                "  \"paid_ad_impression_ev_enable\": true,\n" +
                "  \"app_exit_ev_enable\": true,\n" +
                "  \"onboarding_step_enable\": true\n" +
                "}\n")
        // Keys and flags are both taken from this one map, so position i in eventKeys matches
        // position i in eventNames.
        val eventsSwitches = AdManager.parseEventsConfig(jsonStr)
        val eventKeys = eventsSwitches.keys.toList()
        val eventNames = eventsSwitches.values.toList()
        val selected = ArrayList<Int>()
        for (i in eventNames.indices) {
            if (eventNames[i]) {
                selected.add(i)
            }
        }

        // The dialog can only be closed with Cancel or Apply, never by touching outside it or
        // pressing back.
        val builder = MaterialDialog.Builder(activity).apply {
            canceledOnTouchOutside(false)
            cancelable(false)
            title("ON/OFF log FirebaseEvent theo từng loại")
            items(eventKeys)
            itemsCallbackMultiChoice(selected.toTypedArray<Int>(), DialogNoOpListener())
            negativeText("Cancel")
            positiveText("Apply")
            // The listener receives eventKeys, so it can map the chosen indices back to event
            // names.
            onPositive(FirebaseEventsConfigListener(activity, fragment, eventKeys))
        }
        builder.show()
    }
}
