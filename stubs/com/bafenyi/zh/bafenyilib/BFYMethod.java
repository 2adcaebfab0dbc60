// Stand-in for the maker's helper methods (not served by any registry): review/ad state, update check and web pages from the params.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

public class BFYMethod {

    public interface UpdateTypeCallback {
        void onResult(ShowUpdateType type);
    }

    public static boolean isReviewState() {
        return "true".equals(BFYConfig.getOtherParamsForKey("review_state", "false"));
    }

    public static boolean isShowAdState() {
        return "true".equals(BFYConfig.getOtherParamsForKey("show_ad", "false"));
    }

    public static String getRelyVersion(String relyVersion) {
        return relyVersion == null ? "" : relyVersion;
    }

    /** Normal update when the params' update version is above the app's own version code. */
    public static void getUpdateType(boolean showDialog, boolean fromSetting, UpdateTypeCallback callback) {
        long remote, local;
        try {
            remote = Long.parseLong(BFYConfig.getUpdateVersion().trim());
            local = Long.parseLong(BFYConfig.getAppVersionCode().trim());
        } catch (NumberFormatException e) {
            remote = local = 0;
        }
        callback.onResult(remote > local ? ShowUpdateType.ShowUpdateTypeNormal : ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the app's store page. */
    public static void updateApk(Context context) {
        view(context, "market://details?id=" + context.getPackageName());
    }

    /** Opens the agreement or privacy page named in the params. */
    public static void openUrl(Activity activity, UrlType type) {
        String url = BFYConfig.getOtherParamsForKey(type == UrlType.UrlTypePrivacy ? "PrivacyPolicy" : "UserAgreement", "");
        if (!url.isEmpty()) view(activity, url);
    }

    private static void view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
