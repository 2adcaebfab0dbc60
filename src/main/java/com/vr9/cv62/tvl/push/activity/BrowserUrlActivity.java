package com.vr9.cv62.tvl.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

/**
 * Opened by MyReceiver for a pushed URL: hands "notifyUrl" to the system browser and closes.
 */
public class BrowserUrlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // notifyUrl is read when this opens, so the most recently stored URL is used.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceUtil.getString("notifyUrl", ""))));
        } catch (Exception e) {
            // No app on the device handles the URL.
            e.printStackTrace();
        }
        // Closes at once whether the browser started or not, so no blank screen is left.
        finish();
    }
}
