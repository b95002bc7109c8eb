/*
 * Outcomes of a consent flow: form ready to show, failure, or timeout.
 */
package ads;

public interface ConsentCallback {
    void onReadyToShow(ConsentManager manager);

    void onConsentFailure();
    void onTimeout();
}
