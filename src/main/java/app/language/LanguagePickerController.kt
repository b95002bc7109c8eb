/*
 * Builds and shows a single-choice language dialog and applies the choice. showLanguagePicker
 * turns the resource locale codes into display names and orders them as auto, English, an optional
 * preferred language, then the rest sorted. It also marks the entry for the current language. A
 * LanguageMatcher holding that index, the names and the codes maps the adapter's final position
 * back to a code and calls onLanguageChanged. That method refreshes widgets, posts a change event
 * and shows a restart prompt whose delayed task stays on handler until cancelTasks clears it.
 */
package app.language

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.debug.DialogActionsHelper
import app.debug.NavMenuFragment
import app.events.DialogEvent
import app.events.LayoutChangeMessage
import app.toasts.AndroidUtils
import app.ui.chart.ActionHandler
import app.ui.chart.ExpandClickListener
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.services.WidgetsControllerService
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class LanguagePickerController(
    mContext: Context,
    app: DialogActionsHelper
) {

    @JvmField val context: Context = mContext
    @JvmField val app: DialogActionsHelper = app
    /**
     * The picker dialog, replaced on each showLanguagePicker call.
     */
    @JvmField var dialog: MaterialDialog? = null
    /**
     * Null until onLanguageChanged first runs. It then holds the main-looper handler that carries
     * the pending restart task.
     */
    var handler: Handler? = null

    @Suppress("KotlinConstantConditions")
    fun showLanguagePicker(preferredLocaleCode: String?) {
        val codes: Array<String> = context.resources.getStringArray(R.array.locales)
        val full: ArrayList<String> = ArrayList()
        // Stays the raw auto label unless a locale code equals the stored language code. If no
        // list entry equals it, selectedIndex remains 0, the auto entry.
        var selectedFull: String = context.getString(R.string.lang_auto_name)
        val availableLanguages: Array<String> =
            context.resources.getStringArray(R.array.available_language)
        val localeCodes: Array<String> = context.resources.getStringArray(R.array.locales)
        val availableCodes: List<String> = localeCodes.asList()
        // Preferred language: match the language part first, then the country part
        var preferredLangElement: String? = null
        // First pass: an entry "xx_yy" whose first part equals preferredLocaleCode yields "xx". It
        // is kept only if "xx" is itself a locales code. Entries without an underscore give null,
        // which never matches.
        for (lang: String in availableLanguages) {
            val l: Array<String> = lang.split("_".toRegex()).toTypedArray()
            var langCode: String? = null
            if (l.size > 1 && l[0] == preferredLocaleCode) {
                langCode = l[0]
            }
            if (availableCodes.contains(langCode)) {
                preferredLangElement = langCode
                break
            }
        }
        // Second pass: the part after the underscore is matched and the part before it is taken.
        // With preferredLocaleCode "br", an entry "pt_br" selects "pt" if "pt" is a locales code.
        if (preferredLangElement == null) {
            for (lang: String in availableLanguages) {
                val l: Array<String> = lang.split("_".toRegex()).toTypedArray()
                var langCode: String? = null
                if (l.size > 1 && l[1] == preferredLocaleCode) {
                    langCode = l[0]
                }
                if (availableCodes.contains(langCode)) {
                    preferredLangElement = langCode
                    break
                }
            }
        }
        // enFound becomes true when the preferred code occurs among the codes. That code and "en"
        // are kept out of the sorted block so they can be pinned at the top.
        var enFound = false
        for (code: String in codes) {
            val l: Array<String> = code.split("-".toRegex()).toTypedArray()
            val locale: Locale =
                if (l.size > 1) Locale(
                    l[0],
                    l[1]
                ) else Locale(code)
            if (code == LanguageHelper.getLanguageCode(context)) {
                selectedFull = locale.getDisplayName(locale).capitalizeWords()
            }
            if (code != "en") {
                if (code == preferredLangElement) {
                    enFound = true
                } else {
                    full.add(locale.getDisplayName(locale).capitalizeWords())
                }
            }
        }
        // Sorting uses plain String order of the capitalized names and happens before the pinned
        // entries are inserted.
        if (full.size > 1) {
            full.sort()
        }
        // Each insert goes to index 0. The final order is therefore auto, English, the preferred
        // language, then the sorted rest.
        if (!"en".equals(preferredLangElement, ignoreCase = true) && enFound) {
            full.add(0, Locale(preferredLangElement).getDisplayName(Locale(preferredLangElement)).capitalizeWords())
        }
        full.add(0, Locale("en").getDisplayName(Locale("en")).capitalizeWords())
        full.add(0, context.getString(R.string.lang_auto_name).capitalizeWords())
        // This is the first index whose name equals selectedFull. LanguageMatcher compares the
        // final adapter position with it, so confirming an unchanged choice does nothing.
        var selectedIndex = 0
        var i = 0
        while (i < full.size) {
            if (full[i] == selectedFull) {
                selectedIndex = i
                break
            }
            i++
        }
        LanguageHelper.getLanguageCode(context)
        val matcher: LanguageMatcher = LanguageMatcher(selectedIndex, this, full, codes)
        try {
            // Closes any open picker, so only one is on screen and dialog refers to the new one.
            dismissDialog()
            val listView: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_list_layout, null, false)
            val items: RecyclerView = listView.findViewById(R.id.items)!!
            items.adapter = LanguageAdapter(full, selectedIndex, app)
            items.scrollToPosition(selectedIndex)
            val builder: MaterialDialog.Builder = MaterialDialog.Builder(context)
            builder.customView(listView, false)
            dialog = builder.build()
            if (dialog!!.window != null) {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
            if (dialog != null) {
                dialog!!.show()
                dialog!!.setOnDismissListener(DialogDismissListener(this))
            }
            // The Done listener receives the matcher together with the RecyclerView whose
            // LanguageAdapter the matcher reads.
            listView.findViewById<View>(R.id.txt_done)!!.setOnClickListener(LanguageDoneClickListener(this, matcher, items))
            val back: View = listView.findViewById(R.id.btnBack)!!
            back.setOnClickListener(ExpandClickListener(this, 2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Drops a restart prompt that is still waiting to be shown.
     */
    fun cancelTasks() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Shows the picker for the country code the lookups found.
     */
    fun onLanguagesLoaded(result: Any) {
        ActionHandler(this, 1).invoke(result)
    }

    /**
     * Shows the picker for "US" when the lookups failed.
     */
    fun onLoadFailed(error: Throwable) {
        ActionFunction(this, 0).invoke(error)
    }

    /**
     * Runs after LanguageMatcher stores a new code. Widgets are refreshed only when refresh is not
     * disabled and WidgetsControllerService is running. Next, LANGUAGE_CHANGED goes to EventBus
     * subscribers, and a prompt that back and outside touches cannot cancel is shown.
     */
    fun onLanguageChanged() {
        val app: DialogActionsHelper = this.app
        val frag: NavMenuFragment = app.fragment
        val helper: PreferencesHelper = frag.preferencesHelper
        if (!helper.isWidgetRefreshDisabled() && AndroidUtils.isServiceRunning(
                frag.hostContext,
                WidgetsControllerService::class.java
            )
        ) {
            WidgetsControllerService.Updater.refresh(4, frag.hostContext, true)
        }
        EventBus.getDefault()
            .post(LayoutChangeMessage(DialogEvent.LANGUAGE_CHANGED, null))
        val builder: MaterialDialog.Builder =
            MaterialDialog.Builder(context)
        builder.content(R.string.please_restart_app)
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        val restartDialog: MaterialDialog = builder.show()
        handler = Handler(Looper.getMainLooper())
        // Runs LanguageRestartTask with the prompt after 3000 ms, unless cancelTasks removes it
        // first.
        handler!!.postDelayed(LanguageRestartTask(this, restartDialog), 3000L)
    }

    companion object {
        /**
         * Uppercases the first character and each character after a space, apostrophe, hyphen or
         * slash, and lowercases all others. For example, "english (united states)" becomes
         * "English (united States)", because "(" does not start a word. LanguageMatcher applies
         * the same function, so names only compare equal when both go through it.
         */
        fun String.capitalizeWords(): String {
            val sb = StringBuilder()
            var capitalizeNext = true
            for (c in this.toCharArray()) {
                val result = if (capitalizeNext) c.uppercaseChar() else c.lowercaseChar()
                sb.append(result)
                // The test uses the converted character, which for these four separators equals
                // the original.
                capitalizeNext = " '-/".contains(result)
            }
            return sb.toString()
        }
    }

}
