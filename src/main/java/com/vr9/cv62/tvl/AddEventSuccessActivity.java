/*
 * Shows one saved UserRecordInfo record (photo, time, address, remake) received through the
 * intent, and lets the user go back, delete it or share a rendered image of cl_bg through one of
 * two ShareUtil targets. initView reads the "type" extra into isMain before reading "userInfo" and
 * calling setInfo, so isMain is already set when setInfo decides whether to show tv_delete. Both
 * share buttons first pass through a storage permission request. After that, share builds
 * shareFileName and shareFilePath, then either reuses an existing PNG or renders one in
 * saveToAlbumToWX before shareTo sends the path.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.JPushUtil;
import com.vr9.cv62.tvl.utils.NotifyUtil;
import com.vr9.cv62.tvl.utils.SavePhoto;
import com.vr9.cv62.tvl.utils.ShareUtil;

import java.io.File;

import org.litepal.LitePal;

public class AddEventSuccessActivity extends BaseActivity {


    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.cl_bg)
    ConstraintLayout cl_bg;

    @BindView(R.id.tv_share_friend)
    TextView tv_share_friend;
    @BindView(R.id.tv_share_friend_circle)
    TextView tv_share_friend_circle;

    @BindView(R.id.iv_pet_photo)
    ImageView iv_pet_photo;

    @BindView(R.id.cl_main)
    ConstraintLayout cl_main;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_remake)
    TextView tv_remake;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Defaults to false; it becomes true only when the "type" extra is exactly "isMain".
     */
    private boolean isMain;

    private UserRecordInfo userInfo;

    /**
     * Set by share() before saveToAlbumToWX or shareTo runs; both read it, not a parameter.
     */
    private String shareFilePath = "";
    /**
     * Both storage permissions are requested together by each of the two share buttons.
     */
    private String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};
    private String shareFileName;
    /**
     * Taken once when the activity is built, so every fallback name in one instance is the same,
     * e.g. 123456789 gives "123456789.png", and later shares find that file already present.
     */
    private long startTime = System.currentTimeMillis();
    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            String type = getIntent().getStringExtra("type");
            // Checking for null first keeps equals from throwing when the extra is missing.
            if (type != null) {
                if (type.equals("isMain")) {
                    isMain = true;
                }

            }
        }
        // The analytics event is sent only when the screen was not opened with type "isMain".
        if (!isMain){
            JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function","type","首页添加成功");
        }
        setStatusHeight(iv_screen);
        addScaleTouch(tv_back);
        addScaleTouch(tv_share_friend_circle);
        addScaleTouch(tv_share_friend);
        addScaleTouch(tv_delete);

        if (getIntent()!=null){
            // userInfo stays null when the extra is absent; setInfo then returns early and leaves
            // the layout's default contents.
            userInfo = (UserRecordInfo) getIntent().getSerializableExtra("userInfo");
        }
        setInfo();
        //设置控件高度
        cl_main.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = SizeUtils.dp2px(546);
                if (cl_main!=null){
                    // Caps the card at 546dp: a measured height above dp2px(546) is replaced by
                    // it, a smaller one is left as is. The null check covers unbind having cleared
                    // the field before this runs.
                    if (cl_main.getHeight()>0 && cl_main.getHeight()>maxHeight){
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_main.getLayoutParams();
                        params.height = maxHeight;
                        cl_main.setLayoutParams(params);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_event_success;
    }
    @OnClick({R.id.tv_back, R.id.tv_share_friend, R.id.tv_share_friend_circle, R.id.tv_delete})
    public void onViewClicked(View view) {
        // A click that isFastClick reports as too quick is dropped before any branch runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_delete:
                DialogUtils.showDeleteDialog(AddEventSuccessActivity.this, new DialogUtils.DeleteCallback() {
                    @Override
                    public void clickDelete() {
                        // delete() removes this row, and deleteAll also removes every other row
                        // with the same photoPath. Event 11 is posted only when something was
                        // deleted, but finish runs in both cases.
                        if (userInfo!=null){
                            userInfo.delete();
                            LitePal.deleteAll(UserRecordInfo.class,"photoPath = ?",userInfo.getPhotoPath());
                            postEventBus(11,null);

                        }
                        finish();
                    }
                });
                break;
            case R.id.tv_share_friend:
                // Each share button uses its own key and request code (1033 or 1034). Only a
                // granted result reaches share(); a denial shows a toast.
                NotifyUtil.permissionRequest(this, "storage48", 1033, "存储权限:保存图片到系统相册并转发给微信好友", permission, new NotifyUtil.IHomePermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            share(0);
                        } else {
                            CommonUtil.showToast(AddEventSuccessActivity.this, "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
                break;
            case R.id.tv_share_friend_circle:
                NotifyUtil.permissionRequest(this, "storage49", 1034, "存储权限:保存图片到系统相册并分享到微信朋友圈", permission, new NotifyUtil.IHomePermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            share(1);
                        } else {
                            CommonUtil.showToast(AddEventSuccessActivity.this, "请到设置-应用-权限管理中开启存储权限");
                        }
                    }
                });
                break;
        }
    }

    private void setInfo() {
        if (userInfo == null){
            return;
        }
        // Only the isMain entry hides the title, shows the delete button and turns the back text
        // white.
        if (isMain){
            tv_title.setVisibility(View.INVISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            tv_back.setTextColor(Color.WHITE);
        }
        Glide.with(this).load(userInfo.getPhotoPath()).into(iv_pet_photo);
        tv_time.setText(userInfo.getTime());
        tv_address.setText(userInfo.getAddress());
        tv_remake.setText(userInfo.getRemake());

    }

    private void share(int type) {
        if (type == 0){
            JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function","type","分享给好友");
        }else {
            JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function","type","分享给朋友圈");
        }
        // The file name comes from the photo path where possible. For example,
        // "/a/img_cache/b.jpg" splits into "/a/" and "/b.jpg", giving "/b.jpg.png". A path
        // containing "img_cache" twice, or ending in it, does not give two parts, so the startTime
        // name is kept.
        shareFileName = String.valueOf(startTime);
        if (userInfo.getPhotoPath()!=null &&userInfo.getPhotoPath().contains("img_cache")){
            String[] arr = userInfo.getPhotoPath().split("img_cache");
            if (arr.length==2){
                shareFileName = arr[1];
            }
        }
        shareFileName = shareFileName + ".png";
        shareFilePath = CommonUtil.getBasePicPath() + "/" + shareFileName;
        File file = new File(shareFilePath);
        // An existing file is reused, so rendering runs only the first time for a given name.
        if (file.exists()) {
            shareTo(type);
        }else {
            saveToAlbumToWX(type);
        }
    }

    /**
     * Renders cl_bg into a PNG named shareFileName under the base picture path, then shares it. The
     * progress dialog opened here must be closed on both the success and failure paths.
     */
    private void saveToAlbumToWX(final int type) {
        DialogUtils.showIDProductionDialog(AddEventSuccessActivity.this, "图片文案制作中...");
        try {
            SavePhoto savePhoto = new SavePhoto(AddEventSuccessActivity.this, CommonUtil.getBasePicPath());
            savePhoto.saveBitmapFromView(cl_bg, shareFileName,new SavePhoto.DialogCloseCallbackInterface() {
                @Override
                public void dialogCloseCallback() {
                    // A cleared cl_bg means the activity is unbound, so neither the dialog nor the
                    // share is touched.
                    if (cl_bg == null) return;
                    // The callback is moved onto the UI thread before closing the dialog and
                    // starting the share.
                    AddEventSuccessActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeAnyLayer();
                            shareTo(type);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (cl_bg == null) return;
            AddEventSuccessActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeAnyLayer();
                    Toast.makeText(AddEventSuccessActivity.this, "图片生成中失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    private void shareTo(int type) {
        // Type 0 goes to shareWeChatSrc; any other value goes to the friend-circle method.
        if (type == 0) {
            ShareUtil.shareWeChatSrc(this, shareFilePath);
        } else {
            ShareUtil.sharePicsToWXFriendCircle(this, shareFilePath);
        }

    }
}
