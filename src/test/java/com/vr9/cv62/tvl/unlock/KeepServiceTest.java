/*
 * Robolectric tests of KeepService. Each starts it through StartServiceUtil.startKeepService,
 * takes the service intent that call queued and builds the service from it. They check the
 * foreground notification, that a destroyed service posts nothing more, and how the "start" and
 * "intoApp" values of the unLockDate extra decide whether a local notification from the params
 * appears after 10 s. setUp empties the params, the notify content and SPUtils, and tearDown stops
 * any local params server.
 */
package com.vr9.cv62.tvl.unlock;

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
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.TestSupport;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.utils.NotificationUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Job 13: startKeepService starts KeepService, which posts its foreground notification; then the
 * background rules that make it post the params' local notifications. (Screen broadcasts are not
 * sent: their receiver reaches isServiceRunning, whose ArrayList cast fails under Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
public class KeepServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Only the local-notification test sets this; tearDown skips it when null.
     */
    private ParamsServer server;

    @Before
    public void setUp() throws Exception {
        // Empty params, an empty notify content list and cleared SPUtils, so no unLockDate or
        // notification text survives from another test.
        BFYConfig.setParams(new JSONObject(), "0");
        NotificationUtil.initNewNotifyContentData("[]");
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("bfy.params.url");
        if (server != null) server.stop();
    }

    /**
     * Asserts that the queued intent targets KeepService, then runs create and one startCommand
     * with flags 0 and start id 1 using that intent.
     */
    private ServiceController<KeepService> start(String type) {
        StartServiceUtil.startKeepService(app, type);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(KeepService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void startKeepServicePostsForegroundNotification() {
        KeepService service = start("start").get();
        Notification keep = shadowOf(service).getLastForegroundNotification();
        assertNotNull(keep);
        // The foreground notification uses id 1024 and App's keepTitle, is ongoing, and its tap
        // intent opens the splash screen.
        assertEquals(1024, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(App.getInstance().keepTitle, shadowOf(keep).getContentTitle().toString());
        assertTrue((keep.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(SplashActivity.class.getName(), shadowOf(keep.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void destroyedServiceStopsItsTick() {
        // After destroy, 20 s of looper time posts nothing under id 1024, so no repeating work is
        // left.
        ServiceController<KeepService> keep = start("start");
        keep.destroy();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNull(shadowOf(nm).getNotification(1024));
    }

    /** "start" marks the background after 10 s, and the next tick posts a local notification; "intoApp" cancels that. */
    @Test
    public void leavingPostsLocalNotificationAfterTenSecondsUnlessBack() throws Exception {
        // notifyLocalJson is itself an escaped JSON string holding one item with a title. The
        // fetch must succeed before the service starts so that this content is loaded.
        server = TestSupport.serveParams("{\"notifyLocalJson\":\"[{\\\"title\\\":\\\"驱虫提醒\\\"}]\"}");
        assertTrue(TestSupport.fetchParams());
        // "intoApp" stores 0 for unLockDate. The default of 10 would be returned if nothing were
        // stored, so reading 0 proves a write.
        ServiceController<KeepService> keep = start("intoApp");
        ShadowLooper.idleMainLooper();
        assertEquals(0L, SPUtils.getInstance().getLong("unLockDate", 10));

        // "start" followed at once by "intoApp" cancels the pending mark, so 20 s later there is
        // still no notification 10290.
        keep.withIntent(new Intent(app, KeepService.class).putExtra("unLockDate", "start")).startCommand(0, 2);
        keep.withIntent(new Intent(app, KeepService.class).putExtra("unLockDate", "intoApp")).startCommand(0, 3);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNull(shadowOf(nm).getNotification(10290));

        keep.withIntent(new Intent(app, KeepService.class).putExtra("unLockDate", "start")).startCommand(0, 4);
        // 9900 ms is just short of the 10 s, so nothing is posted yet. The extra 100 ms reaches
        // 10000 ms, which stores a positive unLockDate and posts the item's title under id 10290.
        ShadowLooper.idleMainLooper(9900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(nm).getNotification(10290));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(SPUtils.getInstance().getLong("unLockDate", 0) > 0);
        assertEquals("驱虫提醒", shadowOf(shadowOf(nm).getNotification(10290)).getContentTitle().toString());
    }
}
