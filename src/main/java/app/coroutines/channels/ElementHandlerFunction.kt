/*
 * Adapts a bound function reference on a BufferedChannel into a three-argument callable. The
 * callable unwraps a ChannelResult and passes its element, with the coroutine context, to the
 * channel's onUndeliveredElement through ParamEncoder.
 */
package app.coroutines.channels

import app.datastore.ParamEncoder
import app.evriren.ThreeArgFunction
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.FunctionReferenceImpl

class ElementHandlerFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), ThreeArgFunction {

    public override fun invoke(cause: Any?, element: Any?, coroutineContext: Any?): Any? {
        cause as Throwable?
        var value = (element as ChannelResult<*>).value
        val context = coroutineContext as CoroutineContext?
        val onUndeliveredElement = (receiver as BufferedChannel<*>).onUndeliveredElement
        // a failed result carries no element
        if (value is ChannelResult.Failed) {
            value = null
        }
        // The handler is read from the receiver channel at call time and must be set, or the !!
        // throws.
        ParamEncoder.invokeOnUndelivered(onUndeliveredElement!!, value!!, context)
        return Unit
    }
}
