/*
 * A collapsible panel that lists the companies the user recently searched for, loaded five at a
 * time from a remote request into a CompanyListAdapter. Construction inflates the layout, binds
 * the views, installs the click handlers and asks for the first page. The expand row shows or
 * hides the list; the "more" text asks for the next page using the shared index counter, which
 * each response with data advances. Only loads started with refreshFlag true report completion
 * through the ViewLoadListener, which lets a host close its pull-to-refresh state.
 */
package com.cytalin.unificationimmodule.ui.organ.view;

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
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompanySearchLastSearchView extends LinearLayout {
    private LinearLayout linear_last_search_expand;
    private LinearLayout linear_company_last;
    private ListViewForScrollView listview_last_search_company;
    private TextView tv_last_search_company_more;
    private ImageView iv_last_company_expand_status;
    private CompanyListAdapter companyListAdapter;
    /**
     * Next page number to request: it starts at 1, is reset to 1 on refresh, and is incremented
     * after each response with data, so after page 1 arrives it is 2 and "more" asks for page 2.
     */
    private int index = 1;
    private ViewLoadListener viewLoadListener;

    public CompanySearchLastSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflates with this view as the root, so the layout's children attach directly to this
        // LinearLayout.
        inflate(getContext(), R.layout.company_search_last_search_layout,this);
        // The view fields are not assigned anywhere else in this class, so this binding call must
        // run before the adapter or the listeners use them.
        ViewBindUtil.bindViews(this,this);

        companyListAdapter = new CompanyListAdapter(getContext());
        listview_last_search_company.setAdapter(companyListAdapter);

        setListener();
        // viewLoadListener is still null here, so this first load notifies a host only if
        // setViewLoadListener is called before the response is delivered.
        getMyRencentlySearchCompany(true);
    }

    /**
     * 设置监听，点击事件等
     */
    private void setListener() {
        //展开、收缩最近搜索单位列表
        linear_last_search_expand.setOnClickListener(new ClickProxy(1000,new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE counts as collapsed, so an INVISIBLE list is
                // expanded and the arrow switches to up.
                if (linear_company_last.getVisibility() == View.VISIBLE) {
                    linear_company_last.setVisibility(View.GONE);
                    iv_last_company_expand_status.setImageResource(R.drawable.down);
                } else {
                    linear_company_last.setVisibility(View.VISIBLE);
                    iv_last_company_expand_status.setImageResource(R.drawable.up);
                }
            }
        }, null));

        //查看更多最近搜索单位
        tv_last_search_company_more.setOnClickListener(new ClickProxy(1000,new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false keeps index, so the next page is requested and appended rather
                // than replacing the list.
                getMyRencentlySearchCompany(false);
            }
        }, null));
    }

    /**
     * 加载我最近搜索过的单位
     */
    public void getMyRencentlySearchCompany(final boolean refreshFlag) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        // A refresh restarts at page 1, and the response for page 1 then clears the adapter.
        if (refreshFlag) {
            index = 1;
        }
        ImApplication.getAppImp().getPageNum(params, index);
        // The page size of five matches the count checked after each response to decide whether to
        // show the "more" link.
        params.put("pageSize", "5");

        RegisterRequestApi.getMyRecentlySearchIdentityList(header, params, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse recentlySearchCompanyResponse) {
                if (recentlySearchCompanyResponse != null && recentlySearchCompanyResponse.isVaild()) {
                    RecentlySearchCompanyEntity recentlySearchCompanyEntity = recentlySearchCompanyResponse.getData();
                    if (recentlySearchCompanyEntity != null) {
                        int pageNum = recentlySearchCompanyEntity.getPageNum();
                        recentlySearchCompanyEntity.getPageSize();
                        // Whether to clear depends on the server's pageNum, not on refreshFlag, so
                        // any response for page 1 replaces the old entries.
                        if (pageNum == 1) {
                            companyListAdapter.clear();
                        }
                        // index advances even when the list is null or empty, so each extra "more"
                        // tap asks for a page further past the end.
                        index++;
                        companyListAdapter.addData(recentlySearchCompanyEntity.getList());
                        if (recentlySearchCompanyEntity.getList() == null) {
                            ToastUtil.showToast(getContext(), "没有更多的数据了");
                        }
                        // A null list and an empty list both show the same "no more data" toast.
                        if (recentlySearchCompanyEntity.getList() != null && recentlySearchCompanyEntity.getList().isEmpty()) {
                            ToastUtil.showToast(getContext(), "没有更多的数据了");
                        }
                    }
                }

                // This runs even for null or invalid responses and uses whatever the adapter
                // already holds; a first page of 3 hides "more", while a full page of 5 shows it.
                if (companyListAdapter.getCount() >= 5) {
                    tv_last_search_company_more.setVisibility(View.VISIBLE);
                } else {
                    tv_last_search_company_more.setVisibility(View.GONE);
                }

                //动态刷新视图后通知父视图，子视图已经刷新完成
                if (refreshFlag && viewLoadListener != null){
                    // Loads triggered by "more" pass false and never call the listener.
                    viewLoadListener.loadFinish(null);
                }
            }
        });
    }

    /**
     * 设置数据加载完成的回调
     * @param viewLoadListener
     */
    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        // Only one listener is kept; each call replaces the previous one.
        this.viewLoadListener = viewLoadListener;
    }

    /*-------------------------------------------------前端页面数据加载完成接口回调--------------------------------------------------------------------*/

    //数据加载完成后通知回调
    public interface ViewLoadListener{
        void loadFinish(Object object);
    }
}
