/*
 * Hosts a JavaScript-bridge web view inside a LinearLayout, configures it, and answers the page's
 * bridge calls with native data. Both constructors run initView, which binds the views, loads the
 * current user, applies settings and the saved font size, and then calls setListener to register
 * bridge handler names and attach the clients. The page's "userInfo" call gets user, token, app
 * key, login info and cached business data as JSON. Its "reload" call fetches fresh template data
 * from the company's gateway, caches it and sends it back. Load progress goes to an optional
 * ViewLoadListener, setData loads a URL, and unRegisterHandler removes the handler names again.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.view;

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
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class EnterpriseHomeWebView extends LinearLayout {

    /**
     * Filled in by ViewBindUtil.bindViews in initView; every setting, client and bridge handler in
     * this class targets this view.
     */
    protected BridgeWebView apply_card_info;
    protected ImageView iv_card_form;

    /**
     * Read in initView for the current user id; the "userInfo" reply takes its user id from it.
     */
    protected DbUser user;

    protected String saveType;
    protected List<String> logList;

    /**
     * Created in setListener, which runs from every constructor, so unRegisterHandler always finds
     * it set.
     */
    protected RegisterHandler registerHandler;

    private ViewLoadListener viewLoadListener;
    /**
     * Set only by the (Context, CompanyEntity) constructor; the "reload" request reads its
     * enterprise id and gateway.
     */
    private CompanyEntity company;

    public EnterpriseHomeWebView(Context context, CompanyEntity company) {
        super(context);
        this.company = company;
        initView();
    }

    /**
     * Layout-inflation constructor; company stays null here, and the "reload" handler reads it.
     */
    public EnterpriseHomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    protected void initView() {
        inflate(getContext(), R.layout.chat_webview_layout, this);
        ViewBindUtil.bindViews(this, this);
        user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());

        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Together with wide viewport and overview mode below, this lets the page lay out at its
        // own width and then scale down to fit the view.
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
        // These two image settings are reversed by the PictureListener in setListener once the
        // first picture is drawn.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);//加快网页打开速度
        apply_card_info.getSettings().setBlockNetworkImage(true);//加快网页打开速度
        apply_card_info.setDrawingCacheEnabled(true);
        // Font size is applied before the listeners so the first page load already uses the saved
        // size.
        changeFontScale();
        setListener();
    }

    public void setData(String url) {
        apply_card_info.loadUrl(url);
    }

    protected void setListener() {
        // Only handler names registered here reach the RegisterListener callback set at the end of
        // this method.
        registerHandler = new RegisterHandler(getContext(), apply_card_info, "");
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("downLoadPageMethod");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("goToNativePage");
        registerHandler.registerHandler("didFinishLoad");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("userInfo");

        // 首次绘制后再开启图片加载
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // onNewPicture fires for every redraw, so this check makes the image switch happen
                // only once: after the first call, images load automatically and the branch is
                // skipped.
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
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时取消加载
                handler.cancel();
            }

        });

        //加载进度回调
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(), "") {

            // Each progress step is reported: 100 sends "load_finish", and any other value, such
            // as 40, sends "load_loading", so the listener gets repeated loading calls.
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (viewLoadListener != null) {
                    if (i == 100) {
                        viewLoadListener.loadFinish("load_finish");
                    } else {
                        viewLoadListener.loadFinish("load_loading");
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {//错误信息console处理
                // Returning true marks every console message as handled without logging it.
                return true;
            }

        });


        // Dispatches on the handler name; only "userInfo" and "reload" produce a reply here, and
        // the other registered names get nothing from this callback.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String s, BridgeDataEntity bridgeDataEntity) {
                if ("userInfo".equals(s)) {
                    // LinkedMap keeps insertion order, so the JSON keys reach the page in the
                    // order they are put.
                    Map<String, Object> objectMap = new LinkedMap();
                    objectMap.put("disable", "");
                    objectMap.put("userId", user.getUserId());
                    // The token is the Authorization header value, URI-encoded so it stays intact
                    // if the page places it in a URL.
                    objectMap.put("token", Uri.encode((String) ImApplication.getAppImp().getHeader().get("Authorization")));
                    objectMap.put("appKey", ImApplication.getAppImp().getCurrentAppKey());
                    objectMap.put("navTopPadding", "0");
                    objectMap.put("navBottomPadding", "0");
                    Map<String, String> loginInfoMap = (Map) ShareInfo.newInstance(getContext()).getObject("loginInfo");
                    objectMap.put("loginInfo", loginInfoMap);
                    // Business data comes from the shared cache, which the "reload" branch below
                    // refreshes.
                    objectMap.put("businessData", (Map) ExtraDataUtil.getInstance().get("HomeActivity","enterpriseBusinessData"));
                    Gson gson = new Gson();
                    String json = gson.toJson(objectMap);
                    registerHandler.sendToJs("userInfo", json);
                } else if ("reload".equals(s)) {
                    // The request reuses the app's current headers and sends only the enterprise
                    // id as a parameter.
                    Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
                    Map map = new LinkedMap();
                    map.put("enterpriseId", company.getEnterpriseId());
                    CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            String subUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                            if("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())){
                                subUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                            }
                            // The request URL is the company's business gateway followed by the
                            // template-data sub path.
                            return company.getBusinessDomainGateway() + subUrl;
                        }
                    }, headerMap, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {


                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                            if (response != null && response.isVaild()) {
                                Map<String, String> templateMap = response.getData();
                                // Only a valid response whose map has a non-blank "h5StyleStr" is
                                // cached and sent; in every other case the page receives no
                                // "reload" reply.
                                if (templateMap != null && !templateMap.isEmpty() && !StringUtils.isBlank(templateMap.get("h5StyleStr"))) {
                                    Map<String, Object> objectMap = new LinkedMap();
                                    // Caching first means later "userInfo" calls return this fresh
                                    // data instead of the older copy.
                                    ExtraDataUtil.getInstance().put("HomeActivity","enterpriseBusinessData", templateMap);
                                    objectMap.put("businessData", templateMap);
                                    Gson gson = new Gson();
                                    String json = gson.toJson(objectMap);
                                    registerHandler.sendToJs("reload", json);
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Mirrors the names registered in setListener, each removed once.
     */
    public void unRegisterHandler() {
        registerHandler.unRegisterHandler("alertMsg");
        registerHandler.unRegisterHandler("reload");
        registerHandler.unRegisterHandler("downLoadPageMethod");
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("goToNativePage");
        registerHandler.unRegisterHandler("didFinishLoad");
        registerHandler.unRegisterHandler("successLoadPageMethod");
        registerHandler.unRegisterHandler("userInfo");//移除获取用户信息回调
    }

    /**
     * 设置网页加载监听
     *
     * @param viewLoadListener
     */
    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }

    /**
     * Receives the strings "load_finish" or "load_loading" from onProgressChanged.
     */
    public interface ViewLoadListener {
        public void loadFinish(Object obj);
    }


    /**
     * 按本地保存的字号设置调整网页字体大小
     */
    private void changeFontScale() {
        // The stored "progress" value maps "0" to "3" onto four text sizes; a blank value counts
        // as "1" (NORMAL), and any other string leaves the web view's default size unchanged.
        String textSizeNumber = ShareInfo.newInstance(getContext()).getString("progress");
        // 默认的progress为 1 字体大小
        if (StringUtils.isBlank(textSizeNumber)) {
            textSizeNumber = "1";
        }
        if (textSizeNumber.equals("0")) {// 最小
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textSizeNumber.equals("1")) {// 中小
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textSizeNumber.equals("2")) {// 中大
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (textSizeNumber.equals("3")) {// 最大
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }
}
