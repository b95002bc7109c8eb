/*
 * Receives either a cancellation or a failure with its message string.
 */
package api.callback;

public interface ErrorCallback extends ResultCallback {
    void onCancelled();

    void onFailure(String str);
}
