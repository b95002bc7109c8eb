/*
 * Builds two shared coroutine contexts, one on the IO dispatcher and one on the main dispatcher.
 * Both carry the same exception handler, which logs failures through AppLogger. The contexts are
 * created once, in the static initializer.
 */
package app.weather.utils;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;

import app.toasts.AppLogger;

public final class CoroutineScopes {

	public static final CoroutineContext mainContext;
	public static final CoroutineContext ioContext;

	static {
		CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
		// Logs the cause of uncaught coroutine exceptions.
		final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
			@Override
			public void handleException(CoroutineContext coroutineContext, Throwable th) {
				// Passes the throwable's cause, not the throwable itself, so an exception without
				// a cause passes null.
				AppLogger.log(th.getCause());
			}

			LoggingExceptionHandler(CoroutineContext.Key<?> handlerKey) {
				super(handlerKey);
			}
		}
		LoggingExceptionHandler handler = new LoggingExceptionHandler(key);
		ioContext = Dispatchers.getIO().plus(handler);
		mainContext = Dispatchers.getMain().plus(handler);
	}
}
