/*
 * Kotlin one-argument callback that ignores its argument, asks the page fragment to add its
 * sub-views, and returns Unit.
 */
package app.home.pager;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BooleanResultHandler implements Function1 {
    public final WeatherPageFragment fragment;

    public BooleanResultHandler(final WeatherPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object value) {
        this.fragment.addSubViews();
        return Unit.INSTANCE;
    }
}
