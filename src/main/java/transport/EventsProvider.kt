/*
 * Adapts one untyped target to three callback interfaces. Each method casts target to the type it
 * needs, so a target of the wrong kind fails with ClassCastException in that method.
 */
package transport

import airquality.detail.AirQualityDetailFragment
import android.content.Context
import chart.ValueSelectedListener
import chartdata.ChartEntry
import highlight.ChartHighlight
import inject.InstanceHolder
import provider.ValueProvider
import tasks.TaskContinuation
import tasks.TaskHandle
import tasks.TaskHelper
import tracking.ScreenEvent

class EventsProvider(val target: Any?) : ValueProvider, ValueSelectedListener, TaskContinuation
{
    constructor(list: List<*>) : this(list as Any?)

    override fun onItemClick(e: ChartEntry, h: ChartHighlight) {
        val screenEvent = ScreenEvent.AIR_QUALITY_SCREEN_CLICK_ITEM_HEALTH_TIPS
        // Requires an AirQualityDetailFragment target; the click is tracked before the entry's
        // date is shown.
        val fragment = target as AirQualityDetailFragment
        fragment.trackButtonClick("clickItemHistory", "")

        fragment.showSelectedDate(e)
    }

    override fun get(): Any {
        // Creates a new EventStoreHelper on each call, using the context held by the
        // InstanceHolder target, a fixed store name and EventStoreHelper.SCHEMA_VERSION.
        return EventStoreHelper(
            (target as InstanceHolder).instance as Context?,
            "com.google.android.datatransport.events",
            EventStoreHelper.SCHEMA_VERSION
        )
    }

    override fun then(task: TaskHandle?): Any {
        // Copies the target list into a new ArrayList, so the task's result does not share the
        // original list.
        val arrayList = ArrayList<Any?>()
        arrayList.addAll(target as List<*>)
        return TaskHelper.fromResult(arrayList)
    }
}
