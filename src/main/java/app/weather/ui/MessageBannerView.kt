/*
 * Builds a banner in code from a title and a close icon. The title is black text showing the given
 * string resource, and the close icon is tinted and pinned to the end edge. The title is placed at
 * the start of the icon, so long text stops before the icon. Taps on the icon go to
 * CloseClickListener with this banner and code 1. onCloseClick is exposed as a property but is not
 * invoked inside this class.
 */
package app.weather.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import app.analytics.TextAppearanceHelper
import app.widgetsettings.CloseClickListener

/**
 * Suppresses the lint warning about missing standard View constructors, since this constructor
 * also needs messageRes.
 */
@SuppressLint("ViewConstructor")
class MessageBannerView(context: Context, @StringRes messageRes: Int) : RelativeLayout(context) {
    var onCloseClick: (() -> Unit)? = null

    init {
        // Converts 24 dp and 14 dp to pixels for the screen density. At density 2.0 these are 48
        // px and 28 px.
        val sidePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
        val topPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt()
        val title = TextView(context).apply {
            setPadding(sidePadding, topPadding, 0, 0)
            // On API 23 and above the helper applies the title appearance. Older versions use the
            // context-taking setTextAppearance with the Material title style.
            if (Build.VERSION.SDK_INT >= 23) {
                TextAppearanceHelper.applyTitleTextAppearance(this)
            } else {
                setTextAppearance(this.context, android.R.style.TextAppearance_Material_Title)
            }
            setText(messageRes)
            // The views need generated ids so RelativeLayout rules can point at them. The title's
            // START_OF rule uses the icon's id.
            id = ViewCompat.generateViewId()
            setTextColor(Color.BLACK)
        }

        val iconClose = ImageView(context).apply {
            id = ViewCompat.generateViewId()
            setImageResource(2131231221)
            // The icon's padding on each side is half the side padding, so 48 px of side padding
            // gives 24 px around the icon.
            val paddingH = (sidePadding / 2f).toInt()
            setPadding(paddingH, paddingH, paddingH, paddingH)
            // The foreground is set only on API 23 and above. Any exception while resolving or
            // loading the drawable is swallowed, and the icon is left without the selectable
            // background.
            if (Build.VERSION.SDK_INT >= 23) try {
                val outValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                this.foreground = ContextCompat.getDrawable(context, outValue.resourceId)
            } catch (ignore: Exception) {
            }
            setColorFilter(-0x333334)
            setOnClickListener(CloseClickListener(this@MessageBannerView, 1))
        }

        addView(iconClose, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END, TRUE)
        })
        // START_OF together with ALIGN_PARENT_START holds the title between the parent's start
        // edge and the icon. The rules are vertically centered in the banner.
        addView(title, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(START_OF, iconClose.getId())
            addRule(CENTER_VERTICAL, TRUE)
            addRule(ALIGN_PARENT_START, TRUE)
        })
    }
}
