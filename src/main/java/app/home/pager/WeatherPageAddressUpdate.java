/*
 * Coroutine body for the page view model that loads one saved address by id and publishes it with
 * any cached weather, then requests fresh weather. create copies the view model and id into a new
 * instance, invoke builds one and runs it at once, and invokeSuspend does the work. The view
 * model's current address and weather fields are set before each value is posted to its live data.
 */
package app.home.pager;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(c = "com.obralix.weather.ui.home.pager.WeatherPageViewModel$updateAddressData$1", f = "WeatherPageViewModel.kt", l = {}, m = "invokeSuspend")
public final class WeatherPageAddressUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
public final WeatherPageViewModel viewModel;
public final long addressId;

public WeatherPageAddressUpdate(WeatherPageViewModel viewModel, long addressId, Continuation<? super WeatherPageAddressUpdate> continuation) {
// Arity 2 matches the scope-and-continuation pair that Function2's invoke receives.
super(2, (Continuation) continuation);
   this.viewModel = viewModel;
   this.addressId = addressId;
}

@Override
public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
return (Continuation) new WeatherPageAddressUpdate(viewModel, addressId, (Continuation) continuation);
}

@Override
public final Object invoke(Object coroutineScope, Object continuation) {
return ((WeatherPageAddressUpdate) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
}

@Override
public final Object invokeSuspend(Object obj) {
// Rethrows if the resumed result holds a failure, before any repository access.
ResultKt.throwOnFailure(obj);
WeatherPageViewModel viewModel = this.viewModel;
Address addressById = viewModel.addressRepository.getAddressById(this.addressId);
// An unknown id changes nothing and skips the fetch entirely.
if (addressById != null) {
   viewModel.currentAddress = addressById;
   viewModel.addressLiveData.postValue(addressById);
   WeatherEntity weatherEntityByAddressId = viewModel.addressRepository.getWeatherEntityByAddressId(this.addressId);
   // Missing cached weather leaves the current weather and its live data untouched.
   if (weatherEntityByAddressId != null) {
      viewModel.currentWeather = weatherEntityByAddressId;
      viewModel.weatherLiveData.postValue(weatherEntityByAddressId);
   }
   // Fetching runs whenever the address exists, whether or not cached weather was found.
   viewModel.fetchWeatherData(null);
}
return Unit.INSTANCE;
}
}
