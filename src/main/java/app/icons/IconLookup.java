package app.icons;


import java.util.Map;

public final class IconLookup implements kotlin.jvm.functions.Function1 {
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
                return MapLookupHelper.lookup((Map) IconSetFive.icons, iconCode);
            // Any other index returns the element only when it is an ExecutorCoroutineDispatcher, otherwise null.
            default:
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj;
                if (element instanceof kotlinx.coroutines.ExecutorCoroutineDispatcher) {
                    return (kotlinx.coroutines.ExecutorCoroutineDispatcher) element;
                }
                return null;
        }
    }
}
