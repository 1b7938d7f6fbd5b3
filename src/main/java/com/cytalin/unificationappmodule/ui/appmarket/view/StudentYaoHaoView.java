/*
 * Shows a titled board of swipeable pages with one radio-button dot per page, filled with business
 * entries by getBussinessData after construction. That method builds two fixed entries, each
 * carrying a small JSON string, and splits them into pages of eight. Each page is a vertical list
 * or a four-column grid, depending on the root entity's view model. When the board reports a page
 * change, currentIndex is updated and the matching dot is clicked, so the dot row follows the
 * visible page.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyBussinessListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Description:学生要号自定义组件
 */
public class StudentYaoHaoView extends LinearLayout {
    private TextView tv_mybusiness_root;
    /**
     * Shared by the page listener and setCurrentPage as an index into dotgroup's children. It is
     * not reset when data is reloaded, so a stale index past the new page count lands in
     * setCurrentPage's catch.
     */
    private int currentIndex = 0;
    /**
     * Entries per page; the page count and subList bounds below derive from it.
     */
    private static final int PAGESIZE = 8;
    private BoardView viewpager;
    private RadioGroup dotgroup;//装点得容器

    public StudentYaoHaoView(Context context) {
        super(context);
        initView();
    }

    public StudentYaoHaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StudentYaoHaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.studentyaohao_layout, this);
        tv_mybusiness_root = (TextView) findViewById(R.id.tv_mybusiness_root);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
        setListener();
    }

    //设置监听
    private void setListener() {
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int position) {
                // Keeps the stored index in step with the board before the matching dot is
                // selected.
                currentIndex = position;
                setCurrentPage();
            }
        });
    }

    public void getBussinessData(MyBusinessRootEntity data) {
        // Old dots and pages are cleared first, so calling this again replaces the content instead
        // of stacking more pages.
        dotgroup.removeAllViews();
        viewpager.clearBoard();
        tv_mybusiness_root.setText(data.getModuleName());
        List<MyBusinessEntity> lists = new ArrayList<MyBusinessEntity>();
        MyBusinessEntity product = new MyBusinessEntity();
        //小升初
        Map map = new LinkedMap();
        map.put("loadType", "2");
        map.put("loadPath", "query_yaohao1");
        String productJson = new Gson().toJson(map);
        product.setComponentName("小升初查询");
        product.setComponentSkipMobile(productJson);
        lists.add(product);
        MyBusinessEntity appLication = new MyBusinessEntity();
        map.clear();
        map.put("loadType", "2");
        map.put("loadPath", "query_yaohao2");
        String appLicationJson = new Gson().toJson(map);
        appLication.setComponentName("幼升小查询");
        appLication.setComponentSkipMobile(appLicationJson);
        lists.add(appLication);
        if (lists.size() > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
            return;
        }

        // With 2 entries, tempCount is 2 and totalPage goes from 0 to 1; with 10 entries, it is 2
        // pages of 8 and 2.
        int tempCount = lists.size() % PAGESIZE;
        int totalPage = lists.size() / PAGESIZE;
        if (tempCount != 0) {//除以8还有余数则多一页
            totalPage++;
        }
        for (int i = 0; i < totalPage; i++) {
            int startIndex = i * PAGESIZE;
            int endIndex = startIndex + PAGESIZE;
            // Only the last page is cut short to the remainder, keeping endIndex within the list
            // size for subList.
            if (i == totalPage - 1 && tempCount != 0) {
                endIndex = startIndex + tempCount;
            }
            List<MyBusinessEntity> subList = lists.subList(startIndex, endIndex);
            int columns = 4;//当前共多少列
            View child = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
            final RecycleViewForScrollView rsv_list = (RecycleViewForScrollView) child.findViewById(R.id.gridview);
            // View model "2" gives a vertical list; any other value, including null, falls back to
            // the grid.
            if ("2".equals(data.getViewModel())) {//列表
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rsv_list.setLayoutManager(layoutManager);
                final MyBussinessListAdapter myadapter = new MyBussinessListAdapter(getContext(), "2", "");
                rsv_list.setAdapter(myadapter);
                myadapter.clear();
                myadapter.addData(subList);
            } else {//默认表格
                rsv_list.setLayoutManager(new GridLayoutManager(getContext(), columns));
                final MyBussinessListAdapter myadapter1 = new MyBussinessListAdapter(getContext(), "", "");
                rsv_list.setAdapter(myadapter1);
                myadapter1.clear();
                myadapter1.addData(subList);
            }
            // The page is added under index i together with one dot, so the dot index always
            // equals the page index.
            viewpager.addColumn(i, child);
            RadioButton radioButton = setPointView();
            dotgroup.addView(radioButton);
        }
        // A single page needs no indicator, so the dots are shown only when there are at least
        // two.
        if (totalPage > 1) {
            dotgroup.setVisibility(VISIBLE);
        } else {
            dotgroup.setVisibility(View.GONE);
        }
        // Selects the dot for currentIndex once all dots exist.
        setCurrentPage();
    }

    /**
     * 设置下面圆点view
     */
    private RadioButton setPointView() {
        RadioButton radioButton = new RadioButton(getContext());
        // 设置RadioButton大小和边距
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(50, 10);
        params.setMargins(0, 0, 0, 0);
        radioButton.setLayoutParams(params);
        // The transparent button drawable hides the radio circle, so only the background selector
        // draws the dot's checked state.
        radioButton.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        radioButton.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return radioButton;
    }

    /**
     * 设置当前页选中状态
     */
    private void setCurrentPage() {
        try {
            (dotgroup.getChildAt(currentIndex)).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
