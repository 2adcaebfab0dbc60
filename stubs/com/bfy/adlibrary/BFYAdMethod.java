// Stand-in for the maker's ad library (not served by any registry): never shows an ad; each request reports,
// on the main thread, that no ad could be had.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.BannerAdCallback;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    private static final String NO_AD = "无广告";
    private static final int NO_AD_CODE = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initAd(Context ctx, String name, boolean isDebug, String adJson, boolean isLocal) {
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson, boolean isFront, String splashType, SplashAdCallBack callBack) {
        MAIN.post(callBack::skipNextPager);
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
        MAIN.post(() -> callback.error(true, NO_AD, NO_AD_CODE));
    }

    public static void showRewardVideoAd(Activity activity, boolean isVertical, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        MAIN.post(() -> callBack.onErrorRewardVideo(true, NO_AD, NO_AD_CODE, false));
    }

    public static void showBannerAd(Activity activity, boolean isVertical, String adServer, String adJson, ViewGroup container, BannerAdCallback callback) {
        MAIN.post(callback::onHide);
    }
}
