// Stand-in for the ad library's splash callback (not served by any registry).
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void skipNextPager();

    void OnShow(boolean isShow);

    void OnClick();

    void OnError(boolean isFetchFail, String msg, int code);
}
