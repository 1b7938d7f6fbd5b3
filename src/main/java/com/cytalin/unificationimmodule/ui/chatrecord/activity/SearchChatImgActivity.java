/*
 * Shows a chat session's messages of one fixed content type as pages grouped by send month, with a
 * status view for loading, empty and filled states. onCreate reads the session id and gateway URL
 * from the intent, sets up the title, list and listeners, then runs a first query. Pull-down,
 * pull-up and the status view's reload all set the shared refresh flag and then call
 * searchContentInChat. The response callback uses that flag to clear or append, and then sets the
 * status view from the adapter's count.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SearchChatImgAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 图片
 */
public class SearchChatImgActivity extends CommonActivity {
    private PullToRefreshListView listview_chat_img;
    private SearchChatImgAdapter searchChatImgAdapter;
    private String userSessionId;//会话id
    private String messageGatewayUrl; //通讯地址

    /**
     * Read both when the request is built (to pick the time cursor) and when the response arrives
     * (to clear or append). It must therefore be set before each call to searchContentInChat.
     */
    private boolean refresh = true;
    /**
     * Shows loading, empty or has-data states. It is updated at the end of every response callback
     * and switched to loading by reload.
     */
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_chat_img_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarBackground(R.id.linear_actionbar, com.cytalin.instantmessage.library.R.color.unification_resource_module_F5F5F5, -1);//设置ActionbarL
        setLightStatusBar(this, true);
        // A blank session id makes every query return early, so the status view keeps whatever
        // state it had.
        this.userSessionId = getIntent().getStringExtra("userSessionId");
        this.messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");

        initView();
        setListener();
        // refresh is still true here, so the first load clears the adapter and fetches the newest
        // page.
        searchContentInChat();
    }

    private void initView() {
        // The title text is looked up by language key instead of using a fixed string.
        setActionBarTitle(UserInfoUtils.getStringWithLang("messageSearch.searchImageTitle"), R.id.title);
        this.listview_chat_img.setMode(PullToRefreshBase.Mode.BOTH);//设置下拉刷新模式

        searchChatImgAdapter = new SearchChatImgAdapter(this, messageGatewayUrl);
        this.listview_chat_img.setAdapter(searchChatImgAdapter);
    }

    private void setListener() {
        this.setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.gray_back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SearchChatImgActivity.this.finish();
            }
        });
        this.listview_chat_img.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh = true;//下拉刷新
                searchContentInChat();//查询数据，

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh = false;//上拉刷新
                searchContentInChat();//查询数据，

            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Loading is shown first; the response callback later replaces it with the no-data
                // or has-data state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                refresh = true;//下拉刷新
                searchContentInChat();//查询数据，
            }
        });
    }

    /**
     * 查询雇用搜索方式图片聊天记录
     */
    private void searchContentInChat() {
        if (StringUtils.isBlank(userSessionId)) {//会话id为空直接返回
            return ;
        }
        // The default cursor is the current time, used for the first load, pull-down and reload.
        String lastMessageDate = CalendarUtil.getCurrentByString();//默认当前时间
        if (!refresh && searchChatImgAdapter.getCount() > 0) {//上拉加载时以最后一条消息时间为起点
            // Pull-up continues from the last message of the adapter's last month group. For
            // example, with 2 groups, the key at index 1 is read, and the sendTime of the final
            // entity in that group's list becomes lastMessageDate.
            List<Object> messagelist = searchChatImgAdapter.getMapItem(searchChatImgAdapter.getKey(searchChatImgAdapter.getCount()-1));
            if (null != messagelist && messagelist.size() > 0) {//判断有数据取最后一个为时间，
                ImChatMessageEntity entity = (ImChatMessageEntity) messagelist.get(messagelist.size() - 1);
                if (null != entity) {
                    lastMessageDate = entity.getSendTime();
                }
            }
        }
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("lastMessageDate", lastMessageDate);
        params.put("userSessionId", userSessionId);
        // The content type is a fixed value, and no keyword is sent, so this list always pages
        // through the whole session.
        params.put("messageContentType", "3");
        JSONObject objectParams = new JSONObject(params);
        Map<String, String> pageParams = new LinkedMap();
        // The page size travels separately from the JSON body; each request asks for 10 messages.
        pageParams.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The intent's gateway URL is used when present; otherwise the login token's
                // gateway URL is used.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, objectParams, pageParams, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse imChatResponse) {
                // The pull indicator is stopped before anything else, including for null or
                // invalid responses.
                listview_chat_img.onRefreshComplete();
                if (null != imChatResponse && imChatResponse.isVaild()) {
                    //增加数据刷新
                    if (refresh) {
                        // Clearing before reading the map makes a refresh or reload start fresh
                        // rather than merging into older groups.
                        searchChatImgAdapter.clear();
                    }
                    Map<String, List<Object>> list = searchChatImgAdapter.getList();
                    if (imChatResponse.getData() != null && imChatResponse.getData().getList() != null) {
                        for (ImChatMessageEntity entity : imChatResponse.getData().getList()) {
                            // Messages are keyed by year and month of send time. Same-month
                            // messages join one list in response order, and a month already
                            // present from an earlier page is extended.
                            String date = CalendarUtil.StringFormat(entity.getSendTime(), "yyyy年MM月");
                            if (list.containsKey(date)) {//判断是否存在
                                //Adapter添加数据
                                list.get(date).add(entity);
                            } else {//不存在key需要重写实例
                                List<Object> dateIdList = new ArrayList<Object>();
                                dateIdList.add(entity);//重写实例增加
                                list.put(date, dateIdList);

                            }
                        }
                    }
                    //Adapter一个Item 数据，日期为key
                    searchChatImgAdapter.addData(list);
                }

                // This check sits outside the validity branch, so it runs after failed responses
                // too. For example, an invalid first response leaves the adapter with 0 items and
                // shows the no-data state.
                if (searchChatImgAdapter.getCount()> 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

}
