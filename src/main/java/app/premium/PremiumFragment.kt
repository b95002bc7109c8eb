/*
 * Builds the premium screen in code rather than from a layout: a centred vertical column with 24dp
 * padding, a 20sp title and a message below it.
 */
package app.premium

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseScreenFragment
import com.obralix.weather.R

/**
 * The premium screen the drawer menu opens. The app holds no purchase, so it only tells that
 * premium can't be bought here.
 */
class PremiumFragment : BaseScreenFragment() {

    override fun getScreenName(): String = "premium"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 24dp to pixels; at a display density of 2.0 that is 48 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setPadding(padding, padding, padding, padding)
        // An opaque white background, so nothing behind the fragment shows through.
        root.setBackgroundColor(0xFFFFFFFF.toInt())
        // Clickable, so taps land on this screen instead of passing to views beneath it.
        root.isClickable = true
        val title = TextView(context)
        title.setText(R.string.menu_upgrade_premium)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        root.addView(title)
        val message = TextView(context)
        message.setText(R.string.msg_premium_not_available)
        root.addView(message)
        return root
    }
}
