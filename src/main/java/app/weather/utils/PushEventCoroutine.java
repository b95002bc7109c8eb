package app.weather.utils;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.weather.WeatherManager;

@DebugMetadata(m = "invokeSuspend", c = "com.obralix.weathersdk.utils.WeatherModuleFirebaseEvents$pushEvent$2", f = "WeatherModuleFirebaseEvents.kt", l = {})
public final class PushEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
	public final String $eventName;
	public final String $eventValue;

	public PushEventCoroutine(String str, String str2, Continuation<? super PushEventCoroutine> continuation) {
		super(2, (Continuation) continuation);
		this.$eventName = str;
		this.$eventValue = str2;
	}

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		return (Continuation) new PushEventCoroutine(this.$eventName, this.$eventValue, (Continuation) continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((PushEventCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows a failure passed in on resume before any work.
		ResultKt.throwOnFailure(obj);
		String eventName = this.$eventName;
		String eventValue = this.$eventValue;
		WeatherModuleFirebaseEvents.Companion companion = WeatherModuleFirebaseEvents.Companion;
		try {
			// An empty value logs nothing. A null value throws, is caught below, and also logs
			// nothing.
			if (eventValue.length() > 0) {
				WeatherModuleFirebaseEvents.logEvent(eventName, new Pair<>("extra_value", eventValue), WeatherManager.getInstance().appContext);
			}
		} catch (Exception e) {
			// Logging errors are swallowed so the calling coroutine is not cancelled.
			e.printStackTrace();
		}
		// Never suspends and always completes with Unit.
		return Unit.INSTANCE;
	}
}
