/*
 * Supplies a shared two-argument function, INSTANCE, that builds the next ChannelSegment in a
 * chain. The new segment takes the given numeric id, links back to the previous segment, inherits
 * that segment's channel and starts with a pointer count of 0.
 */
package app.coroutines.channels

import app.evriren.TwoArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

class CreateSegmentFunction(
    arity: Int,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), TwoArgFunction {

    public override fun invoke(id: Any?, prev: Any?): Any? {
        // The id can arrive as any boxed Number and is widened to Long. A null prev, or a prev
        // without a channel, throws.
        val longValue = (id as Number).toLong()
        prev as ChannelSegment<Any?>
        return ChannelSegment(longValue, prev, prev.channel!!, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = CreateSegmentFunction(
            2,
            ChannelStates::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1
        )
    }
}
