package com.obralix.weather.ui.home.sub_view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.welcome.DialogClickListener
import com.obralix.weather.R

/**
 * One tile of the home details grid: an icon with its label, the current value and an info button.
 * A tap on the tile goes to the item listener (the chart popup), a tap on the info button to the
 * detail listener (the explanation). The label, icon and explanation come from the layout; the tag
 * names the tile's chart type.
 */
class ItemHomeDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Drawable of the tile; -1 when the layout gives none, and such a tile opens no popup. */
    var icon: Int = -1
    var subTitle: String = ""
    var summary: String = ""

    private val ivIcon = AppCompatImageView(context)
    private val tvSubTitle = TextView(context)
    private val tvTitle = TextView(context)
    private val btInfo = AppCompatImageView(context)

    init {
        orientation = VERTICAL
        val padding = dp(12f)
        setPadding(padding, padding, padding, padding)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ItemHomeDetailView)
        icon = a.getResourceId(R.styleable.ItemHomeDetailView_detailIcon, -1)
        subTitle = a.getString(R.styleable.ItemHomeDetailView_detailTitle) ?: ""
        summary = a.getString(R.styleable.ItemHomeDetailView_detailSummary) ?: ""
        a.recycle()

        val header = LinearLayout(context)
        header.orientation = HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        if (icon > -1) ivIcon.setImageResource(icon)
        header.addView(ivIcon, LayoutParams(dp(20f), dp(20f)))
        tvSubTitle.text = subTitle
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tvSubTitle.maxLines = 1
        val subTitleParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        subTitleParams.marginStart = dp(6f)
        header.addView(tvSubTitle, subTitleParams)
        btInfo.setImageResource(android.R.drawable.ic_menu_info_details)
        header.addView(btInfo, LayoutParams(dp(20f), dp(20f)))
        addView(header, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        tvTitle.text = "--"
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tvTitle.setTypeface(tvTitle.typeface, Typeface.BOLD)
        val titleParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        titleParams.topMargin = dp(6f)
        addView(tvTitle, titleParams)
        isClickable = true
    }

    /** The tile's value, already formatted in the user's unit. */
    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun getTitle(): String = tvTitle.text.toString()

    /** The item listener; DialogClickListener (LIST_ITEM_CLICK) calls it, at most once in 300 ms. */
    var listener: ((ItemHomeDetailView) -> Any?)? = null

    fun setOnItemClick(listener: (ItemHomeDetailView) -> Any?) {
        this.listener = listener
        setOnClickListener(DialogClickListener(this, 4))
    }

    fun setOnDetailClick(listener: (ItemHomeDetailView) -> Any?) {
        btInfo.setOnClickListener { listener(this) }
    }

    /** Blinks the tile twice so the eye finds it after a notification or warning opened it. */
    fun highlight() {
        val animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f, 1f, 0.3f, 1f)
        animator.duration = 1200L
        animator.start()
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
