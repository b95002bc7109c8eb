/*
 * Runnable that logs a consent timeout and, when a callback was given, calls its onTimeout; a null
 * callback produces only the log line.
 */
package ads;

import android.util.Log;

public final class ConsentTimeoutTask implements Runnable {

    public final ConsentCallback callback;

    public ConsentTimeoutTask(ConsentCallback consentCallback) {
        this.callback = consentCallback;
    }

    @Override
    public void run() {
        Log.e("GoogleConsentManager", "mHandler Consent timeout");
        ConsentCallback consentCallback = this.callback;
        if (consentCallback != null) {
            consentCallback.onTimeout();
        }
    }
}
