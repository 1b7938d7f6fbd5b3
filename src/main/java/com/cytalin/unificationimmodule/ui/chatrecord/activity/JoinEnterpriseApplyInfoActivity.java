/*
 * Shows one join-enterprise application to a reviewer and lets them approve, reject or cancel the
 * review. bindViewsInit reads the intent extras and calls getRegistryApplyInfo. That call fills
 * the shared applyInfo map, rebuilds the custom-field rows and chains to getEnterpriseGatewayInfo.
 * The gateway step stores the enterprise gateway URL in applyInfo and, for pending non-personal
 * applications, loads candidate matching users into the list adapter. Approve, reject and cancel
 * post to that stored gateway, so they rely on this load chain having run. An EventBus
 * "update_cardinfo" event triggers a reload and a one-time refresh of the originating message.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.JoinenterpriseApplyinfoLayoutBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.ApplySameUserListAdapter;
import com.cytalin.unificationmanagement.library.customview.LineStyleView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinEnterpriseApplyInfoActivity extends CommonActivity {
	/**
	 * Read from the "applyId" intent extra and sent as "applyId" in the load, audit, cancel and
	 * session requests.
	 */
	private String applyId;
	/**
	 * Replaced wholesale by the server's data map on each successful load. The activity then adds
	 * its own keys "hasSameUser", "hasSameUserData" and "businessDomainGateway". The binding is
	 * set again after each change so the layout sees them. It stays null until a load succeeds,
	 * and the click handlers read it without a check.
	 */
	private Map<String, String> applyInfo;// 申请信息
	private JoinenterpriseApplyinfoLayoutBinding joinenterpriseApplyinfoLayoutBinding;
	private String menuId;
	/**
	 * Read from ExtraDataUtil under this class's simple name; the value "personal" suppresses the
	 * similar-user lookup in getEnterpriseGatewayInfo.
	 */
	private String apply_user_type;
	/**
	 * Candidate users passed in the intent; used only for applyType "2", where they fill the list
	 * instead of a server lookup.
	 */
	private List<Map<String, Object>> userList;
	/**
	 * Recreated on every load with the current applyType, so a reload discards earlier candidates
	 * and any selection.
	 */
	private ApplySameUserListAdapter applySameUserListAdapter;
	//消息页面的messageId
	private String msgHistoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		joinenterpriseApplyinfoLayoutBinding = DataBindingUtil.setContentView(JoinEnterpriseApplyInfoActivity.this, R.layout.joinenterprise_applyinfo_layout);
		super.onCreate(savedInstanceState);
		setLightStatusBar(this,true);

	}

	/**
	 * Intent extra forwarded unchanged as the "aClass" extra of both refresh broadcasts.
	 */
	private String aClass;
	@Override
	protected void bindViewsInit() {
		super.bindViewsInit();
		setLightStatusBar(R.id.view_actionbar_status);
		// nullToString turns a missing extra into a string, so the later isBlank check in
		// onEventMainThread covers both the absent and the empty case.
		msgHistoryId=StringUtils.nullToString(getIntent().getStringExtra("msgHistoryId"));
		apply_user_type = StringUtils.nullToString(ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "apply_user_type"));
		applyId = getIntent().getStringExtra("applyId");
		menuId = getIntent().getStringExtra("menuId");
		userList=(List<Map<String, Object>>)getIntent().getSerializableExtra("userList");

		aClass = getIntent().getStringExtra("aClass");

		// Views and listeners are set up before the load starts; the network callbacks fill the
		// views later.
		initView();
		setListener();
		getRegistryApplyInfo();


		// Paired with the unregister in onDestroy; events arrive through onEventMainThread.
		EventBus.getDefault().register(this);
	}

	/**
	 * 初始化页面
	 * */
	private void initView() {
		// The approve button is filled with the primary theme colour, and the cancel button takes
		// its stroke, fill and text colours from the refuse-button theme values.
		joinenterpriseApplyinfoLayoutBinding.shapelinearApplyOptAgreen.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
		joinenterpriseApplyinfoLayoutBinding.shapelinearApplyOptCancel.setAttrStrokeColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("buttonThem.btnRefuseTxtColor")));
		joinenterpriseApplyinfoLayoutBinding.shapelinearApplyOptCancel.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("buttonThem.btnRefuseBg")));
		joinenterpriseApplyinfoLayoutBinding.tvApplyOptCancel.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("buttonThem.btnRefuseTxtColor")));
		joinenterpriseApplyinfoLayoutBinding.tvApplyOptAgreen.setSelected(true);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		// 返回
		setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				JoinEnterpriseApplyInfoActivity.this.finish();
			}
		});
		// 同意申请
		joinenterpriseApplyinfoLayoutBinding.tvApplyOptAgreen.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyAgreen(true);
			}
		}, null));
		// 不予通过申请
		joinenterpriseApplyinfoLayoutBinding.tvApplyOptKip.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyAgreen(false);
			}
		}, null));
		// 取消审核
		joinenterpriseApplyinfoLayoutBinding.tvApplyOptCancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyCancel();
			}
		}, null));

		// Keeps a single selection: every item's "selected" is cleared, then the tapped one is set
		// to "1". applyView and applyAgreen read it back through getSelectedMap.
		joinenterpriseApplyinfoLayoutBinding.listviewSameUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//将所有的选择标识初始化
				for (Map<String, Object> item : applySameUserListAdapter.getList()) {
					item.put("selected", "");
				}

				Map<String, Object> selectedItem = (Map<String, Object>) parent.getAdapter().getItem(position);
				selectedItem.put("selected", "1");
				applySameUserListAdapter.notifyDataSetChanged();
				// For applyType "1", the synthetic entry with id "-1" appended by getSameUserList
				// means "none of these", so hasSameUser returns to "-1" and the tip is hidden. Any
				// real candidate sets "1" and shows a coloured tip. Other types always show a
				// fixed tip.
				if ("1".equals(applyInfo.get("applyType"))) {
					if ("-1".equals(selectedItem.get("id"))) {
						applyInfo.put("hasSameUser", "-1");
						joinenterpriseApplyinfoLayoutBinding.tvSameUserTip.setVisibility(View.GONE);
					} else {
						String text = "申请人和" + selectedItem.get("userName") + "是相同的人，点击“";
						String text1 = "”后，将去修改" + selectedItem.get("userName") + "的信息";
						// The span offsets come from the pieces. With userName "Li", text has 15
						// characters, so tint covers [0,15), the primary colour covers the two
						// characters of "确定" at [15,17), and tint covers [17,end).
						SpannableString spannableString = new SpannableString(text + "确定" + text1);
						//设置提示文字颜色
						ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 2, "tint")));
						//设置“确定”字体颜色
						ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
						//设置提示文字颜色
						ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 2, "tint")));
						spannableString.setSpan(foregroundColorSpan1, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(foregroundColorSpan2, text.length(), text.length() + "确定".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(foregroundColorSpan3, text.length() + "确定".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						joinenterpriseApplyinfoLayoutBinding.tvSameUserTip.setText(spannableString);
						joinenterpriseApplyinfoLayoutBinding.tvSameUserTip.setVisibility(View.VISIBLE);
						applyInfo.put("hasSameUser", "1");
					}
				} else {
					joinenterpriseApplyinfoLayoutBinding.tvSameUserTip.setText("确认以后，系统会自动绑定并更新原有校友信息");
					joinenterpriseApplyinfoLayoutBinding.tvSameUserTip.setVisibility(View.VISIBLE);
					applyInfo.put("hasSameUser", "1");
				}
				// Setting the map again makes the layout pick up the changed hasSameUser value.
				joinenterpriseApplyinfoLayoutBinding.setApplyInfo(applyInfo);
			}
		});

		//查看审核人的会话
		joinenterpriseApplyinfoLayoutBinding.linearSession.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				querySession(applyInfo.get("enterpriseId"), applyId);
			}
		});
	}

	/**
	 *
	 * 取消审核
	 */
	private void applyCancel() {
		// Builds the header map from the application and adds the Authorization token; auditResult
		// is sent empty.
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
		Map params = new LinkedMap();
		params.put("applyId", applyId);
		params.put("auditResult", "");
		JSONObject jsonObject = new JSONObject(params);
        RegisterRequestApi.setApplyCancel(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Returns the gateway stored by getEnterpriseGatewayInfo; that key exists only
                // after that lookup returned a valid response.
                return applyInfo.get("businessDomainGateway");
            }
        }, headerMap, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // On a valid response the page reloads and the review list is told by local
                // broadcast to refresh; a null or invalid response only shows a failure toast.
                if (response != null) {
                    if (response.isVaild()) {
                        //刷新审核页面
						getRegistryApplyInfo();
						//通知审核列表的消息页面更新
						Intent broadcastIntent_check_appeal = new Intent("");
						broadcastIntent_check_appeal.putExtra("jsonData", "");
						broadcastIntent_check_appeal.putExtra("aClass", aClass);
						LocalBroadcastManager.getInstance(JoinEnterpriseApplyInfoActivity.this).sendBroadcast(broadcastIntent_check_appeal);
					} else {
						ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "审核失败");
					}
				}else{
					ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "审核失败");
				}
			}
		});
	}

	/**
	 * @desc 获取申请信息
	 * */
	private void getRegistryApplyInfo() {
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
		Map params = new LinkedMap();
		params.put("applyId", applyId);

		RegisterRequestApi.getRegistryApplyInfo(headerMap, params, new RequestListener<BaseResponse<Map<String,String>,String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String,String>,String> response) {
				// The title defaults to the "common.detail" text. It is set at the end even when
				// the load fails, so the action bar always gets a title.
				String titleStatus=UserInfoUtils.getStringWithLang("common.detail");
				if(null!=response && response.isVaild()){
					Map<String,String> data=response.getData();
					if(null!=data){
						// A pending applyType "2" application switches the title to the
						// similar-user-list text.
						if("2".equals(data.get("applyType")) && "1".equals(data.get("applyStatus"))){
							//小友企业认证
							titleStatus=UserInfoUtils.getStringWithLang("joinEnterpriseApply.someUserList");
						}

						//清空控件缓存
						applySameUserListAdapter=new ApplySameUserListAdapter(JoinEnterpriseApplyInfoActivity.this,data.get("applyType"));
						joinenterpriseApplyinfoLayoutBinding.listviewSameUser.setAdapter(applySameUserListAdapter);
						joinenterpriseApplyinfoLayoutBinding.linearContent.removeAllViews();
						joinenterpriseApplyinfoLayoutBinding.setApplyUserType(apply_user_type);

						applyInfo=data;
						if("1".equals(applyInfo.get("applyStatus"))){
							if("personal".equals(apply_user_type)){
								//个人身份 待审核状态 申请绑定列表 暂不显示
							}
						}
						// Every load resets hasSameUser to "-1", meaning no candidate is chosen
						// yet.
						applyInfo.put("hasSameUser", "-1");
						joinenterpriseApplyinfoLayoutBinding.setApplyInfo(applyInfo);
						// customArgs is a JSON array of objects with "name" and "value". Each
						// object becomes a titled row, and a divider goes between rows but not
						// after the last. Three entries give row, line, row, line, row. Only the
						// first row shows the session icon.
						String customArgs=data.get("customArgs");
                        if(!StringUtils.isBlank(customArgs)){
							try {
								JSONArray jsonArray=new JSONArray(customArgs);

								for (int i=0;i<jsonArray.length();i++){

									JSONObject jsonObject=jsonArray.optJSONObject(i);
									View itemView = View.inflate(JoinEnterpriseApplyInfoActivity.this, R.layout.info_item_layout,null);
									//查看审核人的会话
									ImageView iv_audit_session=(ImageView)itemView.findViewById(R.id.iv_audit_session);
									ViewUtils.changeImgColor(iv_audit_session,ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

									if(i==0){
										iv_audit_session.setVisibility(View.VISIBLE);

										iv_audit_session.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												querySession(applyInfo.get("enterpriseId"), applyId);
											}
										});

									}else{
										iv_audit_session.setVisibility(View.GONE);
									}

									NewTitleLeftView info_item_ntlv =(NewTitleLeftView) itemView.findViewById(R.id.newtitle_info);
									info_item_ntlv.setTitle(jsonObject.optString("name"));
									info_item_ntlv.setDiscrption(jsonObject.optString("value"));
									joinenterpriseApplyinfoLayoutBinding.linearContent.addView(itemView);

									if(i != jsonArray.length()-1){
										LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
										LineStyleView lineView = new LineStyleView(JoinEnterpriseApplyInfoActivity.this);
										lineView.setLine(0,1,"#ebebeb");
										joinenterpriseApplyinfoLayoutBinding.linearContent.addView(lineView);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Chained here so it runs only after applyInfo has been assigned.
						getEnterpriseGatewayInfo();
					}
				}
				setActionBarTitle(titleStatus, R.id.title);
			}
		});
	}

	private void getEnterpriseGatewayInfo(){
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		Map params = new LinkedMap();
		params.put("enterpriseId", applyInfo.get("enterpriseId"));
		RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(headerMap, params, new RequestListener<BaseResponse<String,String>>() {
			@Override
			public void requestCallBack(BaseResponse<String,String> response) {
				// If the lookup fails, baseUrl stays empty, no gateway key is stored, and the
				// empty base is still passed to the similar-user lookup.
				String baseUrl="";
				if(null!=response && response.isVaild()){
					baseUrl=response.getData();
					applyInfo.put("businessDomainGateway",baseUrl);
				}

				joinenterpriseApplyinfoLayoutBinding.setApplyInfo(applyInfo);
				//待审核 -  非个人身份 - 获取相似人员
				if("1".equals(applyInfo.get("applyStatus"))){
					if(!"personal".equals(apply_user_type)){
						if("1".equals(applyInfo.get("applyType"))){
							//企业手机号认证 获取相似人员
							getSameUserList(baseUrl);
						}else if("2".equals(applyInfo.get("applyType"))) {
							//小友企业认证
							getSameUserListForXiaoyou(baseUrl);
						}
					}
				}
			}
		});
	}

	/**
	 * 获取相似人员
	 */
	private void getSameUserList(String baseUrl){
		// Posts the applicant's realName, mobile and enterpriseId to the getSameUser path under
		// the gateway.
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
		Map params = new LinkedMap();
		params.put("userName", applyInfo.get("realName"));
		params.put("mobile", applyInfo.get("mobile"));
		params.put("enterpriseId", applyInfo.get("enterpriseId"));

		JSONObject jsonObject=new JSONObject(params);


		Request<List<Map<String, Object>>> request = new Request<List<Map<String, Object>>>();
		request.loadDataJsonByPost(
				baseUrl+"/basic/auth/user/enterprise/getSameUser",
				null,
				jsonObject,
				BaseResponse.class,
				headerMap,
				new Request.OnNetWorkListener<BaseResponse<List<Map<String, Object>>,String>>() {

					@Override
					public void onSuccess(BaseResponse<List<Map<String, Object>>,String> response) {
						if(response!=null && response.isVaild()){
							List<Map<String, Object>> list=response.getData();
							// The "-1" entry is added only when the server found someone. Two
							// matches give three list entries, and an empty result leaves the
							// adapter empty.
							if(null!=list && list.size()>0){
								//追加 -1 的数据  前端自用 点击这个选项 可直接显示审核确认按钮
								//添加 如果都不是以上人员 到列表
								Map<String, Object> map=new LinkedMap();
								map.put("userName", "如果都不是以上人员");
								map.put("id","-1");
								list.add(map);
								applySameUserListAdapter.clear();
								applySameUserListAdapter.addData(list);
							}
						}

						// hasSameUserData is set from the adapter count, so it becomes "1" only if
						// candidates were actually loaded. onError leaves everything unchanged.
						if(applySameUserListAdapter.getCount()>0){
							applyInfo.put("hasSameUserData", "1");
						}
						joinenterpriseApplyinfoLayoutBinding.setApplyInfo(applyInfo);
					}

					@Override
					public void onError() {
					}
				});

	}

	/**
	 * 小友企业认证 获取相似人员
	 */
	private void getSameUserListForXiaoyou(String baseUrl){
		// Ignores baseUrl and appends no "-1" entry; an empty or missing intent list leaves the
		// adapter as created.
		if(null!=userList && userList.size()>0){
			applySameUserListAdapter.clear();
			applySameUserListAdapter.addData(userList);
		}

		if(applySameUserListAdapter.getCount()>0){
			applyInfo.put("hasSameUserData", "1");
		}
		joinenterpriseApplyinfoLayoutBinding.setApplyInfo(applyInfo);
	}

	/**
	 * 审核后的跳转
	 * 企业手机号认证      打开申请人信息页面
	 * 其他              通知审核列表更新并关闭页面
	 * */
	private void applyView(){
		// Type "1" opens the applicant-info web page with the merged data. Any other type
		// broadcasts the list refresh and closes this page.
		if("1".equals(applyInfo.get("applyType"))){
			Intent intent=StartActivityTools.getActivityIntent(this,"MyWebViewActivity");
			intent.putExtra("showNativeActionbar", "0");
			intent.putExtra("tokenFlag", "1");
			intent.putExtra("loginTokenInfo", loginTokenInfo);


			String url=H5ViewUtils.getH5AssetUrl("enterprise","/applyJoinUserInfo");
			// A blank asset URL or an empty applyInfo shows the not-yet-available toast instead of
			// navigating.
			if(!StringUtils.isBlank(url)){
				if(null!=applyInfo && !applyInfo.isEmpty()){
					// Merge order decides which value wins. The applyInfo copy comes first. Then
					// come postTypeName/postTypeId from the user post fields, an empty
					// organUserId, userName from realName, applyId from the record's "id", and id
					// from this page's applyId.
					Map param=new LinkedMap();
					param.putAll(applyInfo);
					param.put("postTypeName", applyInfo.get("userPostTypeName"));
					param.put("postTypeId", applyInfo.get("userPostTypeId"));
					param.put("organUserId", "");
					param.put("userName",applyInfo.get("realName"));
					param.put("applyId",applyInfo.get("id"));
					param.put("id",applyId);
					String customArgs=applyInfo.get("customArgs");
					if(!StringUtils.isBlank(customArgs)){
						try {
							JSONArray jsonArray=new JSONArray(customArgs);

							for (int i=0;i<jsonArray.length();i++){
								JSONObject jsonObject=jsonArray.optJSONObject(i);
								// A custom field named "申请职位" overrides postTypeName with its
								// value; only the first match is used.
								if("申请职位".equals(jsonObject.optString("name"))){
									param.put("postTypeName",jsonObject.optString("value"));
									break;
								}
							}
						} catch (Exception e) {
						}
					}

					// The selected candidate is merged last, after organUserId is set to its id.
					// Selecting {id:"42"} makes both organUserId and id "42". This also writes
					// organUserId into the adapter's own item.
					Map selectItem=applySameUserListAdapter.getSelectedMap();
					if(null!=selectItem){
						selectItem.put("organUserId",selectItem.get("id"));
						param.putAll(selectItem);
					}
					// The merged map goes into the targetQuery parameter as raw Gson JSON, with no
					// URL encoding.
					intent.putExtra("url",url+"?targetQuery="+new Gson().toJson(param));
					startActivity(intent);
				}else {
					ToastUtil.showToast(this,"暂未开放,请到web端查看");
				}
			}else {
				ToastUtil.showToast(this,"暂未开放,请到web端查看");
			}
		}else {
			//通知审核列表的消息页面更新
			Intent broadcastIntent_check_appeal = new Intent("");
			broadcastIntent_check_appeal.putExtra("jsonData", "");
			broadcastIntent_check_appeal.putExtra("aClass", aClass);
			LocalBroadcastManager.getInstance(JoinEnterpriseApplyInfoActivity.this).sendBroadcast(broadcastIntent_check_appeal);

			finish();
		}
	}

	private void applyAgreen(boolean isAgree){
		Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
		headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
		Map params = new LinkedMap();
		params.put("applyId", applyId);
		params.put("auditResult", "");
		// For applyType "2", approving requires a selected candidate and sends its "businessId" as
		// organUserId. Rejecting skips this check and sends only applyId and the empty
		// auditResult.
		if("2".equals(applyInfo.get("applyType"))){
			if(isAgree){
				Map selectedMap=applySameUserListAdapter.getSelectedMap();
				if(null!=selectedMap){
					params.put("organUserId", StringUtils.nullToString(selectedMap.get("businessId")));
				}else {
					ToastUtil.showToast(this,"请选择相似人员");
					return;
				}
			}
		}
		JSONObject jsonObject=new JSONObject(params);

		RegisterRequestApi.setApplyAgreen(new ConfigServer() {
			@Override
			public String getServerUrl() {
				// Same gateway source as applyCancel: the value stored by
				// getEnterpriseGatewayInfo.
				return applyInfo.get("businessDomainGateway");
			}
		}, headerMap, jsonObject, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse response) {
				// Only applyType "1" reloads after a valid response. applyView runs only after a
				// valid response; otherwise a failure toast is shown.
				if(null!=response && response.isVaild()){
					if("1".equals(applyInfo.get("applyType"))){
						getRegistryApplyInfo();
					}
					applyView();
				}else {
					ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "审核失败");
				}
			}
		});
	}

	/**
	 * @desc 获取审核人的会话
	 * */
	private void querySession(String enterpriseId,String applyId) {
		// Resolves the enterprise business URL first and queries the audit session only if it is
		// non-blank. Every failure path, whether blank URL, null, invalid or empty response, shows
		// the same toast.
		UserInfoUtils.getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
			@Override
			public void infoUtilsListener(Object infoObj) {
				String businessUrl= StringUtils.nullToString(infoObj);
				if(!StringUtils.isBlank(businessUrl)){
					Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
					Map params = new LinkedMap();
					params.put("applyId", applyId);

					RegisterRequestApi.queryAuditSession(new ConfigServer() {
						@Override
						public String getServerUrl() {
							return businessUrl;
						}
					}, headerMap, params, new RequestListener<BaseResponse<Map<String,String>,String>>() {
						@Override
						public void requestCallBack(BaseResponse<Map<String,String>,String> response) {
							if(null!=response){
								if(response.isVaild()){
									Map<String,String> mapData=response.getData();
									if(null!=mapData && !mapData.isEmpty()){
										// The Gson round-trip turns the string map into a
										// NewImRecord. The record is stamped with the login user
										// and identity, and keyed by its userSessionId before it
										// is stored locally.
										NewImRecord newImRecord = new Gson().fromJson(new Gson().toJson(mapData), NewImRecord.class);
										if(null!=newImRecord){
											newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
											newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
											newImRecord.setKeyId(newImRecord.getUserSessionId());

											//保存跟我有关的会话
											NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(newImRecord);

											Intent intent = StartActivityTools.getActivityIntent(JoinEnterpriseApplyInfoActivity.this,"ChatActivity");
											// The session details are put under the "ChatActivity"
											// key before startActivity, so they are in place when
											// the chat screen starts.
											ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId",newImRecord.getUserSessionId());
											ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs",newImRecord.getBusinessArgs());
											ExtraDataUtil.getInstance().put("ChatActivity", "businessType","audit");
											ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId",newImRecord.getEnterpriseId());
											startActivity(intent);
										}
									}else {
										ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "跳转聊天失败");
									}
								}else {
									ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "跳转聊天失败");
								}
							}else {
								ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "跳转聊天失败");
							}
						}
					});
				}else {
					ToastUtil.showToast(JoinEnterpriseApplyInfoActivity.this, "跳转聊天失败");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(EventBusObject eventBus) {
		// If msgHistoryId is set, the message page is told to refresh that item, and the id is
		// cleared so this happens once. The event posted here has a different type, so it does not
		// re-enter this branch. The page then reloads.
		if("update_cardinfo".equals(eventBus.getType())){//更新名片信息

			if(!StringUtils.isBlank(msgHistoryId)){
				//通知消息页面更新状态  更新状态 msgHistoryId
				EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
				msgHistoryId="";
			}

			getRegistryApplyInfo();
		}
	}
}
