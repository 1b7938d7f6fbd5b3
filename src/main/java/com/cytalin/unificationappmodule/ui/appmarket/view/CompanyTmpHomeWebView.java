/*
 * Hosts an H5 page inside a pager page and connects it to native code through a JavaScript bridge.
 * initView must run first: it inflates the layout, builds and configures the WebView, and
 * registers the bridge handlers through setListener. The caller then supplies styleId,
 * templateMap, loginTokenInfo and optionally outUrl before calling setData. setData either loads
 * outUrl directly or, by the template's linkType, loads the local style page and/or switches
 * identity and style on the server. After the switch, the style's business data is cached per
 * style and pushed to the page, or a component's page is loaded; the bridge listener serves page
 * requests from the same cache and token info.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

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
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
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
import org.json.JSONObject;

/**
 * 微件-企业简介(学校)微件视图
 */
public class CompanyTmpHomeWebView extends LinearLayout {
    /**
     * Null when the view is built from XML; the touch handling at the end of setListener is then
     * skipped.
     */
    private NoScrollViewPagerNoLimit viewPager;//横向滑动时控制是否允许滚动的ViewPager
    private String url;//h5地址
    /**
     * When not blank, setData loads this address as is and ignores the template settings entirely.
     */
    private String outUrl;//H5地址
    /**
     * Filled by ViewBindUtil.bindViews in initView; it must be non-null there, because its
     * children are cleared before the WebView is added.
     */
    private FrameLayout webviewRoot;
    /**
     * The WebView created in initView; every load, reload and bridge call in this class goes
     * through it, so nothing here works before initView.
     */
    protected WebviewInViewpager apply_card_info;
    protected CallHandler callHandler;//主动暴露的Hanlder接口
    protected RegisterHandler registerHandler;//主动注册的Hanlder接口
    protected String saveType;
    protected List<String> logList;
    protected String styleId;//风格ID
    protected ImageView iv_card_form;
    /**
     * Receives "load_finish" when progress reaches 100 and "load_loading" for every other progress
     * value.
     */
    private ViewLoadListener viewLoadListener;
    /**
     * Serialized login data from which the app implementation reads token, identityId and
     * businessGatewayUrl; switchTab replaces it after an identity switch.
     */
    private String loginTokenInfo;//登陆身份对象
    /**
     * Read for linkType, identityId, isAdmin and componentArgs; when outUrl is blank, setData
     * dereferences it without a null check, so it must be set first.
     */
    private Map<String, Object> templateMap;//配置列信息

    /**
     * Keeps the pager so that horizontal drags inside the page can lock or release its scrolling.
     */
    public CompanyTmpHomeWebView(Context context, NoScrollViewPagerNoLimit viewPager) {
        super(context);
        this.viewPager = viewPager;
    }

    /**
     * Leaves viewPager null, so no pager touch coordination is installed.
     */
    public CompanyTmpHomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Order matters: the layout is inflated and bound before the WebView is added to webviewRoot.
     * changeFontScale and setListener come last because both use apply_card_info.
     */
    public void initView() {
        View.inflate(getContext(), R.layout.company_tmp_home_webview_layout, this);
        ViewBindUtil.bindViews(this, this);
        webviewRoot.removeAllViews();
        apply_card_info = new WebviewInViewpager(getContext());
        webviewRoot.addView(apply_card_info);
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Combined with the wide viewport and overview mode set below, the small initial scale
        // makes the page open fitted to the view width.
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
        // Images are held back at first; the picture listener in setListener re-enables loading
        // and network images the first time a picture is drawn, so text appears before images.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);
        changeFontScale();
        setListener();
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    /**
     * Requires initView and styleId. linkType "1" loads the local style page and then switches
     * identity and style; linkType "2" loads nothing here, since switchTab eventually reaches
     * getComponentInfo, which loads the component page. Any other linkType does nothing.
     */
    public void setData() {
        // The bridge handler learns the style before any page is loaded.
        registerHandler.setLocalaClass(styleId);
        if (!StringUtils.isBlank(outUrl)) {
            url = outUrl;
            apply_card_info.loadUrl(url);
        } else {
            if ("1".equals(StringUtils.nullToString(templateMap.get("linkType")))) {
                // For styleId "s1" the route becomes "index.html#/style/homeIndex?styleId=s1",
                // resolved under the local key "pitayaMobile".
                url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex?styleId=" + styleId);
                apply_card_info.loadUrl(url);
                switchTab();
            } else if ("2".equals(StringUtils.nullToString(templateMap.get("linkType")))) {
                switchTab();
            }
        }
    }

    /**
     * 切换身份tab页
     */
    private void switchTab() {
        // The current identity, read from the token info, is compared with the template's
        // identity. A match skips the switch, and only the style is changed.
        if (StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")).equals(templateMap.get("identityId"))) {
            switchTemplate();
        } else {
            //企业户管理员不需要切换身份，只需切换风格
            if (!"true".equals(StringUtils.nullToString(templateMap.get("isAdmin")))) {
                // Asynchronous: the new token info is stored before switchTemplate runs, so the
                // style request and later bridge answers use the switched identity.
                UserInfoUtils.getSwitchIdentityInfo(StringUtils.nullToString(templateMap.get("identityId")), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {
                        setLoginTokenInfo(StringUtils.nullToString(o));
                        switchTemplate();
                    }
                });
            } else {
                // Administrators keep their current identity and change only the style.
                switchTemplate();
            }
        }
    }

    /**
     * 切换风格
     */
    private void switchTemplate() {
        // Authorization is the token from the current token info, and the request goes to its
        // businessGatewayUrl. After the server accepts the style, the follow-up step depends on
        // linkType.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> param = new LinkedMap();
        param.put("styleId", styleId);

        CommonRequestApi.switchHomePageStyleTemplateByStyleId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // The response itself is not inspected; the next step is chosen only from
                // linkType.
                if ("1".equals(StringUtils.nullToString(templateMap.get("linkType")))) {
                    getStyleDataByStyleId(false);
                } else if ("2".equals(StringUtils.nullToString(templateMap.get("linkType")))) {
                    String componentArgs = StringUtils.nullToString(templateMap.get("componentArgs"));
                    // Only the componentId of this parsed entity is used by getComponentInfo.
                    MyBusinessEntity myBusinessEntity = new Gson().fromJson(componentArgs, MyBusinessEntity.class);
                    getComponentInfo(myBusinessEntity, loginTokenInfo);
                }
            }
        });

    }

    /**
     * Fetches the style's mobile template data from the business URL plus the template path. Only
     * non-empty data with a non-blank h5StyleStr is cached. The page is then always sent whatever
     * is cached for this style, which may be data from an earlier fetch or nothing.
     */
    private void getStyleDataByStyleId(boolean isReload) {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("styleId", styleId);

        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                String templatePath = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + templatePath;
            }
        }, header, param, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (null != response && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (null != data && !data.isEmpty()) {
                        if (!StringUtils.isBlank(data.get("h5StyleStr"))) {
                            // The same key is read by the userInfo bridge answer, so both paths
                            // expose the same business data.
                            ShareInfo.newInstance(getContext()).putObj("company_businessData_" + styleId, data);
                        }
                    }
                }
                Map param = new LinkedMap();
                param.put("businessData", ShareInfo.newInstance(getContext()).getObject("company_businessData_" + styleId));
                String data = new Gson().toJson(param);
                // Pushes the data to the page through the "reload" bridge name, wrapped as
                // {"businessData": ...}.
                registerHandler.sendToJs("reload", data);
            }
        });
    }

    /**
     * 获取应用页面服务地址
     *
     * @param info
     */
    private void getComponentInfo(MyBusinessEntity info, String loginTokenInfo) {
        // The loginTokenInfo parameter shadows the field; switchTemplate passes the field. A page
        // is loaded only when the component's componentSkipMobile JSON has loadType "1". The asset
        // URL is then built from its h5LocalKey and h5LocalUrl; other load types, or a string that
        // fails to parse, load nothing.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        Map<String, String> param = new LinkedMap();
        param.put("componentId", info.getComponentId());

        ApplicationRequestApi.getComponentInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl"));
            }
        }, header, param, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> resultMap = response.getData();
                    if (null != resultMap && !resultMap.isEmpty()) {
                        MyBusinessEntity myBusinessEntity = MapUtil.convertMapToObj(resultMap, MyBusinessEntity.class);
                        if (null != myBusinessEntity) {
                            String jsonObjectStr = myBusinessEntity.getComponentSkipMobile();
                            try {
                                JSONObject jsonObject = null;
                                if (!StringUtils.isBlank(jsonObjectStr)) {
                                    jsonObject = new JSONObject(jsonObjectStr);
                                }
                                if (jsonObject != null && "1".equals(jsonObject.optString("loadType"))) {
                                    String h5LocalKey = jsonObject.optString("h5LocalKey");
                                    String h5LocalUrl = jsonObject.optString("h5LocalUrl");
                                    url = H5ViewUtils.getH5AssetUrl(h5LocalKey, h5LocalUrl);
                                    apply_card_info.loadUrl(url);
                                    apply_card_info.reload();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新H5
     */
    public void reloadData() {
        // Reloads whatever page is current; requires initView.
        apply_card_info.reload();
    }


    /**
     * 设置风格ID
     *
     * @param styleId
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * 注册监听
     */
    protected void setListener() {
        // Both helpers are bound to the WebView. The names registered here are mirrored one for
        // one in unRegisterHandler. The listener below acts only on userInfo, reload and
        // myNativeCustomKey; any other name reaches it and falls through.
        callHandler = new CallHandler(getContext(), apply_card_info);
        // The handler receives the token info held at this moment. Later calls to
        // setLoginTokenInfo update only this view's field, which the callbacks below read when
        // they run.
        registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);
        registerHandler.setLoginTokenInfo(loginTokenInfo);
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
        // Sends refreshH5Method with empty data once, at setup.
        callHandler.callHandler("refreshH5Method", "");
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // The check makes the switch happen once; later pictures find automatic image
                // loading already on.
                if (apply_card_info != null && !apply_card_info.getSettings().getLoadsImagesAutomatically()) {
                    apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                    apply_card_info.getSettings().setBlockNetworkImage(false);
                }
            }
        });
        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing.
                handler.cancel();
            }
        });
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (BuildConfig.DEBUG) {
                }
                // Returning true marks every console message as handled.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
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
            public void callBack(String functionName, BridgeDataEntity bridgeDataEntity) {
                // Answers the page with user, token, app, layout and theme data. The token is
                // URI-encoded. Paddings are converted from pixels with DisplayUtil.px2dip; for
                // example, a real height of 2400 px with 2280 usable pixels gives a 120 px
                // difference to convert for navBottomPadding.
                if ("userInfo".equals(functionName)) {
                    Map paramMap = new LinkedMap();
                    paramMap.put("disable", "");
                    paramMap.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    paramMap.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    paramMap.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    paramMap.put("navTopPadding", "" + DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())));
                    paramMap.put("deviceType", "3");
                    paramMap.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    paramMap.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));
                    if (DisplayUtil.hasNavBar(getContext())) {
                        paramMap.put("navBottomPadding", "" + DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels));
                    } else {
                        paramMap.put("navBottomPadding", "0");
                    }
                    // Parsed into a Map so the page receives nested JSON rather than a quoted
                    // string.
                    paramMap.put("loginInfo", new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class));
                    // Cached by getStyleDataByStyleId; absent if no fetch has yet stored data for
                    // this style.
                    paramMap.put("businessData", ShareInfo.newInstance(getContext()).getObject("company_businessData_" + styleId));
                    String data = new Gson().toJson(paramMap);
                    registerHandler.sendToJs(functionName, data);
                } else if ("reload".equals(functionName)) {
                    String type = bridgeDataEntity.getType();
                    // Only the "businessData" type triggers a refetch; other reload types are
                    // ignored here.
                    if ("businessData".equals(type)) {
                        getStyleDataByStyleId(true);
                    }
                } else if ("myNativeCustomKey".equals(functionName)) {
                    String type = bridgeDataEntity.getType();
                    // Opens MyWebViewActivity with the page's query attached as extra parameters
                    // and a URL built from query.localKey and the bridge path. It then replies to
                    // the page with empty data.
                    if ("nativeJump".equals(type)) {
                        Intent versionInformation = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                        versionInformation.putExtra("loginTokenInfo", loginTokenInfo);
                        Map<String, Object> query = bridgeDataEntity.getQuery();
                        versionInformation.putExtra("appendParam", (Serializable) query);
                        versionInformation.putExtra("appendParams", true);
                        versionInformation.putExtra("url", H5ViewUtils.getH5AssetUrl(StringUtils.nullToString(query.get("localKey")), bridgeDataEntity.getPath()));
                        versionInformation.putExtra("showNativeActionbar", "0");
                        versionInformation.putExtra("tokenFlag", "1");
                        getContext().startActivity(versionInformation);
                        registerHandler.sendToJs(functionName, "");
                    } else if ("goRootEnter".equals(type)) {
                        // Informs event bus subscribers of "showDataUi"; nothing is sent back to
                        // the page.
                        EventBusObject eventBusObject = new EventBusObject("showDataUi");
                        EventBus.getDefault().post(eventBusObject);
                    } else if ("example".equals(type)) {
                        // Saves the page's query as JSON under "example_" plus the identity id, so
                        // each identity has its own slot.
                        if ("example_save".equals(bridgeDataEntity.getKeyStr())) {
                            Map<String, Object> query = bridgeDataEntity.getQuery();
                            String  data = new Gson().toJson(query);
                            ShareInfo.newInstance(getContext()).put("example_"+UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo),data);
                        } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                            String data = ShareInfo.newInstance(getContext()).getString("example_"+UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            // Parsing and re-serialising the stored JSON normalises it before
                            // sending; nothing is sent when the result is blank.
                            Map<String, Object> paramMapInstances = new Gson().fromJson(data, Map.class);
                            data = new Gson().toJson(paramMapInstances);
                            if (!StringUtils.isBlank(data)) {
                                registerHandler.sendToJs(functionName, data);
                            }
                        }
                    }
                }
            }
        });
        // Installed only when a pager was supplied through the first constructor.
        if (viewPager != null) {
            apply_card_info.setOnTouchListener(new View.OnTouchListener() {
                float fromX = 0; // 按下时记录当前触点的x坐标
                float moveX = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        fromX = event.getX();
                        // Each gesture starts with the pager free to scroll.
                        viewPager.setNoScroll(false);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        moveX = event.getX();
                        boolean moveBoo = false;
                        // A drag shorter than half the screen width locks the pager so the page
                        // gets the swipe. With width 1080 the threshold is 540, so a 200 px drag
                        // locks the pager and a 600 px drag releases it.
                        if (Math.abs(fromX - moveX) < DisplayUtil.widthPixels / 2) {
                            moveBoo = true;
                        } else {
                            moveBoo = false;
                        }
                        viewPager.setNoScroll(moveBoo);
                    } else {
                        // Up, cancel and any other action always release the pager.
                        viewPager.setNoScroll(false);
                    }
                    return false;//让父view和当前view共同响应ontouch事件，兼容左右滑动
                }
            });
        }
    }

    /**
     * 从客户端发送消息到WebView端
     *
     * @param data data类型
     */
    public void callHandler(String data) {
        callHandler.callHandler("refreshH5Method", data);
    }

    /**
     * 解注册接口
     */
    public void unRegisterHandler() {
        // Must follow initView, since registerHandler is created in setListener; it removes the
        // same names registered there.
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
     * The argument is either "load_finish" or "load_loading".
     */
    public interface ViewLoadListener {
        void loadFinish(Object loadFinish);
    }

    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * Maps the stored "progress" value "0" to "3" onto SMALLER through LARGEST. A blank value
     * counts as "1" (NORMAL), and any other value leaves the WebView's text size unchanged.
     */
    private void changeFontScale() {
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

    /**
     * Also called from switchTab after an identity switch; the new value is read by all later
     * requests and bridge answers.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Must be set before setData and is read again in request callbacks, so replacing it
     * mid-request changes which branch they take.
     */
    public void setTemplateMap(Map<String, Object> templateMap) {
        this.templateMap = templateMap;
    }
}
