/*
 * Shows a card's application form as a bridged web page and keeps the web view's height in step
 * with the page's content. initView sets up the web view, gives it a starting height and calls
 * setListener, which wires the page callbacks, the JavaScript interface named "android" and the
 * bridge handlers. Several paths run the same JavaScript, which reports document clientHeight to
 * getBodyHeight; that posts a delayed message to the handler, which resizes the view. The isSset
 * flag lets only the first resize take effect until unRegisterHandler clears it. Callers pass card
 * and login data with setCardInfoData and start loading with setData.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dbservice.CardDbService;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyCardView extends LinearLayout {
    /**
     * Web page host; bound by ViewBindUtil in initView, which must run before any other method
     * touches it.
     */
    private BridgeWebView              apply_card_info;

    private CardInfo           cardInfo;    //卡片信息
    private RegisterHandler    registerHandler;
    private CardDbService      cardDbService;
    private FrameLayout        frame_webview_root;
    private ImageView          iv_card_form;
    private String             loginTokenInfo;
    private String             saveType;
    /**
     * Latch for the height fix: once a resize is applied it stays true, so later height reports
     * are ignored until unRegisterHandler resets it.
     */
    private boolean            isSset    = false;
    private int                   prewHeight=0;
    private String baseUrl;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view; this moves resizes requested from JavaScript onto that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Checked again here because several delayed messages can be queued before the
                    // first one is handled; only the first one resizes.
                    if (!isSset) {
                        LogUtils.paintE(true,"case 1>>>>>>>>>"+apply_card_info.getUrl()+",webViewHeight="+msg.arg1,ApplyCardView.this);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) apply_card_info.getLayoutParams();
                        // The page reports CSS pixels, which are scaled by screen density to get
                        // layout pixels, e.g. a height of 300 at density 3.0 gives 900.
                        layoutParams.height = (int) (msg.arg1 * DisplayUtil.screenDenstity);
                        apply_card_info.setLayoutParams(layoutParams);
                        isSset = true;
                    }
                    break;
                case 2:
                    if (!isSset) {
                        LogUtils.paintE(true,"case 2>>>>>>>>>>"+apply_card_info.getUrl()+",webViewHeight="+msg.arg1,ApplyCardView.this);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) apply_card_info.getLayoutParams();
                        layoutParams.height = (int) (msg.arg1 * DisplayUtil.screenDenstity);
                        apply_card_info.setLayoutParams(layoutParams);
                        isSset = true;

                    }
                    break;
                default:
                    break;
            }


        }
    };

    //为js提供的接口类
    class WebViewJavaScriptFunction {
        @JavascriptInterface
        public void showSource(String html) {
            LogUtils.paintE(true, "html=" + html, ApplyCardView.this);
        }


        /**
         * Receives the page height as text from the injected scripts; blank or zero is ignored,
         * and a non-integer string makes parseInt throw.
         */
        @JavascriptInterface
        public void getBodyHeight(String height) {
            if (!StringUtils.isBlank(height)){
                int i = Integer.parseInt(height);
                if (i !=0 ){
                    if (!isSset) {
                        Message obtain = Message.obtain();
                        obtain.what = 1;
                        obtain.arg1 = i;
                        // A negative height builds a message but never sends it; a positive one is
                        // applied 2500 ms later, giving the layout time to settle before isSset
                        // locks it.
                        if(i>0){
                            handler.sendMessageDelayed(obtain,2500);
                        }
                    }
                }
            }


        }

        ;
    }

        public ApplyCardView(Context context) {
        super(context);
        initView();
    }

    public ApplyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * If a web view is already attached, it is emptied, stopped and destroyed before the layout is
     * inflated again, so a replaced instance does not keep a page running.
     */
    private void initView() {
        if (apply_card_info != null) {
            apply_card_info.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            apply_card_info.clearCache(true);
            apply_card_info.clearHistory();
            apply_card_info.stopLoading();
            apply_card_info.destroy();
            apply_card_info.setDrawingCacheEnabled(false);
            apply_card_info = null;
        }
        inflate(getContext(), R.layout.apply_card_layout, this);
        cardDbService = new CardDbService(getContext(), CardExpandStatusEntity.class);
        ViewBindUtil.bindViews(this, this);
        // Base URL is read from shared extra data under the "ApplyCardDetailActivity" key; a
        // missing value becomes a string rather than null.
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("ApplyCardDetailActivity", "baseUrl"));
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Scale 1 together with wide viewport and overview mode fits the page to the view's width.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);// 设置内置变焦
        apply_card_info.getSettings().setJavaScriptEnabled(true);
        apply_card_info.getSettings().setSupportZoom(false);
        // Plain file access is allowed, but scripts loaded from file URLs cannot reach other files
        // or origins.
        apply_card_info.getSettings().setAllowFileAccess(true);
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);// 启用或禁用DOM缓存，适用于某些情况下优化页面性能
        apply_card_info.getSettings().setDatabaseEnabled(true);// 启用WebView数据库存储
        apply_card_info.getSettings().setUseWideViewPort(true); //设置内嵌的视图范围是可以扩大的
        apply_card_info.getSettings().setLoadWithOverviewMode(true);//概览模式 概览地方是指显示所有网页内容，像WPS的显示所有的内容
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false); //启用或禁用从运行在文件方案URL上下文中的JavaScript访问其他URL内容.
        apply_card_info.setDrawingCacheEnabled(true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) apply_card_info.getLayoutParams();
        // Starting height before the page reports its own: 40% of the real screen height, e.g.
        // 2400 px gives 960 px.
        layoutParams.height = (int) (DisplayUtil.screenRealHeight * 0.4);
        apply_card_info.setLayoutParams(layoutParams);
        setListener();

    }


    public void setCardInfoData(String cardid, CardInfo cardInfo, String saveType,String loginTokenInfo) {
        this.cardInfo = cardInfo;
        this.saveType = saveType;
        this.loginTokenInfo = loginTokenInfo;
    }



    public void setData(String templateUrl) {
            apply_card_info.loadUrl(templateUrl);
    }

    private void setListener() {
        // Bridge handler names the page may call; the listener set at the end of this method
        // decides what each one does.
        registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("downLoadPageMethod");
        registerHandler.registerHandler("gonextcontain");
        registerHandler.registerHandler("didFinishLoad");
        registerHandler.registerHandler("successLoadPageMethod");
        registerHandler.registerHandler("userInfo");

        //添加图画监听
        apply_card_info.setPictureListener(new WebView.PictureListener() {

            @Override
            public void onNewPicture(WebView arg0, Picture arg1) {
                // Runs on every new picture, so each redraw adds another DOMContentLoaded listener
                // that reports clientHeight through the "android" interface.
                apply_card_info.evaluateJavascript("document.addEventListener('DOMContentLoaded', function() {"
                        + "var height = document.documentElement.clientHeight;"
                        + "console.log('6===========' + height);"
                        + "window.android.getBodyHeight(height);"
                        + "});",null
                );

            }
        });
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws.
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) getContext(),"") {

            @Override
            public boolean onConsoleMessage(ConsoleMessage bering) {
                LogUtils.paintE(true, "console={" + bering.sourceId() + " 第 " + bering.lineNumber() + ":" + bering.message() + "}", this);
                // Returning true marks console output as handled after it is logged.
                return true;
            }

        });
        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.paintE(true, "url=" + failingUrl + ">>>>>>>>>>>>>>>>>>>>>>>>>>error=" + description, this);
            }

            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                LogUtils.paintE(true, "resource=" + url, this);

            }

            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                int height = apply_card_info.getContentHeight();
                Message obtain = Message.obtain();
                obtain.what = 1;
                obtain.arg1 = height;
                // Five seconds after the page finishes, the height-report script runs, for pages
                // whose content settles after load.
                new TimerUtil(getContext()).startTimerTask(5000, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void callBackAfterTask() {
                        apply_card_info.evaluateJavascript("window.onload = function() {" + "var clientHeight = document.documentElement.clientHeight;" + "window.android.getBodyHeight(clientHeight);" + "console.log('2===========clientHeight>>>' + clientHeight);" + "};window.onload();", null);
                    }

                    @Override
                    public void executeTask() {

                    }
                });
            }

        });


        // Exposes WebViewJavaScriptFunction as window.android, the object every injected script
        // calls.
        apply_card_info.addJavascriptInterface(new WebViewJavaScriptFunction(), "android");

        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String handleName, BridgeDataEntity replay) {
                // Answers the page's user-info request with an ordered JSON object. The token is
                // URL-encoded, and the stored login info is parsed into a Map so it nests as a
                // JSON object rather than a quoted string. loginTokenInfo is read when the
                // callback runs, so a value set through setCardInfoData before the request is
                // used.
                if ("userInfo".equals(handleName)) {
                    Map object = new LinkedMap();
                    object.put("disable","");
                    object.put("userId", XietongApplication.getAppImp().getUserId());
                    object.put("token", Uri.encode(XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    object.put("appKey", XietongApplication.getAppImp().getCurrentAppKey());
                    object.put("navTopPadding", "0");
                    object.put("navBottomPadding", "0");
                    object.put("loginInfo", new Gson().fromJson(XietongApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class));
                    String data = new Gson().toJson(object);
                    LogUtils.paintE(true, "data=" + data, this);
                    if (!StringUtils.isBlank(data)) {
                        registerHandler.sendToJs(handleName, data);
                    }
                } else if ("didFinishLoad".equals(handleName)) {
                    apply_card_info.evaluateJavascript("window.onload = function() {" + "var clientHeight = document.documentElement.clientHeight;" + "window.android.getBodyHeight(clientHeight);" + "console.log('4===========clientHeight>>>' + clientHeight);" + "};window.onload();", null);
                    if (replay != null) {
                        if (!StringUtils.isBlank(replay.getId())) {

                        }
                    }

                } else if ("successLoadPageMethod".equals(handleName)) {
                    apply_card_info.evaluateJavascript("window.onload = function() {" + "var clientHeight = document.documentElement.clientHeight;" + "window.android.getBodyHeight(clientHeight);" + "console.log('5===========clientHeight>>>' + clientHeight);" + "};window.onload();", null);
                    if (replay != null) {
                        if (!StringUtils.isBlank(replay.getId())) {

                        }
                    }

                } else {
                    // Any other registered handler (alertMsg, reload, downLoadPageMethod,
                    // gonextcontain) only broadcasts an "update_cardinfo" event for the rest of
                    // the app to refresh.
                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                }
            }
        });
    }

    /**
     * Reads the stored expand state for this user, task and save type, creating a record on first
     * use. Only "1" shows the form with an up arrow; any other value hides it. It needs cardInfo
     * from setCardInfoData first.
     */
    private void updateApplyFormUiStatus() {
        CardExpandStatusEntity cardEntity = cardDbService.query(XietongApplication.getAppImp().getUserId(), cardInfo.getTaskId(), saveType);
        if (cardEntity == null) {
            cardEntity = new CardExpandStatusEntity();
            cardEntity.setLoginUserId(XietongApplication.getAppImp().getUserId());
            cardEntity.setCardId(cardInfo.getTaskId());
            cardEntity.setSaveType(saveType);
            cardDbService.inserts(cardEntity);
        }
        if ("1".equals(cardEntity.getApplyFormExpandStatus())) {
            frame_webview_root.setVisibility(VISIBLE);
            iv_card_form.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
        } else {
            frame_webview_root.setVisibility(GONE);
            iv_card_form.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
        }

    }

    /**
     * Removes the same seven handler names registered in setListener and clears the latch so a
     * later load can resize the view again.
     */
    public void unRegisterHandler() {
        registerHandler.unRegisterHandler("alertMsg");
        registerHandler.unRegisterHandler("reload");
        registerHandler.unRegisterHandler("downLoadPageMethod");
        registerHandler.unRegisterHandler("gonextcontain");
        registerHandler.unRegisterHandler("didFinishLoad");
        registerHandler.unRegisterHandler("successLoadPageMethod");
        registerHandler.unRegisterHandler("userInfo");
        isSset=false;
    }
}
