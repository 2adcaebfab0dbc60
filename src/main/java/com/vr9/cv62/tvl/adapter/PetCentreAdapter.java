/*
 * Lists a pet's centre records as a timeline grouped under year headings, with no click handling.
 * onBindViewHolder reads the CentreRecordInfo at each index and shows the year only where it
 * differs from the row above. It also shows the photo or a default head image, the remark, and a
 * trailing value and bottom line whose content depends on whether the record type is weight
 * ("体重"). pushData replaces the list and redraws all rows.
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

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CentreRecordInfo;

import java.util.List;

public class PetCentreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CentreRecordInfo> centreRecordInfoList;

    public PetCentreAdapter(Context mContext, List<CentreRecordInfo> centreRecordInfoList) {
        this.mContext = mContext;
        this.centreRecordInfoList = centreRecordInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pet_centre, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PetCentreAdapter.ViewHolder viewHolder = (PetCentreAdapter.ViewHolder) holder;
        viewHolder.tv_year.setText(centreRecordInfoList.get(position).getYear() + "");
        // The heading shows on the first row and wherever the year changes, so years A, A, B show
        // heading, hidden, heading. Records of the same year only share a heading when the list
        // places them next to each other.
        if (position > 0) {
            if (centreRecordInfoList.get(position).getYear() == centreRecordInfoList.get(position - 1).getYear()) {
                viewHolder.tv_year.setVisibility(View.GONE);
            } else {
                viewHolder.tv_year.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_year.setVisibility(View.VISIBLE);
        }

        String path = centreRecordInfoList.get(position).getPhotoPath();
        // An empty path uses the bundled default head image; a null path would throw here.
        if (path.equals("")) {
            viewHolder.iv_src.setImageResource(R.mipmap.icon_head_defult);
        } else {
            Glide.with(mContext).load(path).into(viewHolder.iv_src);
        }
        String type = centreRecordInfoList.get(position).getType();
        String local = centreRecordInfoList.get(position).getAddress();
        viewHolder.tv_remake.setText(centreRecordInfoList.get(position).getRemake());
        // For weight records the address field carries the weight, so an address of "5.2" shows as
        // "5.2kg". The bottom line then shows the date as month.day, for example "3.7".
        if (type.equals("体重")) {
            viewHolder.tv_end.setText(local + "kg");
            viewHolder.iv_bottom.setVisibility(View.VISIBLE);
            viewHolder.tv_bottom.setVisibility(View.VISIBLE);
            viewHolder.iv_bottom.setImageResource(R.mipmap.icon_time_small);
            viewHolder.tv_bottom.setText(centreRecordInfoList.get(position).getMonth() + "." + centreRecordInfoList.get(position).getDay());
        } else {
            // Other records show their location below only when it is set. INVISIBLE rather than
            // GONE keeps the space of the icon and text in the layout. The end text shows
            // month/day, for example "3/7".
            if (local.equals("")) {
                viewHolder.iv_bottom.setVisibility(View.INVISIBLE);
                viewHolder.tv_bottom.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.iv_bottom.setVisibility(View.VISIBLE);
                viewHolder.tv_bottom.setVisibility(View.VISIBLE);
                viewHolder.iv_bottom.setImageResource(R.mipmap.icon_local_small);
                viewHolder.tv_bottom.setText(local);
            }
            viewHolder.tv_end.setText(centreRecordInfoList.get(position).getMonth() + "/" + centreRecordInfoList.get(position).getDay());
        }
    }

    public void pushData(List<CentreRecordInfo> centreRecordInfoList) {
        this.centreRecordInfoList = centreRecordInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return centreRecordInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_src;
        private ImageView iv_bottom;
        private TextView tv_remake;
        private TextView tv_bottom;
        private TextView tv_end;
        private TextView tv_year;

        public ViewHolder(View view) {
            super(view);
            tv_year = view.findViewById(R.id.tv_year);
            iv_src = view.findViewById(R.id.iv_src);
            tv_end = view.findViewById(R.id.tv_end);
            iv_bottom = view.findViewById(R.id.iv_bottom);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            tv_remake = view.findViewById(R.id.tv_remake);
        }
    }
}
