/*
 * Casts the argument to Integer and returns MapLookupHelper's lookup of that icon code in
 * IconSetSix's map.
 */
package app.icons;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class SnowIconLookup implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        int iconCode = ((Integer) obj).intValue();
        return MapLookupHelper.lookup((Map) IconSetSix.icons, iconCode);
    }
}
