/*
 * Shows the child sessions under one parent business session, identified by the userSessionId
 * extra. getmessagelist fetches a page of children from the message-center server and stores each
 * one in the local record store. It then always calls getSessionFromLocal, which queries that
 * store on a background thread and fills the adapter, so the list is drawn only from local data.
 * When the search box has text, refreshes skip the server and query the store directly. The fields
 * index and loadMore are shared by every load path: index is the server page, and loadMore picks
 * append versus replace. The screen registers on EventBus for child-update events and posts a
 * parent-update event when destroyed.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.ChatRecordListAdapter;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * des: 业务消息列表
 */
public class BussinessRecordListActivity extends CommonActivity {

    private ActionBarView actionbar;

    private PullToRefreshListMenuView list_view;
    private ChatRecordListAdapter adapter;
    private ClearEditText et_search_record;
    private String sessionId;
    private String sessionName;
    private String sessionType;
    private String userSessionId;
    private NewImRecord currentRecord;
    private CompanyEntity enterprise;
    private NetStatusView net_status_view;
    private RelativeLayout search_bar_view;
    /**
     * A 1-based page number sent as pageNum. Every fresh load resets it to 1, and only a pull-up
     * with an empty search box increments it.
     */
    private int index = 1;
    /**
     * When true, the local query starts after the last shown item's time and the results are
     * appended. When false, the list is replaced and scrolled to the top.
     */
    private boolean loadMore = false;
    //消息所属网关
    private String messageGatewayUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.card_record_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();

        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionId = getIntent().getStringExtra("sessionId");
        sessionName = getIntent().getStringExtra("sessionName");
        sessionType = getIntent().getStringExtra("sessionType");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        // The enterprise is read from ExtraDataUtil under this class's simple name and may be
        // null. getmessagelist treats null the same as enterprise id "0".
        enterprise = (CompanyEntity) ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "enterprise");
        // This is the parent session's own local record. It is passed to openRecord only for
        // children whose sub type is "02".
        currentRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        initview();
        setListener();
        getmessagelist();
        // Registration pairs with the unregister in onDestroy. While registered, onEventMainThread
        // reloads the list on child-update events.
        EventBus.getDefault().register(this);
    }

    private void initview() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(sessionName);

        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ChatRecordListAdapter(this);
        list_view.setAdapter(adapter);
        List<ActionBarItem> tabItemList = new ArrayList<>();
        //1.查找客户按钮
        if ("15".equals(sessionType)) {
            ActionBarItem findCustomconstantDatas = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("messageList.searchCustomBtn");
                }
            };
            findCustomconstantDatas.setIconResource(com.cytalin.commonunification.R.drawable.msg_find_custom);
            findCustomconstantDatas.setBgCornerRadius(20);
            findCustomconstantDatas.setStrokeColor("#bbbbbb");
            findCustomconstantDatas.setTabId("findCustom");
            tabItemList.add(findCustomconstantDatas);
        }
        //2.业务消息详情更多
        ActionBarItem moreConstant;
        // The "more" item is always added after the optional find-customer item, so it is always
        // the last item on the right.
        moreConstant = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return null;
            }
        };
        moreConstant.setIconResource(com.cytalin.instantmessage.library.R.drawable.more_gray);
        moreConstant.setTabId("more");

        tabItemList.add(moreConstant);
        actionbar.setActionBarRightData(true, tabItemList);
    }

    private void setListener() {

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View tabView, CustomTabEntity tabEntity) {
                // Tab ids decide the action. "back" finishes, "more" opens the session detail
                // screen, and "findCustom" opens a local web page.
                if ("back".equals(tabEntity.getTabId())) {
                    finish();
                } else if ("more".equals(tabEntity.getTabId())) {
                    Intent intent = StartActivityTools.getActivityIntent(BussinessRecordListActivity.this, "CustomDetailActivity");
                    intent.putExtra("userSessionId", userSessionId);
                    // The gateway URL goes through ExtraDataUtil, keyed by the target screen's
                    // name, while userSessionId travels as an intent extra.
                    ExtraDataUtil.getInstance().put("CustomDetailActivity","messageGatewayUrl",messageGatewayUrl);
                    startActivity(intent);
                } else if ("findCustom".equals(tabEntity.getTabId())) {
                    String openMyCustomUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/custom/findCustom?openType=openCustom");
                    Intent openCustom = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
                    openCustom.putExtra("showNativeActionbar", "0");
                    openCustom.putExtra("showBackFlag", "0");
                    openCustom.putExtra("tokenFlag", "1");
                    openCustom.putExtra("url", openMyCustomUrl);
                    context.startActivity(openCustom);
                }
            }
        });
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                index = 1;
                loadMore = false;
                // While searching, a pull-down reloads only from the local store and makes no
                // server call.
                if (et_search_record.length() > 0) {
                    getSessionFromLocal();
                } else {
                    getmessagelist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                loadMore = true;
                // While searching, index is not advanced. Paging then relies only on the last
                // shown item's time in getSessionFromLocal.
                if (et_search_record.length() > 0) {
                    getSessionFromLocal();
                } else {
                    // For example, after the first page index goes from 1 to 2, and pageNum "2" is
                    // requested with pageSize "20".
                    index += 1;
                    getmessagelist();
                }
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                // Only sub type "02" children are opened together with the parent record; every
                // other child is opened with null in its place.
                if ("02".equals(record.getSessionSubType())) {
                    UserInfoUtils.openRecord(BussinessRecordListActivity.this, currentRecord, record, enterprise);
                } else {
                    //业务消息列表
                    UserInfoUtils.openRecord(BussinessRecordListActivity.this, null, record, enterprise);
                }
            }
        });
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //查询本地可见会话
                if (et_search_record.length() > 0) {
                    loadMore = false;
                    index = 1;
                    getSessionFromLocal();
                } else {
                    index = 1;
                    loadMore = false;
                    getmessagelist();
                }
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown before page 1 is requested again. The status view is
                // updated again once the local query returns a non-null result.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                index = 1;
                loadMore = false;
                getmessagelist();
            }
        });
    }


    /**
     * 方法功能：获取会话列表
     */
    private void getmessagelist() {
        Map baseParams = new LinkedMap();
        Map params = new LinkedMap();
        params.put("parentId", userSessionId);
        //1.不同消息组内为可见和不可见区分
        if (enterprise != null) {
            if ("0".equals(enterprise.getEnterpriseId())) {
                //不可见
                params.put("queryType", "1");
            } else {
                //可见
                params.put("enterpriseId", enterprise.getEnterpriseId());
                params.put("queryType", "2");
            }
        } else {
            //只显示不可见的
            params.put("queryType", "1");
        }
        //2.搜索名称
        params.put("sessionName", et_search_record.getText().toString());

        // Paging values go in baseParams and the filters in params. The page size is fixed at 20.
        baseParams.put("pageNum", index + "");
        baseParams.put("pageSize", "20");
        JSONObject paramsJson = new JSONObject(params);
        // This request uses the message-center gateway from the login token info, not the
        // messageGatewayUrl extra.
        UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp()
                .getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/listByPage", baseParams, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                final List<NewImRecord> records = new ArrayList<>();
                if (response != null && response.isVaild()) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) response.getData().get("list");
                    for (Map<String, Object> item : list) {
                        NewImRecord record = MapUtil.convertMapToObj(item, NewImRecord.class);
                        records.add(record);
                    }
                    // Each child is stamped with the parent id, the login user and identity, and
                    // keyId set to its userSessionId. This lets later local lookups by key find
                    // it. It is then inserted into the local store.
                    for (NewImRecord item : records) {
                        item.setParentId(userSessionId);
                        item.setLoginUserId(ImApplication.getAppImp().getUserId());
                        item.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                        item.setKeyId(item.getUserSessionId());
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(item);
                    }
                }
                // This runs whether or not the response was valid. A failed request still shows
                // what is already stored and ends the refresh animation.
                getSessionFromLocal();
            }
        });
    }

    private void getSessionFromLocal() {
        new AsyncTask<Void, Void, List<NewImRecord>>() {
            @Override
            protected List<NewImRecord> doInBackground(Void... params) {
                String time = "";
                // The time cursor is used only when appending to a non-empty list. Otherwise time
                // stays "" and the query starts from the newest records.
                if (loadMore && adapter.getCount() > 0) {
                    NewImRecord item = adapter.getItem(adapter.getCount() - 1);
                    if (item != null) {
                        time = item.getLastestMessageTime();
                    } else {
                        time = "";
                    }
                }
                // For sessionType "15" and "17" getSessionListByPage1 is used, and every other
                // type uses getSessionListByPage. Both receive the user id, parent id, time cursor
                // and search text.
                if (!"15".equals(sessionType) && !"17".equals(sessionType)) {
                    return NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getSessionListByPage(ImApplication
                                    .getAppImp().getUserId(), "", "",
                            userSessionId, time, et_search_record.getText()
                                    .toString());
                } else {
                    return NewLocalRecordService.getInstance(ImApplication.getAppImp()
                                    .getApplication(),
                            NewImRecord.class).getSessionListByPage1(ImApplication
                                    .getAppImp().getUserId(), "", "",
                            userSessionId, time, et_search_record.getText()
                                    .toString());
                }
            }

            @Override
            protected void onPostExecute(List<NewImRecord> newImRecords) {
                super.onPostExecute(newImRecords);
                // The refresh indicator is stopped first, even when the query returned null.
                list_view.onRefreshComplete();
                // A null result leaves both the list and the status view as they were.
                if (newImRecords != null) {
                    if (!loadMore) {
                        adapter.clear();
                    }
                    adapter.addData(newImRecords);
                    if (!loadMore) {
                        list_view.getRefreshableView().setSelection(0);
                    } else {
                        // Example: with 20 rows shown and 20 appended, the count is 40, so row 20
                        // is selected. That is the first newly loaded row.
                        list_view.getRefreshableView().setSelection(adapter.getCount() - newImRecords.size());
                    }
                    // The status reflects the total rows now shown, not just the rows from this
                    // batch.
                    if (adapter.getCount() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //通知会话记录更新
        EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
        EventBus.getDefault().unregister(this);
    }

    /**
     * 方法功能：接收子会话更新通知，刷新列表
     */
    public void onEventMainThread(EventBusObject bo) {
        // Only the child-update event type triggers a reload. Other EventBusObject types are
        // ignored here.
        if ("notification_childrecord_update_byusersessionid".equals(bo.getType())) {
            getmessagelist();
        }
    }

    /**
     * 方法功能：获取单条会话
     */
    private void getSessionDetail(final String sessionUserId) {
        NewImRecord record = NewLocalRecordService.getInstance(ImApplication
                .getAppImp().getApplication(), NewImRecord.class)
                .getRecordByKeyId(userSessionId);

        Map baseParams = new LinkedMap();
        baseParams.put("userSessionId", sessionUserId);

        UserInfoUtils.commonLoadDataByPathQueryGet(null, ImApplication.getAppImp()
                .getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/getUserSession", baseParams, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                // The kick-out flag is copied from the local record stored under the parent's
                // userSessionId, not from the server data. The fetched session is then stored
                // under its own userSessionId.
                if (response != null && response.isVaild() && response.getData() != null) {
                    NewImRecord subSession = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
                    NewImRecord record = MapUtil.convertMapToObj(response.getData(), NewImRecord.class);
                    record.setKickOutFlag(subSession.getKickOutFlag());
                    record.setParentId(userSessionId);
                    record.setLoginUserId(ImApplication.getAppImp().getUserId());
                    record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                    record.setKeyId(record.getUserSessionId());
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                    // -1 means the session is not currently shown. In that case only the local
                    // store is updated, and the adapter and list row are left alone.
                    int pos = adapter.getPosition("userSessionId", sessionUserId);
                    if (pos != -1) {
                        // Only the matching row is redrawn, rather than notifying the whole list.
                        adapter.setData(adapter.getPosition("userSessionId", sessionUserId), record);
                        UserInfoUtils.updateSingleRow(list_view.getRefreshableView(), adapter, pos);
                    }
                }
            }
        });
    }


}
