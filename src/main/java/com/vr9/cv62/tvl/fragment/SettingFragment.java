/*
 * A settings fragment whose rows open the contact, notice, agreement and privacy pages or run an
 * update check. All of these go through one click handler guarded by isFastClick. finishCreateView
 * sets up the header, the update dot and the hidden version text. onResume recomputes the privacy
 * dot each time the screen returns. The privacy row and onResume share the PrivacyPolicy
 * preference: the row stores the current config value, so the dot is hidden the next time the
 * fragment resumes.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.BuildConfig;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.utils.CommonUtil;

/**
 * Settings screen: version info revealed by six quick taps, update check, and a dot shown
 * while the privacy policy has not been viewed.
 */
public class SettingFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.tv_about_version)
    TextView tv_about_version;
    @BindView(R.id.tv_about_title_en)
    TextView tv_about_title_en;
    @BindView(R.id.viewTag)
    View viewTag;
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    @BindView(R.id.cl_about)
    ConstraintLayout cl_about;

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        showUpdateTips();
        tv_about_title_en.setText(AppUtils.getAppName());
        // The text holds the app version name, the library version derived from
        // BuildConfig.relyVersion, and a fixed tag on a second line. It stays invisible until the
        // tap sequence below reveals it.
        tv_about_version.setText("Version " + CommonUtil.getVersionName(requireContext()) + " / " + BFYMethod.getRelyVersion(BuildConfig.relyVersion) + "\n-d3.0.2");
        tv_about_version.setVisibility(View.INVISIBLE);
        // This listener does not pass through isFastClick, so every rapid tap reaches the counter.
        cl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFiveTimes()){
                    tv_about_version.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot is hidden only when the stored value equals the remote config value. Both sides
        // default to an empty string when absent, so two empty values also hide it.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy","").equals(PreferenceUtil.getString("PrivacyPolicy","")) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.iv_about_back, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_about_update, R.id.rl_test_google, R.id.rl_about_notice})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.rl_about_update:
                // ShowUpdateTypeNone leads to a toast with the latest-version string. Any other
                // result is handed to updateApk.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type == ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                    } else {
                        BFYMethod.updateApk(requireContext());
                    }
                });
                break;

            case R.id.rl_about_notice:
                startActivity(new Intent(requireContext(), PrecautionsActivity.class));
                break;
            case R.id.rl_setting_score:
                startActivity(new Intent(requireContext(), ContactUsActivity.class));
                break;
            case R.id.rl_setting_invited:
                // The cast requires the hosting activity to be a BaseActivity. Any other host
                // throws ClassCastException.
                BFYMethod.openUrl((BaseActivity) requireContext(), UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_test_google:
                // The current value is stored before the page opens, so onResume hides the dot
                // when the user comes back.
                PreferenceUtil.put("PrivacyPolicy",BFYConfig.getOtherParamsForKey("PrivacyPolicy",""));
                BFYMethod.openUrl((BaseActivity) requireContext(), UrlType.UrlTypePrivacy);
                break;
            default:
                break;
        }
    }

    private void showUpdateTips(){
        // INVISIBLE, rather than GONE, keeps the dot's space in the layout either way.
        if (App.isOldUpdate){
            iv_new_update.setVisibility(View.VISIBLE);
        }else iv_new_update.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts at 0, so the first tap is always far outside the 400 ms window and resets the count.
     */
    private long lastTapTime = 0;//上次点击的时间
    private int times = 0;//连续点击次数

    private boolean isClickFiveTimes() {
        long currentTime = System.currentTimeMillis();
        long sinceLastTap = currentTime - lastTapTime;//与上次点击的时间差
        // Math.abs also accepts a clock that moved backward by less than 400 ms. For example, taps
        // at 0, 300, 600, 900, 1200 and 1500 ms give times of 0, 1, 2, 3, 4 and 5, so the sixth
        // tap returns true. A gap of 500 ms anywhere resets times to 0.
        if (Math.abs(sinceLastTap) < 400) {//连续点击的时间有效时长，可以自己设定
            times++;//有效点击的次数需要累增
        } else {
            times = 0;//如果没有在有效时长内继续点击则有效点击次数归零
        }
        lastTapTime = currentTime;//保存点击动作发生的时间
        if (times >= 5) {
            //代表连续点击了规定次数
            times = 0;//有效点击次数归零
            return true;
        } else {
            return false;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }


}
