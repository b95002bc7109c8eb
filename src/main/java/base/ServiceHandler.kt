package base

import android.os.Handler
import android.os.Looper

/**
 * Runs a service's background work (building notifications, reading the database) on the
 * service's own HandlerThread, so that work stays off the main thread and is dropped with the
 * service.
 */
class ServiceHandler(val service: BaseNotificationService, looper: Looper) : Handler(looper)
