/*
 * Loads an image file, lets the user frame it in a CropView, and saves the framed part. initView
 * reads the input, output and area extras, decodes and parses them through decode() and
 * parseArea(), and shows a toast and closes if any is missing or invalid. Confirm runs save(),
 * which takes the cropped bitmap from the view and writes it; only a successful write sets a
 * result. Callers build the Intent with createIntent so the extra keys match.
 */
package com.vr9.cv62.tvl.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the input image to the square "left, top, right, bottom" (screen pixels) given as area:
 * the image can be moved and zoomed under the square; confirming writes the part under it to
 * output as JPEG and returns result code 111. Cancel or back
 * returns without it.
 */
public class ImageCropActivity extends BaseActivity {
    public static final int RESULT_CROP_OK = 111;
    /**
     * Longest side allowed after decoding; decode() doubles the sample size until the image fits.
     */
    private static final int MAX_SIDE = 2048;

    private CropView crop_view;
    private String outputPath;

    public static Intent createIntent(Context context, String input, String output, String area) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("input", input);
        intent.putExtra("output", output);
        intent.putExtra("area", area);
        return intent;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        crop_view = findViewById(R.id.crop_view);
        outputPath = getIntent().getStringExtra("output");
        addClick(new int[]{R.id.tv_cancel, R.id.tv_sure}, view -> {
            if (view.getId() == R.id.tv_sure) {
                save();
            } else {
                finish();
            }
        });
        Bitmap bitmap = decode(getIntent().getStringExtra("input"));
        Rect area = parseArea(getIntent().getStringExtra("area"));
        // Any failure closes without setResult, so the caller receives RESULT_CANCELED.
        if (bitmap == null || area == null || outputPath == null) {
            CommonUtil.showToast(this, "获取图片错误,请重试");
            finish();
            return;
        }
        crop_view.setImage(bitmap, area);
    }

    private void save() {
        if (isFastClick()) {
            return;
        }
        Bitmap bitmap = crop_view.getCropBitmap();
        // Null when the view has no bitmap; the click is then ignored.
        if (bitmap == null) {
            return;
        }
        File file = new File(outputPath);
        // Creates the output folder on first use; the mkdirs result is not checked, so a failure
        // surfaces when the stream opens.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 90, whatever the output name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // The screen stays open after a failed write so the user can try again.
            e.printStackTrace();
            CommonUtil.showToast(this, "图片保存失败,请重试");
            return;
        }
        setResult(RESULT_CROP_OK);
        finish();
    }

    private static Rect parseArea(String area) {
        if (area == null) {
            return null;
        }
        // Needs exactly four comma-separated integers: "270, 690, 810, 1230" gives Rect(270, 690,
        // 810, 1230), and a wrong count or a non-number gives null.
        String[] parts = area.split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            return new Rect(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Decodes the file scaled down to at most MAX_SIDE and turned upright by its EXIF orientation.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // A power-of-two sample: for 4000×3000, 4000 / 1 > 2048 but 4000 / 2 = 2000 fits, so
        // sample is 2 and the result is about 2000×1500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Null when the file cannot be decoded; initView then shows the error toast.
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // A failure reading EXIF leaves degrees at 0 and the image unrotated.
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // A rotated copy; for 90 or 270 degrees its width and height are swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
