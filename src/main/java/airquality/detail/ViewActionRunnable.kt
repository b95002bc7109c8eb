package airquality.detail

import android.content.Intent
import android.provider.Settings
import com.obralix.weather.ui.main.MainActivity

/**
 * Posted after the "turn on GPS?" dialog of the main screen is confirmed: kind 2 opens the system
 * location settings (request code 1101, as the enable-GPS dialog uses).
 */
class ViewActionRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (activity.isFinishing || kind != 2) return
        try {
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1101)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
