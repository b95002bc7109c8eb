/*
 * An abstract FrameLayout chart panel that takes a list of items and a time zone offset. It labels
 * the rain amount with the user's precipitation unit. It then passes the list to the subclass's
 * suspend loadData on a coroutine, or calls showEmpty when the list is empty. Subclasses supply
 * the label, arrow, RecyclerView and BaseChartAdapter, and selection and refresh go through that
 * adapter. The view observes the lifecycle passed to bindData and subscribes to theme changes
 * while attached to a window. checkLoadMore uses the ready and loading flags and a cached height
 * to expand the list once it has been measured.
 */
package app.ui.chart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ContextExtensions
import app.analytics.ViewUtils
import app.theme.ThemeChangeSubscriber
import app.theme.ThemeChangeNotifier
import app.prefs.AppPreferences
import app.ui.chart.BaseChartAdapter
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.R
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses must have rainAmountLabelView ready before bindData and arrowView before
 * onFinishInflate, since both read them.
 */
abstract class DetailWithRainProbabilityView<T, T1, T2>(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), DefaultLifecycleObserver, ThemeChangeSubscriber {

    @JvmField
    protected var dataList: List<T>? = null
    var mEnableShowMoreOnDataLoaded: Boolean = false
    var btMore: View? = null
    @JvmField var animationCallback: ((Boolean, Int) -> Unit)? = null

    @JvmField
    var arrowViewOnClickListener: Runnable? = null
    /**
     * Holds the device's raw UTC offset in milliseconds, without daylight saving, until bindData
     * or the offset setter replaces it.
     */
    private var timeZoneOffset: Int = TimeZone.getDefault().rawOffset
    var cachedHeight = -1
    var ready = true
    var loading = false

    fun bindData(data: List<T>, timeZoneOffset: Int, lifecycle: Lifecycle) {
        dataList = data
        this.timeZoneOffset = timeZoneOffset
        // Creates the shared AppPreferences on first use so the non-null assertion below has an
        // instance to read.
        if (AppPreferences.instance == null) {
            AppPreferences.instance = AppPreferences()
        }
        val preferencesHelper: PreferencesHelper? = AppPreferences.instance!!.preferencesHelper
        // With a helper returning "mm", the label reads as the rain_amount string followed by "
        // (mm)".
        rainAmountLabelView.text =
                "${context.getString(R.string.rain_amount)} (${preferencesHelper?.getPrecipitationUnit()})"

        if (data.isNotEmpty()) {
            // Removing before adding leaves a single registration when bindData is called again
            // with the same lifecycle.
            lifecycle.removeObserver(this)
            lifecycle.addObserver(this)
            // The show-more button is shown on the main thread before loadData starts, so it can
            // appear while loading is still running.
            ContextExtensions.getCoroutineScope(context).launch(ContextExtensions.getBackgroundContext()) {
                withContext(Dispatchers.Main) {
                    if (mEnableShowMoreOnDataLoaded) {
                        btMore?.let { ViewUtils.setVisible(it, true) }
                    }
                }
                loadData(data, timeZoneOffset)
            }
        } else {
            showEmpty()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    final override fun refreshAdapter() {
        adapter.refresh()
    }


    internal var offset: Int
        get() = timeZoneOffset
        set(offset) {
            timeZoneOffset = offset
        }

    fun setEnableShowMoreOnDataLoaded(enable: Boolean) {
        mEnableShowMoreOnDataLoaded = enable
    }

    fun setArrowViewClickListener(arrowViewOnClickListener: Runnable) {
        this.arrowViewOnClickListener = arrowViewOnClickListener
    }

    fun setAnimationCallback(callback: ((Boolean, Int) -> Unit)?) {
        animationCallback = callback
    }

    fun setDisableThemeChangeSubscriber(disable: Boolean) {
        adapter
    }

    fun getCurrentPosition() = adapter.selectedPosition

    var data: List<T>?
        get() = dataList
        set(value) {
            dataList = value
        }

    /**
     * Returns at once while ready is true, which is its initial value, so the method acts only
     * after ready has been cleared. Example: a first call with height 0 returns early, and a later
     * call with height 480 stores cachedHeight 480. If not loading, it sets ready and animates
     * between adapter.collapsedHeight and 480; otherwise animationCallback receives (true, 480).
     */
    open fun checkLoadMore() {
        if (ready) {
            return
        }

        val chartAdapter = adapter
        recyclerView?.let { recycleView ->
            val viewHeight: Int = recycleView.height
            // Only the first positive height is cached, and later heights leave cachedHeight
            // unchanged.
            if (viewHeight > 0 && cachedHeight < 0) {
                cachedHeight = viewHeight
            }
            if (viewHeight <= 0) {
                //view is not rendered completely
                return
            }
            if (!ready && !loading) {
                ready = true
                recyclerView?.let { ViewUtils.animateExpansion(it, ready, chartAdapter.collapsedHeight, cachedHeight) {} }
            } else {
                animationCallback?.invoke(true, cachedHeight)
            }
        }
    }

    /**
     * Ignores indices outside 0 until the adapter's day count, and a null chartData counts as 0
     * days. Example: with 7 days, selection 2 and newPosition 5, selectedPosition becomes 5 and
     * only items 2 and 5 are redrawn.
     */
    fun updateCurrentPosition(newPosition: Int) {
        with(adapter) {
            if (newPosition >= 0 && newPosition < (chartData?.days?.size ?: 0)) {
                val oldPosition = selectedPosition
                if (newPosition != oldPosition) {
                    selectedPosition = newPosition
                    updateItem(oldPosition)
                    updateItem(newPosition)
                }
            }
        }
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        // The Runnable is read at click time, so one set after inflation still takes effect.
        arrowView?.setOnClickListener { arrowViewOnClickListener?.run() }
    }

    abstract fun showEmpty()

    abstract suspend fun loadData(dataList: List<T>, timeZoneOffset: Int)

    abstract val rainAmountLabelView: TextView

    abstract val arrowView: View?

    abstract var adapter: BaseChartAdapter<T, T1, T2, *>

    abstract var recyclerView: RecyclerView?

    abstract fun setLoadingViewVisible(isVisible: Boolean)

    final override fun onCreate(owner: LifecycleOwner) {
    }

    final override fun onResume(owner: LifecycleOwner) {
    }

    final override fun onStart(owner: LifecycleOwner) {
    }

    final override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * Removes this view from the context's lifecycle only when the context is a LifecycleOwner;
     * otherwise nothing is removed.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration and unregistration pair with attach and detach, so the notifier holds this
        // view only while it is attached.
        ThemeChangeNotifier.register(this)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeChangeNotifier.unregister(this)
    }

    final override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * Whether the chart's list is running item animations.
     */
    val isAnimating: Boolean
        get() = recyclerView?.isAnimating == true
}
