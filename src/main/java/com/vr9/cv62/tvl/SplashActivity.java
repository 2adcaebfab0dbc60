package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AdUtil;
import com.vr9.cv62.tvl.utils.CommonUtil;

/**
 * Launcher. Asks for consent while the stored "app_version" differs from the running version, then
 * fetches the remote params, shows the splash ad to non-VIP users and opens PetInfoActivity on the
 * first run, MainActivity later. App.appNotifyType is left as a notification launch set it, for
 * MainActivity to handle.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Nothing stored yet means a fresh install: the new-user events report for this run only.
        PreferenceUtil.put("newUser", PreferenceUtil.getString("app_version", "").equals(""));
        // Only a stored value equal to the running version skips consent, so every version change
        // asks again.
        if (PreferenceUtil.getString("app_version", "").equals(AppUtils.getAppVersionName())) {
            loadParams();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        findViewById(R.id.ll_agreement).setVisibility(View.VISIBLE);
        addClick(new int[]{R.id.tv_user_agreement, R.id.tv_privacy, R.id.tv_agree, R.id.tv_refuse}, view -> {
            switch (view.getId()) {
                case R.id.tv_user_agreement:
                    BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                    break;
                case R.id.tv_privacy:
                    BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                    break;
                case R.id.tv_agree:
                    if (isFastClick()) return;
                    // The version is stored before the SDKs start, so they only start after
                    // consent and the next launch skips the agreement.
                    PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
                    App.getInstance().initAllSdk();
                    findViewById(R.id.ll_agreement).setVisibility(View.GONE);
                    loadParams();
                    break;
                case R.id.tv_refuse:
                    // Nothing is stored on refusal, so the agreement shows again on the next
                    // launch.
                    finish();
                    break;
            }
        });
    }

    private void loadParams() {
        // isSuccess is ignored. A failed fetch still leads on to the ad or the next screen.
        CommonUtil.initDaHangHaiParams(isSuccess -> runOnUiThread(() -> {
            if (CommonUtil.isVip()) {
                toNext();
            } else {
                AdUtil.showSplashAd(this, (FrameLayout) findViewById(R.id.fl_splash_ad), false, this::toNext);
            }
        }));
    }

    private void toNext() {
        // The ad callback can arrive after the screen has closed. This keeps a second screen from
        // starting.
        if (isFinishing()) return;
        // firstIntoMain defaults to true, so a missing value leads to PetInfoActivity.
        startActivity(new Intent(this, PreferenceUtil.getBoolean("firstIntoMain", true) ? PetInfoActivity.class : MainActivity.class));
        finish();
    }
}
