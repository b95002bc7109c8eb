package app.home.pager;

import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import app.evriren.TwoArgFunction;

@Y7.e_2(c = "com.obralix.weather.ui.home.pager.WeatherPageViewModel$updateAddressData$1", f = "WeatherPageViewModel.kt", l = {}, m = "invokeSuspend")
public final class WeatherPageAddressUpdate extends Y7.h_2 implements TwoArgFunction {
public final HomeViewModel viewModel;
public final long addressId;

public WeatherPageAddressUpdate(HomeViewModel viewModel, long addressId, W7.e_2<? super WeatherPageAddressUpdate> continuation) {
super(2, (W7.e_2) continuation);
   this.viewModel = viewModel;
   this.addressId = addressId;
}

@Override
public final W7.e_2<S7.p_2> create(Object value, W7.e_2<?> continuation) {
return (W7.e_2) new WeatherPageAddressUpdate(viewModel, addressId, (W7.e_2) continuation);
}

@Override
public final Object invoke(Object coroutineScope, Object continuation) {
return ((WeatherPageAddressUpdate) create(coroutineScope, (W7.e_2) continuation)).invokeSuspend(S7.p_2.a);
}

@Override
public final Object invokeSuspend(Object obj) {
X7.a_2 coroutineSingletons = X7.a_2.COROUTINE_SUSPENDED;
S7.k_2.b(obj);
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
return S7.p_2.a;
}
}
