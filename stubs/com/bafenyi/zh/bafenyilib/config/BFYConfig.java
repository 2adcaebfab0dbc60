// Stand-in for the maker's config library (not served by any registry): app identity plus the remote params last fetched.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BFYConfig {
    private static Application app;
    private static String versionCode;
    private static final Map<String, String> params = new HashMap<>();
    private static String lastUpdateTime = "0";

    public static void setApp(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void init(String name, String pkg, String id, String key, String verName, String verCode, String chan, Application application) {
        init(name, pkg, id, key, verName, verCode, chan, null, application);
    }

    /** Only the version code and the application are read back; the ids, keys and channel are for the maker's server, which this stand-in has no part of. */
    public static void init(String name, String pkg, String id, String key, String verName, String verCode, String chan, String devId, Application application) {
        versionCode = verCode;
        app = application;
    }

    /** The version code given to init. */
    public static String getAppVersionCode() {
        return versionCode;
    }

    /** The params' "update_version", or the app's own version code when there is none. */
    public static String getUpdateVersion() {
        String v = getOtherParamsForKey("update_version", "");
        return v.isEmpty() ? getAppVersionCode() : v;
    }

    public static String getAdServer() {
        return getOtherParamsForKey("ad_server", "");
    }

    public static synchronized String getOtherParamsForKey(String key, String def) {
        String v = params.get(key);
        return v != null ? v : def;
    }

    public static synchronized String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** Replaces the params with a fetched set, stamped with the server time of the fetch. */
    public static synchronized void setParams(JSONObject json, String time) {
        params.clear();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            params.put(k, json.optString(k));
        }
        lastUpdateTime = time;
    }
}
