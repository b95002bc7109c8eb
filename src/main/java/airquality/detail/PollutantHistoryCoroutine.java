/*
 * Coroutine body that builds trend data for one pollutant type. It reads the view model's current
 * AQI data, asks it for the historic chart points of that type, and posts the type paired with
 * those points to the view model's trend LiveData. The body has no suspension points, so it
 * finishes on its first run.
 */
package airquality.detail;

import androidx.core.util.Pair;
import com.weather.airquality.models.aqi.AqiAllData;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.obralix.weather.ui.airquality.AirQualityViewModel$requestGetHistoryByPollutantType$1", f = "AirQualityViewModel.kt", l = {}, m = "invokeSuspend")
public final class PollutantHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $pollutantType;
    public final AirQualityViewModel this$0;

    public PollutantHistoryCoroutine(AirQualityViewModel airQualityDetailViewModel, String str, Continuation<? super PollutantHistoryCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = airQualityDetailViewModel;
        this.$pollutantType = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PollutantHistoryCoroutine(this.this$0, this.$pollutantType, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh instance bound to the same view model and type and runs it at
        // once, so concurrent launches never share coroutine state.
        return ((PollutantHistoryCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, the failure is rethrown here before any
        // data is read.
        ResultKt.throwOnFailure(result);
        AirQualityViewModel airQualityDetailViewModel = this.this$0;
        AqiAllData aqiData = airQualityDetailViewModel.aqiData;
        String string = this.$pollutantType;
        // When no AQI data has been loaded yet, the pair still gets posted with null points, so
        // observers learn the requested type either way.
        ArrayList points = aqiData != null ? aqiData.getAqiHistoricChartPointByType(string) : null;
        // postValue may be called off the main thread and delivers on it; if several posts land
        // before delivery, observers see only the last.
        airQualityDetailViewModel.trendLiveData.postValue(new Pair<>(string, points));
        return Unit.INSTANCE;
    }
}
