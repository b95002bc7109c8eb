/*
 * Plays one of two roles, set by what the constructor receives. As a Consumer, owner is a
 * DetectLocationHelper and entity is the failure message String, and the received Throwable is
 * logged before the detection is failed. As an ObservableOnSubscribe, owner is a RequestCallback
 * and entity is a WeatherEntity, which is saved as 30-day, hourly or current weather and reported
 * through the emitter.
 */
package app.weather2;

import app.toasts.AppLogger;
import app.toasts.PrefsHelper;
import app.weather.db.WeatherDataStore;
import app.weather3.RequestCallback;
import com.obralix.weathersdk.models.Address;
import com.obralix.weathersdk.models.weather.WeatherEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public final class WeatherSaveCallback implements Consumer, ObservableOnSubscribe {
    public final Object owner;
    public final Object entity;

    public WeatherSaveCallback(Object owner, Object entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Throwable error = (Throwable) obj;
        DetectLocationHelper detectLocationHelper = (DetectLocationHelper) this.owner;
        // getClass() throws NullPointerException here if owner is null, before any logging.
        detectLocationHelper.getClass();
        AppLogger.logError(error.getMessage());
        detectLocationHelper.onDetectFailed((String) this.entity);
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) {
        RequestCallback requestCallback = (RequestCallback) this.owner;
        requestCallback.getClass();
        WeatherEntity weatherEntity = (WeatherEntity) this.entity;
        WeatherDataStore weatherDataStore = requestCallback.repository;
        try {
            boolean isForecast30Days = requestCallback.isForecast30Days;
            // Checks run in this order. isForecast30Days saves as 30-day daily data even if a
            // timestamp is set. Otherwise a nonzero timestamp saves hourly data. Only then is a
            // plain save done.
            if (isForecast30Days) {
                weatherEntity.setIsData30Days(true);
                weatherDataStore.saveDailyWeather(weatherEntity, requestCallback.requestId);
            } else if (requestCallback.timestamp != 0) {
                weatherEntity.setIsHourlyByTime(true);
                weatherEntity.setTimeHourlyByTime(requestCallback.timestamp);
                weatherDataStore.saveHourlyWeather(weatherEntity, requestCallback.requestId);
            } else {
                Address saveWeatherEntity = weatherDataStore.saveWeatherEntity(weatherEntity, requestCallback.requestId);
                // Only a saved current address updates the preference, stored as
                // latitude_longitude, for example "21.03_105.85".
                if (saveWeatherEntity != null && saveWeatherEntity.isCurrentAddress()) {
                    PrefsHelper.putString(requestCallback.context, "LAST_REQUEST_WEATHER_DATA_LOCATION", saveWeatherEntity.getLatitude() + "_" + saveWeatherEntity.getLongitude());
                }
            }
            // Emits TRUE only when the save finished without an exception.
            emitter.onNext(Boolean.TRUE);
        } catch (Exception e) {
            AppLogger.logException(e);
            emitter.onError(e);
        }
        // This is reached even after onError; RxJava ignores events on an emitter that has already
        // terminated, so the stream ends with the error.
        emitter.onComplete();
    }
}
