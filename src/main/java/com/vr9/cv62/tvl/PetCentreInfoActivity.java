/*
 * Lists and manages the records of one care category. The "pos" extra picks the category in setUi,
 * which also sets the type string used as the database filter. pushData loads the matching
 * CentreRecordInfo rows ordered by LTime and hands them to the adapter. Swiping a row shows a
 * delete button that removes the record by its longTime and reloads the list. The add button opens
 * AddCentreInfoActivity with the same pos, and event-bus message 14 triggers a reload. setUi and
 * initRecycleView must both run before pushData.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.vr9.cv62.tvl.adapter.PetCentreAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CentreRecordInfo;
import com.vr9.cv62.tvl.utils.CommonUtil;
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

public class PetCentreInfoActivity extends BaseActivity {
    @BindView(R.id.cl_add)
    ConstraintLayout cl_add;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    private PetCentreAdapter petCentreAdapter;
    /**
     * 1, 2 and 3 pick specific categories; 0, the default, or any other value picks the fourth.
     */
    private int pos;
    @BindView(R.id.rv_pet_centre_info)
    SwipeRecyclerView rv_pet_centre_info;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Empty until setUi runs; a query made before then would match only records with an empty
     * type.
     */
    private String type = "";
    /**
     * pushData replaces this list, and the swipe creator and delete handler index into it by row,
     * so it must keep the same order as the adapter's rows.
     */
    private List<CentreRecordInfo> centreRecordInfos = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_pet_centre_info;
    }

    @Override
    protected void initView(Bundle bundle) {
        setStatusHeight(this.iv_screen);
        // A missing extra leaves pos at 0, which selects the default category.
        if (getIntent() != null) {
            this.pos = getIntent().getIntExtra("pos", 0);
        }
        addScaleTouch(this.cl_add);
        setUi();
        initSwipe();
        initRecycleView();
        pushData();
        createEventBus(new BaseActivity.OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent messageEvent) {
                if (messageEvent.getMessage() == 14) {
                    PetCentreInfoActivity.this.pushData();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.cl_add})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        // Any id other than cl_add or iv_back does nothing.
        if (id != R.id.cl_add) {
            if (id != R.id.iv_back) {
                return;
            }
            finish();
            return;
        }
        Intent intent = new Intent(this, AddCentreInfoActivity.class);
        intent.putExtra("pos", this.pos);
        startActivity(intent);
    }

    private void pushData() {
        // Rows are sorted by LTime ascending, which gives the year grouping that the swipe menu's
        // height check depends on.
        this.centreRecordInfos = LitePal.where("type=?", this.type).order("LTime asc").find(CentreRecordInfo.class);
        this.petCentreAdapter.pushData(this.centreRecordInfos);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rv_pet_centre_info.setLayoutManager(linearLayoutManager);
        // The adapter starts with the empty initial list; pushData supplies the real rows.
        this.petCentreAdapter = new PetCentreAdapter(this, this.centreRecordInfos);
        this.rv_pet_centre_info.setAdapter(this.petCentreAdapter);
    }

    private void initSwipe() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(PetCentreInfoActivity.this);
                // The first record of a year is taller, so its delete button is longer
                if (position <= 0 || PetCentreInfoActivity.this.centreRecordInfos.get(position).getYear() != PetCentreInfoActivity.this.centreRecordInfos.get(position - 1).getYear()) {
                    swipeMenuItem.setImage(R.mipmap.icon_remake_event_delete_long).setBackground(R.color.colorNone).setWidth(SizeUtils.dp2px(32.0f)).setHeight(SizeUtils.dp2px(99.0f));
                } else {
                    swipeMenuItem.setImage(R.mipmap.icon_remake_event_delete).setBackground(R.color.colorNone).setWidth(SizeUtils.dp2px(32.0f)).setHeight(SizeUtils.dp2px(66.0f));
                }
                rightMenu.addMenuItem(swipeMenuItem);
                // The second item is a 16 dp blank spacer at menu index 1, so the click listener
                // ignores taps on it.
                rightMenu.addMenuItem(new SwipeMenuItem(PetCentreInfoActivity.this).setBackground(R.color.colorNone).setText("").setWidth(SizeUtils.dp2px(16.0f)).setHeight(SizeUtils.dp2px(66.0f)));
            }
        };
        OnItemMenuClickListener onItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
                // getPosition() is the menu item index, and only 0, the delete button, acts. position
                // is the list row.
                if (swipeMenuBridge.getPosition() == 0 && !PetCentreInfoActivity.isFastClick()) {
                    swipeMenuBridge.closeMenu();
                    // Deletes every row whose longTime matches, so records that share one longTime
                    // are removed together.
                    LitePal.deleteAll(CentreRecordInfo.class, "longTime = ?", PetCentreInfoActivity.this.centreRecordInfos.get(position).getLongTime());
                    // Reloading right away keeps the list in step with the database, so later
                    // position lookups hit the right record.
                    PetCentreInfoActivity.this.pushData();
                    CommonUtil.showToast(PetCentreInfoActivity.this, " 删除成功");
                }
            }
        };
        this.rv_pet_centre_info.setSwipeMenuCreator(swipeMenuCreator);
        this.rv_pet_centre_info.setOnItemMenuClickListener(onItemMenuClickListener);
    }

    private void setUi() {
        // The type string is the exact value matched against the type column, so it must equal
        // what AddCentreInfoActivity saves for the same pos.
        if (this.pos == 1) {
            this.type = "驱虫";
            this.tv_title.setText("驱虫");
            this.tv_add.setText("添加驱虫");
        } else if (this.pos == 2) {
            this.type = "疫苗";
            this.tv_title.setText("疫苗");
            this.tv_add.setText("添加疫苗");
        } else if (this.pos == 3) {
            this.type = "洗护";
            this.tv_title.setText("洗护");
            this.tv_add.setText("添加洗护");
        } else {
            this.type = "体重";
            this.tv_title.setText("体重");
            this.tv_add.setText("添加体重");
        }
    }
}
