/*
 * Base class for home sections: a RelativeLayout that stacks a header above a content view. Its
 * init block gets both views through the abstract getters while the superclass is still being
 * built, so subclasses create them lazily in those getters and cache them in
 * mCustomLayoutHeaderView and mContentView. It then calls onInit and setupActionButton, in that
 * order. The fixed IDs let subclasses place extra views relative to the content.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.analytics.ViewUtils
import app.events.MoreEventType
import app.home.customize.HomeLayoutStore
import app.home.customize.MoreButtonHolder
import com.obralix.weather.R

/**
 * @param T is contentView
 */
abstract class CustomLayoutView<T : ViewGroup>
constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

    /**
     * Caches filled by the subclass getters; they are null until the first call, which happens
     * during init.
     */
    var mCustomLayoutHeaderView: HeaderView? = null
    var mContentView: T? = null
    val customDataHelper: HomeLayoutStore

    init {
        customDataHelper = HomeLayoutStore(context)

        setBackground(ContextCompat.getDrawable(context, R.drawable.layout_view_background))

        var itemView: View = getHeaderView()
        itemView.id = ID_HEADER_VIEW
        itemView.setLayoutParams(getDefaultHeaderLayoutParam())
        addView(itemView)

        itemView = getContentView()
        itemView.id = ID_CONTENT_VIEW
        val contentLayoutParams = defaultLayoutParam
        // Converts the subclass's gap, given in dp, to pixels; the default of 4 dp becomes 8 px at
        // a density of 2.0.
        contentLayoutParams.topMargin = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                getPaddingBetweenTitleAndContent().toFloat(),
                context.resources.displayMetrics
            ).toInt()
        contentLayoutParams.addRule(BELOW, ID_HEADER_VIEW)
        addView(itemView, contentLayoutParams)
        // Runs after both views are added, so onInit can place views BELOW ID_CONTENT_VIEW.
        onInit()
        setupActionButton()
    }

    /**
     * Callback for a section to set up its header action once the view is built; the default
     * leaves the action to setActionButtonClickListener.
     */
    open fun setupActionButton() {
    }

    /**
     * Callback when view is initialized
     */
    open fun onInit() {

    }

    open fun getPaddingBetweenTitleAndContent(): Int {
        return 4
    }

    abstract fun getHeaderView(): HeaderView
    abstract fun getContentView(): T
    open val moreEventType: MoreEventType?
        get() = null

    /**
     * Builds new params on every read, so callers can change them without affecting other views.
     */
    val defaultLayoutParam: LayoutParams
        get() {
            return LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        }

    private fun getDefaultHeaderLayoutParam(): LayoutParams {
        return LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Non-null only when the content view implements MoreButtonHolder.
     */
    val moreButton: View?
        get() {
            val contentView = getContentView()
            return if (contentView is MoreButtonHolder<*>) {
                (contentView as MoreButtonHolder<*>).getMoreButton()
            } else {
                null
            }
        }

    open fun setActionButtonClickListener(clickListener: OnClickListener) {
        val headerView = getHeaderView()
        headerView.setActionButtonClickListener(clickListener)

        val moreButton = moreButton
        if (moreButton != null) {
            ViewUtils.setVisible(moreButton, true)
            // Wraps the listener in a TrackingClickListener that also receives this section, so
            // the more button goes through that wrapper while the header's action gets the
            // listener directly.
            moreButton.setOnClickListener(
                TrackingClickListener(
                    this,
                    clickListener
                )
            )
        }
    }

    companion object {
        /**
         * Fixed view IDs assigned to the header and content, used by the BELOW layout rules.
         */
        private const val ID_HEADER_VIEW = 1002
        const val ID_CONTENT_VIEW = 1003
    }
}
