/*
 * Shows a paged list of customer-service chat sessions with pull-to-refresh, pull-up paging, live
 * search and retry. getmessagelist is the only list loader. When a businessId is present it GETs
 * that business's sessions; otherwise it POSTs a customer-session query filtered by the search box
 * text. Callers set index and loadMore before calling it, each valid response advances index, and
 * requestSeq drops responses from superseded requests. Loaded records are stamped with login ids
 * and stored locally before the adapter is updated. An event bus update event re-fetches a single
 * session and replaces its row in place.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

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
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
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

public class CustomServiceRecordListActivity extends CommonActivity {
	private String messageGatewayUrl;// 消息地址
	private ChatRecordListAdapter adapter;// 列表适配器
	private CompanyEntity enterprise;// 企业信息
	private String sessionName;
	private String businessId;
	/**
	 * 控件
	 */
	private RelativeLayout search_bar_view;// 搜索框View
	private NetStatusView net_status_view;// 网络加载提示窗口
	private PullToRefreshListMenuView list_view;// 列表
	private ClearEditText et_search_record;// 搜索框
	private ActionBarView actionbar;// 标题栏
	/**
	 * Holds the next page number to request. It starts at 1, is reset to 1 on refresh, search or
	 * reload, and is advanced only when a response is valid.
	 */
	private int index = 1;// 索引
	/**
	 * 是否上拉加载更多
	 */
	private boolean loadMore = false;
	/**
	 * 最近一次列表请求的序号
	 */
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.card_record_activity);
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void bindViewsInit() {
		super.bindViewsInit();
		messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
		enterprise = (CompanyEntity) ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "enterprise");// 获取企业
		businessId = getIntent().getStringExtra("businessId");
		sessionName = getIntent().getStringExtra("sessionName");
		initview();// 初始化
		setListener();// 监听器
		// The first page loads right away. The event bus is registered here and unregistered in
		// onDestroy.
		getmessagelist();
		EventBus.getDefault().register(this);
	}

	/*********************
	 * 初始化***************
	 */
	private void initview() {
		actionbar.setLightStatusBar();
		// The title names the session only when both a session name and a business id were passed
		// in.
		if(StringUtils.isBlank(sessionName)||StringUtils.isBlank(businessId)){
			actionbar.setActionBarTitle("客服列表");
		}else{
			actionbar.setActionBarTitle("拓客沟通."+sessionName);
		}
		// BOTH enables pull-down refresh and pull-up loading, which drive the two listener methods
		// below.
		list_view.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new ChatRecordListAdapter(this);
		list_view.setAdapter(adapter);
	}

	// 设置监听器
	private void setListener() {
		Map secondRowInfo = new LinkedMap();
		secondRowInfo.put("showType", "showEnterprise");
		// The second title row shows the enterprise from the login token, and tapping it opens
		// that enterprise.
		secondRowInfo.put("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
		secondRowInfo.put("enterpriseName", ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
		actionbar.setSecondRowInfo(secondRowInfo);
		actionbar.clickSecondRow(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开企业页面
				UserInfoUtils.openEnterprise(CustomServiceRecordListActivity.this,
						ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
			}
		});
		// 标题栏点击事件
		actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {

			@Override
			public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
				if ("back".equals(customTabEntity.getTabId())) {
					CustomServiceRecordListActivity.this.finish();
				} else if ("more".equals(customTabEntity.getTabId())) {
				} else if ("findCustom".equals(customTabEntity.getTabId())) {
					
				}
			}
		});
		// 设置刷新加载监听器
		list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// A refresh restarts at page 1 in replace mode. The search text is read inside
				// getmessagelist, so either branch here yields the same request.
				index = 1;
				loadMore = false;
				if (et_search_record.length() > 0) {
					getmessagelist();
				} else {
					getmessagelist();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// A pull-up leaves index unchanged because the last valid response already
				// advanced it to the next page.
				loadMore = true;
				if (et_search_record.length() > 0) {
					getmessagelist();
				} else {
					getmessagelist();
				}
			}
		});
		// 列表item点击事件
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewImRecord imRecord = (NewImRecord) parent.getAdapter().getItem(position);
				// 跳转到会话窗口
				UserInfoUtils.openRecord(CustomServiceRecordListActivity.this, null, imRecord, enterprise);
			}
		});

		// 根据输入的名称来进行搜索并进行显示(实时更新)
		et_search_record.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Every text change restarts at page 1 in replace mode, and requestSeq keeps a
				// slower earlier response from overwriting the newer one.
				if (et_search_record.length() > 0) {// 搜索
					loadMore = false;
					index = 1;
					getmessagelist();
				} else {
					index = 1;
					loadMore = false;
					getmessagelist();
				}
			}
		});

		// 如果加载失败 通知用户点击屏幕重新加载
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				// The loading state is shown first, and the response then switches it to the
				// has-data or no-data state.
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				index = 1;
				loadMore = false;
				getmessagelist();
			}
		});

	}

	/**
	 * 获取聊天记录
	 */
	private void getmessagelist() {
		Map params = new LinkedMap();
		// 添加页数
		params.put("pageNum", index + "");
		// 添加大小
		params.put("pageSize", "20");
		// The request's own sequence number is captured here for the staleness check in its
		// callback.
		final int seq = ++requestSeq;
		// The business branch sends businessId as a path value and the paging in the query string.
		// It does not use the search text.
		if(!StringUtils.isBlank(businessId)){
			Map paramsPath = new LinkedMap();

			paramsPath.put("businessId", businessId);
			UserInfoUtils.commonLoadDataByPathQueryGet(null,
					ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("") + "/message/process/auth/query/business/driven/sessionAll", paramsPath, params,
					new RequestListener<BaseResponse<Map<String, List<Map<String, Object>>>, String>>() {

						@Override
						public void requestCallBack(BaseResponse<Map<String, List<Map<String, Object>>>, String> response) {
							// A newer request has started, so this response is ignored entirely,
							// including the index increment and the local save.
							if (seq != requestSeq) {
								return;
							}

							List<NewImRecord> list = new ArrayList<NewImRecord>();
							if (response != null && response.isVaild()) {// 判断是否有值
								
								List<Map<String, Object>> listData =  response.getData().get("list");
								for (Map<String, Object> map : listData) {
									NewImRecord imgror = MapUtil.convertMapToObj(map, NewImRecord.class);
									list.add(imgror);
								}
								// The index moves on only after a valid response. After a failed
								// response the list is empty, so in replace mode the adapter is
								// cleared and the no-data state appears.
								index++;
							}
							// 保存到本地数据库
							if (list != null && list.size() > 0) {
								for (NewImRecord imRecord : list) {
									imRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
									imRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
									// The local record is keyed by userSessionId, so inserting the
									// same session again targets the same key.
									imRecord.setKeyId(imRecord.getUserSessionId());
									NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);
								}
							}
							// The pull indicator is stopped whether or not the request succeeded.
							list_view.onRefreshComplete();
							// 如果是首次加载或刷新，清空原有数据
							if (!loadMore) {
								adapter.clear();
							}
							// 把最新数据加入到列表
							adapter.addData(list);
							if (!loadMore) {
								list_view.getRefreshableView().setSelection(0);
							} else {
								// The selection scrolls to the first row of the newly appended
								// page. For example, with 20 rows loaded and 20 more added, the
								// count becomes 40 and the selection becomes 40 - 20 = 20.
								list_view.getRefreshableView().setSelection(adapter.getCount() - list.size());
							}
							if (adapter.getCount() > 0) {
								net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
							} else {
								net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
							}
						}
					});
		} else {
			Map jsonParams = new LinkedMap();
			// This branch sends a fixed query type and the search box text as the session name
			// filter in the JSON body, while the paging travels in params.
			jsonParams.put("queryType","4");
			jsonParams.put("sessionName", et_search_record.getText().toString());


			UserInfoUtils.commonLoadDataJsonByPost(null,
					ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") +  "/message/center/auth/query/session/customer/listByPage", params, jsonParams,
					new RequestListener<BaseResponse<Map<String, Object>, String>>() {

						@Override
						public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
							if (seq != requestSeq) {
								return;
							}

							List<NewImRecord> list = new ArrayList<NewImRecord>();
							if (response != null && response.isVaild()) {// 判断是否有值
								// The list comes from an untyped data map, so this cast depends on
								// the server returning a list of maps under "list".
								List<Map<String, Object>> listData = (List<Map<String, Object>>) response.getData().get("list");
								for (Map<String, Object> map : listData) {
									NewImRecord imgror = MapUtil.convertMapToObj(map, NewImRecord.class);
									list.add(imgror);
								}
								index++;
							}
							// 保存到本地数据库
							if (list != null && list.size() > 0) {
								for (NewImRecord imRecord : list) {
									imRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
									imRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
									imRecord.setKeyId(imRecord.getUserSessionId());
									NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);
								}
							}
							list_view.onRefreshComplete();
							// 如果是首次加载或刷新，清空原有数据
							if (!loadMore) {
								adapter.clear();
							}
							// 把最新数据加入到列表
							adapter.addData(list);
							if (!loadMore) {
								list_view.getRefreshableView().setSelection(0);
							} else {
								// As in the business branch, this places the first newly appended
								// row at the top after paging.
								list_view.getRefreshableView().setSelection(adapter.getCount() - list.size());
							}
							if (adapter.getCount() > 0) {
								net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
							} else {
								net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
							}
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops event deliveries to the finished activity, matching the registration
		// in bindViewsInit.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 事件总线
	 * 
	 * @param eventObject
	 */
	public void onEventMainThread(EventBusObject eventObject) {
		// An update event refreshes only that session's row, leaving the loaded pages in place.
		if ("notification_childrecord_update_byusersessionid".equals(eventObject.getType())) {
			// The event message carries the userSessionId of the session that changed.
			getSessionDetail(eventObject.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private void getSessionDetail(final String userSessionId) {
		Map params = new LinkedMap();
		// 用户会话ID
		params.put("userSessionId", userSessionId);
		UserInfoUtils.commonLoadDataByPathQueryGet(null,
				ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/getUserSession", params, null,
				new RequestListener<BaseResponse<Map<String, Object>, String>>() {

					@Override
					public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {

						NewImRecord item = null;
						// Only a valid response with data updates anything. Otherwise the row is
						// left as it is.
						if (response != null && response.isVaild() && response.getData() != null) {
							item = MapUtil.convertMapToObj(response.getData(), NewImRecord.class);
							// 保存到本地数据库
							item.setLoginUserId(ImApplication.getAppImp().getUserId());
							item.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
							item.setKeyId(item.getUserSessionId());
							NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(item);
							// The record is always saved locally, but the visible row is replaced
							// only if the session is among the pages already loaded (a position
							// other than -1).
							int position = adapter.getPosition("userSessionId", userSessionId);
							if (position != -1) {
								adapter.setData(adapter.getPosition("userSessionId", userSessionId),item);
								// Only this row's view is redrawn, so the scroll position and the
								// other loaded pages stay unchanged.
								UserInfoUtils.updateSingleRow(list_view.getRefreshableView(), adapter, position);
							}
						}
					}
				});

	}
}
