/*
 * Searches the current user's chat sessions for the text in the search box and lists the matches,
 * with uiType from the launching intent choosing one of four sources: three server endpoints for
 * single, group and topic sessions, or a local search of stored messages. Every path shares the
 * index field as the next page to fetch; each request captures it as pageIndex, clears the adapter
 * when that is page 1, then sets index to pageIndex + 1. Server results are also written into the
 * local record store keyed by their session id, which lets a tapped row be found again locally
 * before ChatActivity is opened with extras passed through ExtraDataUtil. A new search from the
 * intent, the search key or a pull-down restarts at page 1, while a pull-up continues from index.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.config.ImHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SearchRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/*
 * 消息记录全文搜索页
 */
public class RecordSearchAllListActivity extends CommonActivity {

    private ClearEditText et_search_record;
    private PullToRefreshScrollView scrollview_record;
    private ListViewForScrollView listview_single_session;
    /**
     * One adapter serves every uiType; it is built with uiType and is cleared and appended to by
     * all four query paths.
     */
    private SearchRecordListAdapter singleSearchRecordListAdapter;
    private TextView tv_search_cancel;

    /**
     * Any value other than the four listed matches no branch, so no query ever runs and the list
     * stays empty.
     */
    private String uiType;//single 单聊 group 群聊 zhuti 主题 local_message 本地消息
    /**
     * Search text handed over by the launching screen; it only seeds the search box, and later
     * queries read the box itself.
     */
    private String input;
    /**
     * Next page to request, 1-based. It is set to 1 before a fresh search and set to one past the
     * loaded page when a response is handled; a failed server response leaves it unchanged.
     */
    private int index = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout is already in place for
        // whatever the base class does during its own onCreate.
        setContentView(R.layout.record_search_all_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setLightStatusBar(this, true);
        // Both extras may be absent; a null uiType selects no query, and a null input leaves the
        // box empty so initview returns before searching.
        uiType = getIntent().getStringExtra("uiType");
        input = getIntent().getStringExtra("input");
        initview();
        setListener();
    }

    private void initview() {
        // Makes the keyboard show a search key, whose action is handled by the editor-action
        // listener in setListener.
        et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Both pull directions start enabled; each response later narrows this to pull-down only
        // once the last page is reached.
        scrollview_record.setMode(PullToRefreshBase.Mode.BOTH);
        singleSearchRecordListAdapter = new SearchRecordListAdapter(this, uiType);
        listview_single_session.setAdapter(singleSearchRecordListAdapter);
        // Setting the text fires the TextWatcher only if setListener has already registered it;
        // here it runs first, so the adapter is not cleared and the visibility is not toggled by
        // this call.
        et_search_record.setText(input);
        // A blank box from the intent means no automatic search; the screen waits for the user to
        // type and press search.
        if (StringUtils.isBlank(et_search_record.getText().toString())) {
            return;
        }
        // Same dispatch as the search key and pull-down: reset to page 1 and call the query that
        // matches uiType.
        if ("single".equals(uiType)) {
            index = 1;
            querySingleSessionList();
        } else if ("group".equals(uiType)) {
            index = 1;
            queryGroupSessionList();
        } else if ("zhuti".equals(uiType)) {
            index = 1;
            queryZhutiSessionList();
        } else if ("local_message".equals(uiType)) {
            index = 1;
            queryMessageList();
        }
    }

    private void setListener() {
        // The cancel button only closes the screen; the listener is wrapped in ClickProxy with a
        // 1000 value.
        tv_search_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));
        scrollview_record
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<MyScrollView> refreshView) {
                        // With no search text no request is made, so the refresh indicator is
                        // ended here, since no response callback will end it.
                        if (StringUtils.isBlank(et_search_record.getText().toString())) {
                            scrollview_record.onRefreshComplete();
                            return;
                        }
                        // Pull-down is a fresh search: index goes back to 1, so the response
                        // clears the adapter before adding rows.
                        if ("single".equals(uiType)) {
                            index = 1;
                            querySingleSessionList();
                        } else if ("group".equals(uiType)) {
                            index = 1;
                            queryGroupSessionList();
                        } else if ("zhuti".equals(uiType)) {
                            index = 1;
                            queryZhutiSessionList();
                        } else if ("local_message".equals(uiType)) {
                            index = 1;
                            queryMessageList();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<MyScrollView> refreshView) {
                        // Same guard as pull-down: end the refresh at once when the box is blank.
                        if (StringUtils.isBlank(et_search_record.getText().toString())) {
                            scrollview_record.onRefreshComplete();
                            return;
                        }
                        // Pull-up leaves index as the last response set it, so it fetches the page
                        // after the last one loaded and the rows are appended rather than
                        // replacing the list.
                        if ("single".equals(uiType)) {
                            querySingleSessionList();
                        } else if ("group".equals(uiType)) {
                            queryGroupSessionList();
                        } else if ("zhuti".equals(uiType)) {
                            queryZhutiSessionList();
                        } else if ("local_message".equals(uiType)) {
                            queryMessageList();
                        }
                    }
                });
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1,
                                      int i2) {
                // Any edit that leaves text shows the results area and empties it, so old results
                // never sit beside newly typed text; index is not touched here, and a search key
                // or pull-down sets it back to 1.
                if (et_search_record.getText().toString().length() > 0) {
                    scrollview_record.setVisibility(View.VISIBLE);
                    singleSearchRecordListAdapter.clear();
                } else {
                    // With an empty box the whole results area is hidden, pull controls included.
                    scrollview_record.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence chars, int i, int i1,
                                          int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {//监听软键盘 搜索键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning true for it, even when the box is
                // blank, marks the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isBlank(et_search_record.getText().toString())) {
                        return true;
                    }
                    if ("single".equals(uiType)) {
                        index = 1;
                        querySingleSessionList();
                    } else if ("group".equals(uiType)) {
                        index = 1;
                        queryGroupSessionList();
                    } else if ("zhuti".equals(uiType)) {
                        index = 1;
                        queryZhutiSessionList();
                    } else if ("local_message".equals(uiType)) {
                        index = 1;
                        queryMessageList();
                    }
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });

        listview_single_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                // Rows come from the shared adapter, so every item is taken to be a NewImRecord
                // whichever source filled the list.
                NewImRecord imRecord = (NewImRecord) adapterView.getAdapter().getItem(i);
                clickItem(imRecord);
            }
        });
    }

    /**
     * Opens the chat for a tapped result. The session must still exist in the local record store,
     * and the extras for ChatActivity are stored through ExtraDataUtil under its name before
     * startActivity, so they are in place when the new screen starts.
     */
    private void clickItem(NewImRecord imRecord) {
        if (imRecord == null) {
            return;
        }

        NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
        // Server results were inserted with keyId set to userSessionId, so looking up by
        // userSessionId finds both server and local results.
        NewImRecord findImRecord = recordService.getRecordByKeyId(imRecord.getUserSessionId());

        // A row whose session is no longer stored locally opens nothing and only shows a toast.
        if (findImRecord == null) {
            ToastUtil.showToast(this, "会话已被删除");
            return;
        }

        // The branches differ in businessType and in which extras are set; the type is read from
        // the tapped row, not from the record just found in the store.
        if ("10".equals(imRecord.getSessionType())) {
            Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
            // Types "10" and the final fallback both use businessType "normal", but only the
            // fallback adds record_user_type and apply_user_type and omits enterpriseId.
            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", imRecord.getEnterpriseId());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
            startActivity(intent);
        } else if ("3".equals(imRecord.getSessionType()) ||
                "4".equals(imRecord.getSessionType())) {//名片
            Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", imRecord.getBusinessArgs());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", imRecord.getEnterpriseId());
            startActivity(intent);
        } else if ("7".equals(imRecord.getSessionType()) ||
                "8".equals(imRecord.getSessionType())) {//业务关联
            Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", imRecord.getBusinessArgs());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", imRecord.getEnterpriseId());
            startActivity(intent);
        } else if ("14".equals(imRecord.getSessionType())) {//待审核
            Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", imRecord.getBusinessArgs());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", imRecord.getEnterpriseId());
            // This type also stores a value under the JoinEnterpriseApplyInfoActivity key, besides
            // the ChatActivity extras.
            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
            startActivity(intent);
        } else if ("16".equals(imRecord.getSessionType())) {
            Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", imRecord.getBusinessArgs());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", imRecord.getEnterpriseId());
            startActivity(intent);
        } else {
            Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
            // The fallback covers every sessionType not matched above, including null.
            ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
            startActivity(intent);
        }
    }

    /**
     * Searches single-chat sessions by name on the server, 20 per page, at the page held in index.
     */
    private void querySingleSessionList() {
        Map<String, String> header = new LinkedMap();
        Map<String, Object> args = new LinkedMap();

        /*--------header-----------*/
        //分页
        ImApplication.getAppImp().getPageNum(header, index);
        // The page size is fixed at 20 and sent in the header next to the page number.
        header.put("pageSize", "20");
        // The page is captured now so the callback works with the page this request asked for,
        // even if index changes before the response arrives.
        final int pageIndex = index;
        /*--------header-----------*/

        /*--------args-----------*/
        args.put("sessionName", et_search_record.getText().toString());
        /*--------args-----------*/

        new JSONObject(args);

        // The first argument is passed as null; the response arrives through requestCallBack
        // below.
        UserInfoUtils.commonLoadDataJsonByPost(
                null,
                ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/queryCommonMessageSessionSingleListByPage", header, args, new RequestListener<BaseResponse<Map<String, Object>,
                        String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                        List<NewImRecord> newImRecordList = new ArrayList<>();
                        // The refresh indicator is ended before the response is checked, so it
                        // also stops on a null or invalid response, which otherwise changes
                        // nothing.
                        scrollview_record.onRefreshComplete();
                        if (response != null && response.isVaild()) {
                            Map<String, Object> data = response.getData();
                            // The payload must hold a "list" of maps and a "pages" value; each map
                            // is converted to a NewImRecord.
                            List<Map<String, Object>> recordlist = (List<Map<String, Object>>) data.get("list");
                            for (Map<String, Object> map : recordlist) {
                                newImRecordList.add(MapUtil.convertMapToObj(map, NewImRecord.class));
                            }
                            // Each result is stamped with the logged-in user and identity and
                            // keyed by its session id before being inserted locally; clickItem
                            // later needs to find it there.
                            for (NewImRecord imRecord : newImRecordList) {
                                imRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                imRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                imRecord.setKeyId(imRecord.getUserSessionId());
                                NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
                                recordService.insert(imRecord);
                            }
                            // Total number of pages reported by the server, compared against the
                            // page just loaded to decide whether pull-up stays available.
                            int pages = Integer.parseInt(StringUtils.nullToString(data.get("pages")));
                            // Page 1 replaces the list, so a fresh search never keeps rows from an
                            // earlier one.
                            if (pageIndex == 1) {
                                singleSearchRecordListAdapter.clear();
                            }
                            // With pages = 3: after loading page 3, pageIndex is 3 >= 3, so only
                            // pull-down stays enabled. After page 2, pull-up is still offered. The
                            // check uses the page this request asked for, i.e. the page just loaded.
                            if (pageIndex >= pages) {
                                scrollview_record.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                scrollview_record.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // For example, after page 2 loads, index becomes 3, so the next
                            // pull-up asks for page 3.
                            index = pageIndex + 1;
                            // Rows are added only after the clear, so page 1 shows just the new
                            // results and later pages append.
                            singleSearchRecordListAdapter.addData(newImRecordList);
                        }
                    }
                }
        );
    }

    /**
     * Same flow as querySingleSessionList, applied to group sessions through the group endpoint;
     * results go into the same local store and adapter.
     */
    private void queryGroupSessionList() {
        // The header returned here is not used; the request builds its own header map below.
        ImApplication.getAppImp().getHeader();
        Map<String, String> header = new LinkedMap();
        Map<String, Object> args = new LinkedMap();

        /*--------header-----------*/
        //分页
        ImApplication.getAppImp().getPageNum(header, index);
        header.put("pageSize", "20");
        // Captured for the callback, as in the single-session query.
        final int pageIndex = index;
        /*--------header-----------*/

        /*--------args-----------*/
        args.put("sessionName", et_search_record.getText().toString());
        /*--------args-----------*/

        new JSONObject(args);

        // The response is handled exactly as for single sessions: stamp, store locally, clear on
        // page 1, set pull mode from pages, advance index.
        UserInfoUtils.commonLoadDataJsonByPost(
                null,
                ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/queryCommonMessageSessionGroupListByPage", header, args, new RequestListener<BaseResponse<Map<String, Object>,
                        String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                        List<NewImRecord> newImRecordList = new ArrayList<>();
                        scrollview_record.onRefreshComplete();
                        if (response != null && response.isVaild()) {
                            Map<String, Object> data = response.getData();
                            List<Map<String, Object>> recordlist = (List<Map<String, Object>>) data.get("list");
                            for (Map<String, Object> map : recordlist) {
                                newImRecordList.add(MapUtil.convertMapToObj(map, NewImRecord.class));
                            }
                            for (NewImRecord imRecord : newImRecordList) {
                                imRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                imRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                imRecord.setKeyId(imRecord.getUserSessionId());
                                NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
                                recordService.insert(imRecord);
                            }
                            int pages = Integer.parseInt(StringUtils.nullToString(data.get("pages")));
                            if (pageIndex == 1) {
                                singleSearchRecordListAdapter.clear();
                            }
                            if (pageIndex >= pages) {
                                scrollview_record.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                scrollview_record.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            index = pageIndex + 1;
                            singleSearchRecordListAdapter.addData(newImRecordList);
                        }
                    }
                }
        );
    }

    /**
     * Same flow as querySingleSessionList, for topic sessions, through the topic endpoint.
     */
    private void queryZhutiSessionList() {
        ImApplication.getAppImp().getHeader();
        Map<String, String> header = new LinkedMap();
        Map<String, Object> args = new LinkedMap();

        /*--------header-----------*/
        //分页
        ImApplication.getAppImp().getPageNum(header, index);
        header.put("pageSize", "20");
        final int pageIndex = index;
        /*--------header-----------*/

        /*--------args-----------*/
        args.put("sessionName", et_search_record.getText().toString());
        /*--------args-----------*/

        new JSONObject(args);

        // Writes a static path in ImHttpConfig on every call; the request below builds its URL
        // from its own literal path, not from this field.
        ImHttpConfig.IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE = "/message/center/auth/query/session/queryTopicMessageSessionListByPage";

        // The callback handles the response in the same way as the other two server queries.
        UserInfoUtils.commonLoadDataJsonByPost(
                null,
                ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/queryTopicMessageSessionListByPage", header, args, new RequestListener<BaseResponse<Map<String, Object>,
                        String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                        List<NewImRecord> newImRecordList = new ArrayList<>();
                        scrollview_record.onRefreshComplete();
                        if (response != null && response.isVaild()) {
                            Map<String, Object> data = response.getData();
                            List<Map<String, Object>> recordlist = (List<Map<String, Object>>) data.get("list");
                            for (Map<String, Object> map : recordlist) {
                                newImRecordList.add(MapUtil.convertMapToObj(map, NewImRecord.class));
                            }
                            for (NewImRecord imRecord : newImRecordList) {
                                imRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                imRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                imRecord.setKeyId(imRecord.getUserSessionId());
                                NewLocalRecordService recordService = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class);
                                recordService.insert(imRecord);
                            }
                            int pages = Integer.parseInt(StringUtils.nullToString(data.get("pages")));
                            if (pageIndex == 1) {
                                singleSearchRecordListAdapter.clear();
                            }
                            if (pageIndex >= pages) {
                                scrollview_record.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                scrollview_record.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            index = pageIndex + 1;
                            singleSearchRecordListAdapter.addData(newImRecordList);
                        }
                    }
                }
        );
    }

    /**
     * Searches stored message records on a background task, 20 per page, and keeps only the
     * records whose latest content is blank or not a JSON object.
     */
    private void queryMessageList() {
        final int pageIndex = index;
        // The records are queried in doInBackground, and the adapter and scroll view are changed
        // only in onPostExecute.
        new AsyncTask<Void, Void, Collection<NewImRecord>>() {

            @Override
            protected Collection<NewImRecord> doInBackground(Void... voids) {
                // Page size 20 and the index taken at the call go to the local query; the query
                // text is read from the field when the background work runs.
                Collection<NewImRecord> collection = NewLocalRecordService.getInstance(RecordSearchAllListActivity.this, NewImRecord.class).queryRecordByMessageContent(ImApplication.getAppImp().getUserId(), 20, pageIndex, et_search_record.getText().toString());
                // A null result from the local query is passed on as null.
                if (collection != null) {
                    // 只保留内容为空或不是JSON对象的记录
                    return ObjectUtils.checkList((new ArrayList<NewImRecord>(collection)), new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            // Every collected item is treated as a NewImRecord.
                            NewImRecord imRecord = (NewImRecord) object;
                            String lastestContent = imRecord.getLastestContent();
                            JsonValidator jsonValidator = new JsonValidator();
                            return StringUtils.isBlank(lastestContent)
                                    || !jsonValidator.isJsonObject(lastestContent);
                        }
                    });
                }
                // Returning null makes onPostExecute still end the refresh and clear page 1, but
                // leave the pull mode as it was.
                return null;
            }

            @Override
            protected void onPostExecute(Collection<NewImRecord> collection) {
                super.onPostExecute(collection);
                // The refresh indicator is ended whatever came back, so a pull never stays stuck
                // while the task runs.
                scrollview_record.onRefreshComplete();
                // Page 1 is cleared even when the collection is null, so a fresh search with no
                // result shows an empty list.
                if (pageIndex == 1) {
                    singleSearchRecordListAdapter.clear();
                }
                // Unlike the server paths there is no page count here; the pull mode depends only
                // on whether this page held any rows.
                if (collection != null) {
                    singleSearchRecordListAdapter.addData(collection);
                    // For example, 5 rows on page 1 keep pull-up on; the next pull-up asks for
                    // page 2, and if that returns 0 rows only pull-down stays enabled.
                    if (collection.size() > 0) {
                        scrollview_record.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        scrollview_record.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // index moves past the page this task loaded, even when the collection was null or
                // empty. A later pull-up still asks for the following page.
                index = pageIndex + 1;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
