package app.hourly2;

import kotlin.ResultKt;

import app.weather.db.WeatherDataStore;

import com.obralix.weathersdk.models.weather.WeatherEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import o8.D_2;

/**
 * Coroutine body with no suspension points. It reads the hourly entry once per run.
 */
@Y7.e_2(c = "com.obralix.weather.ui.hourly.HourlyViewModel$onGetWeatherSuccess$1$1", f = "HourlyViewModel.kt", l = {}, m = "invokeSuspend")
public final class WeatherSuccessJob extends Y7.h_2 implements Function2 {
    public final HourlyViewModel viewModel;
    public final long timestamp;

    public WeatherSuccessJob(HourlyViewModel hourlyViewModel, long j, W7.e_2<? super WeatherSuccessJob> continuation) {
        super(2, (W7.e_2) continuation);
        this.viewModel = hourlyViewModel;
        this.timestamp = j;
    }

    @Override
    public final W7.e_2<Unit> create(Object obj, W7.e_2<?> continuation) {
        return (W7.e_2<Unit>) (W7.e_2) new WeatherSuccessJob(this.viewModel, this.timestamp, (W7.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WeatherSuccessJob) (Object) create((D_2) obj, (W7.e_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        X7.a_2 coroutineSingletons = X7.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        WeatherDataStore repository = this.viewModel.repository;
        // timeOfDay is read at run time, so a change made after the job was created affects which
        // entry is read.
        long timeOfDay = this.viewModel.timeOfDay;
        WeatherEntity hourlyWeatherByTime = repository.getHourlyWeatherByTime(this.timestamp, timeOfDay);

        // A missing entry sends -1 to statusLiveData and leaves weatherLiveData untouched.
        // Observers must treat -1 as no data.
        if (hourlyWeatherByTime != null) {
            this.viewModel.weatherLiveData.h(hourlyWeatherByTime);

        } else {
            this.viewModel.statusLiveData.h(new Integer(-1));
        }
        return Unit.INSTANCE;
    }
}
