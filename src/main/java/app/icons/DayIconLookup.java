package app.icons;

import lookup.LookupHolder;

import java.util.Map;

public final class DayIconLookup implements f8.l_2 {

    @Override
    public final Object invoke(Object obj) {
        // Expects an Integer icon code, resolved against IconSetFour.
        int iconCode = ((Integer) obj).intValue();
        LookupHolder holder = MapLookupHelper.INSTANCE;
        return MapLookupHelper.lookup((Map) IconSetFour.icons, iconCode);
    }
}
