/*
 * Loads one chat session's message history into a pull-to-refresh list that starts at a chosen
 * message. onCreate reads the launch extras in bindViewsInit, builds the adapter from the locally
 * stored session record in initView, wires the listeners, then requests the context list for
 * historyId, which replaces the adapter contents and drives the network status view. Later pulls
 * call two paging methods that build the same header, body and gateway fallback but hit different
 * endpoints and insert at opposite ends of the adapter. The adapter's first and last items are the
 * anchors both paging methods depend on.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatEntity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.ContextMessageAdapter;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Shows one conversation around a single message picked in search: it first loads the context
 * around historyId, then pulls older or newer pages of ten using the first or last shown
 * message's send time as the anchor.
 */
public class ChatHistoryActivity extends CommonActivity {

	/**
	 * Not assigned in this class; it is used from initView onward to hold the adapter, and every
	 * paging callback calls onRefreshComplete on it.
	 */
	private PullToRefreshListView listview;
	private ContextMessageAdapter adapter;

	/**
	 * Id of the message whose surrounding context is loaded first; when blank the screen shows the
	 * no-data state and no request is sent.
	 */
	private String historyId;
	/**
	 * Key for looking up the local session record, and the userSessionId sent to both paging
	 * endpoints; a blank value makes both paging methods return without a request.
	 */
	private String userSessionId;
	private String sessionType;
	/**
	 * Gateway base URL passed by the caller; when blank, each request falls back to the URL
	 * derived from loginTokenInfo.
	 */
	private String messageGatewayUrl;
	/**
	 * Shows the loading, has-data, no-data or failure state for the initial context load only; the
	 * paging methods never change it.
	 */
	private NetStatusView net_status_view;
	/**
	 * Session record read in initView; its session name becomes the title and it is handed to the
	 * adapter.
	 */
	private NewImRecord record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and initView, setListener and the first request
		// run after it in that order, because the adapter created in initView must exist before
		// any request callback adds to it.
		setContentView(R.layout.activity_chat_history);
		super.onCreate(savedInstanceState);
		initView();
		setListener();
		getNewMessageFromServer();
	}

	@Override
	protected void bindViewsInit() {
		super.bindViewsInit();
		setLightStatusBar(R.id.view_actionbar_status);
		// These are the same extra keys ChatSearchMainActivity puts on the intent when a result is
		// tapped; historyId, userSessionId and messageGatewayUrl are checked with
		// StringUtils.isBlank before requests use them.
		historyId = getIntent().getStringExtra("historyId");
		userSessionId = getIntent().getStringExtra("userSessionId");
		sessionType = getIntent().getStringExtra("sessionType");
		messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
	}

	protected void initView() {
		// The record is looked up by userSessionId and used at once for the title, so a local
		// record must already exist for this session.
		record = NewLocalRecordService.getInstance(
				ImApplication.getAppImp().getApplication(), NewImRecord.class)
				.getRecordByKeyId(userSessionId);
		setActionBarTitle(record.getSessionName(),
                com.cytalin.instantmessage.library.R.id.title);

		SoftHideKeyBoardUtil.assistActivity(ChatHistoryActivity.this);
		// Mode BOTH enables the pull-down and pull-up handlers registered in setListener.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		// 会话类型为 1、3、7 时按群聊显示
		boolean is_group = false;
		if ("1".equals(sessionType) || "3".equals(sessionType)
				|| "7".equals(sessionType)) {
			is_group = true;
		}
		// is_group stays fixed for the adapter's life; any other sessionType, including null, is
		// rendered as a one-to-one chat.
		adapter = new ContextMessageAdapter(ChatHistoryActivity.this, is_group,
				messageGatewayUrl, loginTokenInfo, record);
		listview.setAdapter(adapter);
	}

	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						finish();

					}
				});
		listview.setOnRefreshListener(new  PullToRefreshBase.OnRefreshListener2<ListView >() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling down prepends older messages anchored at the first item's send time, and
				// pulling up appends newer ones anchored at the last item's send time.
				getHistoryMessage();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getHistoryMessageByNewTime();
			}
			

		});
		// Retry path after a failed or empty load: it shows the loading state, then repeats the
		// full context request, which clears and refills the adapter.
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

			@Override
			public void reload() {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getNewMessageFromServer();			
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback state lives in static fields of VoicePlayClickListener, so a clip still playing
		// when this screen pauses is stopped here.
		if (VoicePlayClickListener.isPlaying
				&& VoicePlayClickListener.currentPlayListener != null) {
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
	}

	/**
	 * 获取历史聊天记录
	 */
	private void getHistoryMessage() {
		if (StringUtils.isBlank(userSessionId)) {
			return;
		}
		// The anchor defaults to now when the list is empty; otherwise the first item's send time
		// is used, so the page is anchored at the oldest message shown.
		String currentTime = CalendarUtil.getCurrentByString();
		if (adapter.getCount() > 0) {
			NewImChatMessageEntity firstMsg = adapter
					.getItem(0);
			if (firstMsg != null) {
				currentTime = firstMsg.getSendTime();
			}
		}
		// getHeader supplies the base headers, and Authorization is added from loginTokenInfo on
		// each call.
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		header.put("Authorization",
				ImApplication.getAppImp().getLoginTokenInfoToken(
						loginTokenInfo));

		// userSessionId and the anchor go in the JSON body, while pageSize 10 is sent separately
		// as the page parameters.
		Map<String, Object> params = new LinkedMap();
		params.put("lastMessageDate", currentTime);
		params.put("userSessionId", userSessionId);
		JSONObject obje = new JSONObject(params);

		Map<String, String> paramPages = new LinkedMap();
		paramPages.put("pageSize", "10");
		String messageGatewayUrlTmp = messageGatewayUrl;
		if (StringUtils.isBlank(messageGatewayUrlTmp)) {
			messageGatewayUrlTmp = ImApplication.getAppImp()
					.getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
		}

		new Request<Map<String, Object>>().loadDataJsonByPost(messageGatewayUrlTmp
				+ ImChatHttpConfig.IM_CHAT_LIST, paramPages, obje,
				BaseResponse.class, header,
				new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {

					@Override
					public void onSuccess(
							BaseResponse<Map<String, Object>, String> response) {
						// The pull indicator is closed before the null check, so it stops on every
						// response.
						listview.onRefreshComplete();
						if (response != null) {

							Map<String, Object> dataMap = response.getData();
							// The untyped data map is serialised back to JSON and parsed as
							// NewImChatEntity to get typed list items.
							NewImChatEntity data = new Gson().fromJson(new Gson()
					                .toJson(dataMap), NewImChatEntity.class);
							List<NewImChatMessageEntity> datas = data.getList();
							
							// Index 0 prepends the page. Selecting datas.size() - 1 keeps the view
							// at the last new item: for example, ten older messages put the list
							// at position 9, just above where the previous first message now sits.
							adapter.addData(0, datas);
							//设置listview 停留在加载数据的位置
							listview.getRefreshableView().setSelection(
									datas.size() - 1); 

						}
					}

					@Override
					public void onError() {
						listview.onRefreshComplete();
					}
				});

	}
	/**
	 * 根据时间范围上拉获取历史记录
	 */
	private void getHistoryMessageByNewTime() {
		if (StringUtils.isBlank(userSessionId)) {
			return;
		}
		// Same anchor rule as getHistoryMessage, but taken from the last item. For example, with
		// 15 messages shown, the item at index 14 supplies lastMessageDate; the local firstMsg
		// holds that last item.
		String currentTime = CalendarUtil.getCurrentByString();
		if (adapter.getCount() > 0) {
			NewImChatMessageEntity firstMsg = adapter
					.getItem(adapter.getCount() - 1);
			if (firstMsg != null) {
				currentTime = firstMsg.getSendTime();
			}
		}
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		header.put("Authorization",
				ImApplication.getAppImp().getLoginTokenInfoToken(
						loginTokenInfo));
		
		Map<String, Object> params = new LinkedMap();
		params.put("lastMessageDate", currentTime);
		params.put("userSessionId", userSessionId);
		JSONObject obje = new JSONObject(params);
		
		Map<String, String> paramPages = new LinkedMap();
		paramPages.put("pageSize", "10");
		String messageGatewayUrlTmp = messageGatewayUrl;
		if (StringUtils.isBlank(messageGatewayUrlTmp)) {
			messageGatewayUrlTmp = ImApplication.getAppImp()
					.getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
		}
		
		// Differs from getHistoryMessage only in the IM_CHAT_LIST_BY_NEWTIME endpoint and in
		// appending the results.
		new Request<Map<String, Object>>().loadDataJsonByPost(messageGatewayUrlTmp
				+ ImChatHttpConfig.IM_CHAT_LIST_BY_NEWTIME, paramPages, obje,
				BaseResponse.class, header,
				new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
					
					@Override
					public void onSuccess(
							BaseResponse<Map<String, Object>, String> response) {
						listview.onRefreshComplete();
						if (response != null) {
							
							Map<String, Object> dataMap = response.getData();
							NewImChatEntity data = new Gson().fromJson(new Gson()
									.toJson(dataMap), NewImChatEntity.class);
							 List<NewImChatMessageEntity> datas = data.getList();
							
							// Appends, then selects the first new item: 15 shown plus 10 loaded
							// gives a count of 25 and position 25 - 10 = 15.
							adapter.addData( datas);
							//设置listview 停留在加载数据的位置
							listview.getRefreshableView().setSelection(
									adapter.getCount() - datas.size()); 
							
						}
					}
					
					@Override
					public void onError() {
						listview.onRefreshComplete();
					}
				});
		
	}

	/**
	 * 服务器获取最新消息
	 */
	private void getNewMessageFromServer() {
		// Without a historyId there is no message to centre on, so the empty state is shown and
		// nothing is requested.
		if (StringUtils.isBlank(historyId)) {
			net_status_view
					.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
			return;
		}
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		header.put("Authorization",
				ImApplication.getAppImp().getLoginTokenInfoToken(
						loginTokenInfo));
		
		Map<String ,String> params = new LinkedMap();
		params.put("historyId", historyId);
		String url = null;
		if(StringUtils.isBlank(messageGatewayUrl)){
			url = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
		}else{
			url = messageGatewayUrl;
		}
		
		// Unlike the paging calls, which POST a JSON body, this request passes historyId as a path
		// or query parameter through loadDataByPathQueryGet.
		new Request<List<Map<String,Object>>>().loadDataByPathQueryGet(url+ImChatHttpConfig.IM_CHAT_CONTEXT_LIST, BaseResponse.class,
				params, header, null, new Request.OnNetWorkListener<BaseResponse<List< Map<String,Object>>, String>>() {

					@Override
					public void onSuccess(BaseResponse<List< Map<String,Object>>, String> response) {
						// Each map in the response is converted by MapUtil into a
						// NewImChatMessageEntity, kept in server order.
						List<NewImChatMessageEntity> datas=  new ArrayList<NewImChatMessageEntity>();
						if (response != null) {
							List< Map<String,Object>> data = response.getData();
							for (Map<String,Object> map : data) {
								NewImChatMessageEntity entity = MapUtil.convertMapToObj(map, NewImChatMessageEntity.class);
								datas.add(entity);
							}
							// Clearing before adding makes a reload replace the list instead of
							// appending to pages loaded earlier.
							adapter.clear();
							adapter.addData(datas);
						} 
						// The status follows the adapter count, so a null response leaves the
						// existing items in place and reports data only if some remain.
						if (adapter.getCount() > 0) {
							net_status_view
									.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
						} else {
							net_status_view
									.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
						}
					}

					@Override
					public void onError() {
						// Only the initial context load switches to the failure view, whose reload
						// listener retries this method.
						net_status_view
								.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);

					}
				});
	}
	
}
