/*
 * An activity for finding a company's customer service, with two lists sharing one screen: a paged
 * list of recently viewed company identities, and a keyword search result list that replaces it
 * while the search field holds non-blank text. Each edit schedules searchCompany after a 200
 * delay, and the reply replaces the search adapter's contents. Tapping a search result opens
 * MyWebViewActivity at a local H5 page, first switching enterprise when the company differs from
 * the current login. Tapping a recent entry switches to a guest identity and opens
 * GuestCompanyMainActivity. The field index carries the next page number between
 * getMyRencentlySearchCompany calls.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.PickShequJiedaoAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyListSearchByKeywordAdapter;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class CompanySearchByKeyWordActivity extends CommonActivity{

    private EditText et_search_record;
    /**
     * Pull-to-refresh list of recently viewed companies; its mode is changed by
     * getMyRencentlySearchCompany to turn pull-up loading on or off.
     */
    private PullToRefreshListView listview_company;
    /**
     * Keyword search result list, shown only while the search field is non-blank.
     */
    private ListView listview_search_company;
    private PickShequJiedaoAdapter searchCompanyListAdapter;
    private CompanyListSearchByKeywordAdapter companyListAdapter;


    /**
     * Next page to request: starts at 1, is reset to 1 on pull-down, and grows by one after each
     * valid, non-null page reply.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the view fields are used only after both
        // calls, in initView and setListener.
        setContentView(R.layout.company_search_by_keyword_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        // The first load runs with index 1, so the reply's page 1 clears the adapter and enables
        // pull-up.
        getMyRencentlySearchCompany();
    }

    private void initView(){
        setActionBarTitle("客服查询",R.id.title);
        companyListAdapter = new CompanyListSearchByKeywordAdapter(this);
        listview_company.setAdapter(companyListAdapter);
        searchCompanyListAdapter = new PickShequJiedaoAdapter(this);
        listview_search_company.setAdapter(searchCompanyListAdapter);
    }

    private void setListener(){
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },null));


        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check reads the field's current text rather than s, so a whitespace-only
                // field counts as blank and shows the recent list.
                if(!StringUtils.isBlank(et_search_record.getText().toString())){
                    listview_company.setVisibility(View.GONE);
                    listview_search_company.setVisibility(View.VISIBLE);
                    // Every non-blank edit starts its own timer; when one fires, searchCompany
                    // reads the text at that moment, not the text of the keystroke that started
                    // it.
                    new TimerUtil(CompanySearchByKeyWordActivity.this).startTimerTask(200, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            searchCompany();
                        }
                    });
                }else{
                    // The search adapter is not cleared here, so old results reappear if the
                    // search list is shown again.
                    listview_company.setVisibility(View.VISIBLE);
                    listview_search_company.setVisibility(View.GONE);

                }

            }
        });

        listview_search_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search results are DictEntity items, unlike the CompanyEntity items of the
                // recent list.
                final DictEntity company = (DictEntity )parent.getAdapter().getItem(position);
                // The current login's enterprise id decides whether opening the page needs an
                // enterprise switch first.
                String enterPriseId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);
                // Computed once and shared by both branches; if it is blank, neither branch opens
                // anything.
                final String h5LocalUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/customerService");
                if(enterPriseId.equals(company.getEnterpriseId())){
                    //点击的是自己公司的客服下
                    if (!StringUtils.isBlank(h5LocalUrl)) {
                        // Same-company case: the page opens with the activity's existing
                        // loginTokenInfo.
                        Intent intent = StartActivityTools.getActivityIntent(CompanySearchByKeyWordActivity.this, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("url", h5LocalUrl);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag","0");

                        // LinkedMap keeps insertion order, so the JSON extra lists
                        // domainGatewayUrl before enterpriseId, e.g. {"domainGatewayUrl":...,
                        // "enterpriseId":...}.
                        Map<String, String> params = new LinkedMap();
                        params.put("domainGatewayUrl", company.getDomainGatewayUrl());
                        params.put("enterpriseId", company.getEnterpriseId());
                        intent.putExtra("params", new Gson().toJson(params));
                        startActivity(intent);
                    }
                }else{
                    // Other-company case: the switch runs first, and the web page gets the token
                    // handed to the callback instead of the activity's own.
                    UserInfoUtils.switchEnterprise(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object obj) {
                            String tokenInfo = StringUtils.nullToString(obj);
                            // A null result becomes a string through nullToString; a blank token
                            // means the switch gave nothing, and no page opens.
                            if (!StringUtils.isBlank(tokenInfo)) {
                                if (!StringUtils.isBlank(h5LocalUrl)) {
                                    Intent intent = StartActivityTools.getActivityIntent(CompanySearchByKeyWordActivity.this, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", tokenInfo);
                                    intent.putExtra("url", h5LocalUrl);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("tokenFlag","0");

                                    Map<String, String> params = new LinkedMap();
                                    params.put("domainGatewayUrl", company.getDomainGatewayUrl());
                                    params.put("enterpriseId", company.getEnterpriseId());
                                    intent.putExtra("params", new Gson().toJson(params));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }
        },null));

        listview_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyEntity company = (CompanyEntity) parent.getAdapter().getItem(position);
                // The tapped company's enterprise id is used to get a guest token; only a
                // non-blank token opens the guest main screen.
                UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(),new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        String tokenInfo = StringUtils.nullToString(obj);
                        if(!StringUtils.isBlank(tokenInfo)){
                            Intent intent = StartActivityTools.getActivityIntent(CompanySearchByKeyWordActivity.this, "GuestCompanyMainActivity");
                            intent.putExtra("loginTokenInfo",tokenInfo);
                            startActivity(intent);
                        }
                    }
                });

            }
        },null));



        listview_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the reply report page 1, which clears the adapter before
                // the new rows are added.
                index = 1;
                getMyRencentlySearchCompany();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the page in index, which the previous valid reply already
                // advanced.
                getMyRencentlySearchCompany();
            }
        });

    }

    /**
     * 搜索企业接口
     */
    private void searchCompany(){
        Map<String,String> header = new LinkedMap();
        Map<String,String> param = new LinkedMap();
        // The keyword is the field's whole current text, sent unchanged as companyName.
        param.put("companyName",et_search_record.getText().toString());
        RegisterRequestApi.getStreetListByNameRegistry(header, param, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse bean) {
                // A null or invalid reply leaves the earlier results on screen.
                if (bean != null && bean.isVaild()) {
                    searchCompanyListAdapter.clear();
                    searchCompanyListAdapter.addData(bean.getData());
                }
            }
        });
    }

    /**
     * 分页查询最近查看单位身份
     */
    private void getMyRencentlySearchCompany() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        // The page number goes into param through getPageNum, not as a literal key here.
        ImApplication.getAppImp().getPageNum(param,index);
        param.put("pageSize", "20");
        RegisterRequestApi.getMyRecentlySearchIdentityList(header, param, new RequestListener<RecentlySearchCompanyResponse>() {
            @Override
            public void requestCallBack(RecentlySearchCompanyResponse bean) {
                // The refresh indicator is stopped before any check, so a failed or empty reply
                // still ends it.
                listview_company.onRefreshComplete();
                if (bean != null && bean.isVaild()) {
                    RecentlySearchCompanyEntity recentlySearchCompanyEntity = bean.getData();
                    if (recentlySearchCompanyEntity != null) {
                        int pageNum = recentlySearchCompanyEntity.getPageNum();
                        int totalPage = recentlySearchCompanyEntity.getPageSize();

                        // The page number in the reply, not index, decides the reset: page 1
                        // enables pull-up and drops the old rows.
                        if(pageNum == 1){
                            listview_company.setMode(PullToRefreshBase.Mode.BOTH);
                            //清空原来的数据
                            companyListAdapter.clear();
                        }

                        // Example: replies with pageNum 1, 2, 3 and totalPage 3 give modes BOTH,
                        // BOTH, then PULL_FROM_START, which stops further pull-up loads, and leave
                        // index at 4.
                        if(pageNum==totalPage){
                            listview_company.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // index advances only here, so a failed request asks for the same page
                        // again next time.
                        index = index+1;
                        companyListAdapter.addData(recentlySearchCompanyEntity.getList());

                    }

                }
            }
        });
    }
}
