/*
 * Hosts an H5 page inside a pager page, bridges its calls to native code, and feeds it user, login
 * and cached style data. Callers set the style id, the second-page flag and the token info, then
 * call initView and then setData, because every other method uses the web view that initView
 * creates. Style data fetched from the network is cached in ShareInfo under a key built from the
 * style id and the current language. Both the "userInfo" reply and the request callback read that
 * same key, and the callback pushes the data to the page through the "reload" handler. A touch
 * listener toggles the pager's scroll lock so that short drags inside the page are not taken by
 * the pager.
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
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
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

public class ShareWebView extends LinearLayout {

    /**
     * Container that initView empties and then refills with a new WebviewInViewpager, so calling
     * initView again still leaves exactly one web view.
     */
    private FrameLayout webviewRoot;
    /**
     * The bridged web view, null until initView runs; setListener, setData, reloadData and
     * callHandler all dereference it.
     */
    protected WebviewInViewpager apply_card_info;
    protected String styleId;
    protected List<String> logList;
    protected ImageView iv_card_form;
    protected String saveType;
    protected CallHandler callHandler;
    protected RegisterHandler registerHandler;
    private ViewLoadListener viewLoadListener;
    /**
     * Login token info handed to RegisterHandler and used to look up the token, identity id and
     * gateway URL; setListener reads it during initView, so setShareTokenInfo must be called
     * before initView.
     */
    private String shareTokenInfo;
    /**
     * Set to true by every response of the style-data request, whether or not the response is
     * valid; read through isAlreadyCallFlag.
     */
    private boolean isAlreadyCallFlag = false;

    /**
     * Only the two-argument constructor sets this; the touch listener calls setNoScroll on it for
     * every touch event.
     */
    private NoScrollViewPagerNoLimit viewPager;
    /**
     * When this is "1", setData loads the enterprisemine page; any other value is appended to the
     * mycircle URL as a query parameter.
     */
    private String isSecondPage;

    /**
     * Receives "load_finish" when page progress reaches 100 and "load_loading" for every other
     * progress update.
     */
    public interface ViewLoadListener {
        void loadFinish(Object object);
    }

    public ShareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareWebView(Context context, NoScrollViewPagerNoLimit noScrollViewPager) {
        super(context);
        viewPager = noScrollViewPager;
    }

    private String url;

    /**
     * Inflates the layout and binds views, then resets two per-user ShareInfo entries: it clears
     * the current activity identity and sets the identity type to "5". After that it builds and
     * configures the web view. Network images stay blocked until the first picture is drawn, and
     * the picture listener in setListener turns them back on. changeFontScale and setListener both
     * use apply_card_info, so they must run after it is created.
     */
    public void initView() {
        View.inflate(getContext(), R.layout.share_webview_layout, this);

        ViewBindUtil.bindViews(this, this);
        // Both keys end with the current user id, so each user's entries stay separate.
        ShareInfo.newInstance(getContext()).put("current_activity_identity_" + UnificationAppModuleApplication.getAppImp().getUserId(), "");
        ShareInfo.newInstance(getContext()).put("identityType_" + UnificationAppModuleApplication.getAppImp().getUserId(), "5");

        webviewRoot.removeAllViews();
        apply_card_info = new WebviewInViewpager(getContext());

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
        apply_card_info.getSettings().setLoadsImagesAutomatically(false); // 先不自动加载图片,首次绘制后再打开
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);

        changeFontScale();
        setListener();
    }


    /**
     * A special test build always loads mycircle with a fixed style id. Otherwise the URL carries
     * styleId and isSecondPage, so styleId "a" with flag "0" gives
     * index.html#/mycircle?styleId=a&isSecondPage=0. A flag of "1" replaces that URL with
     * enterprisemine.
     */
    public void setData() {

        if (UserInfoUtils.isSpecialAppTest()) {
            url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/mycircle?styleId=6385ee581b5f49da9a8ec00215ebe55c");
        } else {
            url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/mycircle?styleId=" + styleId + "&isSecondPage=" + isSecondPage);
            if ("1".equals(isSecondPage)) {
                url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/enterprisemine");
            }

        }
        // The page starts loading while the style-data request is in flight. Whichever finishes
        // first, the request callback later pushes the cached data to the page through "reload".
        apply_card_info.loadUrl(url);

        getStyleDataByStyleId(false);
    }


    /**
     * Reloads only the current URL; it does not fetch the style data again.
     */
    public void reloadData() {
        apply_card_info.reload();
    }

    public void setStyleId(String styleId) {

        this.styleId = styleId;
    }

    /**
     * Registers the handler names the page may call, asks the page to refresh, and wires the
     * picture listener, the clients, the bridge callback and the touch listener. The callback
     * below has branches only for "userInfo", "reload" and "myNativeCustomKey".
     */
    protected void setListener() {
        callHandler = new CallHandler(getContext(), apply_card_info);
        registerHandler = new RegisterHandler(getContext(), apply_card_info, shareTokenInfo);
        registerHandler.setLoginTokenInfo(shareTokenInfo);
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

        // Sent during initView, before setData has loaded any URL.
        callHandler.callHandler("refreshH5Method", "");
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // The check makes this run only once: after the first picture, auto-loading is
                // already true, so later pictures skip the block.
                if (apply_card_info != null && !apply_card_info.getSettings().getLoadsImagesAutomatically()) {
                    apply_card_info.getSettings().setLoadsImagesAutomatically(true);
                    apply_card_info.getSettings().setBlockNetworkImage(false);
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
                // Loads that hit a certificate error are aborted instead of continued.
                sslErrorHandler.cancel();
            }
        });
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output is logged only when that BuildConfig is a debug build; returning
                // true marks the message as handled either way.
                if (BuildConfig.DEBUG) {
                    LogUtils.paintE(true, consoleMessage.sourceId() + "\n第" + consoleMessage.lineNumber() + "行\n:" + consoleMessage.message(), this);
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress 100 means the load is complete; every lower value is reported as still
                // loading.
                if (i == 100) {
                    if (null != viewLoadListener) {
                        viewLoadListener.loadFinish("load_finish");
                    }
                } else {
                    if (null != viewLoadListener) {
                        viewLoadListener.loadFinish("load_loading");
                    }
                }
            }
        });


        //监听js调用的方法
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String handlerFlag, final BridgeDataEntity bridgeDataEntity) {
                // Builds an insertion-ordered map with the URL-encoded token, the status bar
                // height in dp, device type "3", the language and a bottom padding. It then adds
                // the login info JSON, extended with the app name and version, attaches the cached
                // business data, and replies as JSON on the same handler.
                if ("userInfo".equals(handlerFlag)) {
                    Map userInfo = new LinkedMap();
                    userInfo.put("disable", "");
                    userInfo.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    userInfo.put("token", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(shareTokenInfo, "token"))));
                    userInfo.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    userInfo.put("navTopPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.getStatusHeight(getContext())) + "");
                    userInfo.put("deviceType", "3");
                    userInfo.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    // 非全面屏
                    if (DisplayUtil.hasNavBar(getContext())) {
                        if (SystemUtil.isNavigationBarShowing(getContext())) {
                            userInfo.put("navBottomPadding", "10");
                        } else {
                            userInfo.put("navBottomPadding", DisplayUtil.px2dip(getContext(), DisplayUtil.screenRealHeight - DisplayUtil.heightPixels) + "");
                        }
                    } else {
                        userInfo.put("navBottomPadding", "10");
                    }

                    Map loginInfo = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(shareTokenInfo), Map.class);
                    loginInfo.put("appName", UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginInfo.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    userInfo.put("loginInfo", loginInfo);

                    // This is the same key that getStyleDataByStyleId writes. It holds a value
                    // only after a valid response with a non-blank h5StyleStr has been stored.
                    Map map2 = (Map) ShareInfo.newInstance(getContext()).getObject("share_businessData_" + styleId + "_" + UserInfoUtils.getCurrentLanuage());
                    userInfo.put("businessData", map2);

                    String userInfoStr = new Gson().toJson(userInfo);
                    registerHandler.sendToJs(handlerFlag, userInfoStr);
                } else if ("reload".equals(handlerFlag)) {
                    // Fetches the style data again; the callback answers the page through "reload"
                    // with the cached data.
                    getStyleDataByStyleId(true);
                } else if ("myNativeCustomKey".equals(handlerFlag)) {
                    // Opens MyWebViewActivity with the bridge query as extra parameters and a URL
                    // built from the query's localKey and the bridge path. It then replies with an
                    // empty string on the same handler.
                    if ("nativeJump".equals(bridgeDataEntity.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", shareTokenInfo);
                        Map params = bridgeDataEntity.getQuery();
                        intent.putExtra("appendParam", (Serializable) params);
                        intent.putExtra("appendParams", true);
                        String h5Url = H5ViewUtils.getH5AssetUrl(StringUtils.nullToString(params.get("localKey")), bridgeDataEntity.getPath());
                        intent.putExtra("url", h5Url);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        getContext().startActivity(intent);
                        registerHandler.sendToJs(handlerFlag, "");
                    } else if ("goRootEnter".equals(bridgeDataEntity.getType())) {
                        // Posts "showDataUi" on the default EventBus for whatever subscriber shows
                        // the data UI.
                        EventBus.getDefault().post(new EventBusObject("showDataUi"));
                    } else if ("example".equals(bridgeDataEntity.getType())) {
                        // example_save stores the page's query as JSON, and example_to_ui reads it
                        // back. Both use a key ending in the identity id from the login token
                        // info, so each identity keeps its own copy.
                        if ("example_save".equals(bridgeDataEntity.getKeyStr())) {
                            Map map = bridgeDataEntity.getQuery();
                            String data = new Gson().toJson(map);
                            ShareInfo.newInstance(getContext()).put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(shareTokenInfo, "identityId")), data);
                        } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                            String data = ShareInfo.newInstance(getContext()).getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(shareTokenInfo, "identityId")));
                            // Round-trips the stored string through a Map so that the page
                            // receives JSON re-serialized by Gson.
                            Map map = new Gson().fromJson(data, Map.class);
                            data = new Gson().toJson(map);
                            LogUtils.paintE(true, "data=" + data, this);
                            if (!StringUtils.isBlank(data)) {
                                registerHandler.sendToJs(handlerFlag, data);
                            }
                        }
                    }
                }
            }
        });

        // Records x on ACTION_DOWN. On ACTION_MOVE it locks the pager while the horizontal
        // distance is under half the screen width, and unlocks it otherwise; every other action
        // unlocks it. For example, with a width of 1080 and a down at 100, a move to 500 gives 400
        // < 540, so the pager is locked, while a move to 700 gives 600, so it is unlocked.
        // Returning false lets the web view still receive the event.
        apply_card_info.setOnTouchListener(new OnTouchListener() {
            float downRawX = 0.0F;
            float moveRawX = 0.0F;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downRawX = event.getX();
                    viewPager.setNoScroll(false);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    moveRawX = event.getX();
                    float distance = Math.abs(downRawX - moveRawX);
                    if (distance < DisplayUtil.widthPixels / 2) {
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

    /**
     * Puts the login token into the Authorization entry of the app header map and posts styleId to
     * the business gateway URL from the login token info plus a fixed path. The callback caches
     * the response map only when it is valid and h5StyleStr is not blank; otherwise the earlier
     * cache is kept. It then always sends whatever is cached to the page under "reload". The
     * isReload argument is not read here.
     */
    private void getStyleDataByStyleId(boolean isReload) {
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        headers.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(shareTokenInfo));
        Map params = new LinkedMap();
        params.put("styleId", styleId);
        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                String path = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(shareTokenInfo, "businessGatewayUrl") + path;
            }
        }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                isAlreadyCallFlag = true;
                if (response != null && response.isVaild()) {
                    Map<String, String> map = response.getData();
                    if (null != map && !map.isEmpty() && !StringUtils.isBlank(map.get("h5StyleStr"))) {
                        ShareInfo.newInstance(getContext()).putObj("share_businessData_" + styleId + "_" + UserInfoUtils.getCurrentLanuage(), map);
                    }
                }
                Map userInfo = new LinkedMap();
                Map map2 = (Map) ShareInfo.newInstance(getContext()).getObject("share_businessData_" + styleId + "_" + UserInfoUtils.getCurrentLanuage());
                userInfo.put("businessData", map2);
                String jsonStr = new Gson().toJson(userInfo);
                registerHandler.sendToJs("reload", jsonStr);
            }
        });
    }

    /**
     * Forwards data to the page's refreshH5Method handler.
     */
    public void callHandler(String data) {
        callHandler.callHandler("refreshH5Method", data);
    }

    public void setViewLoadListener(ViewLoadListener listener) {
        this.viewLoadListener = listener;
    }


    /**
     * Maps the stored "progress" value "0" to "3" onto text sizes from SMALLER to LARGEST. A blank
     * value counts as "1", which is NORMAL, and any other value leaves the text size unchanged.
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

    public void setShareTokenInfo(String shareTokenInfo) {
        this.shareTokenInfo = shareTokenInfo;
    }

    public boolean isAlreadyCallFlag() {
        return isAlreadyCallFlag;
    }

    public void setIsSecondPage(String isSecondPage) {
        this.isSecondPage = isSecondPage;
    }

}
