/*
 * Edits a pet profile (head photo, sex, name, birth date and home date), keeping it in fields and
 * persisting it through PreferenceUtil. The stored "firstIntoMain" flag picks the mode once in
 * initView. On first entry, edits stay in the fields until Save writes the filled ones or No save
 * skips, and either one opens MainActivity. On later visits, each dialog choice is written at once
 * and an event bus message is posted. A new head photo comes from the album screen or from camera
 * plus ImageCropActivity. Either way it is stored under "headPath" and announced with event 4,
 * which this activity's own listener handles by reloading the photo in pushHead.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.crop.ImageCropActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.utils.MyDateUtils;
import com.vr9.cv62.tvl.utils.NotifyUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import java.io.File;
import java.io.IOException;

import per.goweii.anylayer.AnyLayer;

public class PetInfoActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    ImageView iv_screen;


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_no_save)
    TextView tv_no_save;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.iv_head_photo)
    ImageView iv_head_photo;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_pet_name)
    TextView tv_pet_name;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_home_date)
    TextView tv_home_date;

    /**
     * An empty string means no head photo has been chosen; save, initInfo and pushHead all test
     * for "".
     */
    private String headPath = "";
    private String mName = "";
    private String mBirth = "";
    /**
     * Matches the default initInfo reads from preferences; only "公" shows "GG", any other value
     * shows "MM".
     */
    private String mSex = "母";
    private String mHomeDate = "";
    /**
     * A year of 0 marks a date as not chosen. It becomes nonzero only from a positive stored year
     * in initInfo or from the date picker, and save and initInfo both rely on this.
     */
    private int mBirthYear;
    private int mBirthMonth;
    private int mBirthDay;
    private int mHomeYear;
    private int mHomeMonth;
    private int mHomeDay;
    /**
     * Read once in initView. While true, every editor defers writing preferences until save;
     * otherwise each change is written immediately.
     */
    private boolean isFirstInto;

    @Override
    protected int getLayout() {
        return R.layout.activity_pet_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        isFirstInto = PreferenceUtil.getBoolean("firstIntoMain", true);
        // On first entry the only ways on are Save and No save, so back is hidden; later visits
        // hide those two and leave back as the exit.
        if (isFirstInto) {
            iv_back.setVisibility(View.INVISIBLE);
        }
        else {
            tv_no_save.setVisibility(View.INVISIBLE);
            tv_save.setVisibility(View.INVISIBLE);
        }
        addScaleTouch(tv_save);
        addScaleTouch(tv_no_save);
        addScaleTouch(iv_head_photo);
        // initInfo fills everything before the event bus listener is registered; event 4 later
        // reloads only the photo.
        initInfo();

        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                // Message 4 is posted after a cropped head photo is stored (camera crop here, or
                // the album screen), so the head photo is reloaded from preferences.
                if (event.getMessage() == 4) {
                    pushHead();
                }
            }

        });
    }


    @OnClick({R.id.iv_back, R.id.iv_head_photo, R.id.cl_sex, R.id.cl_pet_name, R.id.cl_birth, R.id.cl_home_date, R.id.tv_no_save, R.id.tv_save})
    public void onViewClicked(View view) {
        // Drops a second tap that arrives too soon, so a double tap cannot open two dialogs or
        // start MainActivity twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_no_save:
                // Skipping marks setup as done and stores the default sex, but writes no other
                // field. pushHead has already removed any head photo picked meanwhile from
                // preferences, so the profile starts out empty.
                PreferenceUtil.put("firstIntoMain", false);
                PreferenceUtil.put("mSex", "母");
                startActivity(new Intent(PetInfoActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.iv_head_photo:
                showPhotoSelectDialog();
                break;
            case R.id.cl_sex:
                showSexDialog();
                break;
            case R.id.cl_pet_name:
                showPetNameDialog();
                break;
            case R.id.cl_birth:
                // 0 edits the birth date and 1 the home date; showBirthDialog reads and writes the
                // matching set of three fields.
                showBirthDialog(0);
                break;
            case R.id.cl_home_date:
                showBirthDialog(1);
                break;
        }
    }

    private void save() {
        // Save is refused only if the photo and name are empty and no birth or home date is
        // picked; the sex always has a value, so it is not read.
        if (headPath.equals("") && mName.equals("") && mBirthYear == 0 && mHomeYear == 0) {
            CommonUtil.showToast(this, "至少填入一项信息才可完成哦～");
            return;
        }
        // Only filled values are written, so a partial save leaves other keys as they were; for
        // example, saving only a name leaves the date keys untouched.
        if (!headPath.equals("")) {
            PreferenceUtil.put("headPath", headPath);
        }
        PreferenceUtil.put("mSex", mSex);
        if (!mName.equals("")) {
            PreferenceUtil.put("mName", mName);
        }
        if (mBirthYear > 0) {
            PreferenceUtil.put("mBirthYear", mBirthYear);
            PreferenceUtil.put("mBirthMonth", mBirthMonth);
            PreferenceUtil.put("mBirthDay", mBirthDay);
        }
        if (mHomeYear > 0) {
            PreferenceUtil.put("mHomeYear", mHomeYear);
            PreferenceUtil.put("mHomeMonth", mHomeMonth);
            PreferenceUtil.put("mHomeDay", mHomeDay);
        }
        // Clearing the flag before opening MainActivity makes the next visit to this screen run in
        // immediate-write mode.
        PreferenceUtil.put("firstIntoMain", false);
        startActivity(new Intent(PetInfoActivity.this, MainActivity.class));
        finish();
    }

    private void showBirthDialog(int type) {
        int birthYear;
        int birthMonth;
        int birthDay;
        if (type == 0) {
            birthYear = mBirthYear;
            birthMonth = mBirthMonth;
            birthDay = mBirthDay;
        }
        else {
            birthYear = mHomeYear;
            birthMonth = mHomeMonth;
            birthDay = mHomeDay;
        }
        // The current values seed the picker, so an unchosen date passes 0, 0, 0; only the home
        // date picker gets a title.
        MyDateUtils.showDateDialog(this, type == 1 ? "到家日期" : "", birthYear, birthMonth, birthDay, new MyDateUtils.DateCallback() {
            @Override
            public void selectDate(int year, int month, int day) {
                if (type == 0) {
                    mBirthYear = year;
                    mBirthMonth = month;
                    mBirthDay = day;
                    tv_birth.setText(CommonUtil.getDate(mBirthYear, mBirthMonth, mBirthDay, "."));
                    // After first setup, the new date is saved at once and event 8 is posted to
                    // bus listeners; during setup it waits for save.
                    if (!isFirstInto) {
                        PreferenceUtil.put("mBirthYear", year);
                        PreferenceUtil.put("mBirthMonth", month);
                        PreferenceUtil.put("mBirthDay", day);
                        postEventBus(8, null);
                    }

                }
                else {
                    mHomeYear = year;
                    mHomeMonth = month;
                    mHomeDay = day;
                    tv_home_date.setText(CommonUtil.getDate(mHomeYear, mHomeMonth, mHomeDay, "."));
                    if (!isFirstInto) {
                        PreferenceUtil.put("mHomeYear", year);
                        PreferenceUtil.put("mHomeMonth", month);
                        PreferenceUtil.put("mHomeDay", day);
                        // A home date change posts two events, 11 and then 9, in that order.
                        postEventBus(11, null);
                        postEventBus(9, null);
                    }

                }
            }
        });
    }

    private void showPetNameDialog() {
        DialogUtils.showPetNameDialog(this, mName, new DialogUtils.PetNameCallback() {
            @Override
            public void selectName(String petName) {
                mName = petName;
                tv_pet_name.setText(mName);
                // Same deferral rule as the dates: after setup the name is written at once and
                // event 7 is posted.
                if (!isFirstInto) {
                    PreferenceUtil.put("mName", mName);
                    Log.e("asffa", "更换名称");
                    postEventBus(7, null);
                }

            }
        });
    }

    private void showSexDialog() {
        DialogUtils.showSexDialog(this, new DialogUtils.SexSelectCallback() {
            @Override
            public void saveSex(String sex) {
                mSex = sex;
                if (mSex.equals("公")) {
                    tv_sex.setText("GG");
                }
                else {
                    tv_sex.setText("MM");
                }
                // After setup the sex is written at once and event 6 is posted; during setup save
                // writes it.
                if (!isFirstInto) {
                    PreferenceUtil.put("mSex", mSex);
                    postEventBus(6, null);
                }
            }
        });
    }


    /**
     * Replaced with the permissions for whichever path was tapped, then passed to
     * NotifyUtil.permissionRequest.
     */
    private String[] permission;

    private void showPhotoSelectDialog() {
        DialogUtils.showPhotoSelectDialog(this, new DialogUtils.PhotoSelectCallback() {
            @Override
            public void clickAlbum(AnyLayer anyLayer) {
                // Guards against a quick second tap starting two permission flows.
                if (isFastClick()) {
                    return;
                }
                permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // Storage access is requested before opening the album; the album screen crops
                // the photo, stores "headPath" and posts event 4.
                NotifyUtil.permissionRequest(PetInfoActivity.this, "babyInfoAlbumQuest", 113,
                        "存储权限:读取您的系统相册图片，以便设置头像", permission,
                        new NotifyUtil.IHomePermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    // Request code 101 has no branch in onActivityResult; the new
                                    // photo arrives instead through event 4.
                                    Intent intent = new Intent(PetInfoActivity.this, AllPhotoActivity.class);
                                    intent.putExtra("type", "changeHead");
                                    startActivityForResult(intent, 101);
                                    // The picker dialog closes only when permission is granted; on
                                    // refusal it stays open and a toast is shown.
                                    anyLayer.dismiss();

                                }
                                else {
                                    CommonUtil.showToast(PetInfoActivity.this, "请到设置-应用-权限管理中开启存储权限");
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
                NotifyUtil.permissionRequest(PetInfoActivity.this, "camera11", 1533,
                        "相机权限:拥有打开系统相机拍摄照片", permission,
                        new NotifyUtil.IHomePermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    PreferenceUtil.put("banAd", true);
                                    openCamera();
                                    anyLayer.dismiss();
                                }
                                else {
                                    CommonUtil.showToast(PetInfoActivity.this, "请到设置-应用-权限管理中开启相机权限");
                                }
                            }
                        });


            }
        });
    }


    private void initInfo() {
        // Restores saved values into the fields and labels; a label whose value is unset keeps the
        // text from the layout.
        headPath = PreferenceUtil.getString("headPath", "");
        if (!headPath.equals("")) {
            Glide.with(PetInfoActivity.this).load(headPath).into(iv_head_photo);
        }

        mSex = PreferenceUtil.getString("mSex", "母");
        if (mSex.equals("公")) {
            tv_sex.setText("GG");
        }
        else {
            tv_sex.setText("MM");
        }

        mName = PreferenceUtil.getString("mName", "");
        if (!mName.equals("")) {
            tv_pet_name.setText(mName);
        }
        // A date is loaded only when its stored year is positive, so an unset date keeps the 0
        // year that save treats as unchosen.
        if (PreferenceUtil.getInt("mBirthYear", 0) > 0) {
            mBirthYear = PreferenceUtil.getInt("mBirthYear", 0);
            mBirthMonth = PreferenceUtil.getInt("mBirthMonth", 0);
            mBirthDay = PreferenceUtil.getInt("mBirthDay", 0);
            tv_birth.setText(CommonUtil.getDate(mBirthYear, mBirthMonth, mBirthDay, "."));
        }

        if (PreferenceUtil.getInt("mHomeYear", 0) > 0) {
            mHomeYear = PreferenceUtil.getInt("mHomeYear", 0);
            mHomeMonth = PreferenceUtil.getInt("mHomeMonth", 0);
            mHomeDay = PreferenceUtil.getInt("mHomeDay", 0);
            tv_home_date.setText(CommonUtil.getDate(mHomeYear, mHomeMonth, mHomeDay, "."));
        }

    }

    private void pushHead() {
        // The event can arrive after the views were unbound, so it is ignored once they are null.
        if (iv_head_photo == null) {
            return;
        }
        headPath = PreferenceUtil.getString("headPath", "");
        // On first entry the path is kept only in headPath and removed from preferences, so it is
        // persisted again only if save runs; No save therefore leaves no photo stored.
        if (isFirstInto) {
            PreferenceUtil.put("headPath", "");
        }

        if (!headPath.equals("")) {
            Glide.with(PetInfoActivity.this).load(headPath).into(iv_head_photo);
        }

    }

    private Uri imageUri;      //相机访问的uri
    private String imagePath;  //相机的拍摄的原图的path


    private long time;

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        // The same cache file is reused for every shot. Deleting and recreating it leaves an empty
        // file, so an earlier photo does not remain in it.
        File imageFile = new File(getExternalCacheDir(), "output_photo.jpg");  //为相机拍摄的原图指定存储的文件的路径
        imagePath = imageFile.getPath();
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }

            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0及以上版本就使用内容提供器来帮相机存储并返回uri
            // File URIs passed to another app are rejected from Android 7.0 on. The authority must
            // match a FileProvider declared as the package name plus ".fileprovider".
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        }
        else {//否则获取存储uri
            imageUri = Uri.fromFile(imageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//创建相机意图
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//为相机指定存储路径
        try {
            // If no app can take the intent, the failure is only logged and the user sees nothing
            // happen.
            startActivityForResult(intent, 102);//启动相机
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Views are null once unbound, so results that arrive for a finished screen are ignored.
        if (iv_screen == null) {
            return;
        }
        switch (requestCode) {
            case 102:
                // A camera closed without a shot leaves the file empty, so no crop opens.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (imageUri == null) {
                    CommonUtil.showToast(this, "获取图片错误,请重试");
                    return;
                }
                // The timestamp names the crop output. It is kept in a field because the 5003
                // branch must rebuild the same path, FileUtil.IMG_CACHE2 + time, to store it.
                time = System.currentTimeMillis();
                //相机拍摄的原图，作为裁剪的输入
                startActivityForResult(ImageCropActivity.createIntent(this, imagePath, FileUtil.IMG_CACHE2 + time, getCropAreaStr()), 5003);


                break;
            case 5003:
                // RESULT_CROP_OK is the result code this branch treats as a finished crop; anything else
                // leaves the head photo as is.
                if (resultCode == ImageCropActivity.RESULT_CROP_OK) {
                    PreferenceUtil.put("headPath", FileUtil.IMG_CACHE2 + time);
                    // Event 4 reaches this activity's own listener, which calls pushHead to show
                    // the photo; on first entry that also clears the stored path again until save.
                    postEventBus(4, null);
                }
                break;


        }
    }

    /**
     * Builds a centred square whose side is half the screen width, as "left, top, right, bottom".
     * For example, 1080×1920 gives halfSide 270 and centre (540, 960), so the result is "270, 690,
     * 810, 1230".
     */
    private String getCropAreaStr() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int screenWidth = metric.widthPixels;   // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels;   // 屏幕高度（像素）
        int halfSide = screenWidth / 4;

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;

        return centerX - halfSide + ", " + (centerY - halfSide) + ", " + (centerX + halfSide) + ", " + (centerY + halfSide);
    }
}
