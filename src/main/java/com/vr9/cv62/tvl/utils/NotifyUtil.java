/*
 * Checks a set of runtime permissions and, when any is missing, asks the system for all of them
 * through a one-shot launcher registered on the activity's result registry. Only a
 * ComponentActivity can host that launcher, so any other context ends with false without asking.
 * showDescription adds the tip view before the launch, and the result lambda takes it off again,
 * unregisters the launcher and folds the per-permission answers into one boolean for the callback.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Map;

/**
 * Runtime permission requests: answers true at once when everything is granted; otherwise shows
 * the description at the top of the screen while the system asks, and answers with the outcome.
 * The result comes through the activity's result registry under the caller's key, so the calling
 * screens need no onRequestPermissionsResult of their own.
 */
public class NotifyUtil {

    public static void permissionRequest(Context context, String key, int requestCode, String description, String[] permissions, IHomePermissionCallback callback) {
        if (hasPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            callback.onResult(false);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        TextView tip = showDescription(activity, description);
        // A one-element array lets the lambda reach the launcher it is being registered with; a
        // plain local could not be read inside its own initializer.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, without a lifecycle owner, can be done at any
        // point in the activity's life. The key joins key and requestCode: key "home" with code 3
        // gives "permission_home_3".
        launcher[0] = activity.getActivityResultRegistry().register("permission_" + key + "_" + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistering first frees the registry key, because an entry made without a
                    // lifecycle owner stays until removed; the next request can then reuse the
                    // same key.
                    launcher[0].unregister();
                    if (tip.getParent() != null) {
                        ((ViewGroup) tip.getParent()).removeView(tip);
                    }
                    // An empty answer map, which the contract gives when no answers come back,
                    // counts as refused. Otherwise a single false makes the whole result false:
                    // {CAMERA=true, STORAGE=false} gives false.
                    boolean granted = !result.isEmpty();
                    for (Boolean value : result.values()) {
                        if (!value) {
                            granted = false;
                        }
                    }
                    callback.onResult(granted);
                });
        launcher[0].launch(permissions);
    }

    /**
     * True for an empty array, so a request with no permissions answers true at once; it stops at
     * the first permission not granted.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //顶部展示权限用途说明
    private static TextView showDescription(ComponentActivity activity, String description) {
        TextView tip = new TextView(activity);
        tip.setText(description);
        tip.setTextColor(Color.BLACK);
        tip.setTextSize(15);
        tip.setBackgroundColor(Color.WHITE);
        int padding = SizeUtils.dp2px(16);
        tip.setPadding(padding, padding, padding, padding);
        // Full width, as tall as its text, pinned to the top of the decor view, so it draws over
        // the activity's content until the result lambda removes it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(tip, params);
        return tip;
    }

    public interface IHomePermissionCallback {
        void onResult(boolean result);
    }
}
