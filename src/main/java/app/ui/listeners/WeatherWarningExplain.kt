/*
 * An immutable description of one warning-level row: the range text plus the string, color and
 * drawable resource ids that WarningExplainAdapter resolves when binding.
 */
package app.ui.listeners

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class WeatherWarningExplain(
    val rangValueString: String,
    @StringRes
    val nameRes: Int,
    @StringRes
    val descriptionRes: Int,
    @ColorRes val backgroundColor: Int,
    @DrawableRes val iconRes: Int
) {
    // 按 name、description、rangValueString、backgroundColor、iconRes 的顺序计算
    override fun hashCode(): Int =
        (((nameRes * 31 + descriptionRes) * 31 + rangValueString.hashCode()) * 31 + backgroundColor) * 31 + iconRes

    override fun toString(): String =
        "WeatherWarningExplain(name=" + nameRes + ", description=" + descriptionRes +
            ", rangValueString=" + rangValueString + ", backgroundColor=" + backgroundColor +
            ", iconRes=" + iconRes + ")"
}
