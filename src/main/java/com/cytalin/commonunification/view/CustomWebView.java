/*
 * Hosts a JS-bridge web view inside a LinearLayout, picks which page to show, and answers the
 * page's bridge calls with native data. Callers construct it, set styleId, templateMap, outUrl,
 * params and loginTokenInfo, then call setData, which takes one of three paths: load an external
 * URL, build a local H5 home page for the style and fetch its business data first, or switch
 * identity and template and then load the page named by the component's config. Every request
 * builds its headers and gateway address from loginTokenInfo, and all replies to the page go out
 * through registerHandler.sendToJs. The url field is written by setData and getComponentInfo and
 * read by the data callback and the touch listener.
 */
package com.cytalin.commonunification.view;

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

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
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

public class CustomWebView extends LinearLayout {
    /**
     * Recreated in initView and used by every load, reload and bridge call in this class;
     * CallHandler and RegisterHandler are bound to this instance.
     */
    protected BridgeWebView apply_card_info;
    protected ImageView iv_card_form;

    /**
     * callHandler starts calls into the page, while registerHandler receives the page's calls and
     * sends replies back.
     */
    protected CallHandler callHandler;
    protected RegisterHandler registerHandler;
    /**
     * Container from the layout; it is emptied before the web view is added, so it only ever holds
     * one web view.
     */
    private FrameLayout webviewRoot;
    protected String styleId;
    /**
     * Set only by the three-argument constructor; when it is non-null, setListener installs a
     * touch listener that switches the pager's paging on and off.
     */
    private NoScrollViewPagerNoLimit viewPager;
    /**
     * Page address: set by setData or by getComponentInfo, loaded in the getStyleData2Save
     * callback, and checked for "taskHomeIndex" by the touch listener.
     */
    private String url;
    /**
     * Becomes true when the first template-data response arrives, whether or not it is valid.
     */
    private boolean isAlreadyCallFlag = false;

    private int tabIndex = 0;
    private boolean isTask = false;

    /**
     * Keys read here are linkType, identityId, templateKey, isAdmin and componentArgs; it must be
     * set before setData unless outUrl is non-blank.
     */
    private Map<String, Object> templateMap;
    /**
     * When non-blank, setData loads this address instead of building one from the template.
     */
    private String outUrl;

    private boolean switchFlag = true;
    private NetStatusView net_status_view;
    private boolean checkTokenFlag = true;
    /**
     * Sent to the page inside the userInfo reply only when it is not blank.
     */
    private String params;

    /**
     * Passed to the CommonApplication getters to look up the token, gateway URL and identityId for
     * this view's session.
     */
    private String loginTokenInfo;
    protected List<String> logList;

    public CustomWebView(Context context) {
        super(context);

        // initView also installs the listeners, so the view can take bridge calls as soon as it is
        // constructed.
        initView();

    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    public CustomWebView(Context context, NoScrollViewPagerNoLimit viewPager) {
        super(context);
        // Assigned before initView because setListener checks viewPager to decide whether to
        // install the touch listener; the other constructors leave it null.
        this.viewPager = viewPager;

        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // webviewRoot and net_status_view are used just below and are assigned nowhere else, so
        // this binding must fill them.
        View view = inflate(getContext(), R.layout.custom_webview_layout, this);
        ViewBindUtil.bindViews(view, this);
        webviewRoot.removeAllViews();
        apply_card_info = null;
        // The web view is built in code rather than in the layout so that each initView starts
        // with a fresh instance.
        apply_card_info = new BridgeWebView(getContext());
        webviewRoot.addView(apply_card_info);

        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Scale 1 together with the wide viewport and overview mode below makes the page fit the
        // screen width.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);  //隐藏缩放按钮
        apply_card_info.getSettings().setJavaScriptEnabled(true);//启用JS
        apply_card_info.getSettings().setSupportZoom(false); //不支持缩放
        apply_card_info.getSettings().setAllowFileAccess(true);//设置是否可读取文件
        apply_card_info.getSettings().setAllowContentAccess(true);//设置是否允许访问内容区域，默认是允许的
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);//不允许file协议网页访问任意来源的内容
        apply_card_info.getSettings().setDomStorageEnabled(true);//启用DOM存储
        apply_card_info.getSettings().setDatabaseEnabled(true);//启用数据库
        apply_card_info.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        apply_card_info.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(true);//允许获取file中的其他文件，例如音频文件。
        // Images start disabled; the picture listener in setListener turns them on after the first
        // picture, and it uses this false value to detect that first picture, so both settings
        // must stay false here.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);

        // Tints the loading indicator with the theme's primary color.
        ImageView iv_loading = ((ImageView) net_status_view.findViewById(R.id.iv_loading));
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // Must run after the web view exists because it changes that view's text size.
        changeFontScale();

        // Registers the bridge handlers and clients on the web view created above.
        setListener();

    }


    /**
     * Example: outUrl blank and templateMap linkType "2" leads to switchTab; any other linkType
     * saves the checked template and fetches style data, and the page loads only in that request's
     * callback.
     */
    public void setData() {
        if (!StringUtils.isBlank(outUrl)) {
            url = outUrl;
            apply_card_info.loadUrl(url);
            // Called on this path too; it does nothing when styleId is blank.
            switchTemplate1();

        } else {
            if (StringUtils.nullToString(templateMap.get("linkType")).equals("2")) {
                switchTab();
            } else {
                switchTemplate1();

                // For styleId "abc" this asks for local key "pitayaMobile" with the path
                // index.html#/style/homeIndex?styleId=abc; this must come before
                // getStyleData2Save, whose callback loads url.
                url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex?styleId=" + styleId);
                getStyleData2Save(false);
            }
        }

    }

    /**
     * 刷新模块
     */
    public void realoadData() {
        // Reloads whatever address the web view currently holds.
        apply_card_info.reload();

    }

    /**
     * Does nothing when styleId is blank; otherwise it saves templateKey and tells the server
     * about the style switch, and ignores the response.
     */
    private void switchTemplate1() {
        if (StringUtils.isBlank(styleId)) {
        } else {
            // The stored key joins "checkedKey", the user id, the enterprise id and the template's
            // identityId, so each user, enterprise and identity keeps its own choice.
            ShareInfo.newInstance(getContext()).put("checkedKey" + CommonApplication.getAppImp().getUserId()
                    + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""
                    )
                    + (StringUtils.nullToString(templateMap.get("identityId"))), StringUtils.nullToString(templateMap.get("templateKey")));

            // Every request in this class adds the session token as Authorization to the app's
            // common headers.
            Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
            headMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp()
                    .getLoginTokenInfoValue(loginTokenInfo, "token")));
            // LinkedMap keeps insertion order; it is a raw type, so it is assigned to the generic
            // map without a type check.
            Map<String, String> paramMap = new LinkedMap();
            paramMap.put("styleId", styleId);
            CommonRequestApi.switchHomePageStyleTemplateByStyleId(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The gateway base URL comes from the session; nullToString turns a missing
                    // value into a blank string.
                    return StringUtils.nullToString(CommonApplication.getAppImp()
                            .getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
                }
            }, headMap, paramMap, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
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
     * 切换模板后获取组件信息
     */
    private void switchTemplate() {

        // Sends the same style-switch request as switchTemplate1 but saves nothing first; the
        // response is the trigger to load the component page.
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        headMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp()
                .getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("styleId", styleId);
        CommonRequestApi.switchHomePageStyleTemplateByStyleId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp()
                        .getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, headMap, paramMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {

                // The response is not checked, so the component lookup runs after every reply;
                // componentArgs is JSON held in templateMap that names the component.
                String componentArgs = StringUtils.nullToString(templateMap.get("componentArgs"));
                MyBusinessEntity myBusinessEntity = new Gson().fromJson(componentArgs, MyBusinessEntity.class);
                // Goes on to getComponentInfo, which resolves and loads the page URL: switchTab,
                // then switchTemplate, then getComponentInfo, then loadUrl.
                getComponentInfo(myBusinessEntity, loginTokenInfo);

            }
        });
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * 设置监听
     */
    private void setListener() {

        // Both handlers wrap the web view created in initView, so this must run after it.
        callHandler = new CallHandler(getContext(), apply_card_info);
        registerHandler = new RegisterHandler(getContext(), apply_card_info, "");

        // These names must match the list in unRegisterHandler; both lists hold the same nineteen
        // methods.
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

        registerHandler.setLocalaClass(styleId);

        // Runs on each new picture, but only the first changes anything: it enables images, then
        // the settings check fails on later calls, and the status view switches to the data-loaded
        // state.
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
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

            // A certificate error cancels the load instead of going on.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String error, String url) {
                super.onReceivedError(webView, i, error, url);
                LogUtils.paintE(true, "url=" + url + ">>>>>>>>>>>>>>>>>>>>>>>>>>error=" + error, this);
            }
        });

        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                LogUtils.paintE(true, consoleMessage.sourceId() + "\n第" + consoleMessage.lineNumber() + "行\n:" + consoleMessage.message(), this);
                // Returning true marks the console message as handled after it is logged.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 sends "load_finish" and every other value sends "load_loading";
                // events before a listener is set are dropped.
                if (newProgress == 100) {
                    if (viewLoadListener != null) {
                        viewLoadListener.loadFinish("load_finish");
                    }
                } else {
                    if(viewLoadListener != null) {
                        viewLoadListener.loadFinish("load_loading");
                    }
                }
            }
        });

        // Only userInfo, reload, myNativeCustomKey and back are answered here; the other
        // registered names get no handling in this listener.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String method, BridgeDataEntity bridgeDataEntity) {
                // Builds a snapshot of session, display and cached business data and replies under
                // the same method name.
                if ("userInfo".equals(method)) {
                    Map userInfoMap = new LinkedMap();

                    userInfoMap.put("disable", "");
                    userInfoMap.put("userId", CommonApplication.getAppImp().getUserId());
                    // The token is URI-encoded before it goes to the page.
                    userInfoMap.put("token", Uri.encode(StringUtils.nullToString(CommonApplication.getAppImp()
                            .getLoginTokenInfoValue(loginTokenInfo, "token"))));
                    userInfoMap.put("appKey", CommonApplication.getAppImp().getCurrentAppKey());
                    // Status-bar height converted from px to dp and sent as a string.
                    userInfoMap.put("navTopPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())) + "");
                    userInfoMap.put("deviceType", "3");
                    userInfoMap.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    userInfoMap.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));

                    // With no nav bar, or with one showing, the value is "4"; a hidden nav bar
                    // sends the real height minus the usable height, e.g. 2340 and 2200 give 140
                    // px, converted by px2dip.
                    if (DisplayUtil.hasNavBar(getContext())) {
                        if (SystemUtil.isNavigationBarShowing(getContext())) {
                            userInfoMap.put("navBottomPadding", "4");
                        } else {
                            userInfoMap.put("navBottomPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels) + "");
                        }
                    } else {
                        userInfoMap.put("navBottomPadding", "4");
                    }

                    if (!StringUtils.isBlank(params)) {
                        userInfoMap.put("params", params);
                    }

                    // Gson parses the stored login JSON into a Map, and app name and version are
                    // added before it is sent.
                    Map loginInfo = new Gson().fromJson(CommonApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);
                    loginInfo.put("appName", CommonApplication.getAppImp().getApplicationName());
                    loginInfo.put("version", CommonApplication.getAppImp().getVersionName());

                    // This key is built the same way as the one getStyleData2Save writes, so the
                    // page receives the data cached there.
                    Map<String, Object> businessDataMap = (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("businessData_" + styleId + ShareInfo.newInstance(getContext()).getString(CommonApplication.getAppImp().getUserId() + styleId));
                    userInfoMap.put("businessData", businessDataMap);

                    userInfoMap.put("loginInfo", loginInfo);

                    String data = new Gson().toJson(userInfoMap);
                    LogUtils.paintE(true, "data===========" + data, this);

                    registerHandler.sendToJs(method, data);
                } else if ("reload".equals(method)) {  //刷新
                    // Only type "businessData" is acted on; it fetches again with userInfo true,
                    // which pushes the data over "reload" without reloading the page.
                    if ("businessData".equals(bridgeDataEntity.getType())) {
                        getStyleData2Save(true);
                    }
                } else if ("myNativeCustomKey".equals(method)) {   //自定义的key名
                    if ("example".equals(bridgeDataEntity.getType())) {  //类型为example
                        // example_save keeps the query as JSON under a key tied to the session's
                        // identityId; example_to_ui reads that back and sends it to the page.
                        if ("example_save".equals(bridgeDataEntity.getKeyStr())) {  //保存到本地的key
                            Object query = bridgeDataEntity.getQuery();  //保存query里面的数据
                            String data = new Gson().toJson(query);
                            ShareInfo.newInstance(getContext()).put("example_" + StringUtils.nullToString(CommonApplication.getAppImp()
                                    .getLoginTokenInfoValue(loginTokenInfo, "identityId")), data);
                        } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                            String value = ShareInfo.newInstance(getContext()).getString("example_" + StringUtils.nullToString(CommonApplication.getAppImp()
                                    .getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            Object queryObj = (Map<String, Object>) new Gson().fromJson(value, Map.class);
                            String data = new Gson().toJson(queryObj);
                            if (!StringUtils.isBlank(data)) {
                                registerHandler.sendToJs(method, data);
                            }
                        }
                    } else if ("dynamicConfig".equals(bridgeDataEntity.getType())) {
                        // Each requested config path is resolved by parseJson, and the reply maps
                        // each path to its value in request order.
                        String[] configPathArr = bridgeDataEntity.getConfigPath();
                        LinkedMap linkedMap = new LinkedMap();
                        for (String configPath : configPathArr) {
                            String configPathValue = (String) CommonApplication.getAppImp().parseJson(configPath, String.class);
                            linkedMap.put(configPath, configPathValue);
                        }
                        String data = new Gson().toJson(linkedMap);
                        registerHandler.sendToJs(method, data);
                    }
                } else if ("back".equals(method)) {
                    String result = "";
                    // Result order: params if it is a String, then data if it is a String, then
                    // params as JSON, then data as JSON if that is still blank.
                    if (bridgeDataEntity.getParams() != null && bridgeDataEntity.getParams() instanceof String) {
                        result = (String) bridgeDataEntity.getParams();
                    } else if (bridgeDataEntity.getData() != null && bridgeDataEntity.getData() instanceof String) {
                        result = (String) bridgeDataEntity.getData();
                    } else {
                        if (bridgeDataEntity.getParams() != null) {
                            result = new Gson().toJson(bridgeDataEntity.getParams());
                        }
                        if (StringUtils.isBlank(result) && bridgeDataEntity.getData() != null) {
                            result = new Gson().toJson(bridgeDataEntity.getData());
                        }
                    }

                    if (StringUtils.isBlank(result)) {
                        result = "";
                    }

                    String isRefreshMethod = bridgeDataEntity.getRefresh();

                    // The result goes to the page as "gonextcontain" only when refresh is "1";
                    // otherwise back does nothing here.
                    if ("1".equals(isRefreshMethod)) {
                        registerHandler.sendToJs("gonextcontain", result);
                    }
                }

            }
        });

        if (viewPager != null) {
            // Always returns false, so the web view still gets every touch; the listener only
            // decides whether the pager may swipe.
            apply_card_info.setOnTouchListener(new OnTouchListener() {
                float downRawX = 0, moveRawX = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On the task home page the pager is locked for every gesture.
                    if (url != null && url.contains("taskHomeIndex")) {
                        viewPager.setNoScroll(true);
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downRawX = event.getX();
                        viewPager.setNoScroll(false);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        moveRawX = event.getX();
                        float dist = Math.abs(downRawX - moveRawX);
                        // Example: with a 1080-pixel width the limit is 540, so a 300-pixel drag
                        // keeps the pager locked and a 600-pixel drag lets it swipe; down, up and
                        // other actions unlock it.
                        if (dist < DisplayUtil.widthPixels / 2) {
                            viewPager.setNoScroll(true);
                        } else {
                            viewPager.setNoScroll(false);
                        }

                    } else {
                        viewPager.setNoScroll(false);
                    }
                    return false;
                }
            });
        }

    }

    /**
     * 获取模版数据保存
     *
     * @param userInfo 为true时只把业务数据推送给H5，不重新加载页面
     */
    private void getStyleData2Save(final boolean userInfo) {
        // Fetches the style's template data, then asks for the style version, and only in that
        // second callback loads the page or pushes the data.
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        headMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp()
                .getLoginTokenInfoValue(loginTokenInfo, "token")));

        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("styleId", styleId);
        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The request address is the session's gateway plus a fixed template-data path.
                String requestPath = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
                return StringUtils.nullToString(CommonApplication.getAppImp()
                        .getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")) + requestPath;
            }
        }, headMap, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {

                isAlreadyCallFlag = true;
                final Map<String, Object> businessDataMapAll = new LinkedMap();
                // Data is kept only when the response is valid and h5StyleStr is not blank;
                // otherwise an empty map goes on.
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null && !data.isEmpty() && !StringUtils.isBlank(data.get("h5StyleStr"))) {
                        businessDataMapAll.putAll(data);
                    }
                }

                // The version result is not read here; the call only sets when the cache is read
                // and the page is loaded.
                UserInfoUtils.queryStyleVersion(styleId, "", new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {

                        Map<String, Object> oldBusinessDataMapAll = (Map<String, Object>) ShareInfo.newInstance(getContext())
                                .getObject("businessData_" + styleId + ShareInfo.newInstance(getContext())
                                        .getString(CommonApplication.getAppImp().getUserId() + styleId));

                        // With userInfo false, url must already be set, as setData does before
                        // calling this.
                        if (!userInfo) {
                            apply_card_info.loadUrl(url);
                            // The cache is written only when it is empty, so a first run stores
                            // the data and reloads so that the page's userInfo call can read it;
                            // later runs keep the old cache.
                            if (oldBusinessDataMapAll == null || oldBusinessDataMapAll.isEmpty()) {
                                ShareInfo.newInstance(getContext())
                                        .putObj("businessData_" + styleId + ShareInfo.newInstance(getContext())
                                                        .getString(CommonApplication.getAppImp().getUserId() + styleId)
                                                , businessDataMapAll);
                                apply_card_info.reload();
                            }
                        } else {
                            // With userInfo true, the fresh data goes to the page as
                            // {"businessData": ...} over "reload" and the cache is left as it is.
                            Map<String, Object> businessDateMap = new LinkedMap();
                            businessDateMap.put("businessData", businessDataMapAll);
                            String businessData = new Gson().toJson(businessDateMap);
                            registerHandler.sendToJs("reload", businessData);
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换身份
     */
    private void switchTab() {
        // A null templateMap does nothing.
        if (templateMap == null) {
        } else {
            // When the session's identity differs from the template's and the user is not admin,
            // the identity is switched first and the template switch runs in its callback; in
            // every other case the template switch runs at once.
            if (!StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId"))
                    .equals(templateMap.get("identityId"))) {
                String isAdmin = StringUtils.nullToString(templateMap.get("isAdmin"));
                if (!"true".equals(isAdmin)) {
                    UserInfoUtils.switchUserIdentity(StringUtils.nullToString(templateMap.get("identityId")), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object result) {
                            switchTemplate();
                        }
                    });
                } else {
                    switchTemplate();
                }
            } else {
                switchTemplate();
            }
        }

    }

    public void callHandler(String type) {
        // Calls the page's refreshH5Method handler with the given type.
        callHandler.callHandler("refreshH5Method", type);
    }

    /**
     * 解除注册
     */
    public void unRegisterHandler() {

        // Removes the same nineteen names that setListener registers.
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
     * Receives the string "load_finish" or "load_loading" from the progress callback.
     */
    public interface ViewLoadListener {
        void loadFinish(Object o);
    }

    private ViewLoadListener viewLoadListener;


    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * 根据保存的字体设置调整H5字体大小
     */
    private void changeFontScale() {
        // The saved "progress" value maps 0 to 3 onto the sizes from SMALLER to LARGEST; a blank
        // value counts as "1", NORMAL, and any other value leaves the text size as it is.
        String string = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(string)) {
            string = "1";
        }
        if (string.equals("0")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (string.equals("1")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (string.equals("2")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (string.equals("3")) {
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
     * 根据缓存信息获取组件信息
     */
    private void getComponentInfo(MyBusinessEntity myBusinessEntity, final String loginTokenInfo) {
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        headMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp()
                .getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> paramMap = new LinkedMap();
        // The component is looked up by the componentId parsed from componentArgs.
        paramMap.put("componentId", myBusinessEntity.getComponentId());
        ApplicationRequestApi.getComponentInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp()
                        .getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, headMap, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {

                // Gets to a load only through a valid response, a non-empty map and a
                // componentSkipMobile whose loadType is "1"; every other case returns without
                // loading.
                if (response != null && response.isVaild()) {
                    Object data = response.getData();
                    Map<String, String> contentMap = (Map<String, String>) data;
                    if (contentMap != null && !contentMap.isEmpty()) {
                        MyBusinessEntity myBusinessEntity = MapUtil.convertMapToObj(contentMap, MyBusinessEntity.class);
                        if (myBusinessEntity != null) {
                            String componentSkipMobileStr = myBusinessEntity.getComponentSkipMobile();
                            String componentSkipArgsStr = myBusinessEntity.getComponentSkipArgs();
                            try {
                                JSONObject componentSkipArgs = null;
                                if (!StringUtils.isBlank(componentSkipArgsStr)) {
                                    componentSkipArgs = new JSONObject(componentSkipArgsStr);
                                }

                                JSONObject componentSkipMobile = null;
                                if (!StringUtils.isBlank(componentSkipMobileStr)) {
                                    componentSkipMobile = new JSONObject(componentSkipMobileStr);
                                }

                                if (componentSkipMobile != null && "1".equals(componentSkipMobile.optString("loadType"))) {
                                    String h5LocalKey = componentSkipMobile.optString("h5LocalKey");
                                    String h5LocalUrl = componentSkipMobile.optString("h5LocalUrl");

                                    // A local H5 address is tried first; when it resolves, the
                                    // token fills a "#{token}" placeholder if h5LocalUrl has one,
                                    // and is otherwise added as a last path segment.
                                    url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                                    if (!StringUtils.isBlank(url)) {
                                        if (h5LocalUrl.contains("#{token}")) {
                                            url = url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                        } else {
                                            url = url + "/" + Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                        }
                                    } else {
                                        // Falls back to loadPath with the same token rule; e.g.
                                        // "x/app" and token "a b" give "x/app/a%20b".
                                        url = componentSkipMobile.optString("loadPath");
                                        if (!StringUtils.isBlank(url)) {
                                            if (url.contains("#{token}")) {
                                                url = url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                            } else {
                                                url = url + "/" + Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                            }
                                        } else {
                                            url = url + "/" + Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                        }
                                    }
                                    // The reload after loadUrl makes the new address show even
                                    // when the web view was already showing a page.
                                    apply_card_info.loadUrl(url);
                                    apply_card_info.reload();
                                }
                            } catch (Exception e) {
                                return;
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

    @Override
    public boolean isShown() {
        // Only delegates to the parent.
        return super.isShown();
    }

    /**
     * Lets callers send data to the page or change handlers from outside.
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

    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        // registerHandler is created in the constructor, so this can be called at any time after
        // construction and keeps the bridge on the same session.
        registerHandler.setLoginTokenInfo(loginTokenInfo);
    }
}
