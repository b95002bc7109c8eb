/*
 * A function object selected by kind. Kind 0 handles a MoreApps value by closing the shared
 * dialog, storing its developer id and opening the store. Kind 1 passes a position to the
 * HomeFragment's forecast fragment. Any other kind runs a search for a SearchViewModel: it trims
 * the text, posts state to LiveData, and starts an RxJava Single on the io scheduler that is
 * observed on the main thread, with results going to FetchResultHandler or SearchErrorHandler.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import app.clicks.WeatherUtils
import app.home.HomeFragment
import app.feature.MultiCallbackAdapter
import app.search.SearchViewModel
import app.weather4.FetchResultHandler
import app.weather4.SearchErrorHandler
import app.weather4.SearchMode
import com.obralix.weather.data.models.MoreApps
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers

class MultiActionCallback(
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val promotionApp = p1 as MoreApps?
                WeatherUtils.dialog?.run {
                    if (isShowing) dismiss()
                    WeatherUtils.dialog = null
                }
                // A null MoreApps keeps the previous developerId but still opens the store.
                promotionApp?.let { AppSupportUtils.developerId = it.getMoreApps() }
                AppSupportUtils.openPlayStore((target as Context))
            }
            1 -> {
                // Nothing is assigned when the pager adapter or the forecast fragment is absent.
                val position = p1 as Int?
                (target as HomeFragment).pagerAdapter?.getForecastFragment()?.addressPosition =
                    position!!
            }
            else -> {
                val text = p1 as String
                with(target as SearchViewModel) {
                    val cleanedText = text.trim()
                    lastSearchText = cleanedText

                    // Blank input such as "   " trims to an empty string, posts empty LOCAL
                    // results and query code 2, and starts no request.
                    if (TextUtils.isEmpty(cleanedText)) {
                        searchResults.postValue(
                            Triple(
                                cleanedText,
                                ArrayList(),
                                SearchMode.LOCAL
                            )
                        )
                        searchQuery.postValue((Pair(2, cleanedText)))

                    } else {
                        // Query code 0 is posted before the request is built.
                        searchQuery.postValue(Pair(0, cleanedText))
                        with(searchHelper) {
                            currentQuery = cleanedText
                            // drop the previous request that is still running
                            pendingJob?.let { job -> if (!job.isDisposed) job.dispose() }
                            // The Single is cold, so the lookup starts only at subscribe below.
                            val request = SingleCreate(MultiCallbackAdapter(cleanedText))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                            val observer = ConsumerSingleObserver(
                                FetchResultHandler(this, cleanedText),
                                SearchErrorHandler(this, cleanedText)
                            )
                            request.subscribe(observer)
                            // Keeping the observer lets the next query dispose it, and adding it
                            // to disposables ties it to that container as well.
                            pendingJob = observer
                            disposables.add(observer)
                        }
                    }


                }
            }
        }
        return Unit
    }
}
