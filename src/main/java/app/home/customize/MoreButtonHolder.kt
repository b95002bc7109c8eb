/*
 * Typed by the button's view class, so callers get that view without a cast.
 */
package app.home.customize

import android.view.View

/**
 * A section content that carries its own "more" button; CustomLayoutView wires the header's action
 * listener to it.
 */
interface MoreButtonHolder<T : View> {
    fun getMoreButton(): T
}
