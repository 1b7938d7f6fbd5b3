/*
 * Shows a two-tab list of templates (enterprise and personal) and lets the user switch the active
 * one. The stored "businessData" map sets the mode for the whole screen. When it is present, the
 * global template list is fetched, filtered locally by the current tab, and a second request then
 * marks the selected entry. When it is absent, the personal list is fetched with the tab sent as a
 * request parameter. Tapping a row asks for confirmation and sends the switch request for the same
 * mode; on success it posts EventBus events and closes the screen. Pull-to-refresh, the reload
 * view and tab changes all re-run the same mode-based fetch.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.MytemplateEntity;
import com.cytalin.unificationapilibrary.commonapi.response.MytemplateResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.SelectTemplateAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 切换模板列表
 * 
 */
public class SelectTemplateListActivity extends CommonActivity {
	/**
	 * Search box; its listeners only test whether the text is blank before calling
	 * getMyTemplateList, and the text itself is not put into any request.
	 */
	private ClearEditText et_search_record;
	/**
	 * Pull-down-only list holding one FunctionItem per template; every fetch replaces all of its
	 * rows.
	 */
	private PullToRefreshListView list_option;
	/**
	 * Switched to the loading state before a reload, and to has-data or no-data by each list
	 * callback according to the adapter count.
	 */
	private NetStatusView net_status_view;
	private SelectTemplateAdapter functionAdapter;

	/**
	 * Tab 0 and tab 1 stand for template types "1" and "2". The personal request sends the type as
	 * templateType, and the global fetch uses it as a local filter.
	 */
	private MyTabLayout tab_query_template;
	/**
	 * Read once in onCreate. When it is non-null, both fetching and switching use the global
	 * template endpoints; when it is null, they use the personal ones.
	 */
	private Map<String, String> data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.templatelist_layout);
		super.onCreate(savedInstanceState);
		setLightStatusBar(R.id.view_actionbar_status);

		// Unchecked cast of the stored object; when this yields null the screen runs in personal
		// mode.
		data = (Map<String, String>)ShareInfo.newInstance(SelectTemplateListActivity.this).getObject("businessData");
		
		// Views, tabs and listeners are set up before the first fetch, because that fetch reads
		// getCurrentTab and its callback fills functionAdapter.
		initView();
		setListener();
		getTemplateByTemplateData();
	}

	private void initView() {
		setActionBarTitle("切换模板", R.id.title);
		View search_bar_view = findViewById(com.cytalin.instantmessage.library.R.id.search_bar_view);
		search_bar_view.setVisibility(View.GONE);

		// Only pull-down is enabled because the template list is not paged.
		list_option.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		functionAdapter = new SelectTemplateAdapter(SelectTemplateListActivity.this);
		list_option.setAdapter(functionAdapter);
		initTab();
	}

	private void initTab() {
		List<CustomTabEntity> tabData = new ArrayList<>();
		tabData.add(new CustomTabEntity() {
			@Override
			public String getTabTitle() {
				return "企业模板";
			}
		});
		tabData.add(new CustomTabEntity() {
			@Override
			public String getTabTitle() {
				return "个人模板";
			}
		});
		tab_query_template.setTabData(tabData);
		// Selects the first tab, so getCurrentTab starts at 0 and the first request asks for type
		// "1".
		tab_query_template.clickTab(null,0);
	}

	private void setListener() {
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

			@Override
			public void reload() {
				// Shows the loading state, then retries the fetch for the current mode.
				net_status_view
						.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

				getTemplateByTemplateData();
			}
		});

		list_option
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						getTemplateByTemplateData();
					}
				});
		list_option.setOnItemClickListener(new OnItemClickProxy(1000L,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						FunctionItem item = (FunctionItem) parent.getAdapter()
								.getItem(position);
						
						// A row whose option type is "no_template" only shows a toast. Any other
						// row's object is cast to MytemplateEntity.
						if("no_template".equals(item.getOptionType())){
							ToastUtil.showToast(SelectTemplateListActivity.this, "暂无模板");
						}else{
							MytemplateEntity mytemplateEntity = (MytemplateEntity)item.getObject();

							// The switch is sent from the dialog callback, which uses the same
							// data check as getTemplateByTemplateData to choose the global or
							// personal endpoint.
							new HintDialog(SelectTemplateListActivity.this, "确定切换到"+mytemplateEntity.getTemplateName(), true).tipShow(new BaseDialog.TipCallBack() {
								@Override
								public void tipCallBack(Object obj) {
									if(data != null){
										switchIndexTemplate(mytemplateEntity);
									}else{
										switchMytemplate(mytemplateEntity);
									}
								}
							});
						}
					}
				}, null));

		et_search_record.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whenever the text becomes blank, the personal template list is fetched again for
				// the current tab.
				if (StringUtils.isBlank(et_search_record.getText().toString())) {
					getMyTemplateList();
				}
			}
		});

		
		et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
				// Returning true marks the search action as handled, even when blank text means no
				// request is made.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!StringUtils.isBlank(et_search_record.getText().toString())) {
						getMyTemplateList();
					}
					return true;
				}
				return false;
			}
		});

		tab_query_template.setOnTabSelectListener(new OnTabSelectListener() {
			
			@Override
			public void onTabSelect(View v, int position) {
				// Every tab change refetches, because both the personal request and the global
				// filter read getCurrentTab.
				getTemplateByTemplateData();
			}

			@Override
			public void onTabLongClick(View v, int position) {

			}

			@Override
			public void onTabReselect(View v, int position) {

			}
		});

	}

	/**
	 * 得到可选模板列表
	 */
	private void getTemplateByTemplateData() {
		// Chooses the endpoint family with the same null check used by the click handler.
		if(data != null){
			getIndexTemplateList();
		}else{
			getMyTemplateList();
		}
	}

	/**
	 * 得到我的模板列表
	 */
	public void getMyTemplateList() {
		Map<String, String> map = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		Map<String, String> paramMap = new LinkedMap();

		// The tab index is zero-based and templateType is one-based, so tab 0 sends "1" and tab 1
		// sends "2".
		paramMap.put("templateType",""+(tab_query_template.getCurrentTab()+1));

		JSONObject jsonObject = new JSONObject(paramMap);
		CommonRequestApi.getTemplateList(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp()
						.getLoginTokenInfoBusinessUrl("");
			}
		}, map, jsonObject, new RequestListener<MytemplateResponse>() {

			@Override
			public void requestCallBack(MytemplateResponse response) {
				// Ends the refresh animation first, so it stops even when the response is null or
				// invalid.
				list_option.onRefreshComplete();
				List<FunctionItem> itemList = new ArrayList<>();

				// A null or invalid response leaves itemList empty, so the adapter is emptied and
				// the no-data state is shown.
				if (response != null && response.isVaild()) {

					if (response.getData() != null) {
						for (MytemplateEntity item : response.getData()) {
							// All three branches add the same kind of item, so each entity becomes
							// one row in the order the server returned it.
							if (itemList.size() % 3 == 0) {
								itemList.add(new FunctionItem(-1, item
										.getTemplateName(), "",item));

							} else if (itemList.size() % 3 == 1) {
								itemList.add(new FunctionItem(-1, item
										.getTemplateName(), "",item));

							} else if (itemList.size() % 3 == 2) {
								itemList.add(new FunctionItem(-1, item
										.getTemplateName(), "",item));

							}
						}
					}
				}

				// Clear followed by add means each response replaces the rows instead of appending
				// to them.
				functionAdapter.clear();
				functionAdapter.addData(itemList);

				if (functionAdapter.getCount() > 0) {
					net_status_view
							.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				} else {
					net_status_view
							.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}

			}
		});
	}

	//切换个人模板
	private void switchMytemplate(final MytemplateEntity mytemplateEntity){
		Map<String, String> map = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		Map<String, String> paramMap = new LinkedMap();

		// The personal switch sends getTemplateId, while the global switch sends getId as
		// templateId.
		paramMap.put("templateId",mytemplateEntity.getTemplateId());

		CommonRequestApi.switchTemplate(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp()
						.getLoginTokenInfoBusinessUrl("");
			}
		}, map, paramMap, new RequestListener<BaseResponse>() {

			@Override
			public void requestCallBack(BaseResponse response) {
				// On success, this asks listeners to refresh the app home and to finish
				// HomeActivity, then closes this screen. On failure nothing happens and the screen
				// stays open.
				if (response != null && response.isVaild()) {
					EventBus.getDefault().post(
							new EventBusObject("manager_app_refresh_app_home"));
					EventBus.getDefault().post(
							new EventBusObject("finish_activity", "", "HomeActivity"));
					SelectTemplateListActivity.this.finish();
				}
			}
		});
	}

	//切换全局模板
	private void switchIndexTemplate(final MytemplateEntity mytemplateEntity){
		Map<String, String> map = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		Map<String, String> paramMap = new LinkedMap();

		paramMap.put("templateId",mytemplateEntity.getId());

		JSONObject jsonObject = new JSONObject(paramMap);
		CommonRequestApi.switchIndexTemplate(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp()
						.getLoginTokenInfoBusinessUrl("");
			}
		}, map, jsonObject, new RequestListener<BaseResponse>() {

			@Override
			public void requestCallBack(BaseResponse response) {
				if (response != null && response.isVaild()) {
					// On success of a global switch, only the refresh_validate_token event is
					// posted before the screen closes.
					EventBus.getDefault().post(
							new EventBusObject("refresh_validate_token"));
					SelectTemplateListActivity.this.finish();
				}
			}
		});
	}

	/**
	 * 获得全局模板列表，按当前标签筛选
	 */
	public void getIndexTemplateList() {
		Map<String, String> map = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		Map<String, String> paramMap = new LinkedMap();

		JSONObject jsonObject = new JSONObject(paramMap);
		CommonRequestApi.getIndexTemplateList(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp()
						.getLoginTokenInfoBusinessUrl("");
			}
		}, map, new RequestListener<MytemplateResponse>() {

			@Override
			public void requestCallBack(MytemplateResponse response) {
				list_option.onRefreshComplete();
				List<FunctionItem> itemList = new ArrayList<>();

				if (response != null && response.isVaild()) {

					if (response.getData() != null) {
						// The global list is filtered on the device: tab 0 keeps entries whose
						// templateType is "1", and tab 1 keeps those whose type is "2".
						for (MytemplateEntity temp : (Collection<MytemplateEntity>)CollectionUtils.select(response.getData(), new Predicate() {
							@Override
							public boolean evaluate(Object object) {
								MytemplateEntity entity = (MytemplateEntity)object;
								if(tab_query_template.getCurrentTab() == 0){
									return "1".equals(entity.getTemplateType());
								}else{
									return "2".equals(entity.getTemplateType());
								}
							}
						})){
							if (itemList.size() % 3 == 0) {
								itemList.add(new FunctionItem(-1, temp
										.getTemplateName(), "",temp));

							} else if (itemList.size() % 3 == 1) {
								itemList.add(new FunctionItem(-1, temp
										.getTemplateName(), "",temp));

							} else if (itemList.size() % 3 == 2) {
								itemList.add(new FunctionItem(-1, temp
										.getTemplateName(), "",temp));

							}
						}
					}
				}

				functionAdapter.clear();
				functionAdapter.addData(itemList);

				if (functionAdapter.getCount() > 0) {
					net_status_view
							.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

					// Runs only when rows exist, because it marks entries in the adapter's current
					// list. Calling it before the adapter is filled would mark nothing.
					getIndexSelectedTemplate();
				} else {
					net_status_view
							.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}

			}
		});
	}

	/**
	 * 获得当前选中模板
	 */
	private void getIndexSelectedTemplate() {
		Map<String, String> map = UnificationAppModuleApplication.getAppImp()
				.getHeader();

		CommonRequestApi.getIndexSelectedTemplate(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
			}
		}, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				if(response != null && response.isVaild()){
					// This local map shadows the businessData field of the same name.
					Map<String, String> data = response.getData();
					if(data != null && !data.isEmpty()){
						for (FunctionItem item : functionAdapter.getList()) {
							MytemplateEntity obj = (MytemplateEntity)item.getObject();
							if(obj != null){
								// Sets the flag to "1" on each row whose getId equals the returned
								// templateId and to "" on every other row. The returned value is
								// passed through nullToString before the comparison.
								obj.setRecentlyUseFlag(StringUtils.nullToString(data.get("templateId")).equals(obj.getId()) ? "1" : "");
							}
						}
						// Redraws the list so the changed recentlyUseFlag values become visible.
						functionAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
}
