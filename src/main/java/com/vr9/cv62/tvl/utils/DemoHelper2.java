/*
 * Requests device identifiers through the MdidSdkHelper SDK and reports the outcome to an
 * AppIdsUpdater listener. getDeviceIds starts the SDK with this object registered as the callback.
 * Synchronous error codes become OnFaild messages, and the asynchronous code leaves the result to
 * OnSupport. OnSupport reads the OAID, VAID and AAID from the supplier but passes only the OAID
 * on. The listener may be null, and every call to it is guarded.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class DemoHelper2 implements IIdentifierListener {
    private static final String TAG = "DemoHelper2";
    /**
     * Receives either an OnFaild message or the OAID. When it is null, results are only logged.
     */
    private AppIdsUpdater _listener;

    public DemoHelper2(AppIdsUpdater _listener) {
        this._listener = _listener;
    }


    public void getDeviceIds(Context cxt) {
        // 结果通知有两种方式：
        // 第一种是接口回调；
        // 第二种是方法返回值（1008611：不支持的设备厂商
        // 1008612：不支持的设备，1008613：加载配置文件出错，1008614：获取接口是异步的，结果会在回调中返回，
        // 回调执行的回调可能在工作线程，1008615：反射调用出错）；
        Log.i(TAG, "getDeviceIds: ");
        long start = System.currentTimeMillis();
        // Stays 0 if InitSdk throws. No branch below matches 0, so in that case the listener gets
        // no call at all.
        int errCode =0;
        try {
             errCode = initMdidSdk(cxt);
        } catch (Exception e) {
        }

        long time = System.currentTimeMillis() - start;
        if (errCode == 1008612) {
            if (_listener != null)
                _listener.OnFaild("不支持的设备");
        } else if (errCode == 1008613) {
            if (_listener != null)
                _listener.OnFaild("加载配置文件出错");
        } else if (errCode == 1008611) {
            if (_listener != null)
                _listener.OnFaild("不支持的设备厂商");
        } else if (errCode == 1008614) {
            // 1008614 means the result arrives asynchronously through OnSupport, so the listener
            // hears from that call alone.
            Log.i(TAG, "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            if (_listener != null)
                _listener.OnFaild("反射调用出错");
        }
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    /**
     * Registers this object as the SDK's IIdentifierListener, so an asynchronous result comes back
     * through OnSupport.
     */
    private int initMdidSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        Log.e(TAG, "OnSupport: 323123213");
        // A null supplier ends the call without telling the listener, so neither callback fires.
        if (_supplier == null) {
            Log.e(TAG, "OnSupport: 121212");
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        StringBuilder sb = new StringBuilder();
        sb.append("support: ").append(isSupport ? "true" : "false").append("\n");
        sb.append("OAID: ").append(oaid).append("\n");
        sb.append("VAID: ").append(vaid).append("\n");
        sb.append("AAID: ").append(aaid).append("\n");
        String idstext = sb.toString();
        // Only the OAID reaches the listener. isSupport is not checked, so the OAID is passed even
        // when the SDK reports no support.
        if (_listener!=null)
        _listener.OnIdsAvalid(oaid);
    }
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
        void OnFaild(String msg);
    }
}
