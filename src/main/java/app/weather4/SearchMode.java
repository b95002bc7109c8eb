/*
 * A plain three-value enum with no fields; callers compare constants.
 */
package app.weather4;

/**
 * Where a list of search results came from: the local database, the online geocoder, or the
 * advanced (online) search the user asked for.
 */
public enum SearchMode {
    ONLINE,
    LOCAL,
    ADVANCED
}
