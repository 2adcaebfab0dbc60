/*
 * A single no-argument callback that implementers receive once a reward display succeeds.
 */
package com.vr9.cv62.tvl.listener;

/**
 * 激励广告的回调接口
 */
public interface RewardCallBack {
     void onRewardSuccessShow();
}
