/*
 * Hosts a JS-bridge web page and answers the page's bridge calls with data about the logged-in
 * user. initView configures the web settings, applies the stored font size and runs setListener.
 * setListener registers the named bridge handlers and attaches the picture, client and chrome
 * listeners. It also sets a dispatcher that builds replies from the user, the request headers and
 * values stored in ShareInfo. Public methods let the owner load a URL, ask the page to refresh,
 * notify the page, and unregister the same handler names that were registered.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyCenterWebView extends LinearLayout {

    /**
     * The bridge web view that every setting, listener and handler in this class acts on.
     */
    protected BridgeWebView apply_card_info;
    protected CallHandler callHandler;
    protected DbUser user;
    protected RegisterHandler registerHandler;
    protected String saveType;
    protected ImageView iv_card_form;
    private LinearLayout linear_loading;
    protected ProgressBar pb_loading;


    public MyCenterWebView(Context context) {
        super(context);
        initView();
    }

    public MyCenterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    protected void initView() {
        inflate(getContext(), R.layout.mycenter_webview_layout, this);
        ViewBindUtil.bindViews(this,this);
        // Read once when the view is built; the bridge callbacks below take the userId and gateway
        // fields from this object.
        user = DbUserService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), DbUser.class).getUser(UnificationAppModuleApplication.getAppImp().getUserId());
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Used together with the wide viewport and overview mode below, so the page is laid out to
        // fit the view's width.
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
        // Image loading starts switched off; the picture listener turns it back on after the first
        // picture is drawn, so text appears before images.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);
        // Reads the stored text-size preference before any page is loaded.
        changeFontScale();
        setListener();
        UnificationAppModuleApplication.getAppImp().getApplication().initQb(null);
    }
    /**
     * 加载指定地址
     */
    public void setData(String data) {
        // Takes a full URL; the page's bridge calls then arrive in the dispatcher set up in
        // setListener.
        apply_card_info.loadUrl(data);
    }

    protected void setListener() {
        callHandler = new CallHandler(getContext(), apply_card_info);
        registerHandler = new RegisterHandler(getContext(), apply_card_info, "");
        // This list of names must match the one in unRegisterHandler so that every handler
        // registered here is later released.
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("downLoadPageMethod");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("goToNativePage");
        registerHandler.registerHandler("didFinishLoad");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("userInfo");
        /*WebView状态监听*/
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                if (apply_card_info != null) {
                    // Only the first picture changes the settings; once image loading is on, later
                    // calls skip this block.
                    if(!apply_card_info.getSettings().getLoadsImagesAutomatically()){
                        apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                        apply_card_info.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        });
        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info){
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                LogUtils.paintE(true, "resource=" + s, this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler stops any load that hits an SSL error, so that page does
                // not display.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                LogUtils.paintE(true, "s=" + s, this);
                LogUtils.paintE(true, "s1=" + s1, this);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                LogUtils.paintE(true, "webResourceRequest=" + webResourceRequest.getMethod(), this);
                LogUtils.paintE(true, "webResourceError=" + webResourceError.getDescription(), this);
            }
        });
        // The cast requires the view's context to be an Activity; any other context throws while
        // the view is being constructed.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loading bar hides only at 100; below that, the bar is shown with 20 added to
                // the progress, so a progress of 50 is drawn as 70.
                if (newProgress == 100) {
                    linear_loading.setVisibility(GONE);
                } else {
                    linear_loading.setVisibility(VISIBLE);
                    pb_loading.setProgress(20+newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks each console message as handled.
                return true;
            }

        });
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String methodName, BridgeDataEntity bridgeDataEntity) {
             // userInfo gathers the user id, the encoded Authorization header, the app key,
             // paddings and several stored values, then sends them to the page as JSON under the
             // same method name.
             if ("userInfo".equals(methodName)) {

                    Map<String, Object> userInfoMap = new LinkedMap();
                    userInfoMap.put("disable", "");
                    userInfoMap.put("userId", user.getUserId());
                    // Uri.encode escapes the token's characters so the page can use it inside a
                    // URL.
                    userInfoMap.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getHeader().get("Authorization")));
                    userInfoMap.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());

                    // The status bar height is converted from pixels to dp so the page can pad its
                    // top navigation area.
                    userInfoMap.put("navTopPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())) + "");
                    userInfoMap.put("navBottomPadding", "0");
                    Map<String, Object> loginInfo = (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("loginInfo");
                    // With no stored loginInfo, a new map is used so the keys added below still
                    // reach the page.
                    if (loginInfo == null) {
                        loginInfo = new LinkedMap();

                    }
                    // For a stored user_type of "personal", the gateway URL and token are replaced
                    // with the user's personal values.
                    if("personal".equals(ShareInfo.newInstance(getContext()).getString("user_type"))){
                        loginInfo.put("businessGatewayUrl",user.getPersonalBusinessGatewayUrl());
                        loginInfo.put("token",user.getPersonalToken());
                    }
                    // The configuration stored as a JSON string under the current app key is
                    // parsed into a Map and nested under "configure".
                    loginInfo.put("configure", new Gson().fromJson(ShareInfo.newInstance(getContext()).getString(UnificationAppModuleApplication.getAppImp().getCurrentAppKey()), Map.class));
                    userInfoMap.put("loginInfo", loginInfo);
                    userInfoMap.put("businessData", (Map<String, String>) ShareInfo.newInstance(getContext()).getObject("personalBusinessData"));
                    userInfoMap.put("taskSummaryInfo", (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("taskSummaryInfo"));
                    userInfoMap.put("companySearchHistory", ShareInfo.newInstance(getContext()).getlist("search_history_" + user.getUserId()));
                    String loginInfoJson = new Gson().toJson(userInfoMap);
                    if (!StringUtils.isBlank(loginInfoJson)) {
                        registerHandler.sendToJs(methodName, loginInfoJson);
                    }
                }else if("reload".equals(methodName)){
                 // reload branches on the payload type; each branch returns fresh data to the page
                 // under the "reload" name, except the clean branch, which replies nothing.
                 if("businessData".equals(bridgeDataEntity.getType()) ){
                     Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("2");
                     CommonRequestApi.getIndexTemplateMobileData( new ConfigServer() {
                         @Override
                         public String getServerUrl() {
                             return user.getBusinessGatewayUrl()+ CommonHttpConfig.COMMON_GET_CENTER_INDEX_MOBILE_TEMPLATE_DATA;
                         }
                     }, header, new RequestListener<BaseResponse<Map<String, String>, String>>() {

                         @Override
                         public void requestCallBack(BaseResponse<Map<String, String>,String> response) {
                             // Every failure, whether a null response, an invalid one, empty data
                             // or a blank h5StyleStr, posts show_center_native_ui on the default
                             // EventBus instead of answering the page.
                             if(response!=null){
                                 if (!response.isVaild()) {
                                     EventBus.getDefault().post(new EventBusObject("show_center_native_ui"));
                                 }else{
                                     Map<String, String> businessMap = response.getData();

                                     if (businessMap == null || businessMap.isEmpty()) {
                                         EventBus.getDefault().post(new EventBusObject("show_center_native_ui"));
                                     }else{
                                         if (!StringUtils.isBlank(businessMap.get("h5StyleStr"))){
                                             // Only data with a non-blank h5StyleStr is saved
                                             // under "businessData" and sent to the page wrapped
                                             // in a map under the same key.
                                             ShareInfo.newInstance(getContext()).putObj( "businessData", businessMap);

                                             Map<String,Object> businessDataInfo = new  LinkedMap();
                                             businessDataInfo.put("businessData",businessMap);

                                             String businessDataJsonStr = new Gson().toJson(businessDataInfo);
                                             if (!StringUtils.isBlank(businessDataJsonStr)) {
                                                 registerHandler.sendToJs(methodName, businessDataJsonStr);
                                             }
                                         }else{
                                             EventBus.getDefault().post(new EventBusObject("show_center_native_ui"));
                                         }
                                     }
                                 }
                             }else{
                                 EventBus.getDefault().post(new EventBusObject("show_center_native_ui"));
                             }

                         }
                     });

                 }else if ("taskSummaryInfo".equals(bridgeDataEntity.getType())){
                     // Re-sends the task summary stored in ShareInfo; no request is made for it.
                     Map<String,Object> taskSummaryInfoMap = (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("taskSummaryInfo");
                     String taskSummaryInfoJsonStr = new Gson().toJson(taskSummaryInfoMap);
                     if (!StringUtils.isBlank(taskSummaryInfoJsonStr)) {
                         registerHandler.sendToJs(methodName, taskSummaryInfoJsonStr);
                     }
                 }else if ("companySearchHistory".equals(bridgeDataEntity.getType())){
                     // The search history is stored per user, keyed by "search_history_" followed
                     // by the userId.
                     List<String> list =ShareInfo.newInstance(getContext()).getlist("search_history_" + user.getUserId());
                     String historyListJsonStr = new Gson().toJson(list);
                     if (!StringUtils.isBlank(historyListJsonStr)) {
                         registerHandler.sendToJs(methodName, historyListJsonStr);
                     }
                 }else if ("cleanCompanySearchHistory".equals(bridgeDataEntity.getType())) {
                     // Overwrites the stored history with an empty list; the page receives no
                     // reply.
                     ShareInfo.newInstance(getContext()).putlist( "search_history_" + user.getUserId(), new ArrayList<String>());
                 }
             }
            }
        });
    }
    public void callRefreshHmtl() {
        // Asks the page to run its refreshH5Method handler, passing an empty argument.
        callHandler.callHandler("refreshH5Method", "");
    }
    /**
     * Releases the same eight names that setListener registers; a name added there must be added
     * here as well.
     */
    public void unRegisterHandler(){
        /*解除注册*/
        registerHandler.unRegisterHandler("alertMsg");
        registerHandler.unRegisterHandler("reload");
        registerHandler.unRegisterHandler("downLoadPageMethod");
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("goToNativePage");
        registerHandler.unRegisterHandler("didFinishLoad");
        registerHandler.unRegisterHandler("successLoadPageMethod");
        registerHandler.unRegisterHandler("userInfo");
    }

    /**
     * Sends an empty payload under goToNativePage to notify the page.
     */
    public void callRegisterHandlerCallBack() {
        // 查找企业（goToNativePage type 24）页面关闭后回调网页
        registerHandler.sendToJs("goToNativePage", "");
    }

    private void changeFontScale() {
        // The stored "progress" value chooses the text size: "0" smaller, "1" normal, "2" larger,
        // "3" largest. A blank value counts as "1", and any other value leaves the text size
        // unchanged.
        String s = ShareInfo.newInstance(getContext()).getString("progress");
        if(StringUtils.isBlank(s))s ="1";
        if (s.equals("0"))
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        else if (s.equals("1"))
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        else if (s.equals("2"))
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        else if (s.equals("3"))
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
    }


}
