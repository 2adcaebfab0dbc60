package com.vr9.cv62.tvl.unlock;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Companion of KeepService: AlarmReceiver, MyJobService and KeepService start it when it is not
 * running, and each start brings KeepService back if that one has been stopped.
 */
public class BouncedService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any running service whose class name contains "KeepService" counts, and then nothing is
        // started.
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(1000)) {
            if (info.service.getClassName().contains("KeepService")) return START_STICKY;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, starting a service while in the background must go through
            // startForegroundService.
            startForegroundService(new Intent(this, KeepService.class));
        } else {
            startService(new Intent(this, KeepService.class));
        }
        // START_STICKY asks the system to recreate this service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
