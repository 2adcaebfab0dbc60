/*
 * Gives iv_screen the status-bar height and closes on iv_back; the screen only shows its layout
 * and has no other logic.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Plain text screen opened from SettingFragment; back closes it.
 */
public class PrecautionsActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_precautions;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        addClick(new int[]{R.id.iv_back}, view -> finish());
    }
}
