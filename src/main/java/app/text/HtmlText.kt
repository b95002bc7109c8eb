package app.text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The string read as HTML (bold and colour tags of the notification labels).
 */
fun String.tohtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
