/*
 * Lets the user search streets or communities by name and pick one. Each edit of the search box
 * schedules a delayed fetch through getLocationList, whose results fill the list adapter and set
 * the status view. Tapping a row either returns the chosen DictEntity to the caller, or, when
 * started with operType "join_tmp_company", switches the account to that enterprise's identity.
 * That switch saves the user and identity to the local database and opens the company main screen.
 * onResume rewrites the stored user and shared token each time this screen is shown again.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickShequJiedaoAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class PickShequJiedaoActivity extends CommonActivity {

	private PullToRefreshListView listview_common;
	private ClearEditText et_search_record;
	private PickShequJiedaoAdapter pickLocationAdapter;
	private TextView tv_selected;
	private NetStatusView net_status_view;
	/**
	 * Organisation handed in by the starting Intent under "curOrgan"; null when the caller put no
	 * such extra.
	 */
	private DictEntity curOrgan;
	/**
	 * Only the value "join_tmp_company" changes what a row tap does; any other value, null
	 * included, makes the tap return a result and close.
	 */
	private String operType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already runs with
		// these views in place.
		setContentView(R.layout.pick_company_layout);
		super.onCreate(savedInstanceState);
		setActionbarHeight(R.id.linear_bar);
		setActionBarBackground(R.id.linear_bar,R.color.white,-1);
		operType = getIntent().getStringExtra("operType");
		curOrgan = (DictEntity) getIntent().getSerializableExtra("curOrgan");
		initView();
		setListener();
		// Registered here and unregistered in onDestroy, so the subscription covers the activity's
		// whole lifetime.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		// Pull-to-refresh is off, so the list changes only through the search box.
		listview_common.setMode(PullToRefreshBase.Mode.DISABLED);
		pickLocationAdapter = new PickShequJiedaoAdapter(this);
		listview_common.setAdapter(pickLocationAdapter);
		// Shows the no-data state without a refresh control before any search has run.
		net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA_HIDE_REFRESH);
	}

	private void setListener() {
		findViewById(R.id.linear_back).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null));

		et_search_record.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A blank query clears the rows at once and sends no request.
				if (StringUtils.isBlank(et_search_record.getText().toString())) {
					pickLocationAdapter.clear();
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				} else {
					// Each non-blank edit starts its own TimerUtil with a delay of 500. Typing
					// "ab" quickly therefore schedules two fetches, and each one sends whatever
					// text the box holds when its timer fires.
					TimerUtil mTimerUtil = new TimerUtil(PickShequJiedaoActivity.this);
					mTimerUtil.startTimerTask(500, new TimerUtil.TimerTaskListener() {
						@Override
						public void executeTask() {

						}

						@Override
						public void callBackAfterTask() {
							getLocationList();
						}
					});
				}
			}
		});
		listview_common.setOnItemClickListener(new com.cytalin.commonunification.utils.OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the list's own adapter, which getLocationList fills with
				// DictEntity objects.
				DictEntity dictEntity = (DictEntity) parent.getAdapter().getItem(position);
				// The literal is the receiver of equals, so a null operType takes the else branch
				// instead of throwing.
				if ("join_tmp_company".equals(operType)) {
					switchUserIdentity(dictEntity);
				} else {
					Intent intent = new Intent();
					// Returned under the same "curOrgan" key that onCreate reads.
					intent.putExtra("curOrgan", dictEntity);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}, null));
	}

	private void getLocationList() {
		Map<String, String> headerMap = new LinkedMap();
		Map<String, String> mParams = new LinkedMap();
		// The search text goes under the key "companyName" with an empty header map, unlike the
		// identity requests, which use the application's header.
		mParams.put("companyName", et_search_record.getText().toString());
		RegisterRequestApi.getStreetListByNameRegistry(headerMap, mParams, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(DictResponse result) {
				// A null or invalid response leaves the earlier rows untouched. For example, three
				// rows from a previous search stay, and the status then shows HAS_DATA.
				if (null != result) {
					if (result.isVaild()) {
						pickLocationAdapter.clear();
						pickLocationAdapter.addData(result.getData());
					}
				}
				// The status follows the adapter count, not the response, so it is updated even
				// when the request fails.
				if (pickLocationAdapter.getCount() > 0) {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				} else {
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA_HIDE_REFRESH);
				}
			}
		});
	}

	/**
	 * 申请加入该公司
	 */
	private void applyJoinCompany() {
		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map<String, String> mParams = new LinkedMap();
		mParams.put("enterpriseId", curOrgan.getEnterpriseId());

		JSONObject jsonObject = new JSONObject(mParams);
		RegisterRequestApi.applyJoinShequByAuth(header, jsonObject, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse result) {
				if (null != result) {
					if (result.isVaild()) {
						finish();
					}
				}
			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Gives EventBus an event method for the register call in onCreate; the empty body means
	 * posted EventBusObject events are received and ignored.
	 */
	public void onEventMainThread(EventBusObject object) {

	}

	/**
	 * Switches the signed-in user to the given enterprise. On a valid response the new token goes
	 * to ShareInfo, and the user and a new identity record are filled from the response map and
	 * saved. The company main screen then opens with both, while this screen stays open
	 * underneath.
	 */
	private void switchUserIdentity(DictEntity entity) {
		Map<String, String> header = CommonApplication.getAppImp().getHeader();
		Map<String, String> mParams = new LinkedMap();
		mParams.put("enterpriseId", entity.getEnterpriseId());
		RegisterRequestApi.switchUserIdentityForGuest(header, mParams, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, Object>, String> result) {
				if (result != null) {
					if (result.isVaild()) {
						Map<String, Object> hashMap = result.getData();
						// This token is replaced again by onResume once the user comes back to
						// this screen.
						ShareInfo.newInstance(PickShequJiedaoActivity.this).put("token", StringUtils.nullToString(hashMap.get("token")));
						if (user != null) {
							user.setUserRealName(StringUtils.nullToString(hashMap.get("realName")));
							user.setUserId(StringUtils.nullToString(hashMap.get("userId")));
							user.setUserAvator(StringUtils.nullToString(hashMap.get("userPhoto")));
							user.setPersonalIdentityId(StringUtils.nullToString(hashMap.get("personalIdentityId")));
							user.setPersonalToken(StringUtils.nullToString(hashMap.get("personalToken")));
							user.setPersonalBusinessGatewayUrl(StringUtils.nullToString(hashMap.get("personalBusinessGatewayUrl")));
							// Identity type is set to "1", the same value onResume writes.
							user.setUserIdentityType("1");
							user.setTmpIdentityId(StringUtils.nullToString(hashMap.get("identityId")));
							user.setUserType(StringUtils.nullToString(hashMap.get("userType")));
							user.setUserMobile(StringUtils.nullToString(hashMap.get("mobile")));
							user.setAccountId(StringUtils.nullToString(hashMap.get("imAccountId")));
							user.setCurrentPostPath(StringUtils.nullToString(hashMap.get("currentPostPath")));
							// The user is saved only when the inherited user is present; the
							// identity record below is saved either way.
							DbUserService.getInstance(CommonApplication.getAppImp().getApplication(), DbUser.class).insertUser(user);
						}
						DbIdentityEntity dbIdentityEntity = new DbIdentityEntity();
						dbIdentityEntity.setIdentityId(StringUtils.nullToString(hashMap.get("identityId")));
						dbIdentityEntity.setEnterpriseId(StringUtils.nullToString(hashMap.get("enterpriseId")));
						dbIdentityEntity.setPostName(StringUtils.nullToString(hashMap.get("postName")));
						dbIdentityEntity.setOrganName(StringUtils.nullToString(hashMap.get("organName")));
						dbIdentityEntity.setUserToken(StringUtils.nullToString(hashMap.get("token")));
						dbIdentityEntity.setMessageGatewayUrl(StringUtils.nullToString(hashMap.get("messageGatewayUrl")));
						dbIdentityEntity.setBusinessGatewayUrl(StringUtils.nullToString(hashMap.get("businessGatewayUrl")));
						dbIdentityEntity.setPublicGatewayUrl(StringUtils.nullToString(hashMap.get("publicGatewayUrl")));
						dbIdentityEntity.setUserId(StringUtils.nullToString(hashMap.get("userId")));

						dbIdentityEntity.setHomepageH5Url(StringUtils.nullToString(hashMap.get("homepageH5Url")));
						DbIdentityService.getInstance(CommonApplication.getAppImp().getApplication(), DbIdentityEntity.class).insert(dbIdentityEntity);


						// The target is looked up by name through StartActivityTools. This
						// activity is not finished, so going back lands here and triggers
						// onResume.
						Intent intent = StartActivityTools.getActivityIntent(PickShequJiedaoActivity.this, "CompanyMainActivity");
						intent.putExtra("identityEntity", dbIdentityEntity);
						intent.putExtra("company", entity);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return, for example back from the company screen.
		// setToken is never called in this file, so the shared token reverts to user.getToken(),
		// replacing the one switchUserIdentity stored.
		user.setUserIdentityType("1");
		DbUserService.getInstance(CommonApplication.getAppImp().getApplication(), DbUser.class).insertUser(user);
		ShareInfo.newInstance(PickShequJiedaoActivity.this).put("token", user.getToken());
	}
}
