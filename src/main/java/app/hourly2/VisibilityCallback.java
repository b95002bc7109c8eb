/*
 * Takes a Boolean and an Integer. When the Boolean is true and the hourly fragment's recycler view
 * exists, it posts a ScrollTask so the scroll runs later on the UI thread, not inside this call.
 * The Integer is unboxed but not used.
 */
package app.hourly2;

import android.view.View;

import app.tasks.ScrollTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VisibilityCallback implements Function2 {
    public final HourlyFragment fragment;
    public VisibilityCallback(HourlyFragment hourlyFragment){
        this.fragment = hourlyFragment;
    }
    public final Object invoke(Object obj, Object obj2) {
        boolean shouldScroll = ((Boolean) obj).booleanValue();
        ((Integer) obj2).intValue();
        if (shouldScroll) {
            HourlyFragment hourlyFragment = this.fragment;

            View recyclerView = hourlyFragment.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.post(new ScrollTask(hourlyFragment, recyclerView, 0));
            }
        }
        return Unit.INSTANCE;
    }
}
