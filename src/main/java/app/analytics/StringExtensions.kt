package app.analytics

import android.text.SpannableString
import android.text.style.UnderlineSpan

/**
 * Extension function to remove ellipsis and dot from a string.
 *
 * @return The modified string without ellipsis and dot.
 */
fun CharSequence.removeEllipsisAndDot(): String {
    val str = this.toString()
    // Every dot is removed, not just trailing ones, e.g. "3.5…" becomes "35".
    return str.replace("…", "").replace(".", "")
}

fun String.toUnderlined(): SpannableString {
    val regex = SpannableString(this)
    return regex.apply {
        // The span covers the whole string.
        setSpan(UnderlineSpan(), 0, regex.length, 0)
    }
}

/**
 * The extensions above for callers that call them as static members.
 */
object StringExtensions {
    @JvmStatic
    fun toUnderlined(text: String) = text.toUnderlined()
}
