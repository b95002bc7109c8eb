/*
 * Wraps an inflated layout inside a FrameLayout and gives callers its more button through
 * MoreButtonHolder. The constructor inflates the layout and attaches it as the only child. It then
 * resolves the required child views into a MoreButtonBinding, so binding is ready as soon as the
 * object exists. getMoreButton only reads from that binding. A missing child view makes
 * construction fail with a NullPointerException that names the resource.
 */
package app.home.airquality

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.home.customize.MoreButtonHolder
import app.ui.binding.MoreButtonBinding
import com.obralix.weather.ui.custom.sunmoon.ssv.SunriseSunsetView
import com.obralix.weather.ui.view.CommonMoreButtonView

class MoreButtonLayout(context: Context) : FrameLayout(context, null), MoreButtonHolder<CommonMoreButtonView> {
    val hostContext: Context = context
    val binding: MoreButtonBinding

    init {
        // Inflated with attachToRoot false and added by hand below, so root is the layout's own
        // top view, which bindViews later casts to LinearLayout.
        val root = LayoutInflater.from(context).inflate(2131492956, this, false)
        addView(root)
        binding = bindViews(root)
    }

    override fun getMoreButton(): CommonMoreButtonView = binding.moreButton

    // Looks up every required child view; the id of the first missing one is reported.
    private fun bindViews(root: View): MoreButtonBinding {
        // missingId is moved forward before each lookup, so when a lookup returns null the throw
        // below names exactly that view; if only the image icon lookup fails, the reported id is
        // the one searched at that step.
        var missingId = 2131296399
        val moreButton = ViewBindings.findChildViewById<CommonMoreButtonView>(root, 2131296399)
        if (moreButton != null) {
            missingId = 2131296711
            val imageIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131296711)
            if (imageIcon != null) {
                missingId = 2131296836
                if (ViewBindings.findChildViewById<AppCompatTextView>(root, 2131296836) != null) {
                    missingId = 2131297401
                    val textTitle = ViewBindings.findChildViewById<TextView>(root, 2131297401)
                    if (textTitle != null) {
                        missingId = 2131297529
                        val sunriseSunsetView = ViewBindings.findChildViewById<SunriseSunsetView>(root, 2131297529)
                        if (sunriseSunsetView != null) {
                            return MoreButtonBinding(
                                root as LinearLayout,
                                moreButton,
                                imageIcon,
                                textTitle,
                                sunriseSunsetView
                            )
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
