// Stand-in for the ad library's reward video callback (not served by any registry).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isSuccess);

    void onErrorRewardVideo(boolean isFetchFail, String msg, int code, boolean isFatalError);

    void onCloseRewardVideo(boolean isSuccessGetReward);

    void onGetReward(boolean isValid, int amount, String name, int code, String msg);
}
