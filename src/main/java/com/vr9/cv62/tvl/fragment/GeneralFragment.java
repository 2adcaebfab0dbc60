/*
 * Shows a screen with two buttons that share one click handler. One plays a rewarded video ad and
 * shows a toast saying whether the reward was earned. The other asks for storage read and write
 * permission and calls next() once it is granted. finishCreateView pads the top view for the
 * status bar, adds a scale-on-touch effect to the ad button and then registers the handler.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.utils.AdConfig;
import com.vr9.cv62.tvl.utils.AdUtil;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.NotifyUtil;

public class GeneralFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @BindView(R.id.btn_reward_ad)
    Button btn_reward_ad;

    /**
     * Built fresh on every permission click and passed straight into the request.
     */
    private String [] permission;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        addScaleTouch(btn_reward_ad);
        createClick();
    }

    private void createClick(){
        // Both ids share this listener, and isFastClick drops a repeated tap, so a double tap
        // cannot start two ads or two permission requests.
        addClick(new int[]{R.id.btn_reward_ad,R.id.btn_request_permission}, view -> {
            if (isFastClick())
                return;
            switch (view.getId()){
                // It is listed first, but Java still takes default only when neither id matches,
                // and it does nothing.
                default:break;
                case R.id.btn_reward_ad:
                    AdUtil.showRewardVideoAd(requireActivity(), "广告加载中...", false, new AdConfig.RewardVideoCallBack() {
                        @Override
                        public void onSuccessGetReward(boolean isFinishShow) {
                            // isFinishShow separates an ad watched to the end from one closed
                            // early, and each case gets its own toast.
                            if (isFinishShow)
                                CommonUtil.showToast(requireContext(),"广告关闭，获得奖励");
                            else CommonUtil.showToast(requireContext(),"未看完，不能获得奖励！");
                        }

                        @Override
                        public void adShow() {
                            CommonUtil.showToast(requireContext(),"激励视频展示");
                        }
                    });
                    break;
                case R.id.btn_request_permission:
                    permission =  new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    // The key, request code and description text go to NotifyUtil unchanged. Only
                    // the granted flag comes back, and a denial shows a toast instead of calling
                    // next().
                    NotifyUtil.permissionRequest(requireContext(), "storage2", 1033, "存储权限:申请存储权限", permission, new NotifyUtil.IHomePermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                next();
                            } else {
                                CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                            }
                        }
                    });
                    break;
            }
        });
    }

    final void next(){
        CommonUtil.showToast(requireContext(),"当前拥有存储权限 执行你要做的事");

    }
}
