package app.weather4;

import android.content.Context;
import android.text.TextUtils;

import api.callback.GeocodeCallback;
import app.search.SearchViewModel;
import app.feature.MultiCallbackAdapter;
import app.weather.WeatherManager;
import app.weather.utils.CityUtils;
import app.weather2.SearchAddressHelper;
import app.weather3.RequestCallback;

import com.obralix.weathersdk.models.search.AddressComponent;
import com.obralix.weathersdk.models.search.ResultSearch;

import java.util.ArrayList;

/**
 * Runs geocoding searches where only the query in currentQuery may deliver results to the view
 * model.
 */
public final class LocationSearchManager {

    public final Context context;
    public final v7.a_2 disposables;
    public final SearchViewModel resultCallback;
    public String currentQuery;
    public B7.d_2 pendingJob;
    public final GeocodeCallback searchCallback = new GeocodeCallback() {
        @Override
        public void onAddressesFound(String query, ArrayList<AddressComponent> results, SearchMode searchMode) {
            LocationSearchManager svc = LocationSearchManager.this;
            Context ctx = svc.context;
            // With no context, the answer is dropped entirely.
            if (ctx != null) {
                String q = query;
                if (TextUtils.equals(svc.currentQuery, q)) {
                    LocationSearchManager.dispatchResult(svc, q, results, searchMode);
                } else {
                    ResultSearch sr = new ResultSearch();
                    sr.results = results;
                    t7.j wrapped = SearchAddressHelper.wrapSearch(q, sr);
                    if (wrapped != null) {
                        wrapped.f(O7.a_2.b)
                                .c(u7.a_2.a())
                                .d(new NoOpSearchConsumer(), new ErrorLogConsumer());
                    }
                }
            }
        }

        @Override
        public void onGeocodeError(String query, SearchMode searchMode) {
            LocationSearchManager svc = LocationSearchManager.this;
            Context ctx = svc.context;
            if (ctx != null && TextUtils.equals(svc.currentQuery, query)) {
                // An error for the current query is dispatched as an empty result list, so the
                // view model gets an ordinary empty answer.
                LocationSearchManager.dispatchResult(svc, query, new ArrayList<>(), searchMode);
            }
        }
    };

    public LocationSearchManager(Context context, v7.a_2 disposables, SearchViewModel callback) {
        this.context = context;
        this.disposables = disposables;
        this.resultCallback = callback;
    }

    public static void dispatchResult(LocationSearchManager owner, String query, ArrayList results, SearchMode searchMode) {
        ResultSearch search = new ResultSearch();
        search.results = results;
        E7.a_2 source = SearchAddressHelper.wrapSearch(query, search);
        t7.j obs;
        // With no wrapped source, a source built from the query alone is used, so a subscription
        // always happens.
        if (source == null) {
            MultiCallbackAdapter adapter = new MultiCallbackAdapter(query);
            obs = new E7.a_2(adapter);
        } else {
            SearchResultMapper mapper = new SearchResultMapper(query);
            obs = new E7.b_2(source, mapper);
        }
        B7.d_2 handle = obs.f(O7.a_2.b)
                .c(u7.a_2.a())
                .d(new SearchSuccessHandler(owner, query, searchMode), new SearchFailureHandler(owner, query, searchMode));
        // Keeps the newest handle so search() can act on it, and also adds it to disposables.
        owner.pendingJob = handle;
        v7.a_2 composite = owner.disposables;
        B7.d_2 disposable = handle;
        composite.b(disposable);
    }

    public final void search(String query) {
        // Set first, so every callback for an older query fails its equality check from here on.
        currentQuery = query;
        B7.d_2 job = pendingJob;
        if (job != null && !job.a()) {
            B7.d_2 existingJob = pendingJob;
            y7.c_2.a(existingJob);
        }
        GeocodeCallback callback = searchCallback;
        Context ctx = context;
        RequestCallback handler = new RequestCallback(ctx, callback);
        SearchMode mode = SearchMode.ONLINE;
        // The handler carries the query and ONLINE mode back to searchCallback, which matches them
        // against currentQuery.
        handler.query = query;
        handler.dataSource = mode;
        String lang = CityUtils.getLanguageCode(ctx);
        WeatherManager.getInstance().weatherService.requestGeocode(query, lang, false).D(handler);
    }
}
