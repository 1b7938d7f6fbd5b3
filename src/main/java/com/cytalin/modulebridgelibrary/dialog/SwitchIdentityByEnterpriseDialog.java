/*
 * Shows a bottom sheet listing the logged-in user's identities grouped by enterprise and lets the
 * user switch to one. initView installs the adapter and starts a fetch. The fetch asks the user's
 * business gateway for the company list, stores or updates one local identity record per company,
 * and then always reloads the list from the local database on a background thread. Pull-to-refresh
 * repeats the same fetch and reload. Tapping a row switches identity through UserInfoUtils. On
 * success it publishes the new user and two events, then closes and returns the chosen identity;
 * on failure it only closes. The user record loaded in the constructor must exist before any
 * fetch, because the server URL, the copied gateway URLs and the enterprise filter are all read
 * from it.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.commonunification.adapter.SelectIdentityListByEnterpriseAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class SwitchIdentityByEnterpriseDialog extends BaseDialog {

    private FrameLayout frame_close;

    private PullToRefreshListView listview_identity_by_enterprise;
    private SelectIdentityListByEnterpriseAdapter identityListByEnterpriseAdapter;

    /**
     * Read once in the constructor and not refreshed here after a switch.
     */
    private DbUser user;

    public SwitchIdentityByEnterpriseDialog(Context context) {
        // Bottom-anchored with a gray-background style; getParams sets the size.
        super(context, R.layout.select_identity_by_enterprise_dialog, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
    }

    @Override
    public void initView(View inflate) {
        ViewBindUtil.bindViews(this, inflate);
        //初始化适配器
        identityListByEnterpriseAdapter = new SelectIdentityListByEnterpriseAdapter(mContext);
        // The adapter is attached before the first fetch, so the background reload has a list to
        // fill.
        listview_identity_by_enterprise.setAdapter(identityListByEnterpriseAdapter);

        //获取按企业分组的身份列表
        getUserIdentityListByEnterprise();

        frame_close.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));

        // Only a pull from the top triggers a refresh, and each pull reruns the full server fetch
        // plus the local reload.
        listview_identity_by_enterprise.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_identity_by_enterprise.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取按企业分组的身份列表
                getUserIdentityListByEnterprise();
            }
        });

        listview_identity_by_enterprise.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item from the parent's adapter rather than the field, so positions
                // line up even if the list adds header rows.
                final DbIdentityEntity identityEntity = (DbIdentityEntity) parent.getAdapter().getItem(position);

                // The switch runs asynchronously; a non-null result is treated as the new DbUser.
                UserInfoUtils.switchUserIdentity(identityEntity.getIdentityId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object user) {
                        if (user != null) {
                            // postValue delivers the user to LiveData observers on the main
                            // thread, whatever thread this callback runs on.
                            UserViewModel.getInstance().getUserLiveData().postValue((DbUser) user);
                            // Observers are updated first, then both events are posted, and only
                            // then does the dialog close and return the chosen identity.
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token", "init_tab_index"));
                            tipCloseAndReturn(identityEntity);
                        } else {
                            // A failed switch closes the dialog without a result.
                            tipClose();
                        }

                    }
                });
            }
        }, null));

    }

    /**
     * 获取当前登录用户的按企业分组的身份列表
     */
    private void getUserIdentityListByEnterprise() {
        Map<String, String> headerMap = ModuleBridgeAppImp.getAppImp().getHeader();

        // The request body is sent empty; only the headers and the gateway URL identify the
        // caller.
        Map<String, String> map = new LinkedMap();
        // The request goes to the current user's business gateway URL, read from the user record
        // through this ConfigServer.
        RegisterRequestApi.getUserIdentityListByEnterprise(new ConfigServer() {
                                                               @Override
                                                               public String getServerUrl() {
                                                                   return user.getBusinessGatewayUrl();
                                                               }
                                                           }, headerMap, map, new RequestListener<CompanyResponse>() {
                    @Override
                    public void requestCallBack(CompanyResponse responseEntity) {
                        if (responseEntity != null && responseEntity.isVaild()) {

                            List<CompanyEntity> companyEntityList = responseEntity.getData();
                            if (companyEntityList != null && companyEntityList.size() > 0) {
                                for (CompanyEntity companyEntity : companyEntityList) {

                                    // An identity already stored under this id is reused, so any
                                    // fields not set below keep their stored values; otherwise a
                                    // new record is created.
                                    DbIdentityEntity dbIdentityEntity = DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(companyEntity.getIdentityId());
                                    if (dbIdentityEntity == null) {
                                        dbIdentityEntity = new DbIdentityEntity();
                                    }
                                    // Fields from the server reply are copied into the record. The
                                    // message gateway URLs come from the current user instead, and
                                    // currentLoginUserId marks the record so the local query can
                                    // find it.
                                    dbIdentityEntity.setPersonalCenter(false);
                                    dbIdentityEntity.setEnterpriseId(companyEntity.getEnterpriseId());
                                    dbIdentityEntity.setPostName(companyEntity.getPostName());
                                    dbIdentityEntity.setOrganName(companyEntity.getOrganName());
                                    dbIdentityEntity.setMessageCenterGatewayUrl(user.getMessageCenterGatewayUrl());
                                    dbIdentityEntity.setMessageGatewayUrl(user.getMessageGatewayUrl());
                                    dbIdentityEntity.setBusinessGatewayUrl(companyEntity.getBusinessDomainGateway());
                                    dbIdentityEntity.setPublicGatewayUrl("");
                                    dbIdentityEntity.setIdentityId(companyEntity.getIdentityId());
                                    dbIdentityEntity.setUserId(companyEntity.getUserId());
                                    dbIdentityEntity.setCurrentLoginUserId(user.getUserId());

                                    // Called for both reused and new records, once per returned
                                    // company.
                                    DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class).insert(dbIdentityEntity);
                                }
                            }
                        }

                        // Runs after every callback, including null or invalid replies, so the
                        // list is always rebuilt from the local cache and shows any records stored
                        // earlier.
                        getLoginUserIdentityList();
                    }
                }
        );
    }

    /**
     * 从缓存中获取当前登录用户的按企业分组的身份列表
     */
    private void getLoginUserIdentityList() {

        AsyncTask<Void, Void, List<DbIdentityEntity>> getLocalDataTask = new AsyncTask<Void, Void, List<DbIdentityEntity>>() {
            @Override
            protected List<DbIdentityEntity> doInBackground(Void... voids) {
                // Filters the stored identities by the logged-in user id and the current user's
                // enterprise id.
                return DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class).getIdentityByCurrentLoginUser(ModuleBridgeAppImp.getAppImp().getUserId(), user.getEnterpriseId());
            }

            @Override
            protected void onPostExecute(List<DbIdentityEntity> dbUserList) {
                // Clearing the list and stopping the refresh indicator happen even when the query
                // returns nothing, so an empty result leaves an empty list with no spinner.
                identityListByEnterpriseAdapter.clear();
                listview_identity_by_enterprise.onRefreshComplete();

                if (dbUserList != null && dbUserList.size() > 0) {

                    // The current identity is marked before the rows are added, and only when the
                    // user is not in personal-center mode.
                    if (user != null && !user.isPersonalCenter()) {
                        identityListByEnterpriseAdapter.selectCompany(user.getMyCurrentIdentity());
                    }

                    identityListByEnterpriseAdapter.addData(dbUserList);
                }
                super.onPostExecute(dbUserList);
            }
        };
        // The thread pool executor lets this query run alongside other tasks instead of waiting
        // behind them in a serial queue.
        getLocalDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        // Full width and 70% of the screen height, e.g. 2000 pixels give 1400.
        params.height = (int) (DisplayUtil.heightPixels * 0.7);
        return params;
    }
}
