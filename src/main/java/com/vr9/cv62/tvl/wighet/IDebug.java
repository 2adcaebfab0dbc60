/*
 * Declares a one-method contract that passes a boolean debug flag to implementers.
 */
package com.vr9.cv62.tvl.wighet;

public interface IDebug {
    void setDebug(boolean isDebug);
}
