/*
 * Shows the company home page's "more" popup menu and carries out its actions. After the super
 * constructor, setData sets the collection label and icon from a JSON list kept in ShareInfo under
 * a per-user key, and setListener wires the rows. The info, setting, organisation and template
 * rows open a web view or native screen through StartActivityTools and then close the popup. The
 * collection row instead rewrites the stored list and calls setData again, so the label and icon
 * flip while the popup stays open. The guest row closes only from inside the callback of the
 * identity switch.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 公司主页更多按钮
 */
public class CompanyHomePop extends BasePopWindow {

	/**
	 * 企业信息
	 */
	private TextView tv_company_info;
	/**
	 * 企业信息(标题)
	 */
	private TextView tv_company_info_label;
	/**
	 * 设置企业信息(标题)
	 */
	private TextView tv_company_setting_label;
	/**
	 * 组织架构
	 */
	private TextView tv_organ_contact;
	/**
	 * 切换为访客
	 */
	private TextView tv_guest_home;
	/**
	 * 企业收藏
	 */
	private TextView tv_enterprise_collection;
	/**
	 * 切换为企业类模板
	 */
	private TextView tv_switch_company_category_template;
	/**
	 * 企业信息
	 */
	private ShapeLinearLayout linear_company_info;
	/**
	 * 设置企业信息
	 */
	private ShapeLinearLayout linear_company_setting;
	/**
	 * 企业收藏
	 */
	private LinearLayout linear_enterprise_collection;
	/**
	 * 切换为企业类模板
	 */
	private LinearLayout linear_switch_company_category_template;
	/**
	 * 组织架构
	 */
	private LinearLayout linear_organ;
	/**
	 * 游客模式
	 */
	private LinearLayout linear_guest_home;
	/**
	 * 切换为个人
	 */
	private LinearLayout linear_switch_personal;
	/**
	 * 企业收藏图标
	 */
	private ImageView iv_enterprise_collection;
	/**
	 * Company whose id, name and gateway fill the organisation page URL. The collection and other
	 * rows use the enterprise of the current login token instead.
	 */
	private CompanyEntity companyEntity;

	/**
	 * setData and setListener dereference view fields that initView assigns, so they can only run
	 * once those views are bound.
	 */
	public CompanyHomePop(Context mContext, CompanyEntity companyEntity) {
		super(mContext, R.layout.company_more_dialog_layout);
		this.companyEntity = companyEntity;
		setData();
		setListener();
	}

	@Override
	public void initView(View contentView) {
		// The label TextViews such as tv_company_info get no findViewById here yet are used below,
		// so they depend on bindViews filling them. The rows below are looked up explicitly.
		ViewBindUtil.bindViews(this, contentView);
		linear_company_info = (ShapeLinearLayout) contentView.findViewById(R.id.linear_company_info);
		linear_company_setting = (ShapeLinearLayout) contentView.findViewById(R.id.linear_company_setting);
		linear_organ = (LinearLayout) contentView.findViewById(R.id.linear_organ);
		linear_guest_home = (LinearLayout) contentView.findViewById(R.id.linear_guest_home);
		linear_enterprise_collection = (LinearLayout) contentView.findViewById(R.id.linear_enterprise_collection);
		linear_switch_personal = (LinearLayout) contentView.findViewById(R.id.linear_switch_personal);
		iv_enterprise_collection = (ImageView) contentView.findViewById(R.id.iv_enterprise_collection);
		tv_enterprise_collection = (TextView) contentView.findViewById(R.id.tv_enterprise_collection);
		linear_switch_company_category_template = (LinearLayout) contentView.findViewById(R.id.linear_switch_company_category_template);
		// The template-switch row appears only when the login token's userType equals "1". Any
		// other value, including a missing one, hides it.
		if ("1".equals(CommonApplication.getAppImp().getLoginTokenInfoValue("", "userType"))) {
			linear_switch_company_category_template.setVisibility(View.VISIBLE);
		} else {
			linear_switch_company_category_template.setVisibility(View.GONE);
		}

		// The labels are set from the home.* keys through getStringWithLang each time the popup is
		// built, replacing the layout text.
		tv_company_info.setText(UserInfoUtils.getStringWithLang("home.enterpriseInfo"));
		tv_company_info_label.setText(UserInfoUtils.getStringWithLang("home.enterpriseInfoQuery"));
		tv_company_setting_label.setText(UserInfoUtils.getStringWithLang("home.enterpriseInfoSetting"));
		tv_organ_contact.setText(UserInfoUtils.getStringWithLang("home.enterpriseOrgan"));
		tv_guest_home.setText(UserInfoUtils.getStringWithLang("home.guestHome"));
		tv_switch_company_category_template.setText(UserInfoUtils.getStringWithLang("home.switchEnterpriseTemplate"));
	}

	private void setData() {
		// The stored value is a JSON array of enterprise entries under "myLocalEnterpriseList1"
		// plus the user id, so each user keeps a separate list. A blank value falls to the
		// uncollected state below.
		String myLocalEnterpriseInList = ShareInfo.newInstance(mContext).getString("myLocalEnterpriseList1" + CommonApplication.getAppImp().getUserId());
		if (!StringUtils.isBlank(myLocalEnterpriseInList)) {
			// Gson parses with the raw List.class, so each element comes back as a generic map.
			// Values are read through nullToString so a missing key does not fail.
			List<Map<String, String>> localEnterpriseInList = new Gson().fromJson(myLocalEnterpriseInList, List.class);
			// 发现相应公司记录
			Map<String, String> myEnterprise = (Map<String, String>) CollectionUtils.find(localEnterpriseInList, new Predicate() {

				@Override
				public boolean evaluate(Object o) {
					Map<String, String> result = (Map<String, String>) o;
					// Matches an entry whose enterpriseId equals the enterprise of the current
					// login token; a missing id compares as an empty string. CollectionUtils.find
					// returns the first match or null.
					return StringUtils.nullToString(result.get("enterpriseId")).equals(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
				}
			});

			// 已经收藏
			if (myEnterprise != null && !myEnterprise.isEmpty() && StringUtils.nullToString(myEnterprise.get("like")).equals("1")) {
				tv_enterprise_collection.setText(UserInfoUtils.getStringWithLang("home.cancelCollection"));
				iv_enterprise_collection.setImageResource(com.cytalin.instantmessage.library.R.drawable.package_bigfull);
			} else {// 未收藏
				tv_enterprise_collection.setText(UserInfoUtils.getStringWithLang("home.enterpriseCollection"));
				iv_enterprise_collection.setImageResource(com.cytalin.instantmessage.library.R.drawable.package_bigempty);
			}
		} else {
			tv_enterprise_collection.setText(UserInfoUtils.getStringWithLang("home.enterpriseCollection"));
			iv_enterprise_collection.setImageResource(com.cytalin.instantmessage.library.R.drawable.package_bigempty);
		}

		if ("1".equals(StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId())))) {
			linear_switch_personal.setVisibility(View.GONE);
		} else {
			linear_switch_personal.setVisibility(View.VISIBLE);
		}
		linear_switch_personal.setVisibility(View.GONE);
	}

	private void setListener() {
		linear_company_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到企业信息H5界面
				Intent intent1 = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
				// The enterprise info page gets the full login token, while the organisation page
				// below passes an empty one.
				intent1.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
				intent1.putExtra("showNativeActionbar", "0");
				intent1.putExtra("showBackFlag", "0");
				intent1.putExtra("tokenFlag", "1");
				intent1.putExtra("url", H5ViewUtils.getH5AssetUrl("enterprise", "/companyInfo"));
				mContext.startActivity(intent1);
				close();
			}
		});
		linear_company_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到企业设置界面
				StartActivityTools.startActivity(mContext, "CompanySettingActivity");
				close();
			}
		});
		linear_organ.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到企业组织架构H5界面
				Intent intent1 = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
				intent1.putExtra("loginTokenInfo", "");
				// Enterprise id, name and gateway come from the companyEntity given to the
				// constructor and are concatenated into the hash route query as they stand.
				String url = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/organmain?enterpriseId=" + companyEntity.getEnterpriseId() + "&enterpriseName="
						+ companyEntity.getEnterpriseName() + "&businessDomainGateway=" + companyEntity.getBusinessDomainGateway());
				// The activity starts only for a non-blank URL, but the popup closes in both
				// cases.
				if (!StringUtils.isBlank(url)) {
					intent1.putExtra("url", url);
					intent1.putExtra("showNativeActionbar", "0");
					intent1.putExtra("tokenFlag", "1");
					mContext.startActivity(intent1);
				}
				close();
			}
		});
		linear_switch_company_category_template.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
				intent1.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
				// Unlike the other web pages, this one is built with getH5LocalUrl under
				// pitayaMobile.
				intent1.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/initEnterpriseTemplate"));
				intent1.putExtra("showNativeActionbar", "0");
				intent1.putExtra("tokenFlag", "1");
				mContext.startActivity(intent1);
				close();
			}
		});
		linear_guest_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//切换身份接口
				UserInfoUtils.switchUserIdentityForGuest(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""), new UserInfoUtils.UserInfoUtilsListener() {
					@Override
					public void infoUtilsListener(Object object) {
						// The returned object is used as the new login token string for the guest
						// home screen. A blank result closes the popup without opening it.
						String testloginTokenInfo = StringUtils.nullToString(object);
						if (!StringUtils.isBlank(testloginTokenInfo)) {
							Intent intent1 = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
							intent1.putExtra("loginTokenInfo", testloginTokenInfo);
							mContext.startActivity(intent1);
						}
						close();
					}
				});
			}
		});
		linear_enterprise_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断当前公司是否收藏
				String myLocalEnterpriseInList = ShareInfo.newInstance(mContext).getString("myLocalEnterpriseList1" + CommonApplication.getAppImp().getUserId());
				if (!StringUtils.isBlank(myLocalEnterpriseInList)) {
					List<Map<String, String>> localEnterpriseInList = new Gson().fromJson(myLocalEnterpriseInList, List.class);
					// Every entry with the current enterprise id is flipped: "1" becomes "0", and
					// any other value, including null, becomes "1". If no entry matches, the list
					// is saved back unchanged and nothing is added.
					for (Map<String, String> map : localEnterpriseInList) {
						if (StringUtils.nullToString(map.get("enterpriseId")).equals(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""))) {
							if ("1".equals(map.get("like"))) {// 已经收藏
								map.put("like", "0");
							} else {// 未收藏
								map.put("like", "1");
							}
						}
					}
					ShareInfo.newInstance(mContext).put("myLocalEnterpriseList1" + CommonApplication.getAppImp().getUserId(), new Gson().toJson(localEnterpriseInList));
				} else {
					// With no stored list, one new entry is created already collected. It uses the
					// current millisecond time as its id, plus the login token's enterprise id,
					// name and business URL.
					List<LinkedMap> resultList = new ArrayList<LinkedMap>();
					LinkedMap map = new LinkedMap();
					map.put("id", new Date().getTime() + "");
					map.put("like", "1");
					map.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
					map.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
					map.put("domainGatewayUrl", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
					// 获取当前公司信息
					CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class)
							.getCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + CommonApplication.getAppImp().getUserId());
					if (companyEntity != null) {
						map.put("pictureId", companyEntity.getEnterpriseLogo());
					}
					resultList.add(map);
					ShareInfo.newInstance(mContext).put("myLocalEnterpriseList1" + CommonApplication.getAppImp().getUserId(), new Gson().toJson(resultList));
				}
				// Refreshes the label and icon from what was just saved; the popup is left open.
				setData();
			}
		});

		linear_switch_personal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取用户登录前的登录信息
				String foreverLoginInfo = ShareInfo.newInstance(mContext).getString("foreverLoginInfo");
				if (!StringUtils.isBlank(foreverLoginInfo)) {
					ShareInfo.newInstance(mContext).put("login_token_info", foreverLoginInfo);
					ShareInfo.newInstance(mContext).put("foreverLoginInfo", "");
				}
				// The per-user isEnterpriseTemplate value is written as "2" before any event is
				// posted.
				ShareInfo.newInstance(mContext).put("isEnterpriseTemplate" + CommonApplication.getAppImp().getUserId(), "2");

				// Posts the three event tags in this order on the default EventBus, then closes
				// the popup.
				EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
				EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
				EventBus.getDefault().post(new EventBusObject("startAnimation"));
				close();
			}
		});
	}

	@Override
	public void setLayoutParam() {
		// The popup wraps its content and is outside-touchable and focusable, with a transparent
		// background drawable, so a touch outside it can dismiss it.
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
	}

}
