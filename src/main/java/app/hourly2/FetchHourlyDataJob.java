/*
 * Loads the hourly weather for one address at the view model's timeOfDay. It answers from the
 * local store when it can and otherwise sends a network request. The body has no suspension point:
 * it takes the WeatherDataHelper from the view model, checks the cached entity's language and age,
 * then either reports onWeatherLoaded or builds an encoded query. That query is enqueued with a
 * RequestCallback that is also stored in provider.dataSource. Network results reach the view model
 * through that callback, not through this job's return value, which is always Unit.
 */
package app.hourly2;

import kotlin.ResultKt;

import app.datastore.ParamEncoder;
import app.toasts.AppLogger;
import app.weather.utils.CityUtils;
import app.weather3.RequestCallback;
import app.weather3.WeatherRequests;
import app.weather4.ResultCallbackRelay;
import app.weather4.WeatherDataHelper;
import api.callback.WeatherCallback;

import android.text.TextUtils;


import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.HashMap;

@DebugMetadata(c = "com.obralix.weather.ui.hourly.HourlyViewModel$fetchHourlyDataOfDay$1", f = "HourlyViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchHourlyDataJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HourlyViewModel viewModel;
    public final Address address;

    public FetchHourlyDataJob(HourlyViewModel hourlyViewModel, Address address, Continuation<? super FetchHourlyDataJob> continuation) {
        super(2, (Continuation) continuation);

        this.viewModel = hourlyViewModel;
        this.address = address;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance holding the same view model and address, so no
        // coroutine state carries over.
        return (Continuation<Unit>) (Continuation) new FetchHourlyDataJob(this.viewModel, this.address, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a new instance through create and runs its body at once with Unit as the resume
        // value.
        return ((FetchHourlyDataJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        HourlyViewModel hourlyViewModel = this.viewModel;
        WeatherDataHelper provider = hourlyViewModel.provider;
        Address address = this.address;
        double latitude = address.getLatitude();
        double longitude = address.getLongitude();
        long addressId = address.getId();

        // timeOfDay is read when the job runs, and the same value is used both for the store
        // lookup and for the request.
        long time = hourlyViewModel.timeOfDay;
        // Without a weather manager or its DAO session there is no store to read. The error
        // callback gets the address id and no request is made.
        if (provider.weatherManager == null || provider.weatherManager.daoSession == null) {
            WeatherCallback weatherCallback = provider.weatherCallback;
            if (weatherCallback != null) {
                weatherCallback.onWeatherError(addressId, "Error");
            }
        } else {
            boolean needUpdateDueLanguage = false;
            boolean dataNotExpired;
            WeatherEntity hourlyWeatherByTime = provider.weatherManager.dataStore.getHourlyWeatherByTime(addressId, time);
            boolean isLanguageAlwaysUpToDate = provider.mUseLanguageInRequest;
            if (hourlyWeatherByTime != null) {
                // The language is compared only when requests carry a language or the cached
                // entity has one. For example, current code "vi" against entity "en" forces a
                // refetch, except on a watch device.
                if (isLanguageAlwaysUpToDate || !TextUtils.isEmpty(hourlyWeatherByTime.getLanguage())) {
                    String languageCode = CityUtils.getLanguageCode(provider.context);
                    if (!TextUtils.equals(languageCode, hourlyWeatherByTime.getLanguage())
                            && !provider.context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("getHourlyDataByTime - Different language:\ncurrentLanguage: ");
                        stringBuilder.append(languageCode);
                        stringBuilder.append(" - weatherEntity language: ");
                        stringBuilder.append(hourlyWeatherByTime.getLanguage());
                        AppLogger.logMessage(stringBuilder.toString());
                        needUpdateDueLanguage = true;
                    }
                }
                // Freshness is judged by provider.isDataNotExpired from the entity's update value;
                // a missing entity counts as expired.
                dataNotExpired = provider.isDataNotExpired(hourlyWeatherByTime.getUpdated());
            } else {
                dataNotExpired = false;
            }
            // Fetch again when there is no cached entry, it has expired, or it is in another language
            if (!dataNotExpired || needUpdateDueLanguage) {
                WeatherCallback weatherCallback = provider.weatherCallback;
                if (weatherCallback != null) {
                    // The callback is notified through onWeatherTimeout before the new request
                    // starts.
                    weatherCallback.onWeatherTimeout(addressId);
                }
                AppLogger.log("getHourlyDataByTime -> fetch new data");
                RequestCallback requestCallback = new RequestCallback(provider.context, new ResultCallbackRelay(provider));
                // The callback is published on the provider, then given the address id and time
                // before enqueue, so the response can be matched to this request.
                provider.dataSource = requestCallback;
                if (isLanguageAlwaysUpToDate) {
                    requestCallback.language = CityUtils.getLanguageCode(provider.context);
                }
                requestCallback = provider.dataSource;
                requestCallback.requestId = addressId;
                requestCallback.timestamp = time;
                WeatherRequests weatherRequests = provider.weatherManager.weatherService;
                String languageCode = CityUtils.getLanguageCode(provider.context);
                HashMap<String, String> params = new HashMap<>();
                String requestLanguage = WeatherRequests.normalizeLanguage(languageCode);
                // Example with the language on, latitude 21.0, longitude 105.8 and time
                // 1600000000: version=1&type=9&app_id= plus appId, and the request value ends in
                // 21.0,105.8,1600000000?lang= plus the normalized code. Without the language the
                // type is 5 and no lang part is added.
                StringBuilder sb = new StringBuilder("version=1&");
                if (isLanguageAlwaysUpToDate) {
                    sb.append("type=9");
                } else {
                    sb.append("type=5");
                }
                sb.append("&app_id=");
                sb.append(weatherRequests.appId);
                sb.append("&request=https://api.forecast.io/forecast/TOH_KEY/");
                sb.append(latitude);
                sb.append(",");
                sb.append(longitude);
                sb.append(",");
                sb.append(time);
                if (isLanguageAlwaysUpToDate) {
                    sb.append("?lang=");
                    sb.append(requestLanguage);
                }
                AppLogger.log("param\n" + sb);
                // The whole query travels encoded in the single param entry; the log line just
                // above shows it unencoded.
                params.put("param", ParamEncoder.encode(sb.toString()));
                // enqueue returns at once, and the answer arrives later on requestCallback.
                weatherRequests.weatherApi.getData(params).enqueue(requestCallback);
            } else {
                AppLogger.log("Use data in DB");
                WeatherCallback weatherCallback = provider.weatherCallback;
                // Fresh cached data in the current language is reported as loaded with an empty
                // message, and nothing is fetched.
                if (weatherCallback != null) {
                    weatherCallback.onWeatherLoaded(addressId, "");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
