package app.weather4;

import android.text.TextUtils;

import app.toasts.AppLogger;
import io.reactivex.functions.Consumer;

public final class SearchErrorHandler implements Consumer {

    public final LocationSearchManager owner;
    public final String query;

    public SearchErrorHandler(LocationSearchManager owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        LocationSearchManager svc = owner;
        AppLogger.logMessage(error.getMessage());
        // Retries only while this query is still current; errors for superseded queries are just
        // logged.
        if (TextUtils.equals(query, svc.currentQuery)) {
            svc.search(query);
        }
    }
}
