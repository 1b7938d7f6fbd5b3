/*
 * Hosts a bridged web page inside a resizable half-screen panel. Construction inflates the layout,
 * configures the web view, applies the stored font size and registers the bridge handlers, so
 * callers only set the token, URL (setData) and then call loadData. Every page-to-native call
 * arrives in one RegisterListener that dispatches on the method name: user info, per-identity
 * storage, config lookup, panel height and back. The panel height is changed both by page requests
 * and by finger drags on the view given to setParentView. Both paths always write the same height
 * to this view and to that parent.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.ScrollWebView;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

import pl.droidsonroids.gif.GifImageView;

public class HarfWebView extends LinearLayout {
    protected String saveType;
    protected ScrollWebView apply_card_info;
    protected ImageView iv_card_form;
    private GifImageView iv_loading;
    protected List<String> logList;
    protected CallHandler callHandler;
    protected RegisterHandler registerHandler;
    protected CallHandler parentCallHandler;
    protected RegisterHandler parentRegisterHandler;
    private LinearLayout.LayoutParams p;
    private ViewLoadListener viewLoadListener;
    protected String styleId;
    private String loginTokenInfo;
    private String url;
    private LinearLayout parentView;
    private ImageView iv_expand;
    private LinearLayout linear_harf_header;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    private int[] location;

    /**
     * Both constructors run initView, so the web view, bridge handlers and clients exist before
     * any setter is called.
     */
    public HarfWebView(Context context) {
        super(context);
        initView();
    }

    public HarfWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The layout must be inflated and bound before any setting is touched, because every later
     * line dereferences apply_card_info or iv_loading.
     */
    protected void initView() {
        View.inflate(this.getContext(), R.layout.harf_webview_layout, this);
        ViewBindUtil.bindViews(this, this);
        apply_card_info.getSettings().setDefaultTextEncodingName("UTF-8");
        // Initial scale 1 combined with the wide viewport and overview mode below makes the page
        // start zoomed out to fit its full width.
        apply_card_info.setInitialScale(1);
        apply_card_info.getSettings().setBuiltInZoomControls(false);
        apply_card_info.getSettings().setJavaScriptEnabled(true);
        apply_card_info.getSettings().setSupportZoom(false);
        apply_card_info.getSettings().setAllowFileAccess(true);
        // File access is on, but scripts from file URLs may reach neither other files nor other
        // origins.
        apply_card_info.getSettings().setAllowUniversalAccessFromFileURLs(false);
        apply_card_info.getSettings().setDomStorageEnabled(true);
        apply_card_info.getSettings().setDatabaseEnabled(true);

        apply_card_info.getSettings().setUseWideViewPort(true);
        apply_card_info.getSettings().setLoadWithOverviewMode(true);
        apply_card_info.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        apply_card_info.getSettings().setAllowFileAccessFromFileURLs(false);
        // Images start blocked; the picture listener in setListener unblocks them after the first
        // frame is drawn, so text renders before network images are fetched.
        apply_card_info.getSettings().setLoadsImagesAutomatically(false);
        apply_card_info.getSettings().setBlockNetworkImage(true);
        apply_card_info.setDrawingCacheEnabled(true);
        // Tints the loading animation with the theme's primary colour.
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));



        changeFontScale();
        setListener();
    }


    /**
     * Only stores the URL; nothing loads until loadData is called.
     */
    public void setData(String url) {
        this.url = url;

    }

    /**
     * Needs setData first, otherwise the stored url is null. It also resets this view's height to
     * 70% of the real screen height and shows the loading animation, which onProgressChanged hides
     * at 100%.
     */
    public void loadData() {
        apply_card_info.loadUrl(url);
        apply_card_info.reload();
        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.screenRealHeight * 0.7));
        this.setLayoutParams(p);
        iv_loading.setVisibility(VISIBLE);

    }

    public void reloadData() {
        apply_card_info.reload();
    }


    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    /**
     * Called once from initView, before any setter has run. loginTokenInfo is still null here,
     * which is why setLoginTokenInfo forwards the token to registerHandler afterwards. The names
     * registered here must match those removed in unRegisterHandler.
     */
    protected void setListener() {
        callHandler = new CallHandler(getContext(), apply_card_info);
        registerHandler = new RegisterHandler(getContext(), apply_card_info, loginTokenInfo);
        registerHandler.registerHandler("back");
        registerHandler.registerHandler("jumpOrganization");
        registerHandler.registerHandler("goTaskDetail");
        //注册选择日期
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
        // Asks the page to refresh with an empty payload as soon as the bridge is wired.
        callHandler.callHandler("refreshH5Method", "");
        apply_card_info.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                // The check on getLoadsImagesAutomatically makes this run only on the first new
                // picture; later pictures find images already enabled and do nothing.
                if (apply_card_info!=null&& !apply_card_info.getSettings().getLoadsImagesAutomatically()){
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
                // Any certificate error cancels the request instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        apply_card_info.setWebChromeClient(new CustomWebChromeClient((Activity) this.getContext(), "") {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output is written to the log as source, line and message; returning
                // true marks the message as handled.
                LogUtils.paintE(true, consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber()
                        + "行\n:" + consoleMessage.message(), this);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a progress value of exactly 100 counts as finished. Every other tick
                // reports "load_loading" again, so a listener may receive that tag many times per
                // load.
                if (newProgress == 100) {
                    if (viewLoadListener != null) {
                        viewLoadListener.loadFinish("load_finish");
                    }
                    iv_loading.setVisibility(View.GONE);
                } else {
                    if (viewLoadListener != null) {
                        viewLoadListener.loadFinish("load_loading");
                    }
                }

            }
        });


        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String methodName, BridgeDataEntity bridgeDataEntity) {
                String data = "";
                // Builds the user-info JSON sent back to the page. The token is URI-encoded, and
                // the login info is merged with the app name and version.
                if ("userInfo".equals(methodName)) {//获取用户信息
                    Map map = new LinkedMap();
                    map.put("disable", "");
                    map.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    map.put("token", Uri.encode(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token"))));
                    map.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    map.put("navTopPadding", "0");
                    map.put("deviceType", "3");
                    map.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    map.put("theme", ShareInfo.newInstance(getContext()).getString("theme"));
                    if (DisplayUtil.hasNavBar(getContext())) {//判断是否有虚拟按键
                        if (SystemUtil.isNavigationBarShowing(getContext())) {
                            map.put("navBottomPadding", "00");
                        } else {
                            map.put("navBottomPadding", "0");
                        }
                    } else {
                        map.put("navBottomPadding", "0");
                    }
                    // Gson returns null for null or empty JSON input, so the fallback map keeps
                    // the later puts from failing.
                    Map loginMap = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);
                    if (loginMap == null) {
                        loginMap = new LinkedMap();
                    }
                    loginMap.put("appName", UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginMap.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    // The business-data key combines "businessData_", styleId and a string stored
                    // under userId + styleId. styleId is read at call time, so setStyleId changes
                    // which entry is returned.
                    map.put("businessData", (Map) ShareInfo.newInstance(getContext()).getObject("businessData_" + styleId + ShareInfo.newInstance(getContext()).getString(UnificationAppModuleApplication.getAppImp().getUserId() + styleId)));
                    map.put("loginInfo", loginMap);
                    data = new Gson().toJson(map);
                    registerHandler.sendToJs(methodName, data);
                } else if ("myNativeCustomKey".equals(methodName)) {
                    if ("example".equals(bridgeDataEntity.getType())) {
                        // example_save writes the request's query as JSON under "example_" +
                        // identityId; example_to_ui reads the same key back. Data is therefore
                        // kept separately per identity.
                        if ("example_save".equals(bridgeDataEntity.getKeyStr())) {
                            Map map = bridgeDataEntity.getQuery();
                            String dataS = new Gson().toJson(map);
                            ShareInfo.newInstance(getContext()).put(
                                    "example" + "_" + StringUtils.nullToString(
                                            UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), dataS);
                        } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                            String dataS = ShareInfo.newInstance(getContext()).getString(
                                    "example" + "_" + StringUtils.nullToString(
                                            UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            Map map = new Gson().fromJson(dataS, Map.class);
                            String backData = new Gson().toJson(map);
                            // Nothing is sent when the re-serialised data is blank.
                            if (!StringUtils.isBlank(backData)) {
                                registerHandler.sendToJs(methodName, backData);
                            }
                        }
                    } else if ("dynamicConfig".equals(bridgeDataEntity.getType())) {
                        // Each requested path becomes a key whose value is that path's config as a
                        // String. An empty path array yields "{}".
                        String[] configPath = bridgeDataEntity.getConfigPath();
                        Map map = new LinkedMap();
                        for (String path : configPath) {
                            map.put(path, UnificationAppModuleApplication.getAppImp().parseJson(path, String.class));
                        }
                        data = new Gson().toJson(map);
                        //调用js侧方法
                        registerHandler.sendToJs(methodName, data);
                    } else if ("refreshMainView".equals(bridgeDataEntity.getType())) {
                        // Only forwards the refresh when a parent handler was supplied through
                        // setParentCallHandler.
                        if (parentCallHandler != null) {
                            parentCallHandler.callHandler("refreshH5Method", "");
                        }
                    }  else if("setHalfScreenViewHeight".equals(bridgeDataEntity.getType())){
                        if (!StringUtils.isBlank(bridgeDataEntity.getHeight())){
                            // The height is a pixel count parsed with Integer.parseInt, so a
                            // non-integer string throws NumberFormatException. Both this branch
                            // and the drag listener need setParentView to have run, and the
                            // parent's layout params must be FrameLayout params.
                            int parentHeight=Integer.parseInt(bridgeDataEntity.getHeight());
                            // A negative height only shrinks, never grows: the parent is capped at
                            // screen height minus 310dp. For example, with 2000px height and
                            // density 3 the cap is 2000 - 930 = 1070. If the parent was 1500 it
                            // drops to 1070; if it was 800 it stays 800.
                            if (parentHeight<0){
                                LinearLayout.LayoutParams layoutParam=(LayoutParams) HarfWebView.this.getLayoutParams();
                                FrameLayout.LayoutParams parentParams=(FrameLayout.LayoutParams)parentView.getLayoutParams();
                                if (parentParams.height>(DisplayUtil.heightPixels-DisplayUtil.dip2px(getContext(),310))){
                                    parentParams.height=DisplayUtil.heightPixels-DisplayUtil.dip2px(getContext(),310);
                                    layoutParam.height=parentParams.height;
                                }
                                parentView.setLayoutParams(parentParams);
                                HarfWebView.this.setLayoutParams(layoutParam);
                            }else if(parentHeight==9999){
                                LinearLayout.LayoutParams layoutParam=(LayoutParams) HarfWebView.this.getLayoutParams();
                                FrameLayout.LayoutParams parentParams=(FrameLayout.LayoutParams)parentView.getLayoutParams();
                                parentParams.height=DisplayUtil.heightPixels-DisplayUtil.getStatusHeight(getContext())-DisplayUtil.dip2px(getContext(),70);
                                layoutParam.height=parentParams.height;
                                parentView.setLayoutParams(parentParams);
                                HarfWebView.this.setLayoutParams(layoutParam);
                            }else{
                                // Any other value is applied as the exact height of both the
                                // parent and this view.
                                LinearLayout.LayoutParams layoutParam=(LayoutParams) HarfWebView.this.getLayoutParams();
                                FrameLayout.LayoutParams parentParams=(FrameLayout.LayoutParams)parentView.getLayoutParams();
                                parentParams.height=parentHeight;
                                layoutParam.height=parentParams.height;
                                parentView.setLayoutParams(parentParams);
                                HarfWebView.this.setLayoutParams(layoutParam);
                            }
                        }
                    }
                } else if ("back".equals(methodName)) {//返回方法
                    // The payload is chosen in order: params if it is a String, data if it is a
                    // String, otherwise the JSON of params, falling back to the JSON of data when
                    // that is blank.
                    String backData = "";
                    if (bridgeDataEntity.getParams() != null && bridgeDataEntity.getParams() instanceof String) {
                        backData = (String) bridgeDataEntity.getParams();
                    } else if (bridgeDataEntity.getData() != null && bridgeDataEntity.getData() instanceof String) {
                        backData = (String) bridgeDataEntity.getData();
                    } else {
                        if (bridgeDataEntity.getParams() != null) {
                            backData = new Gson().toJson(bridgeDataEntity.getParams());
                        }
                        if (StringUtils.isBlank(backData) && bridgeDataEntity.getData() != null) {
                            backData = new Gson().toJson(bridgeDataEntity.getData());
                        }
                    }
                    if (StringUtils.isBlank(backData)) {
                        backData = "";
                    }
                    // The payload is only passed back, as "gonextcontain", when refresh is "1";
                    // otherwise the back call sends nothing.
                    if (("1").equals(bridgeDataEntity.getRefresh())) {
                        registerHandler.sendToJs("gonextcontain", backData);
                    }
                }
            }
        });

    }

    /**
     * Pushes caller-supplied JSON into the page's refreshH5Method.
     */
    public void callHandler(String json) {
        callHandler.callHandler("refreshH5Method", json);
    }


    /**
     * Removes the same handler names setListener registered, in a different order. A name added
     * there must also be added here.
     */
    public void unRegisterHandler() {
        registerHandler.unRegisterHandler("back");
        registerHandler.unRegisterHandler("jumpOrganization");
        registerHandler.unRegisterHandler("goTaskDetail");
        //注册选择日期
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
     * 设置界面字体大小
     */
    private void changeFontScale() {
        // The "progress" preference holds 0 to 3, mapped to smaller through largest. Blank
        // defaults to "1" (normal), and any other value leaves the current text size unchanged.
        String textContent = ShareInfo.newInstance(getContext()).getString("progress");
        if (StringUtils.isBlank(textContent)) {
            textContent = "1";
        }
        if (textContent.equals("0")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (textContent.equals("1")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (textContent.equals("2")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        } else if (textContent.equals("3")) {
            apply_card_info.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }


    /**
     * Updates both this view and the already-built registerHandler, because that handler was
     * created in setListener with a null token.
     */
    public void setLoginTokenInfo(String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        registerHandler.setLoginTokenInfo(loginTokenInfo);
    }

    /**
     * Makes the given parent draggable. Only vertical movement past 20px resizes it, and each
     * resize rebases initialTouchY so the next delta is measured from the last applied position.
     */
    public void setParentView(LinearLayout parentView) {
        this.parentView = parentView;
        parentView.setOnTouchListener(new OnTouchListener() {
            private float initialTouchY;
            private float initialTouchX;
            private boolean moveDownFlag = false;
            private boolean moveUpFlag = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Flags are cleared on each new touch, so ACTION_UP only reports a drag
                        // that happened in the current gesture.
                        moveDownFlag = false;
                        moveUpFlag = false;
                        initialTouchX = motionEvent.getRawX();
                        initialTouchY = motionEvent.getRawY();
                        // Returning true on down is what makes the listener receive the following
                        // move and up events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int movedY = (int) (motionEvent.getRawY() - initialTouchY);
                        LogUtils.paintE(true, "deltaY>>>>>>" + movedY, this);
                        // Dragging down sets the height to the distance from the finger to the
                        // screen bottom plus 100. For example, with 2000px height and the finger
                        // at 1500, the height becomes 600. No resize happens once the finger is
                        // within 40px of the bottom.
                        if (movedY > 20) {//当向下滑动大于20的时候
                            moveDownFlag = true;
                            FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                            LayoutParams HarfWebViewLayoutParams = (LayoutParams) HarfWebView.this.getLayoutParams();
                            if (DisplayUtil.heightPixels - motionEvent.getRawY() > 40) {
                                linearLayoutParams.height = (int) (DisplayUtil.heightPixels - motionEvent.getRawY()+100);
                                HarfWebViewLayoutParams.height= linearLayoutParams.height;
                                parentView.setLayoutParams(linearLayoutParams);
                                HarfWebView.this.setLayoutParams(HarfWebViewLayoutParams);
                                initialTouchY = motionEvent.getRawY();
                                return true;
                            }
                        } else if (movedY < -20) {//当向上滑动大于20的时候
                            moveUpFlag = true;
                            FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                            LayoutParams HarfWebViewLayoutParams = (LayoutParams) HarfWebView.this.getLayoutParams();
                            if (DisplayUtil.heightPixels - motionEvent.getRawY() < (DisplayUtil.heightPixels - DisplayUtil.getStatusHeight(getContext()) - DisplayUtil.dip2px(getContext(), 70))) {
                                linearLayoutParams.height = (int) (DisplayUtil.heightPixels - motionEvent.getRawY()+150);
                                HarfWebViewLayoutParams.height= linearLayoutParams.height;
                                HarfWebView.this.setLayoutParams(HarfWebViewLayoutParams);
                                parentView.setLayoutParams(linearLayoutParams);
                                initialTouchY = motionEvent.getRawY();
                                return true;
                            }
                        }
                        // Moves within ±20px, or beyond the limits, fall through and return false,
                        // so the event is not consumed.
                        break;
                    case MotionEvent.ACTION_UP:
                        // An up event after any drag is consumed, so it does not also act as a tap
                        // on the parent.
                        if (moveDownFlag) {//处理向下滑动的逻辑
                            return true;
                        } else if (moveUpFlag) {//处理向上滑动的逻辑
                            FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                            return true;
                        }
                        break;
                    default:
                        return false;
                }
                return false;
            }
        });
    }

    /**
     * Takes a drawable resource id for the expand icon.
     */
    public void setIv_expand(int img) {
        iv_expand.setImageResource(img);
    }

    private float currentDownY = 0;

    public void setParentCallHandler(CallHandler parentCallHandler) {
        this.parentCallHandler = parentCallHandler;
    }

    public void setParentRegisterHandler(RegisterHandler parentRegisterHandler) {
        this.parentRegisterHandler = parentRegisterHandler;
    }

    private int preHeight=0;
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sets this view's layout height to the message's what value, in pixels, without
            // calling setLayoutParams.
            LayoutParams layoutParams=(LayoutParams)HarfWebView.this.getLayoutParams();
            layoutParams.height=msg.what;
        }
    };

    /**
     * Receives "load_finish" or "load_loading" from onProgressChanged.
     */
    public interface ViewLoadListener {
        void loadFinish(Object tag);
    }
}
