/*
 * One-argument Kotlin function whose kind selects the behaviour. Kind 0 takes a Boolean and
 * returns Unit. Any other kind maps an Integer id through MapLookupHelper against the FlagIconMap
 * icons.
 */
package app.home.pager;

import app.icons.FlagIconMap;
import app.icons.MapLookupHelper;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import kotlin.Unit;

public final class ValueMapper implements Function1 {
    public final int kind; // 0 = Boolean handler, otherwise Integer mapper

    public ValueMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.kind) {
            case 0: {
                final boolean booleanValue = (Boolean) value;
                return Unit.INSTANCE;
            }
            default: {
                // A null or non-Integer value fails here with NullPointerException or
                // ClassCastException.
                final int id = (Integer) value;
                return MapLookupHelper.lookup((Map) FlagIconMap.icons, id);
            }
        }
    }
}
