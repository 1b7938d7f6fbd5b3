/*
 * Shows a company search screen with two lists that swap on the search field's contents: a paged
 * list of recently searched companies, shown while the field is blank, and a keyword-match list,
 * shown while it has text. Typing schedules searchCompany after a 200 ms delay, and that method
 * fills the match list. Pull-down and pull-up on the recent list call getMyRencentlySearchCompany,
 * which shares the index page counter with the refresh listener. Tapping a match opens the
 * customer-service web page, first switching enterprise when the match is not the logged-in one.
 * Tapping a recent company switches to a guest identity and opens that company's guest screen.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.PickShequJiedaoAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyListSearchByKeywordAdapter;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class QgxyCompanySearchByKeyWordActivity
		extends
			CommonActivity {
	/**
	 * Keyword input; its text is both the trigger for searching and the companyName sent by
	 * searchCompany.
	 */
	private EditText et_search_record;
	/**
	 * Recent-search list, visible while the keyword is blank; its pull mode is changed per page in
	 * getMyRencentlySearchCompany.
	 */
	private PullToRefreshListView listview_company;
	private CompanyListSearchByKeywordAdapter companyListAdapter;

	/**
	 * Keyword-match list, visible only while the keyword has non-blank text.
	 */
	private ListView listview_search_company;
	private PickShequJiedaoAdapter searchCompanyListAdapter;

	/**
	 * Next page of recent searches to request; starts at 1, is reset to 1 on pull-down and is
	 * raised after each page that arrives with data.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already runs with
		// this content view in place.
		setContentView(R.layout.company_search_by_keyword_layout);
		super.onCreate(savedInstanceState);

		setLightStatusBar(R.id.view_actionbar_status);

		initView();
		setListener();

		// Loads the first page of recent searches right away, because the keyword starts empty and
		// the recent list is the one shown.
		getMyRencentlySearchCompany();
	}

	private void initView() {
		setActionBarTitle("客服查询", R.id.title);

		companyListAdapter = new CompanyListSearchByKeywordAdapter(this);
		listview_company.setAdapter(companyListAdapter);

		searchCompanyListAdapter = new PickShequJiedaoAdapter(this);
		listview_search_company.setAdapter(searchCompanyListAdapter);
	}

	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000L, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, null));

		et_search_record.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-blank text swaps to the match list and starts a new 200 ms timer on every
				// such change; searchCompany reads the field when the timer ends, not the text at
				// this keystroke.
				if(!StringUtils.isBlank(et_search_record.getText().toString())) {
					listview_company.setVisibility(View.GONE);
					listview_search_company.setVisibility(View.VISIBLE);
					new TimerUtil(QgxyCompanySearchByKeyWordActivity.this).startTimerTask(200L, new TimerUtil.TimerTaskListener() {

						@Override
						public void executeTask() {

						}

						@Override
						public void callBackAfterTask() {
							searchCompany();
						}
					});
				}else{
					listview_company.setVisibility(View.VISIBLE);
					listview_search_company.setVisibility(View.GONE);
				}
			}
		});

		listview_search_company.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Items in this list are DictEntity objects, as supplied by searchCompany's
				// DictResponse data.
				final DictEntity company = (DictEntity) parent.getAdapter().getItem(position);

				// Enterprise of the current login token; it decides below between opening the page
				// directly and switching enterprise first.
				final String companyId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);

				final String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/customerService");

				//相同机构则跳转H5
				if (companyId.equals(company.getEnterpriseId())) {
					if(!StringUtils.isBlank(url)) {
						//启动WebView
						Intent webViewActivity = StartActivityTools.getActivityIntent(QgxyCompanySearchByKeyWordActivity.this, "MyWebViewActivity");
						webViewActivity.putExtra("loginTokenInfo", loginTokenInfo);
						webViewActivity.putExtra("url", url);
						webViewActivity.putExtra("showNativeActionbar", "0");
						webViewActivity.putExtra("tokenFlag", "0");

						// The chosen company's gateway URL and enterprise id go to the web page as
						// one JSON string under "params".
						LinkedMap params = new LinkedMap();
						params.put("domainGatewayUrl", company.getDomainGatewayUrl());
						params.put("enterpriseId", company.getEnterpriseId());
						webViewActivity.putExtra("params", new Gson().toJson(params));
						startActivity(webViewActivity);
					}
				}
				//不同机构则切换机构
				else {
					// Different enterprise: the web page is opened only after the switch returns a
					// non-blank token, and that new token is passed instead of the current one.
					UserInfoUtils.switchEnterprise(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
						@Override
						public void infoUtilsListener(Object info) {
							String newLoginTokenInfo = StringUtils.nullToString(info);
							if (!StringUtils.isBlank(newLoginTokenInfo) && !StringUtils.isBlank(url)) {
								//启动WebView
								Intent webViewActivity = StartActivityTools.getActivityIntent(QgxyCompanySearchByKeyWordActivity.this, "MyWebViewActivity");
								webViewActivity.putExtra("loginTokenInfo", newLoginTokenInfo);
								webViewActivity.putExtra("url", url);
								webViewActivity.putExtra("showNativeActionbar", "0");
								webViewActivity.putExtra("tokenFlag", "0");

								LinkedMap params = new LinkedMap();
								params.put("domainGatewayUrl", company.getDomainGatewayUrl());
								params.put("enterpriseId", company.getEnterpriseId());
								webViewActivity.putExtra("params", new Gson().toJson(params));
								startActivity(webViewActivity);
							}
						}
					});
				}
			}
		}
		, null));

		listview_company.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				CompanyEntity company = (CompanyEntity) parent.getAdapter().getItem(position);

				// A recent-company tap switches to a guest identity for that enterprise; the guest
				// screen opens only if the returned token is non-blank.
				UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
					@Override
					public void infoUtilsListener(Object info) {
						String loginTokenInfo = StringUtils.nullToString(info);

						if(!StringUtils.isBlank(loginTokenInfo)) {
							Intent companyDetailActivity = StartActivityTools.getActivityIntent(QgxyCompanySearchByKeyWordActivity.this, "GuestCompanyMainActivity");
							companyDetailActivity.putExtra("loginTokenInfo", loginTokenInfo);
							startActivity(companyDetailActivity);
						}
					}
				});
			}
		}
		, null));

		listview_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from page 1; the response's page-1 branch then clears the old
				// rows.
				index = 1;
				getMyRencentlySearchCompany();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for page index, which the previous successful load already
				// advanced.
				getMyRencentlySearchCompany();
			}
		});
	}

	/**
	 * 搜索公司列表
	 */
	private void searchCompany() {
		//请求头参数
		Map<String, String> headParams = new LinkedMap();
		//请求参数
		Map<String, String> params = new LinkedMap();
		// Only the raw field text is sent, with an empty header map.
		params.put("companyName", et_search_record.getText().toString());

		//发送请求
		RegisterRequestApi.getStreetListByNameRegistry(headParams, params, new RequestListener<DictResponse>() {
			@Override
			public void requestCallBack(DictResponse response) {
				if (response != null && response.isVaild()) {
					// A valid response replaces the match rows; an invalid or null response leaves
					// the previous rows shown.
					searchCompanyListAdapter.clear();
					searchCompanyListAdapter.addData(response.getData());
				}
			}
		});
	}

	/**
	 * 获取最近搜索的公司列表
	 */
	private void getMyRencentlySearchCompany() {
		//请求头参数
		Map<String, String> headParams = ImApplication.getAppImp().getHeader();
		//请求参数
		Map<String, String> params = new LinkedMap();
		// index is passed to getPageNum to fill the page parameter, paired with a fixed page size
		// of 20.
		ImApplication.getAppImp().getPageNum(params, index);
		params.put("pageSize", "20");

		//发送请求
		RegisterRequestApi.getMyRecentlySearchIdentityList(headParams, params, new RequestListener<RecentlySearchCompanyResponse>() {
			@Override
			public void requestCallBack(RecentlySearchCompanyResponse response) {
				// Refresh completion is signalled before any checks, so the pull indicator stops
				// even when the response is null or invalid.
				listview_company.onRefreshComplete();
				if (response != null && response.isVaild()) {
					RecentlySearchCompanyEntity recentlySearchCompanyEntity = response.getData();
					if (recentlySearchCompanyEntity != null) {
						int currPage = recentlySearchCompanyEntity.getPageNum();
						int totalPage = recentlySearchCompanyEntity.getPageSize();

						// Page 1 re-enables pull-up and clears old rows, so a refresh does not
						// append to stale data.
						if (currPage == 1) {
							//刷新完成后设置上拉加载更多
							listview_company.setMode(PullToRefreshBase.Mode.BOTH);
							companyListAdapter.clear();
						}

						// The page number is compared with getPageSize, and a match turns off
						// pull-up; e.g. pageNum 3 with getPageSize 3 leaves pull-down only. When
						// page 1 is also the last, this setting overrides the BOTH set just above.
						if (currPage == totalPage) {
							//页码等于pageSize时，禁用上拉加载更多
							listview_company.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}

						// The counter is advanced only when data arrives, so a failed request
						// retries the same page on the next pull-up.
						index++;
						companyListAdapter.addData(recentlySearchCompanyEntity.getList());
					}
				}
			}
		});
	}
}
