/*
 * Declares the two callback interfaces the ad helpers use to report reward results and splash
 * completion.
 */
package com.vr9.cv62.tvl.utils;

public class AdConfig {
    /*
     * 激励广告回调
     * 启动广告回调
     */

    public interface RewardVideoCallBack {
        void onSuccessGetReward(boolean isGetReward);
        void adShow();
    }
    public interface SplashCallBack {
        void skipNextPager();
    }

}
