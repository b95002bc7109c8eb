/*
 * Passes a consent form dismissal, with its error argument, straight to a wrapped listener. A null
 * delegate turns the dismissal into a no-op.
 */
package ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ForwardingFormErrorListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentForm.OnConsentFormDismissedListener delegate;

    public ForwardingFormErrorListener(ConsentForm.OnConsentFormDismissedListener delegate) {

        this.delegate = delegate;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {

        if (delegate != null) {
            delegate.onConsentFormDismissed(formError);
        }
    }
}
