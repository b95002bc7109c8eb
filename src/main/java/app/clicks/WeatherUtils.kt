/*
 * Helpers shared across the app for formatting, intents into the main screen, address lookups from
 * the weather data store, theme colors, bitmap drawing and a settings dialog. Apart from
 * getActiveAddress, which narrows getAddressesByIds to one id, the helpers do not call each other.
 * The object also holds two pieces of app-wide mutable state, the last accepted click time and the
 * one loading dialog, which any caller may read and replace.
 */
package app.clicks

import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.dialogs.PreviewClickListener
import app.dialogs.SettingsItemView
import app.prefs.AppPreferences
import app.weather.WeatherManager
import com.afollestad.materialdialogs.MaterialDialog
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weathersdk.models.Address
import androidx.activity.result.ActivityResultLauncher as ActivityLauncher

object WeatherUtils {

    /**
     * elapsedRealtime of the last accepted click. Click listeners all over the app share it, so a
     * tap within 300 ms of the last accepted one is dropped wherever it lands.
     */
    @JvmField
    var lastClickTime = 0L

    /**
     * The loading dialog shown while the more-apps list is fetched; at most one is kept.
     */
    @JvmField
    var dialog: MaterialDialog? = null

    /**
     * "HH:mm" with the 24-hour preference, otherwise "hh:mm"; the AM/PM marker is shown apart.
     */
    @JvmStatic
    fun getTimeFormat(context: Context): String {
        // The preferences singleton is created on first use, so this works even when nothing has
        // set it up yet.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val is24 = AppPreferences.instance!!.getPreferencesHelper(context).is24HourFormat()
        // Both formats use two-digit fields; hh gives 01 to 12.
        return if (is24) "HH:mm" else "hh:mm"
    }

    /**
     * Adds FLAG_IMMUTABLE from API 23, where it exists, to the given PendingIntent flags.
     */
    @JvmStatic
    @JvmOverloads
    fun getPendingIntentFlags(flags: Int = PendingIntent.FLAG_UPDATE_CURRENT): Int {
        // Example: with the default FLAG_UPDATE_CURRENT on API 23 or later, the result is
        // FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE; below API 23 the flags come back unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
    }

    /**
     * Intent that opens the main screen. An id of 0 or below adds no address_id extra, and a null
     * openFrom no extra_open_from.
     */
    @JvmStatic
    @JvmOverloads
    fun createMainIntent(
        context: Context,
        addressId: Long = -1L,
        openFrom: String? = null,
        flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK
    ): Intent {
        val intent = Intent(context, MainActivity::class.java)
        // Replaces the intent's flags rather than adding to them, so combined flags must be passed
        // together.
        intent.flags = flags
        // The default of -1 fails this test, so no address_id extra is sent.
        if (addressId > 0) {
            intent.putExtra("address_id", addressId)
        }
        if (openFrom != null) {
            intent.putExtra("extra_open_from", openFrom)
        }
        return intent
    }

    /**
     * The active addresses whose ids are listed, in the stored priority order; null ids (none
     * picked yet) stand for every active address.
     */
    @JvmStatic
    fun getAddressesByIds(context: Context, ids: List<Long>?): List<Address> {
        val addresses = WeatherManager.getInstance().getDataStore(context).getAddresses(false)
        // The result keeps the store's order, not the order of ids. An id listed twice still
        // yields one address, and an empty list yields nothing, unlike null.
        return if (ids == null) addresses else addresses.filter { it.id in ids }
    }

    /**
     * Null when the address does not exist or is not active.
     */
    @JvmStatic
    fun getActiveAddress(context: Context, addressId: Long): Address? {
        // Reuses the filtered lookup, so an address missing from the store's list gives null.
        return getAddressesByIds(context, listOf(addressId)).firstOrNull()
    }

    /**
     * The theme's secondary text color, gray when the theme has none.
     */
    @JvmStatic
    fun getSecondaryTextColor(context: Context): Int {
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorSecondary))
        // The typed array is recycled in finally, also when getColor throws.
        try {
            return attributes.getColor(0, Color.GRAY)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Cuts the width x height area at (x, y) out of the source and rounds its corners by
     * cornerRadius. The area must lie inside the source, or this throws.
     */
    @JvmStatic
    fun cropRoundedBitmap(source: Bitmap, width: Int, height: Int, cornerRadius: Float, x: Int, y: Int): Bitmap {
        val cropped = Bitmap.createBitmap(source, x, y, width, height)
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The crop becomes a clamped shader, so drawRoundRect fills the output with the cropped
        // pixels at the same positions.
        paint.shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(output).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, paint)
        return output
    }

    /**
     * Replaces digits of other scripts, such as Arabic-Indic ones, with 0-9 so the text parses
     * as a number.
     */
    @JvmStatic
    fun toAsciiDigits(text: String): String {
        val builder = StringBuilder(text.length)
        for (c in text) {
            // getNumericValue gives 0 to 9 for any Unicode decimal digit, and adding it to '0'
            // yields the ASCII digit. Example: an Arabic-Indic three becomes '3'. Other characters
            // are copied as they are.
            builder.append(if (Character.isDigit(c)) ('0' + Character.getNumericValue(c)) else c)
        }
        return builder.toString()
    }

    /**
     * Shows the full-screen notification panel in a dialog and returns it. A tap on the panel
     * runs afterAction and opens the notification preview; cancelling tracks "close" and runs
     * onCancel.
     */
    @JvmStatic
    fun showConfirmDialog(
        activity: FragmentActivity,
        screenName: String,
        startTime: Long,
        resultLauncher: ActivityLauncher<Intent>?,
        afterAction: Runnable?,
        onCancel: Runnable?
    ): Dialog {
        val popup = SettingsItemView(activity, screenName, startTime, resultLauncher)
        val dialog = AlertDialog.Builder(activity).setView(popup.getRootView()).create()
        // The popup receives the dialog before showDialog and showPopup run.
        popup.dialog = dialog
        popup.getRootView().setOnClickListener(PreviewClickListener(popup, dialog, TaskRunnable(afterAction, 0)))
        // Runs when the dialog is cancelled, as by the back key, but not on a plain dismiss.
        dialog.setOnCancelListener {
            popup.trackButtonClick("close")
            onCancel?.run()
        }
        popup.showDialog()
        popup.showPopup()
        return dialog
    }
}
