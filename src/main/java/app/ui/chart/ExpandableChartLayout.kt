/*
 * Gives chart layouts a shared base. It subscribes to theme changes while attached to a window and
 * redraws its adapter when notified. It wires the arrow to ExpandClickListener kind 0 after
 * inflation and holds the expand state that ExpandClickListener and ChartCallback read and write.
 * Subclasses supply the arrow, adapter and recycler view.
 */
package app.ui.chart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeChangeNotifier
import app.theme.ThemeChangeSubscriber

abstract class ExpandableChartLayout<T1, T2>(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), DefaultLifecycleObserver, ThemeChangeSubscriber {
    abstract val arrowView: View?
    abstract var adapter: BaseChartAdapter<*, T2, *, *>?
    abstract var recyclerView: RecyclerView?
    var expanded = false
    var mEnableShowMoreOnDataLoaded = false
    var btMore: View? = null
    var animationCallback: ((Boolean) -> Unit)? = null
    /**
     * -1 means no height has been recorded yet, and ExpandClickListener fills it with the first
     * positive recycler height.
     */
    var collapsedHeight: Int = -1
    var arrowHidden: Boolean = true

    fun setEnableShowMoreOnDataLoaded(enable: Boolean) {
        mEnableShowMoreOnDataLoaded = enable
    }

    fun setDisableThemeChangeSubscriber(disable: Boolean) {
        adapter
    }

    /**
     * -1 when there is no adapter.
     */
    val currentPosition: Int
        get() = adapter?.selectedPosition ?: -1

    @SuppressLint("NotifyDataSetChanged")
    final override fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeChangeNotifier.register(this)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeChangeNotifier.unregister(this)
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        // arrowView must already be available by the end of inflation, or no click handler is
        // attached.
        arrowView?.setOnClickListener(ExpandClickListener(this, 0))
    }

    final override fun onCreate(owner: LifecycleOwner) {

    }

    final override fun onStart(owner: LifecycleOwner) {

    }

    final override fun onResume(owner: LifecycleOwner) {

    }

    final override fun onPause(owner: LifecycleOwner) {

    }

    final override fun onStop(owner: LifecycleOwner) {

    }

    /**
     * The other lifecycle callbacks do nothing. On destroy, the layout detaches itself from the
     * context's lifecycle when that context is a LifecycleOwner.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }
}
