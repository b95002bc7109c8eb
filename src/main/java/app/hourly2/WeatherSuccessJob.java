/*
 * Looks up the stored hourly weather entity for one address at the view model's timeOfDay. It
 * posts the entity to weatherLiveData, or -1 to statusLiveData when nothing is stored. postValue
 * hands the value over to the main thread, so this body may run on a background dispatcher. It has
 * no suspension point and returns Unit.
 */
package app.hourly2;

import kotlin.ResultKt;

import app.weather.db.WeatherDataStore;

import com.obralix.weathersdk.models.weather.WeatherEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obralix.weather.ui.hourly.HourlyViewModel$onGetWeatherSuccess$1$1", f = "HourlyViewModel.kt", l = {}, m = "invokeSuspend")
public final class WeatherSuccessJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HourlyViewModel viewModel;
    public final long addressId;

    public WeatherSuccessJob(HourlyViewModel hourlyViewModel, long addressId, Continuation<? super WeatherSuccessJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = hourlyViewModel;
        this.addressId = addressId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance with the same view model and address id.
        return (Continuation<Unit>) (Continuation) new WeatherSuccessJob(this.viewModel, this.addressId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WeatherSuccessJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WeatherDataStore repository = this.viewModel.repository;
        long timeOfDay = this.viewModel.timeOfDay;
        // A null result means no entry matches this address and time, which selects the status
        // branch.
        WeatherEntity hourlyWeatherByTime = repository.getHourlyWeatherByTime(this.addressId, timeOfDay);

        if (hourlyWeatherByTime != null) {
            this.viewModel.weatherLiveData.postValue(hourlyWeatherByTime);

        } else {
            this.viewModel.statusLiveData.postValue(new Integer(-1));
        }
        return Unit.INSTANCE;
    }
}
