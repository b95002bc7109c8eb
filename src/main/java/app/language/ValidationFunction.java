/*
 * Kotlin one-argument function chosen by kind: kind 0 tests a string for being non-empty, and any
 * other kind looks up an int in the card icon map.
 */
package app.language;

import android.text.TextUtils;

import app.icons.CardIconMap;
import app.icons.MapLookupHelper;
import kotlin.jvm.functions.Function1;

import java.util.Map;

public final class ValidationFunction implements Function1
{
    public final int kind;

    public ValidationFunction(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object t1)
    {
        switch (kind)
        {
            case 0: {
                String obj = (String) t1;
                return !TextUtils.isEmpty(obj);
            }
            default: {
                // The cast unboxes an Integer, so a null argument throws NullPointerException.
                int drawable = (int) t1;
                return MapLookupHelper.lookup((Map) CardIconMap.icons, drawable);
            }
        }
    }
}
