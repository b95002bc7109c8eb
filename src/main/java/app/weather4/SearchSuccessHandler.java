package app.weather4;

import android.text.TextUtils;

import com.obralix.weathersdk.models.search.AddressComponent;

import io.reactivex.functions.Consumer;
import java.util.ArrayList;

public final class SearchSuccessHandler implements Consumer {

    public final LocationSearchManager owner;
    public final String query;
    public final SearchMode listener;

    public SearchSuccessHandler(LocationSearchManager owner, String query, SearchMode listener) {
        this.owner = owner;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        ArrayList<AddressComponent> results = (ArrayList<AddressComponent>) value;
        LocationSearchManager svc = owner;
        String q = query;
        SearchMode mode = listener;
        // Results reach the view model only if this query is still current; answers to superseded
        // queries are dropped without notice.
        if (TextUtils.equals(q, svc.currentQuery)) {
            svc.resultCallback.onAddressesFound(q, results, mode);
        }
    }
}
