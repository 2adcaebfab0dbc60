/*
 * Starts KeepService with a reason string that KeepService reads from its "unLockDate" extra,
 * using a foreground start on O and later. It also holds a helper that posts a dismissable
 * notification on its own channel, separate from KeepService's ongoing one.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;

public class StartServiceUtil {
    private static boolean initNotify;

    /**
     * Posts notification 10280 on the silent channel "10280". The old one is cancelled first, so
     * each call shows a fresh timestamp. Unlike KeepService's notification, this one can be swiped
     * away and is cleared when tapped.
     */
    private static void initNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "10280";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);//设置优先级
            channel.setDescription("notification description");
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);//设置是否震动
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);//设置通知的音乐
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Uses request code 0 and the SplashActivity target like KeepService's notification, so
        // both resolve to one PendingIntent, which FLAG_UPDATE_CURRENT refreshes.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        manager.cancel(10280);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true)
                .setContentIntent(pendingIntent)/*内容点击意图*/
                .setWhen(System.currentTimeMillis())
                .setContentTitle(App.getInstance().keepTitle)
                .setContentText(App.getInstance().keepContent)
                .setVibrate(new long[]{0}).setDefaults(16).setSound(null)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setChannelId(channelId);
        manager.notify(10280, builder.build());
    }

    /**
     * The reason selects the branch in KeepService.onStartCommand: "jpush", "intoApp", "finish",
     * or any other value. A null reason skips them all.
     */
    public static void startKeepService(Context context,String reason) {
        Intent intent = new Intent(context, KeepService.class).putExtra("unLockDate", reason);
        // A foreground start on O and later obliges KeepService to call startForeground soon
        // after, which its onCreate does through initNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
