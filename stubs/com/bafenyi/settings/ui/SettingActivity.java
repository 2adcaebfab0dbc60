// Stand-in for the maker's settings screen (not served by any registry): the app's icon, name and version on the given colour,
// and a privacy-policy row that stores the policy it opens, as the app's own settings row does.
package com.bafenyi.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class SettingActivity extends Activity {

    public static void startActivity(Activity activity, String appKey, int icon, int colour, String text, String version) {
        activity.startActivity(new Intent(activity, SettingActivity.class)
                .putExtra("icon", icon).putExtra("colour", colour).putExtra("version", version));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(ContextCompat.getColor(this, getIntent().getIntExtra("colour", android.R.color.white)));
        ImageView icon = new ImageView(this);
        icon.setImageResource(getIntent().getIntExtra("icon", getApplicationInfo().icon));
        root.addView(icon);
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(20);
        root.addView(name);
        TextView version = new TextView(this);
        version.setText("版本 " + getIntent().getStringExtra("version"));
        root.addView(version);
        TextView privacy = new TextView(this);
        privacy.setText("隐私政策");
        privacy.setTextSize(16);
        privacy.setPadding(0, 48, 0, 48);
        privacy.setOnClickListener(v -> {
            PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
            BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
        });
        root.addView(privacy);
        setContentView(root);
    }
}
