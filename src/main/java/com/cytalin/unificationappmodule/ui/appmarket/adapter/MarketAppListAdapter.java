/*
 * Binds market app entries to list rows and handles each row's action button. A row whose market
 * status is "3" gets a selected open button; any other status gets an add button. The add button
 * marks the entry "3" locally and posts an add request whose callback refreshes the list. The open
 * path picks a target screen from the open type, the route name and, in one branch, a module type
 * read from the config file. It then starts that screen with the login token info, the entity and
 * a URL. Several branches prefer a locally resolved H5 URL and put the URL-encoded token in place
 * of "#{token}".
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MarketAppListAdapter extends MyBaseAdapter<AppEntity> {

	/**
	 * Raw login info string that is handed to every launched screen and queried through
	 * getLoginTokenInfoValue for the token and the gateway address; it is only assigned in the
	 * constructor.
	 */
	private String loginTokenInfo;

	public MarketAppListAdapter(Context context, String loginTokenInfo) {
		super(context);
		this.loginTokenInfo = loginTokenInfo;
	}

	@Override
	public View convertToView(final int position, View view, ViewGroup parent) {
		// Only a null view is inflated; a recycled row keeps its layout, and every field below is
		// rebound, including a new click listener.
		if (view == null) {
			view = mInflater.inflate(R.layout.newaddapp_item, parent, false);
		}

		ImageView iv_app_photo = ViewHolder.get(view, R.id.iv_app_photo);
		TextView tv_app_name = ViewHolder.get(view, R.id.tv_app_name);
		TextView tv_app_content = ViewHolder.get(view, R.id.tv_app_content);
		TextView tv_app_install = ViewHolder.get(view, R.id.tv_app_install);

		final AppEntity app = getItem(position);
		tv_app_name.setText(app.getApplicationName());
		tv_app_content.setText(app.getApplicationDesc());
		// The selected state and the label key off the same status value, so a row shows the open
		// label exactly when the status equals "3".
		tv_app_install.setSelected("3".equals(app.getMarketApplicationStatus()));
		tv_app_install.setText("3".equals(app.getMarketApplicationStatus()) ? "打开应用" : "添加应用");

		// A blank icon name falls back to the bundled default drawable; otherwise the icon URL is
		// built from the register base address and loaded asynchronously by ImageLoader.
		if (!StringUtils.isBlank(app.getApplicationIcon())) {
			ImageLoader.getInstance().displayImage(
					ApplicationRequestApi.getAppIconUrl(
							RegisterHttpConfig.REGISTER_BASE_IP,
							app.getApplicationIcon()), iv_app_photo,
					UnificationAppModuleApplication.appLogoDisplayImgOption);
		} else {
			iv_app_photo.setImageResource(ResourceUtil.getResourceIdByName(
					R.drawable.class, "app_icon_default"));
		}

		// The listener captures the entity returned by getItem for this position, and every branch
		// below reads or writes that object.
		tv_app_install.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any status other than "3" takes the add path whatever the open type is. The
				// status is set before the request goes out, so the next bind already shows the
				// open label. Open types other than the five handled values do nothing.
				if (!"3".equals(app.getMarketApplicationStatus())) {
					app.setMarketApplicationStatus("3");
					requestAddApp(app.getMarketApplicationId());
				} else if ("2001".equals(app.getApplicationOpenType())) {
					if ("attendance".equals(app.getApplicationRouteName())
							|| "5".equals(app.getApplicationRouteName())) {
						if (!SystemUtil.checkLocOpen(mContext)) {// 打开考勤前检查定位服务
							// 启动考勤页面
							Intent intent = StartActivityTools
									.getActivityIntent(mContext,
											"KaoQinHostActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							mContext.startActivity(intent);
						} else {
							String tip = "请打开定位服务开关";
							new HintDialog(mContext, tip, false).tipShow();
						}
					} else if ("board".equals(app.getApplicationRouteName())
							|| "0".equals(app.getApplicationRouteName())) {
						// 启动智能看板页面
						Intent intent = StartActivityTools.getActivityIntent(
								mContext, "BoardMainActivity");
						intent.putExtra("loginTokenInfo", loginTokenInfo);
						// 看板界面顶部导航条样式
						intent.putExtra("actionBarStyle", "1");
						mContext.startActivity(intent);
					} else {
						if (StringUtils.isValidUrl(app.getApplicationEntryUrl())) {

							// The module type is read from the config properties file. Only
							// "module_cold" selects the cold-chain routing; any other value,
							// including a missing one, takes the plain web-view path.
							if ("module_cold".equals(PropertiesUtil.readData(
									mContext, "module_type", BaseApplication.config_file_path))) {
								// Route names "20001" and "20002" open the same detail screen,
								// passing only the entry URL and no token info or entity.
								if ("20001".equals(app
										.getApplicationRouteName())) {
									Intent intent = StartActivityTools
											.getActivityIntent(mContext,
													"ColdChainDetailActivity");
									intent.putExtra("webUrl",
											app.getApplicationEntryUrl());
									mContext.startActivity(intent);

								} else if ("20002"
										.equals(app.getApplicationRouteName())) {
									Intent intent = StartActivityTools
											.getActivityIntent(mContext,
													"ColdChainDetailActivity");
									intent.putExtra("webUrl",
											app.getApplicationEntryUrl());
									mContext.startActivity(intent);

								} else {
									Intent intent = StartActivityTools
											.getActivityIntent(mContext,
													"MyWebViewActivity");
									intent.putExtra("loginTokenInfo",
											loginTokenInfo);
									intent.putExtra("appEntity", app);
									intent.putExtra("showNativeActionbar", "0");
									intent.putExtra("url",
											app.getApplicationEntryUrl());
									mContext.startActivity(intent);
								}
							} else {
								// If the local lookup returns a non-blank URL, the screen loads
								// that URL; if it returns blank, it loads the entry URL that was
								// already validated above.
								String applicationEntryUrl = app.getApplicationEntryUrl();
								String url = "";
								String h5LocalUrl = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(),
										app.getApplicationH5LocalUrl());
								if (!StringUtils.isBlank(h5LocalUrl)) {
									url = h5LocalUrl;
								} else {
									url = applicationEntryUrl;
								}
								Intent intent = StartActivityTools
										.getActivityIntent(mContext,
												"MyWebViewActivity");
								intent.putExtra("loginTokenInfo", loginTokenInfo);
								intent.putExtra("appEntity", app);
								intent.putExtra("showNativeActionbar", "0");
								intent.putExtra("url", url);
								mContext.startActivity(intent);
							}

						} else {
							String tip = "暂未开放,请到web端查看";
							ToastUtil.showToast(mContext, tip);
						}

					}

				} else if ("2002".equals(app.getApplicationOpenType())) {// token必传
					// Every "#{token}" placeholder is replaced with the URL-encoded token. A
					// missing token becomes an empty string, and so does a null entry URL.
					String url = StringUtils.nullToString(app.getApplicationEntryUrl()).replace("#{token}", Uri.encode(StringUtils
							.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
					// A blank result, such as one from a null entry URL, starts nothing and gives
					// no message.
					if (!StringUtils.isBlank(url)) {
						Intent intent = StartActivityTools.getActivityIntent(mContext,
								"MyWebViewActivity");
						intent.putExtra("loginTokenInfo", loginTokenInfo);
						intent.putExtra("appEntity", app);
						// 另起界面时在此控制是否显示顶部的原生的导航条
						intent.putExtra("showNativeActionbar", "1");
						intent.putExtra("tokenFlag", "1");// h5拼接native传入的token识别标示(0不传,1传)
						intent.putExtra("supportZoom", true);// 是否支持缩放操作
						intent.putExtra("setNativeTitle", true);// 是否启用原生导航条H5控制标题
						intent.putExtra("url", url);// 传递拼接token的url
						mContext.startActivity(intent);
					}
				} else if ("2003".equals(app.getApplicationOpenType())) {// token不传
					// The entry URL is passed unchanged, so any "#{token}" in it stays literal;
					// only a blank URL is skipped.
					String url = app.getApplicationEntryUrl();
					if (!StringUtils.isBlank(url)) {
						Intent intent = StartActivityTools
								.getActivityIntent(mContext, "MyWebViewActivity");
						intent.putExtra("loginTokenInfo", loginTokenInfo);
						intent.putExtra("appEntity", app);
						// 另起界面时在此控制是否显示顶部的原生的导航条
						intent.putExtra("showNativeActionbar", "1");
						intent.putExtra("tokenFlag", "1");// h5拼接native传入的token识别标示(0不传,1传)
						intent.putExtra("supportZoom", true);// 是否支持缩放操作
						intent.putExtra("setNativeTitle", true);// 是否启用原生导航条H5控制标题
						intent.putExtra("url", url);
						mContext.startActivity(intent);
					}
				} else if ("2004".equals(app.getApplicationOpenType())) {
					// Uses the same local-over-entry choice as the web-view path above, then
					// replaces every "#{token}" with the URL-encoded token; for example, a token
					// "a b" becomes "a%20b" in place of the placeholder.
					String applicationEntryUrl = app.getApplicationEntryUrl();
					String url = "";
					String h5LocalUrl = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(),
							app.getApplicationH5LocalUrl());
					if (!StringUtils.isBlank(h5LocalUrl)) {
						url = h5LocalUrl;
					} else {
						url = applicationEntryUrl;
					}
					// 把token参数加到url
					url = url.replace("#{token}", Uri.encode(StringUtils
							.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
					Intent intent = StartActivityTools
							.getActivityIntent(mContext, "MyWebViewActivity");
					intent.putExtra("loginTokenInfo", loginTokenInfo);
					intent.putExtra("appEntity", app);
					// 另起界面时在此控制是否显示顶部的原生的导航条
					intent.putExtra("showNativeActionbar", "0");
					intent.putExtra("tokenFlag", "1");// h5拼接native传入的token识别标示(0不传,1传)
					intent.putExtra("url", url);// 传递拼接token的url
					mContext.startActivity(intent);
				} else if ("2005".equals(app.getApplicationOpenType())) {
					// Resolves the URL like the previous branch but does no token replacement.
					String applicationEntryUrl = app.getApplicationEntryUrl();
					String url = "";
					String h5LocalUrl = H5ViewUtils.getH5LocalUrl(app.getApplicationH5LocalKey(),
							app.getApplicationH5LocalUrl());
					if (!StringUtils.isBlank(h5LocalUrl)) {
						url = h5LocalUrl;
					} else {
						url = applicationEntryUrl;
					}
					Intent intent = StartActivityTools
							.getActivityIntent(mContext, "MyWebViewActivity");
					intent.putExtra("loginTokenInfo", loginTokenInfo);
					intent.putExtra("appEntity", app);
					// 另起界面时在此控制是否显示顶部的原生的导航条
					intent.putExtra("showNativeActionbar", "0");
					intent.putExtra("url", url);
					intent.putExtra("tokenFlag", "1");
					mContext.startActivity(intent);
				}
			}
		}, null));

		return view;
	}

	/**
	 * Shows a loading dialog, then posts the add request with the application id as the only
	 * parameter; within this class, only addAppSuccess hides the dialog.
	 */
	private void requestAddApp(String applicationId) {
		UIHelper.showDialogForLoading(mContext, "", false);
		// The Authorization value is the token from loginTokenInfo, or an empty string when the
		// token is absent.
		Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
		header.put("Authorization", StringUtils
				.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

		// LinkedMap keeps the request parameters in insertion order.
		Map<String, String> params = new LinkedMap();
		params.put("applicationId", applicationId);

		ApplicationRequestApi.addAppFromMarket(new ConfigServer() {

			@Override
			public String getServerUrl() {
				// The gateway address is looked up from loginTokenInfo each time the request code
				// asks for it, and becomes an empty string when absent.
				return StringUtils
						.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,
								"businessGatewayUrl"));
			}
		}, header, params, new RequestListener<BaseResponse>() {
			@Override
			public void requestCallBack(BaseResponse result) {
				addAppSuccess();
			}
		});
	}

	/**
	 * Runs from the request callback: it hides the loading dialog, shows a success toast and
	 * rebinds the rows, so the entry already marked "3" shows its open label.
	 */
	private void addAppSuccess() {
		UIHelper.hideDialogForLoading();
		String tip = "添加成功";
		ToastUtil.showToast(mContext, tip);
		notifyDataSetChanged();
	}
}
