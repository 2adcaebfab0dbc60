// Stand-in for the maker's params client (not served by any registry): asks the ParamsServer at the address in
// the system property "bfy.params.url" (e.g. http://127.0.0.1:8080); with none set both calls fail as if offline.
package com.bafenyi.zh.bafenyilib.request;

import android.os.Handler;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class BFYRequest {
    public static final String URL_PROPERTY = "bfy.params.url";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getTimeStamp(BFYRequestListener.TimeStampResult listener) {
        String base = System.getProperty(URL_PROPERTY, "");
        new Thread(() -> {
            String time = null;
            if (!base.isEmpty()) {
                try {
                    String t = fetch(base + "/timestamp").trim();
                    Long.parseLong(t);
                    time = t;
                } catch (Exception ignored) {
                }
            }
            String result = time;
            MAIN.post(() -> listener.onResult(result != null, result == null ? "" : result));
        }).start();
    }

    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult listener) {
        String base = System.getProperty(URL_PROPERTY, "");
        new Thread(() -> {
            boolean ok = false;
            try {
                if (!base.isEmpty()) {
                    JSONObject json = new JSONObject(fetch(base + "/params?package=" + enc(BFYConfig.getApp().getPackageName())
                            + "&timestamp=" + enc(timeStamp) + "&lastUpdateTime=" + enc(lastUpdateTime)));
                    BFYConfig.setParams(json, timeStamp);
                    ok = true;
                }
            } catch (Exception ignored) {
            }
            boolean result = ok;
            MAIN.post(() -> listener.onResult(result));
        }).start();
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try {
            if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }
}
