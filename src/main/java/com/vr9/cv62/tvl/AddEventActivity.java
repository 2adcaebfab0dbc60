/*
 * Builds one pet photo record from a photo, a date, an address and a note, then saves it and opens
 * a success screen. A photo comes from the album screen, or from the camera followed by a crop
 * screen. The camera and crop results pass through preferences and event-bus message 10 before
 * pushPhoto shows the cropped image. pushPhoto also reads the photo's EXIF date from the uncropped
 * file. The year, month and day fields are shared by the date dialog, the EXIF reader and save, so
 * whichever of these wrote last sets the saved date.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.utils.MyDateUtils;
import com.vr9.cv62.tvl.utils.NotifyUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import per.goweii.anylayer.AnyLayer;

public class AddEventActivity extends BaseActivity {


    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_detail_remake)
    EditText et_detail_remake;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.cl_add_main)
    ConstraintLayout cl_add_main;
    @BindView(R.id.tv_detail_time)
    TextView tv_detail_time;

    /**
     * These defaults are replaced by today's date in initView before any use.
     */
    private int year = 2019;
    private int month = 1;
    private int day = 1;
    private int nowYear, nowMonth, nowDay;
    private String[] permission;
    private String photoPath = "";
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;
    private long time;
    /**
     * Path of the camera output file, kept so the camera result handler can hand the same file to
     * the crop screen.
     */
    private String cameraPath;
    private Uri imageUri;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_event;
    }

    @Override

    protected void initView(Bundle savedInstanceState) {
        addScaleTouch(tv_cancel);
        addScaleTouch(tv_save);
        // Runs after the first layout pass and pins the layout's height to its measured pixel
        // value, so later layout changes do not resize it. It skips the change if the view is
        // unbound or not yet measured.
        cl_add_main.post(new Runnable() {
            @Override
            public void run() {
                if (cl_add_main == null || cl_add_main.getHeight() <= 0) {
                    return;
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_add_main.getLayoutParams();
                params.height = cl_add_main.getHeight();
                cl_add_main.setLayoutParams(params);
            }
        });
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, which matches the date dialog
        // and the saved record.
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        year = nowYear;
        month = nowMonth;
        day = nowDay;
        tv_detail_time.setText(year + "." + month + "." + day);
        // Message 10 is posted once a crop finishes, and it triggers loading the new photo into
        // the form.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent messageEvent) {
                if (messageEvent.getMessage() == 10) {
                    pushPhoto();
                }
            }
        });
    }


    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.iv_add_photo, R.id.csl_detail_time})
    public void onViewClicked(View view) {
        // Drops taps that come too close together. The keyboard is then hidden before any dialog
        // or new screen opens.
        if (isFastClick())
            return;
        hideSoftKeyBoard();
        switch (view.getId()) {
            case R.id.iv_add_photo:
                showPhotoSelectDialog();
                break;
            case R.id.csl_detail_time:
                MyDateUtils.showDateDialog(this, "拍摄时间", year, month, day, new MyDateUtils.DateCallback() {
                    @Override
                    public void selectDate(int y, int m, int d) {
                        year = y;
                        month = m;
                        day = d;
                        tv_detail_time.setText(year + "." + month + "." + day);
                    }
                });
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * A photo is required; the other fields may be empty. The saved time string is the label text,
     * so it can include the EXIF time of day, while year, month and day are stored as numbers. The
     * LTime value is the day gap that CommonUtil computes between the chosen date and a fixed
     * reference date.
     */
    private void save() {
        if (photoPath.equals("")) {
            CommonUtil.showToast(this, "请上传宠物照片");
            return;
        }
        UserRecordInfo record = new UserRecordInfo();
        record.setPhotoPath(photoPath);
        record.setAddress(et_detail_address.getText().toString());
        record.setTime(tv_detail_time.getText().toString());
        record.setRemake(et_detail_remake.getText().toString());
        record.setLTime(CommonUtil.getGapCount(CommonUtil.getDate(year, month, day, "-"), "2028-02-17"));
        record.setYear(year);
        record.setMonth(month);
        record.setDay(day);
        // After saving, message 11 is posted on the event bus and the record is passed to the
        // success screen. This screen then finishes, so going back does not return to a filled-in
        // form.
        record.save();
        postEventBus(11, null);
        Intent intent = new Intent(this, AddEventSuccessActivity.class);
        intent.putExtra("userInfo", record);
        startActivity(intent);
        finish();
    }

    /**
     * 选择获取照片方式
     */
    private void showPhotoSelectDialog() {
        DialogUtils.showPhotoSelectDialog(this, new DialogUtils.PhotoSelectCallback() {
            @Override
            public void clickAlbum(AnyLayer layer) {
                if (isFastClick()) return;
                //相册
                permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // The dialog is dismissed only when permission is granted. On refusal it stays
                // open and a toast points to the system settings.
                NotifyUtil.permissionRequest(AddEventActivity.this, "babyInfoAlbumQuest1", 113, "存储权限:读取您的系统相册图片，以便设置图片", permission, new NotifyUtil.IHomePermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {

                        if (granted) {
                            Intent albumIntent = new Intent(AddEventActivity.this, AllPhotoActivity.class);
                            albumIntent.putExtra("type", "setPetPhoto");
                            startActivityForResult(albumIntent, 101);
                            layer.dismiss();
                        } else {
                            CommonUtil.showToast(AddEventActivity.this, "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });


            }

            @Override
            public void clickCamera(AnyLayer layer) {
                if (isFastClick()) return;
                //拍摄
                permission = new String[]{
                        Manifest.permission.CAMERA,
                };
                NotifyUtil.permissionRequest(AddEventActivity.this, "camera12", 1533, "相机权限:拥有打开系统相机拍摄照片", permission, new NotifyUtil.IHomePermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {

                        if (granted) {
                            // Sets the banAd preference flag before the camera opens.
                            PreferenceUtil.put("banAd", true);
                            openCamera();
                            layer.dismiss();
                        } else {
                            CommonUtil.showToast(AddEventActivity.this, "请到设置-应用-权限管理中开启相机权限");
                        }
                    }
                });


            }
        });
    }

    /**
     * Reads the cropped image path saved by the crop result handler. The EXIF date comes from the
     * uncropped source under initPetPhotoPath, since the crop output is a new file.
     */
    private void pushPhoto() {
        photoPath = PreferenceUtil.getString("setPetPhotoPath", "");
        if (!photoPath.equals("")) {
            Glide.with(this).load(photoPath).into(iv_add_photo);
            String path = PreferenceUtil.getString("initPetPhotoPath", "");
            getPhotoInfo(path);
        }
    }

    /**
     * An empty path or any read or parse failure leaves the current date unchanged. Number parsing
     * errors in applyPhotoDate are caught here too.
     */
    private void getPhotoInfo(String path) {
        if (path.equals(""))
            return;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String date = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            Log.e("asdaf", "date=" + date);
            // Requires at least "YYYY:MM:DD" so the fixed offsets in applyPhotoDate stay in range.
            if (date != null && date.length() >= 10) {
                applyPhotoDate(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The same file name is used for every shot. Any old file is deleted first so the capture
        // starts from an empty file.
        File outImage = new File(getExternalCacheDir(), "output_photo.jpg");
        cameraPath = outImage.getPath();
        try {
            if (outImage.exists()) {
                outImage.delete();
            }
            outImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   // Android 7.0以上不可以使用Uri.fromFile
            // The FileProvider authority is the package name plus ".fileprovider", and it must
            // match a provider declared for this app.
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outImage);
        } else {
            imageUri = Uri.fromFile(outImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
        // If no app handles the capture intent, the exception is caught and nothing happens.
        try {
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects EXIF DateTime text in the form "YYYY:MM:DD HH:MM:SS". For "2019:05:07 14:30:00", y
     * is "2019", m is "05" which becomes "5", and d is "07" which becomes "7". The length is 19,
     * which is over 14, so the label reads "2019.5.7 14:30:00".
     */
    private void applyPhotoDate(String date) {
        String y = date.substring(0, 4);
        String m = date.substring(5, 7);
        String d = date.substring(8, 10);
        if (m.charAt(0) == '0') {
            m = m.substring(1);
        }
        if (d.charAt(0) == '0') {
            d = d.substring(1);
        }
        year = Integer.valueOf(y);
        month = Integer.valueOf(m);
        day = Integer.valueOf(d);
        if (date.length() > 14) {
            tv_detail_time.setText(year + "." + month + "." + day + " " + date.substring(11));
        } else {
            tv_detail_time.setText(year + "." + month + "." + day);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null view means the bindings are already cleared, so no UI work is attempted.
        if (tv_save == null)
            return;
        switch (requestCode) {
            case 102:
                // A camera closed without a shot leaves the output file empty; nothing is kept.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (imageUri == null) {
                    CommonUtil.showToast(this, "获取图片错误,请重试");
                    return;
                }
                String path = cameraPath;
                PreferenceUtil.put("initPetPhotoPath", path);
                // The timestamp makes the crop output path unique, and it is stored so the 5003
                // branch rebuilds the same path.
                time = System.currentTimeMillis();
                startActivityForResult(ImageCropActivity.createIntent(this, path, FileUtil.IMG_CACHE2 + time, getCropAreaStr()), 5003);
                break;
            case 5003:
                // Only RESULT_CROP_OK from the crop screen counts as success. Anything else
                // discards the crop.
                if (resultCode != ImageCropActivity.RESULT_CROP_OK) {
                    return;
                }
                // The cropped path is handed over through preferences, and message 10 makes
                // pushPhoto pick it up.
                PreferenceUtil.put("setPetPhotoPath", FileUtil.IMG_CACHE2 + time);
                postEventBus(10, null);
                break;
        }

    }
    // 获取截图的宽高以及位置
    private String getCropAreaStr() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        width = width / 2;
        height = height / 2;
        //获取截图区域
        int x1 = width - width / 2;
        int y1 = height - width / 2;
        int x2 = width + width / 2;
        int y2 = height + width / 2;
        return x1 + ", " + y1 + ", " + x2 + ", " + y2;
    }
}
