/*
 * Lists five fixed articles, each an icon and a title, in a vertical RecyclerView. Tapping a row
 * opens HomeBookInfoActivity with the row index under "pos". finishCreateView builds the adapter
 * before setData, because setData hands the filled list to that adapter.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.HomeBookInfoActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.HomeBookAdapter;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HomeBookBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBookFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    ImageView iv_screen;

    @BindView(R.id.rv_book)
    RecyclerView rv_book;


    private HomeBookAdapter homeBookAdapter;
    private List<HomeBookBean> homeBookBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_book;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        initRecycleView();
        setData();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_book.setLayoutManager(linearLayoutManager);
        homeBookAdapter = new HomeBookAdapter(requireContext(), homeBookBeans, new HomeBookAdapter.HomeBookClickCallback() {
            @Override
            public void click(int position) {
                // A second tap inside the fast-click window is ignored, so the detail screen is
                // not opened twice.
                if (isFastClick())
                    return;
                Intent intent = new Intent(requireContext(), HomeBookInfoActivity.class);
                // Only the index is passed: position 0 is the first addData entry below and
                // position 4 the last.
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        rv_book.setAdapter(homeBookAdapter);
    }


    /**
     * Appends one bean holding a drawable resource id and its title to homeBookBeans.
     */
    private void addData(int icon, String text) {
        HomeBookBean homeBookBean = new HomeBookBean();
        homeBookBean.setContent(text);
        homeBookBean.setSrc(icon);
        homeBookBeans.add(homeBookBean);
    }

    private void setData() {
        // Clearing first keeps repeated calls from doubling the list, so each call ends with
        // exactly five entries.
        homeBookBeans.clear();
        addData(R.mipmap.icon_home_book_1,"仓鼠该怎么养？给你最正确的饲养方法");
        addData(R.mipmap.icon_home_book_2,"狗狗小知识");
        addData(R.mipmap.icon_home_book_3,"猫咪生病的症状");
        addData(R.mipmap.icon_home_book_4,"注射狂犬疫苗需要注意什么，以下3点要注意");
        addData(R.mipmap.icon_home_book_5,"仓鼠认人吗");
        homeBookAdapter.pushData(homeBookBeans);
    }


}
