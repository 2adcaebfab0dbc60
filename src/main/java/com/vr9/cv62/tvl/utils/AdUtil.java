/*
 * Wraps the ad library's reward video, splash and banner calls with the checks around them. A
 * reward request grants the reward at once for VIP users, refuses to start offline, and otherwise
 * shows a blocking loading dialog while a six-second timer races the ad. Whichever comes first
 * closes the dialog, and a static timeout counter decides whether a timeout still grants the
 * reward. Banners stay hidden until the library reports them shown, and a dismissal is stored per
 * type so later requests for it stop early. The loading dialog and the timer live in static fields
 * shared by all calls.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

/*
 *在这里写项目中要使用的广告
 */
public class AdUtil {
    /**
     * Timeout count carried across reward calls: set to 1 after a failing timeout, and back to 0
     * when an ad shows, when it closes, or when a timeout grants the reward.
     */
    private static int mAdError = 0;

    /**
     * The callback is reached in one of three ways: at once with true for VIP users, from the
     * timer after six seconds with no ad shown, or 100 ms after the ad closes. A finishing
     * activity or a missing network returns without any callback.
     */
    public static void showRewardVideoAd(Activity activity, String loadingText, boolean isTwoError, AdConfig.RewardVideoCallBack callBack) {
        if (activity.isFinishing()) return;
        if (CommonUtil.isVip()) {
            callBack.onSuccessGetReward(true);
            return;
        }
        if (!isNetworkConnected(activity)) {
            CommonUtil.showToast(activity, "网络未连接，请连接网络！");
            return;
        }
        showLoadingDialog(activity, loadingText);
        // Six-second timeout counted from the request; each one-second tick only logs the seconds
        // left.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
                try {
                    // With isTwoError true, a first timeout moves the counter from 0 to 1 and
                    // shows the retry toast. A second timeout in a row then finds 1 and grants the
                    // reward. Without isTwoError, the counter must equal 2 to grant.
                    if (mAdError == (isTwoError ? 1 : 2)) {
                        mAdError = 0;
                        callBack.onSuccessGetReward(true);
                    } else {
                        CommonUtil.showToast(activity, "加载失败，请重试！");
                        mAdError = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
        JPushUtil.jPushNewUserAnalyze("002-1.30600.0-new2");
        // The library request runs alongside the timer, so either the ad-shown path or the timeout
        // path may close the dialog.
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isSuccess) {
                PreferenceUtil.put("banAd", true);
                callBack.adShow();
                // Cancelling the timer here keeps a shown ad from also counting as a timeout. The
                // work is posted to the UI thread, where the dialog and the timer are handled.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdError = 0;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        closeLoadingDialog();
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isFetFail, String msg, int code, boolean isFatalError) {
            }

            @Override
            public void onCloseRewardVideo(boolean isSuccessGetReward) {
                // Clears the banAd flag that was set when the ad appeared.
                PreferenceUtil.put("banAd", false);
                JPushUtil.jPushNewUserAnalyze("003-1.30600.0-new3");
                // The reward result reaches the caller 100 ms after the close, not inside the
                // library callback; the Handler is bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdError = 0;
                        callBack.onSuccessGetReward(isSuccessGetReward);
                    }
                }, 100);
            }

            @Override
            public void onGetReward(boolean b, int i, String s, int i1, String s1) {

            }
        });
    }

    /**
     * Only the library's skip signal is forwarded to the callback. The splash mode comes from the
     * splashAd remote parameter, defaulting to "one". A shown splash only sends an analytics
     * event, and clicks and errors are ignored.
     */
    public static void showSplashAd(Activity activity, ViewGroup viewGroup, boolean isFront, AdConfig.SplashCallBack callBack) {
        if (activity.isFinishing()) return;
        JPushUtil.jPushNewUserAnalyze("004-1.30600.0-new4");
        BFYAdMethod.showSplashAd(activity, viewGroup, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), isFront, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
            @Override
            public void skipNextPager() {
                callBack.skipNextPager();
            }

            @Override
            public void OnShow(boolean b) {
                JPushUtil.jPushNewUserAnalyze("005-1.30600.0-new5");
            }

            @Override
            public void OnClick() {

            }

            @Override
            public void OnError(boolean b, String s, int i) {

            }
        });
    }

    /**
     * Both views start hidden and become visible only in onShow. A VIP user, an already dismissed
     * type, or an ad that never shows leaves nothing on screen.
     */
    public static void showBannerAd(Activity activity, ViewGroup viewGroup, View closeView, String type) {
        viewGroup.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        if (CommonUtil.isVip() || PreferenceUtil.getBoolean(type, false)) {
            return;
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing true under the type key makes every later call for this type return
                // early.
                PreferenceUtil.put(type, true);
                viewGroup.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
            }
        });
        BFYAdMethod.showBannerAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), viewGroup, new BannerAdCallback() {
            @Override
            public void onShow() {
                viewGroup.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                // A hide reported by the library is stored the same way as a user close.
                PreferenceUtil.put(type, true);
                viewGroup.setVisibility(View.GONE);
                closeView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Latest loading dialog built; each showLoadingDialog call replaces it, so closeLoadingDialog
     * dismisses only the most recent one.
     */
    private static AnyLayer loadingDialog;
    /**
     * Timeout timer of the latest reward request; it is replaced on each call and cancelled once
     * the ad shows.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Returns false for a null context or when there is no active network; otherwise returns the
     * active network's availability.
     */
    public static boolean isNetworkConnected(Context ctx) {
        if (ctx != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Outside taps and Back cannot close the dialog, so only closeLoadingDialog removes it.
     * loadingText must be non-null, and an empty text keeps the layout's default text.
     */
    public static void showLoadingDialog(Context context, String loadingText) {
        loadingDialog =
                AnyLayer.with(context)
                        .contentView(R.layout.dialog_loading_ad)
                        .cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false)
                        .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                        .bindData(layer -> {
                            TextView tvText = layer.getView(R.id.tv_text);
                            if (!loadingText.equals("")) {
                                tvText.setText(loadingText);
                            }
                            ImageView imageView = layer.getView(R.id.ivLoading);
                            // Rotates the loading image about its own centre.
                            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            animation.setDuration(1000);//设置动画持续时间
                            animation.setInterpolator(new LinearInterpolator());//不停顿
                            animation.setRepeatCount(Animation.INFINITE);//设置重复次数
                            animation.setRepeatMode(Animation.RESTART);
                            imageView.startAnimation(animation);
                        });

        loadingDialog.show();
    }

    /**
     * Does nothing before any dialog has been built; the reference is kept after dismissal.
     */
    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
