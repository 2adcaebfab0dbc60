/*
 * Restarts the two keep-alive services when this broadcast arrives, if they are not already
 * running. isServiceRunning checks whether any running service's class name contains the given
 * text, and both onReceive and the start logic depend on it. KeepService and MyJobService each
 * hold an identical copy of that check.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("afasfvzx","111");

        //判断服务是否开启
        if(!isServiceRunning(context, "KeepService")){
            // On O and later a start that may come from the background must use
            // startForegroundService, and KeepService then calls startForeground in its onCreate
            // through initNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, KeepService.class));//启动服务
            } else {
                context.startService(new Intent(context, KeepService.class));//启动服务
            }
        }
        // BouncedService is started with startService, which O and later refuse while the app is
        // in the background; KeepService then starts it on its next screen broadcast.
        if(!isServiceRunning(context, "BouncedService")){
            Intent service = new Intent(context, BouncedService.class);
            try {
                context.startService(service);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 服务是否运行
     *
     * @return 类名包含 serviceName 的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // A null or empty name returns false here; an empty name would otherwise be contained in
        // every class name.
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(1000);
        // The match is by substring, so any of the up to 1000 services reported whose class name
        // contains the text counts as running.
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
