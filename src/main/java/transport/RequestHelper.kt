/*
 * Adapts one untyped target to a value provider, a client call and an object factory. The
 * interface used decides what target must hold: a LinkedHashMap, a Type or an InstanceHolder. A
 * mismatch fails with ClassCastException.
 */
package transport

import android.content.Context
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import construct.ObjectFactory
import inject.InstanceHolder
import json.JsonTypeException
import logging.LoggingApi
import logging.LoggingClient
import logging.LoggingService
import provider.ValueProvider
import tasks.TaskCompletionHandle
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.LinkedHashMap

class RequestHelper(val target: Any?) : ValueProvider, p_2, ObjectFactory
{
    // The no-argument form holds an empty map for getValue.
    constructor() : this(LinkedHashMap<Any?, Any?>() as Any?)

    fun getValue(key: String): Any?
    {
        // Returns null for an absent key.
        return (target as LinkedHashMap<*, *>)[key]
    }

    override fun accept(client: Any?, completion: Any?)
    {
        // Target is passed to zac.zac together with the service's zaa() result, then zad is called
        // with 1; the task is completed with null only if those calls do not throw.
        val gmsClient: com.google.android.gms.common.internal.b_2 = client as LoggingClient
        val taskCompletion = completion as TaskCompletionHandle
        val api: com.google.android.gms.common.api.a_2 = LoggingApi.API
        val service: zaa = gmsClient.getService() as LoggingService
        val parcel = service.zaa()
        zac.zac(parcel, target as com.google.android.gms.common.internal.r_2)
        service.zad(1, parcel)
        taskCompletion.setResult(null)
    }

    override fun construct(): Any
    {
        val type = target as Type
        // E.g. EnumMap<Color, String> yields Color and an empty EnumMap keyed by it; a raw type,
        // or a wildcard or type variable as the first argument, throws JsonTypeException.
        if (type !is ParameterizedType)
        {
            throw JsonTypeException("Invalid EnumMap type: $type")
        }
        val argument = type.actualTypeArguments[0]
        if (argument !is Class<*>)
        {
            throw JsonTypeException("Invalid EnumMap type: $type")
        }
        // the enum type is only known at runtime
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any?>(argument as Class<Nothing>)
    }

    override fun get(): Any
    {
        // A null package name becomes a NullPointerException with this fixed message instead of a
        // null return.
        val packageName = ((target as InstanceHolder).instance as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }
}
