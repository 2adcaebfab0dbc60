package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.ParamsServer;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Shared steps of the Robolectric tests: a tap past the app's 500 ms repeat-tap guards, and the
 * params served from 127.0.0.1 and fetched the way the app fetches them.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Clears the activities' and fragments' repeat-tap guards (they read the wall clock), moves the
     * looper clock on, taps the view, and runs what the tap posted.
     */
    public static void tap(View view) {
        try {
            // Both base classes keep a static lastClickTime, and a tap within 500 ms of it is
            // dropped.
            for (Class<?> type : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
                Field lastClickTime = type.getDeclaredField("lastClickTime");
                lastClickTime.setAccessible(true);
                // The target is null because the field is static.
                lastClickTime.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // 600 ms is past the 500 ms guard, and it also runs work left delayed by an earlier tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        // Runs what the click posted, such as a dialog being shown.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clears what earlier tests leave in statics: subscribers on the default event bus (activities
     * never destroyed), the notification launch flag, and the file provider's roots (each test has
     * its own folders).
     */
    public static void fresh() {
        // With no default instance, the next EventBus.getDefault() builds a new bus, so old
        // subscribers are gone.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // FileProvider caches its roots per authority; an empty map makes it read them again for
        // this test's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        App.appNotifyType = 0;
    }

    /** Serves the params JSON on 127.0.0.1 and points the params client at it. */
    public static ParamsServer serveParams(String json) throws IOException {
        File file = File.createTempFile("params", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; url() reports the one chosen.
        ParamsServer server = ParamsServer.start("127.0.0.1", 0, file);
        System.setProperty(BFYRequest.URL_PROPERTY, server.url());
        return server;
    }

    /** Fetches the params through CommonUtil.initDaHangHaiParams and waits for the answer. */
    public static boolean fetchParams() throws InterruptedException {
        // Slot 0 marks that the answer came and slot 1 holds its result; an array because the
        // lambda cannot assign locals.
        boolean[] result = new boolean[2];
        CommonUtil.initDaHangHaiParams(isSuccess -> {
            result[0] = true;
            result[1] = isSuccess;
        });
        // At most 500 × 20 ms, about 10 s; with no answer by then the result is false.
        for (int i = 0; i < 500 && !result[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[1];
    }
}
