/*
 * Shows a grid of photos from PhotoInfo entries with single selection. Each bound row loads its
 * image with Glide and shows a selected or unselected badge based on getIsSelect. A tap clears
 * every entry's flag, selects the tapped one, redraws all rows and then passes the tapped path to
 * the callback. After any tap, exactly one entry is selected.
 */
package com.vr9.cv62.tvl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PhotoInfo;

import java.util.ArrayList;

public class SimplePhotoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<PhotoInfo> mPhotoInfos;
    private SimplePhotoAdapter.IChoosePathCallback iChoosePathCallback;

    public SimplePhotoAdapter(Context context, ArrayList<PhotoInfo> mPhotoInfos, IChoosePathCallback iChoosePathCallback) {
        this.mContext = context;
        this.mPhotoInfos = mPhotoInfos;
        this.iChoosePathCallback = iChoosePathCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_simple_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SimplePhotoAdapter.ViewHolder viewHolder = (SimplePhotoAdapter.ViewHolder) holder;
        Glide.with(mContext).load(mPhotoInfos.get(position).getPath()).into(viewHolder.iv_item_photo);
        // Only the value 1 counts as selected; any other value shows the unselected badge.
        if (mPhotoInfos.get(position).getIsSelect() == 1) {
            viewHolder.iv_photo_select.setImageResource(R.mipmap.icon_photo_s);
        } else {
            viewHolder.iv_photo_select.setImageResource(R.mipmap.icon_photo_n);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first and then setting the tapped entry keeps the selection single.
                // With three photos and the second one tapped, the flags become 0, 1, 0.
                clearSelection();
                mPhotoInfos.get(position).setIsSelect(1);
                notifyDataSetChanged();
                iChoosePathCallback.onPath(mPhotoInfos.get(position).getPath());
            }
        });
    }

    /**
     * Unlike pushData in the other adapters, this only swaps the list reference and does not
     * notify, so the caller has to refresh the view itself.
     */
    public void setdata(ArrayList<PhotoInfo> mPhotoInfos) {
        this.mPhotoInfos = mPhotoInfos;
    }


    private void clearSelection() {
        // Sets every flag to 0 but does not redraw; the click handler follows it with
        // notifyDataSetChanged.
        for (int i = 0; i < mPhotoInfos.size(); i++) {
            mPhotoInfos.get(i).setIsSelect(0);
        }
    }

    /**
     * Clears all selections and redraws the rows, unlike clearSelection, which leaves the refresh to
     * its caller.
     */
    public void clearSelectionAndRefresh() {
        for (int i = 0; i < mPhotoInfos.size(); i++) {
            mPhotoInfos.get(i).setIsSelect(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPhotoInfos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface IChoosePathCallback {
        void onPath(String path);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cl_photo;
        private ImageView iv_item_photo;
        private ImageView iv_photo_select;

        public ViewHolder(View view) {
            super(view);
            iv_item_photo = view.findViewById(R.id.iv_item_photo);
            iv_photo_select = view.findViewById(R.id.iv_photo_select);
            cl_photo = view.findViewById(R.id.cl_photo);
        }
    }
}
