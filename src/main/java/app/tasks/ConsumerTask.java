package app.tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Scrolls the timeline to the position given as the first argument; the second argument must be a Long and is otherwise unused.
public final class ConsumerTask implements Function2 {
    public final TimelineFragment fragment;

    public ConsumerTask(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Both casts run before scrolling, so a non-Integer first or non-Long second argument
        // throws and nothing scrolls.
        int position = (Integer) a;
        ((Long) b).longValue();
        fragment.scrollToItem(position);
        return Unit.INSTANCE;
    }
}
