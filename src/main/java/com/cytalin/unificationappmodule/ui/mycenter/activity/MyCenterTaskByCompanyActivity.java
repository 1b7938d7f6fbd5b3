/*
 * Lists the enterprises the logged-in user belongs to, so the user can pick whose pending tasks to
 * open. getLoginUserIdentityList reads them from the local database on a background thread, drops
 * one fixed enterprise id, sorts by task count and refills the adapter. Pull-to-refresh and the
 * reload button both run it again. Tapping an enterprise switches to it, asking first unless it is
 * already the current one. When the switch returns a non-blank token, the task page opens in a web
 * activity with that token.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.FilterListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * @Description 待办-选择企业
 */
public class MyCenterTaskByCompanyActivity extends CommonActivity{
	
	private NetStatusView net_status_view;
	private PullToRefreshListView listview_common;

	/**
	 * Created in initView, then cleared and refilled by each list load.
	 */
	private FilterListAdapter companyListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.mycenter_task_by_company_layout);
		super.onCreate(savedInstanceState);
		setLightStatusBar(R.id.view_actionbar_status);
		initView();
		setListener();

		getLoginUserIdentityList();
	}

	/**
	 * @Description 初始化控件
	 */
	private void initView(){
		setActionBarTitle("我的待办", R.id.title);
		// Only pull-down refresh is enabled; there is no loading of more rows from the end.
		listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		companyListAdapter = new FilterListAdapter(this);
		listview_common.setAdapter(companyListAdapter);
	}

	/**
	 * @Description 设置点击事件
	 */
	private void setListener(){
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			
			@Override
			public void reload() {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getLoginUserIdentityList();
			}
		});
		
		// A refresh reloads from the database, and onRefreshComplete in onPostExecute ends the
		// pull indicator.
		listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getLoginUserIdentityList();
			}
		});
		
		listview_common.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				//如果是login用户
				final CompanyEntity companyEntity = (CompanyEntity)parent.getAdapter().getItem(position);
				if(companyEntity != null){
					// Equal enterprise ids skip the confirmation. Any other id first shows a
					// dialog naming the tapped enterprise.
					if(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(companyEntity.getEnterpriseId())){
						//直接切换到待办界面
						switchUserIdentity(companyEntity);
					}else{
						new HintDialog(MyCenterTaskByCompanyActivity.this, "确定切换到" + companyEntity.getEnterpriseName() + "吗?", true).tipShow(new BaseDialog.TipCallBack() {
							@Override
							public void tipCallBack(Object tipObj) {
								// The switch runs only from the dialog's confirm callback.
								switchUserIdentity(companyEntity);
							}
						});
					}
				}
			}
		}, null));
	}

	/**
	 * 获取登录用户的身份列表
	 */
	private void getLoginUserIdentityList() {
		new AsyncTask<Void, Void, List<CompanyEntity>>(){
			@Override
			protected List<CompanyEntity> doInBackground(Void... voids) {
				// Runs off the UI thread and reads the list for the current user id from the local
				// database, not the network.
				DbCompanyService companyService = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class);
				List<CompanyEntity> companyEntityList = companyService.getCompanyListByUserId(UnificationAppModuleApplication.getAppImp().getUserId(), "");

				/* 排除平台企业 */
				Collection resultEntityList = ObjectUtils.checkList(companyEntityList, new Predicate() {
					@Override
					public boolean evaluate(Object object) {
						boolean flag = false;
						CompanyEntity companyEntity = (CompanyEntity)object;
						// An entity is kept only when its id differs from this fixed one.
						if(!"P000000001".equals(companyEntity.getEnterpriseId())){
							flag = true;
						}
						return flag;
					}
				});

				// Copied into a new list so that it can be sorted.
				List<CompanyEntity> companyListByUserId = new ArrayList<CompanyEntity>(resultEntityList);
				Collections.sort(companyListByUserId, new Comparator<CompanyEntity>() {
					@Override
					public int compare(CompanyEntity companyEntity, CompanyEntity t1) {
						// Sorts by task count, highest first. For counts 3 and 7 with the 3 passed
						// first, this returns 7 - 3 = 4, so 7 is placed ahead.
						return (t1.getTaskCount() - companyEntity.getTaskCount());
					}
				});
				return companyListByUserId;
			}

			@Override
			protected void onPostExecute(List<CompanyEntity> companyEntityList) {
				super.onPostExecute(companyEntityList);
				// Clearing comes before the null check, so a null or empty result leaves the list
				// empty rather than showing old rows.
				companyListAdapter.clear();
				listview_common.onRefreshComplete();

				if(companyEntityList != null && companyEntityList.size() > 0){
					// The display mode is set before the rows are added.
					companyListAdapter.selectCompany("show_count");
					companyListAdapter.addData(companyEntityList);
				}

				// The status comes from the adapter count after refilling, so it matches what is
				// actually shown.
				if(companyListAdapter.getCount() > 0){
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				}else{
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * @Description 切换身份
	 */
	private void switchUserIdentity(CompanyEntity companyEntity) {
		UserInfoUtils.switchEnterprise(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
			@Override
			public void infoUtilsListener(Object jsonObject) {
				String newTokenInfo = StringUtils.nullToString(jsonObject);
				// A blank token from the switch ends here, with no navigation and no message.
				if (!StringUtils.isBlank(newTokenInfo)) {
					String uriPath = "index.html#/task/taskHeaderIndex";
					// Opens the local H5 task page and passes the new token in the intent, not the
					// stored token info.
					String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", uriPath);

					Intent activityIntent = StartActivityTools.getActivityIntent(MyCenterTaskByCompanyActivity.this, "MyWebViewActivity");
					activityIntent.putExtra("loginTokenInfo", newTokenInfo);
					activityIntent.putExtra("url", h5Url);
					activityIntent.putExtra("showNativeActionbar", "0");
					activityIntent.putExtra("tokenFlag", "1");
					startActivity(activityIntent);
				}
			}
		});
	}
}
