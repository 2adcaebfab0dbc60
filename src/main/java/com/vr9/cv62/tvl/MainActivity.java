/*
 * Hosts the app's four bottom tabs and runs start-up side tasks. initView sets the update flag,
 * shows the first tab, shows an ad or opens a stored URL depending on how the app was launched,
 * and subscribes to event-bus messages that start or stop a repeating notification. A tab click
 * goes through onViewClicked, which ignores the tab already shown. toggleFragment then swaps the
 * visible fragment and toggleState syncs the radio buttons. Both rely on lastSelectedPosition as
 * the shared index of the current tab. Pressing back twice within two seconds exits.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeBookFragment;
import com.vr9.cv62.tvl.fragment.HomeCentreFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.HomeNoteFragment;
import com.vr9.cv62.tvl.unlock.StartServiceUtil;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.JPushUtil;
import com.vr9.cv62.tvl.utils.NotificationUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private FragmentManager fm;
    /**
     * The list order is the tab index: 0 home, 1 note, 2 book, 3 centre; lastSelectedPosition and
     * toggleFragment index into it.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long mExitTime;
    @BindView(R.id.rbt_main_four)
    RadioButton rbt_main_four;
    @BindView(R.id.rbt_main_home)
    RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_three)
    RadioButton rbt_main_three;
    @BindView(R.id.rbt_main_two)
    RadioButton rbt_main_two;
    /**
     * Each fragment is created once per activity, so switching tabs reuses the same objects and
     * keeps their state.
     */
    private final HomeFragment homeFragment = new HomeFragment();
    private final HomeNoteFragment homeNoteFragment = new HomeNoteFragment();
    private final HomeBookFragment homeBookFragment = new HomeBookFragment();
    private final HomeCentreFragment homeCentreFragment = new HomeCentreFragment();
    /**
     * Starts at 0, so initFragment shows the home fragment first.
     */
    private int lastSelectedPosition = 0;
    /**
     * Ensures the notification-permission check in showMyNotificationDialog runs at most once per
     * activity instance.
     */
    private boolean showNotify = false;
    private Handler notifyHandler = new Handler();
    // Sends a notification and reschedules itself every 40 seconds
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("hhc", "发送通知");
            NotificationUtil.setNewNotifications(MainActivity.this);
            // The loop continues until the event handler or onDestroy removes the pending
            // callback.
            MainActivity.this.notifyHandler.postDelayed(MainActivity.this.notifyRunnable, 40000L);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initAnylayerShow() {
        super.initAnylayerShow();
        // The 300 ms delay runs the notification check after the base class has finished showing
        // its layers.
        new Handler().postDelayed(() -> showMyNotificationDialog(), 300L);
    }

    @Override
    protected void initView(Bundle bundle) {
        JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "进入首页");
        // Both values must be integer strings, or Integer.parseInt throws NumberFormatException.
        // The flag is true only when the first value is strictly greater, e.g. 12 against 11, and
        // false when they are equal.
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            App.isOldUpdate = true;
        } else {
            App.isOldUpdate = false;
        }
        initFragment();
        initIntoType();
        createNotifyEventBus();
    }

    @OnClick({R.id.rl_main_two, R.id.rl_main_home, R.id.rl_main_three, R.id.rl_main_four})
    public void onViewClicked(View view) {
        // Each case returns early when its tab is already shown, so no transaction and no
        // analytics event fire; the home tab sends no analytics event at all.
        switch (view.getId()) {
            case R.id.rl_main_four:
                if (this.lastSelectedPosition == 3) {
                    return;
                }
                JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "点击养宠中心tab");
                // toggleFragment reads lastSelectedPosition to find the fragment to hide, so it
                // must run before the index changes; it sets the index itself as well.
                toggleFragment(3);
                toggleState(false, false, false, true);
                this.lastSelectedPosition = 3;
                return;
            case R.id.rl_main_home:
                if (this.lastSelectedPosition == 0) {
                    return;
                }
                toggleFragment(0);
                toggleState(true, false, false, false);
                this.lastSelectedPosition = 0;
                return;
            case R.id.rl_main_three:
                if (this.lastSelectedPosition == 2) {
                    return;
                }
                JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "点击养宠百科tab");
                toggleFragment(2);
                toggleState(false, false, true, false);
                this.lastSelectedPosition = 2;
                return;
            case R.id.rl_main_two:
                if (this.lastSelectedPosition == 1) {
                    return;
                }
                JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "点击备忘录tab");
                toggleFragment(1);
                toggleState(false, true, false, false);
                this.lastSelectedPosition = 1;
                return;
            default:
                return;
        }
    }

    private void initIntoType() {
        // Type 0 is a normal launch and shows the ad, and 1 is a launch from a notification and
        // opens the saved URL. Any other value does neither.
        if (App.appNotifyType == 0) {
            Log.e("hhc", "用户正常启动进入");
            showNewInsertAd();
        } else if (App.appNotifyType == 1) {
            Log.e("hhc", "用户点击通知进入");
            openUrl(PreferenceUtil.getString("notifyUrl", ""));
        }
        // Resetting to 0 makes any later pass treat the launch as a normal start.
        App.appNotifyType = 0;
    }

    private void initFragment() {
        this.fragments = getFragments();
        this.fm = getSupportFragmentManager();
        FragmentTransaction transaction = this.fm.beginTransaction();
        // Only the home fragment goes in here, via replace; toggleFragment adds the other
        // fragments the first time their tab is chosen.
        transaction.replace(R.id.tb, this.fragments.get(this.lastSelectedPosition));
        transaction.commit();
        // The radio state matches index 0, the fragment just placed.
        toggleState(true, false, false, false);
    }

    /**
     * Returns a new list on each call but always holds the same four fragment instances.
     */
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        arrayList.add(this.homeFragment);
        arrayList.add(this.homeNoteFragment);
        arrayList.add(this.homeBookFragment);
        arrayList.add(this.homeCentreFragment);
        return arrayList;
    }

    /**
     * Every call site passes exactly one true, so one tab looks checked.
     */
    private void toggleState(boolean home, boolean note, boolean book, boolean centre) {
        this.rbt_main_home.setChecked(home);
        this.rbt_main_two.setChecked(note);
        this.rbt_main_three.setChecked(book);
        this.rbt_main_four.setChecked(centre);
    }

    /**
     * Hides the current fragment and shows the target one, adding the target into R.id.tb the
     * first time. For example, going from 0 to 2 the first time hides homeFragment and adds
     * homeBookFragment; a later move to 2 only shows it. Hiding instead of replacing keeps the
     * views of the fragments that are not shown.
     */
    private void toggleFragment(int position) {
        FragmentTransaction transaction = this.fm.beginTransaction();
        Fragment fragment = this.fragments.get(position);
        if (fragment.isAdded()) {
            transaction.hide(this.fragments.get(this.lastSelectedPosition)).show(fragment);
        } else {
            transaction.hide(this.fragments.get(this.lastSelectedPosition)).add(R.id.tb, fragment);
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state is saved,
        // at the cost of losing that change if the activity is restored.
        transaction.commitAllowingStateLoss();
        this.lastSelectedPosition = position;
    }

    private void showNewInsertAd() {
        // Only non-VIP users see the full-screen ad. One analytics event fires before it and
        // another when the reward shows, and the error and close callbacks do nothing.
        if (!CommonUtil.isVip()) {
            JPushUtil.jPushNewUserAnalyze("006-1.30600.0-new2");
            BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                @Override
                public void onRewardSuccessShow() {
                    JPushUtil.jPushNewUserAnalyze("007-1.30600.0-new3");
                }

                @Override
                public void error(boolean z, String str, int i) {
                }

                @Override
                public void OnClose() {
                }
            });
        }
    }

    private void openUrl(String url) {
        // Skips launching a new screen from an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // The URL reaches UrlActivity through the "myUrl" preference, not through the intent; an
        // empty string, the default when "notifyUrl" is absent, opens nothing.
        if (!url.equals("")) {
            PreferenceUtil.put("myUrl", url);
            startActivity(new Intent(this, UrlActivity.class));
        }
    }

    private void showMyNotificationDialog() {
        if (this.showNotify) {
            return;
        }
        // The flag is set before the preference check, so later calls return at once whatever the
        // outcome.
        this.showNotify = true;
        if (!PreferenceUtil.getBoolean("allowNotify", true)) {
            return;
        }
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The flag is stored as false before the dialog shows, so the dialog appears once;
            // this code never sets it back to true.
            PreferenceUtil.put("allowNotify", false);
            DialogUtils.showNotification(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms exits; otherwise it shows a short toast and restarts
        // the timer. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - this.mExitTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                this.mExitTime = System.currentTimeMillis();
            } else {
                // A "finish" command goes to the keep service before the activity closes.
                StartServiceUtil.startKeepService(this, "finish");
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void createNotifyEventBus() {
        createEventBus(new BaseActivity.OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent messageEvent) {
                // Message 2 stops the notification loop. Message 3 first removes any pending run,
                // so only one is ever queued, then, for non-VIP users, sends the first
                // notification after 10 s and every 40 s after that. Other messages are ignored.
                if (messageEvent.getMessage() == 2) {
                    if (MainActivity.this.notifyHandler != null) {
                        MainActivity.this.notifyHandler.removeCallbacks(MainActivity.this.notifyRunnable);
                    }
                } else if (messageEvent.getMessage() == 3 && MainActivity.this.notifyHandler != null) {
                    MainActivity.this.notifyHandler.removeCallbacks(MainActivity.this.notifyRunnable);
                    if (!CommonUtil.isVip()) {
                        MainActivity.this.notifyHandler.postDelayed(MainActivity.this.notifyRunnable, 10000L);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops it from firing after the activity is destroyed,
        // since it holds a reference to the activity.
        Handler handler = this.notifyHandler;
        if (handler != null) {
            handler.removeCallbacks(this.notifyRunnable);
        }
    }
}
