/*
 * Builds a header row with a title and one action, either a text button or a close icon, inside a
 * FrameLayout. The constructor inflates the layout and resolves its three children into a binding,
 * and it fails at once if any child is absent. setActionText must run before
 * setActionButtonClickListener, because the style stored there decides which of the two views
 * receives the listener. Until setActionText runs, the style is TEXT_NORMAL and the listener goes
 * to the text button.
 */
package app.home.customview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.analytics.ViewUtils
import app.analytics.toUnderlined
import app.ui.binding.HeaderViewBinding
import com.obralix.weather.R

@SuppressLint("ViewConstructor")
class HeaderView(context: Context) : FrameLayout(context) {
    /**
     * Holds the last style passed to setActionText; setActionButtonClickListener reads it later to
     * pick the target view.
     */
    private var actionStyle: HeaderActionStyle = HeaderActionStyle.TEXT_NORMAL
    private val binding: HeaderViewBinding

    init {
        // The layout is inflated without attaching, so the returned view is the layout root
        // itself, which the binding casts to LinearLayout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.header_view, this, false)
        addView(rootView)
        binding = run {
            // Id of the child view that could not be found, reported in the error below
            var missingId = R.id.bt_close_content
            val btCloseContent = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.bt_close_content)
            if (btCloseContent != null) {
                missingId = R.id.bt_header_action
                val btHeaderAction = ViewBindings.findChildViewById<TextView>(rootView, R.id.bt_header_action)
                if (btHeaderAction != null) {
                    missingId = R.id.tv_title
                    val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_title)
                    if (title != null) {
                        return@run HeaderViewBinding(rootView as LinearLayout, btCloseContent, btHeaderAction, title)
                    }
                }
            }
            // This line is reached whenever a lookup returns null; missingId then holds the id of
            // the first view not found, so the message names that view.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }
    }

    fun setHeaderTitle(@StringRes resTitle: Int) {
        binding.title.text = context.getString(resTitle)
    }

    fun setActionText(@StringRes resId: Int, headerActionStyle: HeaderActionStyle) {
        actionStyle = headerActionStyle
        // The close style hides the text button and shows the icon. resId is never resolved on
        // this path, so callers may pass a placeholder such as -1.
        if (actionStyle == HeaderActionStyle.CLOSE_BUTTON) {
            ViewUtils.hide(binding.btHeaderAction)
            ViewUtils.show(binding.btCloseContent)
        } else {
            val text = context.getString(resId)
            when (actionStyle) {
                HeaderActionStyle.TEXT_NORMAL, HeaderActionStyle.CLOSE_BUTTON -> binding.btHeaderAction.text = text
                HeaderActionStyle.TEXT_UNDERLINE -> binding.btHeaderAction.text = text.toUnderlined()
                HeaderActionStyle.TEXT_WITH_ARROW_RIGHT -> {
                    binding.btHeaderAction.text = text
                    // Relative bounds put the arrow at the end edge, so it follows right-to-left
                    // layouts; the zeros leave the other three sides empty.
                    binding.btHeaderAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_right_32,
                        0,
                    )
                }

                HeaderActionStyle.TEXT_WITH_ARROW_RIGHT_UNDERLINE -> {
                    binding.btHeaderAction.text = text.toUnderlined()
                    binding.btHeaderAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_right_32,
                        0,
                    )
                }
            }
        }
    }

    fun setActionButtonClickListener(listener: OnClickListener) {
        when (actionStyle) {
            HeaderActionStyle.CLOSE_BUTTON -> binding.btCloseContent.setOnClickListener(listener)
            else                           -> binding.btHeaderAction.setOnClickListener(listener)
        }
    }

    /**
     * Only the text button is toggled; the close icon keeps whatever visibility setActionText gave
     * it.
     */
    fun setActionButtonVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.btHeaderAction, visible)
    }
}
