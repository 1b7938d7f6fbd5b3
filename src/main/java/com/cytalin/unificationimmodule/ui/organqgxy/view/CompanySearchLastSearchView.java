/*
 * A collapsible panel that lists the user's recently searched companies, loaded five at a time
 * into a CompanyListAdapter. Building the view inflates the layout, sets the adapter and click
 * handlers, and then requests the first page at once. The "more" link requests the next page
 * through the shared index counter. Each response clears the adapter when the server reports page
 * 1, appends the returned items and advances index. The "more" link is then shown only when the
 * adapter holds at least five items, and only refresh loads notify the optional ViewLoadListener.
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
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompanySearchLastSearchView extends LinearLayout {

    private LinearLayout linear_last_search_expand;
    private ImageView iv_last_company_expand_status;
    private LinearLayout linear_company_last;
    private ListViewForScrollView listview_last_search_company;
    private TextView tv_last_search_company_more;

    private CompanyListAdapter companyListAdapter;
    /**
     * Optional callback, called only after a refresh load has finished; it may be null.
     */
    private ViewLoadListener viewLoadListener;
    //分页，当前页
    private int index = 1;

    public CompanySearchLastSearchView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView();
    }

    /**
     * The view fields are only assigned by ViewBindUtil.bindViews, so it must run after inflate
     * and before the list view receives the adapter; the first load starts only after the adapter
     * and listeners exist.
     */
    private void initView() {
        inflate(getContext(), R.layout.company_search_last_search_layout,this);
        ViewBindUtil.bindViews(this,this);
        companyListAdapter=new CompanyListAdapter(getContext());
        listview_last_search_company.setAdapter(companyListAdapter);
        setListener();
        getMyRencentlySearchCompany(true);
    }

    private void setListener() {
        //单位最近搜索
        linear_last_search_expand.setOnClickListener(new ClickProxy(1000l, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the result area; the arrow shows down while collapsed and up while
                // expanded.
                if (linear_company_last.getVisibility()==VISIBLE){
                    linear_company_last.setVisibility(GONE);
                    iv_last_company_expand_status.setImageResource(R.drawable.down);
                }else {
                    linear_company_last.setVisibility(VISIBLE);
                    iv_last_company_expand_status.setImageResource(R.drawable.up);
                }
            }
        },null));
        tv_last_search_company_more.setOnClickListener(new ClickProxy(1000l, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, so index is kept and the next page is appended instead of
                // replacing the list.
                getMyRencentlySearchCompany(false);
            }
        },null));
    }

    /**
     *  获取我的最近搜索的单位
     * @param refreshFlag
     */
    public void getMyRencentlySearchCompany(final boolean refreshFlag) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        // A refresh restarts paging, so page 1 is requested and its response clears the old rows.
        if (refreshFlag){
            index=1;
        }
        ImApplication.getAppImp().getPageNum(map,index);
        // The page size of 5 matches the threshold of 5 used below to decide whether the "more"
        // link is shown.
        map.put("pageSize", "5");
        RegisterRequestApi.getMyRecentlySearchIdentityList(header, map, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse response) {
                if (response != null && response.isVaild()) {
                    RecentlySearchCompanyEntity recentlySearchCompanyEntity = response.getData();
                    if (recentlySearchCompanyEntity!=null){
                        int pageNum = recentlySearchCompanyEntity.getPageNum();
                        int pageSize = recentlySearchCompanyEntity.getPageSize();
                        // Clearing depends on the page number the server returns, not on
                        // refreshFlag, so a refresh whose response fails leaves the old rows in
                        // place.
                        if (pageNum==1){
                            companyListAdapter.clear();
                        }
                        // Index advances even when the page is empty or null, so each further tap
                        // on "more" asks for a later page.
                        index++;
                        companyListAdapter.addData(recentlySearchCompanyEntity.getList());
                        if (recentlySearchCompanyEntity.getList()==null){
                            ToastUtil.showToast(getContext(), "没有更多的数据了");
                        }
                        if (recentlySearchCompanyEntity.getList()!=null && recentlySearchCompanyEntity.getList().isEmpty()){
                            ToastUtil.showToast(getContext(), "没有更多的数据了");
                        }
                    }
                }
                // This runs even when the response is invalid. For example, a first load that
                // returns 3 rows hides "more", while one that returns 5 rows shows it.
                if (companyListAdapter.getCount()>=5){
                    tv_last_search_company_more.setVisibility(VISIBLE);
                }else {
                    tv_last_search_company_more.setVisibility(GONE);
                }
                // Only refresh loads notify the listener, and they always pass null.
                if (refreshFlag){
                    if (viewLoadListener!=null){
                        viewLoadListener.loadFinish(null);
                    }
                }
            }
        });
    }

    public interface ViewLoadListener{
        void loadFinish(Object object);
    }

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }
}
