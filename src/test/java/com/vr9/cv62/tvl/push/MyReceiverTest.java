package com.vr9.cv62.tvl.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: an opened push goes to the screen its "go" names, or to the splash screen without a url. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        App.appNotifyType = 0;
    }

    /** Sends the push broadcast the way JPush does and returns the activity it started. */
    private Intent push(String action, String extra, String title) {
        // Category and package name this app, so only this app's receiver matches, as with JPush.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        if (extra != null) intent.putExtra("cn.jpush.android.EXTRA", extra);
        if (title != null) intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedPushRoutesByGo() {
        String[] gos = {"appBrowser", "systemBrowser", "alipay", "weChat", "other"};
        for (String go : gos) {
            String url = "http://127.0.0.1/" + go;
            Intent started = push(OPENED, "{\"url\":\"" + url + "\",\"go\":\"" + go + "\"}", null);
            // Only appBrowser goes through the splash screen with type 1; every other go,
            // including the unknown "other", opens the browser screen with type 2.
            boolean inApp = go.equals("appBrowser");
            assertEquals(go, (inApp ? SplashActivity.class : BrowserUrlActivity.class).getName(), started.getComponent().getClassName());
            assertEquals(go, inApp ? 1 : 2, App.appNotifyType);
            assertEquals(url, PreferenceUtil.getString("notifyUrl", ""));
            assertEquals(go, PreferenceUtil.getString("notifyGo", ""));
            // The start comes from a receiver and not from an activity, so Android needs a new
            // task.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // The whole extra is passed on to the started screen.
            assertTrue(started.getStringExtra("cn.jpush.android.EXTRA").contains(url));
        }
    }

    /**
     * Without a url (none, no "url" key, empty, not JSON) it goes to the splash screen, and an earlier
     * push's url is not kept; the title is cut to 5.
     */
    @Test
    public void openedPushWithoutUrlGoesToSplash() {
        // A url whose text holds "go" but no "go" key still opens in the browser screen.
        Intent started = push(OPENED, "{\"url\":\"http://127.0.0.1/google\"}", null);
        assertEquals(BrowserUrlActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/google", PreferenceUtil.getString("notifyUrl", ""));
        // A null extra, no "url" key, an empty url and text that is not JSON are all handled
        // alike.
        for (String extra : new String[]{null, "{\"go\":\"weChat\"}", "{\"url\":\"\"}", "not json"}) {
            started = push(OPENED, extra, "宠物日记提醒");
            assertEquals(extra, SplashActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(1, App.appNotifyType);
            // The url is cleared each time, so the first push's url does not linger.
            assertEquals("", PreferenceUtil.getString("notifyUrl", ""));
        }
        // The 6-character title is cut to its first 5 characters.
        assertEquals("宠物日记提", PreferenceUtil.getString("notifyTitle", ""));
    }

    @Test
    public void receivedPushOnlyMarksArrival() {
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"url\":\"http://127.0.0.1/a\"}", null));
        // A received push only sets the flag to 88 and starts nothing.
        assertEquals(88, App.appNotifyType);
        assertNull(push(OPENED, null, null)); // no extras at all: the failure is swallowed
    }
}
