/*
 * Unboxes an Integer argument and returns its MapLookupHelper lookup in NightIconMap.icons; a null
 * or non-Integer argument throws.
 */
package app.icons;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class ExtraIconMapper implements Function1 { @Override public final Object invoke(Object arg) { int value = (Integer) arg; return MapLookupHelper.lookup((Map) NightIconMap.icons, value); } }
