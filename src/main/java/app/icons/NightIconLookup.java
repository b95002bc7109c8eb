/*
 * Unboxes the argument as an Integer icon code and looks it up in GaugeIconMap's table through
 * MapLookupHelper.
 */
package app.icons;

import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class NightIconLookup implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        int iconCode = ((Integer) obj).intValue();
        return MapLookupHelper.lookup((Map) GaugeIconMap.icons, iconCode);
    }
}
