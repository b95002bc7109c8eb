package airquality.detail;

import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Y7.e_2(c = "com.obralix.weather.ui.airquality.AirQualityViewModel$requestGetHistoryByPollutantType$1", f = "AirQualityViewModel.kt", l = {}, m = "invokeSuspend")
public final class PollutantHistoryCoroutine extends Y7.h_2 implements Function2 {
    public final String $pollutantType;
    public final AirQualityDetailViewModel this$0;

    public PollutantHistoryCoroutine(AirQualityDetailViewModel airQualityDetailViewModel, String str, W7.e_2<? super PollutantHistoryCoroutine> continuation) {
        super(2, (W7.e_2) continuation);
        this.this$0 = airQualityDetailViewModel;
        this.$pollutantType = str;
    }

    @Override
    public final W7.e_2<Unit> create(Object obj, W7.e_2<?> continuation) {
        // Each call builds a fresh instance carrying the same view model and pollutant type.
        return (W7.e_2<Unit>) (W7.e_2) new PollutantHistoryCoroutine(this.this$0, this.$pollutantType, (W7.e_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PollutantHistoryCoroutine) (Object) this.create((o8.D_2) scope, (W7.e_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        X7.a_2 suspended = X7.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AirQualityDetailViewModel airQualityDetailViewModel = this.this$0;
        AqiAllData aqiData = airQualityDetailViewModel.aqiData;
        String string = this.$pollutantType;
        // With no AQI data loaded, points are null, but the pair is still posted so observers
        // learn which type was requested.
        ArrayList points = aqiData != null ? aqiData.getAqiHistoricChartPointByType(string) : null;
        airQualityDetailViewModel.trendLiveData.h(new a0.b_2<>(string, points));
        return Unit.INSTANCE;
    }
}
