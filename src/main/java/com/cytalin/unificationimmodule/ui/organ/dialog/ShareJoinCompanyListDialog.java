/*
 * Bottom dialog that lists the companies stored locally for the logged-in user and starts an
 * invitation share for the one tapped. initView wires the views and listeners, then loads the list
 * on a background thread; the result fills the adapter and sets the list height. Tapping a company
 * packs its gateway, ids and the user's details into a map, opens WXShareActivity with it and
 * closes the dialog.
 */
package com.cytalin.unificationimmodule.ui.organ.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.ShareJoinCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ShareJoinCompanyListDialog extends BaseDialog {

	private TextView tv_cancel;
	private ListView listview_option;
	private ShareJoinCompanyListAdapter functionAdapter;

	/**
	 * Logged-in user read in the constructor; its id and real name go into the share map on item
	 * click.
	 */
	private DbUser user;

    public ShareJoinCompanyListDialog (Context context) {
		super(context, R.layout.share_join_company_list_layout, R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
		user=DbUserService.getInstance(CommonApplication.getAppImp().getApplication(),DbUser.class).getUser(CommonApplication.getAppImp().getUserId());

	}


	@Override
	public void initView(View view) {
		tv_cancel = view.findViewById(R.id.tv_cancel);
		listview_option = view.findViewById(R.id.listview_option);
		// The adapter is attached before getMyEnterprisetList runs, since onPostExecute clears and
		// fills it.
		functionAdapter= new ShareJoinCompanyListAdapter(mContext);
		listview_option.setAdapter(functionAdapter);
		setListener();

		getMyEnterprisetList();
	}

	private void setListener() {

		tv_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog.
				tipClose();
			}
		}, null));

		//点击企业，分享邀请加入该企业：
		listview_option.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the tapped company from the list's adapter by position.
				CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);

				Map<String, Object> mapData = new LinkedMap();

				mapData.put("gatewayUrl",companyEntity.getBusinessDomainGateway());
				mapData.put("enterpriseId",companyEntity.getEnterpriseId());
				mapData.put("enterpriseName",companyEntity.getEnterpriseName());

				// organId and organName are filled with the enterprise's own id and name, so the
				// invited organization is the enterprise itself.
				mapData.put("organId",companyEntity.getEnterpriseId());
				mapData.put("organName",companyEntity.getEnterpriseName());
				mapData.put("userId",user.getUserId());
				mapData.put("realName",user.getUserRealName());
				mapData.put("appKey", ImApplication.getAppImp().getCurrentAppKey());


				Intent intent = StartActivityTools.getActivityIntent(mContext, "WXShareActivity");
				intent.putExtra("shareType", "3");
				intent.putExtra("shareTip", "通过以下方式邀请成员加入" + companyEntity.getEnterpriseName());
				// The map travels as a Serializable extra, alongside shareType "3" and a tip
				// naming the company.
				intent.putExtra("shareMap", (Serializable) mapData);
				mContext.startActivity(intent);

				// The dialog closes right after the share screen is started.
				tipClose();

			}
		});

	}


	private void getMyEnterprisetList() {

		AsyncTask<Void, Void, List<CompanyEntity>> aSyncTask = new com.cytalin.instantmessage.base.task.AsyncTask<Void, Void, List<CompanyEntity>>() {
			@Override
			protected List<CompanyEntity> doInBackground(Void... avoid) {
				// Reads the user again inside the background thread through ModuleBridgeAppImp
				// instead of using the field.
				DbUser user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());

				// Fetches the companies linked to that user id, with an empty string as the second
				// argument.
				return DbCompanyService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(user.getUserId(), "");
			}

			@Override
			protected void onPostExecute(List<CompanyEntity> busines) {
				super.onPostExecute(busines);

				// Clearing first means a null or empty result leaves the list empty instead of
				// keeping old rows.
				functionAdapter.clear();
				if (null != busines && busines.size() > 0) {
					functionAdapter.addData(busines);
				}
				// More than five companies caps the height at five 50dp rows plus 20dp, so the
				// rest scroll; e.g. 8 companies still get 5*50dp+20dp.
				if (functionAdapter.getCount() > 5) {
					listview_option.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_50DP) * 5 + mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_20DP)));
				} else {
					// Otherwise the height is count rows of 50dp plus 4 pixels, e.g. 3 companies
					// at 50dp = 150px give 154px, and no companies give 4px.
					listview_option.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_50DP) * functionAdapter.getCount()+4));
				}
			}
		};

		// Runs on the thread pool executor so the database read stays off the main thread;
		// onPostExecute then updates the views.
		aSyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is the full screen width from DisplayUtil and height wraps the content, so the
		// list height set above feeds into the dialog's height.
		params.width = DisplayUtil.widthPixels * 1;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}


}
