/*
 * Shows the privacy policy as one styled text block and records the user's acceptance. initViews
 * opens with the agree box unchecked and the start button disabled. Ticking the box enables the
 * button through onAgreeStateChanged. Pressing it stores acceptance in PrivacyPreferences and
 * notifies the host when it is a SettingsActivity. setPolicyText joins four headed sections into
 * one string and enlarges and colours each heading in place.
 */
package com.gartevia.weatherforecast3.ui.privacy;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.meteo.weather.forecast.radar.v2.R;
import com.gartevia.weatherforecast3.ui.settings.SettingsActivity;

import base.BaseFragment;
import preferences.PrivacyPreferences;

public class PrivacyPolicyFragment extends BaseFragment {
    @BindView(R.id.cb_agree) AppCompatCheckBox cbAgree;
    @BindView(R.id.tv_privacy_policy) TextView tvPrivacyPolicy;
    @BindView(R.id.btn_start_using_app) AppCompatButton btnStartUsingApp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void initViews(View view) {
        // Both are set here so the screen always opens unagreed, and the button cannot be pressed
        // until the box is ticked.
        cbAgree.setChecked(false);
        updateStartButtonState(false);
        setPolicyText();
    }

    private void setPolicyText() {
        String lblIntroduction = C1(R.string.lbl_introduction); //Introduction
        String lblIntroductionContent1 = C1(R.string.lbl_introduction_content_1); //Introduction_Content_1
        String lblIntroductionContent2 = C1(R.string.lbl_introduction_content_2); //Introduction_Content_2

        String lblInformationWeCollect = C1(R.string.lbl_information_we_collect); //Information_We_Collect
        String lblInformationWeCollect1 = C1(R.string.lbl_information_we_collect_1); //Information_We_Collect_1
        String lblInformationWeCollect2 = C1(R.string.lbl_information_we_collect_2); //Information_We_Collect_2

        String lblHowWeUseYourInfo = C1(R.string.lbl_how_we_use_your_info); //How We Use Your Info
        String lblHowWeUse = C1(R.string.lbl_how_we_use_start); //Description
        String lblHowWeUse1 = C1(R.string.lbl_how_we_use_1);
        String lblHowWeUse2 = C1(R.string.lbl_how_we_use_2);
        String lblHowWeUseEnd1 = C1(R.string.lbl_how_we_use_end_1);
        String lblHowWeUseEnd2 = C1(R.string.lbl_how_we_use_end_2);

        String lblHowWeProtectedInformation = C1(R.string.lbl_how_we_protected_information); //How we protected information
        String lblHowWeProtectedInformation1 = C1(R.string.lbl_how_we_protected_information_1); //Description
        String lblHowWeProtectedInformation2 = C1(R.string.lbl_how_we_protected_information_2); //Description
        String lblHowWeProtectedInformation3 = C1(R.string.lbl_how_we_protected_information_3); //Description

        // Resolved once and reused for all four heading spans.
        int colorAccent = w1().getColor(R.color.colorAccent);
        StringBuilder contentBuilder = new StringBuilder();
        // Layout rule: three newlines before each heading, two between paragraphs and one between
        // the how-we-use list items; protected information parts 1 and 2 are appended with no
        // separator, so they run together as one paragraph.
        contentBuilder.append(lblIntroduction)
                .append("\n\n").append(lblIntroductionContent1)
                .append("\n\n").append(lblIntroductionContent2)

                .append("\n\n\n").append(lblInformationWeCollect)
                .append("\n\n").append(lblInformationWeCollect1)
                .append("\n\n").append(lblInformationWeCollect2)

                .append("\n\n\n").append(lblHowWeUseYourInfo)
                .append("\n\n").append(lblHowWeUse)
                .append("\n").append(lblHowWeUse1)
                .append("\n").append(lblHowWeUse2)
                .append("\n\n").append(lblHowWeUseEnd1)
                .append("\n\n").append(lblHowWeUseEnd2)

                .append("\n\n\n").append(lblHowWeProtectedInformation)
                .append("\n\n").append(lblHowWeProtectedInformation1)
                .append(lblHowWeProtectedInformation2)
                .append("\n\n").append(lblHowWeProtectedInformation3);

        // !!content không có white-space lúc đầu và cuối
        String content = contentBuilder.toString().trim();
        // Each heading gets a 1.25x size span and an accent colour span over the same range; the
        // introduction range starts at 0 because it is the first text appended, e.g. 0 to 12 for a
        // 12-character heading.
        SpannableString spannableString = new SpannableString(content);
        //Introduction
        spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, lblIntroduction.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(colorAccent), 0, lblIntroduction.length(), 0);
        // The other headings are located with indexOf, which returns the first match, so each
        // heading text must be present in content and must not appear earlier inside body text;
        // e.g. a 20-character heading found at 250 gets the span 250 to 270.
        int ss = content.indexOf(lblInformationWeCollect);
        int end = ss + lblInformationWeCollect.length();
        spannableString.setSpan(new RelativeSizeSpan(1.25f), ss, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(colorAccent), ss, end, 0);
        // ss and end are reused for each heading in turn.
        ss = content.indexOf(lblHowWeUseYourInfo);
        end = ss + lblHowWeUseYourInfo.length();
        spannableString.setSpan(new RelativeSizeSpan(1.25f), ss, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(colorAccent), ss, end, 0);
        ss = content.indexOf(lblHowWeProtectedInformation);
        end = ss + lblHowWeProtectedInformation.length();
        spannableString.setSpan(new RelativeSizeSpan(1.25f), ss, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(colorAccent), ss, end, 0);
        tvPrivacyPolicy.setText(spannableString);
    }

    @OnCheckedChanged(R.id.cb_agree)
    public void onAgreeStateChanged(CompoundButton compoundButton, boolean isChecked) {
        // Fired by the check box binding for both ticking and unticking, so the button always
        // follows the box state.
        updateStartButtonState(isChecked);
    }

    private void updateStartButtonState(boolean isAgree) {
        // A disabled button is also dimmed to half opacity so its state is visible; enabling
        // restores full opacity.
        if (isAgree) {
            btnStartUsingApp.setEnabled(true);
            btnStartUsingApp.setAlpha(1.0f);
        } else {
            btnStartUsingApp.setEnabled(false);
            btnStartUsingApp.setAlpha(0.5f);
        }
    }

    @OnClick(R.id.btn_start_using_app)
    public void onStartUsingApp() {
        // Acceptance is stored as true before the host is told, and only a SettingsActivity host
        // is notified; under any other host the flag is saved and nothing else happens here.
        PrivacyPreferences.setPrivacyPolicyAccepted(F0(), true);
        if (p() instanceof SettingsActivity) {
            ((SettingsActivity) p()).onPrivacyPolicyAccepted();
        }
    }
}
