/*
 * Lets the user pick one photo from the device's MediaStore images and passes it to
 * ImageCropActivity. Photos are read on a background thread into a local list, then swapped into
 * the adapter's list on the UI thread. The adapter's tap callback writes the tapped path into
 * choosePath, which the confirm button reads. crop() records a timestamp that names the crop
 * output, and onActivityResult rebuilds the same path from it when request 5003 returns.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.adapter.SimplePhotoAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PhotoInfo;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Album screen: a grid of the device's photos, newest first. The chosen photo is cropped, then by
 * the "type" extra stored and announced the way the camera branches do: "changeHead" stores
 * "headPath" and posts 4, "setPetPhoto" stores "initPetPhotoPath" and "setPetPhotoPath" and posts
 * 10, "petCentre" stores "initPetPhotoPath" and "petCentrePath" and posts 13. Then it closes; a
 * cancelled crop leaves the grid open for another choice.
 */
public class AllPhotoActivity extends BaseActivity {
    private SimplePhotoAdapter simplePhotoAdapter;
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled, never
     * replaced; notifyDataSetChanged then redraws it.
     */
    private final ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
    private String type;
    /**
     * An empty string means nothing is chosen; crop() refuses to run on it, and a cancelled crop
     * sets it back to empty.
     */
    private String choosePath = "";
    /**
     * Names the crop output; the 5003 result rebuilds the same path from it.
     */
    private long time;

    @Override
    protected int getLayout() {
        return R.layout.activity_all_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        RecyclerView rv_photo = findViewById(R.id.rv_photo);
        rv_photo.setLayoutManager(new GridLayoutManager(this, 4));
        // Only the most recently tapped path is kept; earlier taps are overwritten.
        simplePhotoAdapter = new SimplePhotoAdapter(this, photoInfos, path -> choosePath = path);
        rv_photo.setAdapter(simplePhotoAdapter);
        addClick(new int[]{R.id.iv_back, R.id.tv_sure}, view -> {
            if (isFastClick()) {
                return;
            }
            if (view.getId() == R.id.iv_back) {
                finish();
            } else {
                crop();
            }
        });
        // Loading starts after the adapter is attached, so the UI-thread update always has an
        // adapter to notify.
        loadPhotos();
    }

    private void loadPhotos() {
        // The query runs off the main thread into a local list, so photoInfos is changed only
        // inside the runOnUiThread block.
        new Thread(() -> {
            ArrayList<PhotoInfo> list = new ArrayList<>();
            // Only the DATA column (the file path) is read, ordered by DATE_MODIFIED descending;
            // try-with-resources closes the cursor even on an exception.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                // A null cursor reads no rows and leaves the list empty.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file no longer exists are dropped, and every entry starts
                    // unselected (0).
                    if (path != null && new File(path).exists()) {
                        list.add(new PhotoInfo(path, 0));
                    }
                }
            } catch (Exception e) {
                // On failure the rows read so far, possibly none, still go to the UI below.
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // The screen may have closed while the query ran, so the update is skipped then.
                if (isFinishing()) {
                    return;
                }
                // An empty result still clears and refreshes the grid after the toast.
                if (list.isEmpty()) {
                    CommonUtil.showToast(this, "相册中暂无照片");
                }
                photoInfos.clear();
                photoInfos.addAll(list);
                simplePhotoAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void crop() {
        if (choosePath.equals("")) {
            CommonUtil.showToast(this, "请先选择一张照片");
            return;
        }
        if (!"changeHead".equals(type)) {
            // The uncropped original is kept for its EXIF date.
            PreferenceUtil.put("initPetPhotoPath", choosePath);
        }
        // The same value is read back in onActivityResult; time 12345 gives the output path
        // IMG_CACHE2 + "12345", with no extension.
        time = System.currentTimeMillis();
        startActivityForResult(ImageCropActivity.createIntent(this, choosePath, FileUtil.IMG_CACHE2 + time, getCropAreaStr()), 5003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class.
        if (requestCode != 5003) {
            return;
        }
        // On a cancel or failed crop the selection is cleared both here and in the adapter, so the
        // grid shows nothing chosen and confirm asks again.
        if (resultCode != ImageCropActivity.RESULT_CROP_OK) {
            choosePath = "";
            simplePhotoAdapter.clearSelectionAndRefresh();
            return;
        }
        // A type that matches none of the three branches stores nothing and posts nothing, but the
        // screen still closes.
        if ("changeHead".equals(type)) {
            PreferenceUtil.put("headPath", FileUtil.IMG_CACHE2 + time);
            postEventBus(4, null);
        } else if ("setPetPhoto".equals(type)) {
            PreferenceUtil.put("setPetPhotoPath", FileUtil.IMG_CACHE2 + time);
            postEventBus(10, null);
        } else if ("petCentre".equals(type)) {
            PreferenceUtil.put("petCentrePath", FileUtil.IMG_CACHE2 + time);
            postEventBus(13, null);
        }
        finish();
    }

    /**
     * The same centred square the callers use: side half the screen width.
     */
    private String getCropAreaStr() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Every offset is width / 4, so the area stays square on any screen shape; at 1080×1920
        // this gives 270, 690, 810, 1230, a 540-pixel square.
        int left = width / 2 - width / 4;
        int top = height / 2 - width / 4;
        int right = width / 2 + width / 4;
        int bottom = height / 2 + width / 4;
        // The "l, t, r, b" format matches ImageCropActivity.parseArea, which splits on commas and
        // trims the spaces.
        return left + ", " + top + ", " + right + ", " + bottom;
    }
}
