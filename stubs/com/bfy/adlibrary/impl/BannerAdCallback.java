// Stand-in for the ad library's banner callback (not served by any registry).
package com.bfy.adlibrary.impl;

public interface BannerAdCallback {
    void onShow();

    void onHide();
}
