/*
 * A suspend lambda that logs one analytics event through WeatherModuleFirebaseEvents. The value is
 * attached as an "extra_value" pair, and the WeatherManager application context is used. create
 * copies the captured name and value into a fresh instance, invoke runs that instance's body, and
 * invokeSuspend does the logging without ever suspending.
 */
package app.weather.utils;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.weather.WeatherManager;

@DebugMetadata(m = "invokeSuspend", c = "com.obralix.weathersdk.utils.WeatherModuleFirebaseEvents$pushEvent$2", f = "WeatherModuleFirebaseEvents.kt", l = {})
public final class PushEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final String $eventName;
	public final String $eventValue;

	public PushEventCoroutine(String eventName, String eventValue, Continuation<? super PushEventCoroutine> continuation) {
		// Arity 2 matches the scope and continuation that invoke takes.
		super(2, (Continuation) continuation);
		this.$eventName = eventName;
		this.$eventValue = eventValue;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
		return (Continuation) new PushEventCoroutine(this.$eventName, this.$eventValue, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		return ((PushEventCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Rethrows if the coroutine was resumed with a failure.
		ResultKt.throwOnFailure(result);
		String eventName = this.$eventName;
		String eventValue = this.$eventValue;
		try {
			// An empty value skips logging. A null value throws NullPointerException, which the
			// catch swallows.
			if (eventValue.length() > 0) {
				WeatherModuleFirebaseEvents.logEvent(eventName, new Pair<>("extra_value", eventValue), WeatherManager.getInstance().appContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Unit.INSTANCE;
	}
}
