// Stand-in for the JAnalytics SDK: no statistics service is reachable, so events are written to the log.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalytics";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(Context context, CountEvent event) {
        Log.i(TAG, "event " + event.name + " " + event.values);
    }
}
