/*
 * Lists the companies stored locally for the current user, limited to a category read from
 * ExtraDataUtil under the "MyCenterCompanyByCompanyActivity" key. The database is read on a pool
 * thread, and the identity of the current login is marked selected. A tap requests the company's
 * mobile index template from its own gateway. The home page opens only if the response carries a
 * non-blank "h5StyleStr". ExtraDataUtil is the shared state here: the template and company are
 * stored under "HomeActivity" and "MyWebViewActivity" keys for the activities that are started,
 * and this view reads the template entry back before opening the page.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.adapter.FilterListAdapter;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Lists the user's companies from the local database, with the currently logged-in enterprise
 * placed first by the sort. Tapping one opens its H5 home page.
 */
public class MyCenterCompanyView extends LinearLayout {
    private ListViewForScrollView listview_company;
    private FilterListAdapter companyListAdapter;
    private LinearLayout linear_mycenter_has_company;


    public void expandList() {

    }

    public MyCenterCompanyView(Context context) {
        super(context);
        initView();
    }

    public MyCenterCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycenter_company_view, this);
        // listview_company is not assigned anywhere else in this class, so setAdapter on the next
        // lines depends on this binding call.
        ViewBindUtil.bindViews(this, this);

        companyListAdapter = new FilterListAdapter(getContext());
        listview_company.setAdapter(companyListAdapter);
        setListener();
        // Loading starts during construction, so a ViewLoadListener must be set before the pool
        // task finishes to be notified.
        getLoginUserIdentityList();
    }

    private void setListener() {
        listview_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                if (companyEntity != null) {
                    // Nothing is stored or opened until the template request answers; the click
                    // only starts that request.
                    getEnterpriseTemplate(companyEntity);
                }
            }
        }, null));
    }

    /*加载单位的主页模板并打开单位主页*/
    private void getEnterpriseTemplate(final CompanyEntity company) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", company.getEnterpriseId());

        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                String serverUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                if ("QHXYL".equals(UnificationAppModuleApplication.getAppImp().getCurrentAppKey())) {
                    serverUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                }
                // The path constant is appended to the tapped company's gateway, so each company
                // is asked for its own template.
                return company.getBusinessDomainGateway() + serverUrl;
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> data) {
                // The previous template is removed first. Otherwise a failed request could reuse
                // the data of a company tapped earlier, because the check below reads back this
                // same key.
                ExtraDataUtil.getInstance().remove("HomeActivity", "enterpriseBusinessData");
                if (data != null && data.isVaild()) {
                    Map<String, String> enterpriseData = data.getData();
                    if (enterpriseData != null && !enterpriseData.isEmpty()) {
                        String h5TemplateStyle = enterpriseData.get("h5StyleStr");
                        // Data is stored only when the template has a non-blank "h5StyleStr". That
                        // stored entry is the only thing that lets the page open below.
                        if (!StringUtils.isBlank(h5TemplateStyle)) {
                            ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", enterpriseData);
                            ExtraDataUtil.getInstance().put("MyWebViewActivity", "company", company);
                        }
                    }
                }

                // The page URL is the same for every company; only the stored template data and
                // the title differ.
                String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex");
                Map<String, String> enterpriseData = (Map<String, String>) ExtraDataUtil.getInstance().get("HomeActivity", "enterpriseBusinessData");
                // Opens the page only when this response stored template data. Any other outcome,
                // including a null or invalid response, shows the toast instead.
                if (!StringUtils.isBlank(url) && enterpriseData != null && !enterpriseData.isEmpty()) {
                    Intent webviewIntent = StartActivityTools.getActivityIntent(MyCenterCompanyView.this.getContext(), "MyWebViewActivity");
                    webviewIntent.putExtra("url", url);
                    webviewIntent.putExtra("showNativeActionbar", "1");
                    webviewIntent.putExtra("tokenFlag", "1");
                    // The native action bar title is the company's enterprise name.
                    webviewIntent.putExtra("nativeTitle", company.getEnterpriseName());
                    webviewIntent.putExtra("setNativeTitle", false);
                    MyCenterCompanyView.this.getContext().startActivity(webviewIntent);
                } else {
                    ToastUtil.showToast(MyCenterCompanyView.this.getContext(), "该单位还没有配置主页");
                }
            }
        });
    }

    public void getLoginUserIdentityList() {
        new AsyncTask<Void, Void, List<CompanyEntity>>() {

            @Override
            protected List<CompanyEntity> doInBackground(Void... params) {
                DbCompanyService dbCompanyService = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class);
                // The category key may be absent; nullToString turns it into the string passed as
                // the filter.
                return dbCompanyService.getCompanyListByUserId(UnificationAppModuleApplication.getAppImp().getUserId(), StringUtils.nullToString(ExtraDataUtil.getInstance().get("MyCenterCompanyByCompanyActivity", "category")));
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> companyList) {
                super.onPostExecute(companyList);
                // The adapter is cleared before the null and size check, so an empty or null
                // result leaves the list empty. The listener is notified before the new data is
                // added.
                companyListAdapter.clear();
                if (viewLoadListener != null) {
                    viewLoadListener.loadFinish(null);
                }
                if (companyList != null && companyList.size() > 0) {
                    // This comparator moves the current enterprise to the front and keeps the
                    // relative order of all other entries, since the sort is stable.
                    Collections.sort(companyList, new Comparator<CompanyEntity>() {
                        @Override
                        public int compare(CompanyEntity lhs, CompanyEntity rhs) {
                            // Reads the current enterprise id on every comparison. For example,
                            // [A, B, C] with B current sorts to [B, A, C]. A and C compare as 0,
                            // so their order stays the same.
                            String currentEnterpriseId = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
                            boolean lhsCurrent = currentEnterpriseId.equals(lhs.getEnterpriseId());
                            boolean rhsCurrent = currentEnterpriseId.equals(rhs.getEnterpriseId());
                            if (lhsCurrent == rhsCurrent) {
                                return 0;
                            }
                            return lhsCurrent ? -1 : 1;
                        }
                    });
                    // The current identity is marked selected before the data is added.
                    companyListAdapter.selectCompany(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                    companyListAdapter.addData(companyList);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Switches to the company's enterprise through its gateway. A non-null result posts
     * "refresh_validate_token". The hosting screen is then finished either way, which requires the
     * context to be an Activity because of the cast.
     */
    private void switchUserIdentity(final CompanyEntity companyEntity) {
        UserInfoUtils.switchUserEnterprise(companyEntity.getEnterpriseId(), companyEntity.getBusinessDomainGateway(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object data) {
                if (data != null) {

                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));

                }
                ((Activity) getContext()).finish();

            }
        });
    }

    /**
     * Optional; it is read only in onPostExecute of getLoginUserIdentityList.
     */
    private ViewLoadListener viewLoadListener;

    public interface ViewLoadListener {
        void loadFinish(Object data);
    }

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

}
