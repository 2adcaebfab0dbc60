/*
 * Shows the pet profile header and a list of records ordered by time. Profile values are read from
 * PreferenceUtil keys and pushed into the header views, once in finishCreateView and then one
 * field at a time when a matching event-bus message arrives; message 11 reloads the record list.
 * Records come from LitePal ordered by LTime, and when none exist two in-memory placeholders
 * without a photo are shown. Tapping a record that has a photo opens AddEventSuccessActivity with
 * that record, while tapping a placeholder does nothing.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.AddEventActivity;
import com.vr9.cv62.tvl.AddEventSuccessActivity;
import com.vr9.cv62.tvl.PetInfoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.HomePetAdapter;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.JPushUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HomeFragment extends BaseFragment {
    /**
     * After each reload this holds the latest query result or the two placeholders, and the click
     * callback indexes into it.
     */
    private List<UserRecordInfo> userRecordInfos = new ArrayList<>();
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_head_photo)
    ImageView iv_head_photo;
    @BindView(R.id.tv_pet_name)
    TextView tv_pet_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_home_date)
    TextView tv_home_date;


    @BindView(R.id.rv_pet_info)
    RecyclerView rv_pet_info;
    @BindView(R.id.iv_add_event)
    ImageView iv_add_event;

    private HomePetAdapter homePetAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        setPetInfo();

        addScaleTouch(iv_add_event);

        // Each message number maps to one header refresh, so a posted change updates only the
        // matching view; numbers not listed are ignored.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                if (event.getMessage() == 4) {
                    pushHead();
                } else if (event.getMessage() == 7) {
                    pushName();
                } else if (event.getMessage() == 6) {
                    pushSex();
                } else if (event.getMessage() == 8) {
                    pushBirth();
                } else if (event.getMessage() == 9) {
                    pushHomeDate();
                } else if (event.getMessage() == 11) {
                    pushHomePetData();
                }
            }
        });

        // Order matters: pushHomePetData calls homePetAdapter.pushData, which would throw on a
        // null adapter if it ran first.
        initRecycleView();
        pushHomePetData();
    }

    @OnClick({R.id.cl_info_edit, R.id.iv_add_event})
    public void onViewClicked(View view) {
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.cl_info_edit:
                startActivity(new Intent(requireContext(), PetInfoActivity.class));
                break;
            case R.id.iv_add_event:
                JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "首页点击添加按钮");
                startActivity(new Intent(requireContext(), AddEventActivity.class));
                break;
        }
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_pet_info.setLayoutManager(linearLayoutManager);
        homePetAdapter = new HomePetAdapter(requireContext(), userRecordInfos, new HomePetAdapter.HomePetCallback() {
            @Override
            public void click(int position) {
                if (isFastClick())
                    return;
                // Placeholder records have an empty photo path, so tapping them does nothing.
                if (userRecordInfos.get(position).getPhotoPath().equals(""))
                    return;
                Intent intent = new Intent(requireContext(), AddEventSuccessActivity.class);
                // The whole record is put in as an extra, together with the type marker "isMain"
                // for the receiving screen.
                intent.putExtra("userInfo", userRecordInfos.get(position));
                intent.putExtra("type", "isMain");
                startActivity(intent);
            }
        });
        rv_pet_info.setAdapter(homePetAdapter);
    }

    private void pushHomePetData() {
        userRecordInfos.clear();
        // Rows are sorted by LTime ascending, so the smallest LTime comes first.
        userRecordInfos = LitePal.order("LTime asc").find(UserRecordInfo.class);
        // An empty table falls back to two placeholders appended to the freshly returned list;
        // nothing here saves them.
        if (userRecordInfos.size() == 0)
            initDefaultInfo();
        homePetAdapter.pushData(userRecordInfos);
    }

    private void setPetInfo() {
        pushHead();
        pushName();
        pushSex();
        pushBirth();
        pushHomeDate();
    }

    private void pushHomeDate() {
        // Missing keys default to 0. Only year is checked, so a stored year alone is enough to
        // show the line.
        int year = PreferenceUtil.getInt("mHomeYear", 0);
        int month = PreferenceUtil.getInt("mHomeMonth", 0);
        int day = PreferenceUtil.getInt("mHomeDay", 0);
        if (year > 0) {
            // One is added to getGapCount's result, so a gap of 0 shows as 1 day and a gap of 9 as
            // 10 days.
            int daysTogether = CommonUtil.getGapCount(CommonUtil.getDate(year, month, day, "-"))+1;
            tv_home_date.setText("已与你相伴了" + daysTogether +"天");
        }
    }

    private void pushBirth() {
        int year = PreferenceUtil.getInt("mBirthYear", 0);
        int month = PreferenceUtil.getInt("mBirthMonth", 0);
        int day = PreferenceUtil.getInt("mBirthDay", 0);
        if (year > 0) {
            // The date is shown with '/' here but built with '-' for the day count above.
            tv_birth.setText(CommonUtil.getDate(year, month, day, "/"));
            tv_age.setText(CommonUtil.getAge(year, month, day));
        }
    }

    private void pushSex() {
        String sex = PreferenceUtil.getString("mSex", "");
        // Any other value, including an unset key, falls through to the second icon.
        if (sex.equals("公")) {
            iv_sex.setImageResource(R.mipmap.icon_home_sex_body);
        } else iv_sex.setImageResource(R.mipmap.icon_home_sex_girl);
    }

    private void pushName() {
        String name = PreferenceUtil.getString("mName", "");
        // An empty name keeps whatever text the layout already shows.
        if (!name.equals(""))
            tv_pet_name.setText(name);
    }

    private void pushHead() {
        // Skips loading while the view field is null, and an empty stored path leaves the current
        // image untouched.
        if (iv_head_photo == null)
            return;
        String headPath = PreferenceUtil.getString("headPath", "");
        if (!headPath.equals(""))
            Glide.with(requireActivity()).load(headPath).into(iv_head_photo);
    }


    /**
     * Builds two identical placeholder records with an empty photo, address and remark, fixed time
     * and date fields, and an LTime from getGapCount between two fixed dates, then appends both to
     * userRecordInfos.
     */
    private void initDefaultInfo(){
        UserRecordInfo userRecordInfo = new UserRecordInfo();
        userRecordInfo.setPhotoPath("");
        userRecordInfo.setAddress("");
        userRecordInfo.setTime("2019.12.23 13:04:45");
        userRecordInfo.setRemake("");
        userRecordInfo.setLTime(CommonUtil.getGapCount(CommonUtil.getDate(2019,12,23,"-"), "2028-02-17"));
        userRecordInfo.setYear(2019);
        userRecordInfo.setMonth(12);
        userRecordInfo.setDay(23);

        UserRecordInfo userRecordInfo1 = new UserRecordInfo();
        userRecordInfo1.setPhotoPath("");
        userRecordInfo1.setAddress("");
        userRecordInfo1.setTime("2019.12.23 13:04:45");
        userRecordInfo1.setRemake("");
        userRecordInfo1.setLTime(CommonUtil.getGapCount(CommonUtil.getDate(2019,12,23,"-"), "2028-02-17"));
        userRecordInfo1.setYear(2019);
        userRecordInfo1.setMonth(12);
        userRecordInfo1.setDay(23);
        userRecordInfos.add(userRecordInfo);
        userRecordInfos.add(userRecordInfo1);
    }

}
