/*
 * Lists the companies bound to the logged-in user, with the login token's enterprise first and
 * marked as selected. A background task reads companies from the local database for an optional
 * category taken from ExtraDataUtil. It keeps only those with a non-blank enterprise category and
 * an id other than one fixed constant, and onPostExecute sorts them and fills the adapter. Tapping
 * a company switches to a guest identity for it and, on a non-blank token, opens the guest company
 * main screen.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.FilterListAdapter;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.view.MyCenterCompanyView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * 功能：根据用户身份展示所绑定的单位
 */
public class MyCenterCompanyByCompanyActivity extends CommonActivity{

    private String category;
    private PullToRefreshListView listview_common;
    private NetStatusView net_status_view;
    private FilterListAdapter companyListAdapter;
    private MyCenterCompanyView mycenterview_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mycenter_company_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        getLoginUserIdentityList();
    }

    private void initView() {
        // Callers may set the title through ExtraDataUtil under this class's simple name. A blank
        // or missing value falls back to the default title.
        String actionbarTitle= StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "actionbarTitle"));
        if(!StringUtils.isBlank(actionbarTitle)){
            setActionBarTitle(actionbarTitle, R.id.title);
        }else{
            setActionBarTitle("我的单位",R.id.title);
        }
        // Refresh works only from the top, and every refresh reloads the whole list.
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        companyListAdapter=new FilterListAdapter(this);
        listview_common.setAdapter(companyListAdapter);
    }

    private void setListener(){
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,R.id.left_icon,new  View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });

        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getLoginUserIdentityList();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLoginUserIdentityList();
            }
        });

        listview_common.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                if(companyEntity!=null){
                    // The next screen opens only when the listener gets a non-blank token.
                    // Otherwise the tap has no visible effect.
                    UserInfoUtils.switchUserIdentityForGuest(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object response) {
                            String loginTokenInfo=StringUtils.nullToString(response);
                            if(!StringUtils.isBlank(loginTokenInfo)){
                                Intent activityIntent = StartActivityTools.getActivityIntent(MyCenterCompanyByCompanyActivity.this, "GuestCompanyMainActivity");
                                activityIntent.putExtra("loginTokenInfo",loginTokenInfo);
                                startActivity(activityIntent);
                            }
                        }
                    });
                }
            }
        },null));
    }

    /**
     * 获取本人身份所绑定的单位列表
     */
    private void getLoginUserIdentityList() {
        new AsyncTask<Void, Void, List<CompanyEntity>>() {
            @Override
            protected List<CompanyEntity> doInBackground(Void... params) {
                // The category is read from ExtraDataUtil under the literal class name, which is
                // the same key getSimpleName gives for the title. A missing category becomes an
                // empty string.
                List<CompanyEntity> list = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(UnificationAppModuleApplication.getAppImp().getUserId(),StringUtils.nullToString(ExtraDataUtil.getInstance().get("MyCenterCompanyByCompanyActivity", "category")));
                Collection<CompanyEntity> collection= ObjectUtils.checkList(list, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        CompanyEntity companyEntity= (CompanyEntity) object;
                        // Both conditions must hold: the fixed enterprise id is excluded, and any
                        // company with a blank enterprise category is dropped too.
                        return !"P000000001".equals(companyEntity.getEnterpriseId())&&!StringUtils.isBlank(companyEntity.getEnterpriseCategory());
                    }
                });
                // The collection is copied into a list because Collections.sort in onPostExecute
                // needs a List.
                return new ArrayList<>(collection);
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> idetityList) {
                super.onPostExecute(idetityList);
                listview_common.onRefreshComplete();
                // The adapter is cleared before the size check, so a null or empty result leaves
                // an empty list and shows the no-data status.
                companyListAdapter.clear();
                if(idetityList!=null&&idetityList.size()>0){
                    //把自己的单位排序在最前面
                    Collections.sort(idetityList, new Comparator<CompanyEntity>() {
                        @Override
                        public int compare(CompanyEntity o1, CompanyEntity o2) {
                            // The login enterprise id is read again on every comparison.
                            String enterpriseId=UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
                            // This only aims to move the login enterprise to the front: other
                            // companies compare as equal and keep their relative order.
                            boolean first1=enterpriseId.equals(o1.getEnterpriseId());
                            boolean first2=enterpriseId.equals(o2.getEnterpriseId());
                            // Example: with login enterprise L, [A, L, B] sorts to [L, A, B].
                            return first1==first2?0:(first1?-1:1);
                        }
                    });
                    // The login enterprise is marked as selected before the rows are added.
                    companyListAdapter.selectCompany(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    companyListAdapter.addData(idetityList);
                }

                // The status uses the adapter's count, which after the clear reflects only this
                // load.
                int size=companyListAdapter.getCount();
                if(size>0){
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                }else{
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
