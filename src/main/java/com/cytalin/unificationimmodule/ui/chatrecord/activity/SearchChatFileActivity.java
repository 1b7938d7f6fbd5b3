/*
 * Lists a chat session's messages of one fixed content type, grouped by the month they were sent,
 * with paging and an optional keyword search. onCreate reads the session id and gateway URL from
 * the intent, sets up the list and listeners, then runs a first query. Every load goes through
 * searchContentInChat, which reads the shared refresh flag twice: once to pick the time cursor for
 * the request, and again in the response callback to decide whether the adapter is cleared or
 * appended to. Callers must set refresh before calling it.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SearchChatFileAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 文档
 */
public class SearchChatFileActivity extends CommonActivity {

    private PullToRefreshListView listview_chat_file;

    private SearchChatFileAdapter searchChatFileAdapter;
    private ClearEditText et_search_record;
    private String userSessionId;//会话id
    private String messageGatewayUrl; //通讯地址

    /**
     * Shared by the listeners and the response callback. True means the query starts from the
     * current time and clears the adapter on success; false means it continues from the last shown
     * message and appends.
     */
    private boolean refresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_chat_file_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setLightStatusBar(this, true);
        // Both extras may be missing. A blank session id makes every later query return at once,
        // and a blank gateway URL falls back to the login token's URL in getServerUrl.
        this.userSessionId = getIntent().getStringExtra("userSessionId");
        this.messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");


        initView();
        setListener();
        // refresh starts as true, so this first query clears the adapter and loads the newest
        // page.
        searchContentInChat();
    }

    private void initView() {
        et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_record.setTextColor(getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));

        // BOTH turns on pull-down and pull-up, which map to the two callbacks of the refresh
        // listener set in setListener.
        this.listview_chat_file.setMode(PullToRefreshBase.Mode.BOTH);//设置下拉刷新模式

        searchChatFileAdapter = new SearchChatFileAdapter(this, messageGatewayUrl);
        this.listview_chat_file.setAdapter(searchChatFileAdapter);
    }

    private void setListener() {
        this.setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.gray_back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SearchChatFileActivity.this.finish();
            }
        });

        this.setTextViewVisibily("取消", R.id.right_text, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SearchChatFileActivity.this.finish();
            }
        });

        this.listview_chat_file.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the box is blank, in which case no query
                // runs. Any other action returns false and is left to default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                        refresh = true;//下拉刷新
                        searchContentInChat();//查询数据，
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 查询雇用搜索方式文档聊天记录
     */
    private void searchContentInChat() {
        if (StringUtils.isBlank(userSessionId)) {//会话id为空直接返回
            return;
        }
        // This is the cursor for a pull-down or a new search. It is replaced only when paging
        // onward from content that is already shown.
        String lastMessageDate = CalendarUtil.getCurrentByString();//默认当前时间
        if (!refresh && searchChatFileAdapter.getCount() > 0) {//上拉加载时以最后一条消息时间为起点
            // getCount() - 1 selects the adapter's last month group, and the last element of that
            // group supplies the cursor. For example, with 3 groups, the key at index 2 is read,
            // and the final entity in its list gives its sendTime as lastMessageDate for the next
            // page.
            List<Object> messagelist = searchChatFileAdapter.getMapItem(searchChatFileAdapter.getKey(searchChatFileAdapter.getCount() - 1));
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
        params.put("messageContentType", "2");

        // The keyword is sent only when it is non-blank, so the same request serves both plain
        // paging and searching.
        if (!StringUtils.isBlank(et_search_record.getText().toString())) {
            params.put("keyword", et_search_record.getText().toString());
        }

        JSONObject objectParams = new JSONObject(params);
        // The page size goes in a separate map from the JSON body and is fixed at 10 messages per
        // request.
        Map<String, String> pageParams = new LinkedMap();
        pageParams.put("pageSize", "10");
        ImChatRequestApi.getChatListBySession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The intent's gateway URL wins when set; otherwise the URL from the login token
                // info is used.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, objectParams, pageParams, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse imChatResponse) {
                // This runs before the validity check, so the pull indicator also stops on a null
                // or invalid response. In that case the adapter is left as it was.
                listview_chat_file.onRefreshComplete();
                if (null != imChatResponse && imChatResponse.isVaild()) {
                    //增加数据刷新
                    if (refresh) {
                        // Clearing happens before the map is read, so a pull-down or new search
                        // does not merge results into the previous groups.
                        searchChatFileAdapter.clear();
                    }
                    Map<String, List<Object>> list = searchChatFileAdapter.getList();
                    if (imChatResponse.getData() != null && imChatResponse.getData().getList() != null) {
                        for (ImChatMessageEntity entity : imChatResponse.getData().getList()) {
                            // The grouping key is the send time formatted as year and month. For
                            // example, two messages from the same month go into one list in
                            // response order, while a message from another month opens a new list.
                            // A month already present from an earlier page is extended rather than
                            // duplicated.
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
                    searchChatFileAdapter.addData(list);
                }

            }
        });
    }
}
