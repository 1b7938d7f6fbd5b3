/*
 * Shows the user's followed organisations in a collapsible section, loading them five rows at a
 * time. Construction inflates the layout, binds the views, attaches the adapter and immediately
 * requests page 1. The "more" button requests the next page using the shared index counter, which
 * advances only after a valid response with data. An optional ViewLoadListener is told when a
 * refreshing load finishes.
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

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 关注列表
 *
 */
public class CompanyFollowListView extends LinearLayout {
    /**
     * Filled by ViewBindUtil.bindViews in initView and not assigned anywhere else in this class.
     */
    private LinearLayout linear_follow_expand;
    private ImageView iv_follow_company_expand_status;
    private LinearLayout linear_company_follow;
    private ListViewForScrollView listview_follow_company;
    private TextView tv_follow_company_more;

    private CompanyListAdapter companyListAdapter;
    /**
     * Next page to request: starts at 1, is reset to 1 by a refresh and grows by one after each
     * page that arrives with data.
     */
    private int index=1;

    public CompanyFollowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.company_followlist_layout, this);
        ViewBindUtil.bindViews(this, this);

        companyListAdapter = new CompanyListAdapter(getContext());
        listview_follow_company.setAdapter(companyListAdapter);

        setListener();
        getFollowCompanyList(true);
    }

    private void setListener() {
        //关注折叠按钮点击事件
        linear_follow_expand .setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling hides or shows the whole follow container and swaps the arrow: down
                // while collapsed, up while expanded.
                if (linear_company_follow.getVisibility() == View.VISIBLE) {
                    linear_company_follow.setVisibility(View.GONE);
                    iv_follow_company_expand_status.setImageResource(R.drawable.down);
                } else {
                    linear_company_follow.setVisibility(View.VISIBLE);
                    iv_follow_company_expand_status.setImageResource(R.drawable.up);
                }
            }
        }, null));

        tv_follow_company_more.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false keeps index unchanged, so the request asks for the page after the
                // last one loaded.
                getFollowCompanyList(false);
            }
        }, null));
    }


    /**
     * 获取用户关注的组织列表
     */
    public void getFollowCompanyList(final boolean refreshFlag){
        Map<String, String> headerMap= ImApplication.getAppImp().getHeader();
        Map<String, String> paramsMap=new LinkedMap();
        // A refresh restarts from page 1, but the adapter is emptied only when the server reports
        // pageNum 1, so the old rows stay visible until a valid reply arrives.
        if(refreshFlag){
            index=1;
        }
        ImApplication.getAppImp().getPageNum(paramsMap,index);
        paramsMap.put("pageSize","5");
        RegisterRequestApi.getCompanyFollowIdentityList(headerMap, paramsMap, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse response) {
                if(response!=null && response.isVaild()){
                    RecentlySearchCompanyEntity data=response.getData();
                    if(data!=null){
                        int  pageNum = data.getPageNum();
                        int  pageSize = data.getPageSize();
                        if(pageNum==1){
                            companyListAdapter.clear();
                        }
                        // Example: a refresh sends page 1, the reply clears and fills the list,
                        // and index becomes 2; tapping more then sends page 2 and appends. A
                        // failed reply leaves index unchanged, so the next tap asks for the same
                        // page again.
                        index ++;
                        companyListAdapter.addData(data.getList());
                    }
                }

                // The more button follows the total number of rows held, not the size of the last
                // page: 3 rows hide it, 5 or more show it.
                if(companyListAdapter.getCount()>=5){
                    tv_follow_company_more.setVisibility(View.VISIBLE);
                }else{
                    tv_follow_company_more.setVisibility(View.GONE);
                }

                // Only refresh loads notify the listener, and it is called even when the request
                // failed, always with a null argument.
                if(refreshFlag&&viewLoadListener!=null){
                    viewLoadListener.loadFinish(null);
                }
            }
        });
    }

    /**
     * Null until setViewLoadListener is called; the first load is started in the constructor,
     * before any caller can set it.
     */
    private ViewLoadListener viewLoadListener;

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * 加载监听
     */
    public interface ViewLoadListener{
        void loadFinish(Object object);
    }
}
