/*
 * Searches one chat session's messages by keyword and lets the user open a hit in
 * ChatHistoryActivity or switch to image or file search. Typing toggles between the search-type
 * panel and the results list; the keyboard search key and pull-down start a fresh search, and
 * pull-up fetches the next page. All three paths go through searchContentInChat, whose shared
 * refresh flag decides both the time anchor sent and whether results are cleared when the response
 * arrives. The session extras read in bindViewsInit are passed unchanged to every activity this
 * screen starts.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatEntity;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageSearchListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ChatSearchMainActivity extends CommonActivity {
	private ClearEditText et_search_record;
	private TextView tv_search_cancel;
	/**
	 * Hidden until text is entered or a response arrives; both pull directions are enabled in
	 * initView.
	 */
	private PullToRefreshListView listview_chat_search;
	private MessageSearchListAdapter messageSearchListAdapter;

	private LinearLayout linear_search_type;
	private LinearLayout linear_search_by_img;
	private LinearLayout linear_search_by_attachment;
	private TextView tv_search_by;
	private TextView tv_search_by_img;
	private TextView tv_search_by_file;

	/**
	 * Sent with each search and forwarded to the three activities started from here; a blank value
	 * stops searchContentInChat before any request.
	 */
	private String userSessionId;
	private String sessionType;
	private String messageGatewayUrl;
	// 是否是刷新 true刷新 false翻页查询
	private boolean refresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the layout is set here; the views are configured in bindViewsInit, not in onCreate.
		setContentView(R.layout.chat_search_main_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindViewsInit() {
		super.bindViewsInit();
		setLightStatusBar(R.id.view_actionbar_status);
        setLightStatusBar(this, true);
		userSessionId = getIntent().getStringExtra("userSessionId");
		sessionType = getIntent().getStringExtra("sessionType");
		messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
		// The extras are read first because the listeners registered next forward them to other
		// activities and to the search.
		initView();
		setListener();
	}

	private void initView() {

		// IME_ACTION_SEARCH makes the keyboard's action key deliver the search id that the editor
		// listener in setListener checks.
		et_search_record.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		listview_chat_search.setMode(PullToRefreshBase.Mode.BOTH);
		listview_chat_search.setVisibility(View.GONE);
		messageSearchListAdapter = new MessageSearchListAdapter(this);
		listview_chat_search.setAdapter(messageSearchListAdapter);

		// All visible texts come from UserInfoUtils.getStringWithLang keys rather than from
		// Android string resources.
		tv_search_cancel.setText(UserInfoUtils.getStringWithLang("common.cancel"));

		tv_search_by.setText(UserInfoUtils.getStringWithLang("messageSearch.messageSearchTip"));
		tv_search_by_img.setText(UserInfoUtils.getStringWithLang("messageSearch.searchImage"));
		tv_search_by_file.setText(UserInfoUtils.getStringWithLang("messageSearch.searchFile"));
		et_search_record.setHint(UserInfoUtils.getStringWithLang("messageSearch.searchTip"));

	}

	private void setListener() {
		tv_search_cancel.setOnClickListener(new ClickProxy(1000L,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();

					}
				}, null));

		listview_chat_search.setOnItemClickListener(new OnItemClickProxy(1000L,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Each result row is an ImChatMessageEntity. Its historyId becomes the
						// message ChatHistoryActivity loads context around, together with the same
						// session extras.
						ImChatMessageEntity item = (ImChatMessageEntity) parent
								.getAdapter().getItem(position);
						if (item != null) {
							Intent intent = StartActivityTools.getActivityIntent(
									ChatSearchMainActivity.this,
									"ChatHistoryActivity");
							intent.putExtra("historyId", item.getHistoryId());
							intent.putExtra("userSessionId", userSessionId);

							intent.putExtra("sessionType", sessionType);
							intent.putExtra("messageGatewayUrl", messageGatewayUrl);
							startActivity(intent);
						}
					}
				}, null));

		// Image and file search receive the session extras but not the typed keyword.
		linear_search_by_img.setOnClickListener(new ClickProxy(1000L,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = StartActivityTools.getActivityIntent(
								ChatSearchMainActivity.this,
								"SearchChatImgActivity");
						intent.putExtra("userSessionId", userSessionId);
						intent.putExtra("sessionType", sessionType);
						intent.putExtra("messageGatewayUrl", messageGatewayUrl);
						startActivity(intent);

					}
				}, null));

		linear_search_by_attachment.setOnClickListener(new ClickProxy(1000L,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = StartActivityTools.getActivityIntent(
								ChatSearchMainActivity.this,
								"SearchChatFileActivity");
						intent.putExtra("userSessionId", userSessionId);
						intent.putExtra("sessionType", sessionType);
						intent.putExtra("messageGatewayUrl", messageGatewayUrl);
						startActivity(intent);

					}
				}, null));

		et_search_record.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The list shows whenever the box holds any text, even before a search runs;
				// emptying the box brings the type panel back, but earlier results stay in the
				// adapter.
				if (et_search_record.getText().toString().length() > 0) {
					listview_chat_search.setVisibility(View.VISIBLE);
					linear_search_type.setVisibility(View.GONE);
				} else {
					listview_chat_search.setVisibility(View.GONE);
					linear_search_type.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true for the search action even when the text is blank, so the key is
				// consumed without a request; other actions return false and fall through to
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!StringUtils.isBlank(et_search_record.getText().toString())) {
						refresh = true;
						searchContentInChat();
					}
					return true;
				}
				return false;
			}
		});
		listview_chat_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// refresh is set before each call because searchContentInChat reads it to pick the
				// anchor and again in its callback.
				refresh = true;
				searchContentInChat();
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh = false;
				searchContentInChat();
			}
		});

	}

	/**
	 * 根据关键字搜索聊天记录
	 */
	private void searchContentInChat() {
		if (StringUtils.isBlank(userSessionId)) {
			return;
		}
		// A fresh search anchors at the current time; a next-page search with results shown
		// anchors at the last result's send time. For example, with 10 results, index 9 supplies
		// lastMessageDate.
		String currentTime = CalendarUtil .getCurrentByString();
		if (!refresh && messageSearchListAdapter.getCount() > 0) {
			ImChatMessageEntity firstMsg = messageSearchListAdapter
					.getItem(messageSearchListAdapter.getCount() - 1);
			if (firstMsg != null) {
				currentTime = firstMsg.getSendTime();
			}
		}
		// Only the base headers from getHeader are sent with the search.
		Map<String, String> header = ImApplication.getAppImp().getHeader();

		Map<String, Object> params = new LinkedMap();
		params.put("lastMessageDate", currentTime);
		params.put("userSessionId", userSessionId);
		// Besides the anchor and session, the body carries a fixed messageContentType of "1" and
		// the current box text as keyword.
		params.put("messageContentType", "1");
		params.put("keyword", et_search_record.getText().toString());

		JSONObject obje = new JSONObject(params);

		Map<String, String> paramPages = new LinkedMap();
		paramPages.put("pageSize", "10");
		
		// The ConfigServer is built per call and picks the gateway when asked: the launch extra if
		// set, otherwise getLoginTokenInfoMessageGatewayUrl with an empty argument.
		ImChatRequestApi.getChatListBySession(new ConfigServer() {
			
			@Override
			public String getServerUrl() {
				if (!StringUtils.isBlank(messageGatewayUrl)) {
					return messageGatewayUrl;
				} else {
					return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
				}
			}
		}, header, obje, paramPages, new RequestListener<ImChatResponse>() {
			
			@Override
			public void requestCallBack(ImChatResponse response) {
				// The list is shown and the pull closed on every callback, including null or
				// invalid responses, which leave the adapter unchanged.
				listview_chat_search.setVisibility(View.VISIBLE);
				listview_chat_search.onRefreshComplete();
				if (response != null && response.isVaild()) {
					ImChatEntity data = response.getData();
					List<ImChatMessageEntity> datas = data.getList();
					// 刷新时先清空原有结果
					if (refresh ) {
						// refresh is read when the response arrives, so it reflects the most
						// recent pull or search, not necessarily the request this response
						// answers.
						messageSearchListAdapter.clear();
					}
					messageSearchListAdapter.addData(datas);
				}
			}
		}
				);
	}
	

}
