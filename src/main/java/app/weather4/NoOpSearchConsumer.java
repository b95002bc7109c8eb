package app.weather4;

import com.obralix.weathersdk.models.search.ResultSearch;
import io.reactivex.functions.Consumer;

/**
 * Success consumer for searches whose results nobody reads.
 */
public final class NoOpSearchConsumer implements Consumer {

    @Override
    public final void accept(Object value) {
        ResultSearch search = (ResultSearch) value;
    }
}
