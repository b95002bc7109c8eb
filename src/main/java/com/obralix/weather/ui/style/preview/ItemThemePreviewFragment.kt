/*
 * Shows one preview page: a background picture chosen from the theme id and weather code in the
 * fragment's arguments, with the current icon theme's icon for the same code on top. The image
 * views are found in onCreateView, filled by refreshPreview from onViewCreated or from outside,
 * and cleared in onDestroyView, so a refresh while no view exists changes no image.
 */
package com.obralix.weather.ui.style.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.icons.MapLookupHelper
import com.obralix.weather.R
import icons.WeatherIconMapper

/**
 * One page of a background theme preview: the theme's picture for the weather code STATE_WEATHER,
 * with the applied icon theme's icon on it. onRefreshed runs after each refresh.
 */
class ItemThemePreviewFragment(private val onRefreshed: (() -> Unit)? = null) : Fragment() {

    private var previewView: ImageView? = null
    private var iconView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.settings_item_theme_preview, container, false)
        previewView = view.findViewById(R.id.iv_preview)
        iconView = view.findViewById(R.id.iv_preview_icon)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshPreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        previewView = null
        iconView = null
    }

    fun refreshPreview() {
        // Without arguments nothing is drawn and onRefreshed is not called; with arguments but no
        // view it is still called.
        val args = arguments ?: return
        val weatherCode = args.getInt("STATE_WEATHER", 1)
        val themeId = args.getInt("background_theme_id", 1)
        previewView?.setImageResource(MapLookupHelper.lookup(MapLookupHelper.resolve(themeId), weatherCode))
        iconView?.setImageResource(WeatherIconMapper.currentTheme.getIconRes(weatherCode))
        onRefreshed?.invoke()
    }
}
