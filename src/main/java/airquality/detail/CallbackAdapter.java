package airquality.detail;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class CallbackAdapter implements OnChartValueSelectedListener, OnSuccessListener {
    // Either the detail fragment (chart selection) or an OnCanceledListener (success callback), depending on use
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Valid only when target is the detail fragment; otherwise the cast throws.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        ((AirQualityDetailFragment) this.target).showSelectedDate(entry);
    }

    /**
     * Clearing the selection leaves the shown date as it is.
     */
    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onSuccess(Object result) {
        ((OnCanceledListener) this.target).onCanceled();
    }
}
