/*
 * Single-method callback interface that passes one string to its implementer.
 */
package com.vr9.cv62.tvl.utils;

public interface CallBack {
    void LogInformation(String st);
}
