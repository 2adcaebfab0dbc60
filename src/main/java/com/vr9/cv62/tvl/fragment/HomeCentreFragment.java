/*
 * Shows the pet-care centre menu. Four entries open PetCentreInfoActivity with an index, and a
 * settings icon opens a library settings screen. A small tag view appears when the privacy policy
 * value in remote config differs from the one stored locally. When App.isOldUpdate is set, that
 * tag is hidden, an update icon is shown instead, and the resume check is skipped.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.settings.ui.SettingActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.BuildConfig;
import com.vr9.cv62.tvl.PetCentreInfoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.utils.JPushUtil;

public class HomeCentreFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @BindView(R.id.viewTag)
    View viewTag;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;

    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_centre;
    }


    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_setting);
        // Runs once at view creation. onResume leaves the tag alone while the flag is set, so it
        // stays INVISIBLE.
        if (App.isOldUpdate) {
            viewTag.setVisibility(View.INVISIBLE);
            iv_new_update.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume rather than once, so a stored value that changed while the
        // fragment was hidden is picked up on return.
        if (!App.isOldUpdate) {
            // Show the tag while the stored privacy policy differs from the current one
            String currentPrivacyPolicy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            String viewedPrivacyPolicy = PreferenceUtil.getString("PrivacyPolicy", "");
            viewTag.setVisibility(currentPrivacyPolicy.equals(viewedPrivacyPolicy) ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.cl_centre_0, R.id.cl_centre_1, R.id.cl_centre_2, R.id.cl_centre_3, R.id.iv_setting})
    public void onViewClicked(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.cl_centre_0:

                // Only the first entry logs an analytics event before opening; the other three
                // open directly.
                JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "养宠中心点击体重");

                intoCentre(0);
                break;
            case R.id.cl_centre_1:
                intoCentre(1);
                break;
            case R.id.cl_centre_2:
                intoCentre(2);
                break;
            case R.id.cl_centre_3:
                intoCentre(3);
                break;
            case R.id.iv_setting:
                // The key string, icon, colour, label and version are passed through to the
                // library unchanged.
                SettingActivity.startActivity(requireActivity(), "3060a509b0cf19e6f785425370663cde", R.mipmap.ic_launcher_round,
                        R.color.cl_f6f6f6, "文案", BuildConfig.relyVersion);
                break;
        }
    }

    private void intoCentre(int pos) {
        // pos runs from 0 to 3, matching the cl_centre_N id that was tapped.
        Intent intent = new Intent(requireContext(), PetCentreInfoActivity.class);
        intent.putExtra("pos", pos);
        startActivity(intent);
    }
}
