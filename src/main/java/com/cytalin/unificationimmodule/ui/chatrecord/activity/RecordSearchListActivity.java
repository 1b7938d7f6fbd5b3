/*
 * Runs a search over chat sessions. Each search is a chain of four steps, and each step starts the
 * next one from its callback: a remote single-session query, a remote group-session query, a
 * remote topic ("zhuti") session query, then a local message-content query on a background task.
 * The shared counter searchGeneration is raised when a chain starts or when the text is cleared.
 * Every callback compares it with the value it captured, so the results of an older chain are
 * dropped and that chain stops. Remote rows are stored locally under their userSessionId, and each
 * section shows its rows through its own adapter. Each section header's tag, "yes" or "no",
 * decides whether tapping the header opens the full list. Tapping a row opens the chat screen,
 * after checking that the session still exists locally.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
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

/**
 * 聊天记录 搜索列表
 */
public class RecordSearchListActivity extends CommonActivity {
    private ClearEditText et_search_record;
    private TextView tv_search_cancel;
    private TextView tv_no_data_record;
    /**
     * Section containers for the single, group, topic and local-message results. Only the clear
     * branch of the text watcher and the final local step change their visibility, and the local
     * step shows a section only when its adapter has rows.
     */
    private LinearLayout linear_record_single;
    private LinearLayout linear_record_group;
    private LinearLayout linear_record_zhuti;
    private LinearLayout linear_message_last;
    /**
     * Clickable section headers. After each query a header's tag is set to "yes" or "no", and a
     * tap opens the full result list only when the tag is "yes". For local messages the header is
     * linear_message_last_group, while linear_message_last is the container.
     */
    private LinearLayout linear_single_session;
    private LinearLayout linear_group_session;

    private LinearLayout linear_zhuti_session;
    private LinearLayout linear_message_last_group;
    /**
     * "Show all" labels whose text is "显示全部(n)". Each query step sets their visibility from the
     * reported total, and the local step sets its label from its own count.
     */
    private TextView tv_single_session_count;
    private TextView tv_group_session_count;

    private TextView tv_zhuti_session_count;
    private TextView tv_message_last_count;

    /**
     * Panels swapped against each other: linear_has_data when any adapter has rows,
     * linear_no_data_record when all four are empty or the text is blank.
     */
    private LinearLayout linear_has_data;
    private LinearLayout linear_no_data_record;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ListViewForScrollView listview_single_session;
    private ListViewForScrollView listview_group_session;
    private ListViewForScrollView listview_zhuti_session;
    private ListViewForScrollView listview_message_last;
    /**
     * Four adapters, built with the type keys "single", "group", "zhuti" and "local_message". Each
     * header sends the same key as "uiType" when it opens the full list.
     */
    private SearchRecordListAdapter singleSearchRecordListAdapter;
    private SearchRecordListAdapter groupSearchRecordListAdapter;
    private SearchRecordListAdapter zhutiSearchRecordListAdapter;
    private SearchRecordListAdapter messageLastSearchRecordListAdapter;
    /**
     * Counter that identifies the newest search chain. Only querySingleSessionList and the
     * blank-text branch raise it, and every callback returns early when its captured copy no
     * longer matches.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with the
        // content view already in place.
        setContentView(R.layout.record_search_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setLightStatusBar(this, true);
        // initview must run before setListener, because the listeners and query callbacks use the
        // adapters that initview creates.
        initview();
        setListener();
    }

    private void initview() {
        // The hint, the cancel label and the no-data title come from language keys through
        // UserInfoUtils, not from Android string resources.
        et_search_record.setHint(UserInfoUtils.getStringWithLang("messageSearch.searchTip"));
        tv_search_cancel.setText(UserInfoUtils.getStringWithLang("common.cancel"));
        tv_no_data_record.setText(UserInfoUtils.getStringWithLang("messageSearch.searchMessageTitle"));
        // Only pull-from-start is enabled. A pull re-runs the whole four-step chain (see the
        // refresh listener), and the spinner is closed only at the end of the newest chain or when
        // the text is cleared.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The theme's primary colour is applied to the four count labels and to the cancel text.
        tv_message_last_count.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_group_session_count.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_single_session_count.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_zhuti_session_count.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_search_cancel.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // The keyboard's action key becomes Search, and the field takes focus and opens the soft
        // keyboard, so the user can type as soon as the screen opens.
        et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_record.setFocusable(true);
        et_search_record.requestFocus();
        ImApplication.getAppImp().showSoftKeyboard(et_search_record);
        // Each list view gets its own adapter. The type string given here is the same value later
        // sent as "uiType" to the full-list screen.
        singleSearchRecordListAdapter = new SearchRecordListAdapter(this, "single");
        listview_single_session.setAdapter(singleSearchRecordListAdapter);
        groupSearchRecordListAdapter = new SearchRecordListAdapter(this, "group");
        listview_group_session.setAdapter(groupSearchRecordListAdapter);
        zhutiSearchRecordListAdapter = new SearchRecordListAdapter(this, "zhuti");
        listview_zhuti_session.setAdapter(zhutiSearchRecordListAdapter);
        messageLastSearchRecordListAdapter = new SearchRecordListAdapter(this, "local_message");
        listview_message_last.setAdapter(messageLastSearchRecordListAdapter);
    }

    private void setListener() {
        // Cancel only finishes the activity. The listener is wrapped in a ClickProxy with the
        // arguments 1000L and null instead of being set directly.
        tv_search_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        linear_single_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until a query sets it, and nullToString turns it into a string.
                // Only the exact value "yes" opens the full list, so a tap on a header before any
                // results does nothing. The current box text goes along as "input".
                String isMore = StringUtils.nullToString(linear_single_session.getTag());
                if ("yes".equals(isMore)) {
                    Intent intent = StartActivityTools.getActivityIntent(RecordSearchListActivity.this, "RecordSearchAllListActivity");
                    intent.putExtra("uiType", "single");
                    intent.putExtra("input", et_search_record.getText().toString());
                    startActivity(intent);
                }
            }
        });

        linear_group_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the single header: the group section opens the full list with
                // uiType "group" only when its tag is "yes".
                String isMore = StringUtils.nullToString(linear_group_session.getTag());
                if ("yes".equals(isMore)) {
                    Intent intent = StartActivityTools.getActivityIntent(RecordSearchListActivity.this, "RecordSearchAllListActivity");
                    intent.putExtra("uiType", "group");
                    intent.putExtra("input", et_search_record.getText().toString());
                    startActivity(intent);
                }
            }
        });

        linear_zhuti_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the topic section, with uiType "zhuti". The tag is written by the
                // topic query step.
                String isMore = StringUtils.nullToString(linear_zhuti_session.getTag());
                if ("yes".equals(isMore)) {
                    Intent intent = StartActivityTools.getActivityIntent(RecordSearchListActivity.this, "RecordSearchAllListActivity");
                    intent.putExtra("uiType", "zhuti");
                    intent.putExtra("input", et_search_record.getText().toString());
                    startActivity(intent);
                }
            }
        });

        linear_message_last_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local-message header carries the tag written at the end of the local step.
                // It opens the full list with uiType "local_message" when more than five filtered
                // local matches were counted.
                String isMore = StringUtils.nullToString(linear_message_last_group.getTag());
                if ("yes".equals(isMore)) {
                    Intent intent = StartActivityTools.getActivityIntent(RecordSearchListActivity.this, "RecordSearchAllListActivity");
                    intent.putExtra("uiType", "local_message");
                    intent.putExtra("input", et_search_record.getText().toString());
                    startActivity(intent);
                }
            }
        });

        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a full four-step chain; responses from earlier chains
                // are ignored once a newer chain has started.
                if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                    querySingleSessionList();
                } else {
                    // Raising the counter makes any in-flight callback of the previous chain
                    // return early, so stale results cannot reappear after the box is emptied.
                    searchGeneration++;
                    pullToRefreshScrollView.onRefreshComplete();
                    // Only the single and group adapters are cleared here. The topic and local
                    // adapters keep their rows while their sections are hidden.
                    singleSearchRecordListAdapter.clear();
                    groupSearchRecordListAdapter.clear();
                    linear_record_single.setVisibility(View.GONE);
                    linear_record_group.setVisibility(View.GONE);
                    linear_record_zhuti.setVisibility(View.GONE);
                    linear_message_last.setVisibility(View.GONE);
                    linear_has_data.setVisibility(View.GONE);
                    linear_no_data_record.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Search action is always consumed (true is returned), even when the text is
                // blank and no query starts. Other actions return false so default handling
                // continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                        querySingleSessionList();
                    }
                    return true;
                }
                return false;
            }
        });
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // A pull restarts the chain from the first step with whatever the box holds. There
                // is no blank check here, unlike the text watcher and the Search key.
                querySingleSessionList();
            }
        });
        listview_single_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is cast to NewImRecord. A null item is ignored by clickItem.
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                clickItem(record);
            }
        });
        listview_group_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                clickItem(record);
            }
        });

        listview_zhuti_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                clickItem(record);
            }
        });

        listview_message_last.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                clickItem(record);
            }
        });
    }

    /**
     * Opens the chat screen for a tapped session. The session must first be found in the local
     * store by its userSessionId, which the query steps store as keyId. If it is missing, a toast
     * reports that the session was deleted and nothing opens. The extras are put into
     * ExtraDataUtil under the target activity's name rather than into the intent, and all of them
     * are put before startActivity. The session type picks the businessType: for example "8" gives
     * "yewu" with businessArgs, and an unlisted type such as "1" gives "normal" with
     * record_user_type "record_customer" and no enterpriseId.
     */
    private void clickItem(NewImRecord record) {
        if (record != null) {
            NewImRecord db = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(record.getUserSessionId());
            if (db == null) {
                ToastUtil.showToast(this, "会话已被删除");
                return;
            }
            // Type "10" opens a normal chat and passes enterpriseId but no businessArgs.
            if ("10".equals(record.getSessionType())) {
                Intent chat_intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                startActivity(chat_intent);
            } else if ("3".equals(record.getSessionType()) || "4".equals(record.getSessionType())) {
                Intent chat_intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                startActivity(chat_intent);
            } else if ("7".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
                Intent chat_intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                startActivity(chat_intent);
            } else if ("14".equals(record.getSessionType())) {
                Intent chat_intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                startActivity(chat_intent);
            } else if ("16".equals(record.getSessionType())) {
                Intent chat_intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                startActivity(chat_intent);
            } else {
                // Fallback for every other session type. It is the only branch that sets
                // record_user_type, and it does not pass enterpriseId.
                Intent chat_intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                startActivity(chat_intent);
            }
        }
    }

    /**
     * First step of the chain. It asks the message-center gateway for page 1 of single sessions,
     * five per page, whose name matches the current text. It then fills the single section and
     * always hands off to queryGroupSessionList, unless a newer chain has started.
     */
    private void querySingleSessionList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> urlparams = new LinkedMap();
        Map<String, Object> bodyparams = new LinkedMap();
        // The page number goes into the URL parameters through getPageNum, and the page size is
        // the string "5". The search text goes in the body as "sessionName".
        ImApplication.getAppImp().getPageNum(urlparams, 1);
        urlparams.put("pageSize", "5");
        bodyparams.put("sessionName", et_search_record.getText().toString());
        JSONObject jsonObject = new JSONObject(bodyparams);
        // This step is the only one that starts a new generation. A later text change, Search key
        // or pull raises the counter again, so this callback's check fails and this chain stops
        // before the group step.
        final int generation = ++searchGeneration;
        UserInfoUtils.commonLoadDataJsonByPost(null,
                ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/queryCommonMessageSessionSingleListByPage",
                urlparams,
                bodyparams,
                new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> result) {
                        if (generation != searchGeneration) {
                            return;
                        }
                        List<NewImRecord> recordList = new ArrayList<>();
                        // If the response is null or not valid, the single adapter keeps its
                        // earlier rows and tag, and the chain still moves on to the group step.
                        if (result != null && result.isVaild()) {
                            Map<String, Object> mergeBean = result.getData();
                            // The "list" entry is treated as a list of maps, and each map is
                            // converted into a NewImRecord.
                            List<Map<String, Object>> list = (List<Map<String, Object>>) mergeBean.get("list");
                            for (Map<String, Object> map : list) {
                                recordList.add(MapUtil.convertMapToObj(map, NewImRecord.class));
                            }
                            // Each row is stamped with the logged-in user id, the identity id, and
                            // keyId = userSessionId, then inserted into the local store. This is
                            // the entry clickItem later finds with getRecordByKeyId.
                            for (NewImRecord record : recordList) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                            }
                            // The tag follows the page count: exactly one page gives "no", so the
                            // header is not clickable, and any other value gives "yes". For
                            // example, pages = 2 gives "yes".
                            int pageNumbers = UserInfoUtils.parseIntegerFromNumberString(StringUtils.nullToString(mergeBean.get("pages")));
                            if (pageNumbers == 1) {
                                linear_single_session.setTag("no");
                                tv_single_session_count.setVisibility(View.GONE);
                            } else {
                                linear_single_session.setTag("yes");
                                tv_single_session_count.setVisibility(View.VISIBLE);
                            }
                            // Old rows are cleared before the new page is added, so a second
                            // search shows only its own results.
                            singleSearchRecordListAdapter.clear();
                            singleSearchRecordListAdapter.addData(recordList);
                            tv_single_session_count.setText("显示全部(" + mergeBean.get("total") + ")");
                            int total = UserInfoUtils.parseIntegerFromNumberString(StringUtils.nullToString(mergeBean.get("total")));
                            // The label's visibility is then decided again from the total,
                            // separately from the tag. With total = 8 the label shows "显示全部(8)";
                            // with total = 3 it is hidden.
                            if (total > 5) {
                                tv_single_session_count.setVisibility(View.VISIBLE);
                            } else {
                                tv_single_session_count.setVisibility(View.GONE);
                            }

                        }
                        // Called on both the valid and invalid paths, but never when the
                        // generation check above has returned.
                        queryGroupSessionList();
                    }
                });

    }

    /**
     * Second step. It mirrors the single step for group sessions, then hands off to
     * queryZhutiSessionList.
     */
    private void queryGroupSessionList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> urlparams = new LinkedMap();
        Map<String, Object> bodyparams = new LinkedMap();
        ImApplication.getAppImp().getPageNum(urlparams, 1);
        urlparams.put("pageSize", "5");
        bodyparams.put("sessionName", et_search_record.getText().toString());
        JSONObject jsonObject = new JSONObject(bodyparams);
        // The shared static path is assigned just before the URL below is built from it. The topic
        // step writes a different path into the same field, so each request uses the value its own
        // step has just written.
        ImHttpConfig.IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE = "/message/center/auth/query/session/queryCommonMessageSessionGroupListByPage";
        // The current generation is captured without raising it, so this step belongs to the chain
        // the first step started.
        final int generation = searchGeneration;
        UserInfoUtils.commonLoadDataJsonByPost(null,
                ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + ImHttpConfig.IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE,
                urlparams,
                bodyparams,
                new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> result) {
                        // A stale chain stops here, so the topic and local steps are never run for
                        // it.
                        if (generation != searchGeneration) {
                            return;
                        }
                        List<NewImRecord> recordList = new ArrayList<>();
                        if (result != null && result.isVaild()) {
                            Map<String, Object> mergeBean = result.getData();
                            List<Map<String, Object>> list = (List<Map<String, Object>>) mergeBean.get("list");
                            for (Map<String, Object> map : list) {
                                recordList.add(MapUtil.convertMapToObj(map, NewImRecord.class));
                            }
                            for (NewImRecord record : recordList) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                            }
                            // Same tag rule as the single step: pages = 1 gives "no", anything
                            // else gives "yes". The total then decides the label's visibility.
                            int pageNumbers = UserInfoUtils.parseIntegerFromNumberString(StringUtils.nullToString(mergeBean.get("pages")));
                            if (pageNumbers == 1) {
                                linear_group_session.setTag("no");
                                tv_group_session_count.setVisibility(View.GONE);
                            } else {
                                linear_group_session.setTag("yes");
                                tv_group_session_count.setVisibility(View.VISIBLE);
                            }
                            groupSearchRecordListAdapter.clear();
                            groupSearchRecordListAdapter.addData(recordList);
                            tv_group_session_count.setText("显示全部(" + mergeBean.get("total") + ")");
                            int total = UserInfoUtils.parseIntegerFromNumberString(StringUtils.nullToString(mergeBean.get("total")));
                            if (total > 5) {
                                tv_group_session_count.setVisibility(View.VISIBLE);
                            } else {
                                tv_group_session_count.setVisibility(View.GONE);
                            }

                        }
                        queryZhutiSessionList();
                    }
                });

    }

    /**
     * Third step. It queries topic sessions with the same paging and body as the other remote
     * steps, fills the topic section, then starts the local step.
     */
    private void queryZhutiSessionList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> urlparams = new LinkedMap();
        Map<String, Object> bodyparams = new LinkedMap();
        ImApplication.getAppImp().getPageNum(urlparams, 1);
        urlparams.put("pageSize", "5");
        bodyparams.put("sessionName", et_search_record.getText().toString());
        JSONObject jsonObject = new JSONObject(bodyparams);
        ImHttpConfig.IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE = "/message/center/auth/query/session/queryTopicMessageSessionListByPage";
        final int generation = searchGeneration;
        UserInfoUtils.commonLoadDataJsonByPost(null,
                ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + ImHttpConfig.IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE,
                urlparams,
                bodyparams,
                new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> result) {
                        // A stale chain stops here, so the local step is not run for it.
                        if (generation != searchGeneration) {
                            return;
                        }
                        List<NewImRecord> recordList = new ArrayList<>();
                        if (result != null && result.isVaild()) {
                            Map<String, Object> mergeBean = result.getData();
                            List<Map<String, Object>> list = (List<Map<String, Object>>) mergeBean.get("list");
                            for (Map<String, Object> map : list) {
                                recordList.add(MapUtil.convertMapToObj(map, NewImRecord.class));
                            }
                            // Topic rows are stored locally in the same way as single and group
                            // rows, so clickItem can open them.
                            for (NewImRecord record : recordList) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                            }
                            // Same tag and label rules as the other remote steps, applied to the
                            // topic header.
                            int pageNumbers = UserInfoUtils.parseIntegerFromNumberString(StringUtils.nullToString(mergeBean.get("pages")));
                            if (pageNumbers == 1) {
                                linear_zhuti_session.setTag("no");
                                tv_zhuti_session_count.setVisibility(View.GONE);
                            } else {
                                linear_zhuti_session.setTag("yes");
                                tv_zhuti_session_count.setVisibility(View.VISIBLE);
                            }
                            zhutiSearchRecordListAdapter.clear();
                            zhutiSearchRecordListAdapter.addData(recordList);
                            tv_zhuti_session_count.setText("显示全部(" + mergeBean.get("total") + ")");
                            int total = UserInfoUtils.parseIntegerFromNumberString(StringUtils.nullToString(mergeBean.get("total")));
                            if (total > 5) {
                                tv_zhuti_session_count.setVisibility(View.VISIBLE);
                            } else {
                                tv_zhuti_session_count.setVisibility(View.GONE);
                            }

                        }
                        queryMessageList1();
                    }
                });

    }

    /**
     * Last step. On a background task it searches the local store by message content for the
     * current user, passing 5 and 1 with the text. It keeps the records that pass the predicate,
     * whose test is true when the latest content is blank or is not a JSON object. On the main
     * thread it then updates every section's visibility and counts the local matches again.
     */
    private void queryMessageList1() {
        final int generation = searchGeneration;
        new AsyncTask<Void, Void, Collection<NewImRecord>>() {
            @Override
            protected Collection<NewImRecord> doInBackground(Void... voids) {
                // The text is read at the moment the background work runs. The count query later
                // in this method uses the same call with 1000 in place of 5.
                Collection<NewImRecord> records = NewLocalRecordService.getInstance(RecordSearchListActivity.this, NewImRecord.class)
                        .queryRecordByMessageContent(ImApplication.getAppImp().getUserId(),
                                5,
                                1,
                                et_search_record.getText().toString());
                if (records != null) {
                    List<NewImRecord> recordList = new ArrayList<>(records);
                    // The predicate is true when the latest content is blank or is not a JSON
                    // object, so content that parses as a JSON object fails the test.
                    recordList = ObjectUtils.checkList(recordList, new Predicate() {
                        @Override
                        public boolean evaluate(Object o) {
                            NewImRecord record = (NewImRecord) o;
                            String content = record.getLastestContent();
                            JsonValidator validator = new JsonValidator();
                            return StringUtils.isBlank(content) || !validator.isJsonObject(content);
                        }
                    });
                    return recordList;
                }
                // A null result from the store stays null, and onPostExecute then leaves the local
                // adapter as it was.
                return null;
            }

            @Override
            protected void onPostExecute(Collection<NewImRecord> records) {
                super.onPostExecute(records);
                // A stale chain stops here, before the spinner is closed or any section visibility
                // changes.
                if (generation != searchGeneration) {
                    return;
                }
                // The pull-to-refresh indicator is closed here, at the end of the newest chain, or
                // when the text is cleared. Any step that stops the newest chain before this point
                // leaves the spinner running.
                pullToRefreshScrollView.onRefreshComplete();
                // The local adapter is replaced only when the store returned a collection. An
                // empty collection clears it.
                if (records != null) {
                    messageLastSearchRecordListAdapter.clear();
                    messageLastSearchRecordListAdapter.addData(records);
                }
                // The no-data panel is shown only when all four adapters are empty. Otherwise each
                // section is shown only if its own adapter has at least one row.
                if (singleSearchRecordListAdapter.getCount() <= 0 &&
                        groupSearchRecordListAdapter.getCount() <= 0 &&
                        messageLastSearchRecordListAdapter.getCount() <= 0 &&
                        zhutiSearchRecordListAdapter.getCount() <= 0) {
                    //没有数据
                    linear_has_data.setVisibility(View.GONE);
                    linear_no_data_record.setVisibility(View.VISIBLE);
                } else {
                    //有数据
                    linear_has_data.setVisibility(View.VISIBLE);
                    linear_no_data_record.setVisibility(View.GONE);
                    if (singleSearchRecordListAdapter.getCount() > 0) {
                        linear_record_single.setVisibility(View.VISIBLE);
                    } else {
                        linear_record_single.setVisibility(View.GONE);
                    }
                    if (groupSearchRecordListAdapter.getCount() > 0) {
                        linear_record_group.setVisibility(View.VISIBLE);
                    } else {
                        linear_record_group.setVisibility(View.GONE);
                    }
                    if (zhutiSearchRecordListAdapter.getCount() > 0) {
                        linear_record_zhuti.setVisibility(View.VISIBLE);
                    } else {
                        linear_record_zhuti.setVisibility(View.GONE);
                    }
                    if (messageLastSearchRecordListAdapter.getCount() > 0) {
                        linear_message_last.setVisibility(View.VISIBLE);
                    } else {
                        linear_message_last.setVisibility(View.GONE);
                    }
                }
                // This second content query runs inside onPostExecute rather than in
                // doInBackground. It passes 1000 instead of 5, and the size after the same
                // predicate filter becomes the local "show all" total.
                Collection<NewImRecord> allRecords = NewLocalRecordService.getInstance(RecordSearchListActivity.this, NewImRecord.class)
                        .queryRecordByMessageContent(ImApplication.getAppImp().getUserId(),
                                1000,
                                1,
                                et_search_record.getText().toString());
                int total = 0;
                if (allRecords != null) {
                    List<NewImRecord> recordList = new ArrayList<>(allRecords);
                    recordList = ObjectUtils.checkList(recordList, new Predicate() {
                        @Override
                        public boolean evaluate(Object o) {
                            NewImRecord record = (NewImRecord) o;
                            String content = record.getLastestContent();
                            JsonValidator validator = new JsonValidator();
                            return StringUtils.isBlank(content) || !validator.isJsonObject(content);
                        }
                    });
                    total = recordList.size();
                }
                // The local header uses the filtered count instead of a page count. For example, 7
                // matches give tag "yes" and a visible "显示全部(7)", while 5 matches give tag "no"
                // and a hidden label.
                if (total <= 5) {
                    linear_message_last_group.setTag("no");
                    tv_message_last_count.setVisibility(View.GONE);
                } else {
                    tv_message_last_count.setVisibility(View.VISIBLE);
                    linear_message_last_group.setTag("yes");
                }
                // The label text is set whether or not it is visible, so it always shows the
                // latest filtered count.
                tv_message_last_count.setText("显示全部(" + total + ")");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
