/*
 * Builds a horizontal title row in code: the title takes all spare width and a fixed close icon
 * sits at the end. The close listener lives in a property whose setter hands it straight to the
 * icon, so it can be set or replaced any time after construction.
 */
package app.ui.widgets

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.obralix.weather.R

/**
 * Custom title of the app's alert dialogs: the title text and a close button, which runs
 * [closeClickListener].
 */
class CountryDialogTitleWithIcon(context: Context, @StringRes titleRes: Int) : LinearLayout(context) {

    val titleView = TextView(context)
    val closeView = ImageView(context)

    var closeClickListener: View.OnClickListener? = null
        set(value) {
            // Assigning null also removes the icon's listener, because the value is passed on as
            // it is.
            field = value
            closeView.setOnClickListener(value)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp converted to pixels for this screen's density, e.g. 32 px at density 2.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        // No bottom padding, so the dialog's content starts right under the title.
        setPadding(padding, padding, padding, 0)
        titleView.setText(titleRes)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // Width 0 with weight 1 gives the title the width the icon leaves, so the icon keeps its
        // place at the end however long the title is.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        closeView.setImageResource(R.drawable.ic_close)
        // Screen readers read this, since the icon has no text of its own.
        closeView.contentDescription = context.getString(R.string.action_close)
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
