/*
 * Shows a bottom dialog that lists the user's enterprises and business centers fetched from the
 * server, and switches the logged-in identity to the one tapped. initView binds the views,
 * attaches two adapters and starts the fetch, and a pull from the top repeats the fetch. Each
 * response refills both lists, marks the current enterprise id and hides the business-center
 * section when it is empty. It then stores every received entity through DbCompanyService in a
 * background task. A tap calls a UserInfoUtils switch method; on a non-null result it posts two
 * EventBus events and closes the dialog, and the two lists return different results.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SetDefaultCompanyListAdapter;
import com.cytalin.commonunification.adapter.SetDefaultPersonalCompanyListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyMetaResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SetDefaultCompanyDialog extends BaseDialog {
    private LinearLayout linear_personal;
    private PullToRefreshScrollView pulltorefresh_scrollview;
    private ListViewForScrollView listview_filter;
    private SetDefaultCompanyListAdapter filterListAdapter;
    private ListViewForScrollView listview_filter_personal;
    private SetDefaultPersonalCompanyListAdapter filterPersonalListAdapter;
    private ImageView iv_close;

    public SetDefaultCompanyDialog(Context context) {
        super(context, R.layout.set_default_company_layout,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style_no_animation, Gravity.BOTTOM, false, true);
    }

    @Override
    public void initView(View v) {
        // Fills the view fields from the layout; it must come first because every following line
        // uses those fields.
        ViewBindUtil.bindViews(this, v);
        // Only the pull from the top is enabled, and it triggers the refresh listener set below.
        pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        filterListAdapter = new SetDefaultCompanyListAdapter(mContext);
        listview_filter.setAdapter(filterListAdapter);
        filterPersonalListAdapter = new SetDefaultPersonalCompanyListAdapter(mContext);
        listview_filter_personal.setAdapter(filterPersonalListAdapter);
        setListener();
        // Initial load; both lists stay empty until the server answers.
        getLoginUserPersonalCompanyListFromServer();
    }

    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        pulltorefresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getLoginUserPersonalCompanyListFromServer();
            }
        });
        // Enterprise rows switch through switchUserEnterpriseByBasic with the whole entity.
        // Success posts the list-update and token-refresh events and closes with the login token
        // info; a null result closes with the "company_forbid" marker instead, so the caller must
        // tell the two apart.
        listview_filter.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.switchUserEnterpriseByBasic(companyEntity, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object data) {
                        if (data != null) {
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            tipCloseAndReturn(CommonApplication.getAppImp().getLoginTokenInfo(""));
                        } else {
                            tipCloseAndReturn("company_forbid");
                        }
                    }
                });
            }
        }, null));
        // Business-center rows switch by enterprise id and gateway. Success posts the same two
        // events but returns the tapped CompanyEntity; a null result closes without returning a
        // value.
        listview_filter_personal.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.switchUserEnterprise(companyEntity.getEnterpriseId(), companyEntity.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object data) {
                        if (data != null) {
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            tipCloseAndReturn(companyEntity);
                        } else {
                            tipClose();
                        }
                    }
                });
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = DisplayUtil.widthPixels;
        // Full width and 70% of the screen height; a 1400-pixel screen gives 980, and the cast
        // truncates any fraction.
        p.height = (int) (DisplayUtil.heightPixels * 0.7);
        return p;
    }

    private void getLoginUserPersonalCompanyListFromServer() {
        RegisterRequestApi.getUserPersonalEnterpriseList(CommonApplication.getAppImp().getHeader(), new RequestListener<CompanyMetaResponse>() {
            @Override
            public void requestCallBack(CompanyMetaResponse userEnterpriseResp) {
                // New lists are built on every response, so a null or invalid response leaves both
                // empty; the adapters are still cleared and the business-center section is hidden.
                final List<CompanyEntity> companyList = new ArrayList<CompanyEntity>();
                final List<CompanyEntity> companyPersonalList = new ArrayList<CompanyEntity>();
                if (userEnterpriseResp != null && userEnterpriseResp.isVaild()) {
                    if (userEnterpriseResp.getData() != null
                            && userEnterpriseResp.getData().getEnterprises() != null
                            && userEnterpriseResp.getData().getEnterprises().size() > 0) {
                        companyList.addAll(userEnterpriseResp.getData().getEnterprises());
                    }
                    if (userEnterpriseResp.getData() != null
                            && userEnterpriseResp.getData().getBusinessCenters() != null
                            && userEnterpriseResp.getData().getBusinessCenters().size() > 0) {
                        companyPersonalList.addAll(userEnterpriseResp.getData().getBusinessCenters());
                    }
                }
                // Ends the pull-to-refresh animation whether or not the request succeeded.
                pulltorefresh_scrollview.onRefreshComplete();
                // Clearing before adding keeps a refresh from duplicating rows. The enterprise
                // adapter gets the current enterprise id only when there is something to show,
                // while the business-center adapter always gets it.
                filterListAdapter.clear();
                if (companyList.size() > 0) {
                    filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    filterListAdapter.addData(companyList);
                }
                filterPersonalListAdapter.clear();
                filterPersonalListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                filterPersonalListAdapter.addData(companyPersonalList);
                // The business-center section is shown only when at least one entry arrived.
                if (filterPersonalListAdapter.getCount() > 0) {
                    linear_personal.setVisibility(View.VISIBLE);
                } else {
                    linear_personal.setVisibility(View.GONE);
                }

                // Caching starts only after both lists are on screen.
                getCompanyTask(companyList, companyPersonalList);
            }
        });
    }

    /**
     * Writes each non-null entity through DbCompanyService, after setting its key id from its
     * enterprise id and the current user id and setting its user id. Null entries are skipped, and
     * empty lists insert nothing. The work is handed to the task's THREAD_POOL_EXECUTOR through
     * executeOnExecutor.
     */
    private void getCompanyTask(final List<CompanyEntity> companyList, final List<CompanyEntity> companyPersonalList) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                for (CompanyEntity entity : companyList) {
                    if (entity != null) {
                        entity.setKeyId(entity.getEnterpriseId() + CommonApplication.getAppImp().getUserId());
                        entity.setUserId(CommonApplication.getAppImp().getUserId());
                        entity.setUserId(CommonApplication.getAppImp().getUserId());
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).insert(entity);
                    }
                }

                for (CompanyEntity entity : companyPersonalList) {
                    if (entity != null) {
                        entity.setKeyId(entity.getEnterpriseId() + CommonApplication.getAppImp().getUserId());
                        entity.setUserId(CommonApplication.getAppImp().getUserId());
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).insert(entity);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Nothing runs after the inserts, so the dialog is not updated when they finish.
                super.onPostExecute(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
