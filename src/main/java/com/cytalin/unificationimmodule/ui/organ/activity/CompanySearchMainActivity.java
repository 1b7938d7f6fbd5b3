/*
 * A company search home screen that loads a list of followed company identities and a list of
 * recommended enterprises on create, and again on each pull-down refresh. The search card and
 * three quick-filter rows each open CompanySearchResultActivity. The filter rows first store a
 * SearchFastEntity (title plus a code of city, industry or category) in ExtraDataUtil under that
 * activity's name. Tapping an item in either list asks for a guest identity token for its
 * enterprise and, if one comes back, opens GuestCompanyMainActivity with it. Only the recommend
 * request's callback ends the pull-down refresh.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchFastEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchParamEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchFollowCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.meetsl.scardview.SCardView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompanySearchMainActivity extends CommonActivity{

    private SCardView scardview_search;
    private LinearLayout linear_industry;
    private LinearLayout linear_city;
    private LinearLayout linear_category;
    /**
     * Both lists are ListViewForScrollView inside one pull-to-refresh scroll view, which holds the
     * refresh gesture for the whole screen.
     */
    private ListViewForScrollView listview_recommend_company;
    private ListViewForScrollView listview_follow_company;
    private PullToRefreshScrollView scrollview_company;

    private SearchFollowCompanyListAdapter followCompanyListAdapter;
    private SearchCompanyListAdapter recommendCompanyListAdapter;


    private SearchParamEntity searchParamEntity = new SearchParamEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the views are used only after both calls,
        // as in the keyword search screen.
        setContentView(R.layout.company_search_main_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        findViewById(R.id.linear_actionbar_root).setBackgroundColor(ColorUtil.convertToColorInt("#568ddf"));
        initView();
        setListener();
        // The two loads run independently; their callbacks can arrive in either order, and each
        // clears and fills only its own adapter.
        getFollowCompanyList();
        getRecommendCompanyList();
    }

    private void initView() {
        setActionBarTitle("单位查询", R.id.title);
        //设置下拉刷新模式
        scrollview_company.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recommendCompanyListAdapter = new SearchCompanyListAdapter(this);
        listview_recommend_company.setAdapter(recommendCompanyListAdapter);

        followCompanyListAdapter = new SearchFollowCompanyListAdapter(this);
        listview_follow_company.setAdapter(followCompanyListAdapter);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        scardview_search.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain search opens the result screen without storing any filter entity.
                StartActivityTools.startActivity(CompanySearchMainActivity.this,"CompanySearchResultActivity");
            }
        }, null));

        linear_city.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFastEntity searchFastEntity = new SearchFastEntity();
                searchFastEntity.setSearchTitle("同城");
                // The code city is what separates this entry from the industry and category rows,
                // which differ only in title and code.
                searchFastEntity.setSearchCode("city");
                // The entity is stored under the result activity's name and the key
                // searchFastEntity before startActivity, so it is in place when that screen
                // starts.
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity","searchFastEntity",searchFastEntity);
                StartActivityTools.startActivity(CompanySearchMainActivity.this,"CompanySearchResultActivity");
            }
        }, null));

        linear_industry.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFastEntity searchFastEntity = new SearchFastEntity();
                searchFastEntity.setSearchTitle("同行");
                searchFastEntity.setSearchCode("industry");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity","searchFastEntity",searchFastEntity);
                StartActivityTools.startActivity(CompanySearchMainActivity.this,"CompanySearchResultActivity");
            }
        }, null));

        linear_category.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFastEntity searchFastEntity = new SearchFastEntity();
                searchFastEntity.setSearchTitle("同类型");
                searchFastEntity.setSearchCode("category");
                ExtraDataUtil.getInstance().put("CompanySearchResultActivity","searchFastEntity",searchFastEntity);
                StartActivityTools.startActivity(CompanySearchMainActivity.this,"CompanySearchResultActivity");
            }
        }, null));


        // One pull-down reloads both lists; the refresh ends when the recommend reply arrives,
        // whatever the follow reply does.
        scrollview_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getFollowCompanyList();
                getRecommendCompanyList();
            }
        });


        listview_recommend_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recommended items are ApplyCompanyEntity, while followed items are
                // CompanyEntity, so each listener casts to its own type.
                ApplyCompanyEntity company = (ApplyCompanyEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        String tokenInfo = StringUtils.nullToString(obj);
                        // A blank token, including a null result turned into a string by
                        // nullToString, opens nothing.
                        if(!StringUtils.isBlank(tokenInfo)){
                            Intent intent = StartActivityTools.getActivityIntent(CompanySearchMainActivity.this, "GuestCompanyMainActivity");
                            intent.putExtra("loginTokenInfo",tokenInfo);
                            startActivity(intent);
                        }
                    }
                });
            }
        }, null));


        listview_follow_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyEntity company = (CompanyEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        String tokenInfo = StringUtils.nullToString(obj);
                        if(!StringUtils.isBlank(tokenInfo)){
                            Intent intent = StartActivityTools.getActivityIntent(CompanySearchMainActivity.this, "GuestCompanyMainActivity");
                            intent.putExtra("loginTokenInfo",tokenInfo);
                            startActivity(intent);
                        }
                    }
                });
            }
        }, null));
    }


    /**
     * 分页查询关注单位身份
     */
    public void getFollowCompanyList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        // Always page 1 with size 10, so at most one page of followed companies is shown.
        int pageNum = 1;
        ImApplication.getAppImp().getPageNum(param, pageNum);
        param.put("pageSize", "10");
        RegisterRequestApi.getCompanyFollowIdentityList(header, param, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse bean) {
                // The adapter is cleared before the reply is checked, so a failed or invalid reply
                // leaves the followed list empty rather than stale.
                followCompanyListAdapter.clear();
                // Scrolls the outer scroll view back to the top each time the followed list is
                // rebuilt.
                scrollview_company.getRefreshableView().scrollTo(0,0);
                if (bean != null && bean.isVaild()) {
                    RecentlySearchCompanyEntity recentlySearchCompanyEntity = bean.getData();
                    if (recentlySearchCompanyEntity != null) {
                        int pageNum = recentlySearchCompanyEntity.getPageNum();
                        int totalPage = recentlySearchCompanyEntity.getPageSize();
                        followCompanyListAdapter.addData(recentlySearchCompanyEntity.getList());
                    }
                }
            }
        });
    }


    /**
     * 获取推荐的企业列表
     */
    public void getRecommendCompanyList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The anonymous ConfigServer makes this request use the registry server URL from
        // ApiApplication.
        ImOrganRequestApi.getRecommendEnterPriseList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse bean) {
                // Scroll reset and refresh completion come before the validity check, so a failed
                // reply still stops the pull-down indicator.
                scrollview_company.getRefreshableView().scrollTo(0,0);
                scrollview_company.onRefreshComplete();
                // As with the followed list, a null or invalid reply empties the recommended list
                // instead of keeping the old rows.
                recommendCompanyListAdapter.clear();
                if (bean != null && bean.isVaild()) {
                    recommendCompanyListAdapter.addData(bean.getData());
                }
            }
        });
    }

}
