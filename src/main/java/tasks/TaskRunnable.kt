/*
 * A Runnable that performs one of two deferred actions chosen by kind. It either delivers a
 * provided value to a ProviderHolder's callback or, for any other kind, removes argument from two
 * of target's members. target and argument are cast to the types each branch expects, so a
 * mismatch throws ClassCastException.
 */
package tasks

import androidx.fragment.app.e0_2
import providers.ProvidedValue

class TaskRunnable(val kind:Int,val target:Any,val argument: Any?):Runnable{
    companion object {
        const val TYPE_PROVIDED=0
    }

    override fun run() {
        when(kind){
            TYPE_PROVIDED->{
                val target=target as ProviderHolder
                val value=argument as ProvidedValue
                // A second delivery fails here with IllegalStateException, because value is no
                // longer UNSET.
                check(target.value===ProviderHolder.UNSET){
                    "provide() can be called only once."
                }
                // The holder's lock swaps the callback out and the value in together, and the
                // callback is invoked outside the lock; a null callback makes the !! below throw.
                val callback=synchronized(target){
                    target.callback.also {
                        target.callback=null
                        target.value=value
                    }
                }
                callback!!.onProvided(value)
            }
            else->{
                val controller=target as e0_2
                val op=argument as e0_2.a_2
                controller.b.remove(op)
                controller.c.remove(op)
            }
        }
    }

}
