package airquality.detail;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CallbackAdapter implements m2.d_2, OnSuccessListener {
    // Either the detail fragment (chart selection) or an OnCanceledListener (success callback), depending on use
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Valid only when target is the detail fragment; otherwise the cast throws.
     */
    @Override
    public void a(h2.j entry, j2.c_2 highlight) {
        ((AirQualityDetailFragment) this.target).showSelectedDate(entry);
    }

    @Override
    public void onSuccess(Object result) {
        ((OnCanceledListener) this.target).onCanceled();
    }
}
