/*
 * Hosts a JS-bridge WebView that renders a home page and exchanges data with it through registered
 * handler names. Both constructors run initView, which inflates the layout, binds the WebView
 * field, loads the current user, configures the WebView settings and text size, then calls
 * setListener to attach the bridge handlers and clients. Callers load a page with setData, should
 * set a ViewLoadListener before loading, and call unRegisterHandler to drop the same handler
 * names. The page requests user data with userInfo and fresh business data with reload. Replies go
 * back through sendToJs, and every failed reload posts an EventBus event that asks for the native
 * home UI instead.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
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
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeWebView_bak extends LinearLayout {
    protected ImageView iv_card_form;
    protected BridgeWebView apply_card_info;
    protected DbUser user;

    protected List<String> logList;
    protected RegisterHandler registerHandler;

    public HomeWebView_bak(Context context) {
        super(context);
        initView();

    }

    public HomeWebView_bak(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected String saveType;

    /**
     * initView and setListener are protected and run from the constructor, so an override in a
     * subclass runs before that subclass's own field initialisers.
     */
    protected void initView() {
        inflate(getContext(), R.layout.home_webview_layout, this);
        ViewBindUtil.bindViews(this, this);
        // The user is read once here. The userInfo and reload handlers later dereference it for
        // the user id and the business gateway URL.
        user = DbUserService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), DbUser.class).getUser(UnificationAppModuleApplication.getAppImp().getUserId());
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");//设置文件格式
        apply_card_info.setInitialScale(1);//设置页面的初始缩放比例
        apply_card_info.getSettings().setBuiltInZoomControls(false);//禁用内置缩放控件
        apply_card_info.getSettings().setJavaScriptEnabled(true);//支持JS
        apply_card_info.getSettings().setSupportZoom(false);
        apply_card_info.getSettings().setAllowFileAccess(true);
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);//禁止文件页面跨域访问
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);
        apply_card_info.getSettings().setUseWideViewPort(true);//设置页面自适应屏幕大小
        apply_card_info.getSettings().setLoadWithOverviewMode(true);
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false); //禁止文件页面读取其他文件
        // Images start blocked and are not loaded automatically. The picture listener in
        // setListener turns both back on after the first picture, so text renders before image
        // downloads begin.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);
        // Text size is applied from the stored preference before any page is loaded.
        changeFontScale();


        setListener();
    }


    /**
     * Loads the URL directly; the bridge handlers and clients were already attached by the
     * constructor.
     */
    public void setData(String url) {
        apply_card_info.loadUrl(url);
    }

    protected void setListener() {
        // Every name registered here also appears in unRegisterHandler. callBack below acts only
        // on userInfo and reload, and the other names get no handling in this class.
        registerHandler = new RegisterHandler(getContext(), apply_card_info);
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("downLoadPageMethod");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("goToNativePage");
        registerHandler.registerHandler("didFinishLoad");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("userInfo");

        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                if (apply_card_info != null) {
                    // The flag check makes the switch happen once. The first picture enables
                    // images, and later pictures find the flag already true and skip it.
                    if (!apply_card_info.getSettings().getLoadsImagesAutomatically()) {
                        apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                        apply_card_info.getSettings().setBlockNetworkImage(false);
                    }
                }
            }
        });

        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {
            @Override
            public void onLoadResource(WebView view, String resource) {
                super.onLoadResource(view, resource);

                // Every resource URL the page requests is written to the log.
                LogUtils.paintE(true, "resource=" + resource, this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so a page with a
                // certificate problem does not load.
                handler.cancel();

            }
        });
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);

                // Progress 100 reports load_finish and any lower value reports load_loading, so
                // one page load can report load_loading many times. The listener is called without
                // a null check, so it has to be set before a page loads.
                if (i == 100) {
                    viewLoadListener.loadFinish("load_finish");
                } else {
                    viewLoadListener.loadFinish("load_loading");
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Returning true marks each console message as handled, so it is not passed on
                // further.
                return true;
            }
        });
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String type, BridgeDataEntity dataEntity) {
                if ("userInfo".equals(type)) {
                    // LinkedMap keeps insertion order, so the JSON keys reach the page in the
                    // order they are put below.
                    Map<String, Object> map = new LinkedMap();
                    map.put("disable", "");
                    map.put("userId", user.getUserId());
                    // The Authorization header value is URL-encoded before it goes into the JSON.
                    map.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getHeader().get("Authorization")));
                    map.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    map.put("navTopPadding", "0");
                    map.put("navBottomPadding", "0");
                    // loginInfo and businessData are whatever ShareInfo last cached. businessData
                    // is refreshed by the reload branch below.
                    map.put("loginInfo", (Map) ShareInfo.newInstance(getContext()).getObject("loginInfo"));
                    map.put("businessData", (Map) ShareInfo.newInstance(getContext()).getObject("businessData"));
                    String dataJson = new Gson().toJson(map);
                    registerHandler.sendToJs(dataJson);
                } else if ("reload".equals(type)) {
                    // Only a reload whose bridge data type is businessData sends a request. Other
                    // reload types do nothing here.
                    if ("businessData".equals(dataEntity.getType())) {
                        Map<String, String> maps = UnificationAppModuleApplication.getAppImp().getHeader();

                        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                String serviceUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                if ("QHXYL".equals(UnificationAppModuleApplication.getAppImp().getCurrentAppKey())){
                                    serviceUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                }
                                // The request URL is the user's business gateway URL followed by
                                // the template-data path.
                                return user.getBusinessGatewayUrl() + serviceUrl;
                            }
                        }, maps, new RequestListener<BaseResponse<Map<String, String>, String>>() {

                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>, String> result) {
                                if (result != null) {
                                    if (result.isVaild()) {
                                        Map<String, String> map = result.getData();
                                        if (map != null && !map.isEmpty()) {
                                            // Success needs a non-null, valid response whose data
                                            // map is non-empty and has a non-blank h5StyleStr. The
                                            // map is then cached for later userInfo replies and
                                            // sent to the page wrapped under the key businessData.
                                            if (!StringUtils.isBlank(map.get("h5StyleStr"))) {
                                                ShareInfo.newInstance(getContext()).putObj("businessData", map);
                                                Map<String, Object> data = new LinkedMap();
                                                data.put("businessData", map);
                                                String dataJson = new Gson().toJson(data);
                                                registerHandler.sendToJs(dataJson);
                                            } else {
                                                // Each failure path posts show_home_native_ui: a
                                                // blank style string, empty or null data, an invalid
                                                // response or a null response. A subscriber can then
                                                // switch to the native home view.
                                                EventBus.getDefault().post(new EventBusObject("show_home_native_ui"));
                                            }

                                        } else {
                                            EventBus.getDefault().post(new EventBusObject("show_home_native_ui"));
                                        }
                                    } else {
                                        EventBus.getDefault().post(new EventBusObject("show_home_native_ui"));
                                    }
                                } else {
                                    EventBus.getDefault().post(new EventBusObject("show_home_native_ui"));
                                }
                            }
                        });
                    }

                }
            }
        });


    }

    /**
     * Removes the same eight names that setListener registers, so a name added there should be
     * removed here too.
     */
    public void unRegisterHandler() {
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
     * Receives the strings load_finish or load_loading from onProgressChanged.
     */
    private ViewLoadListener viewLoadListener;

    public interface ViewLoadListener {
        void loadFinish(Object object);
    }

    public void setViewLoadListener(ViewLoadListener listener) {
        this.viewLoadListener = listener;
    }

    private void changeFontScale() {
        // The stored preference "progress" picks the text size, and a blank value counts as "1".
        String p_size = ShareInfo.newInstance(getContext()).getString("progress");

        if (com.cytalin.instantmessage.base.utils.StringUtils.isBlank(p_size)) {
            p_size = "1";
        }
        // The values "0" to "3" map to SMALLER, NORMAL, LARGER and LARGEST, so "2" gives LARGER.
        // Any other value leaves the WebView's current text size unchanged.
        if (p_size.equals("0")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (p_size.equals("1")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (p_size.equals("2")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (p_size.equals("3")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }


}
