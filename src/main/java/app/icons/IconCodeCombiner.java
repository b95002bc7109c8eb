/*
 * A two-argument function: MapLookupHelper.resolve turns the first Integer into a map, and the
 * second Integer is looked up there.
 */
package app.icons;

import kotlin.jvm.functions.Function2;

public final class IconCodeCombiner implements Function2 {

    @Override
    public final Object invoke(Object first, Object second) {
        int setId = ((Integer) first).intValue();
        int iconCode = ((Integer) second).intValue();
        return MapLookupHelper.lookup(MapLookupHelper.resolve(setId), iconCode);
    }
}
