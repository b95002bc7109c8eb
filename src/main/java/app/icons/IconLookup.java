package app.icons;

import lookup.LookupHolder;

import java.util.Map;

public final class IconLookup implements f8.l_2 {
    // Selects which of the merged function bodies runs
    public final int index;

    public IconLookup(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            // Index 0 maps an Integer icon code through IconSetFive.
            case 0:
                int iconCode = ((Integer) obj).intValue();
                LookupHolder holder = MapLookupHelper.INSTANCE;
                return MapLookupHelper.lookup((Map) IconSetFive.icons, iconCode);
            // Any other index returns the element only when it is an o8.f0_2, otherwise null.
            default:
                W7.h_2.a_2 element = (W7.h_2.a_2) obj;
                if (element instanceof o8.f0_2) {
                    return (o8.f0_2) element;
                }
                return null;
        }
    }
}
