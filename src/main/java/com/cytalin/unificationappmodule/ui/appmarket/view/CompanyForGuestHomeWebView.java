/*
 * Hosts a local H5 guest home page inside a bridged web view and connects that page to native
 * code. Callers set the login token and the style id, then call initView, which inflates the
 * layout, builds and configures the web view and registers the bridge handlers. After that,
 * setData loads the page and requests the style's template data. The response is cached in
 * ShareInfo under a key built from the style id. Both the page's "userInfo" call and the request
 * callback read that cache back to give the page its "businessData". Load progress is reported
 * through ViewLoadListener, and a touch listener decides whether the enclosing pager may page
 * during horizontal drags.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.BuildConfig;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 来宾首页H5视图
 */

public class CompanyForGuestHomeWebView extends FrameLayout {
	/**
	 * 登录信息key
	 */
	private String loginTokenInfo;




	/**
	 * Progress callback: loadFinish receives "load_loading" for every progress change below 100
	 * and "load_finish" once progress reaches 100.
	 */
	public static interface ViewLoadListener{
		public void loadFinish(Object o);
	}

	/**
	 * Used in the page URL, the request parameter, the cache key "company_forguest_businessData_"
	 * plus this id, and RegisterHandler.setLocalaClass. It must be set before initView, because
	 * setListener reads it there.
	 */
	protected String styleId;
	/**
	 * Local asset URL built in setData and loaded into the web view.
	 */
	private String url;
	/**
	 * Stays null when the attribute-set constructor is used, and in that case setListener installs
	 * no touch listener.
	 */
	private NoScrollViewPagerNoLimit viewpager;
 	public void setViewLoadListener(ViewLoadListener viewLoadListener) {
		this.viewLoadListener = viewLoadListener;
	}

	/**
	 * Optional; every use checks it for null first.
	 */
	private ViewLoadListener viewLoadListener;

	protected List<String> logList;


	/**
	 * Sends calls from Java into the page; it is created in setListener, so callHandler(String)
	 * only works after initView.
	 */
	protected CallHandler callHandler;
	/**
	 * Holds the handlers the page may call; replies go back through sendToJs under the same
	 * handler name.
	 */
	protected RegisterHandler registerHandler;
 	/**
 	 * Created anew as a WebviewInViewpager on each initView call.
 	 */
 	protected BridgeWebView apply_card_info;


	/**
	 * Cleared before the new web view is added, so repeated initView calls leave one web view
	 * child.
	 */
	private FrameLayout webviewRoot;
	
	protected ImageView iv_card_form;

	protected String saveType;

	/**
	 * Starts in the has-data state in initView and switches to no-data when the style id is empty
	 * or no cached data exists for it.
	 */
	private NetStatusView net_status_view;
	public CompanyForGuestHomeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Used when the view sits in a pager whose paging is toggled during drags.
	 */
	public CompanyForGuestHomeWebView(Context context,NoScrollViewPagerNoLimit viewpager) {
		super(context);
		this.viewpager = viewpager;
	}

	public void initView(){
		inflate(getContext(), R.layout.company_guest_home_webview_layout, this);
		// webviewRoot and net_status_view are assigned nowhere else in this class, so this binding
		// must fill them before they are used below.
		ViewBindUtil.bindViews(this,this);
		webviewRoot.removeAllViews();
		apply_card_info = new WebviewInViewpager(getContext());
		//使用可在viewpager中处理滑动的webview
		webviewRoot.addView(apply_card_info);
	 	apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
		apply_card_info.setInitialScale(1);
		apply_card_info.getSettings().setBuiltInZoomControls(false);
		apply_card_info.getSettings().setJavaScriptEnabled(true);
		apply_card_info.getSettings().setSupportZoom(false);
		apply_card_info.getSettings().setAllowFileAccess(true);
		apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
		apply_card_info.getSettings().setDomStorageEnabled(true);
		apply_card_info.getSettings().setDatabaseEnabled(true);
		apply_card_info.getSettings().setUseWideViewPort(true);
		apply_card_info.getSettings().setLoadWithOverviewMode(true);
		apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);
		// Images start disabled and network images blocked, so text renders first; the
		// PictureListener in setListener turns both back on once a picture is drawn.
		apply_card_info.getSettings().setLoadsImagesAutomatically(false);
		apply_card_info.getSettings().setBlockNetworkImage(true);
		apply_card_info.setDrawingCacheEnabled(true);
		// Both calls use apply_card_info, so they can only run after it has been created and
		// added.
		changeFontScale();
		setListener();
		//初始值为成功，然后根据数据情况显示
		net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

	}

	public void setData(){
		// The page loads before the data request starts; the result reaches it later through the
		// "reload" handler. For styleId "42" the route ends in "homeIndex?styleId=42".
		url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex?styleId="+styleId);
		apply_card_info.loadUrl(url);
		if(!StringUtils.isEmpty(styleId)){
			getStyleDataByStyleId(false);
		}else{
			//当id为空时，提示“没有数据”
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
		}
	}
	public void reloadData(){
		// Only reloads the page; new template data is requested only when the page calls "reload"
		// with type "businessData".
		apply_card_info.reload();
	}

	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}

	protected void setListener() {// NOSONAR

		// java端调用js的方法
		callHandler = new CallHandler(getContext(), apply_card_info);

		// 注册java端提供给js调用的的方法
		registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);

		// loginTokenInfo is read here, so setLoginTokenInfo must come before initView; later
		// changes to the field are not passed to this handler by this class.
		registerHandler.setLoginTokenInfo(loginTokenInfo);

		// Keep this list in step with unRegisterHandler; a name added here but not there stays
		// registered after unregistering.
		registerHandler.registerHandler("back");
		registerHandler.registerHandler("jumpOrganization");
		registerHandler.registerHandler("goTaskDetail");
		registerHandler.registerHandler("openDatePicker");
		registerHandler.registerHandler("alertMsg");
		registerHandler.registerHandler("reload");
		registerHandler.registerHandler("chatWithNativeKey");
		registerHandler.registerHandler("createBusinessTaskWithNativeKey");
		registerHandler.registerHandler("recordMethod");
		registerHandler.registerHandler("openFileOrPicture");
		registerHandler.registerHandler("jumpAttendApplicationNativeKey");
		registerHandler.registerHandler("successLoadPageMethod");
		registerHandler.registerHandler("downLoadPageMethod");
		registerHandler.registerHandler("gonextcontain");
		registerHandler.registerHandler("myNativeCustomKey");
		registerHandler.registerHandler("jumpChatPageMethod");
		registerHandler.registerHandler("goToNativePage");
		registerHandler.registerHandler("setExpandStyle");
		registerHandler.registerHandler("userInfo");
		//设置本地化CLASS
		registerHandler.setLocalaClass(styleId);
		//需要主动刷新数据，
		callHandler.callHandler("refreshH5Method", "");

		apply_card_info.setPictureListener(new WebView.PictureListener() {
			@Override
			public void onNewPicture(WebView arg0, Picture arg1) {
				if (apply_card_info != null) {
					// The check makes the switch happen once: after images are enabled, later
					// pictures change nothing.
					if (!apply_card_info.getSettings().getLoadsImagesAutomatically()) {
						apply_card_info.getSettings().setLoadsImagesAutomatically(true);
						apply_card_info.getSettings().setBlockNetworkImage(false);
					}
				}
			}
		});


		// Extends the bridge client so bridge messages still pass through it. Each loaded resource
		// is logged, and on an SSL error the handler is cancelled, so that page does not load.
		apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {

			@Override
			public void onLoadResource(WebView webView, String s) {
				super.onLoadResource(webView, s);
				LogUtils.paintE(true,"resource="+s,this);

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

		});
		// The context must be an Activity, or this cast throws when initView runs.
		apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				if (BuildConfig.DEBUG) {
					LogUtils.paintE(true, consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber() + "行\n:" + consoleMessage.message(), this);
				}
				// Returns true in all builds, so console messages count as handled whether or not
				// they were logged.
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view,progress);
				// A page that reports 30, 80 and then 100 makes the listener receive
				// "load_loading" twice, then "load_finish".
				if (progress == 100) {
					if(viewLoadListener!=null){
						viewLoadListener.loadFinish("load_finish");
					}
				} else {
					if(viewLoadListener!=null){
						viewLoadListener.loadFinish("load_loading");
					}
				}
			}


		});
		
		// Dispatches page calls by handler name; registered names without a branch here get no
		// reply from this listener.
		registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void callBack(String handlerName, BridgeDataEntity bridgeDataEntity) {
				if("userInfo".equals(handlerName)){
					// LinkedMap keeps insertion order, so the JSON fields reach the page in the
					// order they are put.
					Map<String,Object> map = new LinkedMap();
					map.put("disable", "");
					map.put("userId",  UnificationAppModuleApplication.getAppImp().getUserId());
					map.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
					map.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
					map.put("navTopPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext()))+"");
					map.put("deviceType", "3");
					map.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
					map.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));
					// With a navigation bar, the bottom padding is the real screen height minus
					// the usable height, for example 2340 - 2220 = 120 px, converted by px2dip
					// before sending.
					if(DisplayUtil.hasNavBar(getContext())){
						map.put("navBottomPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels)+"");
					}else{
						map.put("navBottomPadding", "0");
					}

					//加入登录有关信息
					map.put("loginInfo", new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo),Map.class));

					// Reads the cache that getStyleDataByStyleId writes. When nothing is cached,
					// the no-data view is shown, but the reply is still sent.
					Map<String,Object> mapHome =  (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("company_forguest_businessData_" + styleId);
					if (mapHome==null){
						net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
					}
					map.put("businessData", mapHome);

					String data = new Gson().toJson(map);
					registerHandler.sendToJs(handlerName,data);
				} else if("reload".equals(handlerName)){
					// Only type "businessData" starts a new request, and its result goes back to
					// the page under the "reload" name.
					if("businessData".equals(bridgeDataEntity.getType())){
						//更新标签数据
						getStyleDataByStyleId(true);
					}
				} else if("myNativeCustomKey".equals(handlerName)){
					if("nativeJump".equals(bridgeDataEntity.getType())){
						//原生跳转页面
						Intent i = StartActivityTools.getActivityIntent(getContext(),"MyWebViewActivity");
						// The page's query is passed along whole. Its "localKey" entry picks the
						// asset package and the entity path picks the page inside it. The reply is
						// an empty string sent right after the activity starts.
						Map<String,Object> map = bridgeDataEntity.getQuery();
						i.putExtra("appendParam", (Serializable) map);
						i.putExtra("appendParams", true);
						i.putExtra("url", H5ViewUtils.getH5AssetUrl(StringUtils.nullToString(map.get("localKey")),bridgeDataEntity.getPath()));
						i.putExtra("showNativeActionbar", "0");
						i.putExtra("tokenFlag", "1");
						getContext().startActivity(i);
						//返回结果
						registerHandler.sendToJs(handlerName,"");

					} else if("goRootEnter".equals(bridgeDataEntity.getType())){
						EventBus.getDefault().post(new EventBusObject("showDataUi"));
					}else if("example".equals(bridgeDataEntity.getType())){
						if("example_save".equals(bridgeDataEntity.getKeyStr())){
							Map<String,Object> map = bridgeDataEntity.getQuery();
							String data = new Gson().toJson(map);
							// Stored under the login's identity id, so different logins keep
							// separate example data.
							ShareInfo.newInstance(getContext()).put("example_"+ UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo),data);
						}else if("example_to_ui".equals(bridgeDataEntity.getKeyStr())){
							String data = ShareInfo.newInstance(getContext()).getString("example_"+ UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
							// Parsed and re-serialized before sending, so the page receives Gson's
							// output instead of the raw stored text.
							Map<String,Object> map = new Gson().fromJson(data, Map.class);
							data = new Gson().toJson(map);
							LogUtils.paintE(true,"data="+data,this);
							if(!StringUtils.isBlank(data)){
								registerHandler.sendToJs(handlerName,data);
							}
						}
					}
				}
			}
			
		});
		// Without a pager there is nothing to lock, so the listener is skipped.
		if(viewpager!=null){
			apply_card_info.setOnTouchListener(new View.OnTouchListener() {
				float downRawX = 0f;
				float moveRawX = 0f;
				@SuppressLint("ClickableViewAccessibility") @Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						downRawX = event.getX();
						viewpager.setNoScroll(false);
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						moveRawX = event.getX();
						float x = Math.abs(downRawX - moveRawX);
						// With widthPixels 1080 the limit is 540: a 200 px drag locks the pager so
						// the web view keeps the gesture, while a 600 px drag lets the pager page.
						// Down and every other action unlock it.
						if (x < DisplayUtil.widthPixels / 2) {
							viewpager.setNoScroll(true);
						} else {
							viewpager.setNoScroll(false);
						}
					} else {
						viewpager.setNoScroll(false);
					}
					// Returning false leaves every event to the web view as well.
					return false;
				}
			});
		}


	}

	/**
	 * 根据styleId获取模板数据
	 */
	private void getStyleDataByStyleId(final boolean isReload){//

		Map<String, String> paramsHeader = UnificationAppModuleApplication.getAppImp().getHeader();
		// The Authorization header carries the token for the current login info, and the server
		// URL comes from that login's business URL.
		paramsHeader.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
		Map<String,String> params = new LinkedMap();
		params.put("styleId", styleId);
		CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
			@Override
			public String getServerUrl() {
				return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo)+ CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
			}
		}, paramsHeader, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {

			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				// The cache is overwritten only for a valid response whose data is non-empty and
				// has a non-blank "h5StyleStr"; otherwise the earlier cached map, if any, is used.
				if(null != response && response.isVaild()){
					Map<String, String> map = response.getData();
					if((null != map) && (!map.isEmpty())){
						if(!StringUtils.isBlank(map.get("h5StyleStr"))){
							ShareInfo.newInstance(getContext()).putObj("company_forguest_businessData_" + styleId,map);
						}
					}
				}
				// Runs whether or not the request succeeded, so the page always gets a "reload"
				// call carrying the cached map or null.
				Map<String,Object> map = new LinkedMap();

				Map<String,Object> mapHome =  (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("company_forguest_businessData_" + styleId);
				if (mapHome==null){
					net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
				}
				map.put("businessData", mapHome);

				String data = new Gson().toJson(map);
				//将数据内容传给H5
				registerHandler.sendToJs("reload",data);
			}
		});
	}

	/**
	 * Passes data to the page's "refreshH5Method"; setListener makes the same call with an empty
	 * string right after the handlers are registered.
	 */
	public void callHandler(String data){
		callHandler.callHandler("refreshH5Method",data);
	}
	/**
	 * Mirrors the names registered in setListener; it needs registerHandler, so it only works
	 * after initView.
	 */
	public void unRegisterHandler(){
		registerHandler.unRegisterHandler("back");
		registerHandler.unRegisterHandler("jumpOrganization");
		registerHandler.unRegisterHandler("goTaskDetail");
		registerHandler.unRegisterHandler("openDatePicker");
		registerHandler.unRegisterHandler("alertMsg");
		registerHandler.unRegisterHandler("reload");
		registerHandler.unRegisterHandler("chatWithNativeKey");
		registerHandler.unRegisterHandler("createBusinessTaskWithNativeKey");
		registerHandler.unRegisterHandler("recordMethod");
		registerHandler.unRegisterHandler("openFileOrPicture");
		registerHandler.unRegisterHandler("jumpAttendApplicationNativeKey");
		registerHandler.unRegisterHandler("successLoadPageMethod");
		registerHandler.unRegisterHandler("downLoadPageMethod");
		registerHandler.unRegisterHandler("gonextcontain");
		registerHandler.unRegisterHandler("jumpChatPageMethod");
		registerHandler.unRegisterHandler("goToNativePage");
		registerHandler.unRegisterHandler("setExpandStyle");
		registerHandler.unRegisterHandler("myNativeCustomKey");
		registerHandler.unRegisterHandler("userInfo");
	}

	/**
	 * 字号设置
	 */
	private void changeFontScale() {
		// The stored "progress" value selects the text size: "0" smaller, "1" normal, "2" larger,
		// "3" largest. A blank value counts as "1".
		String progress = ShareInfo.newInstance(getContext()).getString("progress");
		if (StringUtils.isBlank(progress)) {
			progress = "1";
		}
		// Any other value leaves the web view's text size unchanged.
		if (progress.equals("0")) {
			apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
		} else if (progress.equals("1")) {
			apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		} else if (progress.equals("2")) {
			apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
		} else if (progress.equals("3")) {
			apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
		}
	}


	/**
	 * Must be called before initView, because setListener hands this value to RegisterHandler when
	 * it creates it.
	 */
	public void setLoginTokenInfo(String loginTokenInfo) {
		this.loginTokenInfo = loginTokenInfo;
	}
}
