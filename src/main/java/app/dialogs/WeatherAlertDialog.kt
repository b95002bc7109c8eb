/*
 * Shows a weather alert, given as a JSON string, in a MaterialDialog that cannot be cancelled or
 * closed by an outside tap. showWeatherAlert reads headline, description and instruction, each
 * defaulting to empty, plus the required begin and end times. It builds a body of labelled
 * sections, then styles each label with offsets recorded while the text was appended. The positive
 * button goes to RefreshCallbackAdapter, which records the click.
 */
package app.dialogs

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.fragment.app.FragmentActivity
import app.analytics.DialogExtensions
import app.clicks.DateFormats
import app.ui.base.TrackedPopup
import com.afollestad.materialdialogs.MaterialDialog
import org.json.JSONObject

class WeatherAlertDialog(activity: FragmentActivity) : TrackedPopup(activity) {

    override val popupName: String
        get() = "weatherAlert"

    fun showWeatherAlert(alertData: String) {
        val activity = this.activity ?: return

        // A malformed string throws JSONException here, as does getLong when alert_begin or
        // alert_end is missing. Nothing here catches either.
        val json = JSONObject(alertData)
        val headline = if (json.has("headline")) json.getString("headline") else ""
        val description = if (json.has("description")) json.getString("description") else ""
        val instruction = if (json.has("instruction")) json.getString("instruction") else ""
        val startTime = json.getLong("alert_begin")
        val endTime = json.getLong("alert_end")

        val startLabel = activity.getString(2131820770)
        val endLabel = activity.getString(2131820771)
        val descLabel = activity.getString(2131820797)
        val instructionLabel = activity.getString(2131820835)

        val sb = StringBuilder()
        sb.append(startLabel).append(": ")
        // Times arrive in seconds and are scaled to milliseconds, so 90 becomes 90000.
        sb.append(DateFormats.formatDateTime(activity, startTime * 1000))
        sb.append("\n")
        // Recorded here because the end label's span starts at this offset.
        val startTimeEndIndex = sb.toString().length

        sb.append(endLabel).append(": ")
        sb.append(DateFormats.formatDateTime(activity, endTime * 1000))
        sb.append("\n\n")
        val endTimeEndIndex = sb.toString().length

        sb.append(descLabel).append(": ")
        sb.append(description)
        // Without an instruction this stays at the end of the text and is never used for a span.
        var instructionStartIndex = sb.toString().length

        if (!TextUtils.isEmpty(instruction)) {
            sb.append("\n\n")
            instructionStartIndex = sb.toString().length
            sb.append(instructionLabel).append(": ")
            sb.append(instruction)
        }

        val spannableString = SpannableString(sb.toString())
        // Spans cover the label plus its colon but not the space. For a label of length 5 that is
        // offsets 0 to 6.
        var spanStart = startLabel.length + 1

        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spanStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(1.1f), 0, spanStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val endLabelEnd = startTimeEndIndex + endLabel.length + 1
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startTimeEndIndex, endLabelEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(1.1f), startTimeEndIndex, endLabelEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // The description and instruction labels are enlarged by 1.2, the time labels by 1.1.
        spanStart = endTimeEndIndex + descLabel.length + 1
        spannableString.setSpan(StyleSpan(Typeface.BOLD), endTimeEndIndex, spanStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(1.2f), endTimeEndIndex, spanStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        if (!TextUtils.isEmpty(instruction)) {
            spannableString.setSpan(StyleSpan(Typeface.BOLD), instructionStartIndex, instructionStartIndex + instructionLabel.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.2f), instructionStartIndex, instructionStartIndex + instructionLabel.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val title = activity.getString(2131820923) + ": " + headline

        val builder = MaterialDialog.Builder(activity)
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        builder.title(title)
        builder.content(spannableString)
        builder.positiveText(2131820587)
        builder.onPositive(RefreshCallbackAdapter(this))

        // On an inactive activity dialog becomes null, yet showPopup below still runs.
        dialog = if (DialogExtensions.isActivityActive(activity)) builder.show() else null
        showPopup()
    }
}
