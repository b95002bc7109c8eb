package app.home.pager;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

@Y7.e_2(c = "com.obralix.weather.ui.home.pager.WeatherPageViewModel$updateAddressData$1", f = "WeatherPageViewModel.kt", l = {}, m = "invokeSuspend")
public final class WeatherPageAddressUpdate extends Y7.h_2 implements Function2 {
public final HomeViewModel viewModel;
public final long addressId;

public WeatherPageAddressUpdate(HomeViewModel viewModel, long addressId, W7.e_2<? super WeatherPageAddressUpdate> continuation) {
super(2, (W7.e_2) continuation);
   this.viewModel = viewModel;
   this.addressId = addressId;
}

@Override
public final W7.e_2<Unit> create(Object value, W7.e_2<?> continuation) {
return (W7.e_2) new WeatherPageAddressUpdate(viewModel, addressId, (W7.e_2) continuation);
}

@Override
public final Object invoke(Object coroutineScope, Object continuation) {
return ((WeatherPageAddressUpdate) create(coroutineScope, (W7.e_2) continuation)).invokeSuspend(Unit.INSTANCE);
}

@Override
public final Object invokeSuspend(Object obj) {
X7.a_2 coroutineSingletons = X7.a_2.COROUTINE_SUSPENDED;
ResultKt.throwOnFailure(obj);
HomeViewModel viewModel = this.viewModel;
Address addressById = viewModel.addressRepository.getAddressById(this.addressId);
// An unknown address id changes nothing and starts no fetch.
if (addressById != null) {
   // The field is set before the live data so that both carry the same address.
   viewModel.currentAddress = addressById;
   viewModel.addressLiveData.h(addressById);
   WeatherEntity weatherEntityByAddressId = viewModel.addressRepository.getWeatherEntityByAddressId(this.addressId);
   // With no cached weather, the previous currentWeather stays, but the fetch still runs.
   if (weatherEntityByAddressId != null) {
      viewModel.currentWeather = weatherEntityByAddressId;
      viewModel.weatherLiveData.h(weatherEntityByAddressId);
   }
   viewModel.fetchWeatherData(null);
}
return Unit.INSTANCE;
}
}
