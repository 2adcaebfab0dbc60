package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.fragment.HomeBookFragment;
import com.vr9.cv62.tvl.fragment.HomeCentreFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.HomeNoteFragment;
import com.vr9.cv62.tvl.unlock.KeepService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 10: tabs, back twice to leave, and the one-time prompt when notifications are off. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vr9.cv62.tvl") // the app's System.currentTimeMillis follows the paused clock
public class MainActivityTest {

    @Before
    public void reset() {
        BFYConfig.setParams(new JSONObject(), "0");
        App.appNotifyType = 0;
    }

    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shownTab(main));
        int[] tabs = {R.id.rl_main_two, R.id.rl_main_three, R.id.rl_main_four, R.id.rl_main_home};
        int[] buttons = {R.id.rbt_main_two, R.id.rbt_main_three, R.id.rbt_main_four, R.id.rbt_main_home};
        Class<?>[] shown = {HomeNoteFragment.class, HomeBookFragment.class, HomeCentreFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.tap(main.findViewById(tabs[i]));
            assertEquals(shown[i], shownTab(main));
            for (int b : buttons) {
                assertEquals(b == buttons[i], ((RadioButton) main.findViewById(b)).isChecked());
            }
        }

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press after more than 2 s counts as a first press again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        android.content.Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepService.class.getName(), service.getComponent().getClassName());
        assertEquals("finish", service.getStringExtra("unLockDate"));
    }

    @Test
    public void notificationsOffPromptsOnce() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNotNull(main.findViewById(R.id.btn_update));
        TestSupport.tap(main.findViewById(R.id.iv_data_error_close));
        assertNull(main.findViewById(R.id.btn_update));
        assertFalse(PreferenceUtil.getBoolean("allowNotify", true));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(again.findViewById(R.id.btn_update));
    }

    /** With notifications on there is no prompt; a params update_version above the app's marks it outdated. */
    @Test
    public void notificationsOnNoPromptAndNewerVersionMarksUpdate() throws Exception {
        BFYConfig.setParams(new JSONObject().put("update_version", "99"), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(main.findViewById(R.id.btn_update));
        assertTrue(PreferenceUtil.getBoolean("allowNotify", true));
        assertTrue(App.isOldUpdate);
        BFYConfig.setParams(new JSONObject(), "0");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(App.isOldUpdate);
    }
}
