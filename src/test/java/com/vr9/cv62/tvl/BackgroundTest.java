package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.ParamsServer;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.unlock.KeepService;
import com.vr9.cv62.tvl.utils.NotificationUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 11: leaving posts the params' local notifications, whose tap opens the URL; returning shows the splash ad. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vr9.cv62.tvl")
public class BackgroundTest {
    private static final String URL = "http://127.0.0.1/care.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private ParamsServer server;

    @Before
    public void setUp() {
        BFYConfig.setParams(new JSONObject(), "0");
        NotificationUtil.initNewNotifyContentData("[]");
        App.appNotifyType = 0;
        PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
        PreferenceUtil.put("firstIntoMain", false);
    }

    @After
    public void tearDown() {
        System.clearProperty("bfy.params.url");
        if (server != null) server.stop();
    }

    private void serveAds() throws Exception {
        server = TestSupport.serveParams("{\"show_ad\":\"true\",\"notifyLocalJson\":\"[{\\\"title\\\":\\\"喂食提醒\\\","
                + "\\\"content\\\":\\\"该喂猫了\\\",\\\"url\\\":\\\"" + URL + "\\\"}]\"}");
        assertTrue(TestSupport.fetchParams());
    }

    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void leavingPostsLocalNotificationWhoseTapOpensItsUrl() throws Exception {
        serveAds();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        Intent keep = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), keep.getComponent().getClassName());
        assertEquals("start", keep.getStringExtra("unLockDate"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(0, shadowOf(nm).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Notification posted = shadowOf(nm).getNotification(10290);
        assertNotNull(posted);
        assertEquals("喂食提醒", shadowOf(posted).getContentTitle().toString());
        assertEquals("该喂猫了", shadowOf(posted).getContentText().toString());

        posted.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent splash = nextActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(1, App.appNotifyType);
        assertEquals(URL, PreferenceUtil.getString("notifyUrl", ""));

        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent next = SplashActivityTest.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(UrlActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(URL, PreferenceUtil.getString("myUrl", ""));
        assertEquals(0, App.appNotifyType);
    }

    /** The ad follows a return only with ads on, not within 700 ms of leaving, and not once after "banAd". */
    @Test
    public void returningShowsSplashAdOnlyWhenAdsOn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        leaveAndReturn(main, 1000);
        assertNull(nextActivity());

        serveAds();
        leaveAndReturn(main, 300);
        assertNull(nextActivity());
        PreferenceUtil.put("banAd", true);
        leaveAndReturn(main, 1000);
        assertNull(nextActivity());
        leaveAndReturn(main, 1000);
        assertEquals(SplashAdActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    private static void leaveAndReturn(ActivityController<MainActivity> main, long awayMs) {
        main.pause().stop();
        ShadowLooper.idleMainLooper(awayMs, TimeUnit.MILLISECONDS);
        main.restart().resume();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
}
