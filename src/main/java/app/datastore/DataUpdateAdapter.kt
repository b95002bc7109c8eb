/*
 * Wraps a value so that the b_2 call c hands its argument to the stored function and returns
 * whatever that function produces.
 */
package app.datastore

import android.content.Context
import j0.a_2
import j0.b_2

class DataUpdateAdapter : b_2 {
    // Holds either a Context or the produceNewData function
    @JvmField
    val source: Any?

    constructor(context: Context?) {
        source = context
    }

    constructor(produceNewData: (a_2) -> Any?) {
        source = produceNewData
    }

    @Suppress("UNCHECKED_CAST")
    override fun c(exception: a_2): Any? = (source as (a_2) -> Any?).invoke(exception)
}
