/*
 * Shows a paged community contact list loaded from the URL passed in the "api_url" intent extra,
 * with local search and tap-to-call. index holds the next page to request: pull-down and reload
 * reset it to 1, pull-up keeps it, and each response that carries data increments it. Each loaded
 * page is appended to both the adapter and allList. The search box filters allList by name or
 * phone without making a request. Each fetch first empties the search box.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.ShequContactDataEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.ShequContactEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ShequContactResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.ShequContactListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 社区通讯录
 * 
 */
public class ShequContactListActivity extends CommonActivity {
	private ShequContactListAdapter shequContactListAdapter;
	private ClearEditText et_search_record;
	private PullToRefreshListView listview_common;
	/**
	 * Next page number to request; starts at 1.
	 */
	private int index = 1;
	private NetStatusView net_status_view;
	/**
	 * Server address for the contact request, taken from the intent and returned unchanged by
	 * getServerUrl.
	 */
	private String api_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.shequ_contact_layout);
		super.onCreate(savedInstanceState);

		setLightStatusBar(R.id.view_actionbar_status);

		this.api_url = getIntent().getStringExtra("api_url");

		initView();
		setListener();
		getShequContactList();
	}

	private void initView() {
		setActionBarTitle("社区通讯录", R.id.title);

		shequContactListAdapter = new ShequContactListAdapter(this);
		listview_common.setAdapter(shequContactListAdapter);
	}

	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		et_search_record.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Non-empty text filters the loaded contacts; empty text puts every loaded contact
				// back into the adapter.
				if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
					filterData(et_search_record.getText().toString());
				} else {
					shequContactListAdapter.clear();
					shequContactListAdapter.addData(allList);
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

		listview_common.setOnItemClickListener(new OnItemClickProxy(1000L,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ShequContactEntity item = (ShequContactEntity) parent
								.getAdapter().getItem(position);

						if (item != null) {
							// Tapping a contact opens a call dialog for that contact's phone
							// number.
							CallPhoneDialog callPhoneDialog = new CallPhoneDialog(ShequContactListActivity.this,item.getPhoneNum());
							callPhoneDialog.tipShow(null);
						}

					}
				}, null));

		listview_common
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts at page 1, and the callback then drops old rows
						// because the returned pageNum is 1.
						index = 1;
						getShequContactList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up requests the page held in index without resetting it.
						getShequContactList();
					}
				});

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

			@Override
			public void reload() {
				net_status_view
						.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

				index = 1;
				getShequContactList();
			}
		});
	}

	/**
	 * Contacts from every page loaded so far, in load order. The search filter runs over this list
	 * rather than over the adapter.
	 */
	List<ShequContactEntity> allList = new ArrayList<ShequContactEntity>();

	// 过滤
	private void filterData(String filterStr) {
		List<ShequContactEntity> filterDateList = new ArrayList<ShequContactEntity>();

		// Pattern.quote makes the input match literally, so "1.3" finds only that exact substring.
		// A contact is kept when either its name or its phone number contains the input.
		Pattern p = Pattern.compile(Pattern.quote(filterStr));
		for (ShequContactEntity sde : allList) {
			String name = sde.getAddressName();
			String phoneNum = sde.getPhoneNum();

			Matcher m = p.matcher(name);
			Matcher m2 = p.matcher(phoneNum);
			if (m.find() || m2.find()){
				filterDateList.add(sde);
			}
		}

		shequContactListAdapter.clear();
		shequContactListAdapter.addData(filterDateList);

		if (shequContactListAdapter.getCount() > 0) {
			net_status_view
					.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
		} else {
			net_status_view
					.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
		}
	}

	private void getShequContactList() {
		// Setting the text fires the text watcher with empty text, which refills the adapter from
		// allList before the new page arrives.
		et_search_record.setText("");

		Map<String, String> map = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		Map<String, String> paramMap = new LinkedMap();

		// Passes index to getPageNum and uses the map it returns, then asks for 20 contacts per
		// page.
		paramMap = UnificationAppModuleApplication.getAppImp().getPageNum(
				paramMap, index);
		paramMap.put("pageSize", "20");

		CommonRequestApi.getShequContactList(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return api_url;
			}
		}, map, paramMap, new RequestListener<ShequContactResponse>() {

			@Override
			public void requestCallBack(ShequContactResponse response) {
				listview_common.onRefreshComplete();

				if (response != null && response.isVaild()) {
					ShequContactDataEntity dataEntity = response.getData();

					if (dataEntity != null) {
						int pageIndex = dataEntity.getPageNum();
						int pageCount = dataEntity.getPageSize();

						// A first page re-enables pull-up and drops the old rows from both the
						// adapter and allList, so the two stay in step.
						if (pageIndex == 1) {
							listview_common
									.setMode(PullToRefreshBase.Mode.BOTH);
							shequContactListAdapter.clear();
							allList.clear();
						}

						// When the returned page number equals getPageSize, pull-up is turned off.
						// For example, pageNum 3 with getPageSize 3 leaves only pull-down.
						if (pageIndex == pageCount) {
							listview_common
									.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}

						// index moves forward only when a response carries data, so a failed
						// request retries the same page.
						index++;

						allList.addAll(dataEntity.getList());
						shequContactListAdapter.addData(dataEntity.getList());
					}
				}

				// The status view follows the adapter count, so after a failed refresh the earlier
				// rows still show as has-data.
				if (shequContactListAdapter.getCount() > 0) {
					net_status_view
							.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				} else {
					net_status_view
							.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}
			}
		});
	}

}
