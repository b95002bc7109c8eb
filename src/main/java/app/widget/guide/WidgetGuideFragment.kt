/*
 * Runs a four-page widget guide made of a ViewPager2 with GuidePagerAdapter, a dot indicator, a
 * description text and previous, next and setting buttons. Swipes and button clicks both change
 * the pager's page, and onPageSelected then brings currentPage, the dots, the description and the
 * button labels in line. The binding exists only between onCreateView and onDestroyView, and every
 * helper reaches it through a null check. The layout switches between side-by-side and stacked
 * when the view is created and on each configuration change.
 */
package app.widget.guide

import navigation.ToolbarBackListener
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.clicks.WeatherUtils
import app.ui.base.BaseScreenFragment
import app.ui.binding.GuideBinding
import app.widgetsettings.WeatherWidgetSettingsFragment
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity

class WidgetGuideFragment : BaseScreenFragment(), View.OnClickListener {
  private var binding: GuideBinding? = null
  /**
   * Index of the shown page, from 0 to 3. Both the page callback and the button handlers write it.
   */
  private var currentPage = 0
  /**
   * Indexed by page position and filled in page order in onViewCreated, so index i belongs to page
   * i.
   */
  private val titles = ArrayList<String>()
  private val descriptions = ArrayList<String>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val
      binding
        =
      GuideBinding.inflate(
        inflater,
        container, false
      )
    this.binding =
      binding
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    this
      .binding =
      null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    titles.add(hostContext.getString(R.string.widget_guide_title_1))
    titles.add(hostContext.getString(R.string.widget_guide_title_2))
    titles.add(hostContext.getString(R.string.widget_guide_title_3))
    titles.add(hostContext.getString(R.string.widget_guide_title_4))
    descriptions.add(hostContext.getString(R.string.widget_guide_desc_1))
    descriptions.add(hostContext.getString(R.string.widget_guide_desc_2))
    descriptions.add(hostContext.getString(R.string.widget_guide_desc_3))
    descriptions.add(hostContext.getString(R.string.widget_guide_desc_4))
    binding?.also { wrapper ->
      wrapper.pager
        .adapter = GuidePagerAdapter(childFragmentManager, lifecycle)
      // One dot per guide page
      wrapper.indicator.initDots(requireContext(), 4)
      val
        callback
          =
        object : ViewPager2.OnPageChangeCallback() {
          // Runs for swipes and for the buttons' setCurrentItem calls alike, so a tap on next logs
          // "slide" and then "next".
          override fun onPageSelected(position: Int) {
            trackButtonClick(
              "slide",
              ""
            )
            currentPage = position
            wrapper.indicator.setStatusDots(position)
            updateDescription(position)
            wrapper.previousButton.visibility = if (currentPage > 0) View.VISIBLE else View.INVISIBLE
            // Page 3 is the last page. The next label becomes a confirmation and the divider is
            // shown, and the return skips the reset that pages 0 to 2 get.
            if (currentPage == 3) {
              wrapper.nextLabel.text = getString(R.string.str_ok_gotit)
              wrapper.actionDivider.visibility = View.VISIBLE
              return
            }
            wrapper.actionDivider.visibility = View.GONE
            wrapper.nextLabel.text = getString(R.string.st_next)
          }
        }
      wrapper.pager
        .registerOnPageChangeCallback(
          callback
        )
      wrapper.toolbar.setNavigationOnClickListener(
        ToolbarBackListener(
          this,
          2
        )
      )
      wrapper.settingButton.setOnClickListener(this)
      wrapper.previousButton.setOnClickListener(this)
      wrapper.nextButton.setOnClickListener(this)
    }
    updateLayoutOrientation()
    updateDescription(0)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateLayoutOrientation()
  }

  override fun getScreenName(): String = "widgetGuide"

  override fun onClick(v: View) {
    // Ignores clicks within 300 ms of the last accepted one. The time is kept in the shared static
    // WeatherUtils.lastClickTime rather than in this fragment.
    if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime >= 300) {
      // Only accepted clicks move the timestamp. If the last accepted click was at 1000 ms, a
      // click at 1250 is dropped (250 ms) and a click at 1300 goes through (300 ms).
      WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
      binding?.also { b ->
        if (v.id == b.settingButton.id) {
          trackButtonClick(
            "setting",
            ""
          )
          // Settings opens with empty arguments only when the host is MainActivity. In any other
          // host the click is only logged.
          if (activity is MainActivity) {
            Bundle().let {
              WeatherWidgetSettingsFragment()
                .apply {
                  arguments = it
                }
            }
              .let {
                (activity as MainActivity).openFragment(
                  it,
                  null
                )
              }
          }
        } else if (v.id == b.previousButton.id) {
          trackButtonClick(
            "previous",
            ""
          )
          if (currentPage > 0) {
            currentPage -= 1
            b.pager
              .setCurrentItem(currentPage)
          }
        } else if (v.id == b.nextButton.id) {
          // Pages 0 to 2 advance by one. On page 3 the click logs "okGotIt" and sends a back press
          // through the activity's dispatcher.
          if (currentPage < 3) {
            currentPage += 1
            b.pager
              .setCurrentItem(currentPage)
            trackButtonClick(
              "next",
              ""
            )
            return
          }
          trackButtonClick(
            "okGotIt",
            ""
          )
          requireActivity().onBackPressedDispatcher.onBackPressed()
        }
      }
    }
  }

  /**
   * In landscape the pager and the description each get width 0 and weight 1, so they share the
   * row equally. In portrait both are -1 (MATCH_PARENT) wide with weight 0, the pager is also full
   * height, and the description gets an 8 dp top margin. Params of other types are left alone.
   */
  private fun updateLayoutOrientation() {
    binding?.also { wrapper ->
      if (ScreenUtils.isLandscape()) {
        wrapper.container
          .orientation = LinearLayout.HORIZONTAL
        wrapper.descriptionText
          .layoutParams
          ?.also { descLP ->
            if (descLP is LinearLayout.LayoutParams) {
              descLP.width = 0
              descLP.weight = 1f
              descLP.topMargin = 0
              // Assigning the params back makes the view request a new layout. Changing the fields
              // alone would not.
              wrapper.descriptionText
                .layoutParams = descLP
            }
          }
        wrapper.pager
          .layoutParams
          ?.also { vpLP: ViewGroup.LayoutParams ->
            if (vpLP is LinearLayout.LayoutParams) {
              vpLP.width = 0
              vpLP.weight = 1f
              wrapper.pager
                .layoutParams = vpLP
            }
          }
      } else {
        wrapper.container
          .orientation = LinearLayout.VERTICAL
        wrapper.descriptionText
          .layoutParams
          ?.also { descLP ->
            if (descLP is LinearLayout.LayoutParams) {
              descLP.width = -1
              descLP.weight = 0f
              descLP.topMargin = ConvertUtils.dp2px(8f)
              wrapper.descriptionText
                .layoutParams = descLP
            }
          }
        wrapper.pager
          .layoutParams
          ?.also { vpLP: ViewGroup.LayoutParams ->
            if (vpLP is LinearLayout.LayoutParams) {
              vpLP.width = -1
              vpLP.height = -1
              vpLP.weight = 0f
              wrapper.pager
                .layoutParams = vpLP
            }
          }
      }
      wrapper.pager
        .adapter
        ?.notifyDataSetChanged()
    }
  }

  private fun updateDescription(position: Int) {
    // Shows the description in bold followed by the title, parsed as HTML. A position outside 0 to
    // 3 makes the list lookup throw.
    binding?.descriptionText
      ?.also { textView ->
        val
          text
            =
          "<b>${descriptions[position]}</b> ${titles[position]}"
        val
          spanText
            =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
          } else {
            Html.fromHtml(text)
          }
        textView.text = spanText
      }
  }
}
