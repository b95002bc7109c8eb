/*
 * Receives a long value through onElapsed and a bare onDone notice.
 */
package app.weather2;

public interface ResultListener {
    void onDone();

    void onElapsed(long value);
}
