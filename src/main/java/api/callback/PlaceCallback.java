/*
 * Receives either a found place string or a place error string.
 */
package api.callback;

public interface PlaceCallback extends ResultCallback {
    void onPlaceError(String str);

    void onPlaceFound(String str);
}
