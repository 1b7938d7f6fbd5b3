/*
 * Shows the landing screen for company search, with two lists inside one pull-to-refresh scroll
 * view: followed companies and recommended companies. Both lists load in onCreate, and both reload
 * on each pull-down. The search card and three quick-filter rows each open
 * CompanySearchResultActivity. Before opening it, the filter rows store a SearchFastEntity in
 * ExtraDataUtil under that activity's name. Tapping a company in either list switches to a guest
 * identity for its enterprise and opens GuestCompanyMainActivity with the returned token.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchFastEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchParamEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;
import com.cytalin.unificationapilibrary.login.response.RecentlySearchCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchCompanyListAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.SearchFollowCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.meetsl.scardview.SCardView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class QgxyCompanySearchMainActivity
		extends
			CommonActivity {
	private SCardView scardview_search;

	/**
	 * Scroll container for both lists; getRecommendCompanyList ends its refresh and resets its
	 * scroll position.
	 */
	private PullToRefreshScrollView scrollview_company;

	private LinearLayout linear_city;
	private LinearLayout linear_industry;
	private LinearLayout linear_category;

	/**
	 * The recommended list holds ApplyCompanyEntity rows, while the followed list holds
	 * CompanyEntity rows; each click handler casts to its own type.
	 */
	private ListViewForScrollView listview_recommend_company;
	private SearchCompanyListAdapter recommendCompanyListAdapter;

	private ListViewForScrollView listview_follow_company;
	private SearchFollowCompanyListAdapter followCompanyListAdapter;

	private SearchParamEntity searchParamEntity = new SearchParamEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already runs with
		// this content view in place.
		setContentView(R.layout.company_search_main_layout);
		super.onCreate(savedInstanceState);

		setLightStatusBar(R.id.view_actionbar_status);

		// The action bar root gets its background colour from a hex string at runtime rather than
		// from the layout.
		findViewById(R.id.linear_actionbar_root).setBackgroundColor(ColorUtil.convertToColorInt("#568ddf"));

		initView();
		setListener();

		// The two requests are sent independently, and their callbacks may arrive in either order.
		getFollowCompanyList();
		getRecommendCompanyList();
	}

	private void initView() {
		setActionBarTitle("单位查询", R.id.title);

		// Only pull-down refresh is enabled; neither list pages further than its first request.
		scrollview_company.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		recommendCompanyListAdapter = new SearchCompanyListAdapter(this);
		listview_recommend_company.setAdapter(recommendCompanyListAdapter);

		followCompanyListAdapter = new SearchFollowCompanyListAdapter(this);
		listview_follow_company.setAdapter(followCompanyListAdapter);
	}

	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000L, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, null));
		scardview_search.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plain search card opens the result screen without storing a
				// SearchFastEntity.
				StartActivityTools.startActivity(QgxyCompanySearchMainActivity.this, "CompanySearchResultActivity");
			}
		}, null));

		linear_city.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A quick filter pairs a display title with a code; this row uses code "city".
				SearchFastEntity searchFastEntity = new SearchFastEntity();

				searchFastEntity.setSearchTitle("同城");
				searchFastEntity.setSearchCode("city");
				// The entity is stored under the target activity's name and the "searchFastEntity"
				// key before the start call, so the result screen can read it on launch.
				ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity",
						searchFastEntity);
				StartActivityTools.startActivity(QgxyCompanySearchMainActivity.this, "CompanySearchResultActivity");
			}
		}, null));

		linear_industry.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as the city row, with code "industry".
				SearchFastEntity searchFastEntity = new SearchFastEntity();

				searchFastEntity.setSearchTitle("同行");
				searchFastEntity.setSearchCode("industry");
				ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity",
						searchFastEntity);

				StartActivityTools.startActivity(QgxyCompanySearchMainActivity.this, "CompanySearchResultActivity");
			}
		}, null));

		linear_category.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as the city row, with code "category".
				SearchFastEntity searchFastEntity = new SearchFastEntity();

				searchFastEntity.setSearchTitle("同类型");
				searchFastEntity.setSearchCode("category");
				ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchFastEntity",
						searchFastEntity);
				StartActivityTools.startActivity(QgxyCompanySearchMainActivity.this, "CompanySearchResultActivity");
			}
		}, null));

		scrollview_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				// Both lists reload, but only getRecommendCompanyList calls onRefreshComplete, so
				// the indicator stops when the recommended list answers.
				getFollowCompanyList();
				getRecommendCompanyList();
			}
		});

		listview_recommend_company.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				ApplyCompanyEntity company = (ApplyCompanyEntity) parent.getAdapter().getItem(position);

				// The guest screen opens only when the identity switch returns a non-blank token.
				UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
					@Override
					public void infoUtilsListener(Object info) {
						String loginTokenInfo = StringUtils.nullToString(info);

						if(!StringUtils.isBlank(loginTokenInfo)) {
							Intent companyDetailActivity = StartActivityTools.getActivityIntent(QgxyCompanySearchMainActivity.this, "GuestCompanyMainActivity");
							companyDetailActivity.putExtra("loginTokenInfo", loginTokenInfo);
							startActivity(companyDetailActivity);
						}
					}
				});
			}
		}
		, null));

		listview_follow_company.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				CompanyEntity company = (CompanyEntity) parent.getAdapter().getItem(position);

				// Same guest-identity flow as the recommended list, using the followed company's
				// enterprise id.
				UserInfoUtils.switchUserIdentityForGuest(company.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
					@Override
					public void infoUtilsListener(Object info) {
						String loginTokenInfo = StringUtils.nullToString(info);

						if(!StringUtils.isBlank(loginTokenInfo)) {
							Intent companyDetailActivity = StartActivityTools.getActivityIntent(QgxyCompanySearchMainActivity.this, "GuestCompanyMainActivity");
							companyDetailActivity.putExtra("loginTokenInfo", loginTokenInfo);
							startActivity(companyDetailActivity);
						}
					}
				});
			}
		}
		, null));
	}

	/**
	 * 获取关注的公司列表
	 */
	public void getFollowCompanyList() {
		//请求头参数
		Map<String, String> headParams = ImApplication.getAppImp().getHeader();
		//请求参数
		Map<String, String> params = new LinkedMap();
		// Always requests page 1 with size 10, so at most one page of followed companies is shown.
		ImApplication.getAppImp().getPageNum(params, 1);
		params.put("pageSize", "10");

		//发送请求
		RegisterRequestApi.getCompanyFollowIdentityList(headParams, params, new RequestListener<RecentlySearchCompanyResponse>() {
			@Override
			public void requestCallBack(RecentlySearchCompanyResponse response) {
				// Rows are cleared before the response is checked, so a null or invalid response
				// leaves this list empty instead of stale.
				followCompanyListAdapter.clear();
				// Scrolls back to the top so the refreshed content starts in view.
				scrollview_company.getRefreshableView().scrollTo(0, 0);
				if (response != null && response.isVaild()) {
					RecentlySearchCompanyEntity recentlySearchCompanyEntity = response.getData();
					if (recentlySearchCompanyEntity != null) {
						int currPage = recentlySearchCompanyEntity.getPageNum();
						int totalPage = recentlySearchCompanyEntity.getPageSize();
						followCompanyListAdapter.addData(recentlySearchCompanyEntity.getList());
					}
				}
			}
		});
	}

	/**
	 * 获取推荐的公司列表
	 */
	public void getRecommendCompanyList() {
		//请求头参数
		Map<String, String> headParams = ImApplication.getAppImp().getHeader();

		//发送请求
		ImOrganRequestApi.getRecommendEnterPriseList(new ConfigServer() {
			// The ConfigServer supplies the registry server URL as the base address for this
			// request.
			@Override
			public String getServerUrl() {
				return ApiApplication.getRegistryServerUrl();
			}
		}, headParams, new RequestListener<ApplyCompanyResponse>() {
			@Override
			public void requestCallBack(ApplyCompanyResponse response) {
				// Scroll reset and refresh completion happen before the validity check, so a
				// failed request still ends the pull gesture.
				scrollview_company.getRefreshableView().scrollTo(0, 0);
				scrollview_company.onRefreshComplete();
				// Cleared first, as in the followed list, so a failed response shows an empty
				// recommended list.
				recommendCompanyListAdapter.clear();
				if (response != null && response.isVaild()) {
					recommendCompanyListAdapter.addData(response.getData());
				}
			}
		});
	}
}
