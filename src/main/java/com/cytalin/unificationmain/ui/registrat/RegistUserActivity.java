/*
 * Collects a user's personal details and submits them to one of two server calls, depending on
 * whether the launching Intent carries a "regist_data" map. With that map, fields are prefilled
 * from it and the form is a step of a sign-up flow whose success ends in a login event and a
 * flow-wide finish event. Without it, the current user's defaults are fetched with the app header
 * into dataMap, and the form completes that existing profile. The submit button is marked selected
 * only while real name and account are both non-empty, and the two sex options behave as a
 * mutually exclusive pair. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.IDCard;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 用户注册
 *
 */
public class RegistUserActivity extends BaseActivity {

	private ClearEditText et_join_company_user_login_account;
	private ClearEditText et_real_name;
	private ClearEditText et_identitycard;
	private ClearEditText et_user_nick_name;
	private ClearEditText et_address;
	private ClearEditText et_email;
	private ClearEditText et_signature;
	private TextView tv_join_company;
	private TextView tv_join_next;
	private LinearLayout linear_back;
	private LinearLayout linear_step;
	private TextView et_join_company_user_phone;
	private LinearLayout linear_more_info;
	private LinearLayout linear_expand_more_info;
	private ImageView iv_expand_more_info;
	private TextView tv_expand_more_info;
	private LinearLayout linear_user_sex_man;
	private LinearLayout linear_user_sex_woman;
	/**
	 * Sign-up state handed over by the previous screen; null selects the profile-completion path.
	 * The map is modified in place: submitted params are merged into it, and "regist_2" is removed
	 * before it is forwarded.
	 */
	private Map<String, String> regist_data;
	/**
	 * Filled asynchronously by getRegisterUserInfo; it stays null until a valid response arrives,
	 * and submitting before then shows a failure toast.
	 */
	private Map<String, String> dataMap;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_user);
		//绑定View
		ViewBindUtil.bindViews(this, getWindow().getDecorView());

		//设置actionbar高度
		setActionbarHeight(R.id.linear_actionbar);
		setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);

		// The extra is cast to a Map and its entries are read as strings; a missing extra yields
		// null and the completion path.
		regist_data = (Map<String, String>) getIntent().getSerializableExtra("regist_data");
		initView();
		setListener();

		//注册EventBus
		EventBus.getDefault().register(this);
	}

	private void initView() {
		if(regist_data != null) {
			linear_back.setVisibility(View.VISIBLE);
			et_join_company_user_phone.setText(regist_data.get("mobile"));
			et_join_company_user_login_account.setText(regist_data.get("user_account"));
			et_real_name.setText(regist_data.get("realName"));
			et_identitycard.setText(regist_data.get("idCard"));
			et_user_nick_name.setText(regist_data.get("nickName"));
			et_address.setText(regist_data.get("currentAddress"));
			// A userSex of "1" selects man; any other value, including a missing key, selects
			// woman, so exactly one option starts selected.
			linear_user_sex_man.setSelected("1".equals(regist_data.get("userSex")));
			linear_user_sex_woman.setSelected(!"1".equals(regist_data.get("userSex")));
			// Set explicitly because the text watchers are only added later in setListener, so the
			// setText calls above do not trigger them.
			tv_join_company.setSelected(et_real_name.getText().length() > 0 && et_join_company_user_login_account.getText().length() > 0);

			linear_step.setVisibility(View.GONE);
		}else{
			// Both branches show the back link and hide the step indicator; here the fields stay
			// empty until getRegisterUserInfo responds.
			linear_back.setVisibility(View.VISIBLE);
			linear_step.setVisibility(View.GONE);
			getRegisterUserInfo();
		}
	}

	private void setListener() {
		//设置返回图标
		setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, null);

		// Every click handler in this screen is wrapped in ClickProxy with the same 1000L
		// argument.
		linear_back.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null));

		tv_join_company.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selected state is only visual; this runs on every click, and
				// joinCompanyregistUserInfo repeats the checks itself.
				joinCompanyregistUserInfo();
			}
		}, null));

		//给姓名设置监听输入事件
		et_real_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The same rule appears in the account watcher, so editing either field
				// re-evaluates the button state.
				if(et_real_name.getText().length() > 0 && et_join_company_user_login_account.getText().length() > 0){
					tv_join_company.setSelected(true);
				}else{
					tv_join_company.setSelected(false);
				}

			}
		});

		//给用户名设置监听输入事件
		et_join_company_user_login_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(et_real_name.getText().length() > 0 && et_join_company_user_login_account.getText().length() > 0){
					tv_join_company.setSelected(true);
				}else{
					tv_join_company.setSelected(false);
				}
			}
		});

		//下一步
		tv_join_next.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With regist_data null, this button does nothing.
				if (regist_data != null) {
					if ("DLZK".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
						dlzkJoinCompany();
					} else {
						Intent intent2 = StartActivityTools.getActivityIntent(RegistUserActivity.this, "RegistUserAddInFoActivity");
						// "regist_2" is dropped and the same map object is passed on, so this
						// screen's earlier merges travel with it.
						regist_data.remove("regist_2");
						intent2.putExtra("registType", "regist_personal");
						intent2.putExtra("regist_data", (Serializable) regist_data);
						startActivity(intent2);
					}
				}
			}
		}, null));

		linear_expand_more_info.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (linear_more_info.getVisibility() == View.GONE) {
					//展开更多信息
					linear_more_info.setVisibility(View.VISIBLE);

					// A rotation of 180 flips the arrow while the extra fields are shown; 0
					// restores it when they are hidden.
					iv_expand_more_info.setRotation(180);
					tv_expand_more_info.setText("收起");
				} else {
					//收起
					linear_more_info.setVisibility(View.GONE);

					iv_expand_more_info.setRotation(0);
					tv_expand_more_info.setText("更多");
				}
			}
		}, null));

		linear_user_sex_man.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped option toggles and the other takes the opposite value, so one is
				// always selected; tapping an already selected man switches to woman.
				linear_user_sex_man.setSelected(!linear_user_sex_man.isSelected());
				linear_user_sex_woman.setSelected(!linear_user_sex_man.isSelected());
			}
		}, null));

		linear_user_sex_woman.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linear_user_sex_woman.setSelected(!linear_user_sex_woman.isSelected());
				linear_user_sex_man.setSelected(!linear_user_sex_woman.isSelected());
			}
		}, null));
	}


	/**
	 * 提交个人信息
	 */
	private void joinCompanyregistUserInfo() {
		//姓名
		String real_name = et_real_name.getText().toString();
		//用户名
		String user_login_account = et_join_company_user_login_account.getText().toString();

		// Checks run in order (name, account, no Chinese in the account); the first failure shows
		// a toast and aborts before any request.
		if (StringUtils.isBlank(real_name)) {
			ToastUtil.showToast(this, "请输入真实姓名");
			return;
		}
		if (StringUtils.isBlank(user_login_account)) {
			ToastUtil.showToast(this, "请设置账号");
			return;
		}
		if (StringUtils.isChinese(user_login_account)) {
			ToastUtil.showToast(this, "账号不允许包含中文");
			return;
		}

		// LinkedMap keeps insertion order, so params are built in this fixed sequence.
		Map<String, String> params = new LinkedMap();
		params.put("mobile", et_join_company_user_phone.getText().toString());
		params.put("realName", real_name);

		if (regist_data != null) {
			// The userId comes from the sign-up map on that path, otherwise from the fetched
			// defaults.
			params.put("userId", regist_data.get("userId"));
		} else {
			if (dataMap == null) {
				ToastUtil.showToast(this, "完善用户信息失败");
				return;
			}
			params.put("userId", dataMap.get("userId"));
		}
		params.put("loginName", et_join_company_user_login_account.getText().toString());
		params.put("nickName", et_user_nick_name.getText().toString());
		params.put("currentAddress", et_address.getText().toString());
		params.put("email", et_email.getText().toString());
		params.put("signature", et_signature.getText().toString());
		// Woman wins when selected; if neither option is selected the value is "0". For example,
		// man selected and woman not gives "1".
		params.put("userSex", linear_user_sex_woman.isSelected() ? "0" : (linear_user_sex_man.isSelected() ? "1" : "0"));


		String identity_card = et_identitycard.getText().toString();
		// The ID card is optional: a blank value is skipped, while a non-blank value must pass
		// IDCard.IDCardValidate or the submit aborts.
		if (!StringUtils.isBlank(identity_card)) {
			boolean validate = IDCard.IDCardValidate(identity_card);
			if (validate) {
				params.put("pId", et_identitycard.getText().toString());
			} else {
				ToastUtil.showToast(this, "请输入有效身份证号");
				return;
			}
		}
		if (regist_data != null) {
			// Merging happens before the request, so later steps (the next screen,
			// dlzkJoinCompany) see the edited values even if this request fails.
			regist_data.putAll(params);
		}

		JSONObject jsonObject = new JSONObject(params);
		if (regist_data != null) {
			// The sign-up path sends an empty header map, while the completion path below sends
			// the app header.
			RegisterRequestApi.registYqUser(new LinkedMap(), jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {


				@Override
				public void requestCallBack(BaseResponse<Map<String, String>, String> entity) {
					if (entity != null) {
						if (entity.isVaild()) {
							if (entity.getData() != null) {
								if (regist_data != null) {
									// A successful sign-up either joins the fixed enterprise for
									// the "DLZK" app key or logs in directly.
									if ("DLZK".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
										dlzkJoinCompany();
									} else {
										Map<String, String> params = new LinkedMap();
										// The password is not collected here; it must already be
										// present in regist_data from an earlier step.
										params.put("mobile", regist_data.get("mobile"));
										params.put("password", regist_data.get("password"));

										//登录
										EventBus.getDefault().post(new EventBusObject("login_api", params));
										//结束注册流程
										EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
									}
								} else {
									finish();
								}
							} else {
								ToastUtil.showToast(RegistUserActivity.this, entity.getMessage());
							}
						} else {
							ToastUtil.showToast(RegistUserActivity.this, entity.getMessage());
						}
					} else {
						ToastUtil.showToast(RegistUserActivity.this, "完善用户信息失败");
					}
				}
			});
		} else {
			RegisterRequestApi.registYqUserByAuth(UnificationManagementAppImp.getAppImp().getHeader(), jsonObject, new RequestListener<BaseResponse<Boolean, String>>() {

				@Override
				public void requestCallBack(BaseResponse<Boolean, String> entity) {
					if (entity != null) {
						if (entity.isVaild()) {
							// Data true finishes the screen; false shows the server message and
							// keeps the form open.
							if (entity.getData()) {
								finish();
							} else {
								ToastUtil.showToast(RegistUserActivity.this, entity.getMessage());
							}
						} else {
							ToastUtil.showToast(RegistUserActivity.this, entity.getMessage());
						}
					} else {
						ToastUtil.showToast(RegistUserActivity.this, "完善用户信息失败");
					}
				}

			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//解绑EventBus
		EventBus.getDefault().unregister(this);
	}

	//注册EventBus订阅者
	public void onEventMainThread(EventBusObject eventBusObject) {
		//结束注册流程
		if ("finish_regist_next_ui_activity_when_success".equals(eventBusObject.getType())) {
			// This activity posts this event itself after a successful sign-up, so it closes
			// together with any other subscriber in the flow.
			finish();
		}

	}

	/**
	 * 生成随机账号
	 */
	private String randomAccount() {
		// Builds "qh" followed by six digits, each from 0 to 9, for example "qh048213"; a new
		// Random is created per digit.
		StringBuffer account = new StringBuffer();

		account.append("qh");//前缀固定
		for (int i = 0; i < 6; i++) {
			account.append("" + new Random().nextInt(10));
		}

		return account.toString();
	}

	/**
	 * 获取用户默认信息
	 */
	private void getRegisterUserInfo() {
		RegisterRequestApi.getRegisterUserInfo(UnificationManagementAppImp.
				getAppImp().getHeader(), new RequestListener<BaseResponse<Map<String, String>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> entity) {
				// A null or invalid response is ignored silently, and dataMap keeps its previous
				// value.
				if (entity != null && entity.isVaild()) {
					dataMap = entity.getData();
					if (dataMap != null) {
						et_join_company_user_phone.setText(dataMap.get("mobile"));
						// The account field is filled from "userName" here, whereas the sign-up
						// path reads "user_account".
						et_join_company_user_login_account.setText(dataMap.get("userName"));
						et_real_name.setText(dataMap.get("realName"));
						et_identitycard.setText(dataMap.get("idCard"));
						et_user_nick_name.setText(dataMap.get("nickName"));
						et_address.setText(dataMap.get("currentAddress"));
						et_email.setText(dataMap.get("email"));
						et_signature.setText(dataMap.get("signature"));
						linear_user_sex_man.setSelected("1".equals(dataMap.get("userSex")));
						linear_user_sex_woman.setSelected(!"1".equals(dataMap.get("userSex")));
						tv_join_company.setSelected(et_real_name.getText().length() > 0 && et_join_company_user_login_account.getText().length() > 0);
					}
				}
			}
		});
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {


		// Passes every key event through unchanged.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 申请加入指定企业后登录
	 */
	private void dlzkJoinCompany() {
		// An empty header map is sent because this call happens before the user is logged in.
		LinkedMap head = new LinkedMap();

		Map<String, String> params = new LinkedMap();
		params.put("enterpriseId", "d5fc05de0d024b9eb8d66c6f548adaf3");
		// regist_data must be non-null here; both callers reach this method only when it is.
		params.put("userId", regist_data.get("userId"));

		RegisterRequestApi.applyJoinShequByUnAuth(head, new JSONObject(params), new RequestListener<BaseResponse>() {


			@Override
			public void requestCallBack(BaseResponse entity) {
				if (entity!= null) {
					if (entity.isVaild()) {
						if (regist_data != null) {
							Map<String, String> params = new LinkedMap();
							params.put("mobile", regist_data.get("mobile"));
							// Login reuses the credentials kept in regist_data, as in the
							// non-"DLZK" branch of the submit callback.
							params.put("password", regist_data.get("password"));

							//登录
							EventBus.getDefault().post(new EventBusObject("login_api", params));
							//结束注册流程
							EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
						}
					} else {
						// On a failed join, the server message is shown and the user stays on this
						// screen.
						ToastUtil.showToast(RegistUserActivity.this, entity.getMessage());
					}
				} else {
					ToastUtil.showToast(RegistUserActivity.this, "加入失败");
				}
			}
		});
	}
}
