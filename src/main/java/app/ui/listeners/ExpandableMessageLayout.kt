/*
 * A LinearLayout that owns one warning item's inflated binding and shows or hides that item's
 * detail views, swapping the header arrow to match. Both lateinit fields must be assigned before
 * setExpand runs, or it throws.
 */
package app.ui.listeners

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ExpandableMessageBinding
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import app.analytics.ViewUtils

class ExpandableMessageLayout(
    context: Context,
) : LinearLayout(context) {

    lateinit var mBinding: ExpandableMessageBinding

    lateinit var mContext: MainActivity

    /**
     * Holds the last state passed to setExpand; setting it directly changes no view.
     */
    @JvmField var expanded = false
    fun setExpand(expanded: Boolean) {
        this.expanded = expanded

        if (expanded) {
            ViewUtils.show(mBinding.viewDivider)
            ViewUtils.show(mBinding.tvTextPreview)
            ViewUtils.show(mBinding.btMore)
            ViewUtils.show(mBinding.viewChart)
            val image = ContextCompat.getDrawable(mContext, R.drawable.arrow_up)
            mBinding.icon.setImageDrawable(image)
        } else {
            ViewUtils.hide(mBinding.viewDivider)
            ViewUtils.hide(mBinding.tvTextPreview)
            ViewUtils.hide(mBinding.viewChart)
            // Collapsing always hides the original-message block, but expanding never shows it, so
            // it stays hidden until other code reveals it.
            ViewUtils.hide(mBinding.layoutOriginMsg)
            ViewUtils.hide(mBinding.btMore)
            val image = ContextCompat.getDrawable(mContext, R.drawable.arrow_down)
            mBinding.icon.setImageDrawable(image)
        }
    }

}
