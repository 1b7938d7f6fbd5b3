/*
 * Wraps a WebView in a LinearLayout for one home page tab and decides what that tab loads. setData
 * picks one of three paths: a direct outUrl, a local style page whose business data is fetched and
 * cached first, or a component page whose address is resolved from server data after an optional
 * identity switch. The page and native code talk through RegisterHandler: the page asks for user
 * info, cached data or config, and native code answers with sendToJs. Callers must set
 * templateMap, styleId and loginTokenInfo before calling setData, because every request and cache
 * key is built from them. When built with a view pager, a touch listener decides whether
 * horizontal drags page the pager or stay in the web content.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 作用：新首页会用到的webview包装
 */
public class HomeWebView extends LinearLayout {
    /**
     * Sends "refreshH5Method" to the page through callHandler(String); it is created in
     * setListener around the same WebView as registerHandler.
     */
    protected CallHandler callHandler;
    protected ImageView iv_card_form;
    /**
     * Bridge for every handler name registered in setListener; setStyleId and setLoginTokenInfo
     * forward their values to it, so it must exist before they are called, which the constructors
     * ensure.
     */
    protected RegisterHandler registerHandler;
    /**
     * The WebView itself, rebuilt in initView and placed as the only child of webviewRoot.
     */
    protected WebviewInViewpager apply_card_info;
    private FrameLayout webviewRoot;
    /**
     * Tab description read through keys such as linkType, identityId, isAdmin, templateKey and
     * componentArgs; setData reads it without a null check, so it must be set before that call.
     */
    private Map<String, Object> templateMap;
    /**
     * Becomes true once the first style-data response arrives in getStyleData2Save, whatever that
     * response holds.
     */
    private boolean isAlreadyCallFlag = false;
    private int tabIndex = 0;
    /**
     * Receives "load_loading" or "load_finish" on each page progress change.
     */
    private ViewLoadListener viewLoadListener;
    private boolean isTask = false;
    private NoScrollViewPagerNoLimit viewPager;
    protected String styleId;
    private String loginTokenInfo;

    /**
     * Extra string handed to the page as "params" in the userInfo reply, and only when it is not
     * blank.
     */
    private String params;

    /**
     * Address of the current page; setData or getComponentInfo assign it, and the touch listener
     * reads it to decide whether the pager may scroll.
     */
    private String url;

    /**
     * When not blank, setData loads this address directly and skips the template and component
     * lookups.
     */
    private String outUrl;

    private boolean switchFlag = true;

    private boolean checkTokenFlag = true;
    private NetStatusView net_status_view;

    public HomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeWebView(Context context) {
        super(context);
        initView();
    }

    public HomeWebView(Context context, NoScrollViewPagerNoLimit viewPager) {
        super(context);
        this.viewPager = viewPager;
        initView();
    }

    protected List<String> logList;

    /**
     * Inflates the layout, replaces any WebView in webviewRoot with a new one, configures it, then
     * installs the bridge and listeners; setListener must run last because it wraps the WebView
     * created here.
     */
    private void initView() {
        View viewRoot = View.inflate(getContext(), R.layout.home_webview_layout, this);
        // The lines below use webviewRoot and net_status_view, which nothing else in this class
        // assigns, so this call must fill them.
        ViewBindUtil.bindViews(this, viewRoot);
        // Clears webviewRoot so that only the WebView added here is a child of it.
        webviewRoot.removeAllViews();
        apply_card_info = null;
        apply_card_info = new WebviewInViewpager(getContext());
        webviewRoot.addView(apply_card_info);
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Initial scale 1 together with the wide viewport and overview mode set below makes the
        // page start zoomed out to fit the screen width.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true); //JS可用
        apply_card_info.getSettings().setSupportZoom(false);

        apply_card_info.getSettings().setAllowFileAccess(true);
        apply_card_info.getSettings().setAllowContentAccess(true);
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);
        apply_card_info.getSettings().setUseWideViewPort(true);
        apply_card_info.getSettings().setLoadWithOverviewMode(true);
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);
        // Images start off and network images blocked; the picture listener in setListener turns
        // both on after the first frame is drawn.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);

        apply_card_info.setDrawingCacheEnabled(true);

        ImageView iv_loading = net_status_view.findViewById(R.id.iv_loading);
        // Tints the loading indicator with the theme's primary colour.
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        changeFontScale();

        setListener();
    }

    /**
     * Chooses the load path. With outUrl set it loads that address and records the template. When
     * linkType is "2" it goes through switchTab, which ends in getComponentInfo loading the
     * component page. Otherwise it records the template and builds the local style page address
     * with styleId in its query. That address is loaded later, inside getStyleData2Save, after
     * business data has been fetched.
     */
    public void setData() {
        if (!StringUtils.isBlank(outUrl)) {
            url = outUrl;
            apply_card_info.loadUrl(url);
            switchTemplate1();
        } else {
            if ("2".equals(StringUtils.nullToString(templateMap.get("linkType")))) {
                switchTab();
            } else {
                switchTemplate1();
                // url must be assigned before getStyleData2Save runs, because that method's
                // callback loads whatever url holds at that time.
                url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex?styleId=" + styleId);

                getStyleData2Save(false);
            }
        }
    }

    /**
     * Does nothing when styleId is blank. Otherwise it stores templateKey in ShareInfo under a key
     * built from the user id, the enterprise id and the template's identityId, then tells the
     * server to switch to styleId. The response is not read.
     */
    private void switchTemplate1() {
        if (!StringUtils.isBlank(styleId)) {
            ShareInfo.newInstance(getContext()).put("checkedKey" + UnificationAppModuleApplication.getAppImp().getUserId() + UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + StringUtils.nullToString(templateMap.get("identityId")), StringUtils.nullToString(templateMap.get("templateKey")));

            // The Authorization header carries the token taken from loginTokenInfo. Every request
            // in this class builds its header this way and sends it to that account's
            // businessGatewayUrl.
            Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
            header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
            Map params = new LinkedMap();
            params.put("styleId", styleId);
            CommonRequestApi.switchHomePageStyleTemplateByStyleId(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
                }
            }, header, params, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse entity) {
                }
            });
        }
    }

    public boolean isTask() {
        return isTask;
    }

    public void setTask(boolean task) {
        isTask = task;
    }

    /**
     * Sends the same switch request as switchTemplate1, but without a blank check or stored key.
     * In its callback, whatever the response, it parses the template's componentArgs JSON and
     * passes the result to getComponentInfo to resolve the page address.
     */
    private void switchTemplate() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map params = new LinkedMap();
        params.put("styleId", styleId);
        CommonRequestApi.switchHomePageStyleTemplateByStyleId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse entity) {
                String componentArgs = StringUtils.nullToString(templateMap.get("componentArgs"));
                MyBusinessEntity myBusinessEntity = new Gson().fromJson(componentArgs, MyBusinessEntity.class);
                getComponentInfo(myBusinessEntity, loginTokenInfo);
            }
        });
    }

    /**
     * Forwards the new style id to the bridge as well, so the two values stay the same.
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
        registerHandler.setLocalaClass(styleId);
    }

    /**
     * Registers the names the page may call, then installs the picture, client, chrome, bridge and
     * touch listeners. The names here must match the list in unRegisterHandler; both hold 19
     * entries.
     */
    private void setListener() {
        //解析原生方法
        callHandler = new CallHandler(getContext(), apply_card_info);

        registerHandler = new RegisterHandler(getContext(), apply_card_info, "");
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


        // During construction styleId has not been set yet, so this passes null, and setStyleId
        // later passes the real value.
        registerHandler.setLocalaClass(styleId);

        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // The flag check makes this run once: after the first picture it turns images on,
                // unblocks network images and shows the content state. Every later picture finds
                // the flag already true and skips.
                if (apply_card_info != null && !apply_card_info.getSettings().getLoadsImagesAutomatically()) {
                    apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                    apply_card_info.getSettings().setBlockNetworkImage(false);
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                }
            }
        });

        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                LogUtils.paintE(true, "resource=" + s, this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the request, so a page with a certificate error does not
                // load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                LogUtils.paintE(true, "url=" + s1 + ">>>>>>>>>>>>>>>>>>>>>>>>>>error=" + s, this);
            }
        });
        // The cast means this view must be created with an Activity as its context; any other
        // Context throws ClassCastException here.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (BuildConfig.DEBUG) {
                    LogUtils.paintE(true, consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber() + "行\n:" + consoleMessage.message(), this);
                }
                // Returning true marks each console message as handled; it is logged only in debug
                // builds.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Fires on every progress step, so the listener gets "load_loading" many times and
                // "load_finish" when progress reaches 100.
                if (newProgress == 100) {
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
            public void callBack(String handlerName, BridgeDataEntity data) {
                // The userInfo reply is a JSON object that holds user, token, theme, language,
                // padding and login fields, the cached business data for this style, and the extra
                // params string.
                if ("userInfo".equals(handlerName)) {
                    Map userInfoMap = new LinkedMap();
                    userInfoMap.put("disable", "");
                    userInfoMap.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    // The token is URI-encoded here, but the copy inside loginInfo below is sent
                    // exactly as stored.
                    userInfoMap.put("token", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
                    userInfoMap.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    // Top padding is the status bar height converted from pixels to dip.
                    userInfoMap.put("navTopPadding", "" + DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())));
                    userInfoMap.put("deviceType", "3");

                    userInfoMap.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    userInfoMap.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));
                    // A navigation bar that exists and is showing gives a fixed "4". A bar that
                    // exists but is hidden gives the real height minus the usable height in dip;
                    // for example 2400 − 2280 = 120 px, which is then converted by px2dip. Having
                    // no bar at all also gives "4".
                    if (DisplayUtil.hasNavBar(getContext())) {
                        if (SystemUtil.isNavigationBarShowing(getContext())) {
                            userInfoMap.put("navBottomPadding", "4");

                        } else {
                            userInfoMap.put("navBottomPadding", "" + DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels));
                        }
                    } else {
                        userInfoMap.put("navBottomPadding", "4");

                    }
                    if (!StringUtils.isBlank(params)) {
                        userInfoMap.put("params", params);
                    }
                    // Key for cached business data: "businessData_" + styleId + the string stored
                    // under userId+styleId + "_" + language. The same key is built in
                    // getStyleData2Save, and all copies must stay identical or reads and writes
                    // will miss each other.
                    userInfoMap.put("businessData", (Map) (ShareInfo.newInstance(getContext()).getObject("businessData_" + styleId + ShareInfo.newInstance(getContext()).getString(UnificationAppModuleApplication.getAppImp().getUserId() + styleId) + "_" + UserInfoUtils.getCurrentLanuage())));

                    // Login info comes from parsing the stored login JSON into a map, with appName
                    // and version then added to it.
                    Map<String, String> loginInfoMap = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);

                    loginInfoMap.put("appName", UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginInfoMap.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    userInfoMap.put("loginInfo", loginInfoMap);
                    String data1 = new Gson().toJson(userInfoMap);
                    registerHandler.sendToJs(handlerName, data1);
                } else if ("reload".equals(handlerName)) {
                    String type = data.getType();
                    if ("businessData".equals(type)) {
                        getStyleData2Save(true);
                    }
                } else if ("myNativeCustomKey".equals(handlerName)) {
                    // "example_save" stores the page's query map as JSON under "example_" plus the
                    // identity id. "example_to_ui" reads that value back, runs it through Map and
                    // JSON again, and sends it only if the result is not blank.
                    if ("example".equals(data.getType())) {
                        if ("example_save".equals(data.getKeyStr())) {
                            Map mapO = data.getQuery();
                            String dataStr = new Gson().toJson(mapO);
                            ShareInfo.newInstance(getContext()).put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), dataStr);
                        } else if ("example_to_ui".equals(data.getKeyStr())) {
                            String dataStr = ShareInfo.newInstance(getContext()).getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            Map mapO = new Gson().fromJson(dataStr, Map.class);
                            String data1 = new Gson().toJson(mapO);
                            if (!StringUtils.isBlank(data1)) {
                                registerHandler.sendToJs(handlerName, data1);
                            }
                        }
                    } else if ("dynamicConfig".equals(data.getType())) {
                        String[] configPath = data.getConfigPath();
                        Map responseMap = new LinkedMap();
                        for (String obj : configPath) {
                            responseMap.put(obj, UnificationAppModuleApplication.getAppImp().parseJson(obj, String.class));
                        }
                        String dataStr = new Gson().toJson(responseMap);
                        registerHandler.sendToJs(handlerName, dataStr);
                    }
                } else if ("back".equals(handlerName)) {
                    // The reply string is chosen in this order: params if it is a String, then
                    // data if it is a String, then params as JSON, then data as JSON when params
                    // gave nothing. For example, params {"a":1} with data "x" gives "x".
                    String params1 = "";
                    if (data.getParams() != null && data.getParams() instanceof String) {
                        params1 = (String) data.getParams();
                    } else if (data.getData() != null && data.getData() instanceof String) {
                        params1 = (String) data.getData();
                    } else {
                        if (data.getParams() != null) {
                            params1 = new Gson().toJson(data.getParams());
                        }
                        if (StringUtils.isBlank(params1)) {
                            if (data.getData() != null) {
                                params1 = new Gson().toJson(data.getData());
                            }
                        }
                    }
                    String paramsObj1 = "";

                    if (!StringUtils.isBlank(params1)) {
                        paramsObj1 = params1;
                    }
                    // Only refresh "1" does anything: it sends the chosen string, or "", to the
                    // page through "gonextcontain".
                    if ("1".equals(data.getRefresh())) {
                        registerHandler.sendToJs("gonextcontain", paramsObj1);
                    }
                }
            }
        });
        // Only views built with the view pager constructor get this listener.
        if (viewPager != null) {
            apply_card_info.setOnTouchListener(new OnTouchListener() {
                float downRawX = 0;

                float moveRawX = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On a page whose address contains "taskHomeIndex", the pager never scrolls.
                    if (url != null && url.contains("taskHomeIndex")) {
                        viewPager.setNoScroll(true);
                    } else {
                        // Elsewhere, a press resets the pager to scrollable. A move locks it while
                        // the horizontal distance is under half the screen width: on a 1080 px
                        // screen, a 300 px drag keeps the gesture in the page and a 600 px drag
                        // lets the pager scroll. Any other action unlocks it again.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downRawX = event.getX();
                            viewPager.setNoScroll(false);
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            moveRawX = event.getX();

                            float gapX = Math.abs(downRawX - moveRawX);
                            viewPager.setNoScroll(gapX < DisplayUtil.widthPixels / 2);
                        } else {
                            viewPager.setNoScroll(false);
                        }
                    }
                    // Returning false lets the WebView still handle every touch itself.
                    return false;
                }
            });
        }
    }

    /**
     * Fetches the style's mobile data, then queries the style version and, once that returns, acts
     * on the result. With isLoad false it loads url, and if nothing is cached it saves the fetched
     * data and reloads so the page can read it through userInfo. With isLoad true it pushes the
     * fetched data to the page.
     */
    private void getStyleData2Save(boolean isLoad) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map params = new LinkedMap();
        params.put("styleId", styleId);
        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                String path = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + path;
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> entity) {
                isAlreadyCallFlag = true;
                Map businessDataMapAll = new LinkedMap();
                // The fetched data is kept only when the response is valid, non-empty and has a
                // non-blank h5StyleStr; otherwise an empty map is used.
                if (entity != null && entity.isVaild()) {
                    Map<String, String> data = entity.getData();

                    if (data != null && !data.isEmpty()) {

                        if (!StringUtils.isBlank(data.get("h5StyleStr"))) {
                            businessDataMapAll.putAll(data);
                        }
                    }
                }
                UserInfoUtils.queryStyleVersion(styleId, "", new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        Map businessDataMap = (Map) (ShareInfo.newInstance(getContext()).getObject("businessData_" + styleId + ShareInfo.newInstance(getContext()).getString(UnificationAppModuleApplication.getAppImp().getUserId() + styleId) + "_" + UserInfoUtils.getCurrentLanuage()));

                        if (!isLoad) {

                            {
                                apply_card_info.loadUrl(url);

                                // Data that is already cached is left as it is, so on this path a
                                // fresh fetch does not overwrite it.
                                if (businessDataMap == null || businessDataMap.isEmpty()) {
                                    ShareInfo.newInstance(getContext()).putObj("businessData_" + styleId + ShareInfo.newInstance(getContext()).getString(UnificationAppModuleApplication.getAppImp().getUserId() + styleId) + "_" + UserInfoUtils.getCurrentLanuage(), businessDataMapAll);

                                    // A reload after saving lets the page request userInfo again
                                    // and pick up the business data it just got.
                                    apply_card_info.reload();
                                }
                            }

                        } else {
                            // The page receives {"businessData": {...}}, which holds the empty map
                            // when the fetch returned nothing usable.
                            Map map = new LinkedMap();
                            map.put("businessData", businessDataMapAll);
                            String data1 = new Gson().toJson(map);
                            registerHandler.sendToJs("reload", data1);
                        }
                    }
                });

            }
        });
    }

    /**
     * Does nothing when templateMap is null. If the logged-in identity already matches the
     * template's identity, or the template is marked as admin, it switches the template straight
     * away. Otherwise it first switches the user to the template's identity and switches the
     * template in that callback.
     */
    private void switchTab() {
        if (templateMap != null) {
            //判断是否切换身份TabInfoEntity
            if (StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")).equals(templateMap.get("identityId"))) {
                switchTemplate();
            } else if ("true".equals(StringUtils.nullToString(templateMap.get("isAdmin")))) {

                switchTemplate();

            } else {
                UserInfoUtils.switchUserIdentity(StringUtils.nullToString(templateMap.get("identityId")), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        switchTemplate();
                    }
                });
            }
        }
    }

    /**
     * Asks the page to run its "refreshH5Method" handler with the given data.
     */
    public void callHandler(String data) {
        callHandler.callHandler("refreshH5Method", data);
    }

    /**
     * Removes every name registered in setListener; a name added there must also be added here.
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

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * 根据不同字体等级设置不同的字体大小,默认是正常显示
     */
    private void changeFontScale() {
        // The stored level runs from "0" (SMALLER) to "3" (LARGEST), and a blank value counts as
        // "1" (NORMAL). Any other value leaves the WebView's text size unchanged.
        String progress = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(progress)) {
            progress = "1";
        }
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

    public void setTemplateMap(Map<String, Object> templateMap) {
        this.templateMap = templateMap;
    }

    public boolean isAlreadyCallFlag() {
        return isAlreadyCallFlag;
    }

    /**
     * Fetches the component by its id and reads its componentSkipMobile JSON. Only loadType "1"
     * loads anything: the address comes from the local H5 key and path if that gives a result,
     * otherwise from loadPath. The URI-encoded token is then either put in place of "#{token}" or
     * appended after "/".
     */
    private void getComponentInfo(final MyBusinessEntity myBusinessEntity, String loginTokenInfo) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map params = new LinkedMap();
        params.put("componentId", myBusinessEntity.getComponentId());
        ApplicationRequestApi.getComponentInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> entity) {
                if (entity != null && entity.isVaild()) {
                    Map data = entity.getData();
                    if (data != null && !data.isEmpty()) {
                        MyBusinessEntity myBusinessEntity = MapUtil.convertMapToObj(data, MyBusinessEntity.class);

                        if (myBusinessEntity != null) {
                            String componentSkipMobile = myBusinessEntity.getComponentSkipMobile();
                            String componentSkipArgs = myBusinessEntity.getComponentSkipArgs();

                            try {
                                JSONObject componentSkipArgsJson = null;
                                if (!StringUtils.isBlank(componentSkipArgs)) {
                                    componentSkipArgsJson = new JSONObject(componentSkipArgs);
                                }

                                JSONObject componentSkipMobileJson = null;
                                if (!StringUtils.isBlank(componentSkipMobile)) {
                                    componentSkipMobileJson = new JSONObject(componentSkipMobile);
                                }

                                if (componentSkipMobileJson != null) {
                                    String loadType = componentSkipMobileJson.optString("loadType");

                                    if ("1".equals(loadType)) {
                                        // 模版路径
                                        String h5LocalKey = componentSkipMobileJson.optString("h5LocalKey");
                                        String h5LocalUrl = componentSkipMobileJson.optString("h5LocalUrl");

                                        // When h5LocalUrl contains "#{token}", that placeholder in
                                        // the result is replaced by the encoded token. For
                                        // example, a path ending in "/#{token}" ends in "/abc%2B"
                                        // for the token "abc+". Without the placeholder, "/abc%2B"
                                        // is appended instead.
                                        url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                                        if (!StringUtils.isBlank(url)) {
                                            if (h5LocalUrl.contains("#{token}")) {
                                                url = url.replace("#{token}", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                            } else {
                                                url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                                            }

                                        } else {
                                            // When no local address comes out of the key and path,
                                            // loadPath is used and gets the token by the same
                                            // rule.
                                            url = componentSkipMobileJson.optString("loadPath");

                                            if (!StringUtils.isBlank(url)) {
                                                if (url.contains("#{token}")) {
                                                    url = url.replace("#{token}", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

                                                } else {
                                                    url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                                                }
                                            } else {
                                                url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                            }
                                        }

                                        // The page is loaded and then reloaded. A JSON parse error
                                        // jumps to the catch block and leaves the current page as
                                        // it is.
                                        apply_card_info.loadUrl(url);
                                        apply_card_info.reload();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Returns the same result as LinearLayout.isShown.
     */
    @Override
    public boolean isShown() {
        return super.isShown();
    }

    /**
     * Lets callers register more names or call the page through the same bridge.
     */
    public RegisterHandler getRegisterHandler() {
        return registerHandler;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public boolean isSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(boolean switchFlag) {
        this.switchFlag = switchFlag;
    }

    public void setCheckTokenFlag(boolean checkTokenFlag) {
        this.checkTokenFlag = checkTokenFlag;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Receives the load state strings sent from onProgressChanged.
     */
    public interface ViewLoadListener {
        public void loadFinish(Object obj);
    }

    /**
     * Also passes the login info to the bridge, so that the page's own handlers use the same
     * account as this view's requests.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        registerHandler.setLoginTokenInfo(loginTokenInfo);
    }
}
