/*
 * Small standalone helpers. They add a suppressed throwable, decide whether a once-per-day flag
 * may fire by comparing today's date with a stored preference, build a suffixed key, and map
 * primitive classes to their boxed types.
 */
package app.futures

import android.content.Context
import org.joda.time.format.DateTimeFormat
import app.toasts.AppLogger
import app.toasts.PrefsHelper
import java.util.Locale

/**
 * A throwable is never added to itself.
 */
fun Throwable.addSuppressedIfDifferent(exception: Throwable) {
    if (this !== exception) {
        addSuppressed(exception)
    }
}

fun shouldPushDailyFlag(context: Context?, flag: String?): Boolean {
    val df = DateTimeFormat.forPattern("dd/MM/yyyy")
    df.withLocale(Locale.ENGLISH)
    val flagToday = df.print(System.currentTimeMillis())
    // The stored value is compared as dd/MM/yyyy text. A missing value is null and always differs
    // from today, so the first check returns true. This function never saves today's date, so the
    // result stays true until the flag is written elsewhere.
    val flagStored = PrefsHelper.getSharedPrefs(context).getString(flag, null)
    AppLogger.debug("$flag\n---\nflagToday: $flagToday\nflagStored: $flagStored\n---can push: ${flagStored != flagToday}")
    return (flagStored != flagToday)
}

/**
 * Id 42 with key "city" gives "city_42", and a null key gives "null_42".
 */
fun suffixedKey(currentId: Long, defaultKey: String?): String = "${defaultKey}_$currentId"

fun wrapPrimitiveClass(clazz: Class<*>?): Class<*>? {
    return when {
        clazz == Int::class.javaPrimitiveType -> Int::class.javaObjectType
        clazz == Float::class.javaPrimitiveType -> Float::class.javaObjectType
        clazz == Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
        clazz == Double::class.javaPrimitiveType -> Double::class.javaObjectType
        clazz == Long::class.javaPrimitiveType -> Long::class.javaObjectType
        clazz == Char::class.javaPrimitiveType -> Char::class.javaObjectType
        clazz == Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
        clazz == Short::class.javaPrimitiveType -> Short::class.javaObjectType
        // void maps to Void, while non-primitive classes and null are returned unchanged.
        clazz == Void.TYPE -> Void::class.java
        else -> clazz
    }
}
