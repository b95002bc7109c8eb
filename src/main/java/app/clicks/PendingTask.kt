/*
 * A no-argument task switched on type: type 0 finishes a permission request, type 1 reports a news
 * reload failure and unchecks the news toggle, and other types return the preferences helper for
 * the dialog's service, creating AppPreferences if needed.
 */
package app.clicks

import android.widget.Toast
import app.dialogs.DailyWeatherNewsDialog
import app.news.NewsStore
import app.prefs.AppPreferences
import app.reminders.NewsPresenter
import app.toasts.AndroidUtils
import com.obralix.weather.R

class PendingTask(val owner: Any, val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
        0 -> {
            val helper = owner as PermissionRequestHolder
            var available = false
            for (mid in NewsStore.ids) {
                // Any stored id above threshold is enough; an empty id list leaves available
                // false, so the permission is requested before completing.
                if (mid > helper.threshold) available = true
            }
            if (!available) helper.requestPermission()
            helper.complete()
            Unit
        }

        1 -> {
            val presenter = owner as NewsPresenter
            AndroidUtils.showToast(presenter.appContext, R.string.err_unknow_reload_news, Toast.LENGTH_LONG)
            presenter.mBinding.toggle.isChecked = false
            Unit
        }

        else -> {
            val dialog = owner as DailyWeatherNewsDialog
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences()
            }
            AppPreferences.instance!!.getPreferencesHelper(dialog.service)
        }
    }
    }
}
