/*
 * Renders a laid-out view into a bitmap at its current size, writes it as a PNG under the folder
 * given at construction, hands the file to the media scanner and then fires the callback.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a PNG in the given folder, adds it to the gallery, then calls back. Failures
 * are thrown to the caller.
 */
public class SavePhoto {
    private Context mContext;
    private String mFolder;

    public SavePhoto(Context context, String folder) {
        this.mContext = context;
        this.mFolder = folder;
    }

    public void saveBitmapFromView(View view, String name, DialogCloseCallbackInterface callback) throws IOException {
        // Needs a measured and laid-out view: a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(mFolder);
        if (!dir.exists()) {
            // If the folder cannot be made, the FileOutputStream below throws.
            dir.mkdirs();
        }
        File file = new File(dir, name);
        // An existing file with the same name is overwritten; PNG is lossless, so the quality of
        // 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bitmap.recycle();
        //通知相册
        MediaScannerConnection.scanFile(mContext, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        // Runs after the scan has been started; the scan is asynchronous, so the gallery may not
        // list the file yet.
        callback.dialogCloseCallback();
    }

    public interface DialogCloseCallbackInterface {
        void dialogCloseCallback();
    }
}
