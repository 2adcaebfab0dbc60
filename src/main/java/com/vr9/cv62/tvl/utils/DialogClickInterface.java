/*
 * Declares two no-argument callbacks, onRefused and onKnow, for a caller to implement.
 */
package com.vr9.cv62.tvl.utils;

public interface DialogClickInterface {

    void onRefused();
    void onKnow();
}
