/*
 * Builds an ACTION_SEND image intent aimed at a fixed activity class inside one external package.
 * The file is passed as a content or file Uri with read access granted. When that app is absent,
 * the screen shows a toast instead.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import java.io.File;

/**
 * Hands an image file to WeChat's chat or moments share screen by an explicit intent.
 */
public class ShareUtil {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    //分享给微信好友
    public static void shareWeChatSrc(Activity activity, String path) {
        share(activity, path, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    //分享到微信朋友圈
    public static void sharePicsToWXFriendCircle(Activity activity, String path) {
        share(activity, path, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private static void share(Activity activity, String path, String className) {
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit component means no chooser; if the package or class is absent, startActivity
        // throws ActivityNotFoundException.
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, className));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Leaving for WeChat should not bring up the splash ad on return, as with the camera.
        PreferenceUtil.put("banAd", true);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Resets the flag set before the launch, so it stays set only when the other app
            // really opened.
            PreferenceUtil.put("banAd", false);
            CommonUtil.showToast(activity, "您还没有安装微信");
        }
    }
}
