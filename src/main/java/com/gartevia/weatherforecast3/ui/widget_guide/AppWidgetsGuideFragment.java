/*
 * Shows a paged guide of four steps, each a text and a drawable, in a ViewPager with a circle
 * indicator, plus a next button whose label and icon change on the final page. a(View, Bundle)
 * fills guideSteps, hands the list to WidgetGuideAdapter, links the indicator to the pager and
 * registers a page listener that keeps the button matched to the shown page. The button moves one
 * page forward, or on the last page calls onBackPressed on what n() returns. Views are bound by
 * ButterKnife when the layout is inflated and released through the stored Unbinder in J_().
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meteo.weather.forecast.radar.v2.R;
import com.gartevia.weatherforecast3.ui.customviews.CirclePageIndicatorLockScreen;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetsGuideFragment extends i {
    @BindView(R.id.pager_widget_guide)
    ViewPager pagerWidgetGuide;
    @BindView(R.id.circle_pager)
    CirclePageIndicatorLockScreen circlePager;
    @BindView(R.id.tv_next_guide)
    TextView tvNextGuide;
    @BindView(R.id.iv_next_guide)
    AppCompatImageView ivNextGuide;

    private Unbinder unbinder;
    private WidgetGuideAdapter guideAdapter;
    /**
     * Filled by setupSteps; its size decides which page counts as last, both for updateNavigation
     * and for onNextGuide.
     */
    private List<WidgetGuideStep> guideSteps = new ArrayList<>();

    public static AppWidgetsGuideFragment newInstance() {
        // The bundle stays empty, so the fragment reads no arguments.
        Bundle args = new Bundle();
        AppWidgetsGuideFragment fragment = new AppWidgetsGuideFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide, container, false);
        // Kept so J_() can clear the fields bound to this inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        circlePager.setStrokeColor(Color.BLUE);
        circlePager.setFillColor(Color.BLUE);
        // Must run before the adapter is built, since the adapter is given this list.
        setupSteps();
        guideAdapter = new WidgetGuideAdapter(n().f(), guideSteps);
        pagerWidgetGuide.setAdapter(guideAdapter);
        circlePager.setViewPager(pagerWidgetGuide);
        // Sets the button for page 0 directly, because the listener is only registered afterwards.
        updateNavigation(0);
        pagerWidgetGuide.a(new ViewPager.f() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void a(int position) {
                // Only this one-argument callback acts; it passes the page index on so the button
                // matches the page.
                updateNavigation(position);
            }

            @Override
            public void b(int state) {
            }
        });
    }

    private void setupSteps() {
        // Clearing first keeps exactly four entries if this runs again for a new view.
        this.guideSteps.clear();
        guideSteps.add(new WidgetGuideStep(a(R.string.lbl_guide_app_widgets_step_0), R.drawable.guide_step_0));
        guideSteps.add(new WidgetGuideStep(a(R.string.lbl_guide_app_widgets_step_1), R.drawable.guide_step_1));
        guideSteps.add(new WidgetGuideStep(a(R.string.lbl_guide_app_widgets_step_2), R.drawable.guide_step_2));
        guideSteps.add(new WidgetGuideStep(a(R.string.lbl_guide_app_widgets_step_3), R.drawable.guide_step_3));
    }

    private void updateNavigation(int position) {
        // With four steps the last index is 3: position 3 shows the got-it text and a check icon,
        // positions 0 to 2 show next and a right arrow.
        if (position == this.guideSteps.size() - 1) {
            tvNextGuide.setText(a(R.string.lbl_ok_got_it));
            ivNextGuide.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tvNextGuide.setText(a(R.string.lbl_next));
            ivNextGuide.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
    }

    @OnClick(R.id.ll_next_page)
    void onNextGuide() {
        // Uses the same last index as updateNavigation, so the got-it label and the closing action
        // agree; otherwise the pager moves on by one and the listener updates the button.
        if (pagerWidgetGuide.getCurrentItem() == guideSteps.size() - 1) {
            n().onBackPressed();
        } else {
            pagerWidgetGuide.setCurrentItem(pagerWidgetGuide.getCurrentItem() + 1);
        }
    }

    @Override
    public void J_() {
        super.J_();
        unbinder.unbind();
    }

    /**
     * Empty handler; its listener makes rl_container clickable, so taps on the container are
     * consumed here and do nothing.
     */
    @OnClick(R.id.rl_container)
    void fakeClick() {
    }
}
