/*
 * Consumer wired into RequestCallback's save chain as the error handler. It casts the value to
 * Throwable and reports its message, with the owner's request id, as a weather error; callbacks
 * that are not a WeatherCallback are ignored.
 */
package app.weather3;

import api.callback.ResultCallback;
import api.callback.WeatherCallback;

import io.reactivex.functions.Consumer;

public final class ErrorCallback implements Consumer {
   public final RequestCallback owner;

   public ErrorCallback(RequestCallback owner) {
      this.owner = owner;
   }

   public final void accept(Object value) {
      Throwable error = (Throwable)value;
      RequestCallback owner = this.owner;
      ResultCallback resultCallback = owner.callback;
      if (resultCallback != null && resultCallback instanceof WeatherCallback) {
         WeatherCallback weatherCallback = (WeatherCallback)resultCallback;
         String message = error.getMessage();
         weatherCallback.onWeatherError(owner.requestId, message);
      }

   }
}
