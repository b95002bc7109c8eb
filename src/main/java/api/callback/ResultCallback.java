package api.callback;

/**
 * Common type of the callbacks a request reports to; RequestCallback picks the outcome methods by
 * the callback's subtype.
 */
public interface ResultCallback {
}
