package app.clicks

/**
 * Receives a yes/no answer.
 */
fun interface BooleanCallback {
    fun invoke(value: Boolean)
}
