/*
 * Lists IM session records (ImRecord) fetched page by page from the message center gateway.
 * Depending on the "bussinessType" extra, tapping one either opens a chat or shares content from
 * the "shareDataMap" extra into that session. Loading runs on every onResume and on pull gestures;
 * the index field tracks the next page and the adapter accumulates rows. A share tap opens
 * ShareInAppDialog with a map built from the session. The dialog's callback picks one of four
 * senders by the same bussinessType, and each sender posts a single-party list to its endpoint,
 * then finishes the activity when the request answers.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickGroupListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.dialog.ShareInAppDialog;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecordDataEntity;
import com.cytalin.unificationapilibrary.im.record.response.ImRecordDataResponse;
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

public class PickGroupListActivity extends CommonActivity {

    private PullToRefreshListView listview_common;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 by pull-down, and goes
     * up by one after each response that carries data.
     */
    private int index = 1;
    /**
     * Read once in onCreate. Both the item click and the dialog callback branch on it, and unknown
     * values make a tap do nothing.
     */
    private String bussinessType;
    private PickGroupListAdapter groupAdapter;
    private NetStatusView net_status_view;
    /**
     * Source of titles, descriptions and ids for every share request. The share branches read it
     * without a null check, so those modes require the extra.
     */
    private Map<String, String> shareDataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_group_list_layout);
        setActionbarHeight(R.id.linear_actionbar_root);
        super.onCreate(savedInstanceState);
        // Both extras are read after super.onCreate, so anything CommonActivity does during
        // onCreate cannot see them yet.
        bussinessType = getIntent().getStringExtra("bussinessType");
        shareDataMap = (Map<String, String>) getIntent().getSerializableExtra("shareDataMap");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("群组", R.id.title);
        // BOTH enables pull-down and pull-up at first. The load callback narrows this to pull-down
        // only once a short page shows there is nothing more.
        listview_common.setMode(PullToRefreshBase.Mode.BOTH);
        groupAdapter = new PickGroupListAdapter(PickGroupListActivity.this);
        listview_common.setAdapter(groupAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, clickListener, null));
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the response come back as page 1, which clears the adapter
                // before the new rows are added.
                index = 1;
                getGroupList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current index, which already points to the page after the last
                // one loaded.
                getGroupList();
            }


        });
        listview_common.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to ImRecord; each tap uses the session data of that
                // row.
                ImRecord entity = (ImRecord) parent.getAdapter().getItem(position);
                if ("create_group_chat".equals(bussinessType)) {
                    Intent intent = StartActivityTools.getActivityIntent(PickGroupListActivity.this, "ChatActivity");
                    // The chat screen's data goes through ExtraDataUtil under the "ChatActivity"
                    // key, not as intent extras, and is stored before the activity starts.
                    ExtraDataUtil.getInstance().put("ChatActivity","userSessionId",entity.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity","businessType", "normal");
                    startActivity(intent);
                } else if ("share_business_in_app".equals(bussinessType)) {
                    //业务数据分享至app内
                    showShareDialog(entity);
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                    //业务数据分享至app内
                    showShareDialog(entity);
                } else if ("share_task_in_app".equals(bussinessType)) {
                    //分享任务至app内
                    showShareDialog(entity);
                } else if ("share_user_card_in_app".equals(bussinessType)) {
                    //分享名片至app内
                    showShareDialog(entity);
                } else if ("share_company_organ_in_app".equals(bussinessType)) {
                    //分享公司部门加入至app内
                    showShareDialog(entity);
                }
            }
        }, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on first display and on every return to the screen. index is not reset here,
        // so the page requested is whatever index holds at that moment.
        getGroupList();
    }

    private void getGroupList() {
        Map header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map filters = new LinkedMap();
        Map params = new LinkedMap();
        // queryType and sessionType go in the JSON body. The page number and page size travel
        // separately in filters.
        params.put("queryType", "1");
        params.put("sessionType", "2");
        // getPageNum receives filters and the current index; only the page size is added to
        // filters directly here.
        ModuleBridgeAppImp.getAppImp().getPageNum(filters, index);
        filters.put("pageSize", "10");
        JSONObject jsonObject = new JSONObject(params);
        ImRecordRequestApi.getMyImRecordListByPage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // user is not declared in this class. The request is sent to the URL it returns as
                // the message center gateway.
                return user.getMessageCenterGatewayUrl();
            }
        }, header, jsonObject, filters, new RequestListener<ImRecordDataResponse>() {
            @Override
            public void requestCallBack(ImRecordDataResponse response) {
                // Called before any check, so the refresh spinner stops even for null or invalid
                // responses.
                listview_common.onRefreshComplete();
                if (null != response) {
                    if (response.isVaild()) {
                        ImRecordDataEntity data = response.getData();
                        if (null != data) {
                            List<ImRecord> orgList = data.getList();
                            int pageNum = data.getPageNum();
                            int pageSize = data.getPageSize();

                            // A response for page 1 restores both pull directions and drops
                            // earlier rows, so a refresh replaces the list and does not append to
                            // it.
                            if (pageNum == 1) {
                                listview_common.setMode(PullToRefreshBase.Mode.BOTH);
                                groupAdapter.clear();
                            }
                            // When this page holds fewer rows than the value from getPageSize, it
                            // is the last page and only pull-down remains.
                            if (null == orgList || orgList.size() < pageSize) {
                                listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // index moves forward only when data is present; a response with no
                            // data leaves it alone, and the same page is asked for again.
                            index++;
                            groupAdapter.addData(orgList);
                        }

                        // The status view follows the adapter's total count, not this page. A
                        // later page with no rows still shows the has-data state when earlier rows
                        // exist.
                        if (groupAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }

                    } else {
                        // An invalid or null response shows the no-data state even if the adapter
                        // still holds rows from before.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    private void showShareDialog(ImRecord entity) {
        // Declared final so the dialog callback can pass it on. The senders read partyId,
        // partyName and partyType for their party list from it.
        final Map<String, Object> dialogMap = new LinkedMap();
        List<String> photosList = new ArrayList<>();
        // A one-element list holding the avatar URL that RegisterRequestApi builds from the
        // session photo.
        photosList.add(RegisterRequestApi.getUserAvatorUrl(entity.getSessionPhoto()));
        dialogMap.put("sessionId", entity.getSessionId());
        dialogMap.put("sessionName", entity.getSessionName());
        dialogMap.put("sessionPhoto", photosList);
        dialogMap.put("sessionCount", "");
        dialogMap.put("shareTitle", shareDataMap.get("shareContent"));
        // Fixed values for the dialog. The share text comes from shareDataMap, while the session
        // fields come from the tapped row.
        dialogMap.put("sharePhoto", "-1");
        dialogMap.put("shareDesc", shareDataMap.get("shareDescription"));
        dialogMap.put("partyType", "3");
        ShareInAppDialog weChatShareDialog = new ShareInAppDialog(PickGroupListActivity.this, dialogMap);
        weChatShareDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object o) {
                // Runs only when the dialog calls back. Both business types go to the same sender,
                // which tells them apart again by bussinessType.
                if ("share_business_in_app".equals(bussinessType)) {
                    //业务数据分享至app内
                    sendShareBusinessDataInApp(dialogMap);
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                    //业务数据分享至app内
                    sendShareBusinessDataInApp(dialogMap);
                } else if ("share_user_card_in_app".equals(bussinessType)) {
                    //分享名片至app内
                    sendShareUserCardInApp(dialogMap);
                } else if ("share_company_organ_in_app".equals(bussinessType)) {
                    //分享公司部门加入至app内
                    sendShareCompanyOrganInApp(dialogMap);
                } else if ("share_task_in_app".equals(bussinessType)) {
                    //分享任务app内
                    sendShareTaskDataInApp(dialogMap);
                }
            }
        });
    }

    private void sendShareBusinessDataInApp(final Map<String, Object> dialogMap) {
        Map header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map params = new LinkedMap();
        List<Map> list = new ArrayList<>();
        Map map = new LinkedMap();
        // Each sender builds a partyList of exactly one entry: the tapped session with partyType
        // "3".
        map.put("partyId", dialogMap.get("sessionId"));
        map.put("partyName", dialogMap.get("sessionName"));
        map.put("partyType", dialogMap.get("partyType"));
        list.add(map);
        params.put("partyList", list);
        // Create-data shares send shareType "2" with menuId as businessId. Every other caller
        // sends "1" with businessId.
        if ("share_business_create_data_in_app".equals(bussinessType)) {
            params.put("shareType", "2");
            params.put("businessId", shareDataMap.get("menuId"));
        } else {
            params.put("shareType", "1");
            params.put("businessId", shareDataMap.get("businessId"));
        }
        params.put("shareContent", shareDataMap.get("shareDescription"));
        params.put("shareDesc", shareDataMap.get("shareContent"));
        params.put("relationColumnKey", "");
        params.put("subMenuId", "");
        JSONObject jsonObject = new JSONObject(params);
        RegisterRequestApi.sendShareInApp(header, new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The path depends on the instantRoute entry. For example, "crm" gives the
                // business gateway URL followed by "/erp/crm/auth/share/log/create".
                return user.getBusinessGatewayUrl() + "/erp/" + shareDataMap.get("instantRoute") + "/auth/share/log/create";
            }
        }, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Runs for any response, including null. It posts a "finish_activity" event
                // addressed to "MyWebViewActivity" and then closes this screen.
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "MyWebViewActivity"));
                finish();
            }
        });
    }
    private void sendShareTaskDataInApp(final Map<String, Object> dialogMap) {
        Map header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map params = new LinkedMap();
        // Tasks take their businessId from the "id" entry and post to the fixed
        // "/task/auth/share/create" path on the business gateway.
        params.put("businessId", shareDataMap.get("id"));
        List<Map> list = new ArrayList<>();
        Map map = new LinkedMap();
        map.put("partyId", dialogMap.get("sessionId"));
        map.put("partyName", dialogMap.get("sessionName"));
        map.put("partyType", dialogMap.get("partyType"));
        list.add(map);
        params.put("partyList", list);
        params.put("shareTitle", shareDataMap.get("shareDescription"));
        params.put("shareDesc", shareDataMap.get("shareContent"));
        JSONObject jsonObject = new JSONObject(params);
        RegisterRequestApi.sendShareInApp(header, new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getBusinessGatewayUrl() + "/task/auth/share/create";
            }
        }, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "MyWebViewActivity"));
                finish();
            }
        });
    }
    private void sendShareUserCardInApp(final Map<String, Object> dialogMap) {
        Map header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map params = new LinkedMap();
        // Card shares send the user, identity and enterprise ids. No server override is passed
        // here, and only this screen is finished afterwards.
        params.put("userId", shareDataMap.get("userId"));
        params.put("identityId", shareDataMap.get("identityId"));
        params.put("enterpriseId", shareDataMap.get("enterpriseId"));
        List<Map> list = new ArrayList<>();
        Map map = new LinkedMap();
        map.put("partyId", dialogMap.get("sessionId"));
        map.put("partyName", dialogMap.get("sessionName"));
        map.put("partyType", dialogMap.get("partyType"));
        list.add(map);
        params.put("partyList", list);
        JSONObject jsonObject = new JSONObject(params);
        RegisterRequestApi.sendShareUserCardInApp(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                finish();
            }
        });
    }
    private void sendShareCompanyOrganInApp(final Map<String, Object> dialogMap) {
        Map header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map params = new LinkedMap();
        // The organ join share copies the enterprise and organ entries and maps shareContent to
        // invitationTitle and shareDescription to invitationDescribe.
        params.put("enterpriseName", shareDataMap.get("enterpriseName"));
        params.put("enterpriseId", shareDataMap.get("enterpriseId"));
        params.put("organId", shareDataMap.get("organId"));
        params.put("organName", shareDataMap.get("organName"));
        params.put("invitationTitle", shareDataMap.get("shareContent"));
        params.put("invitationDescribe", shareDataMap.get("shareDescription"));
        List<Map> list = new ArrayList<>();

        Map map = new LinkedMap();
        map.put("partyId", dialogMap.get("sessionId"));
        map.put("partyName", dialogMap.get("sessionName"));
        map.put("partyType", dialogMap.get("partyType"));
        list.add(map);
        params.put("partyList", list);
        JSONObject jsonObject = new JSONObject(params);
        RegisterRequestApi.sendShareUserJoinCompanyOrganInApp(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // As with the card share, this screen closes without checking the response and
                // without posting a finish event.
                finish();
            }
        });
    }

    /**
     * The field initializer runs when the instance is built, so the listener exists before
     * setListener hands it to the back icon. Only a click on left_icon finishes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_icon) {
                finish();
            }

        }

    };
}
