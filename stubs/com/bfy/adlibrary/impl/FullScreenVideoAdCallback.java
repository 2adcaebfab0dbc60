// Stand-in for the ad library's full-screen video callback (not served by any registry).
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void error(boolean isFetchFail, String msg, int code);

    void OnClose();
}
