/*
 * Success consumer for stale search results that casts the value to ResultSearch and does nothing
 * else.
 */
package app.weather4;

import com.obralix.weathersdk.models.search.ResultSearch;

public final class NoOpSearchConsumer implements io.reactivex.functions.Consumer {

    @Override
    public final void accept(Object value) {
        ResultSearch search = (ResultSearch) value;
    }
}
