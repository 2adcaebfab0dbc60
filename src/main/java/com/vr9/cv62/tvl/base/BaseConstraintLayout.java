/*
 * Abstract ConstraintLayout that inflates its subclass's layout into itself and binds its views
 * with ButterKnife in the constructor. It also has a static click throttle and a press effect that
 * restores scale on a timer.
 */
package com.vr9.cv62.tvl.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

/**
 * 类功能 : BaseConstraintLayout
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {

    protected Context context;

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getLayout is called from the superclass constructor, before subclass fields are
        // initialised, so it must return a value that needs no instance state. Passing this as
        // root attaches the inflated views directly.
        LayoutInflater.from(context).inflate(getLayout(), this);
        //用ButterKnife 绑定每个控件
        ButterKnife.bind(this);
    }

    protected abstract int getLayout();


    /**
     * A single static timestamp shared by every BaseConstraintLayout; the no-argument form uses a
     * 500 ms window. abs() keeps a clock set backwards from blocking every later click.
     */
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        return isFastClick(500);
    }

    /**
     * The throttle window is the caller's choice; the no-argument form uses 500 ms through this
     * method.
     */
    public static synchronized boolean isFastClick(int time) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 按钮缩放效果
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //缩小，500毫秒后恢复
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                        // Restoring after 500 ms, not on ACTION_UP or ACTION_CANCEL, means the
                        // view always returns to full size even if the gesture is cancelled.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                            }
                        }, 500);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets click listeners still receive the touch.
                return false;
            }
        });
    }
}
