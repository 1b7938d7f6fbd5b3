/*
 * Hosts a jsbridge BridgeWebView (a Tencent X5 WebView) inside an inflated layout, configures it,
 * and links it to native handlers that the loaded page can call. The constructors run initView,
 * which inflates and binds the views, applies the settings and text size, and then calls
 * setListener to create the CallHandler and RegisterHandler and install the clients and listeners.
 * The RegisterListener answers the page's "userInfo", "myNativeCustomKey" and "back" calls by
 * sending JSON back through registerHandler.sendToJs. Page progress is forwarded to an optional
 * ViewLoadListener. loginTokenInfo and styleId are read when a callback fires, so values set after
 * construction apply to later page calls.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.BuildConfig;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HarfWebViewNew extends LinearLayout {
    /**
     * Filled by ViewBindUtil.bindViews in initView and used straight after it, so every later
     * method depends on initView having run in the constructor.
     */
    protected BridgeWebView apply_card_info;
    protected ImageView iv_card_form;
    private LinearLayout linear_harf_header;

    private RelativeLayout parentView;
    private int[] location;

    /**
     * Created in setListener during construction; setStyleId, setLoginTokenInfo and
     * unRegisterHandler all call it and so must not run before the constructor returns.
     */
    protected RegisterHandler registerHandler;
    protected CallHandler callHandler;
    /**
     * Still null while setListener runs inside the constructor; setLoginTokenInfo supplies the
     * real value later.
     */
    private String loginTokenInfo;
    protected String saveType;
    protected String styleId;
    private ViewLoadListener viewLoadListener;


    public void setParentView(RelativeLayout parentView) {
        this.parentView = parentView;
    }

    public HarfWebViewNew(Context context) {
        super(context);
        initView();
    }

    public HarfWebViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    protected List<String> logList;

    protected void initView() {
        inflate(getContext(), R.layout.harf_webview_layout_new, this);
        ViewBindUtil.bindViews(this, this);
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Together with the wide viewport and overview mode set below, this starts the page at the
        // smallest scale so the page can be fitted to the view width.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true); // 必须支持 js
        apply_card_info.getSettings().setSupportZoom(false);// 不支持网页在手机端快速放大
        apply_card_info.getSettings().setAllowFileAccess(true);
        // File URLs may not reach other origins or read other files, although plain file access
        // stays enabled.
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);
        apply_card_info.getSettings().setUseWideViewPort(true);// 告诉WebView启用websettings指令，和加载页面到尽可能合适的屏幕
        apply_card_info.getSettings().setLoadWithOverviewMode(true);// 以概览模式打开网页
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存，这里为默认缓存设置
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);
        // 图片先不加载，首次绘制后再开启
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        // Network images stay blocked until the PictureListener in setListener reverses both image
        // settings after the first draw.
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);
        // Needs the bound WebView. It runs before setListener, so the text size is already set
        // when the first page loads.
        changeFontScale();
        setListener();
    }

    /**
     * The load that follows reports progress through onProgressChanged to viewLoadListener, if one
     * is set.
     */
    public void setData(String url) {
        apply_card_info.loadUrl(url);
        apply_card_info.reload();
    }

    /**
     * 刷新页面
     */
    public void reloadData() {
        apply_card_info.reload();
    }

    /**
     * styleId is also part of the storage key for "businessData" in the userInfo reply, so it
     * should be set before the page asks for userInfo.
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
        registerHandler.setLocalaClass(styleId);
    }

    protected void setListener() {
        // Wraps the same WebView for calls from native code into the page; callHandler(String)
        // reuses it.
        callHandler = new CallHandler(getContext(), apply_card_info);
        // From the constructor, loginTokenInfo is null here; setLoginTokenInfo later passes the
        // real value to this handler.
        registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);
        // Each name registered here has a matching entry in unRegisterHandler. A handler added
        // here without one there stays registered after unRegisterHandler.
        registerHandler.registerHandler("back");//页面返回
        registerHandler.registerHandler("jumpOrganization");//跳转选择联系人
        registerHandler.registerHandler("goTaskDetail");//跳转工作管理待办详情
        registerHandler.registerHandler("openDatePicker");//日期选择器
        registerHandler.registerHandler("alertMsg");//提示信息
        registerHandler.registerHandler("reload");//重新加载页面
        registerHandler.registerHandler("chatWithNativeKey");//跳转聊天
        registerHandler.registerHandler("createBusinessTaskWithNativeKey");//跳转 工作管理添加新任务
        registerHandler.registerHandler("recordMethod");//音频录制
        registerHandler.registerHandler("openFileOrPicture");//上传文件
        registerHandler.registerHandler("jumpAttendApplicationNativeKey");//跳转考勤申请页面
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("downLoadPageMethod");//下载文件
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("myNativeCustomKey");
        registerHandler.registerHandler("jumpChatPageMethod");//跳转聊天页面
        registerHandler.registerHandler("goToNativePage");//跳转指定页面
        registerHandler.registerHandler("setExpandStyle");
        registerHandler.registerHandler("userInfo");//传登录信息
        // From the constructor, styleId is still null; setStyleId replaces it.
        registerHandler.setLocalaClass(styleId);

        // Calls the page's "refreshH5Method" with an empty payload. callHandler(String) sends to
        // the same handler with a caller-supplied value.
        callHandler.callHandler("refreshH5Method", "");


        // 首次绘制后开启图片加载
        apply_card_info.setPictureListener(new WebView.PictureListener() {

            @Override
            public void onNewPicture(WebView view, Picture picture) {
                // After the first switch, getLoadsImagesAutomatically returns true, so later
                // pictures skip this block and the settings change only once.
                if (apply_card_info != null && !apply_card_info.getSettings().getLoadsImagesAutomatically()) {
                    apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                    apply_card_info.getSettings().setBlockNetworkImage(false);
                }
            }
        });
        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                // Logs every resource URL the page requests, in all build types.
                LogUtils.paintE(true, "resource=" + url, this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the request on any SSL error instead of going ahead with it.
                handler.cancel();
            }
        });
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException during construction.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (BuildConfig.DEBUG) {
                    LogUtils.paintE(true, consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber() + "行" + "\n:" + consoleMessage.message(), this);
                }
                // Returning true marks the message as handled. Console output is logged only in
                // debug builds.
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Only exactly 100 reports "load_finish". Every lower value reports
                // "load_loading", so the listener can receive many loading calls during one load.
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
            public void callBack(final String action, BridgeDataEntity entity) {
                // The reply is one JSON object. LinkedMap keeps insertion order, so the keys
                // appear in the order they are put.
                if ("userInfo".equals(action)) {
                    Map<String, Object> params = new LinkedMap();
                    params.put("disable", "");
                    params.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    // The token is URL-encoded with Uri.encode before it is sent, so reserved
                    // characters reach the page escaped.
                    params.put("token", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
                    params.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    // The status bar height is converted from pixels to dip and sent as a string.
                    params.put("navTopPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())) + "");
                    params.put("deviceType", "3");
                    params.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    params.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));
                    // navBottomPadding is "4" when the device has no navigation bar or when the
                    // bar is showing. Otherwise it is the gap between screenRealHeight and
                    // heightPixels after px2dip; for example, 2400 - 2280 gives 120 pixels before
                    // conversion.
                    if (DisplayUtil.hasNavBar(getContext())) {//判断截图底部是否有虚拟按键
                        if (SystemUtil.isNavigationBarShowing(getContext())) {
                            params.put("navBottomPadding", "4");
                        } else {
                            params.put("navBottomPadding", DisplayUtil.px2dip(getContext(), (DisplayUtil.screenRealHeight - DisplayUtil.heightPixels)) + "");
                        }
                    } else {
                        params.put("navBottomPadding", "4");
                    }
                    String loginTokenMap = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo);
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty JSON string, and the fallback map
                    // below covers that case so appName and version are always present.
                    Map<String, Object> loginTokenInfoMap = gson.fromJson(loginTokenMap, Map.class);
                    if (loginTokenInfoMap == null) {
                        loginTokenInfoMap = new LinkedMap();
                    }
                    loginTokenInfoMap.put("appName",UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginTokenInfoMap.put("version",UnificationAppModuleApplication.getAppImp().getVersionName());
                    // The key is "businessData_" + styleId + the string stored under userId +
                    // styleId. For example, styleId "s1", userId "u9" and a stored "x" give the
                    // key "businessData_s1x".
                    params.put("businessData", ShareInfo.newInstance(getContext()).getObject("businessData" + "_" + styleId + ShareInfo.newInstance(getContext()).getString(UnificationAppModuleApplication.getAppImp().getUserId() + styleId)));
                    params.put("loginInfo",loginTokenInfoMap);
                    String data = new Gson().toJson(params);
                    registerHandler.sendToJs(action, data);
                } else if ("myNativeCustomKey".equals(action)) {
                    // Saved data is keyed by the identityId in the login token info, so each
                    // identity keeps its own saved query. "example_save" stores the query and
                    // "example_to_ui" returns it.
                    if ("example".equals(entity.getType())) {
                        if ("example_save".equals(entity.getKeyStr())) {
                            Map<String, Object> query = entity.getQuery();
                            String s = new Gson().toJson(query);
                            ShareInfo.newInstance(getContext()).put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), s);
                        } else if ("example_to_ui".equals(entity.getKeyStr())) {
                            String string = ShareInfo.newInstance(getContext()).getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            // The stored JSON is parsed and then serialized again before it is
                            // sent. A reply goes out only when that result is not blank.
                            Map<String, Object> map = new Gson().fromJson(string, Map.class);
                            String s = new Gson().toJson(map);
                            if (!StringUtils.isBlank(s)) {
                                registerHandler.sendToJs(action, s);
                            }
                        }
                    } else if ("dynamicConfig".equals(entity.getType())) {
                        // For each requested path, the reply maps that path to parseJson(path,
                        // String.class). For example, ["a.b"] becomes {"a.b": value}.
                        String[] configPath = entity.getConfigPath();
                        Map<String, Object> params = new LinkedMap();
                        for (String path : configPath) {
                            params.put(path, UnificationAppModuleApplication.getAppImp().parseJson(path, String.class));
                        }
                        String s = new Gson().toJson(params);
                        registerHandler.sendToJs(action, s);
                    }
                } else if ("back".equals(action)) {
                    // Priority: params if it is a String, else data if it is a String, else params
                    // as JSON, else data as JSON. The result is "" when none of these apply.
                    String result = "";
                    if (entity.getParams() != null && entity.getParams() instanceof String) {
                        result = (String) entity.getParams();
                    } else if (entity.getData() != null && entity.getData() instanceof String) {
                        result = (String) entity.getData();
                    } else {
                        if (entity.getParams() != null) {
                            result = new Gson().toJson(entity.getParams());
                        }
                        if (StringUtils.isBlank(result) && entity.getData() != null) {
                            result = new Gson().toJson(entity.getData());
                        }
                    }
                    if (StringUtils.isBlank(result)) {
                        result = "";
                    }
                    // The result goes back to the page as "gonextcontain" only when refresh is
                    // "1"; otherwise "back" sends nothing to the page.
                    if ("1".equals(entity.getRefresh())) {
                        registerHandler.sendToJs("gonextcontain", result);
                    }
                }

            }
        });
    }


    /**
     * Sends value to the page's "refreshH5Method" handler through the CallHandler created in
     * setListener.
     */
    public void callHandler(String value) {
        callHandler.callHandler("refreshH5Method", value);
    }

    /**
     * Removes the same handler names that setListener registered.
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
     * In the shown code, tag is always either the string "load_finish" or "load_loading".
     */
    public interface ViewLoadListener {
        void loadFinish(Object tag);
    }

    /**
     * Reads the text size level stored under "progress". A blank value defaults to "1" (NORMAL),
     * "0" to "3" map from SMALLER up to LARGEST, and any other value leaves the current text size
     * unchanged.
     */
    private void changeFontScale() {
        String progressStr = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(progressStr)) {
            progressStr = "1";
        }
        if (progressStr.equals("0")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (progressStr.equals("1")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (progressStr.equals("2")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (progressStr.equals("3")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }


    private float currentDownY = 0;

    /**
     * Updates the field that the userInfo and example callbacks read, and also the value held by
     * registerHandler, which was created with null.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        registerHandler.setLoginTokenInfo(loginTokenInfo);
    }

    private ImageView iv_expand;

    public void setIv_expand(int icon) {
        iv_expand.setImageResource(icon);
    }
}
