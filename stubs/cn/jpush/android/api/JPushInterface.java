// Stand-in for the JPush SDK entry point: no push service is reachable, so init only logs the start.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPush", "init " + context.getPackageName() + " (no push service here)");
    }
}
