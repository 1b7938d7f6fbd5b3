/*
 * Shows the user's group chat sessions in a paged pull-to-refresh list and lets the user pick one,
 * either to open a chat or to share an item into it. onCreate reads bussinessType and shareDataMap
 * from the launching intent. onResume and the two pull gestures call getGroupList, whose callback
 * fills the adapter and advances index. A tap on a row is routed by bussinessType:
 * create_group_chat opens ChatActivity, while each share type opens a confirmation dialog through
 * showShareDialog. Confirming the dialog calls the send method for that type, and each send
 * callback closes this screen.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickGroupListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.ShareInAppDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 选择群组
 */
public class PickGroupListActivity extends CommonActivity {

    private PullToRefreshListView listview_common;
    private PickGroupListAdapter groupAdapter;
    /**
     * Page number that the next getGroupList call asks for; it starts at 1, is reset to 1 by
     * pull-down and goes up by one after each valid response.
     */
    private int index = 1;
    private NetStatusView net_status_view;

    /*业务类型
    create_group_chat
    share_business_in_app:分享单条业务数据
    share_business_create_data_in_app:分享业务新增页面
    share_user_card_in_app
    share_company_organ_in_app:分享组织
    share_task_in_app
    * */
    private String bussinessType;
    /**
     * Share payload taken from the intent. Only the share paths read it (shareContent,
     * shareDescription, menuId, businessId, id, userId, identityId, enterpriseId, enterpriseName,
     * organId, organName), so the create_group_chat path works without it.
     */
    private Map<String, String> shareDataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_group_list_layout);
        setLightStatusBar(R.id.view_actionbar_status);
        super.onCreate(savedInstanceState);
        // Read once here; the row and dialog handlers compare against these exact strings, and a
        // value that matches none of them makes row taps do nothing.
        bussinessType = getIntent().getStringExtra("bussinessType");
        shareDataMap = (Map<String, String>) getIntent().getSerializableExtra("shareDataMap");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("群组", R.id.title);
        // Mode BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the
        // next page; getGroupList narrows it to PULL_FROM_START once the last page has arrived.
        listview_common.setMode(PullToRefreshBase.Mode.BOTH);
        groupAdapter = new PickGroupListAdapter(this);
        listview_common.setAdapter(groupAdapter);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000L, clickListener, null));
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting before the request asks for page 1, and a page-1 response clears the
                // adapter instead of appending.
                PickGroupListActivity.this.index = 1;
                getGroupList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses index as left by the last valid response, so the next page is appended to
                // the rows already shown.
                getGroupList();
            }
        });
        listview_common.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's NewImRecord supplies both the userSessionId for a chat and the session
                // fields for the share dialog.
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                if ("create_group_chat".equals(bussinessType)) {
                    Intent intent = StartActivityTools.getActivityIntent(PickGroupListActivity.this, "ChatActivity");
                    // ChatActivity receives its arguments through the ExtraDataUtil store keyed by
                    // "ChatActivity", not as intent extras, so they are put there before
                    // startActivity.
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                    startActivity(intent);
                } else if ("share_business_in_app".equals(bussinessType)) {
                    // All five share types go through the same dialog; they differ only in which
                    // send method runs after confirmation.
                    showShareDialog(record);
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                    showShareDialog(record);
                } else if ("share_task_in_app".equals(bussinessType)) {
                    showShareDialog(record);
                } else if ("share_user_card_in_app".equals(bussinessType)) {
                    showShareDialog(record);
                } else if ("share_company_organ_in_app".equals(bussinessType)) {
                    showShareDialog(record);
                }
            }
        }, null));
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back icon is the only view given this listener in setListener, so finishing is
            // its only action.
            if (v.getId() == R.id.left_icon) {
                finish();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, which loads page 1; later
        // resumes request whatever page index points to at that moment.
        getGroupList();
    }

    private void getGroupList() {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        requestHeader.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        Map<String, Object> bodyParams = new LinkedMap();
        // Builds a POST for one page of sessions: queryType and sessionType go in the body, while
        // the page number and a fixed page size of 10 go into params. The URL is the
        // message-center gateway taken from loginTokenInfo.
        bodyParams.put("queryType", "1");
        bodyParams.put("sessionType", "2");
        // index is passed to getPageNum together with params to set the page number for this
        // request.
        CommonApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", 10 + "");
        JSONObject jsonObject = new JSONObject(bodyParams);
        UserInfoUtils.commonLoadDataJsonByPost(null, CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo) + "/message/center/auth/query/session/listByPage", params, bodyParams, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> bsRes) {
                // Stops the refresh spinner first so that it ends on every response, including
                // null or invalid ones.
                listview_common.onRefreshComplete();
                List<NewImRecord> groupList = new ArrayList<>();
                if (bsRes != null) {
                    if (bsRes.isVaild()) {
                        Map<String, Object> map = bsRes.getData();
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("list");
                        NewImRecord record;
                        for (Map<String, Object> map2 : list) {
                            record = MapUtil.convertMapToObj(map2, NewImRecord.class);
                            groupList.add(record);
                        }
                        // pageNum and pageSize come from the response rather than from index, so
                        // the page-1 reset follows what the server says it returned.
                        int pageNum = Integer.parseInt(StringUtils.nullToString(map.get("pageNum")));
                        int pageSize = Integer.parseInt(StringUtils.nullToString(map.get("pageSize")));
                        // Page 1 means a fresh load: pull-up is re-enabled and old rows are
                        // dropped before the new ones are added.
                        if (pageNum == 1) {
                            listview_common.setMode(PullToRefreshBase.Mode.BOTH);
                            groupAdapter.clear();
                        }
                        // Pull-up is turned off when this page returns fewer rows than the
                        // returned pageSize, which marks the last page.
                        if (groupList.size() < pageSize) {
                            // Example: with pageSize 10, a page of 10 rows keeps pull-up on, and a
                            // following page of 4 rows switches to PULL_FROM_START.
                            listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // index advances after every valid response, whether or not rows came
                        // back, so the next pull-up asks for the following page.
                        index++;
                        groupAdapter.addData(groupList);
                        // The status view follows the adapter's total count, so an empty later
                        // page still shows the has-data state when earlier pages had rows.
                        if (groupAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // Invalid and null responses both show the no-data state, and the
                        // adapter's existing rows are left as they were.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    /**
     * Builds the map that the dialog displays. The chosen send method later reads the party from
     * the same map (sessionId, sessionName, partyType).
     */
    private void showShareDialog(NewImRecord record) {
        Map<String, Object> dialogMap = new LinkedMap();
        List<String> sessionPhoto = new ArrayList<>();
        // The session photo is passed through getAvatarUrl and wrapped in a list holding that one
        // URL.
        sessionPhoto.add(UserInfoUtils.getAvatarUrl(record.getSessionPhoto()));
        dialogMap.put("sessionId", record.getSessionId());
        dialogMap.put("sessionName", record.getSessionName());
        dialogMap.put("sessionPhoto", sessionPhoto);
        dialogMap.put("sessionCount", "");
        dialogMap.put("shareTitle", shareDataMap.get("shareContent"));
        dialogMap.put("sharePhoto", "-1");
        dialogMap.put("shareDesc", shareDataMap.get("shareDescription"));
        dialogMap.put("partyType", "3");
        ShareInAppDialog shareInAppDialog = new ShareInAppDialog(this, dialogMap);
        // Nothing is sent until the dialog calls tipCallBack. The callback's data argument is not
        // read, and bussinessType is checked again to pick the sender.
        shareInAppDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object data) {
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
     * 分享业务数据
     */
    private void sendShareBusinessDataInApp(Map<String, Object> dialogMap) {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        requestHeader.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        requestHeader.put("Menu-ID", shareDataMap.get("menuId"));
        Map<String, Object> bodyParam = new LinkedMap();
        List<Map<String, Object>> partyList = new ArrayList<>();
        Map<String, Object> partyMap = new LinkedMap();
        // The party list holds exactly one entry, the chosen session, with partyType copied from
        // the dialog map, where it was set to "3".
        partyMap.put("partyId", dialogMap.get("sessionId"));
        partyMap.put("partyName", dialogMap.get("sessionName"));
        partyMap.put("partyType", dialogMap.get("partyType"));
        partyList.add(partyMap);
        bodyParam.put("partyList", partyList);
        // The create-page share sends shareType 2 and uses menuId as the businessId; a
        // single-record share sends shareType 1 with the record's businessId.
        if ("share_business_create_data_in_app".equals(bussinessType)) {
            bodyParam.put("shareType", "2");
            bodyParam.put("businessId", shareDataMap.get("menuId"));
        } else {
            bodyParam.put("shareType", "1");
            bodyParam.put("businessId", shareDataMap.get("businessId"));
        }
        bodyParam.put("shareContent", shareDataMap.get("shareDescription"));
        bodyParam.put("shareDesc", shareDataMap.get("shareContent"));
        bodyParam.put("relationColumnKey", "");
        bodyParam.put("subMenuId", "");
        JSONObject jsonObject = new JSONObject(bodyParam);
        RegisterRequestApi.sendShareInApp(requestHeader, new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server address comes from businessGatewayUrl in loginTokenInfo, not from the
                // message-center gateway that getGroupList uses.
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + "/erp/route/auth/share/log/create";
            }
        }, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // The callback ignores the response, so the finish_activity event aimed at
                // MyWebViewActivity is posted and this screen closes whether or not the share
                // succeeded.
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "MyWebViewActivity"));
                finish();
            }
        });
    }

    /* *
     * 分享任务数据
     * */
    private void sendShareTaskDataInApp(Map<String, Object> dialogMap) {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        requestHeader.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, Object> bodyJSONObject = new LinkedMap();
        // Task shares take their businessId from the id key of shareDataMap.
        bodyJSONObject.put("businessId", shareDataMap.get("id"));

        List<Map<String, Object>> partyList = new ArrayList<>();
        Map<String, Object> partyMap = new LinkedMap();
        partyMap.put("partyId", dialogMap.get("sessionId"));
        partyMap.put("partyName", dialogMap.get("sessionName"));
        partyMap.put("partyType", dialogMap.get("partyType"));
        partyList.add(partyMap);
        bodyJSONObject.put("partyList", partyList);

        bodyJSONObject.put("shareTitle", shareDataMap.get("shareDescription"));
        bodyJSONObject.put("shareDesc", shareDataMap.get("shareContent"));
        JSONObject jsonObject = new JSONObject(bodyJSONObject);
        RegisterRequestApi.sendShareInApp(requestHeader, new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Same business gateway as record shares, but on the task share path.
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + "/task/auth/share/create";
            }
        }, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // As with record shares, the response is not checked before posting the event and
                // finishing.
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "MyWebViewActivity"));
                finish();
            }
        });
    }

    /* *
     * 分享名片
     * */
    private void sendShareUserCardInApp(Map<String, Object> dialogMap) {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        requestHeader.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, Object> bodyJSONObject = new LinkedMap();
        // The card is identified by userId, identityId and enterpriseId from shareDataMap.
        bodyJSONObject.put("userId", shareDataMap.get("userId"));
        bodyJSONObject.put("identityId", shareDataMap.get("identityId"));
        bodyJSONObject.put("enterpriseId", shareDataMap.get("enterpriseId"));
        List<Map<String, Object>> partyList = new ArrayList<>();
        Map<String, Object> partyMap = new LinkedMap();
        partyMap.put("partyId", dialogMap.get("sessionId"));
        partyMap.put("partyName", dialogMap.get("sessionName"));
        partyMap.put("partyType", dialogMap.get("partyType"));
        partyList.add(partyMap);
        bodyJSONObject.put("partyList", partyList);

        JSONObject jsonObject = new JSONObject(bodyJSONObject);
        // Unlike the record and task shares, no server address is passed here.
        RegisterRequestApi.sendShareUserCardInApp(requestHeader, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Only this screen closes; no finish_activity event is posted and the response is
                // not checked.
                finish();
            }
        });
    }


    /* *
     * 分享组织
     * */
    private void sendShareCompanyOrganInApp(Map<String, Object> dialogMap) {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        requestHeader.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, Object> bodyJSONObject = new LinkedMap();
        // The organisation invitation carries the enterprise and organ names and ids, plus the
        // share text as the invitation title and description.
        bodyJSONObject.put("enterpriseName", shareDataMap.get("enterpriseName"));
        bodyJSONObject.put("enterpriseId", shareDataMap.get("enterpriseId"));
        bodyJSONObject.put("organId", shareDataMap.get("organId"));
        bodyJSONObject.put("organName", shareDataMap.get("organName"));
        bodyJSONObject.put("invitationTitle", shareDataMap.get("shareContent"));
        bodyJSONObject.put("invitationDescribe", shareDataMap.get("shareDescription"));

        List<Map<String, Object>> partyList = new ArrayList<>();
        Map<String, Object> partyMap = new LinkedMap();
        partyMap.put("partyId", dialogMap.get("sessionId"));
        partyMap.put("partyName", dialogMap.get("sessionName"));
        partyMap.put("partyType", dialogMap.get("partyType"));
        partyList.add(partyMap);
        bodyJSONObject.put("partyList", partyList);

        JSONObject jsonObject = new JSONObject(bodyJSONObject);
        RegisterRequestApi.sendShareUserJoinCompanyOrganInApp(requestHeader, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // As with card shares, the screen closes on any response without posting an event.
                finish();
            }
        });
    }
}
