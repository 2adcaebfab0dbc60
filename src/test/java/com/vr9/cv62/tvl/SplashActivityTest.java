/*
 * Robolectric tests of SplashActivity's routing. Each builds the splash screen, acts on the
 * agreement panel and then reads the next started activity through nextStarted, which polls
 * because the params request answers on other threads. Before each test, reset empties the params
 * and the notify flag. After each test, stopServer clears the params address and stops any local
 * server.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.ParamsServer;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.utils.CommonUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 1: consent on a fresh install, then pet setup; later launches go straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set only by refuseUpgradeAndAdsOn, so it stays null in the other tests.
     */
    private ParamsServer server;

    @Before
    public void reset() {
        // Empty params before each test, so no params from another test carry over.
        BFYConfig.setParams(new JSONObject(), "0");
        App.appNotifyType = 0;
    }

    @After
    public void stopServer() {
        System.clearProperty("bfy.params.url");
        if (server != null) server.stop();
    }

    /** Runs the main looper while the params request threads answer, until an activity is started. */
    static Intent nextStarted() throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. Each round runs posted main-thread work before
        // checking, and the sleep gives the request threads time to answer.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    private static Activity splash() {
        // setup() takes the activity through create, start and resume, so the agreement panel is
        // already laid out.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void freshInstallAsksConsentThenOpensPetSetup() throws Exception {
        Activity splash = splash();
        // Before consent the panel is visible and nothing is logged under that tag, so that setup
        // waits for consent.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_agreement).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("JPush").isEmpty());

        TestSupport.tap(splash.findViewById(R.id.tv_agree));
        // Agreeing stores the current version name. The later tests show that a matching stored
        // version skips the panel and an older one brings it back.
        assertEquals(AppUtils.getAppVersionName(), PreferenceUtil.getString("app_version", ""));
        assertEquals(View.GONE, splash.findViewById(R.id.ll_agreement).getVisibility());
        assertFalse(ShadowLog.getLogsForTag("JPush").isEmpty());
        // On a fresh install the route after consent is pet setup, and the splash screen finishes.
        assertEquals(PetInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void setupDoneOpensMainWithoutConsent() throws Exception {
        // A matching version and a finished setup give a hidden panel and a direct route to Main.
        PreferenceUtil.put("app_version", AppUtils.getAppVersionName());
        PreferenceUtil.put("firstIntoMain", false);
        assertEquals(View.GONE, splash().findViewById(R.id.ll_agreement).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Refusing closes without storing; an upgrade asks again; with ads on the splash ad's end goes on. */
    @Test
    public void refuseUpgradeAndAdsOn() throws Exception {
        Activity splash = splash();
        // Refusing finishes the screen and stores no version, so the next launch asks again.
        TestSupport.tap(splash.findViewById(R.id.tv_refuse));
        assertTrue(splash.isFinishing());
        assertEquals("", PreferenceUtil.getString("app_version", ""));

        // A stored version of "0.9" differs from the current one, so the panel shows again.
        PreferenceUtil.put("app_version", "0.9");
        // With the served params turning ads on, agreeing still reaches pet setup, and isVip stays
        // false.
        server = TestSupport.serveParams("{\"show_ad\":\"true\"}");
        splash = splash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_agreement).getVisibility());
        TestSupport.tap(splash.findViewById(R.id.tv_agree));
        assertEquals(PetInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(CommonUtil.isVip());
    }
}
