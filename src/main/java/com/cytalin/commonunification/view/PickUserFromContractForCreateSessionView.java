/*
 * Shows the login user's contacts grouped by enterprise so people can be picked for a new session.
 * Each constructor runs initView, which inflates the layout and binds the list and status views.
 * initData stores the token and types and builds the adapter, so it must run before
 * getContractList or notifyDataSetChanged. getContractList requests contacts, groups them by
 * enterprise id in arrival order, and splits the groups into the login user's enterprise and all
 * others. It then gives both lists to the adapter and switches the status view between has-data
 * and no-data.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserFromContactByEnterpriseAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserFromContractForCreateSessionView extends LinearLayout {
    private ListView listview_common;
    private PickUserFromContactByEnterpriseAdapter pickUserFromContactByEnterpriseAdapter;
    private String bussinessType;
    private String operType;
    private NetStatusView net_status_view;
    /**
     * Both lists are created once and reused by every request; each callback clears them and hands
     * these same list objects to the adapter.
     */
    private List<CompanyEntity> curCompanyList = new ArrayList<CompanyEntity>();
    private List<CompanyEntity> otherCompanyList = new ArrayList<CompanyEntity>();
    /**
     * Supplies both the Authorization token and the enterprise id that decides which groups count
     * as the user's own enterprise.
     */
    private String loginTokenInfo;

    public PickUserFromContractForCreateSessionView(Context context) {
        super(context);
        initView();
    }

    public PickUserFromContractForCreateSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUserFromContractForCreateSessionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * bindViews needs the inflated hierarchy, so inflate must come first; the status view starts
     * in the has-data state before any request is made.
     */
    private void initView() {
        inflate(getContext(), R.layout.pick_user_incontract_for_create_session_layout, this);
        ViewBindUtil.bindViews(this, this);
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
    }

    /**
     * Replaces any earlier adapter, so rows from a previous call are dropped; the adapter is
     * always built with false rather than with multPick.
     */
    public void initData(String bussinessType, String operType, boolean multPick, String loginTokenInfo) {

        this.loginTokenInfo = loginTokenInfo;
        this.bussinessType = bussinessType;
        this.operType = operType;
        pickUserFromContactByEnterpriseAdapter = new PickUserFromContactByEnterpriseAdapter(getContext(), bussinessType, operType, false);
        listview_common.setAdapter(pickUserFromContactByEnterpriseAdapter);
    }

    public void getContractList() {
        // The Authorization entry is set from the token derived from loginTokenInfo, after passing
        // it through StringUtils.nullToString.
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        map.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // The server URL is read from ApiApplication when the request asks for it, not when this
        // view is built.
        ImContactRequestApi.getContractListByIdentity(new ConfigServer() {

                    @Override
                    public String getServerUrl() {
                        return ApiApplication.getRegistryServerUrl();
                    }
                },
                map, new RequestListener<ImContactResponse>() {
                    @Override
                    public void requestCallBack(ImContactResponse data) {
                        // Clearing before the validity check means a null or invalid response
                        // leaves both lists empty, which empties the rows and shows the no-data
                        // state.
                        curCompanyList.clear();
                        otherCompanyList.clear();
                        if (data != null && data.isVaild()) {
                            List<ImContactEntity> contractList = data.getData();

                            // LinkedMap keeps insertion order, so groups follow the order in which
                            // each enterprise first appears; contacts from A, B, A give A with two
                            // contacts, then B with one.
                            LinkedMap companyMap = new LinkedMap();
                            CompanyEntity companyEntity;

                            // 按企业来组织通讯录信息
                            for (ImContactEntity imContactEntity : contractList) {
                                // The lookup by enterprise id keeps one CompanyEntity per id, so
                                // later contacts join the existing group instead of creating a
                                // duplicate.
                                companyEntity = (CompanyEntity) companyMap.get(imContactEntity.getEnterpriseId());

                                // 该企业未建，则新建
                                if (companyEntity == null) {
                                    companyEntity = new CompanyEntity();
                                    companyEntity.setEnterpriseId(imContactEntity.getEnterpriseId());
                                    companyEntity.setEnterpriseName(imContactEntity.getEnterpriseName());
                                    companyMap.put(imContactEntity.getEnterpriseId(), companyEntity);
                                    companyEntity.addContact(imContactEntity);

                                    // 如果是本企业的联系人，则加入本企业联系人列表
                                    if (CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(imContactEntity.getEnterpriseId())) {
                                        // The login user's enterprise group starts expanded and
                                        // other enterprises start collapsed.
                                        companyEntity.setExpand(true);
                                        curCompanyList.add(companyEntity);
                                    } else {
                                        // 外企业联系人列表
                                        companyEntity.setExpand(false);
                                        otherCompanyList.add(companyEntity);
                                    }
                                } else {
                                    companyEntity.addContact(imContactEntity);
                                }

                            }

                        }
                        // The adapter keeps references to both lists, but only curCompanyList is
                        // loaded as rows; clear runs before addData so repeated calls do not stack
                        // duplicate rows.
                        pickUserFromContactByEnterpriseAdapter.setCurCompanyList(curCompanyList);
                        pickUserFromContactByEnterpriseAdapter.setOtherCompanyList(otherCompanyList);
                        pickUserFromContactByEnterpriseAdapter.clear();
                        pickUserFromContactByEnterpriseAdapter.addData(curCompanyList);

                        // The count covers groups in both lists, so a result that has only
                        // other-enterprise groups still selects the has-data state.
                        if ((curCompanyList.size() + otherCompanyList.size()) > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }

                    }

                }

        );
    }

    /**
     * Forwards to the adapter built in initData, so calling this before initData has no adapter to
     * use.
     */
    public void notifyDataSetChanged() {
        this.pickUserFromContactByEnterpriseAdapter.notifyDataSetChanged();
    }
}
