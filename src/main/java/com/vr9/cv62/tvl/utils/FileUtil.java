package com.vr9.cv62.tvl.utils;

import com.vr9.cv62.tvl.application.App;

import java.io.File;

/**
 * File locations. IMG_CACHE2 is the folder crops are written to; it sits in the app's own cache, so
 * no storage permission is needed to write there, and the path contains "img_cache" once only.
 */
public class FileUtil {
    /**
     * Computed once, when the class loads, so App must exist before FileUtil is first used.
     */
    public static final String IMG_CACHE2 = cacheRoot() + "/img_cache/";

    private static String cacheRoot() {
        File dir = App.getInstance().getExternalCacheDir();
        // External cache can be unavailable, for example with storage unmounted. The internal
        // cache is the fallback.
        if (dir == null) {
            dir = App.getInstance().getCacheDir();
        }
        return dir.getPath();
    }
}
