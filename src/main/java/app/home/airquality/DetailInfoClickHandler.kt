/*
 * Click handler for the detail items of a HomeDetailLayout. It first maps the clicked item to an
 * analytics screen and logs the click. Then, if the layout has an activity and the item has an
 * icon, it builds a full-screen Dialog around a HomeDetailBasicDialog. It fills that dialog from
 * the item's subtitle, summary and icon and places an ad in it. The dialog is shown only while the
 * activity is still active.
 */
package app.home.airquality

import android.app.Dialog
import ads.AdManager2
import app.analytics.ButtonClickTracker
import app.analytics.DialogExtensions
import app.chart.HomeDetailBasicDialog
import app.events.AnalyticsScreen
import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView

class DetailInfoClickHandler(val homeDetailView: HomeDetailLayout) :
    (ItemHomeDetailView) -> Unit {
    override operator fun invoke(view: ItemHomeDetailView) {
        // This is the fallback screen: a view that matches none of the binding's items is logged
        // as the ozone screen.
        var screen = AnalyticsScreen.HOME_DETAILS_INFO_OZONE
        // Matches the clicked view by equality against each item held in the layout's binding, so
        // only those twelve views get their own screen.
        when (view) {
            homeDetailView.binding.itemRainProbability -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_RAIN_PROBABILITY
            }
            homeDetailView.binding.itemPrecipitation -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_PRECIPITATION
            }
            homeDetailView.binding.itemHumidity -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_HUMIDITY
            }
            homeDetailView.binding.itemUvIndex -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_UV_INDEX
            }
            homeDetailView.binding.itemCloudCover -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_CLOUD_COVER
            }
            homeDetailView.binding.itemVisibility -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_VISIBILITY
            }
            homeDetailView.binding.itemWindSpeed -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_WIN_SPEED
            }
            homeDetailView.binding.itemWindDirection -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_WIND_DIRECTION
            }
            homeDetailView.binding.itemWindChill -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_WIND_CHILL
            }
            homeDetailView.binding.itemDewPoint -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_DEW_POINT
            }
            homeDetailView.binding.itemPressure -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_PRESSURE
            }
            homeDetailView.binding.itemOzone -> {
                screen = AnalyticsScreen.HOME_DETAILS_INFO_OZONE
            }
        }
        ButtonClickTracker.logButtonClick(screen)
        // While the layout's activity is still null, the click is logged but no dialog is built.
        homeDetailView.activity?.let {
            // An icon of -1 or lower marks an item with no detail to show, so no dialog opens for
            // it.
            if (view.icon > -1) {
                val detailDialog = HomeDetailBasicDialog(it, view)
                val dlg = Dialog(it)
                // The window is made full-screen before the content view is set on the Dialog.
                DialogExtensions.makeFullScreen(dlg)
                val contentView = detailDialog.binding.root
                dlg.setContentView(contentView)
                val itemView = detailDialog.itemView
                detailDialog.binding.tvSubTitle.text = itemView.subTitle
                detailDialog.binding.tvSummary.text = itemView.summary
                detailDialog.binding.ivIcon.setImageResource(itemView.icon)
                val llDetail = detailDialog.binding.dialogContainer
                detailDialog.applyWidth(llDetail)
                AdManager2.getInstance()
                    .showAd(detailDialog.binding.adContainer)
                // The Dialog has to be handed to detailDialog before showDialog runs, because
                // showDialog is called on detailDialog rather than on dlg.
                detailDialog.dialog = dlg
                // If the activity is no longer active, the dialog is fully built but never shown.
                if (DialogExtensions.isActivityActive(it)) {
                    detailDialog.showDialog()
                }
            }
        }
    }
}
