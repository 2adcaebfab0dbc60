/*
 * Robolectric tests of AdUtil.showRewardVideoAd on a PrecautionsActivity. Before each test, adsOn
 * serves params with ads on and fetches them before building the activity; after each test, adsOff
 * stops the server and empties the params. The shared callback appends each reward result to
 * rewards, so its size counts the callbacks. The timeout helper steps the looper 5 s and then 2 s,
 * straddling the 6 s timeout.
 */
package com.vr9.cv62.tvl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.ParamsServer;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The reward video behind the unlock: with ads on and no ad coming, the 6 s timeout decides. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    private ParamsServer server;
    private Activity activity;
    /**
     * One entry per onSuccessGetReward call. An empty list means no callback was made.
     */
    private final List<Boolean> rewards = new ArrayList<>();
    private final AdConfig.RewardVideoCallBack callBack = new AdConfig.RewardVideoCallBack() {
        @Override
        public void onSuccessGetReward(boolean isGetReward) {
            rewards.add(isGetReward);
        }

        @Override
        public void adShow() {
        }
    };

    @Before
    public void adsOn() throws Exception {
        // Ads must be on before the activity exists, and fetchParams must report success.
        server = TestSupport.serveParams("{\"show_ad\":\"true\"}");
        assertTrue(TestSupport.fetchParams());
        activity = Robolectric.buildActivity(PrecautionsActivity.class).setup().get();
    }

    @After
    public void adsOff() {
        System.clearProperty("bfy.params.url");
        server.stop();
        // Restores empty params so other test classes start without the served values.
        BFYConfig.setParams(new JSONObject(), "0");
    }

    @Test
    public void timeoutRewardsOnlyTheSecondFailureWithTwoError() {
        // Without isTwoError every timeout fails; it also leaves one failure counted.
        assertEquals("加载失败，请重试！", timeout(false));
        // The second timeout also fails although one failure is already counted, because
        // isTwoError is false.
        assertEquals("加载失败，请重试！", timeout(false));
        assertEquals(0, rewards.size());
        // With one failure counted, the next timeout grants the reward and clears the count.
        assertNull(timeout(true));
        assertEquals(1, rewards.size());
        assertTrue(rewards.get(0));
        // The count was cleared by the rewarded timeout, so this one fails again and the reward
        // count stays at 1.
        assertEquals("加载失败，请重试！", timeout(true));
        assertEquals(1, rewards.size());
    }

    @Test
    public void noNetworkOnlyToastsAndVipIsRewardedAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. Even after 7 s the result is only a toast: no
        // loading view and no reward.
        shadowOf(cm).setActiveNetworkInfo(null);
        AdUtil.showRewardVideoAd(activity, "", false, callBack);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals("网络未连接，请连接网络！", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.tv_text));
        assertEquals(0, rewards.size());

        // With isPro set the reward arrives at once, before any looper time passes, and no loading
        // view is added.
        PreferenceUtil.put("isPro", true);
        AdUtil.showRewardVideoAd(activity, "", false, callBack);
        assertEquals(1, rewards.size());
        assertNull(activity.findViewById(R.id.tv_text));
    }

    /** Runs one request to its timeout; returns the toast it left, or null. */
    private String timeout(boolean isTwoError) {
        ShadowToast.reset();
        AdUtil.showRewardVideoAd(activity, "广告加载中...", isTwoError, callBack);
        // At 5 s, before the timeout, the loading view shows the passed text and no toast has
        // appeared.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("广告加载中...", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Two more seconds make 7 s, past the 6 s timeout, so the loading view is gone and any
        // toast is the timeout's result.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(activity.findViewById(R.id.tv_text));
        return ShadowToast.getTextOfLatestToast();
    }
}
