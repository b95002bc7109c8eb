/*
 * Serves chart columns the icons for a resource id, loading each one only once.
 */
package chart

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.content.ContextCompat

/**
 * Weather icons loaded once per resource and shared by the chart columns that show them.
 */
object DrawableCache {
    /**
     * Keeps the shared ConstantState rather than drawables, keyed by resource id, for as long as
     * the process lives.
     */
    private val cache = SparseArray<Drawable.ConstantState>()

    fun get(context: Context, resId: Int): Drawable? {
        val state = cache.get(resId)
        if (state != null) {
            // A new drawable from the cached state, mutated so a tint or alpha set on one column
            // does not spread to the others.
            return state.newDrawable(context.resources).mutate()
        }
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        // Drawables without a constant state are never cached and are loaded again on every call.
        drawable.constantState?.let { cache.put(resId, it) }
        return drawable
    }
}
