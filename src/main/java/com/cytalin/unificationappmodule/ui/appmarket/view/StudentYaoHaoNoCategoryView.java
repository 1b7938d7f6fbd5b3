/*
 * Builds a horizontally paged board of business shortcuts with a radio-button dot for each page.
 * getBussinessData creates two fixed entries, each carrying JSON with loadType "2" and a loadPath
 * as its skip target. It splits the entries into pages of PAGESIZE and adds each page as a
 * BoardView column holding a RecyclerView shown as a list or a 4-column grid. It clears the old
 * columns and dots first, so calling it again replaces the content. The page-change listener
 * stores the index and clicks the matching dot, so the indicator follows scrolling.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

public class StudentYaoHaoNoCategoryView extends LinearLayout {
    private BoardView viewpager;
    private RadioGroup dotgroup;

    /**
     * Number of entries per page, which matches the four-column grid filled in two rows.
     */
    private static final int PAGESIZE = 8;
    private int currentIndex = 0; //当前的滑动页面位置

    public StudentYaoHaoNoCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public StudentYaoHaoNoCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StudentYaoHaoNoCategoryView(Context context) {
        super(context);
        initView();
    }

    /**
     * Every constructor calls this, so the board, the dot group and the page listener exist before
     * getBussinessData is called.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.studentyaohaonocategory_layout, this);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
        setListener();
    }

    private void setListener() {
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int position) {
                currentIndex = position;
                setCurrentPage();
            }
        });
    }

    /**
     * The root entity is used only for its view model, which chooses between the list and grid
     * layouts; the entries themselves are built here.
     */
    public void getBussinessData(MyBusinessRootEntity myBusinessRootEntity) {
        dotgroup.removeAllViews();
        viewpager.clearBoard();
        Map param;
        List<MyBusinessEntity> bussinessList = new ArrayList<>();
//        小升初查询
        MyBusinessEntity myBusinessEntity1 = new MyBusinessEntity();
        param = new LinkedMap();
        param.put("loadType", "2");
        param.put("loadPath", "query_yaohao1");
        String param1 = new Gson().toJson(param);
        myBusinessEntity1.setComponentName("小升初查询");
        myBusinessEntity1.setComponentSkipMobile(param1);
        bussinessList.add(myBusinessEntity1);
//        幼升小查询
        MyBusinessEntity myBusinessEntity2 = new MyBusinessEntity();
        // param is reused after clear; param1 was already serialized to a string, so clearing the
        // map does not change the first entry.
        param.clear();
        param.put("loadType", "2");
        param.put("loadPath", "query_yaohao2");
        String param2 = new Gson().toJson(param);
        myBusinessEntity2.setComponentName("幼升小查询");
        myBusinessEntity2.setComponentSkipMobile(param2);
        bussinessList.add(myBusinessEntity2);

        if (bussinessList.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The page count rounds up. Two entries give modulo 2 and quotient 0, so one page holds
        // indexes 0 to 2. Eighteen entries would give three pages: 0 to 8, 8 to 16 and 16 to 18.
        int modulo = bussinessList.size() % PAGESIZE; //默认一页是8个
        int pageCount = bussinessList.size() / PAGESIZE; //总页数
        if (modulo != 0) {
            pageCount++;
        }
        for (int j = 0; j < pageCount; j++) {
            int fromIndex = j * PAGESIZE;
            int toIndex = PAGESIZE;
            // Only the last page is shortened, and only when the count does not divide evenly;
            // subList's end index is exclusive.
            if (j == (pageCount - 1) && modulo != 0) {
                toIndex = modulo;
            }
            List listData = bussinessList.subList(fromIndex, toIndex + fromIndex);
            View gridViewItemView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
            RecycleViewForScrollView gridview = (RecycleViewForScrollView) gridViewItemView.findViewById(R.id.gridview);
            // View model "2" shows a vertical list with adapter mode "2"; any other value shows a
            // four-column grid with an empty mode.
            if ("2".equals(myBusinessRootEntity.getViewModel())) {
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                gridview.setLayoutManager(manager);
                final MyBussinessListAdapter adapter = new MyBussinessListAdapter(getContext(), "2","");
                gridview.setAdapter(adapter);
                adapter.clear();
                adapter.addData(listData);
            } else {
                gridview.setLayoutManager(new GridLayoutManager(getContext(), 4));
                MyBussinessListAdapter adapter = new MyBussinessListAdapter(getContext(), "","");
                gridview.setAdapter(adapter);
                adapter.clear();
                adapter.addData(listData);
            }
            viewpager.addColumn(j, gridViewItemView);
            RadioButton rb = setPointView();
            dotgroup.addView(rb);
        }

        // A single page needs no indicator, so the dots appear only when there are at least two
        // pages.
        if (pageCount > 1) {
            dotgroup.setVisibility(View.VISIBLE);
        } else {
            dotgroup.setVisibility(View.GONE);
        }
        setCurrentPage();
    }

    //生成指示点
    private RadioButton setPointView() {
        RadioButton rb = new RadioButton(getContext());
        // Each dot is 50 by 10 pixels with no margins; page_rect_selector draws its checked and
        // unchecked states.
        rb.setLayoutParams(new RadioGroup.LayoutParams(50, 10));
        RadioGroup.LayoutParams params_rb = (RadioGroup.LayoutParams) rb.getLayoutParams();
        params_rb.setMargins(0, 0, 0, 0);
        rb.setLayoutParams(params_rb);
        rb.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        rb.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return rb;
    }

    /**
     * 选中当前页对应的指示点
     */
    private void setCurrentPage() {
        // performClick checks that dot inside the RadioGroup, which unchecks the previous one; any
        // exception is printed rather than thrown.
        try {
            dotgroup.getChildAt(currentIndex).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
