// Stand-in for the maker's base activity library (not served by any registry): drives the hooks the project overrides.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BFYBaseActivity extends FragmentActivity {
    private boolean layerShown;

    protected abstract int getBaseLayout();

    protected abstract void initBaseView(Bundle savedInstanceState);

    protected void onPrepareCreate() {
    }

    /** Runs once, after the screen is first shown. */
    protected void initAnylayerShow() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        ButterKnife.bind(this);
        initBaseView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!layerShown) {
            layerShown = true;
            getWindow().getDecorView().post(() -> {
                if (!isFinishing()) initAnylayerShow();
            });
        }
    }

    /** No swipe-back gesture exists here. */
    public void setSwipeBackEnable(boolean enable) {
    }

    /** The screen's content frame stands for the swipe-back container. */
    public View getSwipeBackLayout() {
        return findViewById(android.R.id.content);
    }
}
