/*
 * Shows a web page inside a centred dialog and bridges it to native code. initView configures the
 * WebView, creates the RegisterHandler and CallHandler on it, installs the bridge handlers and web
 * clients in setListener, and then loads the constructor url through setData. The page can call
 * "back" to close the dialog with its bridge data, or "userInfo" to receive the string given to
 * setLocalData. The web clients track a load state in webviewStatus and switch the NetStatusView
 * to its success state only when a page finishes without a main-frame error. tipClose unregisters
 * the handlers and stops loading.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TipWebViewDialog extends BaseDialog {

    /**
     * webviewStatus is the load state shared by the WebViewClient callbacks: "loading" at page
     * start, "error" after a main-frame HTTP error or a load error, and "finish" once a page ends
     * without error.
     */
    private String url, webviewStatus = "loading";
    private NetStatusView net_status_view;
    private BridgeWebView apply_card_info;
    /**
     * Sent back to the page as is when it calls the "userInfo" handler, so setLocalData must run
     * before the page asks; otherwise the current value, null if never set, is sent.
     */
    private String localData;
    private LinearLayout linear_dialog_actionbar;
    private CallHandler callHandler;
    private RegisterHandler registerHandler;
    private String loginTokenInfo;

    public TipWebViewDialog(Context context, String url, String loginTokenInfo) {
        // Only stores url and token; the WebView is configured later in initView, where the token
        // goes to the RegisterHandler.
        super(context, R.layout.common_webview_dialog_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
        this.url = url;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View contentView) {
        linear_dialog_actionbar = (LinearLayout) contentView.findViewById(R.id.linear_dialog_actionbar);
        // Hides the dialog's action bar so the web page fills the dialog.
        linear_dialog_actionbar.setVisibility(View.GONE);
        net_status_view = (NetStatusView) contentView.findViewById(R.id.net_status_view);
        apply_card_info = (BridgeWebView) contentView.findViewById(R.id.apply_card_info);
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true);
        apply_card_info.setHorizontalScrollBarEnabled(true);
        apply_card_info.setVerticalScrollBarEnabled(false);
        // Initial scale 1, together with the wide viewport and overview mode below, scales the
        // page's own width down to fit the dialog.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setSupportZoom(true);
        // File access is on, but file URLs may not read other file URLs or other origins; both are
        // set false here and below.
        apply_card_info.getSettings().setAllowFileAccess(true);
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);
        apply_card_info.getSettings().setUseWideViewPort(true);
        apply_card_info.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);
        apply_card_info.setDrawingCacheEnabled(false);

        // The handlers must exist before setListener registers on them. setListener must also run
        // before setData, so the bridge client and status callbacks are in place for the first
        // load.
        registerHandler = new RegisterHandler(mContext, apply_card_info, loginTokenInfo);
        callHandler = new CallHandler(mContext, apply_card_info);

        setListener();

        setData();
    }

    public void setLocalData(String data) {
        localData = data;
    }

    /**
     * Loads url only when it is non-empty; with an empty url nothing loads and the status view
     * keeps its state.
     */
    public void setData() {
        if (!StringUtils.isEmpty(url)) {
            apply_card_info.loadUrl(url);
        }
    }

    /**
     * Prefers the constructor url. Only when that is empty is datasUrl treated as an HTML string
     * and loaded as UTF-8 with a null base URL.
     */
    public void setData(String datasUrl) {
        //查看此页面的url对象是否为空
        if (!StringUtils.isEmpty(url)) {
            apply_card_info.loadUrl(url);
        } else {
            // 加载本地页面
            apply_card_info.loadDataWithBaseURL(null, datasUrl, "text/html", "utf-8", null);
        }
    }

    private void setListener() {
        registerHandler.registerHandler("back");
        registerHandler.registerHandler("goToNativePage");
        registerHandler.registerHandler("userInfo");

        // "back" closes the dialog and returns the bridge data. "userInfo" answers the page with
        // localData under the same handler name.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String handName, BridgeDataEntity bridgeDataEntity) {
                if ("back".equals(handName)) {
                    tipCloseAndReturn(bridgeDataEntity);
                } else if ("userInfo".equals(handName)) {
                    registerHandler.sendToJs(handName, localData);
                }
            }
        });

        apply_card_info.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.paintE(true, "console={" + consoleMessage.sourceId() + " 第 " + consoleMessage.lineNumber() + ":" + consoleMessage.message() + "}", this);
                // Logs the source, line and text of each console message; returning true marks the
                // message as handled.
                return true;
            }
        });

        apply_card_info.setWebViewClient(new BridgeWebViewClient(apply_card_info) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Resetting on every page start lets a reload after an error reach "finish".
                webviewStatus = "loading";
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // super runs first so the bridge client does its own page-finished work. Example:
                // start, then a 404 on the main frame, then finish leaves "error", so the status
                // view is not switched to success.
                super.onPageFinished(view, url);
                if (!"error".equals(webviewStatus)) {
                    webviewStatus = "finish";
                }
                if ("finish".equals(webviewStatus)) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                }
            }

            @Override
            public void onReceivedHttpError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Errors from sub-resources such as images are ignored; only main-frame responses
                // mark the page as failed.
                if (request != null && request.isForMainFrame()) {
                    webviewStatus = "error";
                }
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int i, String s, String s1) {
                webviewStatus = "error";
                super.onReceivedError(view, i, s, s1);
            }

            @Override
            public void onLoadResource(com.tencent.smtt.sdk.WebView webView, String url) {
                super.onLoadResource(webView, url);
                LogUtils.paintE(true, "resource=" + url, this);
            }
        });
    }

    @Override
    public void tipClose() {
        // After the base close, unregisters the three bridge handlers and stops any load. The null
        // check covers a close before initView has assigned the WebView.
        super.tipClose();
        if (null != apply_card_info) {
            apply_card_info.unregisterHandler("back");
            apply_card_info.unregisterHandler("userInfo");
            apply_card_info.unregisterHandler("goToNativePage");
            apply_card_info.stopLoading();
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 1080×1920 screen gives a 972×1248 px dialog; the int cast drops fractions.
        lp.width = (int) (DisplayUtil.widthPixels * 0.9);
        lp.height = (int) (DisplayUtil.heightPixels * 0.65);
        return lp;
    }
}
