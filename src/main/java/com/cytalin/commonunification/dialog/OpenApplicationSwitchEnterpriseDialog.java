/*
 * A bottom dialog that asks which of the user's locally stored companies should open the app named
 * appName. initView binds the views, sets the title and starts a background database load, which
 * pull-to-refresh repeats; each load refills the adapter and marks enterpriseId again. Tapping a
 * row stores its id in enterpriseId, highlights it and closes the dialog returning that id, while
 * the cancel view closes without a value.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectedCompanyListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.Mode;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

public class OpenApplicationSwitchEnterpriseDialog extends BaseDialog {

	/**
	 * 企业列表
	 */
	private TextView tv_app_name;
	private PullToRefreshListView listview_identity_by_enterprise;
	private SelectedCompanyListAdapter identityListByEnterpriseAdapter;
	private ShapeLinearLayout linear_cancel;

	/**
	 * Id to highlight; it starts as the constructor argument and is overwritten by the tapped row.
	 */
	private String enterpriseId;
	private String appName;

	public OpenApplicationSwitchEnterpriseDialog(Context context, String enterpriseId, String appName) {
		super(context, R.layout.open_application_select_company_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
		this.enterpriseId = enterpriseId;
		this.appName = appName;
	}

	@Override
	public void initView(View parent) {
		ViewBindUtil.bindViews(this, parent);

		identityListByEnterpriseAdapter = new SelectedCompanyListAdapter(this.mContext);
		listview_identity_by_enterprise.setAdapter(identityListByEnterpriseAdapter);

		// Title text is built from appName.
		tv_app_name.setText("请选择打开以下哪个单位的" + appName + "?");

		getCompanyList();

		listview_identity_by_enterprise.setMode(Mode.PULL_FROM_START);
		listview_identity_by_enterprise.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getCompanyList();
			}
		});
		// Row taps go through OnItemClickProxy with 1000 as its interval argument; the entity is
		// read from the adapter view by position.
		listview_identity_by_enterprise.setOnItemClickListener(new OnItemClickProxy(1000, new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				CompanyEntity identity = (CompanyEntity) adapterView.getAdapter().getItem(position);
				OpenApplicationSwitchEnterpriseDialog.this.enterpriseId = identity.getEnterpriseId();
				identityListByEnterpriseAdapter.selectCompany(OpenApplicationSwitchEnterpriseDialog.this.enterpriseId);
				// Returns the field that was just set, i.e. the tapped company's id.
				tipCloseAndReturn(enterpriseId);
			}
		}, null));

		linear_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without returning a company.
				tipClose();
			}
		});
	}

	@Override
	public LayoutParams getParams() {
		// Full screen width and 70% of the screen height: 2000 px tall gives 1400 px, and the int
		// cast drops any fraction.
		LayoutParams params = getWindow().getAttributes();
		params.width = DisplayUtil.widthPixels;
		params.height = (int) (DisplayUtil.heightPixels * 0.7);
		return params;
	}

	/**
	 * 加载公司列表
	 */
	private void getCompanyList() {
		// The database read runs on the thread-pool executor, away from the main thread; the
		// results are applied in onPostExecute.
		new AsyncTask<Void, Void, List<CompanyEntity>>() {
			@Override
			protected List<CompanyEntity> doInBackground(Void... params) {
				Collection<CompanyEntity> companyList = ObjectUtils.checkList(
						DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class)
								.getCompanyListByUserId(CommonApplication.getAppImp().getUserId(), ""),
						new Predicate() {
							@Override
							public boolean evaluate(Object object) {
								CompanyEntity mc = (CompanyEntity) object;
								// Companies whose category is "E009" or whose id is "P000000001"
								// are left out; all others stay.
								if ("E009".equals(mc.getEnterpriseCategory()) || "P000000001".equals(mc.getEnterpriseId())) {
									return false;
								} else {
									return true;
								}
							}
						});

				// Copied into a List because checkList yields a Collection.
				return new ArrayList<CompanyEntity>(companyList);
			}

			@Override
			protected void onPostExecute(List<CompanyEntity> result) {
				super.onPostExecute(result);
				// Ends the pull spinner whether or not any rows were found.
				listview_identity_by_enterprise.onRefreshComplete();
				identityListByEnterpriseAdapter.clear();
				if (result != null && result.size() > 0) {
					identityListByEnterpriseAdapter.addData(result);
				}
				// Marks enterpriseId again after every reload, including when the list is empty.
				identityListByEnterpriseAdapter.selectCompany(enterpriseId);

			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
