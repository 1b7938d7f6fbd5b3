/*
 * Lets the user pick one of their chat sessions as the target of an in-app share. On creation it
 * reads a business type and a map of share data from the launching intent. It then loads page 1 of
 * message records, keeps only sessions of type "1" or "2", and shows them in a pull-to-refresh
 * list. Tapping a record opens a confirmation dialog built from that record and the share data.
 * Confirming dispatches on the business type to one of four senders, each posting a JSON request
 * that names the chosen session as its single party; a valid response closes the screen and
 * anything else shows a failure toast.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.commonunification.adapter.PickRecordListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.commonunification.dialog.ShareInAppDialog;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecordDataEntity;
import com.cytalin.unificationapilibrary.im.record.response.ImRecordDataResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 选择分享对话列表
 */
public class PickRecordListActivity extends CommonActivity {


    private PullToRefreshListView listview_common;
    private PickRecordListAdapter adapter;
    private NetStatusView net_status_view;
    /**
     * Share payload passed in by the caller; the dialog and every sender read their values from it
     * by key, such as "shareContent", "shareDescription", "businessId" or "enterpriseId".
     */
    private Map<String, String> shareDataMap;
    /**
     * Selects which sender runs when the dialog is confirmed; a value matching none of the five
     * checked strings makes confirmation do nothing.
     */
    private String bussinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_record_activity);
        setActionbarHeight(R.id.linear_actionbar_root);
        super.onCreate(savedInstanceState);
        bussinessType = getIntent().getStringExtra("bussinessType");
        // Unchecked cast of the serialized extra; the map is only read, never modified, in this
        // class.
        shareDataMap = (Map<String, String>) getIntent().getSerializableExtra("shareDataMap");
        initview();
        setListener();
        // The list is loaded once here; after that it reloads only when the user pulls down to
        // refresh.
        getmessagelist();
    }

    private void initview() {
        setActionBarTitle("选择会话", R.id.title);
        // Only pull-from-start is enabled, because each load replaces the whole list with page 1
        // rather than appending further pages.
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new PickRecordListAdapter(this);
        listview_common.setAdapter(adapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down repeats the same request, and its result replaces what the adapter
                // holds.
                getmessagelist();
            }
        });
        listview_common.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is filled only with ImRecord elements accepted by the session-type
                // filter, so the cast matches what was added.
                ImRecord imRecord = (ImRecord) parent.getAdapter().getItem(position);
                showShareDialog(imRecord);
            }
        }, null));
    }

    private void getmessagelist() {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> pageNumMap = new LinkedMap();
        // Page number is fixed at 1 and pageSize is sent as "0", so every refresh asks for the
        // same first page.
        ModuleBridgeAppImp.getAppImp().getPageNum(pageNumMap, 1);
        pageNumMap.put("pageSize", "0");
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("queryType", "1");
        JSONObject jsonObject = new JSONObject(paramMap);
        ImRecordRequestApi.getMyImRecordListByPage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // the login info's gateway, as PickGroupListActivity reads it (no stored company has one)
                return ModuleBridgeAppImp.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, jsonObject, pageNumMap, new RequestListener<ImRecordDataResponse>() {
            @Override
            public void requestCallBack(ImRecordDataResponse response) {
                // The spinner is stopped and the adapter cleared before the response is inspected,
                // so a null or invalid response leaves an empty list with the no-data status.
                listview_common.onRefreshComplete();
                adapter.clear();
                if (response != null) {
                    if (response.isVaild()) {
                        ImRecordDataEntity imRecordDataEntity = response.getData();
                        if (imRecordDataEntity != null) {
                            Collection list = ObjectUtils.checkList(imRecordDataEntity.getList(), new Predicate() {
                                @Override
                                public boolean evaluate(Object o) {
                                    ImRecord imRecord = (ImRecord) o;
                                    // Records whose session type is anything other than "1" or
                                    // "2", including null, are rejected; for example, a record
                                    // with type "3" never appears in the list.
                                    return "1".equals(imRecord.getSessionType())
                                            || "2".equals(imRecord.getSessionType());
                                }
                            });
                            adapter.addData(list);
                        }
                        // The status is chosen from the adapter count after filtering, so a valid
                        // response whose records are all rejected still shows the no-data view.
                        if (adapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });

    }

    private void showShareDialog(ImRecord imRecord) {
        final Map<String, Object> dialogMap = new LinkedMap();
        List<String> imageList = new ArrayList<>();
        // The session photo is wrapped in a one-element list of avatar URLs derived from the
        // record's photo value.
        imageList.add(RegisterRequestApi.getUserAvatorUrl(imRecord.getSessionPhoto()));
        dialogMap.put("sessionId", imRecord.getSessionId());
        dialogMap.put("sessionName", imRecord.getSessionName());
        dialogMap.put("sessionPhoto", imageList);
        dialogMap.put("sessionCount", "");
        // The dialog shows "shareContent" as its title and "shareDescription" as its description,
        // both taken from the caller's share map.
        dialogMap.put("shareTitle", shareDataMap.get("shareContent"));
        dialogMap.put("sharePhoto", "-1");
        dialogMap.put("shareDesc", shareDataMap.get("shareDescription"));
        // Party type "3" is copied unchanged into the party entry that each sender builds.
        dialogMap.put("partyType", "3");


        ShareInAppDialog shareInAppDialog = new ShareInAppDialog(this, dialogMap);
        shareInAppDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object callbackContent) {
                // Both business-data types use the same sender, which tells them apart by checking
                // bussinessType again when it chooses shareType and the businessId source.
                if ("share_business_in_app".equals(bussinessType)) {
                    sendShareBusinessDataInApp(dialogMap);
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                    sendShareBusinessDataInApp(dialogMap);
                } else if ("share_user_card_in_app".equals(bussinessType)) {
                    sendShareUserCardInApp(dialogMap);
                } else if ("share_company_organ_in_app".equals(bussinessType)) {
                    sendShareCompanyOrganInApp(dialogMap);
                } else if ("share_task_in_app".equals(bussinessType)) {
                    sendShareTaskDataInApp(dialogMap);
                }

            }
        });
    }

    /**
     * Sends a share of a business record, or of a record-creation entry, to the chosen session
     * through the business gateway's ERP share-log endpoint.
     */
    private void sendShareBusinessDataInApp(final Map<String, Object> dialogMap) {

        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> paramMap = new LinkedMap();
        List<Map<String, Object>> partyMapList = new ArrayList<>();
        Map<String, Object> party = new LinkedMap();
        party.put("partyId", dialogMap.get("sessionId"));
        party.put("partyName", dialogMap.get("sessionName"));
        party.put("partyType", dialogMap.get("partyType"));
        partyMapList.add(party);
        paramMap.put("partyList", partyMapList);
        // Creation shares send shareType "2" and take businessId from the "menuId" entry; every
        // other caller sends shareType "1" with the "businessId" entry.
        if ("share_business_create_data_in_app".equals(bussinessType)) {
            paramMap.put("shareType", "2");
            paramMap.put("businessId", shareDataMap.get("menuId"));
        } else {
            paramMap.put("businessId", shareDataMap.get("businessId"));
            paramMap.put("shareType", "1");
        }
        // Here "shareContent" is filled from the caller's "shareDescription" value and "shareDesc"
        // from its "shareContent" value.
        paramMap.put("shareContent", shareDataMap.get("shareDescription"));
        paramMap.put("shareDesc", shareDataMap.get("shareContent"));
        paramMap.put("relationColumnKey", "");
        paramMap.put("subMenuId", "");
        JSONObject jsonObject = new JSONObject(paramMap);
        RegisterRequestApi.sendShareInApp(header, new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The path is built from the business gateway, the caller's "instantRoute" value
                // and a fixed suffix; for example, with route "abc" the request goes to gateway +
                // "/erp/abc/auth/share/log/create".
                return user.getBusinessGatewayUrl() + "/erp/"
                        + shareDataMap.get("instantRoute")
                        + "/auth/share/log/create";
            }
        }, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // On success a "finish_activity" event aimed at "MyWebViewActivity" is
                        // posted before this screen closes.
                        EventBus.getDefault().post(new EventBusObject("finish_activity", "", "MyWebViewActivity"));
                        finish();
                    } else {
                        // A response that arrives but is not valid is treated exactly like a null
                        // one: the toast says the share failed and the list stays open for another
                        // try.
                        ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                }
            }
        });

    }

    /**
     * Sends a task share; businessId comes from the caller's "id" entry and the request goes to
     * the gateway's task share endpoint.
     */
    private void sendShareTaskDataInApp(final Map<String, Object> dialogMap) {

        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("businessId", shareDataMap.get("id"));
        List<Map<String, Object>> partyMapList = new ArrayList<>();
        Map<String, Object> party = new LinkedMap();
        party.put("partyId", dialogMap.get("sessionId"));
        party.put("partyName", dialogMap.get("sessionName"));
        party.put("partyType", dialogMap.get("partyType"));
        partyMapList.add(party);
        paramMap.put("partyList", partyMapList);
        // The task title is filled from "shareDescription" and its description from
        // "shareContent".
        paramMap.put("shareTitle", shareDataMap.get("shareDescription"));
        paramMap.put("shareDesc", shareDataMap.get("shareContent"));
        JSONObject jsonObject = new JSONObject(paramMap);
        RegisterRequestApi.sendShareInApp(header, new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getBusinessGatewayUrl()
                        + "/task/auth/share/create";
            }
        }, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Like the business sender, a successful task share also posts the
                        // "finish_activity" event before closing.
                        EventBus.getDefault().post(new EventBusObject("finish_activity", "", "MyWebViewActivity"));
                        finish();
                    } else {
                        ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                }
            }
        });

    }

    /**
     * Shares a user card that is identified by user, identity and enterprise IDs; no URL supplier
     * is passed, so RegisterRequestApi chooses the endpoint itself.
     */
    private void sendShareUserCardInApp(final Map<String, Object> dialogMap) {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("userId", shareDataMap.get("userId"));
        paramMap.put("identityId", shareDataMap.get("identityId"));
        paramMap.put("enterpriseId", shareDataMap.get("enterpriseId"));
        List<Map<String, Object>> partyMapList = new ArrayList<>();
        Map<String, Object> party = new LinkedMap();
        party.put("partyId", dialogMap.get("sessionId"));
        party.put("partyName", dialogMap.get("sessionName"));
        party.put("partyType", dialogMap.get("partyType"));
        partyMapList.add(party);
        paramMap.put("partyList", partyMapList);
        JSONObject jsonObject = new JSONObject(paramMap);
        RegisterRequestApi.sendShareUserCardInApp(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Unlike the business and task senders, success here only closes this
                        // screen and posts no event.
                        finish();
                    } else {
                        ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                }
            }

        });
    }

    /**
     * Shares an invitation to join an enterprise organization, with the invitation title taken
     * from "shareContent" and the description from "shareDescription".
     */
    private void sendShareCompanyOrganInApp(final Map<String, Object> dialogMap) {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("enterpriseName", shareDataMap.get("enterpriseName"));
        paramMap.put("enterpriseId", shareDataMap.get("enterpriseId"));
        paramMap.put("organId", shareDataMap.get("organId"));
        paramMap.put("organName", shareDataMap.get("organName"));
        paramMap.put("invitationTitle", shareDataMap.get("shareContent"));
        paramMap.put("invitationDescribe", shareDataMap.get("shareDescription"));
        List<Map<String, Object>> partyMapList = new ArrayList<>();
        Map<String, Object> party = new LinkedMap();
        party.put("partyId", dialogMap.get("sessionId"));
        party.put("partyName", dialogMap.get("sessionName"));
        party.put("partyType", dialogMap.get("partyType"));
        partyMapList.add(party);
        paramMap.put("partyList", partyMapList);
        JSONObject jsonObject = new JSONObject(paramMap);
        RegisterRequestApi.sendShareUserJoinCompanyOrganInApp(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Success closes only this screen; no event is posted.
                        finish();
                    } else {
                        ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickRecordListActivity.this, "分享失败");
                }
            }

        });
    }

}
