package com.vr9.cv62.tvl.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local notifications from the "notifyLocalJson" param, a JSON array of
 * {"title": ..., "content": ..., "url": ...}. Each call posts the next entry in turn; a tap goes
 * through NotifyClickReceiver, which marks the launch as a notification open (App.appNotifyType 1
 * with "notifyUrl") and opens the app, so MainActivity then opens the URL.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "10290";
    private static final int NOTIFY_ID = 10290;
    private static final List<String[]> notifyContents = new ArrayList<>();

    public static void initNewNotifyContentData(String json) {
        notifyContents.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                notifyContents.add(new String[]{item.optString("title"), item.optString("content"), item.optString("url")});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNewNotifications(Context context) {
        if (notifyContents.isEmpty()) {
            initNewNotifyContentData(BFYConfig.getOtherParamsForKey("notifyLocalJson", ""));
        }
        if (notifyContents.isEmpty()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int index = PreferenceUtil.getInt("notifyIndex", 0) % notifyContents.size();
        PreferenceUtil.put("notifyIndex", index + 1);
        String[] content = notifyContents.get(index);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, NotifyClickReceiver.class);
        intent.putExtra("notifyUrl", content[2]);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFY_ID, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(content[0])
                .setContentText(content[1])
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher_round);
        // One id, so each notification replaces the previous one.
        manager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Tap on a local notification: open the app as a notification launch with the entry's URL.
     */
    public static class NotifyClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("notifyUrl");
            PreferenceUtil.put("notifyUrl", url == null ? "" : url);
            PreferenceUtil.put("isLocalNotify", true);
            App.appNotifyType = 1;
            Intent i = new Intent(context, SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }
}
