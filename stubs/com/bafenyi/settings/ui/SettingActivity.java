// Stand-in for the maker's settings screen (not served by any registry): the app's icon, name and version on the given colour.
package com.bafenyi.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
        setContentView(root);
    }
}
