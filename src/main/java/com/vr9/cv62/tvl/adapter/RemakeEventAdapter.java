/*
 * Lists reminder notes with a state icon that the user can tap once to mark a note done. Each
 * bound row shows the note's time and remark and a marker for test notes. It also shows one of
 * three state icons, chosen from the note's click flag and from its selected time compared with
 * nowTime. Tapping the icon sets the flag, saves the note and swaps the icon in place without a
 * refresh.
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

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.NoteRecordInfo;

import java.util.List;

public class RemakeEventAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NoteRecordInfo> noteRecordInfoList;
    /**
     * This is a snapshot of the current time, taken at construction and again in pushData. State
     * icons compare against it rather than the live clock, so a note does not switch from the
     * first to the second icon until the next pushData.
     */
    private long nowTime = System.currentTimeMillis();

    public RemakeEventAdapter(Context mContext, List<NoteRecordInfo> noteRecordInfoList) {
        this.mContext = mContext;
        this.noteRecordInfoList = noteRecordInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_remake_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (noteRecordInfoList.get(position).isTest()) {
            viewHolder.iv_test.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_test.setVisibility(View.GONE);
        }
        viewHolder.tv_time.setText(noteRecordInfoList.get(position).getTime());
        viewHolder.tv_title.setText(noteRecordInfoList.get(position).getRemake());
        long time = noteRecordInfoList.get(position).getSelectTime();
        // A note not yet clicked gets icon 1 when its selected time is after nowTime and icon 2
        // when it is at or before it. Clicked notes always get icon 3.
        if (!noteRecordInfoList.get(position).isClick()) {
            if (time > nowTime) {
                viewHolder.iv_state.setImageResource(R.mipmap.icon_note_state_1);
            } else {
                viewHolder.iv_state.setImageResource(R.mipmap.icon_note_state_2);
            }
        } else {
            viewHolder.iv_state.setImageResource(R.mipmap.icon_note_state_3);
        }
        viewHolder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Test notes and notes already marked are left as they are, so a second tap saves
                // nothing.
                if (noteRecordInfoList.get(position).isTest() || noteRecordInfoList.get(position).isClick()) {
                    return;
                }
                noteRecordInfoList.get(position).setClick(true);
                // save() persists the changed flag. The icon is then set on this holder directly,
                // since no notify call follows.
                noteRecordInfoList.get(position).save();
                viewHolder.iv_state.setImageResource(R.mipmap.icon_note_state_3);
            }
        });
    }

    public void pushData(List<NoteRecordInfo> noteRecordInfoList) {
        nowTime = System.currentTimeMillis();
        this.noteRecordInfoList = noteRecordInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return noteRecordInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_title;
        private ImageView iv_state;
        private ImageView iv_test;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_title = view.findViewById(R.id.tv_title);
            iv_state = view.findViewById(R.id.iv_state);
            iv_test = view.findViewById(R.id.iv_test);
        }
    }
}
