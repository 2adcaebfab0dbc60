// Stand-in for the MSA OAID SDK's MdidSdkHelper: no vendor id service exists here, so every device is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** 1008612: unsupported device; the listener is not called. */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        return 1008612;
    }
}
