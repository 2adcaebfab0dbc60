/*
 * Keeps the parsed entries in one static list shared by all calls, filled from the params on first
 * use when empty. setNewNotifications picks an entry with a counter stored in preferences, makes
 * sure the channel exists on Android O and later, wraps a broadcast to MyReceiver in a
 * PendingIntent, and posts the notification. The list is reused until initNewNotifyContentData
 * replaces it.
 */
package com.vr9.cv62.tvl.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.push.MyReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local notifications from the "notifyLocalJson" param, a JSON array of
 * {"title": ..., "content": ..., "url": ...}. Each call posts the next entry in turn; a tap is
 * handed to MyReceiver as an opened notification whose extra names the URL and "appBrowser", so
 * it opens the app with App.appNotifyType 1 and "notifyUrl", and MainActivity then opens the URL.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "10290";
    private static final int NOTIFY_ID = 10290;
    /**
     * Each entry is {title, content, url}, kept for the life of the process.
     */
    private static final List<String[]> notifyContents = new ArrayList<>();

    public static void initNewNotifyContentData(String json) {
        // Cleared first, so invalid JSON leaves the list empty or holding only the entries before
        // the bad item.
        notifyContents.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString gives "" for a missing key, so every entry has three non-null strings.
                notifyContents.add(new String[]{item.optString("title"), item.optString("content"), item.optString("url")});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNewNotifications(Context context) {
        // Retries the params only while the list is empty; if it is still empty afterwards,
        // nothing is posted.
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
        // Storing index + 1 rather than a growing count keeps the value small, and the modulo
        // still maps a stored value past a shortened list: with 3 entries and 7 stored, index is 1
        // and 2 is stored next.
        int index = PreferenceUtil.getInt("notifyIndex", 0) % notifyContents.size();
        PreferenceUtil.put("notifyIndex", index + 1);
        String[] content = notifyContents.get(index);

        // Channels exist only from Android O; creating one again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            // No sound and no vibration on this channel.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MyReceiver.class);
        // The action and extra key match an opened push, so MyReceiver handles this tap the same
        // way.
        intent.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
        try {
            // If building the JSON fails, the intent goes out without the extra.
            intent.putExtra("cn.jpush.android.EXTRA", new JSONObject().put("url", content[2]).put("go", "appBrowser").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same request code and intent are used on every call, so FLAG_UPDATE_CURRENT puts the
        // new entry's URL into the existing PendingIntent; FLAG_IMMUTABLE is added where the
        // platform has it.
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
}
