/*
 * Shows the privacy settings for each identity the user holds within one enterprise. On creation
 * it looks up that enterprise in the local company database. A background task then fetches the
 * user's identity list for it and, for each identity, that identity's privilege settings, turning
 * every result into a flat string map for the list adapter. Both network calls block on a
 * CountDownLatch, so all requests run one after another on a pool thread and the UI thread only
 * receives the finished list. Pull-to-refresh and the reload action rerun the same task.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.adapter.IdentityPrivacyListAdapter;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 所在单位隐私
 */
public class UserPrivilegeActivity extends CommonActivity {

    private PullToRefreshListView listview_common;

    /**
     * The enterprise is loaded in initView. Its business gateway is the server for the
     * identity-list request, and while it stays null no loading starts.
     */
    private CompanyEntity company;
    private IdentityPrivacyListAdapter privacyListAdapter;
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already sees it.
        setContentView(R.layout.user_privilege_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
        setlistener();
    }

    private void initView() {
        setActionBarTitle("所在单位隐私设置", R.id.title);
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        privacyListAdapter = new IdentityPrivacyListAdapter(UserPrivilegeActivity.this);
        listview_common.setAdapter(privacyListAdapter);

        // A null user or a personal-center user skips the lookup entirely, so no request is made
        // and the list stays empty.
        if(user != null) {
            //---------------如果用户不是个人用户获取当前的用户身份 开始----------------------
            if (!user.isPersonalCenter()) {
                //选择单位跳过来的参数
                String enterpriseId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "enterpriseId"));
                Application application = UnificationUserManagementApp.getAppImp().getApplication();
                DbCompanyService dbCompanyService = DbCompanyService.getInstance(application, CompanyEntity.class);
                // The company key is the enterprise id concatenated with the user id; enterprise
                // "E1" and user "U9" give "E1U9". If no entry matches, nothing is requested.
                company = dbCompanyService.getCompany(enterpriseId + user.getUserId());
                if (null != company) {
                    getIdentityPrivacyList();
                }
            }
            //---------------如果用户不是个人用户获取当前的用户身份 结束----------------------
        }
    }

    private void getIdentityPrivacyList() {
        // The work goes to the thread-pool executor because doInBackground blocks on latches.
        // Identity requests run sequentially, so the total time grows with the number of
        // identities.
        new AsyncTask<Void, Void, List<Map<String, String>>>() {
            @Override
            protected List<Map<String, String>> doInBackground(Void... voids) {
                List<CompanyEntity> identityList = getUserIdentityListByEnterprise();
                List<Map<String, String>> identityPrivacyList = new ArrayList<>();
                // Every identity yields exactly one map, even when its privilege request fails, so
                // the row count equals the number of identities returned.
                for(CompanyEntity identity : identityList){
                    Map<String, String> identityPrivacy = getUserIdentityPrivilege(identity);
                    identityPrivacyList.add(identityPrivacy);
                }
                return identityPrivacyList;
            }

            @Override
            protected void onPostExecute(List<Map<String, String>> identityPrivacyList) {
                super.onPostExecute(identityPrivacyList);
                // This runs on the UI thread. It ends any pull-to-refresh spinner, then clears
                // before adding, so a refresh replaces the rows instead of appending to them.
                listview_common.onRefreshComplete();
                privacyListAdapter.clear();
                privacyListAdapter.addData(identityPrivacyList);
                // The status view is chosen from the adapter's count after the add, so an empty
                // identity list shows the no-data state.
                if (privacyListAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the asynchronous identity-list request into a blocking call. It must not run on the
     * thread that delivers the callback, or await would never return.
     */
    private List<CompanyEntity> getUserIdentityListByEnterprise(){
        if (company == null) {
            return new ArrayList<>();
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Map<String, String> headersMap = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> parmsMap = new LinkedMap();
        // Only enterpriseId is sent, and the request goes to the company's own business gateway
        // rather than a fixed server.
        parmsMap.put("enterpriseId", company.getEnterpriseId());

        final List<CompanyEntity> identityList = new ArrayList<>();

        RegisterRequestApi.getUserIdentityListByEnterprise(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, headersMap, parmsMap, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse companyResponse) {
                if (companyResponse != null) {
                    if (companyResponse.isVaild()) {
                        List<CompanyEntity> companyList = companyResponse.getData();
                        if(companyList != null && companyList.size() > 0){
                            identityList.addAll(companyList);
                        }
                    }
                }
                // The latch is counted down on every path, including null or invalid responses, so
                // the waiting thread is always released; a failure simply returns an empty list.
                countDownLatch.countDown();
            }
        });

        try {
            // If the wait is interrupted, the catch only logs, and whatever was collected by then,
            // possibly nothing, is returned.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return identityList;
    }


    private void setlistener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        // Pulling down reruns the whole identity and privilege load; the reload action below does
        // the same but first switches the status view to its loading state.
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getIdentityPrivacyList();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getIdentityPrivacyList();
            }
        });
    }


    /**
     * Uses the same latch pattern as the identity-list call, with one blocking request per
     * identity sent to that identity's own gateway.
     */
    private Map<String, String> getUserIdentityPrivilege(CompanyEntity identity) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final Map<String, String> resultMap = new LinkedMap();

        Map<String, String> headersMap = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> parmsMap = new LinkedMap();
        parmsMap.put("identityId", identity.getIdentityId());

        //获取用户身份的隐私设置
        ImContactRequestApi.getUserIdentityPrivilegeInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return identity.getBusinessDomainGateway();
            }
        }, headersMap, parmsMap, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                // These four entries are filled before the response is checked, so a failed
                // request still gives a row with identity, enterprise, organization and gateway.
                resultMap.put("identityId", identity.getIdentityId());
                resultMap.put("enterpriseName", identity.getEnterpriseName());
                resultMap.put("organName", identity.getOrganName());
                resultMap.put("businessDomainGateway", identity.getBusinessDomainGateway());
                if (null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        String data = baseResponse.getData();
                        // The data field is itself a JSON string. Gson parses it into a raw Map
                        // whose entries are merged over the four base keys, so a server key with
                        // the same name replaces the local value.
                        Map map = new Gson().fromJson(data, Map.class);
                        if (null != map) {
                            //解析返回成功设置页面上的默认值
                            resultMap.putAll(map);
                        }
                    }
                }
                // Counting down unconditionally guarantees that the caller's await ends whatever
                // the response was.
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

}
