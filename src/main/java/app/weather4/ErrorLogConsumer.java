/*
 * RxJava error consumer that casts the emitted value to Throwable and logs its message.
 */
package app.weather4;

import app.toasts.AppLogger;

public final class ErrorLogConsumer implements io.reactivex.functions.Consumer {

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        AppLogger.logMessage(error.getMessage());
    }
}
