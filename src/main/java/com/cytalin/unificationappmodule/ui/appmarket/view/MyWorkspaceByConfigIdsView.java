/*
 * Shows one configured module's components in a BoardView, either as one vertical list or as pages
 * of 4-column grids holding up to eight items each. A RadioGroup of page dots goes with the grid
 * pages. getMyBoardByConfigIds sets the title and passes the component list to setMyAppList, which
 * rebuilds the board and the dots. The board's page listener keeps currentIndex in step and
 * selects the matching dot through setCurrentPage. A null or empty list hides the whole view.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyWorkSpaceListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.List;

/**
 * 按配置显示工作台应用：列表模式或分页宫格模式
 */
public class MyWorkspaceByConfigIdsView extends LinearLayout {
    private BoardView viewpager; // 页卡内容
    private RadioGroup dotgroup;
    /**
     * Index of the page whose dot should be checked; it is updated by the board listener and not
     * reset when the board is rebuilt.
     */
    private int currentIndex = 0;
    private TextView tv_category_title;
    /**
     * With a span of 4 columns, each full page is two rows of four items.
     */
    private static final int PAGESIZE = 8;

    public MyWorkspaceByConfigIdsView(Context context) {
        super(context);
        initView();
    }

    public MyWorkspaceByConfigIdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyWorkspaceByConfigIdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.my_application_byconfigids_layout, this);
        tv_category_title = (TextView) findViewById(R.id.tv_category_title);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
        setListener();
    }

    private void setListener() {
        // Each reported page index selects the dot with the same index, since dots are added in
        // column order.
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {

            @Override
            public void pageChange(int pageIndex) {
                currentIndex = pageIndex;
                setCurrentPage();
            }
        });
    }

    /**
     * 描述：通过配置的ids获取数据 <br/>
     */

    public void getMyBoardByConfigIds(MyBusinessRootEntity myBusinessRootEntity) {
        tv_category_title.setText(myBusinessRootEntity.getModuleName());
        List<MyBusinessEntity> list = myBusinessRootEntity.getComponentList();

        setMyAppList(list, myBusinessRootEntity);
    }

    /**
     * 描述：配置界面 <br/>
     */
    private void setMyAppList(final List<MyBusinessEntity> list, final MyBusinessRootEntity myBusinessRootEntity) {
        // The view is made visible again here because an earlier call with an empty list may have
        // hidden it.
        if (null != list && list.size() > 0) {
            setVisibility(View.VISIBLE);
            // Board columns and dots are cleared before rebuilding, so repeated calls do not stack
            // pages.
            viewpager.clearBoard();
            dotgroup.removeAllViews();
            // View model "2" puts all items into one vertical list in column 0, with no dots
            // added, and dotgroup's visibility is left as it was.
            if ("2".equals(myBusinessRootEntity.getViewModel())) {
                View listview = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header = (LinearLayout) listview.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(GONE);
                RecycleViewForScrollView gridview = (RecycleViewForScrollView) listview.findViewById(R.id.gridview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                gridview.setLayoutManager(linearLayoutManager);
                // The adapter gets mode "2" here and "" in the grid branch.
                MyWorkSpaceListAdapter adapter = new MyWorkSpaceListAdapter(getContext(), "2", "");
                gridview.setAdapter(adapter);
                adapter.clear();
                adapter.addData(list);
                viewpager.addColumn(0, listview);

            } else {
                // Grid pages are built 50 ms later on a Handler bound to the calling thread's
                // Looper; the list is captured by reference, so changes to it within the delay
                // show up in the pages.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ceiling division: 19 items gives 19 % 8 = 3, so 19 / 8 + 1 = 3 pages.
                        int pageCount = list.size() % PAGESIZE == 0 ? list.size() / PAGESIZE : list.size() / PAGESIZE + 1;
                        for (int i = 0; i < pageCount; i++) {
                            int remainder = list.size() % PAGESIZE;
                            int length = PAGESIZE;
                            // Only the last page is shortened to the remainder: 19 items become
                            // pages of 8, 8 and 3, the last being subList(16, 19).
                            if (i == pageCount - 1 && remainder != 0) {
                                length = remainder;
                            }

                            // subList is a view backed by the original list, not a copy.
                            final List<MyBusinessEntity> listGridData = list.subList(i * PAGESIZE, i * PAGESIZE + length);
                            View gridview = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                            LinearLayout linear_listview_header = (LinearLayout) gridview.findViewById(R.id.linear_listview_header);
                            linear_listview_header.setVisibility(GONE);
                            RecycleViewForScrollView myworkspaceByconfigids_gridview = (RecycleViewForScrollView) gridview.findViewById(R.id.gridview);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                            myworkspaceByconfigids_gridview.setLayoutManager(gridLayoutManager);
                            MyWorkSpaceListAdapter adapter = new MyWorkSpaceListAdapter(getContext(), "", "");
                            myworkspaceByconfigids_gridview.setAdapter(adapter);
                            adapter.clear();
                            adapter.addData(listGridData);
                            // One dot per page, added in the same order as the columns so that dot
                            // i belongs to page i.
                            RadioButton pageIndexTips = setPointView();
                            viewpager.addColumn(i, gridview);
                            dotgroup.addView(pageIndexTips);
                        }

                        // A single page needs no indicator, so the dots are hidden.
                        if (pageCount > 1) {
                            dotgroup.setVisibility(View.VISIBLE);
                        } else {
                            dotgroup.setVisibility(View.GONE);
                        }

                        // Checks the dot at currentIndex once all pages exist; on the first build
                        // that is dot 0.
                        setCurrentPage();
                    }
                }, 50);


            }

        } else {
            setVisibility(View.GONE);
        }
    }


    /**
     * 描述：设置底部分布点的view
     */
    private RadioButton setPointView() {
        RadioButton tips = new RadioButton(getContext());
        // Dot size is 50 by 10 raw pixels, not dp.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(50,
                10);
        params.setMargins(0, 0, 0, 0);
        tips.setLayoutParams(params);
        // A translucent button drawable hides the radio circle, leaving only the background
        // selector to show the checked state.
        tips.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        tips.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return tips;
    }

    /**
     * 描述：选中底部状态点 <br/>
     */
    private void setCurrentPage() {
        try {
            // Clicking a RadioButton in a RadioGroup checks it and unchecks the rest. If
            // currentIndex has no dot, as in list mode or after a rebuild with fewer pages,
            // getChildAt returns null, and the exception is caught and printed.
            dotgroup.getChildAt(currentIndex).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
