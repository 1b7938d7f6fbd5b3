/*
 * Shows a row of three tabs that switch between a task panel, a board panel and a company panel,
 * and puts a summed task count on the first tab. initView builds the tabs, selects the first,
 * starts the three child panels loading and attaches the click handler. getLoginUserIdentityList
 * reads the logged-in user's companies from the local database on a background thread, then sends
 * one count request per company. The fields showList and listSize are shared by those request
 * callbacks: each reply counts down listSize, and the last reply sums every collected company's
 * task count into the first tab's badge.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterCompanyTabListAdapter;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Only one child panel is visible at a time, and it always matches the selected tab.
 */
public class MyCenterCompanyListView extends LinearLayout {
	
	private RecycleViewForScrollView recyclerview_tab;
	private MyCenterTaskView mycenter_task;
	private MyCenterBoardView mycenter_board;
	private MyCenterCompanyView mycenter_companylist;
	private MyCenterCompanyTabListAdapter centercompanytablistadapter;
	/**
	 * Companies whose count reply has arrived in the current round; cleared when a new round
	 * starts.
	 */
	private List<CompanyEntity> showList = new ArrayList<>();
	/**
	 * Number of count replies still pending in the current round; the badge is written when it
	 * reaches 0.
	 */
	private int listSize = 0;
	
	public MyCenterCompanyListView(Context context) {
		super(context);
		initView();
	}
	
	public MyCenterCompanyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		View view = inflate(getContext(), R.layout.mycenter_companylist_view, this);
		// The panel fields are used straight after this call, so binding must happen before any of
		// them is touched.
		ViewBindUtil.bindViews(this, view);
		LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
		// Horizontal, so the three tabs sit side by side in one row.
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview_tab.setLayoutManager(layoutManager);
		centercompanytablistadapter = new MyCenterCompanyTabListAdapter(getContext());
		recyclerview_tab.setAdapter(centercompanytablistadapter);
		mycenter_companylist.getLoginUserIdentityList();
		// The task panel starts visible because the first tab is the one selected below.
		mycenter_task.setVisibility(VISIBLE);
		mycenter_task.getLoginUserIdentityList();
		mycenter_board.getLoginUserIdentityList();
		List<CustomTabEntity> list = new ArrayList<>();
		CustomTabEntity customTabEntity1 = new CustomTabEntity() {
			@Override
			public String getTabTitle() {
				return "我的待办";
			}
		};
		customTabEntity1.setShowCountUi(true);
		list.add(customTabEntity1);
		CustomTabEntity customTabEntity2 = new CustomTabEntity() {
			@Override
			public String getTabTitle() {
				return "我的看板";
			}
		};
		customTabEntity2.setShowCountUi(false);
		list.add(customTabEntity2);
		CustomTabEntity customTabEntity3 = new CustomTabEntity() {

			@Override
			public String getTabTitle() {
				return "我的单位";
			}

			// This override replaces whatever value the caller passes with false, so the third tab
			// never shows a count.
			@Override
			public void setShowCountUi(boolean showCountUi) {
				super.setShowCountUi(false);
			}
		};
		customTabEntity3.setShowCountUi(false);
		list.add(customTabEntity3);
		list.get(0).setSelected(true);
		centercompanytablistadapter.addData(list);
		setListener();
	}
	
	private void setListener() {
		centercompanytablistadapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
			// Clears every tab's selection before marking the clicked one, so exactly one tab
			// stays highlighted.
			@Override
			public void onItemClick(View view, int position) {
				for (CustomTabEntity uploadFileBean : centercompanytablistadapter.getList()) {
					uploadFileBean.setSelected(false);
				}
				centercompanytablistadapter.getItem(position).setSelected(true);
				centercompanytablistadapter.notifyDataSetChanged();
				// Tapping the tab that is already showing does nothing for the first tab, but
				// calls expandList on the board or company panel.
				if (position == 0) {
					if (mycenter_task.getVisibility() != VISIBLE) {
						mycenter_companylist.setVisibility(GONE);
						mycenter_task.setVisibility(VISIBLE);
						mycenter_board.setVisibility(GONE);
					}
				} else if (position == 1) {
					if (mycenter_board.getVisibility() == VISIBLE) {
						mycenter_board.expandList();
					} else {
						mycenter_companylist.setVisibility(GONE);
						mycenter_task.setVisibility(GONE);
						mycenter_board.setVisibility(VISIBLE);
					}
				} else if (position == 2) {
					if (mycenter_companylist.getVisibility() == VISIBLE) {
						mycenter_companylist.expandList();
					} else {
						mycenter_companylist.setVisibility(VISIBLE);
						mycenter_task.setVisibility(GONE);
						mycenter_board.setVisibility(GONE);
					}
				}
			}
			
			@Override
			public void onItemLongClick(View view, int position) {
			
			}
		});
	}
	
	/**
	 * Reloads all three child panels and then recomputes this view's own badge count.
	 */
	public void getData() {
		mycenter_companylist.getLoginUserIdentityList();
		mycenter_task.getLoginUserIdentityList();
		mycenter_board.getLoginUserIdentityList();
		getLoginUserIdentityList();
	}

	/**
	 * The position indexes the adapter's tab list; only index 0, the first tab, is given a count
	 * here.
	 */
	private void setTabShowCount(int position, int count) {
		centercompanytablistadapter.getList().get(position).setShowCount(count);
		centercompanytablistadapter.notifyDataSetChanged();
	}
	
	public void getLoginUserIdentityList() {
		AsyncTask<Void, Void, List<CompanyEntity>> task = new AsyncTask<Void, Void, List<CompanyEntity>>() {

			@Override
			protected List<CompanyEntity> doInBackground(Void... voids) {
				//获取登录用户
                DbUser user = DbUserService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), DbUser.class).getUser(UnificationAppModuleApplication.getAppImp().getUserId());
				if (user != null) {
					List<CompanyEntity> companyList = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(user.getUserId(),"");

					return companyList;
				}
				// A missing user returns null; onPostExecute treats null and an empty list the
				// same way, sending no requests and leaving the badge unchanged.
				return null;
			}

			@Override
			protected void onPostExecute(List<CompanyEntity> result) {
				super.onPostExecute(result);
				if(result!=null&&result.size()>0){
					// Sets the pending counter and clears the list before any request is sent, so
					// the sum covers only this round's companies.
					listSize = result.size();
					showList.clear();
					for (CompanyEntity company : result) {
						getTaskCountByCompany(company);
					}
				}
			}
		};
		task.executeOnExecutor(com.cytalin.instantmessage.base.task.AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 获取某一个单位任务数量
	 *
	 * @param companyEntity
	 */
	private void getTaskCountByCompany(final CompanyEntity companyEntity) {
		Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();

		Map<String, String> param = new LinkedMap();
		// Each request is sent to the company's own business gateway and carries that company's
		// identityId.
		param.put("identityId", companyEntity.getIdentityId());

		CompassRequestApi.getCompassTaskCountByIdentity(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return companyEntity.getBusinessDomainGateway();
			}
		}, header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
				// The counter drops even for a null or invalid reply, so one failed company cannot
				// stop the badge from being written.
				listSize = listSize-1;
				if (response != null && response.isVaild()) {
					Map<String, Object> valueMap = response.getData();
					int undoTaskCount=0;
					try {
						// A missing key or a non-Double value fails the unboxing cast and is
						// caught, giving 0; for a present value, BigDecimal.intValue truncates, so
						// 2.7 becomes 2.
						undoTaskCount=(BigDecimal.valueOf((double) valueMap.get("undoTaskCount")).intValue());
					}catch (Exception e){
						undoTaskCount=0;
					}

					int unallocateTaskCount=0;
					try {
						unallocateTaskCount=(BigDecimal.valueOf((double) valueMap.get("unallocateTaskCount")).intValue());
					}catch (Exception e){
						unallocateTaskCount=0;
					}

					int ongoingTaskCount=0;
					try {
						ongoingTaskCount=(BigDecimal.valueOf((double) valueMap.get("ongoingTaskCount")).intValue());
					}catch (Exception e){
						ongoingTaskCount=0;
					}

					// For example, 3.0 undone, 0 unallocated and 2.0 ongoing give a count of 5.
					int sumTaskCount = undoTaskCount+unallocateTaskCount+ongoingTaskCount;
					companyEntity.setTaskCount(sumTaskCount);
				}
				// The company is added even when its reply failed, so the sum uses whatever task
				// count the entity already held.
				showList.add(companyEntity);
				// With three companies the counter goes 3→2→1→0, and only the third reply,
				// whichever company it belongs to, sums the list and updates the badge.
				if(listSize==0){
					int taskCount = 0;
					for (CompanyEntity showEntity : showList) {
						taskCount =taskCount+showEntity.getTaskCount();
					}
					setTabShowCount(0,taskCount);
				}
			}
		});
	}

}
