/*
 * A Single source that stores first and emits after, so subscribers get the search only once it is
 * saved; the save runs on whatever thread subscribes.
 */
package app.weather2;

import app.weather.WeatherManager;

import com.obralix.weathersdk.models.search.ResultSearch;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Stores an online search's results under its query, so later searches find them offline, and
 * then emits the search.
 */
public final class SaveSearchSource implements SingleOnSubscribe<ResultSearch> {
    public final String key;
    public final ResultSearch resultSearch;

    public SaveSearchSource(String key, ResultSearch resultSearch) {
        this.key = key;
        this.resultSearch = resultSearch;
    }

    @Override
    public void subscribe(SingleEmitter<ResultSearch> emitter) {
        // An exception while saving stops things before onSuccess, and Single.create turns it into
        // onError.
        SearchAddressHelper.saveSearch(resultSearch, key, WeatherManager.getInstance().dataStore);
        emitter.onSuccess(resultSearch);
    }
}
