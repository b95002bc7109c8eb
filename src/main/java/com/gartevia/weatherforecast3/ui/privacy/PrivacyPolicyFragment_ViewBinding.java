/*
 * Connects PrivacyPolicyFragment's fields and handlers to views in an inflated layout, ButterKnife
 * style. The constructor looks up the three views by id, assigns them to the fragment and
 * registers the checked-change and click listeners. unbind reverses this by clearing the
 * fragment's fields and detaching the listeners.
 */
package com.gartevia.weatherforecast3.ui.privacy;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meteo.weather.forecast.radar.v2.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
    private PrivacyPolicyFragment target;

    /**
     * Kept so unbind can detach the listener from the same view it was set on.
     */
    private View viewCbAgree;

    private View viewBtnStartUsingApp;

    public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
        this.target = target;

        View view;
        target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        // Required lookups throw when the id is missing from source, so the layout must contain
        // all three views.
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onAgreeStateChanged'");
        target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", AppCompatCheckBox.class);
        viewCbAgree = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onAgreeStateChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_using_app, "field 'btnStartUsingApp' and method 'onStartUsingApp'");
        target.btnStartUsingApp = Utils.castView(view, R.id.btn_start_using_app, "field 'btnStartUsingApp'", AppCompatButton.class);
        viewBtnStartUsingApp = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onStartUsingApp twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStartUsingApp();
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyPolicyFragment target = this.target;
        // A second unbind throws because the first one clears target, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrivacyPolicy = null;
        target.cbAgree = null;
        target.btnStartUsingApp = null;

        ((CompoundButton) viewCbAgree).setOnCheckedChangeListener(null);
        viewCbAgree = null;
        viewBtnStartUsingApp.setOnClickListener(null);
        viewBtnStartUsingApp = null;
    }
}
