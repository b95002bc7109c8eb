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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Runs geocoding searches where only the query in currentQuery may deliver results to the view
 * model.
 */
public final class LocationSearchManager {

    public final Context context;
    public final CompositeDisposable disposables;
    public final SearchViewModel resultCallback;
    public String currentQuery;
    public ConsumerSingleObserver pendingJob;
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
                    Single wrapped = SearchAddressHelper.wrapSearch(q, sr);
                    if (wrapped != null) {
                        wrapped.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NoOpSearchConsumer(), new ErrorLogConsumer());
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

    public LocationSearchManager(Context context, CompositeDisposable disposables, SearchViewModel callback) {
        this.context = context;
        this.disposables = disposables;
        this.resultCallback = callback;
    }

    public static void dispatchResult(LocationSearchManager owner, String query, ArrayList results, SearchMode searchMode) {
        ResultSearch search = new ResultSearch();
        search.results = results;
        SingleCreate source = SearchAddressHelper.wrapSearch(query, search);
        Single obs;
        // With no wrapped source, a source built from the query alone is used, so a subscription
        // always happens.
        if (source == null) {
            MultiCallbackAdapter adapter = new MultiCallbackAdapter(query);
            obs = new SingleCreate(adapter);
        } else {
            SearchResultMapper mapper = new SearchResultMapper(query);
            obs = new SingleFlatMap(source, mapper);
        }
        ConsumerSingleObserver handle = (ConsumerSingleObserver) obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchSuccessHandler(owner, query, searchMode), new SearchFailureHandler(owner, query, searchMode));
        // Keeps the newest handle so search() can act on it, and also adds it to disposables.
        owner.pendingJob = handle;
        CompositeDisposable composite = owner.disposables;
        ConsumerSingleObserver disposable = handle;
        composite.add(disposable);
    }

    public final void search(String query) {
        // Set first, so every callback for an older query fails its equality check from here on.
        currentQuery = query;
        ConsumerSingleObserver job = pendingJob;
        if (job != null && !job.isDisposed()) {
            ConsumerSingleObserver existingJob = pendingJob;
            DisposableHelper.dispose(existingJob);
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
        WeatherManager.getInstance().weatherService.requestGeocode(query, lang, false).enqueue(handler);
    }
}
