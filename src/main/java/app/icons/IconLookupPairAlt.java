/*
 * Two-argument lookup: the first Integer picks a map through MapLookupHelper.mapFor, and the
 * second is the key looked up in it.
 */
package app.icons;

import kotlin.jvm.functions.Function2;

public final class IconLookupPairAlt implements Function2 { @Override public final Object invoke(Object first, Object second) { int mapId = (Integer) first; int value = (Integer) second; return MapLookupHelper.lookup(MapLookupHelper.mapFor(mapId), value); } }
