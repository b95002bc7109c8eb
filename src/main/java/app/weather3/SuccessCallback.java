/*
 * Consumer used as the success handler of RequestCallback's save chain. It ignores the emitted
 * value and passes the stored response string, with the owner's request id, to the owner's
 * callback when that is a WeatherCallback.
 */
package app.weather3;

import api.callback.ResultCallback;
import api.callback.WeatherCallback;

import io.reactivex.functions.Consumer;

public final class SuccessCallback implements Consumer {
   public final RequestCallback owner;
   public final String response;

   public SuccessCallback(RequestCallback owner, String response) {
      this.owner = owner;
      this.response = response;
   }

   public final void accept(Object value) {
      RequestCallback owner = this.owner;
      ResultCallback resultCallback = owner.callback;
      if (resultCallback != null && resultCallback instanceof WeatherCallback) {
         WeatherCallback weatherCallback = (WeatherCallback)resultCallback;
         weatherCallback.onWeatherLoaded(owner.requestId, this.response);
      }

   }
}
