/*
 * Declared as a fun interface, so a Kotlin lambda can be passed wherever it is expected.
 */
package app.subscribers

/**
 * Receives the values a subscription emits.
 */
fun interface ValueHandler {
    fun invoke(value: Any?)
}
