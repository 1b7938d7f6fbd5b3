/*
 * Shows the user's enterprise identities and personal-space entries in two lists loaded from the
 * server, and switches the active identity when a row is tapped or the save button is pressed.
 * getLoginUserPersonalCompanyListFromServer runs on start and on each pull-to-refresh. It fills
 * both adapters, marks the entry that matches the logged-in enterprise id, and passes both lists
 * to getCompanyTask, which writes them to the local company table. currentPosition and
 * isPersionFlag record the last tapped row and which list it came from, and the save button reads
 * them. A successful switch posts two EventBus events so other screens can refresh the company
 * list and the token.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SetDefaultCompanyListAdapter;
import com.cytalin.commonunification.adapter.SetDefaultPersonalCompanyListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyMetaResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：设置默认企业（单独的）
 */
public class SetDefaultCompanyActivity extends CommonActivity {

    private Button save_company_btn;
    private ListViewForScrollView listview_filter;
    private ListViewForScrollView listview_filter_personal;
    private SetDefaultCompanyListAdapter filterListAdapter;
    private SetDefaultPersonalCompanyListAdapter filterPersonalListAdapter;
    private ActionBarView actionbar;
    private LinearLayout linear_personal;
    private PullToRefreshScrollView pulltorefresh_scrollview;
    /**
     * True when the last tapped row was in the personal list. It starts false, so the save button
     * reads the enterprise list until a personal row is tapped.
     */
    private Boolean isPersionFlag = false;
    private int lastIndex = 0;

    /**
     * Index of the last tapped row in whichever list isPersionFlag names; it starts at 0.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_default_company);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        initView();
    }


    public void initView() {
        pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        filterListAdapter = new SetDefaultCompanyListAdapter(this);
        listview_filter.setAdapter(filterListAdapter);

        filterPersonalListAdapter = new SetDefaultPersonalCompanyListAdapter(this);
        listview_filter_personal.setAdapter(filterPersonalListAdapter);
        setListener();
        getLoginUserPersonalCompanyListFromServer();
        lastIndex = 0;
    }



    private void setListener() {
        save_company_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is checked against the count of the list that isPersionFlag points to.
                // For example, with an empty enterprise list the count is 0 and currentPosition is
                // 0, so the press does nothing. With no tap yet, position 0 and a false flag mean
                // the first enterprise row is saved.
                if (currentPosition >= (isPersionFlag ? listview_filter_personal : listview_filter).getAdapter().getCount()) {
                    return;
                }
                // Personal entries switch by enterprise id and business-domain gateway; enterprise
                // entries pass the whole CompanyEntity to switchUserEnterpriseByBasic.
                if (isPersionFlag) {
                    //个人空间
                    CompanyEntity companyInfo = (CompanyEntity) listview_filter_personal.getAdapter().getItem(currentPosition);
                    UserInfoUtils.switchUserEnterprise(companyInfo.getEnterpriseId(), companyInfo.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object data) {
                            // From the save button the screen closes whatever the switch returns,
                            // but the two events are posted only for a non-null result.
                            if (data != null) {
                                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            }
                            finish();
                        }
                    });
                }else {
                    //企业身份
                    CompanyEntity companyData = (CompanyEntity) listview_filter.getAdapter().getItem(currentPosition);
                    UserInfoUtils.switchUserEnterpriseByBasic(companyData, new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object data) {
                            if (data != null) {
                                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            }
                            finish();
                        }
                    });
                }
            }
        });

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity item) {
                // Only the tab whose id is "back" is handled.
                if ("back".equals(item.getTabId())) {
                    finish();
                }
            }
        });
        pulltorefresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // A pull reloads both lists from the server.
                getLoginUserPersonalCompanyListFromServer();
            }
        });

        listview_filter.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A row tap records the row for the save button, highlights it by enterprise id
                // and switches the identity at once.
                currentPosition = position;
                isPersionFlag = false;
                CompanyEntity companyInfo = (CompanyEntity) parent.getAdapter().getItem(position);
                //企业空间
                filterListAdapter.setItemSelect(companyInfo.getEnterpriseId());
                UserInfoUtils.switchUserEnterpriseByBasic(companyInfo, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object data) {
                        // Unlike the save button, a row tap leaves the screen open when the switch
                        // returns null, so the user can pick again.
                        if (data != null) {
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            finish();
                        }
                    }
                });
            }
        }, null));

        listview_filter_personal.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                currentPosition = position;
                // A personal row flips the flag, so a later save press reads the personal list at
                // this index.
                isPersionFlag = true;
                CompanyEntity companyInfo = (CompanyEntity) parent.getAdapter().getItem(position);
                //个人空间
                filterPersonalListAdapter.setItemSelect(companyInfo.getEnterpriseId());
                UserInfoUtils.switchUserEnterprise(companyInfo.getEnterpriseId(), companyInfo.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object data) {
                        if (data != null) {
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            finish();
                        }
                    }
                });
            }
        }, null));
    }

    private void getLoginUserPersonalCompanyListFromServer() {
        RegisterRequestApi.getUserPersonalEnterpriseList(CommonApplication.getAppImp().getHeader(), new RequestListener<CompanyMetaResponse>() {
            @Override
            public void requestCallBack(CompanyMetaResponse response) {

                // Both lists start empty, so a null, invalid or empty response clears the two
                // adapters and hides the personal section.
                List<CompanyEntity> companyList = new ArrayList<>();
                List<CompanyEntity> personalList = new ArrayList<>();
                if (response != null && response.isVaild()) {
                    if (response.getData() != null && response.getData().getEnterprises() != null
                            && response.getData().getEnterprises().size() > 0) {
                        companyList.addAll(response.getData().getEnterprises());
                    }
                    if (response.getData() != null && response.getData().getBusinessCenters() != null
                            && response.getData().getBusinessCenters().size() > 0) {
                        personalList.addAll(response.getData().getBusinessCenters());
                    }
                }
                // The refresh indicator stops for every response, whether it succeeded or not.
                pulltorefresh_scrollview.onRefreshComplete();
                //企业空间
                filterListAdapter.clear();
                if (companyList.size() > 0){
                    // The enterprise selection is set before the data is added, and only when
                    // there are enterprise rows; the personal adapter gets its selection every
                    // time.
                    filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    filterListAdapter.addData(companyList);
                }
                //个人空间
                filterPersonalListAdapter.clear();
                filterPersonalListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                filterPersonalListAdapter.addData(personalList);
                // The personal section is shown only when it has at least one entry.
                if (filterPersonalListAdapter.getCount() > 0){
                    linear_personal.setVisibility(View.VISIBLE);
                }else {
                    linear_personal.setVisibility(View.GONE);
                }

                // The same lists shown on screen are then saved, and getCompanyTask changes their
                // entities in place.
                getCompanyTask(companyList, personalList);

            }
        });
    }

    /**
     * 将企业空间和个人空间列表保存到本地数据库
     */
    private void getCompanyTask(final List<CompanyEntity> list, final List<CompanyEntity> personalList) {
        // The inserts run in doInBackground on the task's THREAD_POOL_EXECUTOR, and onPostExecute
        // only calls super, so nothing on screen waits for the writes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A null or empty list is skipped, and so is each null entry.
                if (list != null && list.size() > 0) {
                    for (CompanyEntity companyEntity : list) {
                        if (companyEntity != null) {
                            // The key id joins the enterprise id with the current user id, so each
                            // row's key depends on both the enterprise and the logged-in user.
                            companyEntity.setKeyId(companyEntity.getEnterpriseId() + CommonApplication.getAppImp().getUserId());
                            companyEntity.setUserId(CommonApplication.getAppImp().getUserId());
                            companyEntity.setUserId(CommonApplication.getAppImp().getUserId());

                            DbCompanyService
                                    .getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class)
                                    .insert(companyEntity);
                        }
                    }
                }

                // 个人空间数据同样保存
                if (personalList != null && personalList.size() > 0){
                    // Personal entries get the same key id and user id as enterprise entries and
                    // go into the same table.
                    for (CompanyEntity companyEntity : personalList) {
                        if (companyEntity != null) {
                            companyEntity.setKeyId(companyEntity.getEnterpriseId() + CommonApplication.getAppImp().getUserId());
                            companyEntity.setUserId(CommonApplication.getAppImp().getUserId());
                            DbCompanyService
                                    .getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class)
                                    .insert(companyEntity);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
