/*
 * Adapts the time picker callback to a Kotlin function by boxing the picked hour and minute into a
 * Pair. For example, picking 7:30 invokes the function with Pair(7, 30).
 */
package app.reminders;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class TimeSetForwarder implements TimePickerDialog.OnTimeSetListener {

    public final Function1 callback;

    public TimeSetForwarder(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Pair<Integer, Integer> pair = new Pair<Integer, Integer>(hour, minute);
        this.callback.invoke(pair);
    }
}
