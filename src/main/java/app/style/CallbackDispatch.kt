/*
 * Routes four unrelated callbacks through one function object, picking the behaviour by kind and
 * casting owner and arg to the types that branch expects, so a mismatched pairing throws
 * ClassCastException. Kind 0 logs a theme tap from ThemeStyleFragment and opens
 * ThemePreviewFragment. Kind 1 shows or hides a home screen's blur layer from a weather code, and
 * kind 2 refreshes NavMenuFragment's permission row. Any other kind registers or unregisters the
 * clock receiver of a WidgetsControllerService.
 */
package app.style

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.ButtonClickTracker
import app.debug.NavMenuFragment
import app.icons.MapLookupHelper
import app.model.iditem.IdItem
import app.model.iditem.IdProvider
import icons.WeatherIconMapper
import app.themepreview.ThemePreviewFragment
import app.toasts.AppLogger
import app.tracking.InfoClickListener
import app.databinding.FragmentHomeBinding
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.weather.ui.main.MainActivity
import kotlin.Exception

class CallbackDispatch(
    private val owner: Any,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val theme = arg as IdProvider
                owner as ThemeStyleFragment
                ButtonClickTracker.logButtonClick(
                    when (theme.id) {
                        MapLookupHelper.SKY.id -> InfoClickListener.STYLE_THEME_SKY
                        MapLookupHelper.OCEAN.id -> InfoClickListener.STYLE_THEME_OCEAN
                        MapLookupHelper.ART.id -> InfoClickListener.STYLE_THEME_ART
                        MapLookupHelper.COLOR.id -> InfoClickListener.STYLE_THEME_COLOR
                        MapLookupHelper.URBAN.id -> InfoClickListener.STYLE_THEME_URBAN
                        MapLookupHelper.COUNTRY.id -> InfoClickListener.STYLE_THEME_COUNTRY
                        MapLookupHelper.EARTH.id -> InfoClickListener.STYLE_THEME_EARTH
                        else -> InfoClickListener.STYLE_THEME_SKY
                    }
                )
                // Outside MainActivity, or when the fragment is detached and activity is null,
                // only the click is logged.
                if (owner.activity is MainActivity) {
                    val hostActivity = owner.activity as MainActivity
                    val originSource = owner.sourceScreen
                    val bundle = Bundle()
                    bundle.putInt("background_theme_id", theme.id)
                    bundle.putSerializable("FROM_SCREEN", originSource)
                    // theme_name is added only for IdItem themes; other IdProvider values send
                    // just the id and the source screen.
                    if (theme is IdItem)
                        bundle.putInt("theme_name", theme.resName)
                    val fragment = ThemePreviewFragment()
                    fragment.arguments = bundle
                    hostActivity.showFragment(fragment, "ThemePreviewFragment")
                }
            }
            1 -> {
                val weatherCode = arg as Int
                val blurImage = (owner as FragmentHomeBinding).themeBackground

                // The weather code is acted on only when WeatherIconMapper reports blur as
                // unsupported.
                if (!WeatherIconMapper.isBlurSupported()) {
                    // For example, 120 hides a visible blur view and 45 or -5 shows a hidden one;
                    // codes such as 0, 95 or -3 reach the last branch.
                    when {
                        weatherCode >= 100 ->
                            if (blurImage.blurView.visibility == View.VISIBLE)
                                blurImage.setVisibleBlurView(false)
                        weatherCode in 1..90 || weatherCode == -5 -> {
                            if (blurImage.blurView.visibility != View.VISIBLE)
                                blurImage.setVisibleBlurView(true)
                        }
                        else -> {
                            if (blurImage.blurView.visibility != View.VISIBLE)
                                blurImage.setVisibleBlurView(false)
                        }
                    }
                }
            }
            2 -> {
                val isOverlayGranted = arg as Boolean
                owner as NavMenuFragment
                owner.updateBackgroundPermissionItem()
            }
            else -> {
                val shouldRegister = arg as Boolean
                owner as WidgetsControllerService
                if (shouldRegister) {
                    try {
                        // The null check prevents double registration; since the field is set
                        // before registerReceiver, a failed registration leaves it set and later
                        // calls skip registering.
                        if (owner.clockReceiver == null) {
                            AppLogger.log("registerClockReceiver")
                            owner.clockReceiver = owner.ClockReceiver()

                            val filter = IntentFilter().apply {
                                addAction(Intent.ACTION_TIME_TICK)
                                addAction(Intent.ACTION_TIME_CHANGED)
                            }
                            owner.registerReceiver(owner.clockReceiver, filter, 4)
                        }
                    } catch (e: Exception) {
                        // Failures are logged and swallowed, so registration errors do not
                        // propagate to the caller.
                        AppLogger.logError(e)
                    }
                } else {
                    owner.unregisterClockReceiver()
                }
            }
        }
    }
}
