package app.common.callbacks

import android.content.Context
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.weather.WeatherManager
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker

/**
 * kinds:
 * 0 - source is a Context, returns a rain chart icon as a bitmap
 * else - source is a RealtimeNotificationWorker, returns the data store for its application context
 */
class ContextSupplier(val source: Any, val kind: Int) : () -> Any? {
  /**
   * Each kind casts source to a different type, so a kind paired with the wrong source throws
   * ClassCastException.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      // The cast throws if the resource does not load as a VectorDrawable.
      val vector = ContextCompat.getDrawable(source as Context, 2131231329) as VectorDrawable
      vector.toBitmap()
    }
    else -> {
      val worker = source as RealtimeNotificationWorker
      val manager = WeatherManager.getInstance()
      manager.getDataStore(worker.applicationContext)
    }
  }
}
