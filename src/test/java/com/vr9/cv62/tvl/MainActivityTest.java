/*
 * Robolectric tests of MainActivity's tabs, back-to-exit, notification prompt, the local
 * notification posted after leaving, and the splash ad on return. All timing is driven by
 * advancing the paused main looper. setUp resets stored state and loads empty params and an empty
 * notification list. serveAds swaps in a local params server that turns ads on and supplies one
 * notification, and tearDown stops that server and clears the bfy.params.url property.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.ParamsServer;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.fragment.HomeBookFragment;
import com.vr9.cv62.tvl.fragment.HomeCentreFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.HomeNoteFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 10 (main screen) and 11 (background). The app package is instrumented so that its
 * System.currentTimeMillis follows the paused clock (the 2 s back and 700 ms return windows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vr9.cv62.tvl")
public class MainActivityTest {
    /**
     * The page the served notification links to; after the notification is tapped, the app must
     * store this value as myUrl.
     */
    private static final String URL = "http://127.0.0.1/care.html";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started only by serveAds, so it stays null in tests that never serve params.
     */
    private ParamsServer server;

    @Before
    public void setUp() {
        TestSupport.fresh();
        // Empty params keep ads off until serveAds fetches new ones.
        BFYConfig.setParams(new JSONObject(), "0");
        NotificationUtil.initNewNotifyContentData("[]");
        PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
        PreferenceUtil.put("firstIntoMain", false);
    }

    @After
    public void tearDown() {
        System.clearProperty("bfy.params.url");
        if (server != null) server.stop();
    }

    private Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        // Every fragment the manager holds is checked, and more than one visible at once fails the
        // test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private void back(MainActivity main, long afterMs) {
        // Advancing the clock first makes the gap since the previous press exactly afterMs.
        ShadowLooper.idleMainLooper(afterMs, TimeUnit.MILLISECONDS);
        // onKeyDown must report the key as handled, whether it toasts or finishes.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shownTab(main));
        int[] tabs = {R.id.rl_main_two, R.id.rl_main_three, R.id.rl_main_four, R.id.rl_main_home};
        int[] buttons = {R.id.rbt_main_two, R.id.rbt_main_three, R.id.rbt_main_four, R.id.rbt_main_home};
        Class<?>[] shown = {HomeNoteFragment.class, HomeBookFragment.class, HomeCentreFragment.class, HomeFragment.class};
        // Each tab shows its own fragment and checks only its own radio button, and the last step
        // returns to home.
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.tap(main.findViewById(tabs[i]));
            assertEquals(shown[i], shownTab(main));
            for (int b : buttons) {
                assertEquals(b == buttons[i], ((RadioButton) main.findViewById(b)).isChecked());
            }
        }

        // A first press toasts. A press 2100 ms later toasts again instead of closing, for two
        // toasts. One 1000 ms after that closes the screen.
        back(main, 0);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        back(main, 2100); // more than 2 s later counts as a first press again
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        back(main, 1000);
        assertTrue(main.isFinishing());
        // Closing starts KeepService with finish in unLockDate.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), service.getComponent().getClassName());
        assertEquals("finish", service.getStringExtra("unLockDate"));
    }

    @Test
    public void notificationsOffPromptsOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 400 ms lets any delayed prompt appear.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(main.findViewById(R.id.btn_update));

        // With notifications off the prompt appears and closing it removes it. A third launch
        // under the same setting does not prompt again.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNotNull(main.findViewById(R.id.btn_update));
        TestSupport.tap(main.findViewById(R.id.iv_data_error_close));
        assertNull(main.findViewById(R.id.btn_update));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(main.findViewById(R.id.btn_update));
    }

    private void serveAds() throws Exception {
        // notifyLocalJson is itself a JSON string inside the params, hence the doubled escaping;
        // it holds one notification with a title, content and URL.
        server = TestSupport.serveParams("{\"show_ad\":\"true\",\"notifyLocalJson\":\"[{\\\"title\\\":\\\"喂食提醒\\\","
                + "\\\"content\\\":\\\"该喂猫了\\\",\\\"url\\\":\\\"" + URL + "\\\"}]\"}");
        // fetchParams must succeed, or the served values never reach the app.
        assertTrue(TestSupport.fetchParams());
    }

    @Test
    public void leavingPostsLocalNotificationWhoseTapOpensItsUrl() throws Exception {
        serveAds();
        // Stopping the screen starts KeepService with start.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        assertEquals("start", shadowOf(app).getNextStartedService().getStringExtra("unLockDate"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 10290 is posted 10 s after leaving: absent at 9 s and present one second
        // later.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(shadowOf(nm).getNotification(10290));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Notification posted = shadowOf(nm).getNotification(10290);
        assertEquals("喂食提醒", shadowOf(posted).getContentTitle().toString());
        assertEquals("该喂猫了", shadowOf(posted).getContentText().toString());

        // Tapping it goes through SplashActivity with App.appNotifyType set to 1. The splash moves
        // on to MainActivity, which opens UrlActivity with the stored URL and resets appNotifyType
        // to 0.
        posted.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(1, App.appNotifyType);
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        Intent next = SplashActivityTest.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(UrlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(URL, PreferenceUtil.getString("myUrl", ""));
        assertEquals(0, App.appNotifyType);
    }

    /** The ad follows a return only with ads on, not within 700 ms of leaving, and not once after "banAd". */
    @Test
    public void returningShowsSplashAdOnlyWhenAdsOn() throws Exception {
        // Without served params, no ad follows a 1 s absence. With ads on, 300 ms away falls
        // inside the 700 ms window. banAd blocks the next 1 s return, and the one after that opens
        // SplashAdActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(leaveAndReturn(main, 1000));
        serveAds();
        assertNull(leaveAndReturn(main, 300));
        PreferenceUtil.put("banAd", true);
        assertNull(leaveAndReturn(main, 1000));
        assertEquals(SplashAdActivity.class.getName(), leaveAndReturn(main, 1000).getComponent().getClassName());
    }

    private Intent leaveAndReturn(ActivityController<MainActivity> main, long awayMs) {
        // The same controller is used each time, so every call is a real leave and return of one
        // screen.
        main.pause().stop();
        ShadowLooper.idleMainLooper(awayMs, TimeUnit.MILLISECONDS);
        main.restart().resume();
        // 200 ms gives any delayed start after resume time to run; null means nothing was started.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }
}
