package app.weather4;

import app.toasts.AppLogger;
import io.reactivex.functions.Consumer;

/**
 * Errors are only logged; nothing reaches the user or caller.
 */
public final class ErrorLogConsumer implements Consumer {

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        AppLogger.logMessage(error.getMessage());
    }
}
