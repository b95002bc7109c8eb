/*
 * Shows one guide step: its description text and its drawable, loaded with Glide. newInstance
 * stores the step in the arguments under "widgetGuide", a(Bundle) reads it back from j(), and
 * a(View, Bundle) copies description and image into the bound views. The step must be read before
 * the view is filled, as a(View, Bundle) uses step directly.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.meteo.weather.forecast.radar.v2.R;
import app.savedstate.DebugLog;

public class PagerWidgetGuideItem extends i {
    @BindView(R.id.iv_step_of_guide)
    AppCompatImageView ivStepOfGuide;
    @BindView(R.id.tv_step_description)
    TextView tvStepDescription;

    Unbinder unbinder;

    private WidgetGuideStep step;

    public static PagerWidgetGuideItem newInstance(WidgetGuideStep step) {
        Bundle args = new Bundle();
        // The key must match the one read in a(Bundle); the step travels as a Parcelable.
        args.putParcelable("widgetGuide", step);
        PagerWidgetGuideItem widgetGuide = new PagerWidgetGuideItem();
        widgetGuide.g(args);
        return widgetGuide;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (j() != null) {
            // Reads back the step stored by newInstance under the same key.
            step = j().getParcelable("widgetGuide");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_guide_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        tvStepDescription.setText(step.description);
        loadStepImage(l(), step.imageRes, ivStepOfGuide);
    }

    /**
     * Builds request options that pass the same drawable id to a(...) and b(...) and ask for
     * Priority.IMMEDIATE, then loads that drawable into the view. Any exception while building or
     * starting the request is logged and the view is left as it was.
     */
    public void loadStepImage(Context context, int drawable, ImageView view) {
        try {
            RequestOptions options = new RequestOptions()
                    .h()
                    .a(drawable)
                    .b(drawable)
                    .priority(Priority.IMMEDIATE);
            // Integer.valueOf selects Glide's load(Integer) overload, which treats the value as a
            // resource id.
            Glide.with(context)
                    .load(Integer.valueOf(drawable))
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public void J_() {
        super.J_();
        // Clears the two bound view fields through the generated binding.
        unbinder.unbind();
    }
}
