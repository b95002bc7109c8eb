package app.weather4;

import android.text.TextUtils;

import app.search.SearchViewModel;
import app.toasts.AppLogger;
import io.reactivex.functions.Consumer;

public final class SearchFailureHandler implements Consumer {

    public final LocationSearchManager owner;
    public final String query;
    public final SearchMode listener;

    public SearchFailureHandler(LocationSearchManager owner, String query, SearchMode listener) {
        this.owner = owner;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        LocationSearchManager svc = owner;
        AppLogger.logMessage(error.getMessage());
        String q = query;
        // The error is always logged, but the view model hears of it only while the failed query
        // is still current.
        if (TextUtils.equals(svc.currentQuery, q)) {
            SearchViewModel viewModel = svc.resultCallback;
            error.getMessage();
            viewModel.onGeocodeError(q, listener);
        }
    }
}
