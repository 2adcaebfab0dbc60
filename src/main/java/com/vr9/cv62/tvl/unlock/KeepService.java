/*
 * Foreground service that keeps an ongoing notification posted and tracks whether the app is in
 * use, from start extras and screen broadcasts. While it judges the app backgrounded, it asks
 * NotificationUtil for new notifications every 10 s. onStartCommand and DataChangeReceiver either
 * set isBackground directly or schedule tenRunnable to set it after 10 s, and timeRunnable reads
 * it on each tick. The "unLockDate" preference holds 0 while the app is in use and a timestamp
 * otherwise, and "tTimes" saves times, so a fresh instance's onCreate can restore the background
 * state.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.utils.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护进程
 */
public class KeepService extends Service {
    /**
     * Set once the notify JSON from BFYConfig has been handed to NotificationUtil; it stays false
     * while that config value is empty, so each start tries again.
     */
    private boolean init;
    private DataChangeReceiver broadcastReceiver;
    /**
     * When true, each timeRunnable tick calls NotificationUtil.setNewNotifications. tenRunnable, a
     * "jpush" start, a system restart and onCreate's revival check set it, and only an "intoApp"
     * start clears it.
     */
    private boolean isBackground;
    private boolean isJPush;
    /**
     * Starts at -1 until a start extra arrives; every extra sets it to 0, and it is saved as
     * "tTimes" for onCreate to read back after a revival.
     */
    private int times = -1;
    /**
     * True while notifications are disabled, so timeRunnable and onStartCommand keep calling
     * initNotification until the user enables them.
     */
    private boolean needInitNotify = false;
    /**
     * Set by the first screen broadcast and never cleared. From then on, unrecognised start extras
     * no longer schedule tenRunnable, and a pending type-1 run does nothing.
     */
    private boolean broadcastReceived = false;

    Handler timeHandler = new Handler();
    /**
     * Reschedules itself first, so it repeats every 10 s. Callers remove it before posting so only
     * one chain runs.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeHandler.postDelayed(timeRunnable, 10000);
            // Retries the notification on every tick while notifications are disabled or not yet
            // posted.
            if (needInitNotify || notificationState == -1) {
                initNotification();
            }
            long unLockTime = SPUtils.getInstance().getLong("unLockDate", 10);

            Log.e("keepServiceTag", "long = " + unLockTime);
            Log.e("keepServiceTag", "isBackground = " + isBackground);
            if (isBackground) {
                NotificationUtil.setNewNotifications(KeepService.this);
            }
        }
    };
    /**
     * A value of 1 means the delay came from an unrecognised start extra, and the run is dropped
     * if a screen broadcast arrived meanwhile. A value of 2 means it came from a "finish" start or
     * a dismissal of system dialogs, and it always applies.
     */
    private int tenType = 0;
    Handler tenHandler = new Handler();
    /**
     * Marks the app as backgrounded 10 s after being scheduled and stores the current time as
     * "unLockDate". A later "intoApp" or "jpush" start removes it before it fires.
     */
    Runnable tenRunnable = new Runnable() {
        @Override
        public void run() {
            if (tenType == 1) {
                if (!broadcastReceived) {
                    isBackground = true;
                    SPUtils.getInstance().put("unLockDate", System.currentTimeMillis());

                }
            } else {
                isBackground = true;
                SPUtils.getInstance().put("unLockDate", System.currentTimeMillis());
            }
        }
    };
    /**
     * Stays -1 until initNotification has called startForeground, and goes back to -1 in
     * onDestroy; it is 1 in between.
     */
    private int notificationState = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("weibo", "onStartCommand" + times);
        //被系统重启时 intent 为空
        if (intent == null) {
            // A restart by the system carries no extras, so the app is taken as backgrounded
            // straight away. Any pending tenRunnable is dropped, and the rest of the method is
            // skipped.
            Log.e("hhc", "重新拉活");
            initNotification();
            tenHandler.removeCallbacks(tenRunnable);
            isBackground = true;//被拉活
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.post(timeRunnable);
            return START_STICKY;//被杀后由系统重新启动
        }
        if (needInitNotify || notificationState == -1) {
            initNotification();
        }
        // Loads the notify content once the config value is non-empty; an empty value leaves init
        // false, so the next start tries again.
        if (!init) {
            String notifyDefaultData = BFYConfig.getOtherParamsForKey("notifyLocalJson", "");
            if (!notifyDefaultData.equals("")) {
                init = true;
                NotificationUtil.initNewNotifyContentData(notifyDefaultData);
            }
        }
        // This is the reason passed by StartServiceUtil.startKeepService. A start without it, such
        // as the one onTaskRemoved schedules, only refreshes the notification and the timer.
        String unLockDate = intent.getStringExtra("unLockDate");
        if (unLockDate != null) {
            isJPush = false;

            // Only the first "jpush" start of this instance, while times is still -1, stores a
            // fresh timestamp. Later ones only refresh the notification and mark the app
            // backgrounded.
            if (unLockDate.equals("jpush")) {
                initNotification();
                if (times == -1) {
                    times = 0;
                    isJPush = true;
                    SPUtils.getInstance().put("unLockDate", System.currentTimeMillis());
                }
                tenHandler.removeCallbacks(tenRunnable);
                isBackground = true;
            } else if (unLockDate.equals("intoApp")) {
                tenHandler.removeCallbacks(tenRunnable);
                isBackground = false;
                SPUtils.getInstance().put("unLockDate", 0L);
                times = 0;
            } else if (unLockDate.equals("finish")) {
                // Backgrounding happens after 10 s and a screen broadcast cannot cancel it; only a
                // later "intoApp" or "jpush" start can.
                tenHandler.removeCallbacks(tenRunnable);
                tenType = 2;
                tenHandler.postDelayed(tenRunnable, 10000);
                times = 0;
            } else {
                // Any other non-null reason schedules a type-1 run, but only until the first
                // screen broadcast; after that the broadcasts drive the state.
                if (!broadcastReceived) {
                tenHandler.removeCallbacks(tenRunnable);
                tenType = 1;
                tenHandler.postDelayed(tenRunnable, 10000);
                }
                times = 0;
            }
            // Saved on every extra so that a revived instance can restore times from "tTimes".
            SPUtils.getInstance().put("tTimes", times);
        }

        // Removing first keeps a single 10 s chain, and post runs one tick at once.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.post(timeRunnable);

        return START_STICKY;
    }

    /**
     * 订阅广播(监听屏幕变化)
     */
    private void registerListener() {
        // Registered once per instance from onCreate and unregistered in onDestroy. Screen on/off
        // and user-present broadcasts reach only receivers registered at runtime like this one.
        broadcastReceiver = new DataChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);//开屏
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//锁屏
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);//解锁
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);//启动器,进桌面
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 服务是否运行
     *
     * @return 类名包含 serviceName 的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // A null or empty name returns false. Otherwise any running service whose class name
        // contains the text matches.
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(1000);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化广播
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("hhc", "service: onCreate");

        // The default of 10 makes a first-ever start, with nothing stored, count as a revival;
        // only a stored 0 from "intoApp" does not. For example, if the process is killed after a
        // "finish" run has fired, the stored timestamp is not 0, so times becomes tTimes and
        // isBackground becomes true.
        long unLockDate = SPUtils.getInstance().getLong("unLockDate", 10);
        if (unLockDate != 0) {
            Log.e("hhc", "service: 被拉活");
            times = SPUtils.getInstance().getInt("tTimes", -1);
            isBackground = true;//被拉活
        }

        // Posts the foreground notification first, so a start through startForegroundService is
        // matched by startForeground; screen broadcasts are registered after it.
        initNotification();
        registerListener();

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }

        // A process named after the package is the app's default main process. When none is
        // listed, the launch activity is started.
        String packageName = getPackageName();
        boolean isRunning = isRunningProcess(am, packageName);
        if (!isRunning) {
            //主进程不在运行时,启动应用
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
            }
        }

    }


    /**
     * @param am  Activity管理
     * @param pkg 包名
     * @return 是否在运行
     * 检测进程存活
     */
    private boolean isRunningProcess(ActivityManager am, String pkg) {
        // 获取运行中正在运行的进程
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list counts as not running, which makes onCreate start the launch activity.
        if (processes == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo info : processes) {
            Log.i("KeepLifeService", "进程名称: " + info.processName);
            if (TextUtils.equals(info.processName, pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 订阅广播(监听屏幕变化)
     */
    private class DataChangeReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the four registered actions sets this, which turns off the type-1 fallback in
            // onStartCommand and tenRunnable.
            broadcastReceived = true;
            Log.e("test11","3");
            action = intent.getAction();
            Log.e("hhc", "action=" + action);
            // Each broadcast restarts BouncedService and schedules the job if they are gone.
            // Scheduling reuses one job id, so the pending job is replaced rather than duplicated.
            if (!isServiceRunning(KeepService.this, "BouncedService")) {
                Intent service = new Intent(KeepService.this, BouncedService.class);
                KeepService.this.startService(service);
            }
            if (!isServiceRunning(KeepService.this, "MyJobService")) {
                MyJobService.startJob(context);
            }

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
                // A null reason, or one that is neither "dream" nor "lock" and does not contain
                // "screen", is taken as leaving the app and schedules backgrounding in 10 s. For
                // example, "lock" schedules nothing.
                String reason = intent.getStringExtra("reason");
                Log.e("hhc", "reason=" + reason);
                if (reason==null || (!reason.contains("screen") && !reason.equals("dream") && !reason.equals("lock"))) {
                    tenHandler.removeCallbacks(tenRunnable);
                    tenType = 2;
                    tenHandler.postDelayed(tenRunnable, 10000);
                }
            }
            //解锁
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Unlocking and locking both restart the 10 s chain so a tick runs at once;
                // locking also re-posts the notification.
                timeHandler.removeCallbacks(timeRunnable);
                timeHandler.post(timeRunnable);
            }
            //锁屏
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                initNotification();
                timeHandler.removeCallbacks(timeRunnable);
                timeHandler.post(timeRunnable);
            }

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //不做处理
            }
        }
    }

    /**
     * 服务销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("hhc", "service: onDestroy");
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // Ends the 10 s chain; a pending tenRunnable still runs once, as its unLockDate is read by
        // the next instance's onCreate.
        timeHandler.removeCallbacks(timeRunnable);
        // Returns the flag to its not-posted value along with the end of the timer chain.
        notificationState = -1;

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // 任务被移除后一秒重新启动本服务
        Intent localIntent = new Intent(getApplicationContext(), this.getClass());
        localIntent.setPackage(this.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, localIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake a sleeping device, so the restart can come later than 1
        // s.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);
        super.onTaskRemoved(rootIntent);
    }

    private void initNotification() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Only recorded here: startForeground below runs even when notifications are disabled, and
        // needInitNotify makes the 10 s timer retry.
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (!areNotificationsEnabled) {
            //没有开启通知
            needInitNotify = true;
        } else {
            needInitNotify = false;
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = "1024";
        // The channel is silent and does not vibrate. Creating it again with the same id on later
        // calls does not reset settings the user changed.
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

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent to the splash screen
        // across calls.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The old notification is cancelled so the one posted by startForeground carries a fresh
        // timestamp.
        manager.cancel(1024);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        Notification notification = builder
                .setAutoCancel(false)/*不清除*/
                .setContentIntent(pendingIntent)/*内容点击意图*/
                .setWhen(System.currentTimeMillis())
                .setContentTitle(App.getInstance().keepTitle)
                .setContentText(App.getInstance().keepContent)
                .setOngoing(true) /*常驻通知*/
                .setVibrate(new long[]{0}).setDefaults(16).setSound(null)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setChannelId(channelId)
                .build();
        // Uses the same id 1024 every time, so repeated calls replace the single ongoing
        // notification instead of adding more.
        startForeground(1024, notification);
        notificationState = 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
