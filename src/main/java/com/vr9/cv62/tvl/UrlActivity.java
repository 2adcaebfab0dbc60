package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shows the page stored under "myUrl" (set by MainActivity.openUrl) inside the app; back closes it.
 */
public class UrlActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_url;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        WebView webView = findViewById(R.id.webView);
        // JavaScript stays on for every page this WebView loads, including followed links.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // "myUrl" must be stored before this screen opens. It is read only once, at creation.
        webView.loadUrl(PreferenceUtil.getString("myUrl", ""));
        addClick(new int[]{R.id.iv_back}, view -> finish());
    }
}
