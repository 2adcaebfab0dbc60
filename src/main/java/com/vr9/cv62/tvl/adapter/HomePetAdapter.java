/*
 * Lists pet diary records as cards and reports taps by row index. onBindViewHolder fills each card
 * from the UserRecordInfo at that index: alternating header art, the photo or a default image, the
 * time, a shortened remark, and a day count. The day count is measured against an arrival date
 * kept in PreferenceUtil under mHomeYear, mHomeMonth and mHomeDay. Because getItemViewType is not
 * overridden, holders are recycled between rows, so each branch sets a view's state both ways
 * rather than relying on the layout's default. pushData replaces the list and redraws all rows.
 */
package com.vr9.cv62.tvl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.UserRecordInfo;
import com.vr9.cv62.tvl.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePetAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UserRecordInfo> userRecordInfos = new ArrayList<>();
    private HomePetCallback homePetCallback;

    public HomePetAdapter(Context context, List<UserRecordInfo> userRecordInfos, HomePetCallback homePetCallback) {
        this.mContext = context;
        this.userRecordInfos = userRecordInfos;
        this.homePetCallback = homePetCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_pet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Even indices get the first header background and odd ones the second, so rows 0, 1 and 2
        // show backgrounds 1, 2 and 1.
        if (position % 2 == 0) {
            viewHolder.iv_top.setImageResource(R.mipmap.icon_home_pet_top_bg_1);
        } else {
            viewHolder.iv_top.setImageResource(R.mipmap.icon_home_pet_top_bg_2);
        }

        // Only the last row shows the bottom spacer view; for a list of three records that is
        // index 2.
        if (position == userRecordInfos.size() - 1) {
            viewHolder.v_bottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_bottom.setVisibility(View.GONE);
        }
        // An empty photo path falls back to a default image. The first row gets one default and
        // all other rows get the second; a load the recycled row still waits for is cancelled
        // first. A null path would throw here.
        if (!userRecordInfos.get(position).getPhotoPath().equals("")) {
            Glide.with(mContext).load(userRecordInfos.get(position).getPhotoPath()).into(viewHolder.iv_src);
        } else {
            Glide.with(mContext).clear(viewHolder.iv_src);
            if (position == 0) {
                viewHolder.iv_src.setImageResource(R.mipmap.icon_pet_default_1);
            } else {
                viewHolder.iv_src.setImageResource(R.mipmap.icon_pet_default_2);
            }
        }
        viewHolder.tv_time.setText(userRecordInfos.get(position).getTime());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePetCallback.click(position);
            }
        });
        // Day count relative to the arrival date saved in preferences
        if (PreferenceUtil.getInt("mHomeYear", 0) > 0) {
            String date = CommonUtil.getDate(userRecordInfos.get(position).getYear(), userRecordInfos.get(position).getMonth(), userRecordInfos.get(position).getDay(), "-");
            int day = CommonUtil.getGapCount(CommonUtil.getDate(PreferenceUtil.getInt("mHomeYear", 0), PreferenceUtil.getInt("mHomeMonth", 0), PreferenceUtil.getInt("mHomeDay", 0), "-"), date);
            // A gap of zero is shown as day 1, so a record on the arrival date reads "day 1
            // together" and a gap of 4 reads day 5. A negative gap such as -3 is shown as "3 days
            // before it came home".
            if (day >= 0) {
                day += 1;
                viewHolder.tv_date.setText("这是你们相伴的第" + day + "天");
            } else {
                day = Math.abs(day);
                viewHolder.tv_date.setText("这是它到家的前" + day + "天");
            }

        } else {
            // This branch is reached when no arrival year above 0 is saved, 0 being the default.
            // The card then shows a fixed tagline about recording life with care.
            viewHolder.tv_date.setText("用心记录美好生活");
        }
        // Remarks longer than 8 characters are cut to their first 8 plus "...". A 10-character
        // remark therefore shows 8 characters and the ellipsis, while one of exactly 8 is shown
        // whole. A null remark would throw here.
        if (userRecordInfos.get(position).getRemake().length() > 8) {
            viewHolder.tv_remake.setText(userRecordInfos.get(position).getRemake().substring(0, 8) + "...");
        } else {
            viewHolder.tv_remake.setText(userRecordInfos.get(position).getRemake());
        }

    }

    public void pushData(List<UserRecordInfo> userRecordInfos) {
        this.userRecordInfos = userRecordInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userRecordInfos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_top;
        private ImageView iv_src;
        private TextView tv_time;
        private TextView tv_date;
        private TextView tv_remake;
        private View v_bottom;

        public ViewHolder(View view) {
            super(view);
            iv_top = view.findViewById(R.id.iv_top);
            iv_src = view.findViewById(R.id.iv_src);
            tv_time = view.findViewById(R.id.tv_time);
            v_bottom = view.findViewById(R.id.v_bottom);
            tv_date = view.findViewById(R.id.tv_date);
            tv_remake = view.findViewById(R.id.tv_remake);
        }
    }

    public interface HomePetCallback {
        void click(int position);
    }
}
