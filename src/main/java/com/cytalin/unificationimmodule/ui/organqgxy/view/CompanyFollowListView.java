/*
 * Shows a collapsible section of followed companies that loads five per page and grows when the
 * user taps "more". The constructor inflates the layout, binds the views, and requests the first
 * page. The index field carries the next page number between calls; a refresh resets it to 1, and
 * each successful response advances it. The "more" button appears once the list holds at least
 * five entries.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organqgxy.adapter.CompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompanyFollowListView extends LinearLayout {

    private ListViewForScrollView listview_follow_company;
    private TextView tv_follow_company_more;
    private CompanyListAdapter companyListAdapter;

    private LinearLayout linear_company_follow;
    private LinearLayout linear_follow_expand;
    private ImageView iv_follow_company_expand_status;

    /**
     * Receives loadFinish(null) after refresh loads. The first refresh starts in the constructor,
     * so the listener is notified of it only if setViewLoadListener runs before the response
     * arrives.
     */
    private ViewLoadListener viewLoadListener;

    public CompanyFollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The next page to request; it starts at 1, is reset to 1 by refresh calls, and is incremented
     * after each successful response that contains data.
     */
    private int index = 1;

    private void initView() {
        inflate(getContext(), R.layout.company_followlist_layout, this);
        ViewBindUtil.bindViews(this, this);
        companyListAdapter = new CompanyListAdapter(getContext());
        listview_follow_company.setAdapter(companyListAdapter);
        setListener();
        getFollowCompanyList(true);
    }

    private void setListener() {
        linear_follow_expand.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapses or expands the list container and swaps the arrow drawable to down or
                // up to match.
                if (linear_company_follow.getVisibility() == View.VISIBLE) {
                    linear_company_follow.setVisibility(View.GONE);
                    iv_follow_company_expand_status.setImageResource(R.drawable.down);
                } else {
                    linear_company_follow.setVisibility(View.VISIBLE);
                    iv_follow_company_expand_status.setImageResource(R.drawable.up);
                }
            }
        }, null));

        tv_follow_company_more.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes false so index is not reset; the next page is requested and appended to
                // the current list.
                getFollowCompanyList(false);
            }
        }, null));
    }

    /**
     * 获取关注企业列表，refreshFlag 为 true 时从第一页重新加载
     */
    public void getFollowCompanyList(final boolean refreshFlag) {
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // Resets paging before the page number is handed to getPageNum together with params and
        // index.
        if (refreshFlag) {
            index = 1;
        }
        ImApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "5");
        RegisterRequestApi.getCompanyFollowIdentityList(headMap, params, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse response) {
                if (response != null && response.isVaild()) {
                    RecentlySearchCompanyEntity entity = response.getData();
                    if (entity != null) {
                        int pageNum = entity.getPageNum();
                        int pageSize = entity.getPageSize();
                        // The decision to clear depends on the page number the server reports, not
                        // on refreshFlag, so any page-1 response replaces the old rows.
                        if (pageNum == 1) {
                            companyListAdapter.clear();
                        }
                        index++;
                        companyListAdapter.addData(entity.getList());
                    }
                }
                // Uses the row count, not the response: five rows from page 1 show "more", and
                // after page 2 is appended the count is still at least five, so the button stays
                // visible; a first page of three rows hides it.
                if (companyListAdapter.getCount() >= 5) {
                    tv_follow_company_more.setVisibility(View.VISIBLE);
                } else {
                    tv_follow_company_more.setVisibility(View.GONE);
                }
                // Fires for refresh calls whether or not the request succeeded, and never for
                // "more" loads.
                if (refreshFlag && viewLoadListener != null) {
                    viewLoadListener.loadFinish(null);
                }
            }
        });
    }

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    public interface ViewLoadListener {
        void loadFinish(Object data);
    }
}
