/*
 * Hosts an H5 page in a JS-bridge web view and relays data between the page and native code.
 * onCreate reads the launch extras, builds the web view, adds the login token and any extra query
 * parameters to the URL, and loads it unless the page is a tab. setListener dispatches the page's
 * "back", "userInfo" and "myNativeCustomKey" requests, and replies go out through
 * registerHandler.sendToJs. Results from child pages come back as local broadcasts tagged with
 * this instance's random localaClass. Organisation picks and finish requests arrive over EventBus,
 * and permission results become either bridge replies or a settings prompt.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Each instance is one page. Instances find each other only through the aClass/localaClass tags,
 * never through direct references.
 */
public class TestWebViewActivity extends CommonActivity {


    /**
     * Container that holds the web view. The web view is created in code and added here, not
     * inflated from the layout.
     */
    protected ShapeLinearLayout linear_webview;
    protected BridgeWebView webView;
    /**
     * Built in onCreate after initView, because the handler needs the web view to already exist;
     * it carries every native-to-page reply.
     */
    protected RegisterHandler registerHandler;
    protected CallHandler callHandler;

    private String nativeTitle;
    private KeyboardListenRelativeLayout rl_key_board;
    private LinearLayout linear_actionbar;
    private NetStatusView net_status_view;
    private TextView tv_open_view;

    //页面来源：首页底部tab时为"tab"，此时不直接加载url
    private String activity_type;

    private String url;
    /**
     * The extra overwrites this default, so it may become null. Null or "0" puts the token in the
     * URL; "1" sends the Authorization header in the userInfo reply instead.
     */
    private String tokenFlag = "0";
    private String showNativeActionbar;

    /**
     * The extra may overwrite this with null. The userInfo handler puts "1" back before sending
     * it.
     */
    private String showBackFlag = "1";
    private boolean showDialogFlag = false;//是否为弹窗形式，默认为false

    private String disable;

    /**
     * Set in setListener only when FileDownloadHelper has an app context; otherwise
     * CustomWebChromeClient receives null.
     */
    private String path;//拍照存储的路径

    //通讯录相关标记
    private boolean getContactFlag = false;
    private boolean importContactFlag = false;

    //打开摄像头
    private String openCamera = "faceTrace"; //为"faceTrace"时授予网页的权限请求
    private String params; //业务参数
    /**
     * When the value is "memorandum", the organisation picker reply uses userId instead of
     * identityId as "id".
     */
    private String business;//业务类型

    private Map<String, String> viewParams;
    /**
     * A 32-character random tag made fresh for each instance. It is given to RegisterHandler and
     * passed to child pages as their aClass, so their refresh broadcasts are routed back here.
     */
    private String localaClass;
    /**
     * The tag of the page that opened this one. It is attached to outgoing refresh broadcasts so
     * only that opener reacts.
     */
    private String aClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate because initView looks views up, and the handlers built
        // below need the web view.
        setContentView(R.layout.webview_activity);
        activity_type = getIntent().getStringExtra("activity_type");
        showDialogFlag = getIntent().getBooleanExtra("showDialogFlag", showDialogFlag);
        showNativeActionbar = getIntent().getStringExtra("showNativeActionbar");
        showBackFlag = getIntent().getStringExtra("showBackFlag");
        nativeTitle = getIntent().getStringExtra("nativeTitle");
        tokenFlag = getIntent().getStringExtra("tokenFlag");
        disable = getIntent().getStringExtra("disable");
        // nullToString keeps the later contains() checks and concatenation free of null.
        url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        aClass=getIntent().getStringExtra("aClass");
        business= StringUtils.nullToString(getIntent().getStringExtra("business"));
        // Regenerated each time onCreate runs, so a recreated activity does not match broadcasts
        // addressed to its earlier tag.
        localaClass= StringUtils.getRandomString(32);
        boolean appendParams=getIntent().getBooleanExtra("appendParams",false);
        // Unchecked cast. It is null when the launcher did not supply the extra, which the guard
        // at the append step covers.
        Map<String,String> appendParam= (Map<String, String>) getIntent().getSerializableExtra("appendParam");

        params = getIntent().getStringExtra("params");
        viewParams = (Map<String, String>) getIntent().getSerializableExtra("viewParams");
        initView();
        String connector= getIntent().getStringExtra("connector");
        registerHandler = new RegisterHandler(this, webView,loginTokenInfo);
        registerHandler.setLocalaClass(localaClass);
        callHandler = new CallHandler(this, webView);
        super.onCreate(savedInstanceState);

        // Dialog-style pages always hide the native bar. For normal pages a showNativeActionbar
        // that is neither "0" nor "1" leaves the layout's own visibility.
        if (!showDialogFlag) {
            if ("0".equals(showNativeActionbar)) {
                linear_actionbar.setVisibility(View.GONE);
            } else if ("1".equals(showNativeActionbar)) {
                linear_actionbar.setVisibility(View.VISIBLE);
                setLightStatusBar(R.id.view_actionbar_status);
            }

            // Applied unconditionally, so the tab and URL checks below repeat the same call with
            // the same argument.
            setLightStatusBar(this, true);

            if ("tab".equals(activity_type)) {
                setLightStatusBar(this, true);
            } else if (url.contains("main") || url.contains("mobile") || url.contains("enterprise")) {
                setLightStatusBar(this, true);
            }
        } else {
            linear_actionbar.setVisibility(View.GONE);
        }
        if (StringUtils.isBlank(tokenFlag) || "0".equals(tokenFlag)) {//默认拼接
            if (StringUtils.isBlank(connector)) {
                if ("personal".equals(ShareInfo.newInstance(this).getString("user_type"))) {
                    url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                } else {
                    url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                }
            } else {
                if ("personal".equals(ShareInfo.newInstance(this).getString("user_type"))) {
                    url += "&token=" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                } else {
                    url += "&token=" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                }
            }
        }
        // Builds a query string from appendParam. For example {a=1, b=2} gives "?a=1&b=2&", and
        // the substring then trims it at the last "&". Values are not URL-encoded. The string
        // always starts with "?", and pair order follows the map's key iteration.
        if(appendParams&&appendParam!=null&&!appendParam.isEmpty()){
            StringBuilder sb=new StringBuilder();
            sb.append("?");
            for (String key:appendParam.keySet()) {
                sb.append(key+"="+appendParam.get(key));
                sb.append("&");
            }
            String attachUrl=sb.substring(0,sb.lastIndexOf("&"));
            if(!StringUtils.isBlank(attachUrl)){
                url=url+attachUrl;
            }
        }
        tv_open_view.setVisibility(View.GONE);


        // Needed for onEventMainThread to receive events. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        UnificationAppModuleApplication.getAppImp().getApplication().initQb(null);

        // Tab pages are not loaded here. Any other source loads immediately.
        if (!"tab".equals(activity_type)) {
            childCall();
        }

        // Local-only receiver for the refresh broadcasts sent by the "back" handler. It is
        // unregistered in onDestroy.
        IntentFilter ifl = new IntentFilter();
        ifl.addAction("");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, ifl);
        setListener();
    }

    /**
     * Marks the status view as loaded with data as soon as the load starts, without waiting for
     * the page to finish.
     */
    public void childCall() {
        webView.loadUrl(url);
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

    }

    /**
     * Looks up the layout views and configures a new BridgeWebView built from the application
     * context rather than this activity.
     */
    private void initView() {

        setActionBarTitle(nativeTitle, R.id.title);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        rl_key_board = (KeyboardListenRelativeLayout) findViewById(R.id.rl_key_board);
        linear_actionbar = (LinearLayout) findViewById(R.id.linear_actionbar);
        tv_open_view = (TextView) findViewById(R.id.tv_open_view);

        linear_webview = (ShapeLinearLayout) findViewById(R.id.linear_webview);

        webView = new BridgeWebView(UnificationAppModuleApplication.getAppImp().getApplication().getApplicationContext());
        // Clears the container so only the new web view fills it at full size.
        linear_webview.removeAllViews();
        linear_webview.removeView(webView);
        linear_webview.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.getSettings().setDefaultTextEncodingName("UTF-8"); //设置文本编码
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setHorizontalScrollBarEnabled(true);//显示水平滚动条
        webView.setVerticalScrollBarEnabled(true); //显示垂直滚动条

        // A scale of 1 together with wide viewport and overview mode makes the page lay out to fit
        // the screen width.
        webView.setInitialScale(1);
        //不显示缩放工具
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);//不支持缩放

        //设置可访问文件
        webView.getSettings().setAllowFileAccess(true);

        // JavaScript on file: URLs may not read other origins, even though file access itself is
        // on.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //支持本地存储
        webView.getSettings().setDomStorageEnabled(true);
        //支持viewport
        webView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        //取消缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);

        //设置了可以直接使用window.open()方法
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Together with LOAD_NO_CACHE, this means each load fetches content fresh.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.setDrawingCacheEnabled(true);

    }

    /**
     * Registers the bridge keys and installs the back button, the web clients and the single
     * bridge listener that answers every page request.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "JavascriptInterface"})
    protected void setListener() {

        registerHandler.registerHandler("userInfo");
        registerHandler.registerHandler("myNativeCustomKey");
        // The native back icon closes the page directly, without asking the H5 side.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load; the page is never shown over a failing
                // TLS connection.
                sslErrorHandler.cancel();
            }
        });

        if (FileDownloadHelper.getAppContext() != null) {
            // A name based on the current time, so each activity instance gets its own capture
            // file name.
            String filename = "" + System.currentTimeMillis() + ".jpg";

            path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, filename);

        }


        CustomWebChromeClient webChromeClient = new CustomWebChromeClient(this, path) {
            public void onPermissionRequest(PermissionRequest request) {

                Uri origin = request.getOrigin();
                Uri page = Uri.parse(TestWebViewActivity.this.url);
                if (openCamera.equals("faceTrace") && origin != null
                        && StringUtils.nullToString(origin.getScheme()).equalsIgnoreCase(StringUtils.nullToString(page.getScheme()))
                        && StringUtils.nullToString(origin.getHost()).equalsIgnoreCase(StringUtils.nullToString(page.getHost()))) {
                    request.grant(request.getResources());
                    request.getOrigin();
                } else {
                    request.deny();
                }
            }

            // Logs the source, line and text of each console message. Returning true marks it as
            // handled.
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                LogUtils.paintE(true, consoleMessage.sourceId() + "\n" + "第" + consoleMessage.lineNumber() + "行\n" + ":" + consoleMessage.message(), this);

                return true;
            }

        };
        webView.setWebChromeClient(webChromeClient);

        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {

            @Override
            public void callBack(String keys, BridgeDataEntity entity) {
                // With an "attendance" keyStr, the data is posted as attendCheckFace and the page
                // closes without broadcasting.
                if ("back".equals(keys)) {
                    if (entity != null) {
                        if ("attendance".equals(entity.getKeyStr())) {
                            EventBus.getDefault().post(new EventBusObject("attendCheckFace", entity.getData()));
                            finish();
                        } else {
                            // The payload is the entity's params, with data used when params
                            // serialize to blank.
                            String json = new Gson().toJson(entity.getParams());
                            if (StringUtils.isBlank(json)) {
                                json = new Gson().toJson(entity.getData());
                            }
                            if (StringUtils.isBlank(json)) {
                                json = "";
                            }
                            // Only when refresh is "1" is the opener told anything. Every path in
                            // this branch ends in finish, whether or not refresh is set.
                            if ("1".equals(entity.getRefresh())) {
                                if(!StringUtils.isBlank(json)){
                                    // A payload whose "type" is "attendance" goes to
                                    // attendCheckFace. Anything else posts update_cardinfo and
                                    // broadcasts the JSON tagged with aClass, so only the opener's
                                    // onBroadcastReceived forwards it to its page.
                                    Map map=new Gson().fromJson(json, Map.class);
                                    if(map!=null){
                                        if("attendance".equals(map.get("type"))){
                                            EventBus.getDefault().post(new EventBusObject("attendCheckFace", entity.getData()));
                                        }else{
                                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                            Intent intent = new Intent("");
                                            intent.putExtra("jsonData", json);
                                            intent.putExtra("aClass", aClass);
                                            LocalBroadcastManager.getInstance(TestWebViewActivity.this).sendBroadcast(intent);
                                        }
                                    }else{
                                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                        Intent intent = new Intent("");
                                        intent.putExtra("jsonData", json);
                                        intent.putExtra("aClass", aClass);
                                        LocalBroadcastManager.getInstance(TestWebViewActivity.this).sendBroadcast(intent);
                                    }
                                }else{
                                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                    Intent intent = new Intent("");
                                    intent.putExtra("jsonData", json);
                                    intent.putExtra("aClass", aClass);
                                    LocalBroadcastManager.getInstance(TestWebViewActivity.this).sendBroadcast(intent);
                                }
                            }
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else if ("userInfo".equals(keys)) {
                    // LinkedMap keeps insertion order, so the JSON fields reach the page in the
                    // order they are added here.
                    Map<String, Object> map = new LinkedMap();
                    map.put("disable", disable);
                    map.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    map.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    map.put("deviceType", "3");
                    // A stored appVersion preference takes priority over the built version name.
                    String appVersion = ShareInfo.newInstance(TestWebViewActivity.this).getString("appVersion");
                    if (StringUtils.isBlank(appVersion)) {
                        appVersion = UnificationAppModuleApplication.getAppImp().getVersionName();
                    }
                    map.put("appReleaseVersion", appVersion);
                    if (!StringUtils.isBlank(params)) {
                        map.put("params", params);
                    }
                    if (StringUtils.isBlank(showBackFlag)) {
                        showBackFlag = "1";
                    }
                    map.put("showBackFlag", showBackFlag);
                    // This is the counterpart of the URL step in onCreate: with tokenFlag "1", the
                    // encoded Authorization header is handed over here instead of through the URL.
                    if ("1".equals(tokenFlag)) {
                        if ("personal".equals(ShareInfo.newInstance(TestWebViewActivity.this).getString("user_type"))) {
                            map.put("token", Uri.encode((String) UnificationAppModuleApplication.getAppImp().getHeader().get("Authorization")));
                        } else {
                            map.put("token", Uri.encode((String) UnificationAppModuleApplication.getAppImp().getHeader().get("Authorization")));
                        }
                    }
                    map.put("deviceId", UserInfoUtils.getDeviceId(TestWebViewActivity.this));
                    map.put("deviceName", UserInfoUtils.getDeviceName(TestWebViewActivity.this));
                    if (!showDialogFlag) {
                        // Status bar height plus 20 px, converted to dip. For example, a 60 px bar
                        // at density 2 gives 40.
                        map.put("navTopPadding", DisplayUtil.px2dip(TestWebViewActivity.this, 20 + DisplayUtil.getStatusHeight(TestWebViewActivity.this)) + "");
                        if (DisplayUtil.hasNavBar(TestWebViewActivity.this)) {
                            if (SystemUtil.isNavigationBarShowing(TestWebViewActivity.this)) {
                                map.put("navBottomPadding", "0");
                            } else {
                                map.put("navBottomPadding", DisplayUtil.px2dip(TestWebViewActivity.this, DisplayUtil.screenRealHeight-DisplayUtil.heightPixels) + "");
                            }
                        } else {
                            map.put("navBottomPadding", "0");
                        }
                    } else {
                        map.put("navTopPadding", "0");
                        map.put("navBottomPadding", "0");
                    }
                    // This runs after the branches above, so the page always receives "0" for
                    // navBottomPadding.
                    map.put("navBottomPadding", "0");
                    // Parsed from the login info JSON, with an empty map if nothing parses. The
                    // app name and version are always added to it.
                    Map<String,String> loginMap=new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo),Map.class);
                    if(loginMap==null){
                        loginMap=new LinkedMap();
                    }
                    if ("personal".equals(ShareInfo.newInstance(TestWebViewActivity.this).getString("user_type"))) {
                        // The company row is keyed by enterpriseId concatenated directly with
                        // userId.
                        CompanyEntity company = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseId")) + UnificationAppModuleApplication.getAppImp().getUserId());
                        if(company!=null){
                            loginMap.put("quickEditTip",company.getEnterpriseQuickEditTip());
                            loginMap.put("exampleTip",company.getEnterpriseExampleTip());
                        }
                    }
                    loginMap.put("appName",UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginMap.put("version",UnificationAppModuleApplication.getAppImp().getVersionName());
                    map.put("loginInfo",loginMap);
                    // Taken from the shared extra data store under the HomeActivity key and passed
                    // as it is.
                    Map<String,String> businessData= (Map<String, String>) ExtraDataUtil.getInstance().get("HomeActivity", "enterpriseBusinessData");
                    map.put("businessData",businessData);
                    // Fixed values; no installed-app check is done here.
                    Map<String,Boolean> appInstallMap=new LinkedMap();
                    appInstallMap.put("weChatFlag",true);
                    appInstallMap.put("enterpriseWeChatFlag",false);
                    appInstallMap.put("dingdingFlag",false);
                    appInstallMap.put("douyinFlag",false);
                    map.put("appInstallInfo",appInstallMap);
                    String mapStr = new Gson().toJson(map);
                    if (!StringUtils.isBlank(mapStr)) {
                        registerHandler.sendToJs(keys, mapStr);
                    }
                } else if ("myNativeCustomKey".equals(keys)) {
                    // Opens another instance of this activity for a bundled H5 asset chosen by the
                    // query's localKey and the entity path. The query is passed on as appendParam,
                    // and tokenFlag "1" keeps the token out of the URL. aClass carries this page's
                    // localaClass so the child's refresh broadcast returns here.
                    if("nativeJump".equals(entity.getType())){
                        Intent intent= StartActivityTools.getActivityIntent(TestWebViewActivity.this, "TestWebViewActivity");
                        Map<String,String> map=entity.getQuery();
                        intent.putExtra("appendParam", (Serializable) map);
                        intent.putExtra("appendParams", true);
                        String path= StringUtils.nullToString(map.get("localKey"));
                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl(path,entity.getPath()));
                        intent.putExtra("showNativeActionbar","0");
                        intent.putExtra("tokenFlag","1");
                        intent.putExtra("loginTokenInfo",loginTokenInfo);
                        intent.putExtra("aClass",localaClass);
                        startActivity(intent);
                    }else if("openCamera".equals(entity.getType())){
                        // The result arrives in onRequestPermissionsResult, which leads to
                        // checkPermissionResult and an "ok" for the page when granted.
                        ActivityCompat.requestPermissions(TestWebViewActivity.this,
                                new String[]{Manifest.permission.CAMERA}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
                    }

                }
            }
        });

    }


    /**
     * Detaches and clears the web view before super.onDestroy. WebStorage.deleteAllData and
     * removeAllCookies are process-wide, so they also clear storage and cookies used by every
     * other web view in the app.
     */
    @Override
    protected void onDestroy() {
        linear_webview.removeAllViews();
        linear_webview.removeView(webView);
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.stopLoading();

            webView.destroy();
            webView.setDrawingCacheEnabled(false);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            WebStorage.getInstance().deleteAllData();
            CookieManager.getInstance().removeAllCookies(null);
            webView = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //注销广播接收
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

    }


    /**
     * A final field, so the same instance is used to register in onCreate and to unregister in
     * onDestroy.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }

    };


    private void onBroadcastReceived(Intent intent) {
        // Ignores broadcasts whose aClass is not this instance's tag. A null tag is compared as an
        // empty string.
        if (StringUtils.nullToString(intent.getStringExtra("aClass")).equals(localaClass)) {
            // The same payload is pushed under several bridge keys. The page's own handlers decide
            // which key applies.
            registerHandler.sendToJs("back", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
            // A payload that is exactly "createTask" is not repeated under myNativeCustomKey.
            if(!StringUtils.nullToString(intent.getStringExtra("jsonData")).equals("createTask")){
                registerHandler.sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
            }
        }


    }


    // Called on the main thread when an EventBusObject is posted
    public void onEventMainThread(EventBusObject event) {
        if ("get_selected_organ_user_list_for_apply".equals(event.getType())) {
            Map<String, Map<String, String>> map = (Map<String, Map<String, String>>) event.getObject();
            List<Map<String, String>> list = new ArrayList<>();
            for (String key : map.keySet()) {
                Map<String, String> emp = map.get(key);
                // Null entries are skipped. Each selected user becomes {id, userId, name, photo},
                // with name and photo taken from userName and userPhoto.
                if (emp != null) {
                    Map<String, String> temp = new LinkedMap();
                    if("memorandum".equals(business)){
                        temp.put("id", emp.get("userId"));
                    }else{
                        temp.put("id", emp.get("identityId"));
                    }
                    temp.put("userId", emp.get("userId"));
                    temp.put("name", emp.get("userName"));
                    temp.put("photo", emp.get("userPhoto"));
                    list.add(temp);
                }
            }
            String json = new Gson().toJson(list);
            registerHandler.sendToJs("jumpOrganization", json);
        } else if ("notification_selected_organ_from_company".equals(event.getType())) {
            Map<String, Map<String, String>> map = (Map<String, Map<String, String>>) event.getObject();
            List<Map<String, String>> list = new ArrayList<>();
            for (String key : map.keySet()) {
                Map<String, String> organInfoMap = map.get(key);
                Map<String, String> newOrganMap = new LinkedMap();
                if(organInfoMap!=null){
                    // The outer map key becomes the organisation id. The name falls back to
                    // organName when "name" is missing.
                    newOrganMap.put("id", key);
                    if(organInfoMap.get("name")!=null){
                        newOrganMap.put("name", organInfoMap.get("name"));
                    }else{
                        newOrganMap.put("name", organInfoMap.get("organName"));
                    }
                    list.add(newOrganMap);
                }
            }
            String json = new Gson().toJson(list);
            if (StringUtils.isBlank(json)) {
                json = "";
            }
            registerHandler.sendToJs("jumpOrganization", json);
        }  else if ("finish_activity".equals(event.getType())) {
            // The object is a simple class name. Posting this class's name keeps this page open
            // and closes other listeners. getSimpleName returns a subclass's own name.
            String activityStr = (String) event.getObject();
            if (this.getClass().getSimpleName().equals(activityStr)) {
                return;
            }
            finish();
        }  else if ("finish_activity_logout".equals(event.getType())) {
            finish();
        }
    }




    /**
     * Runs when returning from the settings screen opened by checkPermissionResult, which reuses
     * the permission's request code. The permission is then checked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS)) {
            checkPermissionResult(Manifest.permission.READ_CONTACTS, requestCode);
        } else if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO)) {
            checkPermissionResult(Manifest.permission.RECORD_AUDIO, requestCode);
        } else if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA)) {
            checkPermissionResult(Manifest.permission.CAMERA, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求被中断时permissions可能为空
        if (permissions.length > 0) {
            checkPermissionResult(permissions[0], requestCode);
        }
    }


    /**
     * Turns the current permission state into a reply. If the permission is granted, CAMERA sends
     * "ok" and other permissions send nothing. If it is denied and no rationale is due, which
     * after a request means "don't ask again", a dialog links to app settings. If it is denied
     * with a rationale due, the page gets {"isOK":false,"myContacts":[]}.
     */
    private void checkPermissionResult(String permission, final int requestCode) {
        //判断同意与否和是否勾选了不再询问
        boolean hasCheck = false;
        boolean hasCheckTip = false;
        hasCheckTip = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        // checkSelfPermission returns a negative value (PERMISSION_DENIED) when the permission is
        // not granted.
        if (ContextCompat.checkSelfPermission(this, permission) < 0) {
            hasCheck = false;
        } else {
            hasCheck = true;
        }
        //未授权且勾选了不再询问，引导去设置
        if (!hasCheckTip && !hasCheck) {
            HintDialog dialog = new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true);
            dialog.tipShow(new BaseDialog.TipCallBack() {

                @Override
                public void tipCallBack(Object clickType) {
                    // requestCode is passed along so onActivityResult can tell which permission to
                    // check again after settings.
                    CommonApplication.getAppImp().getAppDetailSettingIntent(TestWebViewActivity.this, requestCode);
                }
            });
        } else if (hasCheck) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                registerHandler.sendToJs("myNativeCustomKey", "ok");
            }

        } else {
            Map<String, Object> map = new LinkedMap();
            map.put("isOK", false);
            map.put("myContacts", new ArrayList<>());
            String json = new Gson().toJson(map);
            if (!StringUtils.isBlank(json)) {
                registerHandler.sendToJs("myNativeCustomKey", json);
            }
        }
    }


}
