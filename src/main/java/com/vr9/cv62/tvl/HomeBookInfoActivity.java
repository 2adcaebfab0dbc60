/*
 * Binds the two image views with ButterKnife, sizes iv_screen for the status bar, and shows the
 * srcs drawable selected by the "pos" extra; back closes the screen.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shows the article image for the "pos" extra, in the order HomeBookFragment.setData lists the
 * articles.
 */
public class HomeBookInfoActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_src)
    ImageView iv_src;

    private final int[] srcs = {R.mipmap.icon_home_book_info_1, R.mipmap.icon_home_book_info_2,
            R.mipmap.icon_home_book_info_3, R.mipmap.icon_home_book_info_4, R.mipmap.icon_home_book_info_5};

    @Override
    protected int getLayout() {
        return R.layout.activity_home_book_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // "pos" defaults to 0, the first image; values 0 to 4 select the five entries of srcs.
        iv_src.setImageResource(srcs[getIntent().getIntExtra("pos", 0)]);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        finish();
    }
}
