/*
 * A fragment that lists saved notes in a swipeable list, newest first, with a delete button
 * revealed by swiping each row. finishCreateView wires the swipe menu, then the adapter, then
 * loads rows through pushData, and registers an event bus listener that reloads the list. pushData
 * reads every NoteRecordInfo from LitePal into noteRecordInfos and hands that same list to the
 * adapter. Because of this, list positions match adapter positions, and the delete handler can
 * index noteRecordInfos directly. The add button opens AddNoteActivity.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.RemakeEventAdapter;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.NoteRecordInfo;
import com.vr9.cv62.tvl.note.AddNoteActivity;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.JPushUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class HomeNoteFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_add_note)
    ImageView iv_add_note;
    @BindView(R.id.rc_remake_event)
    SwipeRecyclerView rc_remake_event;
    private RemakeEventAdapter remakeEventAdapter;
    /**
     * Replaced by a fresh query result on every pushData. It starts empty so the adapter can be
     * built before any data loads.
     */
    private List<NoteRecordInfo> noteRecordInfos = new ArrayList<>();

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(iv_add_note);
        initSwipe();
        initRecycleView();
        // pushData uses remakeEventAdapter, so it must run after initRecycleView has created it.
        pushData();
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent messageEvent) {
                // Only message 12 triggers a reload from the database. Every other message is
                // ignored here.
                if (messageEvent.getMessage() == 12){
                    pushData();
                }


            }
        });
    }

    @OnClick({R.id.iv_add_note})
    public void onViewClicked(View view) {
        // A click rejected by isFastClick does nothing.
        if (isFastClick()) return;
        if (view.getId() == R.id.iv_add_note){
            JPushUtil.jPushNewUserAnalyze("008-1.30700.0-function", "type", "\u5907\u5fd8\u5f55\u6dfb\u52a0\u6309\u94ae\u70b9\u51fb");
            Intent intent = new Intent(requireContext(), AddNoteActivity.class);
            startActivity(intent);
        }
    }

    private void pushData(){
        // Sorted by selectTime in descending order, so the note with the latest chosen time is row
        // 0.
        noteRecordInfos = LitePal.order("selectTime desc").find(NoteRecordInfo.class);
        // Show a sample entry until the user has added or deleted a note
        if (noteRecordInfos.size() == 0 && !PreferenceUtil.getBoolean("haveTryAddNote", false)) {
            NoteRecordInfo noteRecordInfo = new NoteRecordInfo();
            // The sample row is marked as a test so the delete handler knows it has no database
            // record. It is built in memory only and is not saved here.
            noteRecordInfo.setTest(true);
            noteRecordInfo.setClick(true);
            noteRecordInfo.setRemake("\u905b\u72d7");
            noteRecordInfo.setTime("2023.02.11 17:00");
            // selectTime is parsed from the same text as the displayed time, using a matching
            // pattern, so sorting and display agree.
            noteRecordInfo.setSelectTime(TimeUtils.string2Millis("2023.02.11 17:00", "yyyy.MM.dd HH:mm"));
            noteRecordInfos.add(noteRecordInfo);
        }
        remakeEventAdapter.pushData(noteRecordInfos);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_remake_event.setLayoutManager(layoutManager);
        // The adapter starts with the empty list, and pushData supplies the real rows afterwards.
        remakeEventAdapter = new RemakeEventAdapter(requireContext(), noteRecordInfos);
        rc_remake_event.setAdapter(remakeEventAdapter);
    }


    private void initSwipe(){
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(requireContext()); // 各种文字和图标属性设置。
                deleteItem.setImage(R.mipmap.icon_remake_event_delete)
                        .setBackground(R.color.colorNone)
                        .setWidth(SizeUtils.dp2px(32)) // 宽度。
                        .setHeight(SizeUtils.dp2px(64)); // 高度。
                // Menu item 0 is this delete icon. Item 1, added next, is a blank 16 dp spacer to
                // its right.
                swipeRightMenu.addMenuItem(deleteItem);

                SwipeMenuItem emptyItem = new SwipeMenuItem(requireContext()); // 各种文字和图标属性设置。
                emptyItem.setBackground(R.color.colorNone)
                        .setText("")
                        .setWidth(SizeUtils.dp2px(16)) // 宽度。
                        .setHeight(SizeUtils.dp2px(64)); // 高度。
                swipeRightMenu.addMenuItem(emptyItem);


            }
        };
        OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // getPosition here is the menu item index, not the row: 0 is the delete item. Taps
                // on the spacer at index 1 fall through with no effect.
                if (menuBridge.getPosition() == 0){
                    if(isFastClick()) return;
                    // Set before the delete, so the sample row does not reappear once any row,
                    // sample or real, has been deleted.
                    PreferenceUtil.put("haveTryAddNote", true);
                    menuBridge.closeMenu();
                    // Only real notes have a stored record to delete. A removed sample row stays
                    // hidden because of the flag set above.
                    if (!noteRecordInfos.get(position).isTest()){
                        // Removes this row alone, by its id, so notes sharing its text and time stay.
                        noteRecordInfos.get(position).delete();
                    }
                    // Reloading from the database, rather than removing the row in place, keeps
                    // noteRecordInfos aligned with the adapter for the next swipe.
                    pushData();
                    CommonUtil.showToast(requireContext()," 删除成功");

                }
            }
        };
        rc_remake_event.setSwipeMenuCreator(swipeMenuCreator);
        rc_remake_event.setOnItemMenuClickListener(itemMenuClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_note;
    }



}
