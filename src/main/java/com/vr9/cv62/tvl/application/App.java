/*
 * Holds the process-wide Application singleton, sets up the base library configuration, and turns
 * on the third-party analytics, push, crash-report and ad SDKs only when the stored "app_version"
 * preference equals the current version name. On the first launch that has no cached "oaid_"
 * value, it configures the library once without a device id, asks DemoHelper2 for ids, and then
 * configures it again with the result or "error"; isInit becomes true after configuration.
 * Lifecycle callbacks count started activities to detect foreground and background transitions.
 * Those transitions restart the keep service, post event 2 or 3, and may open SplashAdActivity for
 * non-VIP users.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.SplashAdActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;
import com.vr9.cv62.tvl.unlock.StartServiceUtil;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DemoHelper2;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before
     * Application.onCreate.
     */
    private static App instance;
    public static int appNotifyType = 0;
    public static boolean isOldUpdate = false;
    private String oaid = "";
    private int countActivity = 0;
    private boolean isBackground = false;
    public boolean isInit = false;
    public String keepTitle = "保活标题-已不开启";
    public String keepContent = "保活内容-已不开启";
    public boolean isApplyInitPermission = false;
    private long lastClickTime = 0;
    /**
     * True only when the saved "app_version" string equals the current version name; on a fresh
     * install the default "" never matches, so the SDKs are not started from onCreate.
     */
    private boolean canInitSDK;

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that secondary dex classes can load before
        // onCreate and the library initialisation run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //BF国内接入
        BFYConfig.setApp(this);

        canInitSDK = PreferenceUtil.getString("app_version","").equals(AppUtils.getAppVersionName());
        // Turns collection authorisation off before any SDK starts; initAllSdk turns it back on as
        // its first step.
        if(!canInitSDK) JCollectionAuth.setAuth(instance,false);
        initOaidAndDaHangHai();

        // initAllSdk is public, so another caller can start the SDKs later; here it runs only when
        // the version check passed.
        if(canInitSDK){
            initAllSdk();
        }
        // The lifecycle callbacks are registered whether or not the SDKs were started.
        initBackgroundCallBack();

    }

    /**
     * Same configuration call as the no-id branch of initOaidAndDaHangHai, and it also sets
     * isInit.
     */
    public void initDaHangHai() {
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);
        isInit = true;
    }

    private void initOaidAndDaHangHai() {
        // An empty cache means no id was ever resolved, so the library is configured at once
        // without an id and configured again when DemoHelper2 reports back.
        if (SPStaticUtils.getString("oaid_", "").equals("")) {
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", instance);
            new DemoHelper2(new DemoHelper2.AppIdsUpdater() {

                @Override
                public void OnIdsAvalid(String ids) {
                    SPStaticUtils.put("oaid_", ids);
                    oaid = ids;
                    // Posting to the main looper makes the second configuration and the isInit
                    // flag run on the main thread, whatever thread delivers the callback.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", oaid, instance);
                        App.this.isInit = true;
                    });
                }

                @Override
                public void OnFaild(String msg) {
                    // Caching "error" makes later launches take the else branch with "error" as
                    // the id instead of asking again.
                    oaid = "error";
                    SPStaticUtils.put("oaid_", oaid);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", oaid, instance);
                        App.this.isInit = true;
                    });

                }

            }).getDeviceIds(this);
        } else {
            // Reuses the cached id, which may be the literal "error" left by an earlier failure.
            BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_APP_ID", "YOUR_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "yingyongbao", SPStaticUtils.getString("oaid_", ""), instance);
            isInit = true;
        }
    }


    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // countActivity is started minus stopped activities. A move from 0 to 1 while
                // isBackground is true means a return to the foreground. isBackground starts
                // false, so the first launch does not count.
                countActivity++;
                if (countActivity == 1 && isBackground == true) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入前台");
                    isBackground = false;
                    StartServiceUtil.startKeepService(activity,"intoApp");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(2, null);
                    }
                    // Guard order matters: isFastClick compares against lastClickTime, which
                    // onActivityStopped set when the app left. For example, backgrounded at t=1000
                    // ms and back at t=1500 ms gives 500 < 700, so no ad. Otherwise isFastClick
                    // stores the new time.
                    if (!isInit) return;
                    if (isFastClick(700)) return;
                    if(appNotifyType != 0) return;
                    // "banAd" is a one-shot suppression: it is read, reset to false, and skips
                    // only this return.
                    if(PreferenceUtil.getBoolean("banAd",false)){
                        PreferenceUtil.put("banAd",false);
                        return;
                    }

                    // No ad is opened over the splash, browser or ad screens themselves, nor for
                    // VIP users, nor for activities outside BFYBaseActivity.
                    if (!(activity instanceof SplashActivity || activity instanceof BrowserUrlActivity || activity instanceof SplashAdActivity)) {
                        if (!CommonUtil.isVip()) {
                            if (activity instanceof BFYBaseActivity) {
                                // new Handler() binds to the calling thread's looper, which is the
                                // main thread for lifecycle callbacks. The 100 ms delay is
                                // followed by an isFinishing check so a closing activity does not
                                // launch the ad screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!activity.isFinishing()) {
                                            activity.startActivity(new Intent(activity, SplashAdActivity.class));
                                        }
                                    }
                                },100);
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {



            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                // Using <= 0 also treats a count that went below zero as background. The
                // isBackground check stops this block from running twice.
                if (countActivity <= 0 && isBackground == false) {
                    Log.e("MyApplication", "onActivityStarted: 应用进入后台");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).postEventBus(3, null);
                    }
                    isBackground = true;

                    // This timestamp is what the 700 ms isFastClick check measures against on the
                    // next return to the foreground.
                    lastClickTime = System.currentTimeMillis();
                    // "banService" is one-shot: when set, it skips starting the keep service once,
                    // and it is cleared on every background transition.
                    if(!PreferenceUtil.getBoolean("banService",false)){
                        StartServiceUtil.startKeepService(activity,"start");
                    }
                    PreferenceUtil.put("banService",false);

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 判断是否是快速点击事件
     *
     * @param time 毫秒
     * @return true 快速点击
     */
    private boolean isFastClick(int time) {
        long currentTime = System.currentTimeMillis();
        // Math.abs treats a clock set backwards like a recent click. A true result leaves
        // lastClickTime unchanged, so repeated fast calls are all measured from the last accepted
        // one.
        if (Math.abs(currentTime - lastClickTime) < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    /**
     * Scans the running processes for this process's pid and returns its name, or "" when none
     * matches.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public void initAllSdk(){
        // Collection authorisation is re-enabled before the SDK init calls that follow it:
        // analytics, push, crash reporting, then ads with the locally stored ad JSON.
        JCollectionAuth.setAuth(instance,true);
        JAnalyticsInterface.init(instance);
        JPushInterface.init(instance);//极光推送
        CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);//腾讯bugly
        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_android", true, CommonUtil.getLocalAdJson(), true);//初始化广告
    }
}
