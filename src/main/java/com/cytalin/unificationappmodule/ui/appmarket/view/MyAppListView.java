/*
 * Shows the user's applications on the home page. getMyAppList requests them from the business
 * gateway named in the login token info, and its callback passes the result to setMyAppList. That
 * method rebuilds a BoardView in one of two ways: a single vertical list when the view model is
 * "2", or horizontally swiped pages of eight apps in a four-column grid, with one RadioButton per
 * page in dotgroup as the page indicator. The board's page-change listener stores currentIndex,
 * and setCurrentPage clicks the matching dot so the indicator follows the board. A header row
 * opens the full app list screen.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomeMyAppListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyAppListView extends LinearLayout {

    /**
     * Apps per page in paged mode. With the four-column grid used below, a full page is two rows.
     */
    private static final int PAGESIZE = 8;

    private LinearLayout linear_app_data;
    private TextView tv_app_no_data;
    private LinearLayout linear_myapp_manager;//跳转更多

    private BoardView viewpager;
    private RadioGroup dotgroup;
    /**
     * Index of the page the board shows. The page-change listener updates it, and setCurrentPage
     * uses it to choose which dot to check.
     */
    private int currentIndex = 0;

    private String loginTokenInfo;
    public MyAppListView(Context context) {
        super(context);
        initView();
    }

    public MyAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyAppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    /**
     * 初始化视图
     */
    private void initView() {
        inflate(getContext(), R.layout.my_applist_layout, this);
        // ViewBindUtil fills the view fields from the inflated layout. The next line already uses
        // viewpager, so this call must come right after inflate and before any field is used.
        ViewBindUtil.bindViews(this, this);
        // Snapping to columns makes each column added in setMyAppList behave as one page.
        viewpager.setSnapToColumnsWhenScrolling(true);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // A tap opens the activity that StartActivityTools resolves by the name MyAppListActivity,
        // passing actionBarStyle "1" as an extra; the listener is wrapped in a ClickProxy with a
        // 1000L argument.
        linear_myapp_manager.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到查看常用应用
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyAppListActivity");
                intent.putExtra("actionBarStyle", "1");
                getContext().startActivity(intent);
            }
        }, null));
        // Every page change from the board updates currentIndex and then selects the matching dot.
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int i) {
                currentIndex = i;
                setCurrentPage();
            }
        });
    }

    /**
     * Fetches the user's apps for deviceType "3". The Authorization header is the "token" value
     * from loginTokenInfo, and the server URL is its "businessGatewayUrl" value; nullToString
     * converts each to a string. businessRootEntity is only passed through to setMyAppList, where
     * it chooses the layout mode. A null or invalid response hides this whole view.
     */
    public void getMyAppList(final MyBusinessRootEntity businessRootEntity, final String loginTokenInfo){
        this.loginTokenInfo = loginTokenInfo;
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // LinkedMap keeps the request parameters in insertion order.
        Map map = new LinkedMap();
        map.put("deviceType", "3");
        ApplicationRequestApi.getMyAppList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, map, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse appResponse) {
                if (appResponse != null) {
                    if (appResponse.isVaild()) {
                        // The raw List cast takes getData as AppEntity items. An empty or null
                        // list is handled in setMyAppList by showing the no-data text, not by
                        // hiding the view.
                        setMyAppList((List) appResponse.getData(),businessRootEntity);

                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the board from scratch on each call. A null or empty list hides the data area and
     * shows tv_app_no_data. Otherwise, a view model of "2" puts every app in one vertical list in
     * column 0 with board scrolling turned off. Any other value builds the paged four-column grid.
     */
    private void setMyAppList(final List<AppEntity> list,final MyBusinessRootEntity entity) {
        if (list != null && list.size() > 0) {

            linear_app_data.setVisibility(VISIBLE);
            tv_app_no_data.setVisibility(GONE);

            // Clearing the board and dots first stops a repeated response from stacking new pages
            // and dots on top of the old ones.
            viewpager.clearBoard();
            dotgroup.removeAllViews();

            if ("2".equals(entity.getViewModel())) {
                View view = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout  linear_listview_header=view.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(GONE);
                RecycleViewForScrollView recyclerview = (RecycleViewForScrollView)view.findViewById(R.id.gridview);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(layoutManager.VERTICAL);
                recyclerview.setLayoutManager(layoutManager);
                HomeMyAppListAdapter adapter = new HomeMyAppListAdapter(getContext(), "2");
                recyclerview.setAdapter(adapter);
                adapter.clear();
                adapter.addData(list);

                viewpager.addColumn(0, view);
                viewpager.setEnableScroll(false);
            } else {


                // The paged build runs 50 ms later through a Handler bound to the calling thread's
                // looper. list is captured here and read when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page count is the ceiling of size / PAGESIZE. For 19 apps, ys = 3
                        // and 19 / 8 = 2, so pagecount becomes 3, with pages of 8, 8 and 3.
                        int ys = list.size() % PAGESIZE;
                        int pagecount = list.size() / PAGESIZE;
                        if (ys != 0) {
                            pagecount++;
                        }
                        for (int i = 0; i < pagecount; i++) {
                            int startIndex = i * PAGESIZE;
                            int pageDataSize = PAGESIZE;
                            // Only the last page can be short, and only when the size is not a
                            // multiple of eight. With 16 apps, both pages hold 8.
                            if (i == pagecount - 1 && ys != 0) {
                                pageDataSize = ys;
                            }
                            int endIndex = startIndex + pageDataSize;
                            // subList's end index is exclusive, so the third page of 19 apps
                            // covers items 16, 17 and 18.
                            List<AppEntity> pageDataList = list.subList(startIndex, endIndex);
                            View view = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                            LinearLayout linear_listview_header = view.findViewById(R.id.linear_listview_header);
                            linear_listview_header.setVisibility(GONE);
                            RecycleViewForScrollView recyclerview = (RecycleViewForScrollView) view.findViewById(R.id.gridview);
                            recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
                            HomeMyAppListAdapter adapter = new HomeMyAppListAdapter(getContext(), "");
                            recyclerview.setAdapter(adapter);
                            adapter.clear();
                            adapter.addData(pageDataList);
                            // One dot is created for each page and added in the same pass, so dot
                            // i always matches board column i.
                            RadioButton mRadioButton = setPointView();

                            viewpager.addColumn(i, view);

                            dotgroup.addView(mRadioButton);

                        }
                        // Scrolling is turned back on because list mode turns it off on this same
                        // board.
                        viewpager.setEnableScroll(true);
                        // A single page needs no indicator, so the dots are shown only when there
                        // are two or more pages.
                        if (pagecount > 1) {
                            dotgroup.setVisibility(VISIBLE);
                        } else {
                            dotgroup.setVisibility(GONE);
                        }
                        setCurrentPage();
                    }
                }, 50);

            }
        } else {
            linear_app_data.setVisibility(GONE);
            tv_app_no_data.setVisibility(VISIBLE);
        }

    }


    /**
     * Builds one page-indicator dot: a RadioButton 50 by 10 pixels with a translucent button
     * drawable and page_rect_selector as its background, so its look follows the checked state.
     */
    private RadioButton setPointView() {
        RadioButton mRadioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(50, 10);
        layoutParams.setMargins(0, 0, 0, 0);
        mRadioButton.setLayoutParams(layoutParams);
        mRadioButton.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        mRadioButton.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return mRadioButton;
    }

    /**
     * performClick on a RadioButton inside a RadioGroup checks it and unchecks the rest. When
     * currentIndex has no dot, as in list mode where no dots are added, getChildAt returns null;
     * the resulting exception is caught and printed.
     */
    private void setCurrentPage() {
        try {
            dotgroup.getChildAt(currentIndex).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
