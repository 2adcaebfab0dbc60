/*
 * Restarts KeepService and BouncedService from JobScheduler runs whenever no running service's
 * class name contains theirs. From N on, each run schedules the next one-shot job, forming a chain
 * with at least 5 s between runs. Below N, a single periodic job is used instead.
 * DataChangeReceiver in KeepService calls startJob whenever this job service is not running.
 */
package com.vr9.cv62.tvl.unlock;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 使用JobService的机制定期检查进程
 */
public class MyJobService extends JobService {
    /**
     * 使用JobSchedule 启动定时任务
     *
     * @param context 上下文
     */
    public static void startJob(Context context) {
        // The job id 8 is fixed, so each call replaces any pending job with that id instead of
        // adding another.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(8, new ComponentName(context.getPackageName(), MyJobService.class.getName()))
                // 重启设备仍执行任务
                .setPersisted(true);

        // N 以下周期执行, N 及以上延迟执行一次并在任务中重新调度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below N the system sets no minimum period, so the 1 s period is used as given.
            builder.setPeriodic(1000);
        } else {
            builder.setMinimumLatency(5000);
        }
        // With a null scheduler nothing is scheduled, and the chain stops until startJob is called
        // again.
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        //判断服务是否开启
        if (!isServiceRunning(this, "KeepService")) {
            // On O and later KeepService must be started as a foreground service; it calls
            // startForeground in its onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, KeepService.class));//启动服务
            } else {
                startService(new Intent(this, KeepService.class));//启动服务
            }
        }
        // O and later refuse this start while the app is in the background.
        if (!isServiceRunning(this, "BouncedService")) {
            Intent service = new Intent(this, BouncedService.class);
            try {
                startService(service);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startJob(this);
        }

        // Returning false tells the scheduler the work finished within this call, so jobFinished
        // is not needed.
        return false;
    }

    /**
     * 服务是否运行
     *
     * @return 类名包含 serviceName 的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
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

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a run stopped by the system is not retried; the next run comes
        // from the reschedule or the period.
        return false;
    }
}
