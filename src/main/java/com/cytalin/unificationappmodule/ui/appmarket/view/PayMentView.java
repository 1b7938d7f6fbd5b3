/*
 * Renders a payment-method section of a business page. getBussinessData reads the root entity's
 * title, layout JSON and components. getPolicyList then requests the payment list with the login
 * token as the Authorization header and the gateway URL from the same login info, and
 * setPayMentData fills a BoardView with the result. With view model "2" the whole list sits in one
 * vertical column and scrolling is turned off; otherwise the items are cut into pages of PAGESIZE,
 * each a four-column grid with a matching radio dot. The board's page-change listener and
 * setCurrentPage keep currentIndex and the checked dot in step, and an empty or failed step hides
 * the whole view.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;
import com.cytalin.unificationapilibrary.pay.PayRequestApi;
import com.cytalin.unificationapilibrary.pay.entity.PayMentEntity;
import com.cytalin.unificationapilibrary.pay.response.PayMentResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.PayMentListAdapter;
import com.cytalin.unificationmanagement.library.customview.BoardView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class PayMentView extends LinearLayout {
    private LinearLayout linear_category;
    private LinearLayout linear_business_content;
    private TextView tv_mybusiness_root;
    /**
     * Board whose columns are the pages built in setPayMentData; its page-change callback is what
     * updates currentIndex.
     */
    private BoardView viewpager;
    /**
     * Holds one RadioButton per page, added in the same order as the board columns, so a child
     * index equals a page index.
     */
    private RadioGroup dotgroup;
    /**
     * Raw login info kept from getBussinessData; getPolicyList reads both the token and the
     * gateway URL out of it.
     */
    private String loginTokenInfo;
    /**
     * Index of the page last reported by the board; setCurrentPage checks the dot at this index.
     */
    private int currentIndex = 0;
    private MyBusinessEntity businessEntity;

    /**
     * Items per page; with the four-column grid this fills two rows of four.
     */
    private static final int PAGESIZE = 8;

    public PayMentView(Context context) {
        super(context);
        initView();
    }

    public PayMentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayMentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.payment_layout, this);
        // The view fields used below are assigned nowhere else in this class, so this binding must
        // fill them before setListener and later methods touch them.
        ViewBindUtil.bindViews(this, this);

        viewpager.setSnapToColumnsWhenScrolling(true);
        setListener();
    }

    private void setListener() {
        viewpager.setPageChangeListener(new BoardView.PageChangeListener() {
            @Override
            public void pageChange(int pageIndex) {
                // Each page the board reports moves the checked dot to that page.
                currentIndex = pageIndex;
                setCurrentPage();
            }
        });
    }

    /**
     * Entry point. It resets the board and dots and applies the layout JSON, and it starts the
     * network request only when the first component exists. The token string must be stored here
     * because getPolicyList reads the field.
     */
    public void getBussinessData(MyBusinessRootEntity rootEntity, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        tv_mybusiness_root.setText(rootEntity.getModuleName());
        dotgroup.removeAllViews();
        viewpager.clearBoard();
        tv_mybusiness_root.setText(rootEntity.getModuleName());
        String getLayoutJson = rootEntity.getLayoutJson();
        JSONObject getLayoutJsonObj = null;
        // A null, blank or malformed layout JSON leaves getLayoutJsonObj null, so the category bar
        // and background keep their current state.
        try {
            getLayoutJsonObj = new JSONObject(getLayoutJson);
        } catch (Exception e) {
        }
        if (getLayoutJsonObj != null) {
            // The category bar is hidden only when isShowTitle is present and not "1"; a missing
            // or blank value shows it.
            if (!StringUtils.isBlank(getLayoutJsonObj.optString("isShowTitle"))) {
                if ("1".equals(getLayoutJsonObj.optString("isShowTitle"))) {
                    linear_category.setVisibility(View.VISIBLE);
                } else {
                    linear_category.setVisibility(View.GONE);
                }
            } else {
                linear_category.setVisibility(View.VISIBLE);
            }
            // The cast requires the content layout's background to be a GradientDrawable, whose
            // fill color is then replaced.
            GradientDrawable backgraoundDrawable = (GradientDrawable) linear_business_content.getBackground();
            String backgroundColor = (StringUtils.isBlank(getLayoutJsonObj.optString("backgroundColor")) ? "#ffffff" : "#ffffff");
            backgraoundDrawable.setColor(ColorUtil.convertToColorInt(backgroundColor));
            linear_business_content.setBackgroundDrawable(backgraoundDrawable);
        }

        List<MyBusinessEntity> componentList = rootEntity.getComponentList();
        if (componentList != null && componentList.size() > 0) {
            setVisibility(VISIBLE);
            // Only the first component is used; a null first entry hides the view without making a
            // request.
            businessEntity = componentList.get(0);
            if(businessEntity != null)
            {
                getPolicyList(rootEntity);
            }else{
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void getPolicyList(final MyBusinessRootEntity rootEntity) {
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        // The token is looked up under "token" in the stored login info, and nullToString turns a
        // missing value into a string before it becomes the header.
        headers.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        params.put("businessType", "6");

        PayRequestApi.getPayMentList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is looked up under "businessGatewayUrl" each time getServerUrl is
                // called; it is not stored.
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, headers, params, new RequestListener<PayMentResponse>() {

            @Override
            public void requestCallBack(PayMentResponse response) {
                // A null response, or one failing isVaild, hides the view; a valid one passes its
                // data list and the root entity on.
                if (response != null) {
                    if (response.isVaild()) {
                        List<PayMentEntity> data = response.getData();
                        setPayMentData(data, rootEntity);
                    } else {
                        setVisibility(View.GONE);
                    }
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * rootEntity only supplies the view model that chooses between the list layout and the paged
     * grid; null or empty data hides the view.
     */
    private void setPayMentData(final List<PayMentEntity> data, MyBusinessRootEntity rootEntity) {
        String viewModel = rootEntity.getViewModel();
        if (data != null && data.size() > 0) {
            setVisibility(View.VISIBLE);
            // Clearing again here drops any columns and dots added since getBussinessData, so a
            // reload does not append pages.
            viewpager.clearBoard();
            dotgroup.removeAllViews();

            // View model "2" puts all items in one vertical list column, disables board scrolling
            // and adds no dots.
            if ("2".equals(viewModel)) {
                View gridviewLayout = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                LinearLayout linear_listview_header = (LinearLayout) gridviewLayout.findViewById(R.id.linear_listview_header);
                linear_listview_header.setVisibility(View.GONE);
                RecycleViewForScrollView gridview = (RecycleViewForScrollView) gridviewLayout.findViewById(R.id.gridview);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                gridview.setLayoutManager(manager);
                PayMentListAdapter view_pager_gridview_adapter = new PayMentListAdapter(getContext(), "2");
                gridview.setAdapter(view_pager_gridview_adapter);
                view_pager_gridview_adapter.clear();
                view_pager_gridview_adapter.addData(data);
                viewpager.addColumn(0, gridviewLayout);
                viewpager.setEnableScroll(false);
            } else {
                // The paged build runs 50 ms later through a Handler on the current thread's
                // looper, so the pages and dots appear only after this method has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // split the list into pages of PAGESIZE items, one grid column and one dot per page
                        int listsize = data.size();
                        // Example: 19 items give remainder 3 and 2 full pages, so there are 3
                        // pages: 0–8, 8–16, 16–19.
                        int shengyu = listsize % PAGESIZE;
                        int pagecount = listsize / PAGESIZE;
                        if (shengyu != 0) {
                            pagecount = pagecount + 1;
                        }

                        for (int num = 0; num < pagecount; num++) {
                            int startIndex = num * PAGESIZE;
                            // The last page takes only the remainder when there is one. With 16
                            // items, shengyu is 0 and pagecount is 2, so page 1 spans 8 to 16.
                            int endIndex = startIndex + (num == pagecount - 1 && shengyu != 0 ? shengyu : PAGESIZE);
                            // subList returns a view backed by data, so each page adapter receives
                            // the same entity objects.
                            List<PayMentEntity> dataRe = data.subList(startIndex, endIndex);
                            View gridviewLayout = View.inflate(getContext(), R.layout.my_bussiness_gridview, null);
                            LinearLayout linear_listview_header = (LinearLayout) gridviewLayout.findViewById(R.id.linear_listview_header);
                            linear_listview_header.setVisibility(View.GONE);
                            RecycleViewForScrollView gridview = (RecycleViewForScrollView) gridviewLayout.findViewById(R.id.gridview);
                            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
                            gridview.setLayoutManager(manager);
                            PayMentListAdapter view_pager_gridview_adapter = new PayMentListAdapter(getContext(), "");
                            gridview.setAdapter(view_pager_gridview_adapter);
                            view_pager_gridview_adapter.clear();
                            view_pager_gridview_adapter.addData(dataRe);
                            // The dot and the column are added in the same iteration, so dot num
                            // in dotgroup matches column num on the board.
                            RadioButton pointView = setPointView();
                            viewpager.addColumn(num, gridviewLayout);
                            dotgroup.addView(pointView);
                        }
                        viewpager.setEnableScroll(true);
                        // A single page shows no dots.
                        if (pagecount > 1) {
                            dotgroup.setVisibility(View.VISIBLE);
                        } else {
                            dotgroup.setVisibility(View.GONE);
                        }
                        // Checks the dot for currentIndex once all dots exist.
                        setCurrentPage();
                    }
                }, 50);
            }
        } else {
            setVisibility(View.GONE);
        }
    }


    /**
     * Builds one page indicator, 50 by 10 pixels with no margins. It uses a transparent button
     * drawable and the page_rect_selector background to show the checked state.
     */
    private RadioButton setPointView() {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams params;
        params = new RadioGroup.LayoutParams(50, 10);
        params.setMargins(0, 0, 0, 0);
        radioButton.setLayoutParams(params);
        radioButton.setButtonDrawable(com.cytalin.instantmessage.library.R.color.alltranslucent_background);
        radioButton.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.page_rect_selector);
        return radioButton;
    }

    /**
     * performClick on a RadioButton checks it within dotgroup. getChildAt yields null for an index
     * with no dot, and the exception that follows is caught and printed, so a call before the dots
     * exist changes nothing.
     */
    private void setCurrentPage() {
        try {
            dotgroup.getChildAt(currentIndex).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
