/*
 * Shows a titled business-components module built from a MyBusinessRootEntity. Before any
 * components are laid out, a layoutJson string controls whether the title row shows and sets the
 * content background fill. When the view model is "2", the components fill a vertical RecyclerView
 * that is already in this layout, whose header visibility also comes from layoutJson, and the
 * BoardView is hidden. Otherwise the components are split into pages of eight, each a four-column
 * grid column in the BoardView, with one RadioButton dot per page. The page listener and
 * setCurrentPage share currentIndex to keep the checked dot on the visible page.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyBussinessListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.List;

import org.json.JSONObject;

public class MyBussinessView extends LinearLayout {

    /**
     * Items per grid page. Four columns times two rows.
     */
    private static final int PAGESIZE = 8;

    /**
     * Page whose dot should be checked. The BoardView listener writes it and setCurrentPage reads
     * it.
     */
    private int currentIndex = 0;
    /**
     * Taken from each getBussinessData call and handed to every adapter that call creates.
     */
    private String loginTokenInfo;

    /**
     * Its background must be a GradientDrawable, because getBussinessData casts it and sets its
     * fill color.
     */
    private LinearLayout linear_business_content;

    private TextView tv_mybusiness_root;
    private LinearLayout linear_category;
    private RadioGroup dotgroup;
    private BoardView viewpager;
    /**
     * Wraps the in-layout RecyclerView used for list mode. It is shown instead of the BoardView
     * when the view model is "2".
     */
    private LinearLayout linear_listview_root;

    public MyBussinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyBussinessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MyBussinessView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.my_bussiness_layout, this);
        // The view fields are assigned nowhere else in this class but are used right after this
        // call, so binding must come before setListener and before any data is loaded.
        ViewBindUtil.bindViews(this, this);
        viewpager.setSnapToColumnsWhenScrolling(true);
        setListener();
    }

    private void setListener() {
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int page) {
                currentIndex = page;
                setCurrentPage();
            }
        });
    }

    /**
     * baseEntity must not be null. The token is stored before any adapter is built, because each
     * adapter receives it. Dots and BoardView columns are cleared first, so a repeated call
     * replaces the earlier pages.
     */
    public void getBussinessData(MyBusinessRootEntity baseEntity, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        dotgroup.removeAllViews();
        viewpager.clearBoard();

        tv_mybusiness_root.setText(baseEntity.getModuleName());

        //根据自定义样式字段设置布局
        JSONObject jsonObject = null;
        String layoutJson = baseEntity.getLayoutJson();
        // If layoutJson is not valid JSON, the exception is swallowed and jsonObject stays null.
        // That skips the title and background block below and hides the list header in list mode.
        try {
            jsonObject = new JSONObject(layoutJson);
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            //标题
            if (!StringUtils.isBlank(jsonObject.optString("isShowTitle"))) {
                if ("1".equals(jsonObject.optString("isShowTitle"))) {
                    linear_category.setVisibility(View.VISIBLE);
                } else {
                    linear_category.setVisibility(View.GONE);
                }
            } else {
                linear_category.setVisibility(View.VISIBLE);
            }
            //背景色，固定为白色
            GradientDrawable contentDrawable = (GradientDrawable) linear_business_content.getBackground();
            String backgroundColor = "#ffffff";
            StringUtils.isBlank(jsonObject.optString("backgroundColor"));
            contentDrawable.setColor(ColorUtil.convertToColorInt(backgroundColor));
            linear_business_content.setBackgroundDrawable(contentDrawable);
        }


        List<MyBusinessEntity> componentList = baseEntity.getComponentList();
        // A null or empty component list hides this whole view but leaves the title and background
        // already set.
        if (componentList != null && componentList.size() > 0) {
            setVisibility(View.VISIBLE);
            //判断为list view还是grid view(1为grid网格，2为list列表)
            if ("2".equals(baseEntity.getViewModel())) {
                linear_listview_root.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);

                // Header rule: with no parsed JSON it is hidden, a blank or missing isShowHead
                // shows it, "1" shows it, and anything else hides it.
                LinearLayout linear_listview_header = (LinearLayout) findViewById(R.id.linear_listview_header);
                if (jsonObject != null) {
                    if (!StringUtils.isBlank(jsonObject.optString("isShowHead"))) {
                        if ("1".equals(jsonObject.optString("isShowHead"))) {
                            linear_listview_header.setVisibility(View.VISIBLE);
                        } else {
                            linear_listview_header.setVisibility(View.GONE);
                        }
                    } else {
                        linear_listview_header.setVisibility(View.VISIBLE);
                    }
                } else {
                    linear_listview_header.setVisibility(View.GONE);
                }

                // List mode reuses the RecyclerView already in this layout instead of inflating a
                // page, so each call swaps in a new adapter.
                RecycleViewForScrollView recycleViewForScrollView = findViewById(R.id.gridview);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycleViewForScrollView.setLayoutManager(linearLayoutManager);
                MyBussinessListAdapter myBussinessListAdapter = new MyBussinessListAdapter(getContext(), "2", loginTokenInfo);
                recycleViewForScrollView.setAdapter(myBussinessListAdapter);
                myBussinessListAdapter.clear();
                myBussinessListAdapter.addData(componentList);
                // Returning here skips the dot setup. The dot group was already emptied at the
                // start of the method.
                return;
            } else {
                linear_listview_root.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
            }

            //默认一个页面显示8个，并将创建这些页面并加入到ViewPager内的条目中，若为剩余的1-7个数据则正常显示该页面，若大于8个则继续循环
            int remainder = componentList.size() % PAGESIZE;
            int pageCount = componentList.size() / PAGESIZE;
            if (remainder != 0) {
                pageCount = pageCount + 1;
            }
            for (int i = 0; i < pageCount; i++) {
                List<MyBusinessEntity> data;
                if (i == pageCount - 1 && remainder != 0) {
                    // data is a subList view into componentList, not a copy. For 19 items the last
                    // page is subList(16, 19), and earlier pages take [0,8) and [8,16).
                    data = componentList.subList(i * PAGESIZE, i * PAGESIZE + remainder);
                } else {
                    data = componentList.subList(i * PAGESIZE, i * PAGESIZE + PAGESIZE);
                }

                View gridView = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header = (LinearLayout) gridView.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(View.GONE);
                RecycleViewForScrollView recycleViewForScrollView = gridView.findViewById(R.id.gridview);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                recycleViewForScrollView.setLayoutManager(gridLayoutManager);
                // Grid pages pass an empty mode string to the adapter, while list mode passes "2".
                MyBussinessListAdapter myBussinessListAdapter = new MyBussinessListAdapter(getContext(), "", loginTokenInfo);
                recycleViewForScrollView.setAdapter(myBussinessListAdapter);
                myBussinessListAdapter.clear();
                myBussinessListAdapter.addData(data);

                // The column index equals the loop index, so page i pairs with the dot added in
                // the same iteration.
                viewpager.addColumn(i, gridView);

                //添加点父View
                RadioButton radioButton = setPointView();
                dotgroup.addView(radioButton);
            }

            // Only the grid path turns on BoardView scrolling, since list mode returned earlier.
            viewpager.setEnableScroll(true);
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
