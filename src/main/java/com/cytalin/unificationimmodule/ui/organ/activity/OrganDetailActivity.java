/*
 * Shows the details of one organ, or of the company itself when no "organEntity" extra is passed,
 * and lets the user pin or unpin it, share an invitation, or open a web management page. onCreate
 * reads the "company" and "organEntity" intent extras, then runs initView, setListener and
 * getOrganInfo in that order, because the first two branch on organEntity and the third needs the
 * listeners and adapter already in place. Whether organEntity is null decides every branch: which
 * id is sent as organId, and which pin endpoints are used (ImOrganRequestApi for an organ,
 * RegisterRequestApi for the company). The pin handlers never change the flag locally; after a
 * successful request they ask the server again through organIsTop or companyIsTop, which write "1"
 * or "0" into the entity and rebind it. company must be non-null, since every request reads its
 * gateway or enterprise id.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoCustomFiledEntity;
import com.cytalin.unificationapilibrary.im.organ.response.OrganInfoResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.OrganDetailLayoutBinding;
import com.cytalin.unificationimmodule.ui.organ.adapter.OrganInfoFieldListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class OrganDetailActivity extends CommonActivity {
    private OrganDetailLayoutBinding organDetailLayoutBinding;
    /**
     * When null, the screen stands for the company as a whole, and the company's enterprise id and
     * name are used wherever an organ id or name is needed.
     */
    OrganEntity organEntity;

    /**
     * Always dereferenced: its business domain gateway is the server URL for each
     * ImOrganRequestApi call, and its enterprise id is sent to the RegisterRequestApi pin calls.
     */
    CompanyEntity company;

    /**
     * Holds the custom label and value fields of the organ; it is cleared and refilled on each
     * getOrganInfo response.
     */
    private OrganInfoFieldListAdapter organInfoFieldListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.organ_detail_layout);
        organDetailLayoutBinding = DataBindingUtil.setContentView(this, R.layout.organ_detail_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        // Both extras must be read before initView, which picks the organ or company branch from
        // organEntity.
        company = (CompanyEntity) getIntent().getSerializableExtra("company");
        organEntity = (OrganEntity) getIntent().getSerializableExtra("organEntity");
        initView();
        setListener();
        // First load; pulling down to refresh calls this same method again.
        getOrganInfo();
    }

    private void initView() {
        setActionBarTitle("机构详情", R.id.title);
        // Only the pull-from-start gesture triggers a refresh, and the loading state stays on
        // until the first response replaces it.
        organDetailLayoutBinding.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        organDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        organInfoFieldListAdapter = new OrganInfoFieldListAdapter(OrganDetailActivity.this);
        organDetailLayoutBinding.setAdapter(organInfoFieldListAdapter);

        // Only one of the two binding variables is filled. The branch sets the other one to null,
        // and the chosen variable is bound later, in the pin-state callback: organIsTop sets
        // organEntity, companyIsTop sets company.
        if (organEntity != null) {
            organDetailLayoutBinding.setCompany(null);
            organIsTop();
        } else {
            companyIsTop();
            organDetailLayoutBinding.setOrganEntity(null);
        }
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000L, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        }, null));
        organDetailLayoutBinding.refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getOrganInfo();
            }
        });
        organDetailLayoutBinding.linearShareJoin.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An insertion-ordered map of gateway, enterprise, organ and current user values
                // for the invitation screen. For the company view, organId and organName repeat
                // the enterprise id and name.
                Map<String, String> shareMap = new org.apache.commons.collections.map.LinkedMap();
                shareMap.put("gatewayUrl", company.getBusinessDomainGateway());
                shareMap.put("enterpriseId", company.getEnterpriseId());
                shareMap.put("enterpriseName", company.getEnterpriseName());
                if (organEntity != null) {
                    shareMap.put("organId", organEntity.getId());
                    shareMap.put("organName", organEntity.getName());
                } else {
                    shareMap.put("organId", company.getEnterpriseId());
                    shareMap.put("organName", company.getEnterpriseName());
                }

                shareMap.put("userId", user.getUserId());
                shareMap.put("realName", user.getUserRealName());
                shareMap.put("appKey", ImApplication.getAppImp().getCurrentAppKey());
                Intent shareJoinIntent = StartActivityTools.getActivityIntent(OrganDetailActivity.this, "InvitationShareActivity");
                // LinkedMap is Serializable, which lets the whole map travel as one intent extra.
                shareJoinIntent.putExtra("shareMap", (Serializable) shareMap);
                OrganDetailActivity.this.startActivity(shareJoinIntent);
            }
        }, null));

        organDetailLayoutBinding.linearOrganTop.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two flags are tested the opposite way. An organ is pinned only when isTop
                // equals "0", so a null or "1" isTop leads to cancelOrganTop. A company is
                // unpinned only when topFlag equals "1", so a null topFlag leads to addCompanyTop.
                if (organEntity != null) {
                    if ("0".equals(organEntity.getIsTop())) {
                        setOrganTop(organEntity);
                    } else {
                        cancelOrganTop(organEntity);
                    }
                } else {
                    if ("1".equals(company.getTopFlag())) {
                        cancelCompanyTop();
                    } else {
                        addCompanyTop();
                    }
                }
            }
        }, null));

        organDetailLayoutBinding.linearManager.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only users whose type is "1" may open the management page; everyone else gets a
                // toast. If the H5 asset URL is blank, the click does nothing.
                if ("1".equals(user.getUserType())) {
                    Intent gotoOrganManageWebIntent = StartActivityTools.getActivityIntent(OrganDetailActivity.this, "MyWebViewActivity");

                    String url = H5ViewUtils.getH5AssetUrl("enterprise", "/organManager");
                    if (!StringUtils.isBlank(url)) {
                        gotoOrganManageWebIntent.putExtra("url", url);
                        gotoOrganManageWebIntent.putExtra("showNativeActionbar", "0");
                        gotoOrganManageWebIntent.putExtra("tokenFlag", "1");
                        // The page reads the gateway and the organ to manage from the params
                        // extra, as JSON.
                        Map<String, String> map = new LinkedMap();
                        map.put("domainGatewayUrl", company.getBusinessDomainGateway());
                        if (organEntity != null) {
                            map.put("organId", organEntity.getId());
                            map.put("organName", organEntity.getName());
                        } else {
                            map.put("organId", company.getEnterpriseId());
                            map.put("organName", company.getEnterpriseName());
                        }
                        // Gson turns the map into a JSON object string whose keys keep insertion
                        // order, e.g. {"domainGatewayUrl":…,"organId":…,"organName":…}.
                        gotoOrganManageWebIntent.putExtra("params", new Gson().toJson(map));
                        OrganDetailActivity.this.startActivity(gotoOrganManageWebIntent);
                    }
                } else {
                    ToastUtil.showToast(OrganDetailActivity.this, "您无权进行单位管理");
                }
            }
        }, null));
    }

    /**
     * Fetches the organ's info from the company gateway, asking for the organ's id, or the
     * enterprise id when organEntity is null. The callback fills the adapter and binding, and it
     * also ends any pull-to-refresh in progress.
     */
    private void getOrganInfo() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameterMap = new org.apache.commons.collections.map.LinkedMap();
        if (organEntity != null) {
            parameterMap.put("organId", organEntity.getId());
        } else {
            parameterMap.put("organId", company.getEnterpriseId());
        }

        ImOrganRequestApi.getOrganInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, parameterMap, new RequestListener<OrganInfoResponse>() {
            @Override
            public void requestCallBack(OrganInfoResponse response) {
                // The refresh indicator is stopped and the field list is cleared before the
                // response is checked. As a result, a failed refresh leaves the list empty instead
                // of showing stale fields.
                organDetailLayoutBinding.refreshView.onRefreshComplete();
                organInfoFieldListAdapter.clear();
                if (response != null) {
                    if (response.isVaild()) {
                        if (response.getData() != null) {
                            // The predicate accepts a field only when both its label and its value
                            // are non-blank. A field labelled "Phone" with an empty value is
                            // therefore dropped from the list.
                            Collection fieldList = ObjectUtils.checkList(response.getData().getColumnList(), new Predicate() {
                                @Override
                                public boolean evaluate(Object o) {
                                    OrganInfoCustomFiledEntity organInfoCustomFiledEntity = (OrganInfoCustomFiledEntity) o;
                                    if (StringUtils.isBlank(organInfoCustomFiledEntity.getLabel()) || StringUtils.isBlank(organInfoCustomFiledEntity.getValue())) {
                                        return false;
                                    }
                                    return true;
                                }
                            });
                            organInfoFieldListAdapter.addData(fieldList);
                            // Binds the whole info object, then shows the data area and switches
                            // the status view to the has-data state.
                            organDetailLayoutBinding.setOrganInfo(response.getData());
                            organDetailLayoutBinding.linearData.setVisibility(View.VISIBLE);
                            organDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            organDetailLayoutBinding.linearData.setVisibility(View.GONE);
                            organDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        organDetailLayoutBinding.linearData.setVisibility(View.GONE);
                        organDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    organDetailLayoutBinding.linearData.setVisibility(View.GONE);
                    organDetailLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    /**
     * Pins the organ. Unlike cancelOrganTop, it sends both enterpriseId and organId, as a JSON
     * body. On success it re-reads the pin state through organIsTop; on failure it shows a toast
     * and leaves isTop unchanged.
     */
    private void setOrganTop(OrganEntity organEntity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameterMap = new org.apache.commons.collections.map.LinkedMap();
        parameterMap.put("enterpriseId", company.getEnterpriseId());
        parameterMap.put("organId", organEntity.getId());

        // The JSONObject is built from the map's entries, so the body carries the same two keys.
        JSONObject jsonObject = new JSONObject(parameterMap);
        ImOrganRequestApi.setTopOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        organIsTop();
                    } else {
                        ToastUtil.showToast(OrganDetailActivity.this, "机构置顶失败");
                    }
                } else {
                    ToastUtil.showToast(OrganDetailActivity.this, "机构置顶失败");
                }
            }
        });
    }

    /**
     * Unpins the organ by sending only organId as a parameter map, then re-reads the state on
     * success, as setOrganTop does.
     */
    private void cancelOrganTop(OrganEntity organEntity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameterMap = new org.apache.commons.collections.map.LinkedMap();
        parameterMap.put("organId", organEntity.getId());

        ImOrganRequestApi.cancelTopOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, parameterMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        organIsTop();
                    } else {
                        ToastUtil.showToast(OrganDetailActivity.this, "机构取消置顶失败");
                    }
                } else {
                    ToastUtil.showToast(OrganDetailActivity.this, "机构取消置顶失败");
                }
            }
        });
    }

    /**
     * Dereferences organEntity, so it must only run when an organ was passed. It is reached from
     * initView's organ branch and from the organ pin callbacks, both of which are entered only
     * when organEntity is non-null.
     */
    private void organIsTop() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameterMap = new org.apache.commons.collections.map.LinkedMap();
        parameterMap.put("organId", organEntity.getId());

        ImOrganRequestApi.organIsTop(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway();
            }
        }, header, parameterMap, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // The Boolean result becomes the string flag the click handler tests: true
                        // gives "1" and false gives "0". A null or invalid response leaves both
                        // the flag and the binding untouched.
                        boolean isTop = response.getData();
                        String topStr = "0";
                        if (isTop) {
                            topStr = "1";
                        }
                        organEntity.setIsTop(topStr);
                        // Rebinding the entity lets the layout show the new pin state.
                        organDetailLayoutBinding.setOrganEntity(organEntity);
                    }
                }
            }
        });
    }

    /**
     * The company pin calls take no ConfigServer, unlike the organ calls, which target the
     * company's business domain gateway. Their body carries only enterpriseId.
     */
    private void cancelCompanyTop() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String, String> bodyParams = new org.apache.commons.collections.map.LinkedMap();
        bodyParams.put("enterpriseId", company.getEnterpriseId());

        RegisterRequestApi.cancelCompanyTop(header, bodyParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Success does not set topFlag directly; companyIsTop fetches the current
                        // state and rebinds the company.
                        companyIsTop();
                    } else {
                        ToastUtil.showToast(OrganDetailActivity.this, "单位取消置顶失败");
                    }
                } else {
                    ToastUtil.showToast(OrganDetailActivity.this, "单位取消置顶失败");
                }
            }
        });
    }

    /**
     * Mirror of cancelCompanyTop that pins the company and then re-reads the state on success.
     */
    private void addCompanyTop() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String, String> bodyParams = new org.apache.commons.collections.map.LinkedMap();
        bodyParams.put("enterpriseId", company.getEnterpriseId());

        RegisterRequestApi.addCompanyTop(header, bodyParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        companyIsTop();
                    } else {
                        ToastUtil.showToast(OrganDetailActivity.this, "单位置顶失败");
                    }
                } else {
                    ToastUtil.showToast(OrganDetailActivity.this, "单位置顶失败");
                }
            }
        });
    }

    /**
     * Writes "1" or "0" into company.topFlag from the server's Boolean, which the pin click
     * handler later compares against "1". It then rebinds the company so the layout reflects the
     * new state.
     */
    private void companyIsTop() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String, String> bodyParams = new org.apache.commons.collections.map.LinkedMap();
        bodyParams.put("enterpriseId", company.getEnterpriseId());

        RegisterRequestApi.companyIsTop(header, bodyParams, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        boolean isTop = response.getData();
                        String topFlag = "0";
                        if (isTop) {
                            topFlag = "1";
                        }
                        company.setTopFlag(topFlag);
                        organDetailLayoutBinding.setCompany(company);
                    }
                }
            }
        });
    }
}
