/*
 * Hosts a bridge-enabled web view that shows a locally bundled H5 home page for one style id and
 * answers calls coming from that page. Construction inflates the layout, configures the web view
 * and then wires the bridge, so registerHandler and callHandler exist before any public setter
 * runs. Callers then pass the style id and login token, which are kept here and also forwarded to
 * the RegisterHandler, and then call setData to load the page. Page requests arrive through one
 * RegisterListener that branches on the handler name, and the reload branch caches business data
 * per style id for the userInfo branch to read back later.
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
 * Both constructors end in initView, so binding, web settings and bridge wiring are all complete
 * before the view is returned; the two-argument form lets it be declared in XML layouts.
 */
public class MyCenterWebView extends LinearLayout {
    /**
     * Filled by ViewBindUtil from the inflated layout in initView and null until then, so every
     * settings call has to come after the bind.
     */
    protected BridgeWebView apply_card_info;
    protected ImageView iv_card_form;
    protected RegisterHandler registerHandler;
    protected CallHandler callHandler;
    /**
     * Selects which home page and which cached business data are used; it forms the page query and
     * the ShareInfo key businessData_<styleId>.
     */
    protected String styleId;
    /**
     * Notified of load progress from onProgressChanged; it may stay null, and every use checks for
     * that.
     */
    private ViewLoadListener viewLoadListener;
    /**
     * Token descriptor handed to the app-level getters for the token, business URL and identity
     * id; the bridge callbacks read this field each time a call arrives, so a later
     * setLoginTokenInfo takes effect for them.
     */
    private String loginTokenInfo;
    protected List<String> logList;
    protected String saveType;

    public MyCenterWebView(Context context) {
        super(context);
        initView();
    }

    public MyCenterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        // Inflating with this view as root adds the layout's children directly to the
        // LinearLayout, and the bind on the next line needs them to exist.
        View.inflate(getContext(), R.layout.mycenter_webview_layout, this);
        ViewBindUtil.bindViews(this, this);
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // The smallest initial scale, together with the wide viewport and overview mode set below,
        // lets the page be shown fitted to the width of the view.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true);// 开启JavaScript支持
        apply_card_info.getSettings().setSupportZoom(false);// 不支持缩放
        apply_card_info.getSettings().setAllowFileAccess(true);// 允许访问文件
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);// 开启本地DOMstorage
        apply_card_info.getSettings().setDatabaseEnabled(true);    //设置是否开启数据库存储API权限。
        apply_card_info.getSettings().setUseWideViewPort(true);// 缩放至屏幕的大小
        apply_card_info.getSettings().setLoadWithOverviewMode(true);//将页面调整到适合webview的大小
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);// 禁止file URL中的JS访问其他file URL
        // Images start blocked, both automatic loading and network fetching, so the text renders
        // first; the picture listener in setListener turns both back on after the first render.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);
        // The font scale is applied before any page loads, so the first render already uses the
        // saved size.
        changeFontScale();
        setListener();
    }


    /**
     * The URL is built only from styleId, so setStyleId must run first; with no style id set, the
     * query reads styleId=null.
     */
    public void setData(String data) {
        apply_card_info.loadUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex?styleId=" + styleId));
    }

    /**
     * Reloads whatever page is currently loaded, without rebuilding the URL from styleId.
     */
    public void reloadData() {
        apply_card_info.reload();
    }

    /**
     * Updates both this view's copy, used by setData and by the cache keys in the bridge
     * callbacks, and RegisterHandler's own copy; registerHandler always exists here because the
     * constructors build it.
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
        registerHandler.setLocalaClass(styleId);
    }


    protected void setListener() {
        // Both bridge helpers wrap the same web view; RegisterHandler receives loginTokenInfo,
        // which is still null at this point in construction.
        callHandler = new CallHandler(getContext(), apply_card_info);
        registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);
        // Each name registered here is also removed in unRegisterHandler; the listener below acts
        // only on userInfo, reload and myNativeCustomKey and ignores the other names.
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
        //获取用户信息
        registerHandler.registerHandler("userInfo");
        // Set again here although styleId is normally still null during construction; setStyleId
        // repeats the call later with the real id.
        registerHandler.setLocalaClass(styleId);
        // Calls the page's refreshH5Method with an empty message; callHandler(String) sends the
        // same method with caller content.
        callHandler.callHandler("refreshH5Method", "");

        // Runs each time the page produces a new picture: the first time, images are still
        // disabled, so it enables automatic image loading and network images; later calls find the
        // flag already true and do nothing.
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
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
                // Every resource URL the page requests is logged whatever the build type, unlike
                // the console messages below.
                LogUtils.paintE(true, "resource=" + s, this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the request, so a page or resource with an invalid
                // certificate does not load.
                sslErrorHandler.cancel();
            }
        });

        // The cast requires this view to be created with an Activity context; any other context
        // type throws ClassCastException here during construction.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Console output is logged only in debug builds, formatted as source, line and
                // message, and returning true marks the message as handled in both cases.
                if (BuildConfig.DEBUG) {
                    LogUtils.paintE(true, (consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber() + "行" + "\n" + ":" + consoleMessage.message()), this);
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress step below 100 reports load_loading, so the listener can hear
                // that many times before load_finish; for example, progress 10, 70, 100 yields
                // loading, loading, finish.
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

        // Single entry point for calls from the page: handlerName chooses the branch, and
        // bridgeDataEntity carries the type, keyStr, query and path; replies go back through
        // sendToJs under the same handler name.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
                                                @Override
                                                public void callBack(String handlerName, BridgeDataEntity bridgeDataEntity) {
                                                    if ("userInfo".equals(handlerName)) {
                                                        // LinkedMap keeps insertion order, so the JSON sent
                                                        // to the page lists the keys in the order they are
                                                        // put here.
                                                        Map<String, Object> map = new LinkedMap();
                                                        map.put("disable", "");
                                                        map.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                                                        // Uri.encode percent-encodes the token, so reserved
                                                        // characters such as '+', '/' and '=' arrive as %2B,
                                                        // %2F and %3D.
                                                        map.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                                                        map.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                                                        //状态栏高度
                                                        map.put("navTopPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())) + "");
                                                        // 设备类型 (Android - 3)
                                                        map.put("deviceType", "3");
                                                        // 当前语种
                                                        map.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                                                        //(设备高度屏幕高度差)
                                                        if (DisplayUtil.hasNavBar(getContext())) {
                                                            // Bottom padding is the real screen height minus the
                                                            // usable height, passed through px2dip; for example,
                                                            // 2400 minus 2256 gives 144 px before conversion.
                                                            // Without a navigation bar it is fixed at 0.
                                                            map.put("navBottomPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels) + "");
                                                        } else {
                                                            map.put("navBottomPadding", "0");
                                                        }
                                                        // The login info JSON is parsed into a generic Map,
                                                        // so it nests in the reply as a JSON object rather
                                                        // than an escaped string; Gson reads its numbers as
                                                        // doubles.
                                                        Map<String, Object> loginInfoMap = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);
                                                        map.put("loginInfo", loginInfoMap);
                                                        // Returns the business data that the reload branch
                                                        // cached for this styleId, which is filled only
                                                        // after a successful reload for the same id.
                                                        Map<String, Object> businessMap = (Map<String, Object>) ShareInfo.newInstance(getContext()).getObject("businessData_" + styleId);
                                                        map.put("businessData", businessMap);
                                                        String userInfoStr = new Gson().toJson(map);
                                                        registerHandler.sendToJs(handlerName, userInfoStr);
                                                    } else if ("reload".equals(handlerName)) {
                                                        // Only a reload of type businessData fetches data; a
                                                        // reload request of any other type gets no reply
                                                        // from this listener.
                                                        if ("businessData".equals(bridgeDataEntity.getType())) {
                                                            Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
                                                            // The header map from getHeader is updated with the
                                                            // raw token, not the URL-encoded form used for
                                                            // userInfo.
                                                            header.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                                            Map<String, String> map = new LinkedMap();
                                                            map.put("styleId", styleId);
                                                            // The endpoint is resolved when the request is made,
                                                            // from the business URL tied to loginTokenInfo plus
                                                            // the fixed template-data path.
                                                            CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                                                                @Override
                                                                public String getServerUrl() {
                                                                    String api_index_template_mobile_data = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
                                                                    return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + api_index_template_mobile_data;
                                                                }
                                                            }, header, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                                                @Override
                                                                public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                                                    // A reply is sent and the cache updated only when
                                                                    // the response is valid, its data map is non-empty
                                                                    // and h5StyleStr is not blank; otherwise the page
                                                                    // receives nothing and the old cache stays.
                                                                    if (response != null && response.isVaild()) {
                                                                        Map<String, String> dataMaps = response.getData();
                                                                        if (dataMaps != null && !dataMaps.isEmpty()) {
                                                                            String h5StyleStr = dataMaps.get("h5StyleStr");
                                                                            if (!StringUtils.isBlank(h5StyleStr)) {
                                                                                // Caching under businessData_<styleId> lets a later
                                                                                // userInfo call return the same data without another
                                                                                // request.
                                                                                ShareInfo.newInstance(getContext()).putObj("businessData_" + styleId, dataMaps);
                                                                                Map<String, Object> businessMap = new LinkedMap();
                                                                                // Wrapped as {"businessData": {...}}, so the page
                                                                                // finds the data under the same key that the
                                                                                // userInfo payload uses.
                                                                                businessMap.put("businessData", dataMaps);
                                                                                String data = new Gson().toJson(businessMap);
                                                                                registerHandler.sendToJs(handlerName, data);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    } else if ("myNativeCustomKey".equals(handlerName)) {
                                                        // Opens MyWebViewActivity for the asset page named
                                                        // by the query's localKey and the path, passing the
                                                        // whole query along with appendParams true;
                                                        // showNativeActionbar and tokenFlag go as strings
                                                        // for that activity to read.
                                                        if ("nativeJump".equals(bridgeDataEntity.getType())) {
                                                            Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                                                            Map<String, String> queryMap = bridgeDataEntity.getQuery();
                                                            intent.putExtra("appendParam", (Serializable) queryMap);
                                                            intent.putExtra("appendParams", true);
                                                            String localKey = StringUtils.nullToString(queryMap.get("localKey"));
                                                            String url = H5ViewUtils.getH5AssetUrl(localKey, bridgeDataEntity.getPath());
                                                            intent.putExtra("url", url);
                                                            intent.putExtra("showNativeActionbar", "0");
                                                            intent.putExtra("tokenFlag", "1");
                                                            getContext().startActivity(intent);
                                                            // An empty reply is sent as soon as startActivity
                                                            // returns, not when the new page finishes.
                                                            registerHandler.sendToJs(handlerName, "");
                                                        } else if ("goRootEnter".equals(bridgeDataEntity.getType())) {
                                                            // Only posts a showDataUi event on the default
                                                            // EventBus; subscribers elsewhere decide what to
                                                            // show, and the page gets no reply.
                                                            EventBus.getDefault().post(new EventBusObject("showDataUi"));
                                                        } else if ("example".equals(bridgeDataEntity.getType())) {
                                                            // example_save and example_to_ui share the key
                                                            // example_<identityId>, so the saved values belong
                                                            // to an identity rather than to a style.
                                                            if ("example_save".equals(bridgeDataEntity.getKeyStr())) {
                                                                Map<String, String> queryMap = bridgeDataEntity.getQuery();
                                                                String queryMapStr = new Gson().toJson(queryMap);
                                                                // Stored as the JSON text of the query map, which is
                                                                // read back by the example_to_ui branch.
                                                                ShareInfo.newInstance(getContext()).put("example_" + UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo), queryMapStr);
                                                            } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                                                                String dataMapStr = ShareInfo.newInstance(getContext()).getString("example_" + UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                                                // The stored JSON is parsed and serialized again
                                                                // before it is sent, so the page receives Gson's
                                                                // output rather than the stored text.
                                                                Map<String, String> dataMap = new Gson().fromJson(dataMapStr, Map.class);
                                                                String data = new Gson().toJson(dataMap);
                                                                LogUtils.paintE(true, "data=" + data, this);
                                                                if (!StringUtils.isBlank(data)) {
                                                                    registerHandler.sendToJs(handlerName, data);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

        );
    }


    /**
     * Uses the same page method that setListener calls once with an empty message, here carrying
     * the caller's content.
     */
    public void callHandler(String msg) {
        callHandler.callHandler("refreshH5Method", msg);

    }


    //删除监听
    public void unRegisterHandler() {
        // Removes the same nineteen names registered in setListener, in a different order; a name
        // added there needs a matching line here.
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
     * Only one listener is kept, so setting a new one replaces the old, and null stops progress
     * reports because onProgressChanged checks for it.
     */
    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    //改变H5页面字体大小
    private void changeFontScale() {
        // The font choice is stored as a string under progress; a blank or missing value counts as
        // 1, normal size.
        String sizeType = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(sizeType)) {
            sizeType = "1";
        }
        // Values 0 to 3 map to SMALLER, NORMAL, LARGER and LARGEST; any other value, such as 4,
        // leaves the web view's current text size unchanged.
        if (sizeType.equals("0")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (sizeType.equals("1")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (sizeType.equals("2")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (sizeType.equals("3")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }

    }

    /**
     * Stored here for the bridge callbacks, which read it as each page call arrives, and forwarded
     * to RegisterHandler, which was built with a null token during construction.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        registerHandler.setLoginTokenInfo(loginTokenInfo);
    }

    /**
     * Receives load_finish at full progress and load_loading otherwise, both as plain strings
     * typed as Object.
     */
    public interface ViewLoadListener {
        void loadFinish(Object e);
    }


}
