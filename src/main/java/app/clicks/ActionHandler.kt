/*
 * Picks its behaviour from the integer type given at construction and casts owner and argument to
 * the types that branch expects, so a mismatched pair throws ClassCastException. Type 0 finishes a
 * permission request, type 1 applies a picked end time for daily news, type 2 shows search
 * suggestions, and any other value rebuilds a detail screen after a configuration change.
 */
package app.clicks

import android.content.res.Configuration
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Toast
import app.settings.NewsSetting
import app.reminders.NewsPresenter
import app.search.SearchFragment
import app.ui.detail.RefreshRunnable
import app.ui.detail.WeatherDetailFragment
import app.weather4.SearchMode
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.weather.R
import com.obralix.weathersdk.models.Address
import java.util.Calendar

class ActionHandler(val owner: Any, val type: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                val showReason = arg as Boolean
                val helper = owner as PermissionRequestHolder
                // Completes when no rationale is to be shown, or when hasAll(true, true, false) is
                // false; with a rationale and all checks passing, the request stays open.
                if (!showReason || !helper.hasAll(true, true, false)) helper.complete()
            }

            1 -> {
                val time = arg as Pair<Int, Int>
                val old = NewsSetting.DAILY_WEATHER_NEWS_ON
                val presenter = owner as NewsPresenter
                presenter.trackButtonClick("ok", "")
                presenter.dialogState = NewsPresenter.DialogState.NONE
                val h = time.first
                val min = time.second
                val valid = presenter.validateTime(h, min, false)
                val cal = presenter.endCalendar
                if (valid) {
                    cal[Calendar.HOUR_OF_DAY] = h
                    cal[Calendar.MINUTE] = min
                    presenter.binding.endTimeText.text = presenter.formatTime(cal.timeInMillis)
                } else {
                    Toast.makeText(presenter.requireContext(), presenter.getString(R.string.msg_invalid_time_range), Toast.LENGTH_SHORT).show()
                }
                // Runs in both branches, so a rejected time still stores the calendar as it stood
                // before this pick.
                presenter.preferences.putLong(cal.timeInMillis, "pref_daily_news_end_time")
            }

            2 -> {
                val e = arg as Triple<String, ArrayList<com.obralix.weathersdk.models.search.AddressComponent>, SearchMode>
                val q = e.first
                val addresses = e.second
                val mode = e.third
                val frag = owner as SearchFragment
                // Drops results for a query the user has since changed; results for an empty query
                // are always applied.
                if (frag.searchText != q && q.isNotEmpty()) return
                frag.searching = null
                // Only a local search with a non-empty query, some results and a query different
                // from searchQuery asks for the delayed progress indicator.
                frag.showProgressDelayed(mode === SearchMode.LOCAL && q.isNotEmpty() && addresses.isNotEmpty() && !TextUtils.equals(frag.searchQuery, q))
                val adapter = frag.suggestionAdapter
                if (adapter != null) {
                    adapter.addresses.clear()
                    adapter.addresses.addAll(addresses)
                    adapter.notifyDataSetChanged()
                }
                if (frag.binding != null) {
                    frag.updateEmptyState(addresses.isEmpty() && q.isNotEmpty(), NetworkUtils.isConnected())
                }
            }

            else -> {
                val newConfig = arg as Configuration
                val frag = owner as WeatherDetailFragment
                val b = frag.binding
                // Clears the old views first, then posts the refresh so the rebuild runs later
                // from the view's message queue, after this callback returns.
                if (b != null && b.root is ViewGroup) (b.root as ViewGroup).removeAllViews()
                frag.binding?.root?.post(RefreshRunnable(frag))
            }
        }
    }
}
