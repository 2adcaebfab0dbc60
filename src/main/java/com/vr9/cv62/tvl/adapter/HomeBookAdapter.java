/*
 * Shows a list of book entries, each row pairing a text with a drawable resource, and reports taps
 * by row index to the callback given at construction. onCreateViewHolder inflates item_home_book,
 * and ViewHolder looks up its three views once. onBindViewHolder then fills those views from the
 * bean at that index. pushData swaps in a new list and redraws every row.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HomeBookBean;

import java.util.List;

public class HomeBookAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<HomeBookBean> homeBookBeans;
    private HomeBookClickCallback homeBookClickCallback;

    public HomeBookAdapter(Context context, List<HomeBookBean> homeBookList, HomeBookClickCallback homeBookClickCallback) {
        this.homeBookClickCallback = homeBookClickCallback;
        this.mContext = context;
        this.homeBookBeans = homeBookList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_content.setText(homeBookBeans.get(position).getContent());
        viewHolder.iv_src.setImageResource(homeBookBeans.get(position).getSrc());
        viewHolder.cl_item_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the one captured when the row was bound. The callback receives that
                // index, not the bean, so the receiver must look the entry up in its own list.
                homeBookClickCallback.click(position);
            }
        });
    }

    public void pushData(List<HomeBookBean> homeBookBeans) {
        this.homeBookBeans = homeBookBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return homeBookBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so a row's id changes when rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as view type gives each row its own type. RecyclerView reuses a
        // holder only for a row of the same type, so holders are not shared between different
        // rows.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout cl_item_main;
        private ImageView iv_src;
        private TextView tv_content;

        public ViewHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            iv_src = view.findViewById(R.id.iv_src);
            cl_item_main = view.findViewById(R.id.cl_item_main);
        }
    }

    public interface HomeBookClickCallback {
        void click(int position);
    }
}
