/*
 * Hosts a bridged web page and answers its native calls. onCreate reads the launch extras, builds
 * the page address (optionally adding the login token and extra query parameters) and wires a
 * RegisterHandler and a CallHandler to a new BridgeWebView. The page itself is loaded later by
 * childCall: right away after a network-configuration query, or only once location permission is
 * granted on pages whose address marks them as Patrol. Page requests reach the RegisterListener in
 * setListener, keyed by handler name and, for myNativeCustomKey, by the entity type; replies go
 * back through registerHandler.sendToJs. Child screens report back through local broadcasts whose
 * action is this instance's random localaClass tag, or through EventBus events handled in
 * onEventMainThread. Leaving goes through back, which picks from the entity's keyStr and flags
 * which refresh events and broadcasts to send before finishing.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.mapapi.search.core.PoiInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.activity.WebViewBaseActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.AppNetCheckDialog;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.RecordVoiceDialog;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.MobileContactGenerator;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.PermissionUtil.PermissionCode;
import com.cytalin.commonunification.utils.PermissionUtil.PermissionDesc;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.WebViewMapHelper;
import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import com.cytalin.commonunification.utils.websocket.WebSocketUtils;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fields webView, url, loginTokenInfo, msgHistoryId, registerHandler, callHandler, pb_loading,
 * customWebChromeClient, supportZoom and setNativeTitle are used without being declared here, so
 * they come from WebViewBaseActivity. The class implements EasyPermissions.PermissionCallbacks
 * because onRequestPermissionsResult forwards every runtime-permission result to EasyPermissions,
 * which then calls onPermissionsGranted or onPermissionsDenied on this instance.
 */
public class OutMyWebViewActivity extends WebViewBaseActivity implements EasyPermissions.PermissionCallbacks {
    private TextView tv_business_enter;
    /**
     * The default is replaced in onCreate by the tokenFlag extra. A missing, blank or "0" value
     * means the login token is appended to url. Any other value, for example the "1" that several
     * launches below pass, leaves url exactly as given.
     */
    private String tokenFlag = "0";
    private NetStatusView net_status_view;
    /**
     * showNativeActionbar is read only from the extra: "0" hides the whole native bar, "1" shows
     * it, and "2" shows the status strip but hides rel_action_bar. Any other value, or none,
     * leaves the layout's own visibility. showBackFlag is also overwritten from the extras and may
     * become null; the userInfo reply turns a blank value back into "1" before sending it.
     */
    private String showNativeActionbar, showBackFlag = "1";
    private TextToSpeech textToSpeech;
    /**
     * disable is passed to the page unchanged in the userInfo reply. localaClass is a random
     * 32-character tag made once per instance; it is both the action this instance's
     * broadcastReceiver listens for and the aClass value handed to child screens, so their results
     * can find their way back here.
     */
    private String disable, localaClass;
    /**
     * params is the launch parameter string echoed to the page in userInfo. aClass is the caller's
     * tag, used as action and targetClass when back broadcasts results to the opener. business
     * only decides, in the organ-user event, whether the returned id is the userId or the
     * identityId.
     */
    private String params, aClass, business;
    private String activity_type;
    private String nativeTitle;
    /**
     * Holds the last code delivered by the notification_wx_login or notification_wx_bind event; it
     * is sent to the page together with the stored integrateId.
     */
    private String code;
    /**
     * Set by the forward bridge call and read later by taskForward when the
     * card_detail_task_forward event arrives, so a forward uses the task from the most recent
     * forward request.
     */
    private String taskId;
    private boolean mIsRelease = false;
    /**
     * When true, the native action bar is hidden, the navigation paddings sent to the page are
     * "0", and onDestroy does not post showIndex.
     */
    private boolean showDialogFlag = false;
    /**
     * Serializable map from the launch intent. Its appNo decides whether linear_open_view is shown
     * and with which label. Its h5LocalKey, h5LocalUrl and loadPath choose what that button opens.
     */
    private Map<String, String> viewParams;
    /**
     * Chooses how back with refresh "1" reports results: "group_add_user" returns them through
     * setResult, "notification_refresh_item_msg" only refreshes the message item, and anything
     * else broadcasts them to aClass.
     */
    private String eventType;
    /**
     * Set by the getContacts bridge call. Once set, a granted READ_CONTACTS reads the whole
     * contact list for the page, and every onRestart asks for the permission again.
     */
    private boolean getContactFlag = false;
    private LinearLayout linear_open_view;
    private TextView tv_open_view;
    /**
     * Set by getAddressBookData. When getContactFlag is not set, a granted READ_CONTACTS opens the
     * contact selection screen (request code 1000) instead of reading all contacts.
     */
    private boolean importContactFlag = false;
    private boolean initTextToSpeechFlag = false;//是否初始化成功
    /**
     * Only the exact value "faceTrace" lets the page's camera and microphone requests be granted.
     * onCreate overwrites this default with the openCamera extra, so a launch without that extra
     * leaves null and every web permission request is denied.
     */
    private String openCamera = "faceTrace";
    protected RelativeLayout rl_key_board;
    /**
     * Visible window height from the previous layout pass. It starts at 0, so the first pass
     * always counts as a height increase and sends keyBoardWillHidden once.
     */
    private int usableHeightPrevious;
    protected ShapeLinearLayout linear_webview;
    private LinearLayout linear_actionbar;
    private ShapeLinearLayout linear_business_enter;
    private RelativeLayout rel_action_bar;
    /**
     * Location helper built in onCreate. Its listener sends the first fix it gets to the page and
     * then calls onDestroy on the helper.
     */
    private WebViewMapHelper mapHelper;
    /**
     * Permission explanation window kept by this activity. It is reused while the requested
     * permission type stays the same and closed once location is granted on a Patrol page.
     */
    private PermissionWindow permissionWindow;
    protected View webview_bottom_line;

    /**
     * The order of steps matters. initView must run first, because it creates webView, and the
     * RegisterHandler and CallHandler are built around that view. The launch extras are read
     * before super.onCreate, and setListener dereferences webView and registerHandler, so both
     * must exist before it runs. url is still being changed after super.onCreate (token, appended
     * parameters), which works only because the page is loaded later, in childCall.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_activity);
        activity_type = getIntent().getStringExtra("activity_type");
        showDialogFlag = getIntent().getBooleanExtra("showDialogFlag", showDialogFlag);
        supportZoom = getIntent().getBooleanExtra("supportZoom", false);
        this.showNativeActionbar = getIntent().getStringExtra("showNativeActionbar");
        showBackFlag = getIntent().getStringExtra("showBackFlag");
        this.nativeTitle = getIntent().getStringExtra("nativeTitle");
        setNativeTitle = getIntent().getBooleanExtra("setNativeTitle", false);
        tokenFlag = getIntent().getStringExtra("tokenFlag");
        disable = getIntent().getStringExtra("disable");
        url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        this.aClass = getIntent().getStringExtra("aClass");
        openCamera = getIntent().getStringExtra("openCamera");//是否开启人脸识别
        business = StringUtils.nullToString(getIntent().getStringExtra("business"));
        // A new random tag on every creation, so two open instances of this screen never answer
        // each other's broadcasts.
        localaClass = StringUtils.getRandomString(32);
        LogUtils.paintE(true, "本页面标记》》》》》》》》》》》localaClass=" + localaClass, this);
        msgHistoryId = StringUtils.nullToString(getIntent().getStringExtra("msgHistoryId"));
        boolean appendParams = getIntent().getBooleanExtra("appendParams", false);
        // Unchecked cast of a Serializable extra. It is used only when appendParams is true and
        // the map is non-empty.
        Map appendParam = (Map) getIntent().getSerializableExtra("appendParam");//追加参数
        this.params = getIntent().getStringExtra("params");
        // May be null. The null case is handled below by hiding linear_open_view.
        viewParams = (Map<String, String>) getIntent().getSerializableExtra("viewParams");
        this.eventType = getIntent().getStringExtra("eventType");//事件类型
        initView(savedInstanceState);
        loginTokenInfo = getIntent().getStringExtra("loginTokenInfo");
        final String connector = getIntent().getStringExtra("connector");//链接符号
        // The RegisterHandler gets this instance's localaClass so that anything it starts can
        // carry the tag back in a broadcast.
        this.registerHandler = new RegisterHandler(this, webView, loginTokenInfo);
        this.registerHandler.setLocalaClass(localaClass);
        this.callHandler = new CallHandler(this, webView);
        super.onCreate(savedInstanceState);
        // Dialog-style launches (showDialogFlag) always hide the native bar, whatever
        // showNativeActionbar says.
        if (!showDialogFlag) {
            if ("0".equals(showNativeActionbar)) {
                linear_actionbar.setVisibility(View.GONE);
            } else if ("1".equals(showNativeActionbar)) {
                linear_actionbar.setVisibility(View.VISIBLE);
                setLightStatusBar(R.id.view_actionbar_status);
            } else if ("2".equals(showNativeActionbar)) {
                linear_actionbar.setVisibility(View.VISIBLE);
                rel_action_bar.setVisibility(View.GONE);
                setLightStatusBar(R.id.view_actionbar_status);
            }
            setLightStatusBar(this, true);
            if ("tab".equals(activity_type)) {
                setLightStatusBar(this, true);
            } else {
                if (url.contains("main") || url.contains("mobile") || url.contains("enterprise")) {
                    setLightStatusBar(this, true);
                }
            }
        } else {
            linear_actionbar.setVisibility(View.GONE);
        }

        //判断多选还是单选
        if (url.contains("userinfoSettings")) {
            ShareInfo.newInstance(this).put("is_single_select", true);
        } else {
            ShareInfo.newInstance(this).put("is_single_select", false);
        }

        // Token handling. With tokenFlag blank or "0" and no connector extra, the encoded token
        // becomes a new path segment: a url ending in /page becomes /page/<token>. With a
        // non-blank connector it is added as a query pair instead: ?a=1 becomes
        // ?a=1&token=<token>. The connector's own text is never inserted; only whether it is blank
        // matters.
        if (StringUtils.isBlank(tokenFlag) || "0".equals(tokenFlag)) {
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

        // Appends appendParam as query pairs. For a url without "?" and the map {a:1, b:2}, the
        // builder holds "?a=1&b=2&" and the trailing "&" is cut, giving url + "?a=1&b=2". If the
        // url already has "?", the pairs start with "&". Keys and values are joined as given;
        // nullToString turns a null value into that helper's empty form.
        if (appendParams) {
            if (appendParam != null && !appendParam.isEmpty()) {
                StringBuilder parameterBuilder = new StringBuilder();
                if (!url.contains("?")) {
                    parameterBuilder.append("?");
                } else {
                    parameterBuilder.append("&");
                }
                Set<String> propertySet = appendParam.keySet();
                Iterator<String> propertyIterator = propertySet.iterator();
                while (propertyIterator.hasNext()) {
                    String property = propertyIterator.next();
                    Object objectValue = appendParam.get(property);
                    String value = StringUtils.nullToString(objectValue);
                    parameterBuilder.append(property + "=" + value);
                    parameterBuilder.append("&");
                }
                // lastIndexOf finds the trailing "&" that the loop always adds after the last
                // pair. With one pair, "?a=1&" becomes "?a=1".
                String parameters = parameterBuilder.substring(0, parameterBuilder.lastIndexOf("&"));
                if (!StringUtils.isBlank(parameters)) {
                    url = url + parameters;
                }
            }
        }

        // The label depends on appNo. Blank, missing or unlisted codes (for example "6") hide the
        // button, and the click handler in setListener relies on that, because it only runs for
        // codes that were shown.
        if (viewParams != null) {
            String appNo = viewParams.get("appNo");
            if (StringUtils.isBlank(appNo)) {
                linear_open_view.setVisibility(View.GONE);
            } else {
                linear_open_view.setVisibility(View.VISIBLE);
                if ("1".equals(appNo)) {
                    tv_open_view.setText("去加入单位");
                } else if ("2".equals(appNo)) {
                    tv_open_view.setText("点击创建单位");
                } else if ("3".equals(appNo)) {
                    tv_open_view.setText("点击添加日程");
                } else if ("4".equals(appNo)) {
                    tv_open_view.setText("查看待办任务");
                } else if ("5".equals(appNo)) {
                    tv_open_view.setText("创建组织机构");
                } else if ("7".equals(appNo)) {
                    tv_open_view.setText("添加单位人员");
                } else if ("templateDetail".equals(appNo)) {
                    tv_open_view.setText("使用模板");
                } else {
                    linear_open_view.setVisibility(View.GONE);
                }
            }
        } else {
            linear_open_view.setVisibility(View.GONE);
        }

        //动态注册广播接收者
        EventBus.getDefault().register(this);
        UnificationAppModuleApplication.getAppImp().getApplication().initQb(null);
        IntentFilter intentFilter = new IntentFilter();
        //注册广播
        intentFilter.addAction(localaClass);
        // The filter matches only this instance's random tag. onBroadcastReceived also checks the
        // targetClass extra, so a sender must set both to the tag. The receiver is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        //定位
        mapHelper = new WebViewMapHelper(this, new WebViewMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo poi) {
                if (poi != null) {
                    // The raw longitude and latitude are passed through Point.google_bd_encrypt
                    // before being sent; the page gets the converted pair under lng and lat, in
                    // that key order.
                    Point point = new Point(poi.location.longitude, poi.location.latitude);
                    Map map = new LinkedMap();
                    map.put("lng", point.google_bd_encrypt().getLng());
                    map.put("lat", point.google_bd_encrypt().getLat());
                    String data = new Gson().toJson(map);
                    LogUtils.paintE(true, "location data=" + data, this);
                    // Every fix is also appended to the shared "local" entry, one JSON object per
                    // line, so the entry grows across fixes and screens and is never trimmed here.
                    String localJson = ShareInfo.newInstance(OutMyWebViewActivity.this).getString("local");
                    if (!StringUtils.isBlank(localJson)) {
                        localJson += "\n" + data;
                    } else {
                        localJson = data;
                    }
                    ShareInfo.newInstance(OutMyWebViewActivity.this).put("local", localJson);
                    if (!StringUtils.isBlank(data)) {
                        // The fix goes back under myNativeCustomKey. The keep-screen-on flag that
                        // getLocation set is cleared only on this success path.
                        registerHandler.sendToJs("myNativeCustomKey", data);
                        //定位获取成功后，取消屏幕常亮
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(params);
                    }
                    // The helper is shut down after the first non-null fix, so this listener
                    // reports at most one position per successful request.
                    mapHelper.onDestroy();
                }
            }
        });


        // The engine starts asynchronously. onInit records success in initTextToSpeechFlag, but
        // playVoice calls speak directly without checking that flag.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {// 如果装载TTS引擎成功
                    initTextToSpeechFlag = true;
                    // The language is fixed to US English whatever the device locale. The pitch
                    // and rate are set only inside the unsupported-language branch.
                    int result = textToSpeech.setLanguage(Locale.US);// 设置播放语言
                    // 如果不支持设置的语言
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        textToSpeech.setLanguage(Locale.US);
                        // 设置语音的音调
                        textToSpeech.setPitch(1.0f);
                        // 设置语音的速度
                        textToSpeech.setSpeechRate(1.0f);
                    }

                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onDone(String utteranceId) {

                        }

                        @Override
                        public void onError(String utteranceId) {

                        }

                        @Override
                        public void onStart(String utteranceId) {

                        }
                    });

                } else {
                    initTextToSpeechFlag = false;
                }
            }
        });
        //微信登录
        String wxParams = getIntent().getStringExtra("wxParams");
        // A non-empty wxParams extra hands straight to UserInfoUtils.wxOpenAppBusiness during
        // creation, before the page has loaded.
        if (!StringUtils.isEmpty(wxParams)) {
            //微信授权
            UserInfoUtils.wxOpenAppBusiness(this, wxParams);
        }

        //设备巡检
        if (!"tab".equals(activity_type)) {
            if (UserInfoUtils.getModuleType(url, "Patrol")) {
                requestPermissionLoc();
            } else {
                childCall();
            }
        }
    }

    /**
     * Loads the page only after queryNetWorkConfig has answered for the current enterprise, so url
     * must be final before this runs. It also switches net_status_view to its success state,
     * whatever result the listener receives.
     */
    public void childCall() {
        String enterpriseId = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);
        UserInfoUtils.queryNetWorkConfig(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                webView.loadUrl(url);
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        });
    }

    /**
     * Decides whether a web permission request comes from the loaded page. Scheme and host are
     * compared case-insensitively and the port and path are ignored. A different scheme, a
     * subdomain, a null origin or a blank url all give false.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null || StringUtils.isBlank(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        return StringUtils.nullToString(origin.getScheme()).equalsIgnoreCase(StringUtils.nullToString(page.getScheme()))
                && StringUtils.nullToString(origin.getHost()).equalsIgnoreCase(StringUtils.nullToString(page.getHost()));
    }

    /**
     * 动态申请相应权限
     */
    private void requestPermission() {
        // Requests READ_CONTACTS with the code that PermissionCode assigns to it. Grants and
        // denials go through onRequestPermissionsResult to the EasyPermissions callbacks. The same
        // code is checked in onActivityResult, where checkPermissionResult decides what the page
        // gets.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CONTACTS}, PermissionCode.getPermissionCode("android.permission.READ_CONTACTS"));
    }


    @Override
    protected void showActionbarUi() {
        super.showActionbarUi();
    }

    /**
     * 初始化
     */
    private void initView(Bundle savedInstanceState) {
        // Builds the view tree that the rest of the class depends on. It runs before
        // super.onCreate, and all the view fields assigned here are used later without null
        // checks.
        setActionBarTitle(nativeTitle, R.id.title);
        linear_business_enter = (ShapeLinearLayout) findViewById(R.id.linear_business_enter);
        tv_business_enter = (TextView) findViewById(R.id.tv_business_enter);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        rl_key_board = (RelativeLayout) findViewById(R.id.rl_key_board);
        linear_actionbar = (LinearLayout) findViewById(R.id.linear_actionbar);
        linear_open_view = (LinearLayout) findViewById(R.id.linear_open_view);
        tv_open_view = (TextView) findViewById(R.id.tv_open_view);
        linear_webview = (ShapeLinearLayout) findViewById(R.id.linear_webview);
        webview_bottom_line = findViewById(R.id.webview_bottom_line);
        // The WebView is created in code rather than inflated. removeAllViews clears whatever the
        // layout placed inside linear_webview, and the -1, -1 sizes mean MATCH_PARENT in both
        // directions.
        webView = new BridgeWebView(this);

        linear_webview.removeAllViews();
        linear_webview.removeView(webView);
        linear_webview.addView(webView, -1, -1);

        ImageView iv_loading = (ImageView) net_status_view.findViewById(R.id.iv_loading);
        // The loading icon is tinted with the theme's primary colour, read from the
        // colorRes.primary theme value.
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // This deviceInfo map is only logged here. The page gets the same structure when it asks
        // for systemInfo through myNativeCustomKey.
        Map deviceInfo = new LinkedMap();
        deviceInfo.put("screenWidth", "" + DisplayUtil.widthPixels);
        deviceInfo.put("screenHeight", "" + DisplayUtil.heightPixels);
        deviceInfo.put("statusBarHeight", "" + DisplayUtil.getStatusHeight(this));
        deviceInfo.put("platform", "Android");
        deviceInfo.put("language", SystemUtil.getSystemLanguage());
        deviceInfo.put("isChiness", true);

        Map safeAreaInsets = new LinkedMap();
        safeAreaInsets.put("left", "0");
        safeAreaInsets.put("right", "0");
        safeAreaInsets.put("top", "" + DisplayUtil.getStatusHeight(this));
        // The bottom inset is non-zero only when the device has a navigation bar that is not
        // currently showing. For example, a real height of 2400 px and a usable height of 2280 px
        // leave 120 px, which is converted by DisplayUtil.px2dip before being stored.
        if (DisplayUtil.hasNavBar(this)) {
            if (SystemUtil.isNavigationBarShowing(this)) {
                safeAreaInsets.put("bottom", "0");
            } else {
                int bottomHeight = DisplayUtil.screenRealHeight - DisplayUtil.heightPixels;
                safeAreaInsets.put("bottom", "" + DisplayUtil.px2dip(this, bottomHeight));
            }
        } else {
            safeAreaInsets.put("bottom", "0");
        }
        deviceInfo.put("safeAreaInsets", safeAreaInsets);
        LogUtils.paintE(true, "deviceInfo=" + new Gson().toJson(deviceInfo), this);

        // The business entry bar is always hidden; nothing in this class makes it visible again.
        linear_business_enter.setVisibility(View.GONE);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // Attaches every listener and client to the WebView and the views. It calls
        // super.setListener last, after the clients and the RegisterListener are in place.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first time a picture is drawn while automatic image loading is off, image loading
        // and network images are switched on, so text shows before images. Once images are on,
        // later pictures skip this block. The 20 ms sleep runs on the calling thread.
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.getSettings().setBlockNetworkImage(false);
                    try {
                        Thread.sleep(20);
                    } catch (Exception e) {
                        LogUtils.paintE(true, "error=" + e.getMessage(), this);
                    }
                }
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.paintE(true, "url=====================" + url, this);
                // On one device brand (matched in lower case), any URL whose text contains "tel"
                // anywhere is handed to the system as an ACTION_VIEW intent and not loaded in the
                // WebView. On every other brand, BridgeWebViewClient decides.
                if ("oppo".equals(StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase())) {
                    if (url.contains("tel")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.paintE(true, "url=" + failingUrl + ">>>>>>>>>>>>>>>>>>>>>>>>>>error=" + description, this);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                LogUtils.paintE(true, "resource=" + url, this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不继续加载
                handler.cancel();
            }
        });

        // The chrome client is stored in the inherited customWebChromeClient field and is not set
        // on webView here, so attaching it is left to the base class.
        customWebChromeClient = new CustomWebChromeClient(this, path) {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // A grant needs both openCamera equal to "faceTrace" and an origin that passes
                // isPageOrigin; then all requested resources are granted together. Anything else
                // is denied as a whole.
                if ("faceTrace".equals(openCamera) && isPageOrigin(request.getOrigin())) {
                    //允许当前加载页面所在来源的请求
                    request.grant(request.getResources());
                } else {
                    //拒绝权限请求
                    request.deny();
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // With setNativeTitle set, each document title the page reports replaces the
                // native title passed in nativeTitle.
                if (setNativeTitle) {
                    setActionBarTitle(title, com.cytalin.commonunification.R.id.title);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Console output goes to LogUtils with source and line. Returning true marks the
                // message as handled.
                LogUtils.paintE(true, cm.sourceId() + "\n第" + cm.lineNumber() + "行\n:" + cm.message(), this);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden and showActionbarUi runs, which happens again on every
                // later navigation that reaches 100. Below 100 the bar is shown with the current
                // value.
                if (newProgress == 100) {
                    pb_loading.setVisibility(View.GONE);
                    showActionbarUi();
                } else {
                    pb_loading.setVisibility(View.VISIBLE);
                    pb_loading.setProgress(newProgress);
                }
            }
        };
        // Gaining focus squeezes the WebView to half of the decor height (a 2000 px decor gives
        // 1000 px). Losing focus restores MATCH_PARENT. The cast to LinearLayout.LayoutParams
        // depends on the WebView having been added to linear_webview.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int height = getWindow().getDecorView().getHeight();
                    webView.getLayoutParams().height = height / 2;
                    webView.requestLayout();
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    webView.setLayoutParams(layoutParams);
                }
            }
        });


        // Single entry point for calls from the page. The first split is on handlerName, and
        // myNativeCustomKey then splits on bridgeDataEntity.getType(). Most answers go back under
        // the same handler name; several myNativeCustomKey results arrive later through location,
        // permission, activity-result or event callbacks.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String handlerName, BridgeDataEntity bridgeDataEntity) {
                if ("back".equals(handlerName)) {
                    back(bridgeDataEntity);
                } else if ("userInfo".equals(handlerName)) {
                    Map data = new LinkedMap();
                    data.put("disable", disable);
                    data.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    /**
                     * 该项目的appKey
                     */
                    data.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    data.put("deviceType", "3");
                    data.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    data.put("theme", ShareInfo.newInstance(OutMyWebViewActivity.this).getString("theme"));
                    String appVersion = ShareInfo.newInstance(OutMyWebViewActivity.this).getString("appVersion");
                    // Prefers a version stored in ShareInfo under appVersion and falls back to the
                    // app's version name when that entry is blank.
                    data.put("appReleaseVersion", StringUtils.isBlank(appVersion) ? UnificationAppModuleApplication.getAppImp().getVersionName() : appVersion);
                    if (!StringUtils.isBlank(params)) {
                        data.put("params", params);//列表所需参数
                    }
                    if (StringUtils.isBlank(showBackFlag)) {
                        showBackFlag = "1";
                    }
                    data.put("showBackFlag", showBackFlag);
                    if ("personal".equals(ShareInfo.newInstance(OutMyWebViewActivity.this).getString("user_type"))) {
                        data.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    } else {
                        data.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    }

                    data.put("deviceId", UserInfoUtils.getDeviceId(OutMyWebViewActivity.this));
                    data.put("deviceName", UserInfoUtils.getDeviceName(OutMyWebViewActivity.this));
                    data.put("deviceModel", SystemUtil.getSystemModel());
                    String deviceSystem = UserInfoUtils.isHarmonyOs() ? UserInfoUtils.getHarmonyVersion() : SystemUtil.getSystemVersion();
                    data.put("deviceSystem", deviceSystem);
                    data.put("appVersion", UserInfoUtils.getChannel(OutMyWebViewActivity.this) + "_" + UnificationAppModuleApplication.getAppImp().getVersionName());
                    // Full-screen launches tell the page how much top room to leave: status bar
                    // height plus 20 px, through px2dip. A 72 px status bar gives px2dip of 92.
                    if (!showDialogFlag) {
                        int statusHeight = DisplayUtil.getStatusHeight(OutMyWebViewActivity.this);
                        data.put("navTopPadding", "" + DisplayUtil.px2dip(OutMyWebViewActivity.this, statusHeight + 20));
                        if (DisplayUtil.hasNavBar(OutMyWebViewActivity.this)) {
                            if (SystemUtil.isNavigationBarShowing(OutMyWebViewActivity.this)) {
                                data.put("navBottomPadding", "10");
                            } else {
                                int bottomHeight = DisplayUtil.screenRealHeight - DisplayUtil.heightPixels;
                                data.put("navBottomPadding", "" + DisplayUtil.px2dip(OutMyWebViewActivity.this, bottomHeight));
                            }
                        } else {
                            data.put("navBottomPadding", "10");
                        }
                    } else {
                        data.put("navTopPadding", "0");
                        data.put("navBottomPadding", "0");
                    }
                    // This put replaces whatever the branches above stored, so the reply always
                    // carries "0" for navBottomPadding; only navTopPadding keeps its computed
                    // value.
                    data.put("navBottomPadding", "0");
                    // A non-empty token from the RegisterHandler's AI login replaces the
                    // activity-wide loginTokenInfo. Every later call in this screen, not just this
                    // reply, then uses it.
                    String aiToken = registerHandler.getAiLoginTokenInfo();
                    if (!StringUtils.isEmpty(aiToken)) {
                        //ai token获取更新
                        loginTokenInfo = aiToken;
                    }
                    // If Gson returns null for the login info (for example when the JSON text is
                    // empty), an empty map is used, so the fields added below are still sent.
                    Map loginInfoMap = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);    //获取用户登录信息
                    if (loginInfoMap == null) {
                        loginInfoMap = new LinkedMap();
                    }
                    loginInfoMap.put("icon64", ShareInfo.newInstance(OutMyWebViewActivity.this).getString(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("appCurrentAppId")));
                    //获取引导语及示例
                    if ("personal".equals(ShareInfo.newInstance(OutMyWebViewActivity.this).getString("user_type"))) {
                        // The company row is looked up under the enterpriseId followed directly by
                        // the userId. Its tip fields are added only for personal users and only
                        // when the row exists.
                        CompanyEntity currentCompanyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseId")) + UnificationAppModuleApplication.getAppImp().getUserId());
                        if (currentCompanyEntity != null) {
                            loginInfoMap.put("quickEditTip", currentCompanyEntity.getEnterpriseQuickEditTip());
                            loginInfoMap.put("exampleTip", currentCompanyEntity.getEnterpriseExampleTip());
                        }
                    }
                    loginInfoMap.put("appName", UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginInfoMap.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    // Reads the business data cached under HomeActivity/enterpriseBusinessData.
                    // The reload handler below refreshes that same entry, so a later userInfo call
                    // sees the newer data.
                    Map businessTypeMap = (Map) ExtraDataUtil.getInstance().get("HomeActivity", "enterpriseBusinessData");
                    data.put("businessData", businessTypeMap);
                    //应用信息
                    Map appInstallInfo = new LinkedMap();
                    // These flags are fixed values, not checks of what is installed on the device.
                    appInstallInfo.put("weChatFlag", true);
                    appInstallInfo.put("enterpriseWeChatFlag", false);
                    appInstallInfo.put("dingdingFlag", false);
                    appInstallInfo.put("douyinFlag", false);
                    data.put("appInstallInfo", appInstallInfo);
                    data.put("loginInfo", loginInfoMap);

                    // A getToken request validates the current header token first. A valid,
                    // non-empty answer is merged over loginInfo, with server values winning on
                    // equal keys. An invalid answer or a failed request still sends the reply with
                    // the local login info, so the page always gets an answer.
                    if (bridgeDataEntity != null && "getToken".equals(bridgeDataEntity.getType())) {
                        Map headerMap = CommonApplication.getAppImp().getHeader();
                        Map finalLoginInfoMap = loginInfoMap;
                        RegisterRequestApi.checkValidateToken(headerMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                                if (response != null && response.isVaild()) {
                                    Map<String, Object> infoInfoMap = response.getData();
                                    if (infoInfoMap != null && !infoInfoMap.isEmpty()) {
                                        finalLoginInfoMap.putAll(infoInfoMap);
                                        data.put("loginInfo", finalLoginInfoMap);
                                    }
                                }
                                String jsonData = new Gson().toJson(data);
                                registerHandler.sendToJs(handlerName, jsonData);
                            }
                        });
                    } else {
                        String jsonData = new Gson().toJson(data);
                        registerHandler.sendToJs(handlerName, jsonData);
                    }
                } else if ("setExpandStyle".equals(handlerName)) {
                    if (bridgeDataEntity == null) {
                        return;
                    }
                    String expandStyle = bridgeDataEntity.getType();
                } else if ("reload".equals(handlerName)) {
                    //返回刷新
                    if (bridgeDataEntity == null) {
                        return;
                    }
                    // backRefreshFlag only posts html_submit_after_update. Any other type reloads
                    // the home template data for the company cached under this class's simple
                    // name.
                    if ("backRefreshFlag".equals(bridgeDataEntity.getType())) {
                        EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
                    } else {
                        CompanyEntity companyEntity = (CompanyEntity) ExtraDataUtil.getInstance().get(OutMyWebViewActivity.this.getClass().getSimpleName(), "company");
                        if (companyEntity != null) {
                            Map headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
                            Map paramsMap = new LinkedMap();
                            paramsMap.put("enterpriseId", companyEntity.getEnterpriseId());
                            CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                                @Override
                                public String getServerUrl() {
                                    String getMobileTemplateUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                    String cuurentAppKey = UnificationAppModuleApplication.getAppImp().getCurrentAppKey();
                                    if ("QHXYL".equals(cuurentAppKey)) {
                                        getMobileTemplateUrl = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                    }
                                    // The final address is the company's business gateway followed
                                    // by the mobile template path from CommonHttpConfig.
                                    return companyEntity.getBusinessDomainGateway() + getMobileTemplateUrl;
                                }
                            }, headerMap, paramsMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                    if (response != null && response.isVaild()) {
                                        Map<String, String> businessDataInfoMap = response.getData();
                                        // The page is answered only when the server returns a
                                        // non-empty map with a non-blank h5StyleStr; otherwise no
                                        // reply is sent.
                                        if (businessDataInfoMap != null && !businessDataInfoMap.isEmpty() && !StringUtils.isBlank(businessDataInfoMap.get("h5StyleStr"))) {
                                            Map finalData = new LinkedMap();
                                            // The shared cache is updated before replying, so the
                                            // next userInfo call includes this data as
                                            // businessData.
                                            ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", businessDataInfoMap);
                                            finalData.put("businessData", businessDataInfoMap);
                                            String finalJsonData = new Gson().toJson(finalData);
                                            registerHandler.sendToJs(handlerName, finalJsonData);
                                        }
                                    }
                                }
                            });
                        } else {
                            // With no cached company the page gets an empty string immediately.
                            registerHandler.sendToJs(handlerName, "");
                        }
                    }

                } else if ("myNativeCustomKey".equals(handlerName)) {
                    // The child page gets this instance's localaClass as its aClass, so whatever
                    // it reports through back is broadcast here and forwarded to this page by
                    // onBroadcastReceived. tokenFlag "1" stops it from adding a token to the given
                    // path.
                    if ("openLinkWithoutNativeHead".equals(bridgeDataEntity.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewActivity");
                        intent.putExtra("url", bridgeDataEntity.getPath());
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);
                    } else if ("callThirdLogin".equals(bridgeDataEntity.getType())) {
                        // sdkType "0" starts a WeChat sign-in. The result arrives later as the
                        // notification_wx_login event and is forwarded to the page together with
                        // integrateId.
                        if ("0".equals(bridgeDataEntity.getSdkType())) {
                            //微信登录
                            if (WXApiUtils.getInstance(OutMyWebViewActivity.this).getWXapi() != null) {
                                if (WXApiUtils.getInstance(OutMyWebViewActivity.this).getWXapi().isWXAppInstalled()) {
                                    //发送授权
                                    SendAuth.Req req = new SendAuth.Req();
                                    //授权读取用户信息
                                    req.scope = "snsapi_userinfo";
                                    //自定义信息
                                    req.state = StringUtils.getRandomStr();
                                    //向微信发送请求
                                    WXApiUtils.getInstance(OutMyWebViewActivity.this).getWXapi().sendReq(req);
                                } else {
                                    ToastUtil.showToast(OutMyWebViewActivity.this, "无法使用微信登录");
                                }
                            } else {
                                ToastUtil.showToast(OutMyWebViewActivity.this, "无法使用微信登录");
                            }
                        } else if ("wechatBind".equals(bridgeDataEntity.getSdkType())) {
                            //微信绑定
                            if (WXApiUtils.getInstance(OutMyWebViewActivity.this).getWXapi() != null) {
                                if (WXApiUtils.getInstance(OutMyWebViewActivity.this).getWXapi().isWXAppInstalled()) {
                                    // Marks the pending WeChat callback as a bind, so the result
                                    // comes back as notification_wx_bind rather than as a login.
                                    ExtraDataUtil.getInstance().put("WXEntryActivity", "wx_oper_type", "wx_bind");
                                    //发送授权
                                    SendAuth.Req req = new SendAuth.Req();
                                    //授权读取用户信息
                                    req.scope = "snsapi_userinfo";
                                    //自定义信息
                                    req.state = StringUtils.getRandomStr();
                                    //向微信发送请求
                                    WXApiUtils.getInstance(OutMyWebViewActivity.this).getWXapi().sendReq(req);
                                } else {
                                    ToastUtil.showToast(OutMyWebViewActivity.this, "无法使用微信登录");
                                }
                            } else {
                                ToastUtil.showToast(OutMyWebViewActivity.this, "无法使用微信登录");
                            }
                        }
                    } else if ("getContacts".equals(bridgeDataEntity.getType())) {
                        // The flag stays set after this request, so every later onRestart asks for
                        // READ_CONTACTS again.
                        getContactFlag = true;
                        requestPermission();
                    } else if ("example".equals(bridgeDataEntity.getType())) {
                        //示例保存
                        if ("example_save".equals(bridgeDataEntity.getKeyStr())) {
                            //需要本地存储身份id
                            Map queryMap = bridgeDataEntity.getQuery();
                            // Saved under "example_" plus the current identityId, so each identity
                            // keeps its own example data in ShareInfo.
                            String jsonData = new Gson().toJson(queryMap);
                            ShareInfo.newInstance(OutMyWebViewActivity.this)
                                    .put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), jsonData);
                        } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                            //读取本地并返回
                            String localData = ShareInfo.newInstance(OutMyWebViewActivity.this)
                                    .getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            // When nothing was saved for this identity, fromJson gives null and
                            // toJson turns it into the text null. That text is not blank, so the
                            // page receives it.
                            Map data = new Gson().fromJson(localData, Map.class);
                            String jsonData = new Gson().toJson(data);
                            LogUtils.paintE(true, "data=" + jsonData, this);
                            if (!StringUtils.isBlank(jsonData)) {
                                registerHandler.sendToJs(handlerName, jsonData);
                            }
                        }
                    } else if ("logOut".equals(bridgeDataEntity.getType())) {
                        //退出登录
                        if ("deleteUser".equals(bridgeDataEntity.getOutType())) {
                            UserInfoUtils.clearPushInfo();
                            UserInfoUtils.clearJpushRegId();
                            UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                            EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                            WebSocketUtils.getInstance().close();
                            finish();
                        } else {
                            if (!StringUtils.isBlank(bridgeDataEntity.getMsg())) {
                                HintDialog hintDialog = new HintDialog(OutMyWebViewActivity.this, bridgeDataEntity.getMsg(), false);
                                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object result) {
                                        UserInfoUtils.clearJpushRegId();
                                        UserInfoUtils.clearPushInfo();
                                        UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                                        WebSocketUtils.getInstance().close();
                                        finish();
                                    }
                                });
                            } else {
                                UserInfoUtils.clearJpushRegId();
                                UserInfoUtils.clearPushInfo();
                                UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                                EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                                WebSocketUtils.getInstance().close();
                                finish();
                            }
                        }
                    } else if ("permissionSetting".equals(bridgeDataEntity.getType())) {
                        //去设置界面
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(OutMyWebViewActivity.this);
                    } else if ("evaluate".equals(bridgeDataEntity.getType())) {
                        //评价
                        Intent classIntent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "EvaluateCreateActivity");
                        classIntent.putExtra("loginTokenInfo", loginTokenInfo);
                        classIntent.putExtra("cardId", bridgeDataEntity.getTaskId());
                        startActivity(classIntent);
                    } else if ("TaskApproval".equals(bridgeDataEntity.getType())) {
                        Intent classIntent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "ApproveCreateActivity");
                        classIntent.putExtra("loginTokenInfo", loginTokenInfo);
                        classIntent.putExtra("cardId", bridgeDataEntity.getTaskId());
                        classIntent.putExtra("aClass", localaClass);
                        startActivity(classIntent);
                    } else if ("forward".equals(bridgeDataEntity.getType())) {
                        //转发
                        taskId = bridgeDataEntity.getTaskId();
                        Map userMobileMap = new LinkedMap();
                        Map initUserMobileMap = new LinkedMap();
                        initUserMobileMap.put("userName", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                        initUserMobileMap.put("userPhoto", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo));
                        initUserMobileMap.put("identityId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        // The current user is keyed by identityId, while task members are keyed by
                        // userId. The same map is passed both as selectedList and as disableList,
                        // so every listed user starts out selected and locked.
                        userMobileMap.put(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo), initUserMobileMap);
                        List<Member> memberList = bridgeDataEntity.getTaskUserList();
                        if (memberList != null && memberList.size() > 0) {
                            for (Member member : memberList) {
                                Map userInfo = new LinkedMap();
                                userInfo.put("identityId", member.getIdentityId());
                                userInfo.put("userName", member.getUserName());
                                userInfo.put("userPhoto", member.getUserPhoto());
                                userInfo.put("user_type", member.getUserType());
                                userInfo.put("user_type_name", member.getUserTypeName());
                                userInfo.put("userId", member.getUserId());
                                userMobileMap.put(member.getUserId(), userInfo);
                            }
                        }
                        Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "PickUserListActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("bussinessType", "task_forward");
                        intent.putExtra("operType", "identity");
                        intent.putExtra("clearFlag", true);
                        intent.putExtra("selectedList", (Serializable) userMobileMap);
                        intent.putExtra("disableList", (Serializable) userMobileMap);
                        startActivity(intent);
                    } else if ("trust".equals(bridgeDataEntity.getType())) {
                        Map paramsMap = new LinkedMap();
                        paramsMap.put("parentTaskId", StringUtils.nullToString(bridgeDataEntity.getTaskId()));
                        // A trust request creates a child task whose parentTaskId is the given
                        // task. Passing localaClass lets its result come back here.
                        UserInfoUtils.createTask(OutMyWebViewActivity.this, paramsMap, null, localaClass, loginTokenInfo, "");
                    } else if ("getAddressBookData".equals(bridgeDataEntity.getType())) {
                        importContactFlag = true;
                        // Only posts request_contact_permission. importContactFlag makes a later
                        // READ_CONTACTS grant open the selection screen when getContactFlag is not
                        // set.
                        EventBus.getDefault().post(new EventBusObject("request_contact_permission"));
                    } else if ("openCamera".equals(bridgeDataEntity.getType())) {
                        //开启摄像机权限
                        String[] perms = {Manifest.permission.CAMERA};
                        // The camera result reaches the page as "ok" or "refuse" under
                        // myNativeCustomKey, through checkPermissionResult, after returning from
                        // settings with this request code.
                        ActivityCompat.requestPermissions(OutMyWebViewActivity.this, perms, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
                    } else if ("OuterUserApply".equals(bridgeDataEntity.getType())) {
                        //需要处理审批
                        Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "JoinEnterpriseApplyInfoActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("applyId", bridgeDataEntity.getApplyId());
                        intent.putExtra("menuId", bridgeDataEntity.getMenuId());
                        intent.putExtra("userList", (Serializable) bridgeDataEntity.getUserList());
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);
                    } else if ("goLoginPage".equals(bridgeDataEntity.getType())) {
                        // The stored login is cleared and the thread sleeps 500 ms before logout
                        // is broadcast and InitActivity is started. This instance finishes whether
                        // or not its own logout handler already did.
                        ToastUtil.showToast(OutMyWebViewActivity.this, "修改成功，请重新登录");
                        UserInfoUtils.clearJpushRegId();
                        UserInfoUtils.clearPushInfo();
                        UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                        //跳转到登录界面
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }
                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                        StartActivityTools.startActivity(OutMyWebViewActivity.this, "InitActivity");
                        finish();
                    } else if ("getLocation".equals(bridgeDataEntity.getType())) {
                        //获取地理位置
                        //屏幕常亮
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                        if (EasyPermissions.hasPermissions(OutMyWebViewActivity.this, perms)) {
                            mapHelper.dingWei();
                        }
                    } else if ("playVoice".equals(bridgeDataEntity.getType())) {
                        // QUEUE_ADD plays texts one after another instead of cutting off the
                        // current one.
                        textToSpeech.speak(bridgeDataEntity.getVoiceStr(), TextToSpeech.QUEUE_ADD, null);
                    } else if ("systemInfo".equals(bridgeDataEntity.getType())) {
                        // The same screen and safe-area structure that initView logs, here sent to
                        // the page under myNativeCustomKey.
                        Map deviceInfo = new LinkedMap();
                        deviceInfo.put("screenWidth", "" + DisplayUtil.widthPixels);
                        deviceInfo.put("screenHeight", "" + DisplayUtil.heightPixels);
                        deviceInfo.put("statusBarHeight", "" + DisplayUtil.getStatusHeight(OutMyWebViewActivity.this));
                        deviceInfo.put("platform", "Android");
                        deviceInfo.put("language", SystemUtil.getSystemLanguage());
                        deviceInfo.put("isChiness", true);

                        Map safeAreaInsets = new LinkedMap();
                        safeAreaInsets.put("left", "0");
                        safeAreaInsets.put("right", "0");
                        safeAreaInsets.put("top", "" + DisplayUtil.getStatusHeight(OutMyWebViewActivity.this));
                        if (DisplayUtil.hasNavBar(OutMyWebViewActivity.this)) {
                            if (SystemUtil.isNavigationBarShowing(OutMyWebViewActivity.this)) {
                                safeAreaInsets.put("bottom", "0");
                            } else {
                                int bottomHeight = DisplayUtil.screenRealHeight - DisplayUtil.heightPixels;
                                safeAreaInsets.put("bottom", "" + DisplayUtil.px2dip(OutMyWebViewActivity.this, bottomHeight));
                            }
                        } else {
                            safeAreaInsets.put("bottom", "0");
                        }
                        deviceInfo.put("safeAreaInsets", safeAreaInsets);
                        String jsonData = new Gson().toJson(deviceInfo);
                        LogUtils.paintE(true, "deviceInfo=" + jsonData, this);
                        registerHandler.sendToJs(handlerName, jsonData);
                    } else if ("AIHelper".equals(bridgeDataEntity.getType())) {
                        // The AI chat page opens in a dialog-style screen with an empty
                        // loginTokenInfo. tokenFlag "1" keeps the page address unchanged, and
                        // isFullScreen "false" is passed in its params.
                        Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewDialogActivity");
                        intent.putExtra("loginTokenInfo", "");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("widthScale", 1.0f);
                        String h5Url = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");
                        Map extraParams = new LinkedMap();
                        extraParams.put("isFullScreen", "false");
                        intent.putExtra("params", new Gson().toJson(extraParams));
                        intent.putExtra("url", h5Url);
                        startActivity(intent);
                    } else if ("inviteCreateEnterprise".equals(bridgeDataEntity.getType())) {
                        //邀请链接
                        Map headerMap = CommonApplication.getAppImp().getHeader();
                        Map paramsMap = new LinkedMap();
                        paramsMap.put("enterpriseId", bridgeDataEntity.getEnterpriseId());
                        paramsMap.put("newEnterpriseName", bridgeDataEntity.getNewEnterpriseName());
                        paramsMap.put("enterpriseCategory", bridgeDataEntity.getEnterpriseCategory());
                        JSONObject jsonParam = new JSONObject(paramsMap);
                        // Posts the enterprise id, new name and category as a JSON body to the
                        // share-invite path under the current business URL. A valid, non-empty
                        // answer is wrapped under "share" and shown in the native share dialog.
                        // Only a network error shows a toast; an invalid answer does nothing.
                        new Request<>().loadDataJsonByPost(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/business/share/enterprise/create/invite", null, jsonParam, BaseResponse.class, headerMap, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {

                            @Override
                            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                                if (response != null && response.isVaild()) {
                                    Map<String, Object> dataResult = response.getData();
                                    if (dataResult != null && !dataResult.isEmpty()) {
                                        Map finalData = new LinkedMap();
                                        finalData.put("share", dataResult);
                                        String jsonData = new Gson().toJson(finalData);
                                        WXshareDialog dialog = new WXshareDialog(OutMyWebViewActivity.this, jsonData, "nativeShare");
                                        dialog.tipShow(new BaseDialog.TipCallBack() {
                                            @Override
                                            public void tipCallBack(Object result) {

                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast(OutMyWebViewActivity.this, "请求失败");
                            }
                        });
                    } else if ("shareInnerSelectView".equals(bridgeDataEntity.getType())) {
                        // Opens the inner share picker only when the local H5 bundle resolves to a
                        // non-blank address. The share data from the request and popType aiForward
                        // go in its params.
                        Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewActivity");
                        String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
                        if (!StringUtils.isBlank(h5Url)) {
                            intent.putExtra("url", h5Url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            Map extraParams = new LinkedMap();
                            extraParams.put("share", bridgeDataEntity.getShare());
                            extraParams.put("popType", "aiForward");
                            intent.putExtra("params", new Gson().toJson(extraParams));
                            startActivity(intent);
                        }
                    } else if ("joinInnerService".equals(bridgeDataEntity.getType())) {
                        //加入内网服务
                        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
                        // Wi-Fi details need fine location, so without it the user gets a dialog
                        // that leads to the settings screen. With it, status "1" from
                        // checkNetStatus means the network check passed; any other status shows
                        // the check dialog, whose Wi-Fi option opens Wi-Fi settings.
                        if (EasyPermissions.hasPermissions(OutMyWebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            String enterpriseId = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);
                            //判断是否连接到wifi
                            UserInfoUtils.checkNetStatus(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object result) {
                                    Map resultMap = (Map) result;
                                    if (!"1".equals(resultMap.get("status"))) {
                                        AppNetCheckDialog appNetCheckDialog = new AppNetCheckDialog(OutMyWebViewActivity.this, resultMap);
                                        appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                                            @Override
                                            public void tipCallBack(Object result) {
                                                if ("openWifiSetting".equals(resultMap.get("optionType"))) {
                                                    UserInfoUtils.openWifiSettings(OutMyWebViewActivity.this);
                                                }
                                            }
                                        });
                                    } else {
                                        UserInfoUtils.queryNetWorkConfig(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                                            @Override
                                            public void infoUtilsListener(Object result) {
                                                // After the network config query the login info is
                                                // read again with an empty key and replaces
                                                // loginTokenInfo for this screen. The business URL
                                                // from it is sent to the page.
                                                loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo("");
                                                Map paramsMap = new LinkedMap();
                                                paramsMap.put("businessUrl", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                                String jsonData = new Gson().toJson(paramsMap);
                                                if (!StringUtils.isBlank(jsonData)) {
                                                    registerHandler.sendToJs("myNativeCustomKey", jsonData);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            // Builds the same status-0 payload the network check would return, so
                            // AppNetCheckDialog can show the missing-location case with its own
                            // title and button.
                            Map closeLocationMap = new LinkedMap();
                            closeLocationMap.put("status", "0");
                            closeLocationMap.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
                            closeLocationMap.put("optionTitle", "去开启");
                            closeLocationMap.put("optionType", "openLocationPermission");
                            AppNetCheckDialog appNetCheckDialog = new AppNetCheckDialog(OutMyWebViewActivity.this, closeLocationMap);
                            appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object result) {
                                    if ("openLocationPermission".equals(closeLocationMap.get("optionType"))) {
                                        //去找开定位界面
                                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(OutMyWebViewActivity.this, PermissionCode.getPermissionCode(perms[0]));
                                    }
                                }
                            });
                        }
                    } else if ("WifiSetting".equals(bridgeDataEntity.getType())) {
                        UserInfoUtils.openWifiSettings(OutMyWebViewActivity.this);
                    } else if ("AppSetting".equals(bridgeDataEntity.getType())) {
                        // Opens the app settings with the request code assigned to fine location,
                        // so that code comes back to onActivityResult.
                        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
                        //去找开定位界面
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(OutMyWebViewActivity.this, PermissionCode.getPermissionCode(perms[0]));
                    }
                } else if ("giveCall".equals(handlerName)) {
                    // If the entity needs a login and the user is not logged in, the login screen
                    // opens instead of the call dialog. A null entity does nothing.
                    if (bridgeDataEntity != null && bridgeDataEntity.isLogin()) {
                        if (UnificationAppModuleApplication.getAppImp().isLogin()) {
                            new CallPhoneDialog(OutMyWebViewActivity.this, bridgeDataEntity.getTel()).tipShow(null);
                        } else {
                            //前往登录
                            StartActivityTools.startActivity(OutMyWebViewActivity.this, "ColdChainLoginActivity");
                        }
                    } else if (bridgeDataEntity != null) {
                        new CallPhoneDialog(OutMyWebViewActivity.this, bridgeDataEntity.getTel()).tipShow(null);
                    }
                }
            }
        });
        // Detects the soft keyboard from changes in the visible frame. For example, 2200 px
        // falling to 1400 px sends keyBoardWillShow, and going back to 2200 px sends
        // keyBoardWillHidden. Equal heights send nothing, and the stored height is updated after
        // each change.
        rl_key_board.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.paintE(true, "ai webview", this);
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rl_key_board.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                //如果两次高度不一致
                if (visibleHeight != usableHeightPrevious) {
                    //将当前的可视高度和上一次的高度比较
                    if (visibleHeight < usableHeightPrevious) {
                        //表示键盘打开
                        Map tmpInfo = new LinkedMap();
                        tmpInfo.put("height", "0");
                        String jsonData = new Gson().toJson(tmpInfo);
                        // The height field is always "0"; the measured keyboard height is not
                        // passed on.
                        callHandler.callHandler("keyBoardWillShow", jsonData);
                    } else {
                        callHandler.callHandler("keyBoardWillHidden", "");
                    }
                    //更新上一次的高度
                    usableHeightPrevious = visibleHeight;
                }

            }
        });

        linear_open_view.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewParams is not null here, because onCreate shows this button only when
                // viewParams holds one of the listed appNo codes.
                String type = viewParams.get("appNo");
                if ("1".equals(type)) {
                    StartActivityTools.startActivity(OutMyWebViewActivity.this, "RegistUserAddInFoActivity");
                } else if ("2".equals(type)) {
                    //创建单位
                    Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    Map paramsMap = new LinkedMap();
                    paramsMap.put("domainGatewayUrl", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                    intent.putExtra("params", new Gson().toJson(paramsMap));
                    // A local H5 bundle address built from h5LocalKey and h5LocalUrl is preferred;
                    // when it resolves to blank, the plain loadPath is used.
                    String h5Url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                    if (!StringUtils.isBlank(h5Url)) {
                        intent.putExtra("url", h5Url);
                    } else {
                        intent.putExtra("url", viewParams.get("loadPath"));
                    }
                    startActivity(intent);
                } else if ("3".equals(type)) {
                    //创建日程
                    Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "1");
                    String h5Url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                    if (!StringUtils.isBlank(h5Url)) {
                        intent.putExtra("url", h5Url);
                    } else {
                        intent.putExtra("url", viewParams.get("loadPath"));
                    }
                    startActivity(intent);
                } else if ("4".equals(type)) {
                    //跳转到待办页面
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex");
                    Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("url", url);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                } else if ("5".equals(type) || "7".equals(type)) {
                    // Creating an organisation or adding members needs the login info's userType
                    // to be "1", read with an empty key argument; anyone else only gets a toast.
                    if ("1".equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "userType"))) {
                        //创建组织机构
                        Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        Map paramsMap = new LinkedMap();
                        paramsMap.put("domainGatewayUrl", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")));
                        intent.putExtra("params", new Gson().toJson(paramsMap));
                        String h5Url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                        if (!StringUtils.isBlank(h5Url)) {
                            intent.putExtra("url", h5Url);
                        } else {
                            intent.putExtra("url", viewParams.get("loadPath"));
                        }
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(OutMyWebViewActivity.this, "您没有权限进行此操作");
                    }
                } else if ("templateDetail".equals(type)) {
                    //调用js返回刷新
                    BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
                    bridgeDataEntity.setRefresh("1");
                    back(bridgeDataEntity);
                }
            }
        }, null));
        super.setListener();
    }

    /**
     * Back is normally offered to the page first. With a message history id the default back
     * behaviour runs. Otherwise, when the page does not take the callback, back(null) finishes
     * this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                LogUtils.paintE(true, "onKeyDown>>>>>>KEYCODE_BACK", this);

                if (!StringUtils.isBlank(msgHistoryId)) {
                    return super.onKeyDown(keyCode, event);
                }
                boolean result = registerHandler.sendToJsByCallBack("");
                if (!result) {
                    back(null);
                }
                // The event is consumed when the page handled it or the default handling did; this
                // keeps the key from also reaching the WebView.
                return result || super.onKeyDown(keyCode, event) ? true : false;//阻止不再给webView发送事件
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 交互返回处理
     */
    protected void back(BridgeDataEntity bridgeDataEntity) {
        // Before anything else, an empty jsonData broadcast goes to the WXshareDialog action. This
        // happens on every back, including the null-entity case.
        Intent intent = new Intent("WXshareDialog");
        intent.putExtra("jsonData", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (bridgeDataEntity != null) {
            String keyStr = bridgeDataEntity.getKeyStr();
            // The keyStr and flag checks are tried in order and the first match wins. A keyStr
            // listed below is never reached when an earlier flag check matches first.
            if ("registerEnterprise".equals(keyStr)) {
                // The two enterprise cases switch enterprise first. After a non-null result and a
                // 200 ms timer they post finish_activity and refresh_validate_token and finish. A
                // null result leaves the screen open.
                UserInfoUtils.switchUserEnterprise(bridgeDataEntity.getEnterpriseId(), bridgeDataEntity.getBusinessGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {
                        if (result != null) {
                            TimerUtil timetTask = new TimerUtil(OutMyWebViewActivity.this);
                            timetTask.startTimerTask(200, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void executeTask() {

                                }

                                @Override
                                public void callBackAfterTask() {
                                    EventBus.getDefault().post(new EventBusObject("finish_activity"));
                                    //更新本地登录信息
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    finish();
                                }
                            });
                        }
                    }
                });
            } else if ("refreshHome".equals(keyStr)) {
                //个人认证通过刷新首页
                UserInfoUtils.switchUserEnterprise(bridgeDataEntity.getEnterpriseId(), bridgeDataEntity.getBusinessGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {
                        if (result != null) {
                            TimerUtil timetTask = new TimerUtil(OutMyWebViewActivity.this);
                            timetTask.startTimerTask(200, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void executeTask() {

                                }

                                @Override
                                public void callBackAfterTask() {
                                    EventBus.getDefault().post(new EventBusObject("finish_activity"));
                                    //更新本地登录信息
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    finish();
                                }
                            });
                        }
                    }
                });
            } else if ("joinEnterprise".equals(keyStr)) {
                // The 600 ms sleep runs before the message is marked finished and the other
                // screens are told to close and refresh the token.
                try {
                    Thread.sleep(600);
                } catch (Exception e) {

                }
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("finish_activity"));
                //更新本地登录信息
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("1".equals(bridgeDataEntity.getBackToRootFlag())) {
                //返回刷新
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", bridgeDataEntity.getData()));
                //完结当前消息
                finishMessage();
                //销毁除首页之外的任务
                EventBus.getDefault().post(new EventBusObject("finish_activity"));
                EventBus.getDefault().post(new EventBusObject("finish_home"));
                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                //更新本地登录信息
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("1".equals(bridgeDataEntity.getToRoot())) {
                //返回首页
                //完结当前消息
                finishMessage();
                //销毁除首页之外的任务
                EventBus.getDefault().post(new EventBusObject("finish_activity", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", bridgeDataEntity.getData()));
                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                //更新本地登录信息
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("2".equals(bridgeDataEntity.getToRoot())) {
                //先刷新在执行返回动作

                try {
                    Thread.sleep(500);
                } catch (Exception e) {

                }
                EventBus.getDefault().post(new EventBusObject("finish_activity", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", bridgeDataEntity.getData()));
                //完结当前消息
                finishMessage();
                //更新本地登录信息
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("3".equals(bridgeDataEntity.getToRoot())) {
                //单纯返回更新首页
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                finish();
            } else if ("selectTarget".equals(bridgeDataEntity.getKeyStr())) {
                //选中目标
                EventBus.getDefault().post(new EventBusObject("notification_select_target", bridgeDataEntity.getData()));
                finish();
            } else if ("addTargetSuccess".equals(keyStr)) {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {

                }
                // The stored message id is posted once and then cleared, so a later back from this
                // screen does not refresh the same item again.
                if (!StringUtils.isBlank(msgHistoryId)) {
                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                    msgHistoryId = "";
                }
                finish();
            } else if ("addMsgRelationSuccess".equals(keyStr)) {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {

                }
                if (!StringUtils.isBlank(msgHistoryId)) {
                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                    msgHistoryId = "";
                }
                finish();
            } else if ("attendance".equals(keyStr)) {
                //签到
                EventBus.getDefault().post(new EventBusObject("attendCheckFace", bridgeDataEntity.getData()));
                finish();
            } else if ("openEnterprise".equals(keyStr)) {
                // The current login info is saved as foreverLoginInfo before switching. The screen
                // finishes as soon as the switch answers; only a non-blank token updates
                // login_token_info and posts the token refresh.
                ShareInfo.newInstance(OutMyWebViewActivity.this).put("foreverLoginInfo", UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(""));
                String enterpriseId = bridgeDataEntity.getEnterpriseId();
                UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {
                        finish();
                        String loginTokenInfo = StringUtils.nullToString(result);
                        if (!StringUtils.isBlank(loginTokenInfo)) {
                            ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "1");
                            ShareInfo.newInstance(OutMyWebViewActivity.this).put("login_token_info", loginTokenInfo);
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token", loginTokenInfo));
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                        } else {
                            ToastUtil.showToast(OutMyWebViewActivity.this, "网络异常，请稍后重试");
                        }
                    }
                });
            } else {
                // This local shadows the params field; the launch parameters used by userInfo stay
                // unchanged. Precedence: a String params, then a String data, then params as JSON,
                // then data as JSON when the params JSON is blank. For params null and data {a:1}
                // the result is {"a":1}.
                String params = "";
                if (bridgeDataEntity.getParams() != null && bridgeDataEntity.getParams() instanceof String) {
                    params = (String) bridgeDataEntity.getParams();
                } else if (bridgeDataEntity.getData() != null && bridgeDataEntity.getData() instanceof String) {
                    params = (String) bridgeDataEntity.getData();
                } else {
                    if (bridgeDataEntity.getParams() != null) {
                        params = new Gson().toJson(bridgeDataEntity.getParams());
                    }
                    if (StringUtils.isBlank(params) && bridgeDataEntity.getData() != null) {
                        params = new Gson().toJson(bridgeDataEntity.getData());
                    }
                }
                if (StringUtils.isBlank(params)) {
                    params = "";
                }
                if ("1".equals(bridgeDataEntity.getRefresh())) {
                    //返回刷新
                    if (!StringUtils.isBlank(params)) {
                        //params为空参数会包含空格，所以不再是null值，需要使用isBlank方法进行判空
                        if ("group_add_user".equals(eventType)) {
                            //更新添加通讯录成员
                            Intent result = new Intent();
                            result.putExtra("jsonData", params);
                            setResult(RESULT_OK, result);
                        } else if ("notification_refresh_item_msg".equals(eventType)) {
                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {

                            }
                            //返回刷新
                            if (!StringUtils.isBlank(msgHistoryId)) {
                                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                msgHistoryId = "";
                            }
                        } else {
                            // A JSON object result has its type read. "attendance" posts
                            // attendCheckFace; any other type, non-object text, or a null map
                            // broadcasts the text to the opener under aClass.
                            JsonValidator jv = new JsonValidator();
                            if (jv.isJsonObject(params)) {
                                Map paramMap = new Gson().fromJson(params, Map.class);
                                if (paramMap != null) {
                                    String type = StringUtils.nullToString(paramMap.get("type"));
                                    if ("attendance".equals(type)) {
                                        //签到
                                        EventBus.getDefault().post(new EventBusObject("attendCheckFace", bridgeDataEntity.getData()));
                                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                        try {
                                            Thread.sleep(200);
                                        } catch (Exception e) {

                                        }
                                        //完结当前消息
                                        if (!StringUtils.isBlank(msgHistoryId)) {
                                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                            msgHistoryId = "";
                                        }
                                    } else {
                                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                        // Both the action and the targetClass extra are set to
                                        // aClass, because the opener's receiver filters on the
                                        // action and onBroadcastReceived checks targetClass.
                                        Intent MessageIntent = new Intent(aClass);
                                        MessageIntent.putExtra("jsonData", params);
                                        MessageIntent.putExtra("targetClass", aClass);
                                        LocalBroadcastManager.getInstance(this).sendBroadcast(MessageIntent);
                                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                        try {
                                            Thread.sleep(200);
                                        } catch (Exception e) {

                                        }
                                        //完结当前消息
                                        if (!StringUtils.isBlank(msgHistoryId)) {
                                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                            msgHistoryId = "";
                                        }
                                    }
                                } else {
                                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                    Intent MessageIntent = new Intent(aClass);
                                    MessageIntent.putExtra("jsonData", params);
                                    MessageIntent.putExtra("targetClass", aClass);
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(MessageIntent);
                                    EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception e) {

                                    }
                                    //完结当前消息
                                    if (!StringUtils.isBlank(msgHistoryId)) {
                                        EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                        msgHistoryId = "";
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                Intent MessageIntent = new Intent(aClass);
                                MessageIntent.putExtra("jsonData", params);
                                MessageIntent.putExtra("targetClass", aClass);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(MessageIntent);
                                EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                try {
                                    Thread.sleep(200);
                                } catch (Exception e) {

                                }
                                //完结当前消息
                                if (!StringUtils.isBlank(msgHistoryId)) {
                                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                    msgHistoryId = "";
                                }
                            }
                        }
                    } else {
                        // A blank result still notifies the opener under aClass, with an empty
                        // jsonData, and also asks the chat to refresh.
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        Intent MessageIntent = new Intent(aClass);
                        MessageIntent.putExtra("jsonData", params);
                        MessageIntent.putExtra("targetClass", aClass);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(MessageIntent);
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message", params));
                        if (!StringUtils.isBlank(msgHistoryId)) {
                            //系统消息返回刷新
                            try {
                                Thread.sleep(200);
                            } catch (Exception e) {

                            }
                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                            msgHistoryId = "";
                        }
                    }
                    // These four events go out after every refresh "1" back, whatever branch ran
                    // above, each carrying the same params text.
                    EventBus.getDefault().post(new EventBusObject("refreshHomeWeb", params));
                    EventBus.getDefault().post(new EventBusObject("custom_quick_send", params));
                    EventBus.getDefault().post(new EventBusObject("pingjia", params));
                    EventBus.getDefault().post(new EventBusObject("zhuanjie", params));
                } else {
                    // Without refresh, only a non-blank result is broadcast to the opener; no
                    // events are posted.
                    if (!StringUtils.isBlank(params)) {
                        //直接返回
                        Intent MessageIntent = new Intent(aClass);
                        MessageIntent.putExtra("jsonData", params);
                        MessageIntent.putExtra("targetClass", aClass);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(MessageIntent);
                    }
                }
                finish();
            }
        } else {
            // A null entity, which is what onKeyDown passes, only finishes after the share-dialog
            // broadcast above.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the EventBus registration, the broadcast receiver and the
        // text-to-speech engine. Non-dialog screens then post showIndex for AppHomeActivity.
        LogUtils.paintE(true, "onDestroy(),销毁方法", this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        //防止线程还在播放
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        if (!showDialogFlag) {
            //刷新首页最小化刷新
            EventBus.getDefault().post(new EventBusObject("showIndex", "AppHomeActivity"));
        }
    }

    /**
     * 通知广播处理
     */
    private void onBroadcastReceived(Intent intent) {
        // The action filter already matched localaClass; this also requires the targetClass extra
        // to match, so a broadcast without that extra is ignored.
        String targetClass = StringUtils.nullToString(intent.getStringExtra("targetClass"));
        if (targetClass.equals(localaClass)) {
            //与我setaClass的识别码一致
            LogUtils.paintE(true, "localaClass=================" + localaClass, this);
            LogUtils.paintE(true, "clz=================" + targetClass, this);

            // The same payload is pushed to eight handler names because the page may listen on any
            // of them; each sendToJs goes to that handler.
            registerHandler.sendToJs("back", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("chatWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("jumpChatPageMethod", intent.getStringExtra("jsonData"));
            try {
                // The message refresh is delayed 600 ms on the receiving thread, after the page
                // has been sent the data.
                Thread.sleep(600);
            } catch (Exception e) {

            }
            //系统消息返回刷新
            if (!StringUtils.isBlank(msgHistoryId)) {
                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                msgHistoryId = "";
            }
        }
    }

    /**
     * EventBus delivers here on the main thread for the event types this activity reacts to; other
     * types fall through all branches and are ignored.
     */
    public void onEventMainThread(EventBusObject busObject) {
        if ("get_selected_organ_user_list_for_apply".equals(busObject.getType())) {
            //选定人员回调对应的js
            Map userMap = (Map) busObject.getObject();
            List userList = new ArrayList();
            Set<String> userMapSet = userMap.keySet();
            Iterator<String> userMapIterator = userMapSet.iterator();
            while (userMapIterator.hasNext()) {
                String identityId = userMapIterator.next();
                Map userInfoMap = (Map) userMap.get(identityId);
                if (userInfoMap != null) {
                    Map newUserMap = new LinkedMap();
                    //备忘录取userId
                    if ("memorandum".equals(business)) {
                        newUserMap.put("id", (String) userInfoMap.get("userId"));
                    } else {
                        newUserMap.put("id", (String) userInfoMap.get("identityId"));
                    }
                    newUserMap.put("userId", (String) userInfoMap.get("userId"));
                    newUserMap.put("name", (String) userInfoMap.get("userName"));
                    newUserMap.put("photo", (String) userInfoMap.get("userPhoto"));
                    newUserMap.put("mobile", (String) userInfoMap.get("mobile"));
                    userList.add(newUserMap);
                }
            }
            String jsonData = new Gson().toJson(userList);
            registerHandler.sendToJs("jumpOrganization", jsonData);
        } else if ("notification_selected_organ_from_company".equals(busObject.getType())) {
            //公司选定组织与公司配置相同
            Map organMap = (Map) busObject.getObject();
            List company_organ_map_list = new ArrayList();
            Set<String> organMapSet = organMap.keySet();
            Iterator<String> organMapIterator = organMapSet.iterator();
            while (organMapIterator.hasNext()) {
                String organId = organMapIterator.next();
                Map organInfoMap = (Map) organMap.get(organId);
                Map newOrganMap = new LinkedMap();
                if (organInfoMap != null) {
                    newOrganMap.put("id", organId);
                    // The organisation name comes from "name" when present and otherwise from
                    // "organName"; the map key is always used as the id.
                    if (organInfoMap.get("name") != null) {
                        newOrganMap.put("name", (String) organInfoMap.get("name"));
                    } else {
                        newOrganMap.put("name", (String) organInfoMap.get("organName"));
                    }
                    company_organ_map_list.add(newOrganMap);
                }
            }
            String jsonData = new Gson().toJson(company_organ_map_list);
            jsonData = StringUtils.isBlank(jsonData) ? "" : jsonData;
            registerHandler.sendToJs("jumpOrganization", jsonData);
        } else if ("finish_activity".equals(busObject.getType())) {
            // A finish_activity that names this class is ignored, and so is any finish on pages
            // whose url contains mine or contact. Every other name, including null and
            // HomeActivity, closes this screen.
            String activityName = (String) busObject.getObject();
            if (getClass().getSimpleName().equals(activityName)) {
                return;
            } else {
                if (url.contains("mine") || url.contains("contact")) {
                    return;
                } else {
                    finish();
                }
            }
        } else if ("finish_activity_logout".equals(busObject.getType())) {
            if (url.contains("mine") || url.contains("contact")) {
                return;
            } else {
                finish();
            }
        } else if ("notification_wx_login".equals(busObject.getType())) {
            //微信登录返回
            code = busObject.getMessage();
            if (StringUtils.isBlank(ShareInfo.newInstance(this).getString("integrateId")) || StringUtils.isBlank(code)) {
                ToastUtil.showToast(this, "无法使用微信登录");
                return;
            }
            Map param = new LinkedMap();
            param.put("integrateId", ShareInfo.newInstance(this).getString("integrateId"));
            param.put("code", code);
            String jsonData = new Gson().toJson(param);
            registerHandler.sendToJs("myNativeCustomKey", jsonData);

        } else if ("notification_wx_bind".equals(busObject.getType())) {
            //微信绑定
            code = busObject.getMessage();
            if (StringUtils.isBlank(ShareInfo.newInstance(this).getString("integrateId")) || StringUtils.isBlank(code)) {
                ToastUtil.showToast(this, "无法使用微信登录");
                return;
            }
            Map param = new LinkedMap();
            param.put("integrateId", ShareInfo.newInstance(this).getString("integrateId"));
            param.put("code", code);
            String jsonData = new Gson().toJson(param);
            registerHandler.sendToJs("myNativeCustomKey", jsonData);
        } else if ("open_import_contact".equals(busObject.getType())) {
            // The selected contacts come back to onActivityResult under request code 1000 and are
            // sent to the page.
            Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "SelectMobileContactListActivity");
            startActivityForResult(intent, 1000);
        } else if ("notification_select_target".equals(busObject.getType())) {
            Object data = busObject.getObject();
            if (data != null) {
                String jsonData = new Gson().toJson(data);
                registerHandler.sendToJs("myNativeCustomKey", jsonData);
            }
        } else if ("releaseMedia".equals(busObject.getType())) {
            finish();
        } else if ("card_detail_task_forward".equals(busObject.getType())) {
            //转发任务
            taskForward();
        }
    }

    /**
     * 转发任务
     */
    private void taskForward() {
        // Collects the identityId of every user left in PickUserListActivity's static
        // userNormalMap. That map is shared, so it holds the picker's last selection at the time
        // the event arrives.
        List identityIds = new ArrayList();
        Set<String> userMapSet = PickUserListActivity.userNormalMap.keySet();
        Iterator<String> userMapIterator = userMapSet.iterator();
        while (userMapIterator.hasNext()) {
            String identityId = userMapIterator.next();
            Map userInfoMap = (Map) PickUserListActivity.userNormalMap.get(identityId);
            if (userInfoMap != null) {
                identityIds.add((String) userInfoMap.get("identityId"));
            }
        }

        Map headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        // The token is written into the map returned by getHeader, then the batch forward is sent
        // with taskId and the identity id array. A null response and an invalid response show the
        // same failure toast.
        headerMap.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        JSONArray jsonArray = new JSONArray(identityIds);

        Map paramMap = new LinkedMap();
        paramMap.put("taskId", taskId);
        paramMap.put("targetIdentityIds", jsonArray);
        JSONObject jsonParams = new JSONObject(paramMap);

        CardRequestApi.taskForwardByBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, jsonParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ToastUtil.showToast(OutMyWebViewActivity.this, "转发成功");
                    } else {
                        ToastUtil.showToast(OutMyWebViewActivity.this, "转发失败");
                    }
                } else {
                    ToastUtil.showToast(OutMyWebViewActivity.this, "转发失败");
                }
            }
        });
    }

    /**
     * 消息完结
     */
    private void finishMessage() {
        // Marks the current chat message as finished on the server. It does nothing when no
        // messageHistoryId is cached under this class's simple name.
        String historyId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "messageHistoryId"));
        if (StringUtils.isBlank(historyId)) {
            return;
        }
        Map headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        headerMap.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map paramMap = new LinkedMap();
        paramMap.put("historyId", historyId);

        ImChatRequestApi.finishedMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A messageGatewayUrl cached for this class is preferred over the one in the login
                // info.
                if (!StringUtils.isBlank(StringUtils.nullToString(ExtraDataUtil.getInstance().get(OutMyWebViewActivity.this.getClass().getSimpleName(), "messageGatewayUrl")))) {
                    return StringUtils.nullToString(ExtraDataUtil.getInstance().get(OutMyWebViewActivity.this.getClass().getSimpleName(), "messageGatewayUrl"));
                }
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl"));
            }
        }, headerMap, paramMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                }
            }
        });
    }

    /**
     * 获取联系人
     */
    private void getcontact() {
        // Reads the device contacts on the AsyncTask thread pool, adds pinyin sort letters, and on
        // the main thread sends them as isOK true with myContacts. An empty book still gets isOK
        // true with an empty list.
        new AsyncTask<Void, Void, List<MobileContactEntity>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<MobileContactEntity> doInBackground(Void... params) {
                MobileContactGenerator contactGenerator = new MobileContactGenerator(OutMyWebViewActivity.this);
                List<MobileContactEntity> data = contactGenerator.generateList();
                data = filledData(data);
                return data;
            }

            @Override
            protected void onPostExecute(List<MobileContactEntity> data) {
                super.onPostExecute(data);
                int size = data.size();
                if (size > 0) {
                    Map map = new LinkedMap();
                    map.put("isOK",true);
                    List list = new ArrayList();
                    for (MobileContactEntity mobileContactEntity : data) {
                        Map newEntityMap = MapUtil.convertObjectToMap(mobileContactEntity);
                        list.add(newEntityMap);
                    }
                    map.put("myContacts", list);
                    String jsonData = new Gson().toJson(map);
                    LogUtils.paintE(true,"data="+jsonData,this);

                    if (!StringUtils.isBlank(jsonData)) {
                        registerHandler.sendToJs("myNativeCustomKey", jsonData);
                    }
                } else {
                    Map map = new LinkedMap();
                    map.put("isOK",true);
                    map.put("myContacts",new ArrayList());
                    String jsonData = new Gson().toJson(map);
                    LogUtils.paintE(true,"data="+jsonData,this);

                    if (!StringUtils.isBlank(jsonData)) {
                        registerHandler.sendToJs("myNativeCustomKey", jsonData);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Fills pinyin, display name and sort letter on the same entities and returns them in a new
     * list, in the original order. A pinyin starting with a letter, such as "li", gives "L". An
     * empty pinyin, or one starting with a digit or symbol, gives "#".
     */
    private List<MobileContactEntity> filledData(List<MobileContactEntity> data) {
        List<MobileContactEntity> mSortList = new ArrayList<MobileContactEntity>();
        for (int i = 0; i < data.size(); i++) {
            MobileContactEntity sortModel = data.get(i);
            String pinyin = PinyinUtil.hanziToPinyin(data.get(i).getRealName(), "");
            sortModel.setPinyin(pinyin);
            sortModel.setName(data.get(i).getRealName());
            String sortString = "";
            String piny = "";
            if("".equals(pinyin)){
                piny = "#";
            }else{
                //提取拼音的首字母并转为大写
                piny =  pinyin.substring(0, 1).toUpperCase();
            }
            //正则表达式，判断首字母是否是英文字母
            if (piny.matches("[A-Z]")) {
                sortString = piny.toUpperCase();
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }

        return mSortList;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // While a getContacts request is pending, every return to this screen asks for
        // READ_CONTACTS again.
        if (getContactFlag) {
            requestPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission request codes arrive here after the user comes back from the settings
        // screen opened by checkPermissionResult or onPermissionsDenied, so the result is
        // re-checked rather than read from resultCode.
        if (requestCode == PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS)) {
            checkPermissionResult(Manifest.permission.READ_CONTACTS, requestCode);
        } else if (requestCode == PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO)) {
            checkPermissionResult(Manifest.permission.RECORD_AUDIO, requestCode);
        } else if (requestCode == PermissionCode.getPermissionCode(Manifest.permission.CAMERA)) {
            checkPermissionResult(Manifest.permission.CAMERA, requestCode);
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The selection screen's list under "data" is serialised as a whole and sent under
            // myNativeCustomKey.
            List selectContactList = (List) data.getSerializableExtra("data");
            String JsonData = new Gson().toJson(selectContactList);
            LogUtils.paintE(true, "import data=" + data, this);
            if (!StringUtils.isBlank(JsonData)) {
                registerHandler.sendToJs("myNativeCustomKey", JsonData);
            }
        } else if (1009 == requestCode && resultCode == RESULT_OK) {
            //文件选择返回
            List<String> resultList = data.getStringArrayListExtra("data");
            if (resultList != null && resultList.size() > 0) {
                try {
                    // Request 1009 reads only the first chosen file, whole, into memory, with its
                    // length cast to int. The bytes are decoded with the default charset and sent
                    // as they are. Any failure shows an import-failed toast.
                    RandomAccessFile randomAccessFile = new RandomAccessFile(resultList.get(0), "r");
                    byte[] bytes = new byte[(int) randomAccessFile.length()];
                    randomAccessFile.read(bytes, 0, (int) randomAccessFile.length());
                    String json = new String(bytes);
                    LogUtils.paintE(true, "file json=" + json, this);
                    if (!StringUtils.isBlank(json)) {
                        registerHandler.sendToJs("myNativeCustomKey", json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this, "导入失败");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    /**
     * Turns the current permission state into one of three outcomes. Denied with no rationale to
     * show is treated as never ask again, and offers the settings screen. Granted runs the action
     * for that permission. Denied with a rationale tells the page it was refused.
     */
    private void checkPermissionResult(String permission, int requestCode) {
        boolean hasPermission = false;
        boolean nomore_remind = false;
        boolean afterHintRemind = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        // checkSelfPermission returns a negative value for a denied permission, so below zero
        // means not granted.
        if (ContextCompat.checkSelfPermission(this, permission) < 0) {
            //没有权限
            if (afterHintRemind) {
                hasPermission = false;
                nomore_remind = false;
            } else {
                hasPermission = false;
                nomore_remind = true;
            }
        } else {
            hasPermission = true;
        }
        if (nomore_remind) {
            String desc = PermissionDesc.getPermissionDesc(permission);
            HintDialog dialog = new HintDialog(OutMyWebViewActivity.this, desc, "", "去设置",
                    true);
            dialog.tipShow(new BaseDialog.TipCallBack() {

                @Override
                public void tipCallBack(Object object) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(OutMyWebViewActivity.this, requestCode);
                }
            });
            dialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                @Override
                public void cancelCallBack(Object object) {
                    // Only the camera case tells the page when the settings dialog is dismissed;
                    // other permissions send nothing on cancel.
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        registerHandler.sendToJs("myNativeCustomKey", "refuse");
                    }
                }
            });
        } else if (hasPermission) {
            // Contacts first serve a pending getContacts read. Only when that flag is unset does a
            // pending import open the selection screen. With neither flag set, nothing happens.
            if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                if (getContactFlag) {
                    getcontact();
                } else if (importContactFlag) {
                    Intent intent = StartActivityTools.getActivityIntent(OutMyWebViewActivity.this, "SelectMobileContactListActivity");
                    startActivityForResult(intent, 1000);
                }
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                //录音权限
                RecordVoiceDialog recordVoiceDialog = new RecordVoiceDialog(OutMyWebViewActivity.this);
                // The recording dialog's result map is sent as a JSON object under recordMethod.
                recordVoiceDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        Map map = (Map) result;
                        String jsonStr = new JSONObject(map).toString();
                        registerHandler.sendToJs("recordMethod", jsonStr);
                    }
                });
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                registerHandler.sendToJs("myNativeCustomKey", "ok");
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mapHelper.dingWei();
            }
        } else {
            // Any permission other than the camera, including RECORD_AUDIO, is answered with the
            // contacts-shaped payload isOK false and an empty myContacts.
            if (permission.equals(Manifest.permission.CAMERA)) {
                registerHandler.sendToJs("myNativeCustomKey", "refuse");
            } else {
                Map map = new LinkedMap();
                map.put("isOK",false);
                map.put("myContacts",new ArrayList());
                String jsonData = new Gson().toJson(map);
                LogUtils.paintE(true,"data="+jsonData,this);
                if (!StringUtils.isBlank(jsonData)) {
                    registerHandler.sendToJs("myNativeCustomKey", jsonData);
                }
            }
        }
    }

    private void requestPermissionLoc() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // With both location permissions already granted, the helper starts locating at once.
        // Otherwise the request uses code 1020, which onPermissionsDenied checks to close Patrol
        // pages.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mapHelper.dingWei();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            ActivityCompat.requestPermissions(this, perms, 1020);
        }
    }

    /**
     * Runs for any granted request code. A visible permission window from the RegisterHandler is
     * closed first. On Patrol pages this is where childCall finally loads the page.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //监听权限申请结果
        if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().isShow()) {
            registerHandler.getPermissionWindow().close();
        }
        if (UserInfoUtils.getModuleType(url, "Patrol")) {
            if (permissionWindow != null) {
                permissionWindow.close();
            }
            childCall();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //监听权限申请结果
        if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().isShow()) {
            registerHandler.getPermissionWindow().close();
        }
        // When the first denied permission is permanently refused and matches the
        // RegisterHandler's window type, that window's showFlag is cleared, so it is not shown
        // again, and a dialog offers the settings screen with the same request code.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //第二次拒绝权限直接弹出对话框
            if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().type.equals(perms.get(0))) {
                registerHandler.getPermissionWindow().showFlag = false;
                String desc = PermissionDesc.getPermissionDesc(perms.get(0));
                HintDialog dialog = new HintDialog(OutMyWebViewActivity.this, desc, "", "去设置",
                        true);
                dialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object object) {
                        CommonApplication.getAppImp().getAppDetailSettingIntent(OutMyWebViewActivity.this, requestCode);
                    }
                });
            }
        }

        // A Patrol page that cannot get location shows a notice and closes itself when the user
        // confirms.
        if (requestCode == 1020 && UserInfoUtils.getModuleType(url, "Patrol")) {
            new HintDialog(this, "未开启定位权限，请先开启", "", "确定", false).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    finish();
                }
            });
        }
    }

    /**
     * Keeps one permission window. A different operaType replaces it and shows it. The same type
     * shows it again only while showFlag is true, which onPermissionsDenied clears after a
     * permanent refusal.
     */
    public void handlePermissionWindowHandler(String operaType) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(this, PermissionDesc.getPermissionTitle(operaType),
                    PermissionDesc.getPermissionDetail(operaType), operaType);
            permissionWindow.setData();
            permissionWindow.showAsLocation(webView, 0, 0, null);
        } else {
            if (permissionWindow.type.equals(operaType)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(webView, 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(this, PermissionDesc.getPermissionTitle(operaType),
                        PermissionDesc.getPermissionDetail(operaType), operaType);
                permissionWindow.setData();
                permissionWindow.showAsLocation(webView, 0, 0, null);
            }
        }
    }

    /**
     * 网络状态观察者
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

        // Any of the connectivity or Wi-Fi state actions, compared case-insensitively, leads to
        // dealObser.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)
                    || intent.getAction().equalsIgnoreCase("ta.android.net.conn.CONNECTIVITY_CHANGE")
                    || intent.getAction().equalsIgnoreCase(WifiManager.NETWORK_STATE_CHANGED_ACTION) || intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                dealObser();
            }
        }
    };

    /**
     * 广播接收者
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        // The action is checked against localaClass again before the intent is passed to
        // onBroadcastReceived.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(localaClass)) {
                onBroadcastReceived(intent);
            }
        }
    };

    /**
     * Set only when dealObser shows its dialog. A non-null value makes the next dealObser call
     * reset it to null and return without checking.
     */
    private AppNetCheckDialog appNetCheckDialog;

    /**
     * Skips alternate calls through the shared showNetFlag. For example, the first call sets the
     * flag and checks the network, the second clears the flag and returns, and the third, if a
     * dialog was shown, only resets appNetCheckDialog. Status "1" means no dialog. Without fine
     * location, a dialog leads to the settings screen with request code 0.
     */
    private void dealObser() {
        if ("1".equals(ExtraDataUtil.getInstance().get("showNetFlag"))) {
            ExtraDataUtil.getInstance().remove("showNetFlag");
            return;
        }
        if (appNetCheckDialog != null) {
            appNetCheckDialog = null;
            return;
        }
        ExtraDataUtil.getInstance().put("showNetFlag", "1");
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            String enterpriseId = CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);
            //判断是否连接到wifi
            UserInfoUtils.checkNetStatus(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object result) {
                    Map map = (Map) result;
                    if (!"1".equals(map.get("status"))) {
                        appNetCheckDialog = new AppNetCheckDialog(OutMyWebViewActivity.this, map);
                        appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                if ("openWifiSetting".equals(map.get("optionType"))) {
                                    UserInfoUtils.openWifiSettings(OutMyWebViewActivity.this);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Map closeLocationMap = new LinkedMap();
            closeLocationMap.put("status", "0");
            closeLocationMap.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
            closeLocationMap.put("optionTitle", "去开启");
            closeLocationMap.put("optionType", "openLocationPermission");
            appNetCheckDialog = new AppNetCheckDialog(OutMyWebViewActivity.this, closeLocationMap);
            appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object result) {
                    if ("openLocationPermission".equals(closeLocationMap.get("optionType"))) {
                        //去找开定位界面
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(OutMyWebViewActivity.this, 0);
                    }
                }
            });
        }
    }

    /**
     * Set while the activity is bound to FloatWindowService. It is used only to decide whether
     * onStop must unbind and whether showFloatWindow can show the window.
     */
    private FloatWindowService floatWindowService;
    @Override
    protected void onStart() {
        // Binds on every start with BIND_AUTO_CREATE, so the service exists while this screen is
        // visible.
        super.onStart();
        Intent intent = new Intent(this, FloatWindowService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // 解绑服务连接
    @Override
    protected void onStop() {
        // Unbinds only when the connection callback has delivered the service. A bind that has not
        // connected yet is left as it is.
        super.onStop();
        if (floatWindowService != null) {
            unbindService(serviceConnection);
        }
    }
    // 服务连接回调
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to FloatWindowService.LocalBinder, so the service must run in
            // this process.
            FloatWindowService.LocalBinder binder = (FloatWindowService.LocalBinder) iBinder;
            floatWindowService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            floatWindowService = null;
        }
    };

    /**
     * Starts the service so it outlives the binding, then shows the floating window over this
     * activity's root view. When the binding has not connected yet, only the start happens.
     */
    private void showFloatWindow() {
        Intent intent = new Intent(this, FloatWindowService.class);
        startService(intent);

        View rootView = getWindow().getDecorView().getRootView();
        if (floatWindowService != null) {
            floatWindowService.showFloatWindow(this,rootView);
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the app, for example through the home key, shows the floating window before the
        // activity stops and unbinds.
        super.onUserLeaveHint();
        // 调用显示浮窗的方法
        showFloatWindow();
    }
}
