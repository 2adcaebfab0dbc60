package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AdUtil;

/**
 * Opened by App when the app returns to the foreground: shows the splash ad over the returning
 * screen and closes when the ad says to go on.
 */
public class SplashAdActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_ad;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // finish is the go-on callback, so closing reveals the screen that returned. The flag is
        // true here and false at launch.
        AdUtil.showSplashAd(this, (FrameLayout) findViewById(R.id.fl_splash_ad), true, this::finish);
    }
}
