package app.weather4;

import app.feature.MultiCallbackAdapter;
import com.obralix.weathersdk.models.search.ResultSearch;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

public final class SearchResultMapper implements Function {

    public final String query;

    public SearchResultMapper(String query) {
        this.query = query;
    }

    @Override
    public final Object apply(Object value) {
        ResultSearch search = (ResultSearch) value;
        String address = query;
        // Each result is replaced by a new source wrapping an adapter built from this query.
        MultiCallbackAdapter adapter = new MultiCallbackAdapter(address);
        return new SingleCreate(adapter);
    }
}
