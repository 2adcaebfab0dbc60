// Stand-in for notchlib's NotchScreenManager: lays the window into the cutout and reports the
// decor view's display cutout (none where the window has none).
package com.smarx.notchlib;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** Answers once the decor view is attached, so its window insets are known. */
    public void getNotchInfo(Activity activity, NotchScreenCallback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            NotchScreenInfo info = new NotchScreenInfo();
            WindowInsets insets = decor.getRootWindowInsets();
            // Before API 28 this stub always reports no notch; notchlib also queries vendor notch
            // APIs there.
            if (Build.VERSION.SDK_INT >= 28 && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) info.notchRects.addAll(cutout.getBoundingRects());
            }
            info.hasNotch = !info.notchRects.isEmpty();
            callback.onResult(info);
        });
    }

    public static class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }
}
