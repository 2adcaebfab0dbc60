/*
 * Sends custom count events to JAnalytics with the App instance as context, and logs each event
 * name. The two jPushAnalyze overloads differ in how extras are attached. The jPushNewUserAnalyze
 * variants forward the event only when the stored "newUser" preference is true.
 */
package com.vr9.cv62.tvl.utils;

import android.util.Log;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe JPushUtil(极光统计事件上报)
 */
public class JPushUtil {

    public static void jPushAnalyze(String textContent) {
        CountEvent event = new CountEvent(textContent);
        // Uses the event name as both the key and the value of its single extra.
        event.addKeyValue(textContent, textContent);
        JAnalyticsInterface.onEvent(App.getInstance(), event);
        Log.e("adfwz", textContent);
    }
    
    public static void jPushAnalyze(String pageKey,String pageValue,String value) {
        // Failures while building or sending the event are printed, and the event name is still
        // logged afterwards.
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The extras map has a single entry: pageValue as the key and value as its value.
            map.put(pageValue, value);
            CountEvent event = new CountEvent(pageKey);
            event.addExtMap(map);
            JAnalyticsInterface.onEvent(App.getInstance(), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("adfwz", pageKey);
    }

    public static void jPushNewUserAnalyze(String textContent) {
        // Defaults to false, so nothing is sent until the flag has been stored as true.
        boolean newUser = PreferenceUtil.getBoolean("newUser", false);
        if (!newUser)
            return;
        jPushAnalyze(textContent);
    }
    
    public static void jPushNewUserAnalyze(String pageKey,String pageValue,String value) {
        boolean newUser = PreferenceUtil.getBoolean("newUser", false);
        if (!newUser)
            return;
        jPushAnalyze(pageKey, pageValue, value);
    }

}
