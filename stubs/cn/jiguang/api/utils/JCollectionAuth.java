// Stand-in for JCore's JCollectionAuth: logs whether data collection is allowed.
package cn.jiguang.api.utils;

import android.content.Context;
import android.util.Log;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean enable) {
        Log.i("JCollectionAuth", "collection " + (enable ? "allowed" : "off"));
    }
}
