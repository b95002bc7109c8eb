/*
 * Builds the single value stored in a, once, when the object is first used. It gathers the
 * elements from p8.a_2 through the l8 helpers, picks the one with the largest c() and keeps what
 * its b returns. Failing to list the elements raises ServiceConfigurationError, and no element or
 * a null result ends in IllegalStateException.
 */
package t8

import java.util.Arrays
import java.util.ServiceConfigurationError

internal object r_2 {
    @JvmField
    public val a: p8.e_2

    init {
        // Makes sure y_2 is initialized before the dispatcher is loaded
        y_2.a
        val fastServiceLoader = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        fastServiceLoader?.toBoolean()

        val iterator: Iterator<q_2> = try {
            Arrays.asList<q_2>(p8.a_2()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        val factories: List<q_2> = l8.g_2.d(l8.a_2(l8.h_2(iterator)))

        // The first factory with the highest priority wins
        val factory = factories.maxByOrNull { it.c() }
        val dispatcher = if (factory != null) {
            try {
                // If b throws, a() is called on the same element before the error is rethrown.
                factory.b(factories)
            } catch (e: Throwable) {
                factory.a()
                throw e
            }
        } else {
            null
        }
        a = dispatcher
            ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
    }
}
