package app.tasks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;

import app.home.pager.WeatherPageFragment;

import com.obralix.weathersdk.models.weather.Hourly;

// kind 0: once the timeline list is idle, selects a visible item and remembers its position;
// other kinds: shows the given hourly data on the weather page.
public final class ScrollTask implements Runnable {
    public final int kind;
    public final BaseFragment target;
    public final Object argument;

    public ScrollTask(BaseFragment target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        BaseFragment target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0: {
                TimelineFragment fragment = (TimelineFragment) target;
                // Nothing happens while fragment.I is set.
                if (!fragment.isRemoving()) {
                    RecyclerView view = (RecyclerView) argument;
                    // Acts only when the list is idle (scroll state 0), so no item is selected
                    // while scrolling.
                    if (view.getScrollState() == 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                        // Without an attached layout manager nothing is selected or stored.
                        if (layoutManager != null) {
                            int position = layoutManager.findFirstVisibleItemPosition();
                            layoutManager.findLastVisibleItemPosition();
                            // Use the other end of the visible range when the stored position is past this one.
                            if (fragment.getTimelineIndex() > position) {
                                position = layoutManager.findLastVisibleItemPosition();
                            }
                            fragment.onTimelinePosition(position);
                            // Stored after the update, so the next run compares against this
                            // position.
                            fragment.setTimelineIndex(position);
                        }
                    }
                }
                break;
            }
            default: {
                // Any kind but 0 needs a WeatherPageFragment target and an Hourly argument, or the
                // casts throw.
                Hourly hourly = (Hourly) argument;
                ((WeatherPageFragment) target).updateHourlyView(hourly);
                break;
            }
        }
    }
}
