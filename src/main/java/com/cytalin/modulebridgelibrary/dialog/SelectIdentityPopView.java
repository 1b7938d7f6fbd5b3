/*
 * Shows a pull-to-refresh popup of the current user's companies, lets the user switch the login or
 * business identity to one of them, and offers entries to create or join a company through an
 * in-app web page. The three-argument constructor loads the list from the local database. Pulling
 * to refresh fetches the list from the server and replaces the user's stored companies. It then
 * fetches each company's task counts from that company's own gateway, blocking a pool thread,
 * stores them, and reloads from the database. openInModel picks the tip text and the sort order,
 * and identityType picks which switch call a row tap makes. A successful switch publishes the new
 * user and closes with the chosen company; a failed one closes without a result.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.FilterListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.map.LinkedMap;

public class SelectIdentityPopView extends BasePopWindow {

    private PullToRefreshListView listview_filter;
    private LinearLayout linear_listview, linear_create_company, linear_close, linear_join_company;
    private TextView tv_switch_tip, tv_create_join;

    private FilterListAdapter filterListAdapter;


    /**
     * With the one-argument constructor both stay null. The tip is then hidden, nothing loads
     * until a pull-to-refresh, and a row tap matches neither switch branch.
     */
    private String openInModel, identityType;//进入方式，1打开模块列表，2进入待办页面，3首页切换

    public SelectIdentityPopView(Context context) {
        super(context, R.layout.app_select_organ_layout);
        setListener();
    }

    /**
     * 模块列表，首页切换单位
     *
     * @param openInModel  进入方式，1打开模块列表，2进入待办页面，3首页切换
     * @param identityType 身份切换类型 1登录身份切换，2业务身份切换
     */
    public SelectIdentityPopView(Context context, String openInModel, String identityType) {
        super(context, R.layout.app_select_organ_layout);

        this.openInModel = openInModel;
        this.identityType = identityType;
        // The fields are set before setListener because it reads openInModel to choose the tip
        // text.
        setListener();
        getLoginUserIdentityList();
    }

    @Override
    public void initView(View rootView) {
        ViewBindUtil.bindViews(this, rootView);
        // Only a pull down from the top of the list triggers a refresh.
        listview_filter.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        filterListAdapter = new FilterListAdapter(mContext);
        listview_filter.setAdapter(filterListAdapter);
    }

    private void setListener() {
        if ("1".equals(openInModel)) {
            tv_switch_tip.setText("切换不同单位，可以使用不同的功能");
            tv_switch_tip.setVisibility(View.VISIBLE);
        } else if ("2".equals(openInModel)) {
            tv_switch_tip.setText("切换不同单位，可以查看此单位的待办任务");
            tv_switch_tip.setVisibility(View.VISIBLE);
        } else if ("3".equals(openInModel)) {
            tv_switch_tip.setText("切换不同单位，可以查看此单位的工作板");
            tv_switch_tip.setVisibility(View.VISIBLE);
        } else {
            tv_switch_tip.setVisibility(View.GONE);
        }

        // The app key check changes only the label of the create-or-join entry.
        if ("QHXYL".equals(ModuleBridgeAppImp.getAppImp().getCurrentAppKey())) {
            tv_create_join.setText("创建或加入学校");
        } else {
            tv_create_join.setText("创建或加入单位");
        }


        listview_filter.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always goes to the server. Every path it takes ends in
                // getLoginUserIdentityList, which stops the refresh indicator.
                getLoginUserIdentityListFromServer();
            }
        });
        listview_filter.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CompanyEntity dbOrgan = (CompanyEntity) parent.getAdapter().getItem(position);
                // Login identity switch. On success it publishes the returned user with postValue,
                // which may be called from any thread, then posts the company-list and
                // token-refresh events before closing with the tapped company. A null user closes
                // the popup with no result.
                if ("1".equals(identityType)) {
                    UserInfoUtils.switchUserEnterprise(dbOrgan.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object dbUser) {
                            if (dbUser != null) {
                                UserViewModel.getInstance().getUserLiveData().postValue((DbUser) dbUser);
                                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                EventBus.getDefault().post(new EventBusObject("refresh_validate_token", "init_tab_index"));
                                closeAndReturn(dbOrgan);
                            } else {
                                close();
                            }
                        }
                    });
                } else if ("2".equals(identityType)) {
                    //当前为业务身份切换
                    UserInfoUtils.switchEnterprise(dbOrgan.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object dbUser) {
                            // Business identity switch. It publishes the user the same way but
                            // posts no events.
                            if (dbUser != null) {
                                UserViewModel.getInstance().getUserLiveData().postValue((DbUser) dbUser);
                                closeAndReturn(dbOrgan);
                            } else {
                                close();
                            }
                        }
                    });
                }
            }
        }, null));
        // A tap on linear_listview itself closes the popup without a result.
        linear_listview.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, null));
        linear_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent cintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                String url = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/newuserhome/1");
                // The page opens only when a non-blank asset URL comes back, but the popup closes
                // either way.
                if (!StringUtils.isBlank(url)) {
                    cintent.putExtra("url", url);
                    cintent.putExtra("showNativeActionbar", "0");
                    cintent.putExtra("tokenFlag", "1");
                    mContext.startActivity(cintent);
                }
                close();
            }
        }, null));

        linear_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");//是否显示顶部tab栏
                intent.putExtra("tokenFlag", "0");
                String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise");
                // Gson writes an empty map as {}, so the page always receives an empty params
                // object.
                LinkedMap map = new LinkedMap();
                intent.putExtra("params", new Gson().toJson(map));
                intent.putExtra("url", url);
                mContext.startActivity(intent);
                close();
            }
        }, null));

        linear_close.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, null));
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        setFocusable(true);

        // 全透明背景
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.unification_resource_module_TRANSPARENT));
    }

    private void getLoginUserIdentityListFromServer() {

        // Whatever the server answers, control ends in getLoginUserIdentityList, either directly
        // or after getCompanyTask rewrites the database.
        RegisterRequestApi.getUserEnterpriseList(ModuleBridgeAppImp.getAppImp().getHeader(), new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse companyResponse) {

                // A failed or invalid response keeps the stored companies and reloads them from
                // the database. A valid empty response goes on with an empty list, which clears them.
                if (companyResponse == null || !companyResponse.isVaild()) {
                    getLoginUserIdentityList();
                    return;
                }
                // If a valid response carries null or empty data, the list stays empty. That still
                // deletes all of the user's stored companies in getCompanyTask.
                List<CompanyEntity> DbOrganEntities = new ArrayList<CompanyEntity>();
                if (companyResponse != null && companyResponse.isVaild()) {
                    if (companyResponse.getData() != null) {
                        if (companyResponse.getData().size() > 0) {
                            DbOrganEntities.addAll(companyResponse.getData());
                        }
                    }
                }
                getCompanyTask(DbOrganEntities);
            }
        });
    }

    /**
     * Deletes every stored company for the user first, so the table ends up holding only the
     * companies from this list. Each company is inserted after its counts are fetched. The UI
     * reload in onPostExecute runs only after the whole loop has finished.
     */
    private void getCompanyTask(List<CompanyEntity> DbCompanyEntities) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                //清空数据库数据
                DbCompanyService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), CompanyEntity.class).deleteCompanyListByuserId(ModuleBridgeAppImp.getAppImp().getUserId());
                Map<String, Map<String, Object>> companyTaskMaps = new LinkedMap();
                // Null entries are skipped. Each company's count request blocks this pool thread
                // in turn, so N companies cost N sequential round trips.
                for (CompanyEntity dbOrgan : DbCompanyEntities) {
                    if (dbOrgan == null) {
                        continue;
                    }

                    // keyId is the enterprise id followed by the user id. For example, "E1" and
                    // "U9" give "E1U9", one key per user and company.
                    dbOrgan.setKeyId(dbOrgan.getEnterpriseId() + ModuleBridgeAppImp.getAppImp().getUserId());
                    dbOrgan.setUserId(ModuleBridgeAppImp.getAppImp().getUserId());
                    Map<String, Object> taskCountMaps = getTaskCountByCompany(dbOrgan);
                    companyTaskMaps.put(dbOrgan.getEnterpriseId(), taskCountMaps);

                    int undoTaskCount = 0;
                    try {
                        // The count is cast to Double from the parsed map.
                        // BigDecimal.valueOf(7.0).intValue() gives 7, and 2.9 gives 2. A missing
                        // key or a non-Double value throws, and the count stays 0.
                        undoTaskCount = BigDecimal.valueOf((Double) taskCountMaps.get("undoTaskCount")).intValue();
                    } catch (Exception e) {

                    }
                    int unallocateTaskCount = 0;
                    try {
                        unallocateTaskCount = BigDecimal.valueOf((Double) taskCountMaps.get("unallocateTaskCount")).intValue();
                    } catch (Exception e) {

                    }
                    int ongoingTaskCount = 0;
                    try {
                        ongoingTaskCount = BigDecimal.valueOf((Double) taskCountMaps.get("ongoingTaskCount")).intValue();
                    } catch (Exception e) {

                    }

                    // All three counts are stored even when the count request failed; in that case
                    // each one is 0.
                    dbOrgan.setTaskCount(undoTaskCount);
                    dbOrgan.setTaskAlloteCount(unallocateTaskCount);
                    dbOrgan.setTaskdoingCount(ongoingTaskCount);
                    dbOrgan.setKeyId(dbOrgan.getEnterpriseId() + ModuleBridgeAppImp.getAppImp().getUserId());
                    dbOrgan.setUserId(ModuleBridgeAppImp.getAppImp().getUserId());
                    DbCompanyService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), CompanyEntity.class).insert(dbOrgan);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Reloads from the database, so the refreshed list is sorted and marked the same
                // way as when the popup first opens.
                getLoginUserIdentityList();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the asynchronous count request into a blocking call that waits for the response. It
     * must therefore run off the UI thread, as it does inside getCompanyTask.
     */
    private Map<String, Object> getTaskCountByCompany(CompanyEntity companyEntity) {
        LogUtils.paintE(true, "1111111111", this);
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> parames = new LinkedMap();
        parames.put("enterpriseId", companyEntity.getEnterpriseId());
        CountDownLatch mCountDownLatch = new CountDownLatch(1);
        final Map<String, Object> taskCountMap = new LinkedMap();
        // Points this request at the company's own business gateway rather than a shared server
        // address.
        CompassRequestApi.getCompassTaskCountByCompany(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return companyEntity.getBusinessDomainGateway();
            }
        }, header, parames, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                LogUtils.paintE(true, "1111111111", this);
                // A null or invalid response leaves the map empty, and the caller then falls back
                // to zero counts.
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> map = response.getData();
                        if (map != null) {
                            taskCountMap.putAll(map);
                        }
                    }
                }
                // Counted down on every callback path, so await returns once the request answers.
                // The latch also makes the callback's writes to taskCountMap visible to the
                // waiting thread.
                mCountDownLatch.countDown();
            }
        });
        // 同步等待请求返回
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            // If the thread is interrupted, the method returns whatever the map holds at that
            // moment, possibly nothing.
            e.printStackTrace();
        }
        return taskCountMap;
    }

    private void getLoginUserIdentityList() {
        // The user is read on the calling thread before the task starts. The same value is then
        // used by both the sort and the row marking.
        final DbUser user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
        new AsyncTask<Void, Void, List<CompanyEntity>>() {

            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {
                List<CompanyEntity> DbCompanyEntities = DbCompanyService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(ModuleBridgeAppImp.getAppImp().getUserId(), "");

                // Mode 2 orders by taskCount, highest first. For counts 5 and 2, the comparison is
                // 2 - 5 = -3, so the company with 5 comes first.
                if ("2".equals(openInModel)) {
                    Collections.sort(DbCompanyEntities, new Comparator<CompanyEntity>() {
                        @Override
                        public int compare(CompanyEntity lhs, CompanyEntity rhs) {
                            return rhs.getTaskCount() - lhs.getTaskCount();
                        }
                    });
                } else {
                    // Other modes move the user's current enterprise to the front.
                    // Collections.sort is stable, so the remaining companies keep their database
                    // order.
                    Collections.sort(DbCompanyEntities, new Comparator<CompanyEntity>() {
                        @Override
                        public int compare(CompanyEntity lhs, CompanyEntity rhs) {
                            // Puts the user's current enterprise before the others; all other
                            // entries compare equal.
                            String currentId = user == null ? null : user.getEnterpriseId();
                            boolean lhsCurrent = currentId != null && currentId.equals(lhs.getEnterpriseId());
                            boolean rhsCurrent = currentId != null && currentId.equals(rhs.getEnterpriseId());
                            return lhsCurrent == rhsCurrent ? 0 : (lhsCurrent ? -1 : 1);
                        }
                    });
                }

                return DbCompanyEntities;
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> DbCompanyEntities) {
                // Stops the pull indicator after every load, including the first one from the
                // constructor.
                listview_filter.onRefreshComplete();

                // When the result is null or empty, the adapter is cleared but the list keeps its
                // previous height.
                filterListAdapter.clear();
                if (DbCompanyEntities != null) {
                    if (DbCompanyEntities.size() > 0) {
                        // No row is marked when the user is missing or isPersonalCenter is true.
                        // Mode 2 passes the show_count marker instead of an enterprise id.
                        if (user != null && !user.isPersonalCenter()) {

                            if ("2".equals(openInModel)) {
                                filterListAdapter.selectCompany("show_count");
                            } else {
                                filterListAdapter.selectCompany(user.getEnterpriseId());
                            }

                        }
                        filterListAdapter.addData(DbCompanyEntities);
                        // Uses the same height rule as the company popup. Over ten rows the height
                        // is capped at ten rows of the 45dp dimension plus the 20dp dimension;
                        // otherwise it is the count times the row dimension plus 4 px.
                        if (filterListAdapter.getCount() > 10) {
                            listview_filter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10 * mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_45DP) + mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_20DP)));
                        } else {
                            listview_filter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, filterListAdapter.getCount() * mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_45DP) + 4));
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
