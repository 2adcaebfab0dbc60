/*
 * Abstract base for screens that adapts the library activity's hooks: the base layout comes from
 * getLayout, and initBaseView disables swipe-back, keeps the screen on, runs the subclass
 * initView, hides the status bar and joins the default EventBus. Message 1 on the bus finishes
 * every such activity except SplashActivity; the app posts 2 and 3 on foreground and background
 * changes, which this default listener ignores. It also provides click binding, a shared 500 ms
 * click throttle, a press-scale effect, a cached status-bar spacer height and keyboard hiding.
 * onDestroy unregisters from the bus.
 */
package com.vr9.cv62.tvl.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.smarx.notchlib.NotchScreenManager;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :Activity 基类
 */
public abstract class BaseActivity extends BFYBaseActivity {
    private OnEventBusListener onEventBusListener;
    /**
     * Static, so one throttle window is shared by all activities. BaseFragment and
     * BaseConstraintLayout keep separate timestamps.
     */
    private static long lastClickTime;
    private InputMethodManager imm;

    @Override
    protected int getBaseLayout() {
        return getLayout();
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView runs before createEventBus. If a subclass calls createEventBus inside initView,
        // that registration wins and the later call here changes nothing, because registration and
        // listener assignment happen only once.
        initView(savedInstanceState);
        getSwipeBackLayout();
        //沉浸式状态栏
        ImmersionBar.hideStatusBar(getWindow());
        // The lambda replaces nothing registered earlier; it is stored only if this activity is
        // not yet on the bus.
        createEventBus(event -> {
            if (event.getMessage() == 1) {
                if (!(this instanceof SplashActivity)) {
                    this.finish();
                }
            }
        });
    }


    protected abstract int getLayout();

    /**
     * 初始化布局
     */
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onPrepareCreate() {

    }

    @Override
    protected void initAnylayerShow() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    //设置点击事件的方法
    public void addClick(int[] views, ClickListener clickListener) {
        for (int i : views) {
            // Every id must exist in this activity's view tree, since findViewById's result is
            // used directly.
            findViewById(i).setOnClickListener(view -> clickListener.onClick(view));
        }
    }

    /**
     * Synchronized and static: the first call in any 500 ms window returns false and records the
     * time, and later calls in that window return true.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public void createEventBus(OnEventBusListener onEventBusListener) {
        // Registering twice would make EventBus throw, so the check also means the first listener
        // passed in is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onEventBusListener.onMessageEvent(event);
    }

    /**
     * Delivered through the default bus to every registered subscriber of MessageEvent, including
     * BaseFragment instances, on the main thread.
     */
    public void postEventBus(int msg, Object object) {
        EventBus.getDefault().post(new MessageEvent(msg, object));
    }

    public interface OnEventBusListener {
        public void onMessageEvent(MessageEvent event);
    }

    public interface ClickListener {
        void onClick(View view);
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //缩小
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //恢复正常
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so click listeners set with
                // addClick still fire.
                return false;
            }
        });
    }

    //设置状态栏高度
    protected void setStatusHeight(View view) {
        // A stored positive "screenTopH" is reused. Otherwise the height is the bottom edge of the
        // first notch rectangle, or 10 dp without a notch, and it is saved so later screens skip
        // the notch query. For example, a notch rectangle ending at 96 px gives a 96 px spacer.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
        } else {
            NotchScreenManager.getInstance().setDisplayInNotch(this);
            NotchScreenManager.getInstance().getNotchInfo(this, notchScreenInfo -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (notchScreenInfo.hasNotch && notchScreenInfo.notchRects.size() > 0) {
                    layoutParams.height = notchScreenInfo.notchRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams.height);
                } else {
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10));
                    layoutParams.height = SizeUtils.dp2px(10);
                }
                view.setLayoutParams(layoutParams);
            });
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the cached InputMethodManager lets hideSoftKeyBoard fetch it again if it is
        // called after destruction.
        imm = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 关闭软件盘
     */
    public void hideSoftKeyBoard(){
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = getCurrentFocus();
        if (imm == null){
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (view != null && imm != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
