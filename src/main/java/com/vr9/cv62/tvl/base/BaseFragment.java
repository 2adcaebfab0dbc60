/*
 * Abstract fragment base that inflates the subclass layout without attaching it, forwards the
 * library's initBaseView to finishCreateView, and mirrors BaseActivity's helpers: click binding, a
 * 500 ms throttle, a press-scale effect, a status-bar spacer height and EventBus messaging. Unlike
 * BaseActivity, it joins the bus only when a subclass calls createEventBus. It leaves the bus in
 * onDestroy, not in onDestroyView.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {

    private OnEventBusListener onEventBusListener;

    /**
     * A separate static timestamp from BaseActivity's, so an activity click does not throttle a
     * fragment click.
     */
    private static long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        finishCreateView(savedInstanceState);
    }


    public abstract void finishCreateView(Bundle state);

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //设置点击事件的方法
    public void addClick(int[] views, ClickListener clickListener) {
        for (int i : views) {
            // The lookup runs over the host activity's view tree rather than this fragment's view,
            // so the ids must be present in the activity's hierarchy when this runs.
            requireActivity().findViewById(i).setOnClickListener(view -> clickListener.onClick(view));
        }
    }

    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
    //设置状态栏高度
    protected void setStatusHeight(View view) {
        // Uses the same "screenTopH" preference as BaseActivity, so a height computed by either
        // one is reused by both; the fallback is 10 dp without a notch.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
        } else {
            NotchScreenManager.getInstance().setDisplayInNotch(requireActivity());
            NotchScreenManager.getInstance().getNotchInfo(requireActivity(), notchScreenInfo -> {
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

    public interface ClickListener {
        void onClick(View view);
    }

    protected void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //缩小
                        v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //恢复正常
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Registers only once, so only the first listener is kept; without this call onMessageEvent is
     * never invoked.
     */
    protected void createEventBus(OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;

        }
    }


    /**
     * Static, so any code can post without a fragment instance; all registered activities and
     * fragments receive it.
     */
    public static void postEventBus(int msg, Object object) {
        EventBus.getDefault().post(new MessageEvent(msg, object));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onEventBusListener.onMessageEvent(event);
    }

    public interface OnEventBusListener {
        public void onMessageEvent(MessageEvent event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because unregistering happens here, events can still arrive after onDestroyView while
        // the fragment's view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
