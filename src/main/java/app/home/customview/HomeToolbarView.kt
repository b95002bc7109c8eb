/*
 * Inflates its layout into itself once and offers setters over the binding. The time line and the
 * status line take turns: setStatusText and showMessage hide the time and show the status, and
 * hideProgress does the reverse. The spinner stays on while a status shows and goes off only
 * through hideProgress. The click setters wrap the given lambda, so the clicked view is not passed
 * on.
 */
package app.home.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.analytics.ViewUtils
import app.ui.binding.HomeToolbarBinding

/**
 * The toolbar of the home screen: drawer icon, location name with the local time under it (or a
 * status line such as "Detecting location..."), a progress spinner and the current-location icon.
 */
class HomeToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val mContext: Context = context
    /**
     * Inflated with attachToRoot true, so the layout is already a child of this view and needs no
     * addView.
     */
    val toolbarBinding: HomeToolbarBinding = HomeToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLocationName(name: String?) {
        // Null clears the shown name.
        toolbarBinding.tvLocationName.text = name
    }

    /** Shows the spinner; the status line stays as it is. */
    fun showLoading() {
        ViewUtils.show(toolbarBinding.pbLoading)
    }

    /** Hides the spinner and the status line, so the local time shows again. */
    fun hideProgress() {
        ViewUtils.hide(toolbarBinding.pbLoading)
        ViewUtils.hide(toolbarBinding.tvStatus)
        ViewUtils.show(toolbarBinding.dateText)
    }

    /** A status line in place of the local time, with the spinner running. */
    fun setStatusText(text: String) {
        toolbarBinding.tvStatus.text = text
        ViewUtils.show(toolbarBinding.tvStatus)
        ViewUtils.hide(toolbarBinding.dateText)
        // Every status turns the spinner on, and only hideProgress turns it off again.
        showLoading()
    }

    fun showMessage(message: String) {
        // Behaves exactly like setStatusText: a message also replaces the time and starts the
        // spinner.
        setStatusText(message)
    }

    /** View.VISIBLE, INVISIBLE or GONE for the current-location icon. */
    fun setCurrentLocationIconVisible(visibility: Int) {
        // GONE also frees the icon's space, while INVISIBLE keeps it.
        toolbarBinding.ivCurrentLocation.visibility = visibility
    }

    fun setOnCurrentLocationIconClickListener(listener: () -> Unit) {
        // Each call replaces the previous listener, since a view keeps only one click listener.
        toolbarBinding.ivCurrentLocation.setOnClickListener { listener() }
    }

    fun setOnLocationClickListener(listener: () -> Unit) {
        toolbarBinding.llLocation.setOnClickListener { listener() }
    }

    fun setOnNavigationIconClickListener(listener: () -> Unit) {
        toolbarBinding.ivNavigation.setOnClickListener { listener() }
    }
}
