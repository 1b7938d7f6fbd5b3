/*
 * Shows a titled block of applications chosen by the configured ids in a MyBusinessRootEntity.
 * getMyBoardByConfigIds sets the title from the module name, then posts a JSON body with the
 * parsed id array and the login identity to the business URL from the login token info. The
 * callback passes the result to setMyAppList, which fills a BoardView either as one vertical list
 * (view model "2") or as swiped pages of eight apps in a four-column grid with a dot per page. The
 * page-change listener and setCurrentPage keep currentIndex and the checked dot in step. An empty,
 * null or invalid result hides the whole view.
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

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplicationByConfigIdsView extends LinearLayout {
    /**
     * Apps per page in paged mode; with the four-column grid a full page is two rows.
     */
    private static final int PAGESIZE = 8;

    private TextView tv_category_title;
    private BoardView viewpager;
    private RadioGroup dotgroup;
    /**
     * Page the board currently shows; it is written by the page-change listener and read by
     * setCurrentPage to pick the dot to check.
     */
    private int currentIndex = 0;

    private String loginTokenInfo;
    public MyApplicationByConfigIdsView(Context context) {
        super(context);
        initView();
    }

    public MyApplicationByConfigIdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyApplicationByConfigIdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    /**
     * 初始化视图
     */
    private void initView() {
        // The fields are looked up only after this inflate; before it the children do not exist
        // and the lookups would return null.
        inflate(getContext(), R.layout.my_application_byconfigids_layout, this);
        tv_category_title = (TextView)findViewById(R.id.tv_category_title);
        viewpager = (BoardView) findViewById(R.id.viewpager);
        viewpager.setSnapToColumnsWhenScrolling(true);
        dotgroup = (RadioGroup) findViewById(R.id.dotgroup);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Each page change from the board stores the new index and selects the matching dot.
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int i) {
                currentIndex = i;
                setCurrentPage();
            }
        });
    }

    /**
     * Builds the request body from the entity and the login info and requests the configured apps.
     * The title is set before the request, so it is already in place when the list arrives.
     */
    public void getMyBoardByConfigIds(final MyBusinessRootEntity businessRootEntity, String loginTokenInfo){
        this.loginTokenInfo = loginTokenInfo;
        tv_category_title.setText(businessRootEntity.getModuleName());
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        // The Authorization entry is the "token" value from loginTokenInfo, converted to a string
        // by nullToString.
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map map = new LinkedMap();
        map.put("deviceType", "3");
        // businessArgs is expected to hold a JSON array of application ids. If it does not parse,
        // JSONException is caught, and mineApplicationIds is never added to the map.
        String businessArgs = businessRootEntity.getBusinessArgs();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(businessArgs);
            map.put("mineApplicationIds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("identityId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        // deviceType and identityId are always put just above, so in practice this check hides the
        // view and skips the request only when businessArgs failed to parse and mineApplicationIds
        // is missing.
        if (map.isEmpty()|| !map.containsKey("identityId") || !map.containsKey("mineApplicationIds")) {
            setVisibility(GONE);
            return ;
        }
        // JSONObject(Map) turns the parameters into the JSON request body, and the JSONArray value
        // stays a nested array.
        JSONObject jsonObject = new JSONObject(map);
        CommonRequestApi.getMyApplicationListByConfigerIds(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Unlike the sibling list view, the URL here comes from
                // getLoginTokenInfoBusinessUrl and is not wrapped in nullToString.
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse appResponse) {
                if (appResponse != null) {
                    if (appResponse.isVaild()) {
                        // The raw List cast takes getData as AppEntity items. A null or empty list
                        // hides the view inside setMyAppList.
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
     * Rebuilds the board from scratch for each response. A null or empty list hides the whole
     * view. Otherwise a view model of "2" gives a single vertical list in column 0; any other
     * value builds the paged grid after a 50 ms delay.
     */
    private void setMyAppList(final List<AppEntity> list,final MyBusinessRootEntity entity) {
        if (list != null && list.size() > 0) {
            // Makes the view visible again in case an earlier empty or failed response hid it.
            setVisibility(View.VISIBLE);
            // Clearing the board and dots first keeps a repeated response from adding pages and
            // dots on top of the old ones.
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
            } else {


                // The Handler is bound to the calling thread's looper, and the runnable reads the
                // captured list 50 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page count is the ceiling of size / PAGESIZE. For 10 apps, ys = 2
                        // and 10 / 8 = 1, so pagecount becomes 2, with pages of 8 and 2.
                        int ys = list.size() % PAGESIZE;
                        int pagecount = list.size() / PAGESIZE;
                        if (ys != 0) {
                            pagecount++;
                        }
                        for (int i = 0; i < pagecount; i++) {
                            int startIndex = i * PAGESIZE;
                            int pageDataSize = PAGESIZE;
                            // Only the last page can be short, and only when the size is not a
                            // multiple of eight.
                            if (i == pagecount - 1 && ys != 0) {
                                pageDataSize = ys;
                            }
                            int endIndex = startIndex + pageDataSize;
                            // subList's end index is exclusive, so the second page of 10 apps
                            // covers items 8 and 9.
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
                            // One dot is created for each page in the same pass, so dot i matches
                            // board column i.
                            RadioButton mRadioButton = setPointView();

                            viewpager.addColumn(i, view);

                            dotgroup.addView(mRadioButton);

                        }
                        // One page needs no indicator, so the dots are shown only when there are
                        // at least two pages.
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
            setVisibility(GONE);
        }

    }


    /**
     * Builds one indicator dot: a RadioButton 50 by 10 pixels whose page_rect_selector background
     * follows the checked state, with a translucent button drawable.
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
     * performClick checks the dot at currentIndex and unchecks the others in the RadioGroup. When
     * that index has no dot, as in list mode, getChildAt returns null; the exception is caught and
     * printed.
     */
    private void setCurrentPage() {
        try {
            dotgroup.getChildAt(currentIndex).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
