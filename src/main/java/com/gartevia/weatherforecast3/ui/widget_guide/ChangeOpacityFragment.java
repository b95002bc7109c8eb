/*
 * Lets the user choose the widget background opacity with a seek bar and preview it on an image
 * before applying. The stored fraction from WidgetOpacityStore is shown as progress times 100, and
 * each progress change sets the preview alpha to progress divided by 100. Only onApply writes the
 * value back, then refreshes widgets and shows a message. context is taken from l() in a(Bundle)
 * and reused by the view setup and by onApply.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meteo.weather.forecast.radar.v2.R;
import com.utils.MessageUtils;
import com.gartevia.weatherforecast3.utils.WidgetRefresher;
import com.gartevia.weatherforecast3.ui.widgets.WidgetOpacityStore;

public class ChangeOpacityFragment extends i {
    @BindView(R.id.seek_bar_opacity)
    AppCompatSeekBar seekBarOpacity;
    @BindView(R.id.iv_background_preview)
    ImageView ivBackgroundPreview;

    Unbinder unbinder;
    private Context context;

    public static ChangeOpacityFragment newInstance() {
        Bundle args = new Bundle();
        ChangeOpacityFragment fragment = new ChangeOpacityFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        context = l();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_widget_opacity, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Multiplies by 100 and truncates: a stored 0.756 becomes progress 75, not 76.
        seekBarOpacity.setProgress((int) (WidgetOpacityStore.getOpacity(context) * 100));
        // The preview starts from the stored fraction itself, not the truncated progress, so it
        // can differ slightly from what the bar later gives.
        ivBackgroundPreview.setAlpha(WidgetOpacityStore.getOpacity(context));
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dividing by 100f keeps float division: progress 40 gives alpha 0.4, where
                // integer division would give 0.
                ivBackgroundPreview.setAlpha(seekBarOpacity.getProgress() / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.btn_apply)
    void onApply() {
        // Saves the same fraction the preview shows, so applying with the bar at 60 stores 0.6.
        WidgetOpacityStore.setOpacity(context, seekBarOpacity.getProgress() / 100f);
        // Runs after the write, so a refresh that reads the store sees the new value.
        WidgetRefresher.refreshWidgets(context);
        MessageUtils.showMessage(context, context.getString(R.string.msg_set_opacity_successfully));
    }

    @Override
    public void J_() {
        super.J_();
        unbinder.unbind();
    }

    @OnClick(R.id.rl_container)
    void fakeClick(){}
}
