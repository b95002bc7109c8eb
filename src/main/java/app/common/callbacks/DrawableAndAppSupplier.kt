package app.common.callbacks

import android.content.Context
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.weather2.DetectLocationHelper
import com.obralix.weather.AbsLifeCycleApplication
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker

/**
 * kinds:
 * 0 - source is a Context, returns a rain chart icon as a bitmap
 * 1 - source is the application, returned as is
 * else - source is a RealtimeNotificationWorker, returns the DetectLocationHelper for its application context
 */
class DrawableAndAppSupplier(val source: Any, val kind: Int) : () -> Any? {
  /**
   * Each kind casts source to its own type, so a kind paired with the wrong source throws
   * ClassCastException rather than returning null.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      val vector = ContextCompat.getDrawable(source as Context, 2131231328) as VectorDrawable
      vector.toBitmap()
    }
    // Returned unchanged; the cast only checks the type.
    1 -> source as AbsLifeCycleApplication
    else -> {
      val worker = source as RealtimeNotificationWorker
      DetectLocationHelper.getInstance(worker.applicationContext)
    }
  }
}
