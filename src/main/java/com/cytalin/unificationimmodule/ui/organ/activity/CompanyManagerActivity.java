/*
 * Builds the organization management screen for the logged-in user, filling it from login token
 * values and two network requests. onCreate sets up both bindings and then calls initView and
 * setListener. setListener binds the company name and starts the certification and identity
 * requests, unless the token's personalCenter value is "true". The request callbacks write
 * certificationStatus and templateName into the binding, and the click handlers open other screens
 * by name through StartActivityTools. The certification and management rows first check whether
 * the token's userType is "1", and show a toast otherwise. EventBus registration lasts from
 * onCreate to onDestroy, and events can refresh the certification status or close the screen.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.instantmessage.library.databinding.ActionbarLayoutBinding;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.CompanyManagerLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 单位管理
 */
public class CompanyManagerActivity extends CommonActivity {
    /**
     * Inflated with no parent; only the ids of its root, title and left icon are used, passed to
     * the base class's action bar setters.
     */
    private ActionbarLayoutBinding actionbarLayoutBinding;
    /**
     * Receives company, certificationStatus and templateName, each set as soon as its data is
     * available.
     */
    private CompanyManagerLayoutBinding dataBinding;
    private String showSwitchUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both bindings are created before super.onCreate, so the content view is already set when
        // the base class's onCreate runs.
        actionbarLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.actionbar_layout, null, false);
        dataBinding = DataBindingUtil.setContentView(CompanyManagerActivity.this, com.cytalin.unificationimmodule.R.layout.company_manager_layout);
        super.onCreate(savedInstanceState);
        // Passes the action bar root id rather than the view itself.
        setActionbarHeight(actionbarLayoutBinding.linearActionbarRoot.getId());
        Intent intent = getIntent();
        // getStringExtra returns null when the launching intent has no such extra.
        showSwitchUi = intent.getStringExtra("showSwitchUi");
        initView();
        setListener();
        // Registered last, after the views and listeners exist; onDestroy unregisters, because
        // EventBus keeps a reference to each registered subscriber.
        EventBus.getDefault().register(CompanyManagerActivity.this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setActionBarTitle("组织管理", actionbarLayoutBinding.title.getId());
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Boolean.parseBoolean is true only for "true" in any case, so a missing, empty or other
        // value leaves isPersonalCenter false and the company section is loaded.
        boolean isPersonalCenter = Boolean.parseBoolean(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")));
        if (!isPersonalCenter) {
            // This entity is built locally and only its name is set; the certification request
            // below takes the enterprise id from the login token.
            CompanyEntity data = new CompanyEntity();
            data.setEnterpriseName(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
            // The layout shows only the enterprise name from the token until the requests below
            // return.
            dataBinding.setCompany(data);
            getCertificateInfo(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")));
            // Its result becomes templateName in the binding, independent of the certification
            // request's order of completion.
            getIdentityInfo();
        }
        setActionbarIcon(R.drawable.back, actionbarLayoutBinding.leftIcon.getId(), new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));
        dataBinding.linearSwitchIdentity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanyManagerActivity.this, "SelectCompanyListActivity");
            }
        }, null));
        dataBinding.itemviewCreateCompany.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanyManagerActivity.this, "NoCompanyActivity");
            }
        }, null));
        dataBinding.itemviewJoinCompany.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page gets "0" for both flags and an empty params map, which Gson writes
                // as {}.
                Intent intent = StartActivityTools.getActivityIntent(CompanyManagerActivity.this, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "0");
                intent.putExtra("url", H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise"));
                Map<String, String> params = new LinkedMap();
                intent.putExtra("params", new Gson().toJson(params));
                startActivity(intent);
            }
        }, null));
        //申请记录列表
        dataBinding.itemviewApplyCompanyList.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanyManagerActivity.this, "ApplyCompanyListActivity");
            }
        }, null));
        //单位认证
        dataBinding.itemviewCompanyAentication.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the literal keeps this false, rather than throwing, when the
                // token has no userType.
                boolean isManager = "1".equals(ImApplication.getAppImp().getLoginTokenInfoValue("", "userType"));
                if (isManager) {
                    Intent intent = StartActivityTools.getActivityIntent(CompanyManagerActivity.this, "CompanyAuthenticationActivity");
                    intent.putExtra("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                    startActivity(intent);
                } else if ("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())) {
                    ToastUtil.showToast(CompanyManagerActivity.this, "您无权进行组织认证");
                } else {
                    ToastUtil.showToast(CompanyManagerActivity.this, "您无权进行单位认证");
                }
            }
        }, null));
        //单位管理
        dataBinding.itemviewCompanyManagement.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isManager = "1".equals(ImApplication.getAppImp().getLoginTokenInfoValue("", "userType"));
                if (isManager) {
                    Intent mIntent = StartActivityTools.getActivityIntent(CompanyManagerActivity.this, "MyWebViewActivity");
                    String mUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/setUpOrgan");
                    // A blank local URL makes the click do nothing.
                    if (StringUtils.isBlank(mUrl)) {
                        return;
                    }
                    mIntent.putExtra("url", mUrl);
                    mIntent.putExtra("showNativeActionbar", "0");
                    mIntent.putExtra("tokenFlag", "0");
                    Map<String, String> params = new LinkedMap();
                    // The page receives the token's business URL under domainGatewayUrl; this is
                    // its only parameter.
                    params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
                    mIntent.putExtra("params", new Gson().toJson(params));
                    startActivity(mIntent);
                } else {
                    if ("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())) {
                        ToastUtil.showToast(CompanyManagerActivity.this, "您无权管理组织");
                    } else {
                        ToastUtil.showToast(CompanyManagerActivity.this, "您无权管理单位");
                    }
                }
            }
        }, null));
        //切换模板
        dataBinding.itemviewSwitchTemplate.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanyManagerActivity.this, "SelectTemplateListActivity");
            }
        }, null));
        //分享邀请
        dataBinding.itemviewShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkedMap keeps insertion order, so the map holds these eight keys in this order
                // when it is passed on.
                Map<String, String> params = new LinkedMap();
                // The app key comes from CommonApplication, while every other value comes from
                // ImApplication's login token.
                params.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
                params.put("userId", ImApplication.getAppImp().getUserId());
                params.put("realName", ImApplication.getAppImp().getLoginTokenInfoRealName(""));
                params.put("gatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
                params.put("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                params.put("enterpriseName", ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                // organId and organName repeat the enterprise id and name under a second pair of
                // keys.
                params.put("organId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                params.put("organName", ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                Intent intent = StartActivityTools.getActivityIntent(CompanyManagerActivity.this, "InvitationShareActivity");
                // The cast picks the Serializable overload of putExtra, so the map itself is
                // placed in the extra rather than a JSON string.
                intent.putExtra("shareMap", (Serializable) params);
                startActivity(intent);
            }
        }, null));
    }

    /**
     * 获取补录证件信息
     */
    private void getCertificateInfo(final String enterpriseId) {
        // Uses the app's shared header, unlike the search screen's company request, which sends an
        // empty one.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getCertificateInfo(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // A null or invalid response changes nothing, so the binding keeps its previous
                // certificationStatus.
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        // If the key is absent this is null, and null is written into the binding.
                        String certificationStatus = data.get("certificationStatus");
                        dataBinding.setCertificationStatus(certificationStatus);
                        if ("2".equals(certificationStatus)) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取身份验证信息
     */
    private void getIdentityInfo() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        RegisterRequestApi.getIdentityInfo(header, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                // On success the response data is bound as is, including when it is null.
                if (response != null && response.isVaild()) {
                    String data = response.getData();
                    dataBinding.setTemplateName(data);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(CompanyManagerActivity.this);
    }

    /**
     * Called on the main thread by EventBus for every EventBusObject; it refetches certification
     * with the enterprise id from the login token, as the first request from setListener does.
     */
    public void onEventMainThread(EventBusObject event) {
        // Refetches after a certificate notification; on "finish_activity" the screen closes, and
        // any other type is ignored.
        if ("notification_company_certificate".equals(event.getType())) {
            String enterpriseId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
            getCertificateInfo(enterpriseId);
        } else if ("finish_activity".equals(event.getType())) {
            finish();
        }
    }

    /**
     * Reads the current app key on each call instead of caching it.
     */
    public String getAppKey() {
        return ImApplication.getAppImp().getCurrentAppKey();
    }

}
