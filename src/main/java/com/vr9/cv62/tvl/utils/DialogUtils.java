/*
 * Static helpers that build and show AnyLayer dialogs on a dimmed background: a settings prompt, a
 * bottom sheet offering camera or album, a sex choice, a name entry, a delete confirmation and a
 * spinning progress dialog. Each method inflates a layout, wires its click ids and hands the
 * user's choice back through a small callback interface. Dialogs that bind data cast the Activity
 * to BaseActivity to add scale-touch feedback. Two static fields are shared: mSex carries the sex
 * choice from the binder to the save click, and loadingLayer keeps the latest progress dialog so
 * closeAnyLayer can dismiss it.
 */
package com.vr9.cv62.tvl.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogUtils {

    /**
     * The sex dialog's binder seeds this from preferences, the two option clicks overwrite it, and
     * the save click reads it.
     */
    private static String mSex = "";

    //提示打开通知权限弹窗
    public static void showNotification(Activity activity) {

        // The back key cannot close this dialog, but both button ids dismiss it. The update button
        // first opens settings through CommonUtil.toSetting.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    CommonUtil.toSetting(activity);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> {
                    layer.dismiss();
                })
                .show();
    }

    /**
     * Callbacks receive the layer itself and must dismiss it themselves, because the camera and
     * album clicks do not.
     */
    public interface PhotoSelectCallback {
        void clickCamera(AnyLayer anyLayer);
        void clickAlbum(AnyLayer anyLayer);

    }


    public static void showPhotoSelectDialog(Activity activity, PhotoSelectCallback photoSelectCallback) {

        // Slides in from the bottom. Touches on the dimmed background are ignored, while the
        // outside area view and the cancel view dismiss without calling the callback.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_photo_select)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.rl_dialog_outside, R.id.rl_dialog_cancel)
                .onClick(R.id.rl_dialog_take_phone, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        photoSelectCallback.clickCamera(anyLayer);
                    }
                })
                .onClick(R.id.rl_dialog_album, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        photoSelectCallback.clickAlbum(anyLayer);
                    }
                })
                .show();
    }



    //性别选择
    public interface SexSelectCallback {
        void saveSex(String sex);
    }
    /**
     * context must be a BaseActivity, because the binder casts it to add scale-touch feedback.
     */
    public static void showSexDialog(Activity context, SexSelectCallback sexSelectCallback) {

        AnyLayer.with(context)
                .contentView(R.layout.dialog_sex_select)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvCancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        ((BaseActivity) context).addScaleTouch(tvCancel);
                        ((BaseActivity) context).addScaleTouch(tvSave);
                        // Each showing restarts from the stored preference "mSex", defaulting to
                        // "母". The dialog never writes the preference; it only hands the choice to
                        // saveSex.
                        mSex = PreferenceUtil.getString("mSex", "母");

                        ImageView iv_select_mm = anyLayer.getView(R.id.iv_select_mm);
                        ImageView iv_select_gg = anyLayer.getView(R.id.iv_select_gg);

                        // For any stored value other than "公", the layout's initial icons are kept
                        // unchanged.
                        if (mSex.equals("公")) {
                            iv_select_mm.setImageResource(R.mipmap.icon_select_sex_n);
                            iv_select_gg.setImageResource(R.mipmap.icon_select_sex_s);
                        }

                        ConstraintLayout clMm = anyLayer.getView(R.id.cl_mm);
                        ConstraintLayout clGg = anyLayer.getView(R.id.cl_gg);

                        // Option clicks only update mSex and the icons. Nothing is reported until
                        // save is clicked.
                        clMm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSex = "母";
                                iv_select_mm.setImageResource(R.mipmap.icon_select_sex_s);
                                iv_select_gg.setImageResource(R.mipmap.icon_select_sex_n);
                            }
                        });
                        clGg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSex = "公";
                                iv_select_mm.setImageResource(R.mipmap.icon_select_sex_n);
                                iv_select_gg.setImageResource(R.mipmap.icon_select_sex_s);
                            }
                        });

                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Passes the latest mSex, which is the stored value if no option was
                        // clicked.
                        sexSelectCallback.saveSex(mSex);
                        anyLayer.dismiss();

                    }
                })
                .show();
    }

    //名字设置
    public interface PetNameCallback {
        void selectName(String name);
    }
    /**
     * name must not be null, because the binder calls name.equals. An empty name leaves the field
     * blank and the counter at its layout text.
     */
    public static void showPetNameDialog(Activity context, String name, PetNameCallback petNameCallback) {

        AnyLayer.with(context)
                .contentView(R.layout.dialog_name_select)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                        TextView tvCancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        ((BaseActivity) context).addScaleTouch(tvCancel);
                        ((BaseActivity) context).addScaleTouch(tvSave);

                        EditText et_name = anyLayer.getView(R.id.et_name);
                        TextView tv_name_tips = anyLayer.getView(R.id.tv_name_tips);
                        if (!name.equals("")) {
                            et_name.setText(name);
                            // The counter shows the current length over 6. For example, a
                            // prefilled "abcd" gives "4/6".
                            tv_name_tips.setText(et_name.getText().toString().length() + "/6");

                        }
                        et_name.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Recounts from the EditText after every edit, so both typing and
                                // deleting update the counter.
                                tv_name_tips.setText(et_name.getText().toString().length() + "/6");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    }
                })
                .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Reads the field again at save time instead of reusing the binder's local
                        // reference.
                        EditText etName = anyLayer.getView(R.id.et_name);
                        // An empty name shows a toast and keeps the dialog open. Whitespace-only
                        // text is not empty, so it passes.
                        if (etName.getText().toString().equals("")) {
                            CommonUtil.showToast(context, "请输入昵称！");
                        } else {
                            petNameCallback.selectName(etName.getText().toString());
                            anyLayer.dismiss();
                        }
                    }
                })
                .show();
    }

    //删除弹窗
    public interface DeleteCallback {
        void clickDelete();
    }
    /**
     * Cancel dismisses silently. Save calls clickDelete before dismissing, so the callback runs
     * while the dialog is still shown.
     */
    public static void showDeleteDialog(Activity activity, DeleteCallback deleteCallback) {

        AnyLayer.with(activity)
                .contentView(R.layout.dialog_delete)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.tv_cancel)
                .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        deleteCallback.clickDelete();
                        anyLayer.dismiss();

                    }
                })
                .show();
    }

    /**
     * Holds only the most recent progress dialog. Showing a second one replaces the reference, so
     * closeAnyLayer can dismiss only the latest.
     */
    private static AnyLayer loadingLayer;

    /**
     * Unlike the other dialogs, this takes a plain Context and never casts it. The content text
     * goes into tv_id_content, and the ll_dialog_production container spins with R.anim.rotate at
     * a constant rate through LinearInterpolator.
     */
    public static void showIDProductionDialog(Context context, String content) {
        loadingLayer = AnyLayer.with(context);
        loadingLayer.contentView(R.layout.dialog_edu_id_production)
          .cancelableOnTouchOutside(false)
          .cancelableOnClickKeyBack(false)
          .backgroundColorInt(context.getResources().getColor(R.color.black_cc))
          .gravity(Gravity.CENTER)
          .contentAnim(new LayerManager.IAnim() {
              @Override
              public Animator inAnim(View target) {
                  return AnimHelper.createBottomInAnim(target);
              }
              @Override
              public Animator outAnim(View target) {
                  return AnimHelper.createBottomOutAnim(target);
              }
          })
          .bindData(new LayerManager.IDataBinder() {
              @Override
              public void bind(AnyLayer anyLayer) {
                  TextView textView = anyLayer.getView(R.id.tv_id_content);
                  textView.setText(content);
                  LinearLayout linearLayout = anyLayer.getView(R.id.ll_dialog_production);
                  Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                  animation.setInterpolator(new LinearInterpolator());
                  linearLayout.startAnimation(animation);
              }
          })
          .show();
     }

    /**
     * Does nothing when no progress dialog was shown or when it is already hidden. Any exception
     * from dismiss is caught and printed, not thrown. The reference stays set after dismissal.
     */
    public static void closeAnyLayer() {
        try {
            if (loadingLayer != null && loadingLayer.isShow()) {
                loadingLayer.dismiss();
            }

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    





}
