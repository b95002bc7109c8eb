package app.icons;

public final class IconCodeCombiner implements f8.p_2 {

    @Override
    public final Object invoke(Object first, Object second) {
        // Both arguments must be Integers: the set id, then the icon code.
        int setId = ((Integer) first).intValue();
        int iconCode = ((Integer) second).intValue();
        return MapLookupHelper.lookup(MapLookupHelper.resolve(setId), iconCode);
    }
}
