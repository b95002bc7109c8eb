/*
 * Shows one guide page as an image. onCreateView returns an empty full-size RelativeLayout, and
 * onViewCreated adds a FIT_CENTER image view to it and loads GuideImages.images at the "position"
 * argument with Glide. A missing bundle or key falls back to position 0.
 */
package app.widget.guide

import com.bumptech.glide.signature.ObjectKey
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

class GuidePageFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val
      viewGroup
        =
      RelativeLayout(context)
    viewGroup.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    return viewGroup
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    val
      position
        =
      arguments?.getInt(
        "position",
        0
      ) ?: 0
    val
      layoutParams
        =
      RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    // setMargins takes raw pixels, so this is 8 px per side, not 8 dp.
    layoutParams.setMargins(
      8,
      0,
      8,
      0
    )
    val
      appCompatImageView
        =
      AppCompatImageView(
        requireContext(),
        null
      )
    appCompatImageView.layoutParams = layoutParams
    appCompatImageView.scaleType = ImageView.ScaleType.FIT_CENTER
    (
        if (view is ViewGroup) {
          view
        } else {
          null
        }
          ?: return
        )
      .addView(appCompatImageView)
    // The fixed ObjectKey signature becomes part of Glide's cache key, so a cached image is reused
    // only under the same signature.
    Glide.with(requireContext())
      .load(GuideImages.images[position])
      .signature(
        ObjectKey(
          "1.53"
        )
      )
      .into(appCompatImageView)
  }
}
