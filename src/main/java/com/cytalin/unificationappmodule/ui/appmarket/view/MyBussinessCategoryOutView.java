/*
 * Shows one module's components as a titled, horizontally paged section. It builds from the entity
 * already passed in and sends no request. getBussinessData clears the old pages, then either lists
 * every component in one vertical page (viewModel "2") or splits them into pages of eight in a
 * four-column grid, each with a RadioButton dot. The login token info given to the constructor is
 * passed to every adapter. The BoardView page listener and setCurrentPage share currentIndex, so
 * the dot at the reported page index gets clicked.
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

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyBussinessListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyBussinessCategoryOutView extends LinearLayout {

    private TextView tv_mybusiness_root;
    private BoardView viewpager;
    private RadioGroup dotgroup;
    /**
     * Components per grid page; with four columns a full page is two rows.
     */
    private static final int PAGESIZE = 8;
    /**
     * Index of the page last reported by the BoardView, starting at 0.
     */
    private int currentIndex=0;
    /**
     * Set only by the (Context, String) constructor. The two XML constructors leave it null, so
     * adapters then receive null.
     */
    private String loginTokenInfo;

    public MyBussinessCategoryOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyBussinessCategoryOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MyBussinessCategoryOutView(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo=loginTokenInfo;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.my_bussiness_categoryout_layout, this);
        tv_mybusiness_root = (TextView) findViewById(R.id.tv_mybusiness_root);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);

        setListener();
    }

    private void setListener() {

        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int curIndex) {
                currentIndex = curIndex;
                setCurrentPage();
            }
        });
    }

    /**
     * Clearing happens before the list check, so a null or empty component list removes the old
     * pages and hides the view.
     */
    public void getBussinessData(MyBusinessRootEntity entity) {

        tv_mybusiness_root.setText(entity.getModuleName());
        dotgroup.removeAllViews();
        viewpager.clearBoard();

        List<MyBusinessEntity> componentList = entity.getComponentList();
        if (componentList != null && componentList.size() > 0) {
            setVisibility(VISIBLE);
            if ("2".equals(entity.getViewModel())) {
                View pageView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header= (LinearLayout) pageView.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(GONE);
                RecycleViewForScrollView gridView = (RecycleViewForScrollView) pageView.findViewById(R.id.gridview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                gridView.setLayoutManager(linearLayoutManager);
                MyBussinessListAdapter myBoardListAdapter = new MyBussinessListAdapter(getContext(),"2",loginTokenInfo);
                gridView.setAdapter(myBoardListAdapter);
                myBoardListAdapter.clear();
                myBoardListAdapter.addData(componentList);
                viewpager.addColumn(0, pageView);
            } else {
                // Example: 8 components give yu 0 and pagesize 1, with the slice 0–8, and the dots
                // are hidden. 10 components give the slices 0–8 and 8–10.
                int yu = componentList.size() % PAGESIZE;
                int pagesize = componentList.size()
                        / PAGESIZE + (yu == 0 ? 0 : 1);
                for (int i = 0; i < pagesize; i++) {
                    LogUtils.paintE(true,"page 页面正在初始化",this);
                    int startIndex = i * PAGESIZE;
                    int endIndex = componentList.size() <= (i + 1)
                            * PAGESIZE ? yu == 0 ? (i + 1) * PAGESIZE
                            : (i * PAGESIZE + yu) : (i + 1) * PAGESIZE;
                    // The slice is copied into a new list, so the adapter does not hold a view
                    // backed by componentList.
                    List myDataList = new ArrayList();
                    myDataList.clear();
                    myDataList.addAll(componentList.subList(startIndex,
                            endIndex));

                    View pageView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                    LinearLayout linear_listview_header= (LinearLayout) pageView.findViewById(R.id.linear_listview_header);
                    linear_listview_header.setVisibility(GONE);
                    RecycleViewForScrollView gridView = (RecycleViewForScrollView) pageView.findViewById(R.id.gridview);
                    GridLayoutManager myLayoutManager = new GridLayoutManager(getContext(), 4);
                    gridView.setLayoutManager(myLayoutManager);
                    MyBussinessListAdapter myBoardListAdapter = new MyBussinessListAdapter(getContext(),"",loginTokenInfo);
                    gridView.setAdapter(myBoardListAdapter);
                    myBoardListAdapter.clear();
                    myBoardListAdapter.addData(myDataList);

                    // Columns and dots are added in step, so dot i matches page i.
                    viewpager.addColumn(i, pageView);

                    RadioButton pointView = setPointView();
                    dotgroup.addView(pointView);
                }
                if (pagesize > 1) {
                    dotgroup.setVisibility(View.VISIBLE);
                } else {
                    dotgroup.setVisibility(View.GONE);
                }
                // Clicks the dot at currentIndex to check it. With no dots, the null child's
                // exception is caught inside setCurrentPage.
                setCurrentPage();
            }
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * Each dot is 50×10 px. The translucent button drawable leaves the selector background to draw
     * it.
     */
    private RadioButton setPointView() {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(50, 10);
        params.setMargins(0, 0, 0, 0);
        radioButton.setLayoutParams(params);
        radioButton.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        radioButton.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return radioButton;
    }

    /**
     * 切换自定义 RadioButton 的 滑动类 布局位置
     */
    private void setCurrentPage() {
        try {
            // getChildAt returns null for an index with no dot, as in list mode. The exception
            // that follows is caught and printed.
            dotgroup.getChildAt(currentIndex).performClick();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
