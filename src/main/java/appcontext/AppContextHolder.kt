package appcontext

import android.content.Context
import java.lang.ref.WeakReference

object AppContextHolder {
    lateinit var baseContextGetter: () -> Context
    var pendingScreen: String = ""

    init {
        // Creates an unused empty weak reference
        WeakReference<Any>(null)
    }

    /**
     * `baseContextGetter` must be assigned first. Any exception from it, including an unassigned
     * lateinit, is replaced by the one `UninitializedPropertyAccessException` returns.
     */
    @JvmStatic
    fun getAppContext(): Context {
        var context: Context = try {
            baseContextGetter.invoke()
        } catch (e: Exception) {
            throw UninitializedPropertyAccessException("Ch\u01b0a init ha\u0300m \u0111\u00ea\u0309 l\u00e2\u0301y application context")
        }
        return context
    }
}
