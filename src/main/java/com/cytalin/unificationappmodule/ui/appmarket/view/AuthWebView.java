/*
 * Hosts a JS-bridge WebView that loads H5 pages and answers the page's bridge calls with native
 * data. Both constructors run initView, which inflates the layout, binds the WebView field,
 * configures settings and text size, then calls setListener. setListener creates the CallHandler
 * and RegisterHandler, registers the handler names and installs the web and chrome clients. Page
 * calls arrive in RegisterListener.callBack, which dispatches by handler name and replies with
 * sendToJs under the same name. Callers should set the login token info and style id before the
 * page asks for userInfo or reload, and call unRegisterHandler on teardown.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.RegisterHandler;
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

public class AuthWebView extends LinearLayout {
    /**
     * Assigned by ViewBindUtil.bindViews in initView rather than by findViewById. Every settings
     * call that follows depends on that binding having run.
     */
    protected BridgeWebView apply_card_info;


    protected RegisterHandler registerHandler;
    protected CallHandler callHandler;
    protected String saveType;
    /**
     * Forms the cache key "businessData_" + styleId and is the styleId parameter of the reload
     * request. If it is never set, Java string concatenation makes the key "businessData_null".
     */
    protected String styleId;
    protected ImageView iv_card_form;
    protected List<String> logList;

    /**
     * Both constructors run initView, so a view built in code gets the same settings and handlers
     * as one inflated from XML.
     */
    public AuthWebView(Context context) {
        super(context);
        initView();
    }


    public AuthWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * The order matters: inflate, bind, configure settings, then changeFontScale and setListener.
     * Handlers and clients are attached only after the WebView exists and is configured.
     */
    protected void initView() {
        View.inflate(getContext(), R.layout.auth_webview_layout, this);
        ViewBindUtil.bindViews(this, this);
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);//设置缩放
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
        //启动时显示 图片请求
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        // 加载完后进行去阻止网络图片
        apply_card_info.getSettings().setBlockNetworkImage(true);
        //开启绘制缓存
        apply_card_info.setDrawingCacheEnabled(true);

        // Applies the stored text size before any page is loaded.
        changeFontScale();
        setListener();
    }


    /**
     * Handlers are registered in the constructor, so they are in place before the loaded page can
     * call them.
     */
    public void setData(String url) {
        apply_card_info.loadUrl(url);
    }

    public void reloadData() {
        apply_card_info.reload();
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * When this runs from the constructor, loginTokenInfo has not been assigned, so
     * RegisterHandler receives null. setLoginTokenInfo later pushes the real value to it.
     */
    protected void setListener() {
        callHandler = new CallHandler(getContext(), apply_card_info);
        registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);

        // These names must match the list in unRegisterHandler. The listener below acts only on
        // userInfo, reload and myNativeCustomKey; the rest are left to RegisterHandler.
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

        /**
         * 显示网络图片
         */
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // Undoes the startup choice in initView, where images were off and network images
                // blocked. The getLoadsImagesAutomatically check means the settings flip once, on
                // the first picture, and later pictures find the flag already true.
                if (apply_card_info != null) {
                    if (!apply_card_info.getSettings().getLoadsImagesAutomatically()) {
                        apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                        apply_card_info.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        });

        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                // Logs every resource URL the page requests, after the bridge client has handled
                // it.
                LogUtils.paintE(true, "resource=" + s, this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any SSL error instead of proceeding.
                sslErrorHandler.cancel();
            }
        });

        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output is logged only when that BuildConfig is a debug build. Returning
                // true marks the message as handled either way.
                if (BuildConfig.DEBUG) {
                    LogUtils.paintE(true, consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber() + "行\n:" + consoleMessage.message(), this);
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Every progress update below 100 reports "load_loading", so a listener can get
                // many loading events before the single "load_finish" at 100.
                if (i == 100) {
                    if (viewLoadListener != null) {
                        viewLoadListener.loadFinish("load_finish");
                    }
                } else {
                    if (viewLoadListener != null) {
                        viewLoadListener.loadFinish("load_loading");
                    }
                }
            }
        });

        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {

            @Override
            public void callBack(String handlerName, BridgeDataEntity entity) {
                // Builds the reply in insertion order. The token is URI-encoded, and a missing
                // token becomes the result of nullToString rather than null.
                if ("userInfo".equals(handlerName)) {
                    Map<String, Object> data = new LinkedMap();
                    data.put("disable", "");
                    data.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    String token = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"));
                    data.put("token", Uri.encode(token));
                    data.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    // Status bar height, converted by px2dip and sent as a string.
                    data.put("navTopPadding", "" + DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())));
                    data.put("deviceType", "3");
                    data.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));
                    boolean hasNavBar = DisplayUtil.hasNavBar(getContext());
                    // Navigation bar space is real screen height minus usable height. For example,
                    // 2340 − 2214 = 126 px, which px2dip converts before sending; with no
                    // navigation bar the value is "0".
                    if (hasNavBar) {
                        data.put("navBottomPadding", "" + DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels));
                    } else {
                        data.put("navBottomPadding", "0");
                    }

                    Gson gson = new Gson();
                    String userInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo);
                    //将json转成Map对象
                    Map<String, String> loginInfo = gson.fromJson(userInfo, Map.class);
                    loginInfo.put("appName", UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginInfo.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    data.put("loginInfo", loginInfo);
                    // Filled by the reload branch below under the same key. It is absent until a
                    // businessData reload has succeeded for this styleId.
                    Map businessDataMap = (Map) ShareInfo.newInstance(getContext()).getObject("businessData_" + styleId);
                    data.put("businessData", businessDataMap);
                    String callback = new Gson().toJson(data);
                    registerHandler.sendToJs(handlerName, callback);
                } else if ("reload".equals(handlerName)) {
                    //刷新业务接口
                    if ("businessData".equals(entity.getType())) {
                        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
                        String token = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"));
                        // The header carries the raw token, unlike userInfo, which URI-encodes it.
                        header.put("Authorization", token);
                        Map<String, String> params = new LinkedMap();
                        params.put("styleId", styleId);
                        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                // The full URL is the businessGatewayUrl from login info plus a
                                // fixed path. A missing gateway leaves only the path.
                                String serverPath = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
                                String serverUrl = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
                                return serverUrl + serverPath;
                            }
                        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                                // The page is answered only when the response is valid, the data
                                // is non-empty and h5StyleStr is not blank. Otherwise nothing is
                                // sent. The cache is written before the reply, so a later userInfo
                                // call returns the same data.
                                if (baseResponse != null && baseResponse.isVaild()) {
                                    Map<String, String> mapData = baseResponse.getData();
                                    if (mapData != null && !mapData.isEmpty()) {
                                        String h5StyleStr = mapData.get("h5StyleStr");
                                        if (!StringUtils.isBlank(h5StyleStr)) {
                                            ShareInfo.newInstance(getContext()).putObj("businessData_" + styleId, mapData);
                                            Map<String, Object> map = new LinkedMap();
                                            map.put("businessData", mapData);
                                            String json = new Gson().toJson(map);
                                            registerHandler.sendToJs(handlerName, json);
                                        }

                                    }
                                }
                            }
                        });
                    }
                } else if ("myNativeCustomKey".equals(handlerName)) {
                    // Opens MyWebViewActivity with the page's query as extras and a URL built from
                    // query.localKey and the entity path. An empty reply follows the start.
                    if ("nativeJump".equals(entity.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                        Map<String, Object> query = entity.getQuery();
                        intent.putExtra("appendParam", (Serializable) query);
                        intent.putExtra("appendParams", true);
                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl(StringUtils.nullToString(query.get("localKey")), entity.getPath()));
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        getContext().startActivity(intent);
                        registerHandler.sendToJs(handlerName, "");
                    } else if ("goRootEnter".equals(entity.getType())) {
                        // Posts an event instead of replying to the page.
                        EventBus.getDefault().post(new EventBusObject("showDataUi"));
                    } else if ("example".equals(entity.getType())) {
                        // example_save stores the query as JSON under a key per identityId and
                        // sends no reply. example_to_ui reads that JSON back, round-trips it
                        // through a Map, and replies only when the result is not blank.
                        if ("example_save".equals(entity.getKeyStr())) {
                            Map<String, Object> query = entity.getQuery();
                            String json = new Gson().toJson(query);
                            ShareInfo.newInstance(getContext()).put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), json);
                        } else if ("example_to_ui".equals(entity.getKeyStr())) {
                            String data = ShareInfo.newInstance(getContext()).getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            Map map = new Gson().fromJson(data, Map.class);
                            String json = new Gson().toJson(map);
                            LogUtils.paintE(true, "data=" + json, this);
                            if (!StringUtils.isBlank(json)) {
                                registerHandler.sendToJs(handlerName, json);
                            }
                        }
                    } else if ("dynamicConfig".equals(entity.getType())) {
                        // Each config path is resolved through parseJson as a String and stored
                        // under its own path. For example, ["a.b"] yields {"a.b": value}. A
                        // repeated path overwrites its earlier entry, and LinkedMap keeps the
                        // request order.
                        String[] configPath = entity.getConfigPath();
                        Map<String, String> data = new LinkedMap();
                        for (String path : configPath) {
                            String parse = (String) UnificationAppModuleApplication.getAppImp().parseJson(path, String.class);
                            data.put(path, parse);
                        }
                        String json = new Gson().toJson(data);
                        registerHandler.sendToJs(handlerName, json);
                    }
                }
            }
        });
    }

    /**
     * Calls the page's refreshH5Method with the given JSON. This is the native-to-page direction,
     * unlike the registered handlers.
     */
    public void callHandler(String json) {
        callHandler.callHandler("refreshH5Method", json);
    }

    /**
     * Uses the same names as setListener, in a different order; the order does not affect the
     * result.
     */
    public void unRegisterHandler() {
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
     * When this is null, progress events from the chrome client are dropped.
     */
    private ViewLoadListener viewLoadListener;

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * Receives the strings "load_finish" or "load_loading" from onProgressChanged.
     */
    public interface ViewLoadListener {
        public void loadFinish(Object data);
    }

    /**
     * Maps the stored "progress" preference to a text size: "0" smaller, "1" normal, "2" larger,
     * "3" largest. A blank value defaults to "1"; any other value leaves the WebView's existing
     * size in place.
     */
    private void changeFontScale() {
        String progress = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(progress)) {
            progress = "1";
        }

        if (progress.equals("0")) {
            //最小
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (progress.equals("1")) {
            //标准
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (progress.equals("2")) {
            //较大
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (progress.equals("3")) {
            //最大
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

    /**
     * Passed to getLoginTokenInfo and getLoginTokenInfoValue to look up token, identityId and
     * businessGatewayUrl for the bridge replies.
     */
    private String loginTokenInfo;

    /**
     * registerHandler already exists from the constructor, so this can be called any time after
     * construction. It updates both the field read by the listener and RegisterHandler's own copy.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        registerHandler.setLoginTokenInfo(loginTokenInfo);
    }
}
