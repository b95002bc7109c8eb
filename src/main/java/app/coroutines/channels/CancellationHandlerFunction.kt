/*
 * Adapts a bound function reference to the channel's onCancellationImplDoNotCall into a
 * three-argument callable. When it is invoked, the element and context are forwarded to the owning
 * channel's onUndeliveredElement handler through ParamEncoder.
 */
package app.coroutines.channels

import app.datastore.ParamEncoder
import app.evriren.ThreeArgFunction
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.FunctionReferenceImpl

class CancellationHandlerFunction(channel: BufferedChannel<*>) : FunctionReferenceImpl(
    3,
    channel,
    BufferedChannel::class.java,
    "onCancellationImplDoNotCall",
    "onCancellationImplDoNotCall(Ljava/lang/Throwable;Ljava/lang/Object;Lkotlin/coroutines/CoroutineContext;)V",
    0
), ThreeArgFunction {

    /**
     * The receiver is the BufferedChannel given to the constructor. The handler is read at call
     * time, so a channel with no onUndeliveredElement makes the !! throw a NullPointerException.
     */
    override operator fun invoke(cause: Any?, element: Any?, coroutineContext: Any?): Any? {
        cause as Throwable?
        val context = coroutineContext as CoroutineContext?
        val onUndeliveredElement = (receiver as BufferedChannel<*>).onUndeliveredElement
        ParamEncoder.invokeOnUndelivered(onUndeliveredElement!!, element, context)
        return Unit
    }
}
