/*
 * Lets the user add one care record (weight, deworming, vaccine or grooming, chosen by the "pos"
 * extra) with a remark, an optional value, a date and an optional photo, and saves it as a
 * CentreRecordInfo. A photo comes either from the album screen or from the camera, whose shot goes
 * through ImageCropActivity; both end by storing the cropped path under "petCentrePath" and
 * posting event 13, which makes pushSrc show the image and take the record date from the original
 * photo's EXIF data. Saving validates the inputs, stores the record, posts event 14 and closes the
 * screen.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CentreRecordInfo;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.utils.MyDateUtils;
import com.vr9.cv62.tvl.utils.NotifyUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

import per.goweii.anylayer.AnyLayer;

public class AddCentreInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_remake)
    EditText et_remake;
    @BindView(R.id.tv_remake_tips)
    TextView tv_remake_tips;
    @BindView(R.id.ll_add_main)
    LinearLayout ll_add_main;
    //内容填写
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.iv_local)
    ImageView iv_local;
    @BindView(R.id.tv_kg)
    TextView tv_kg;
    @BindView(R.id.tv_detail_time)
    TextView tv_detail_time;
    @BindView(R.id.iv_add_src)
    ImageView iv_add_src;
    @BindView(R.id.v_top)
    View v_top;

    /**
     * Record kind from the launching intent: 0 is weight, 1 to 3 are the other kinds; a missing
     * extra falls back to 0, so weight is the default.
     */
    private int pos;
    private String type = "";
    /**
     * Stays empty until event 13 delivers a cropped path, and is saved as is, so a record may have
     * no photo.
     */
    private String photoPath = "";
    private String remake = "", address = "";
    private String[] permission;

    //时间自选中的日期
    private int year = 2019, month = 1, day = 1;
    //时间当前的日期
    private int nowYear, nowMonth, nowDay;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_centre_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it, so the vertically centred form keeps
        // its computed top spacer when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        addScaleTouch(tv_cancel);
        addScaleTouch(tv_save);
        if (getIntent() != null) {
            pos = getIntent().getIntExtra("pos", 0);
        }
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);//获取年份
        // Calendar months run 0 to 11, so one is added; month is 1-based everywhere else in this
        // class.
        nowMonth = calendar.get(Calendar.MONTH) + 1;//获取月份
        nowDay = calendar.get(Calendar.DATE);//获取日
        year = nowYear;
        month = nowMonth;
        day = nowDay;
        tv_detail_time.setText(year + "." + month + "." + day);
        initUi();
        // Posted so it runs after the first layout pass, when both heights are known; before that
        // getHeight() is 0 and the guard skips the change.
        v_top.post(new Runnable() {
            @Override
            public void run() {
                if (v_top != null && v_top.getHeight() > 0) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v_top.getLayoutParams();
                    // Makes the top spacer half the free space, centring the form: on a 1920 px
                    // screen with a 1000 px form the spacer becomes 460 px.
                    params.height = (CommonUtil.getScreenHeight(AddCentreInfoActivity.this) - ll_add_main.getHeight()) / 2;
                    v_top.setLayoutParams(params);
                }
            }
        });
        et_remake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field rather than the changed range, so pastes and deletions
                // give the same count, shown against 12.
                int textLength = et_remake.getText().toString().length();
                tv_remake_tips.setText(textLength + "/12");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                switch (event.getMessage()) {
                    // Event 13 is posted once a cropped photo path is stored in "petCentrePath" (camera crop
                    // here, or the album screen).
                    case 13:
                        //显示所选图片
                        pushSrc();
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.tv_cancel, R.id.tv_save,
            R.id.iv_add_src, R.id.cl_time})
    public void onViewClicked(View view) {
        // Drops repeated taps that arrive too close together, so one tap cannot open two dialogs
        // or save twice.
        if (isFastClick()) {
            return;
        }
        // Closes the keyboard before any dialog or the save opens.
        hideSoftKeyBoard();
        switch (view.getId()) {
            // The dialog starts at the current selection; picking a date rewrites the label with
            // the date only, so any EXIF time shown before is dropped.
            case R.id.cl_time:
                //时间选择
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
            case R.id.iv_add_src:
                //图片选择
                showPhotoSelectDialog();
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
     * Checks run in this order: weight format (weight records only), then remark required, then
     * weight required, and each failure shows a toast and returns without saving.
     */
    private void save() {
        remake = et_remake.getText().toString();
        address = et_address.getText().toString();
        if (!address.equals("")) {
            if (pos == 0) {
                try {
                    // Example: "12.345" parses to 12.345f, becomes 1234.5 after moving the point,
                    // intValue() cuts it to 1234, and 1234 / 100f gives "12.34"; extra digits are
                    // truncated, not rounded.
                    float weight = Float.parseFloat(address);
                    int hundredths = new BigDecimal(String.valueOf(weight)).movePointRight(2).intValue();
                    address = String.valueOf(hundredths / 100f);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.showToast(this, "体重格式错误");
                    return;
                }
            }
        }
        if (remake.equals("")) {
            CommonUtil.showToast(this, "请输入备注！");
            return;
        }
        // Only weight records require a value; for the other kinds an empty value is saved as an
        // empty string.
        if (address.equals("") && pos == 0) {
            CommonUtil.showToast(this, "请输入体重！");
            return;
        }
        CentreRecordInfo recordInfo = new CentreRecordInfo();
        // The record's long time is the save moment, not the chosen date; the chosen date goes
        // into time, year, month and day.
        recordInfo.setLongTime(String.valueOf(System.currentTimeMillis()));
        recordInfo.setType(type);
        recordInfo.setPhotoPath(photoPath);
        recordInfo.setAddress(address);
        // The label text may carry the EXIF time part, so the saved time string can be longer than
        // year.month.day.
        recordInfo.setTime(tv_detail_time.getText().toString());
        recordInfo.setRemake(et_remake.getText().toString());
        String recordDate = CommonUtil.getDate(year, month, day, "-");
        // Stores the day gap between the chosen date, formatted as year-month-day, and a fixed
        // reference date.
        int count = CommonUtil.getGapCount(recordDate, "2028-02-17"); //获得日期差
        recordInfo.setLTime(count);
        recordInfo.setYear(year);
        recordInfo.setMonth(month);
        recordInfo.setDay(day);
        // Event 14 is posted only after the record is stored, so listeners that reload see the new
        // record.
        recordInfo.save();
        postEventBus(14, null);
        finish();
    }

    /**
     * A pos outside 0 to 3 leaves type empty and the layout's default title; only weight shows the
     * unit label and switches the field to decimal number input.
     */
    private void initUi() {
        switch (pos) {
            case 0:
                tv_title.setText("体重");
                type = "体重";
                iv_local.setImageResource(R.mipmap.icon_weight);
                et_address.setHint("输入体重");
                tv_kg.setVisibility(View.VISIBLE);
                et_address.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 1:
                tv_title.setText("驱虫");
                type = "驱虫";
                break;
            case 2:
                tv_title.setText("疫苗");
                type = "疫苗";
                break;
            case 3:
                tv_title.setText("洗护");
                type = "洗护";
                break;
        }
    }

    /**
     * Both choices ask for their permission first and close the dialog only when it is granted; on
     * refusal the dialog stays open and a toast points to the settings.
     */
    private void showPhotoSelectDialog() {
        DialogUtils.showPhotoSelectDialog(this, new DialogUtils.PhotoSelectCallback() {
            @Override
            public void clickAlbum(AnyLayer anyLayer) {
                if (isFastClick()) {
                    return;
                }
                permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                NotifyUtil.permissionRequest(AddCentreInfoActivity.this, "babyInfoAlbumQuest1471", 113,
                        "存储权限:读取您的系统相册图片，以便设置图片", permission, new NotifyUtil.IHomePermissionCallback() {
                            @Override
                            public void onResult(boolean isOk) {
                                if (isOk) {
                                    Intent intent = new Intent(AddCentreInfoActivity.this, AllPhotoActivity.class);
                                    intent.putExtra("type", "petCentre");
                                    // Request code 101 has no branch in onActivityResult; the
                                    // album path reports back through event 13.
                                    startActivityForResult(intent, 101);
                                    anyLayer.dismiss();
                                } else {
                                    CommonUtil.showToast(AddCentreInfoActivity.this, "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
            }

            @Override
            public void clickCamera(AnyLayer anyLayer) {
                if (isFastClick()) {
                    return;
                }
                permission = new String[]{Manifest.permission.CAMERA};
                NotifyUtil.permissionRequest(AddCentreInfoActivity.this, "camera155", 1533,
                        "相机权限:拥有打开系统相机拍摄照片", permission, new NotifyUtil.IHomePermissionCallback() {
                            @Override
                            public void onResult(boolean isOk) {
                                if (isOk) {
                                    PreferenceUtil.put("banAd", true);
                                    openCamera();
                                    anyLayer.dismiss();
                                } else {
                                    CommonUtil.showToast(AddCentreInfoActivity.this, "请到设置-应用-权限管理中开启相机权限");
                                }
                            }
                        });

            }
        });
    }

    /**
     * An empty stored path leaves the current image and date untouched.
     */
    private void pushSrc() {
        photoPath = PreferenceUtil.getString("petCentrePath", "");
        if (!photoPath.equals("")) {
            Glide.with(this).load(photoPath).into(iv_add_src);
            // EXIF is read from the uncropped original stored by the camera flow, because the
            // cropped copy is a new file.
            String path = PreferenceUtil.getString("initPetPhotoPath", "");
            getPhotoInfo(path);
        }
    }

    /**
     * Missing files, unreadable EXIF or a date shorter than 10 characters leave the current date
     * unchanged; exceptions are only printed.
     */
    private void getPhotoInfo(String filePath) {
        if (filePath.equals("")) {
            return;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            //得到年月日之类的信息
            String date = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            Log.e("asdaf", "date=" + date);
            // EXIF stores the date as "YYYY:MM:DD HH:MM:SS", so at least 10 characters are needed
            // for the fixed substring positions used next.
            if (date != null && date.length() >= 10) {
                applyPhotoDate(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are cut at fixed offsets: 0 to 4 year, 5 to 7 month, 8 to 10 day, with a leading zero
     * removed from month and day before parsing.
     */
    private void applyPhotoDate(String date) {
        String yearStr = date.substring(0, 4);
        String monthStr = date.substring(5, 7);
        if (monthStr.charAt(0) == '0') {
            monthStr = monthStr.substring(1);
        }
        String dayStr = date.substring(8, 10);
        if (dayStr.charAt(0) == '0') {
            dayStr = dayStr.substring(1);
        }
        // Overwrites the selected date, so a later save and the date dialog both use the photo's
        // date.
        year = Integer.valueOf(yearStr);
        month = Integer.valueOf(monthStr);
        day = Integer.valueOf(dayStr);
        // Keeps the time part, without the space before it, when one is present.
        if (date.length() > 14) {
            String time = date.substring(11);
            tv_detail_time.setText(year + "." + month + "." + day + " " + time);
        } else {
            tv_detail_time.setText(year + "." + month + "." + day);
        }
    }

    private String imagePath;
    private Uri imageUri;

    /**
     * Each capture reuses one cache file, deleted and recreated first so an earlier shot cannot be
     * read back if the camera writes nothing.
     */
    private void openCamera() {
        File outputImage = new File(getExternalCacheDir(), "output_photo.jpg");
        imagePath = outputImage.getPath();
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Catches the failure when no app handles the capture intent, so the screen stays open.
        try {
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timestamp naming the crop output; it is set before cropping and read when the crop returns,
     * so both steps address the same file.
     */
    private long time;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null bound view means the bindings were already cleared, so results arriving after
        // that are ignored.
        if (tv_save == null) {
            return;
        }
        if (requestCode == 102) {
            //拍照之后回调
            // A camera closed without a shot leaves the cache file empty; nothing is kept.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (imageUri == null) {
                CommonUtil.showToast(this, "获取图片错误,请重试");
                return;
            }
            // The uncropped shot is remembered so pushSrc can later read its EXIF date.
            String initPetPhotoPath = imagePath;
            PreferenceUtil.put("initPetPhotoPath", initPetPhotoPath);
            time = System.currentTimeMillis();
            // The crop writes to the cache directory plus the timestamp, limited to the centred
            // square built by getCropAreaStr.
            Intent intent = ImageCropActivity.createIntent(this, initPetPhotoPath, FileUtil.IMG_CACHE2 + time, getCropAreaStr());
            startActivityForResult(intent, 5003);
        } else if (requestCode == 5003) {
            // The crop screen reports success with RESULT_CROP_OK; anything else means cancelled.
            if (resultCode != ImageCropActivity.RESULT_CROP_OK) {
                return;
            }
            // Stores the same path handed to the crop screen, then event 13 makes this screen show
            // it.
            PreferenceUtil.put("petCentrePath", FileUtil.IMG_CACHE2 + time);
            postEventBus(13, null);
        }
    }

    /**
     * Builds a centred square whose side is half the screen width, as "left, top, right, bottom";
     * on a 1080×1920 screen that gives "270, 690, 810, 1230".
     */
    private String getCropAreaStr() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Both axes use width / 4 as the half side so the area is square even on tall screens.
        int left = width / 2 - width / 4;
        int top = height / 2 - width / 4;
        int right = width / 2 + width / 4;
        int bottom = height / 2 + width / 4;
        return left + ", " + top + ", " + right + ", " + bottom;
    }


}
