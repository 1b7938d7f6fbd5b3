/*
 * Turns a MyBusinessRootEntity into a swipeable display of business components inside a BoardView,
 * with no title or category row. When the view model is "2", every component goes into one
 * vertical list column. Otherwise the components are cut into pages of eight, each shown in a
 * four-column grid, and one RadioButton dot is added per page. The BoardView page listener and
 * setCurrentPage share currentIndex, which keeps the checked dot in step with the visible page.
 * initView runs in every constructor, so getBussinessData can be called at any time after
 * construction.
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

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyBussinessListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyBussinessNoCategoryView extends LinearLayout {

    /**
     * Items per grid page. With the four-column GridLayoutManager below, a full page is two rows.
     */
    private static final int PAGESIZE = 8;

    /**
     * Page whose dot should be checked. The BoardView listener writes it and setCurrentPage reads
     * it.
     */
    private int currentIndex = 0;
    /**
     * Handed to every MyBussinessListAdapter built here. Only the (Context, String) constructor
     * sets it, so an instance inflated from XML passes null.
     */
    private String loginTokenInfo;

    private RadioGroup dotgroup;
    private BoardView viewpager;

    public MyBussinessNoCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyBussinessNoCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MyBussinessNoCategoryView(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
        initView();
    }

    /**
     * Inflates the layout into this LinearLayout and looks up the BoardView and dot group that
     * every later method uses, so it must run before the listener is set or any data is loaded.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.my_bussiness_nocategory_layout, this);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
        setListener();
    }

    private void setListener() {
        // Each page change stores the new index and checks the matching dot, so swiping and the
        // indicator stay in step.
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int page) {
                currentIndex = page;
                setCurrentPage();
            }
        });
    }

    /**
     * Rebuilds the whole display from baseEntity, which must not be null. Old dots and columns are
     * removed first, so a repeated call replaces the pages instead of appending to them. A null or
     * empty component list hides the entire view.
     */
    public void getBussinessData(MyBusinessRootEntity baseEntity) {
        dotgroup.removeAllViews();
        viewpager.clearBoard();

        List<MyBusinessEntity> componentList = baseEntity.getComponentList();
        if (componentList != null && componentList.size() > 0) {
            setVisibility(View.VISIBLE);

            //判断是否为list列表模式
            if ("2".equals(baseEntity.getViewModel())) {
                // List mode adds one vertical RecyclerView as the only BoardView column. The early
                // return means no dots are created and setCurrentPage is not called.
                View listView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header = (LinearLayout) listView.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(View.GONE);
                RecycleViewForScrollView recycleViewForScrollView = listView.findViewById(R.id.gridview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycleViewForScrollView.setLayoutManager(linearLayoutManager);
                MyBussinessListAdapter adapter = new MyBussinessListAdapter(getContext(), "2", loginTokenInfo);
                recycleViewForScrollView.setAdapter(adapter);
                adapter.clear();
                adapter.addData(componentList);
                viewpager.addColumn(0, listView);
                return;
            }

            //默认一个页面显示8个，并将创建这些页面并加入到ViewPager内的条目中，若为剩余的1-7个数据则正常显示该页面，若大于8个则继续循环
            int remainder = componentList.size() % PAGESIZE;
            int pageCount = componentList.size() / PAGESIZE;
            if (remainder != 0) {
                pageCount = pageCount + 1;
            }
            for (int i = 0; i < pageCount; i++) {
                LogUtils.paintE(true, "page 页面正在初始化", this);
                // Each page copies its slice into its own list, so the adapter does not get a
                // subList view of componentList.
                List<MyBusinessEntity> data = new ArrayList<>();
                data.clear();
                // Only the last page of a count that is not a multiple of eight is short. For 19
                // items, pages 0 and 1 take [0,8) and [8,16), and page 2 takes subList(16, 19).
                if (i == pageCount - 1 && remainder != 0) {
                    data.addAll(componentList.subList(i * PAGESIZE, i * PAGESIZE + remainder));
                } else {
                    data.addAll(componentList.subList(i * PAGESIZE, i * PAGESIZE + PAGESIZE));
                }

                View gridView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header = (LinearLayout) gridView.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(View.GONE);
                RecycleViewForScrollView recycleViewForScrollView = gridView.findViewById(R.id.gridview);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                recycleViewForScrollView.setLayoutManager(gridLayoutManager);
                // Grid pages pass an empty mode string to the adapter, while list mode passes "2".
                MyBussinessListAdapter adapter = new MyBussinessListAdapter(getContext(), "", loginTokenInfo);
                recycleViewForScrollView.setAdapter(adapter);
                adapter.clear();
                adapter.addData(data);
                // The column index equals the loop index, so page i pairs with the dot added to
                // the group in the same iteration.
                viewpager.addColumn(i, gridView);

                //添加点父View
                RadioButton radioButton = setPointView();
                dotgroup.addView(radioButton);
            }

            // 大于一页才显示指示点
            if (pageCount > 1) {
                dotgroup.setVisibility(VISIBLE);
            } else {
                dotgroup.setVisibility(GONE);
            }

            //选中当前页对应的指示点
            setCurrentPage();
        } else {
            setVisibility(View.GONE);
        }

    }

    //添加点父View
    private RadioButton setPointView() {
        // Builds one 50x10 pixel indicator whose look comes from the background selector. The
        // radio button drawable is replaced by a translucent color resource.
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(50, 10);
        layoutParams.setMargins(0, 0, 0, 0);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        radioButton.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return radioButton;
    }

    //设置当前点击点的页面
    private void setCurrentPage() {
        // Clicking the RadioButton checks it, and its RadioGroup unchecks the others. If there is
        // no dot at currentIndex, getChildAt returns null, and the exception that follows is
        // caught and printed, leaving the selection as it was.
        try {
            dotgroup.getChildAt(currentIndex).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
