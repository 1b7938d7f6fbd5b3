/*
 * Hosts a JS-bridge web page inside a native screen and links the page to native features.
 * onCreate reads the launch extras, builds the final URL (login token plus optional extra
 * parameters) and sets up the native bar, then loads the page after a network-config query; patrol
 * pages first need location and overlay permission. setListener wires the web clients and a
 * RegisterHandler listener that routes named bridge calls to login data, WeChat auth, contacts,
 * location, speech, sharing and a sliding half-screen panel, answering through
 * registerHandler.sendToJs. Each instance makes a random action string, localaClass, that child
 * screens broadcast results on, while back() sends results to the opener named by aClass and posts
 * EventBus events before finishing.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.cytalin.commonunification.activity.LockScreenActivity;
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
import com.cytalin.commonunification.utils.LocationUpdatesService;
import com.cytalin.commonunification.utils.MobileContactGenerator;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.WebViewMapHelper;
import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import com.cytalin.commonunification.utils.floatWindow.ReturnToForegroundReceiver;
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
import com.cytalin.unificationappmodule.ui.appmarket.view.HarfWebView;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields such as webView, url, loginTokenInfo, registerHandler, callHandler, pb_loading,
 * customWebChromeClient, msgHistoryId and context are not declared here, so they come from
 * WebViewBaseActivity. The EasyPermissions callbacks receive results that
 * onRequestPermissionsResult passes on to EasyPermissions.
 */
public class MyWebViewActivity_bak extends WebViewBaseActivity implements EasyPermissions.PermissionCallbacks {
    protected ShapeLinearLayout linear_webview;
    protected RelativeLayout rl_key_board;
    private SlidingUpPanelLayout drawer_layout;
    private LinearLayout linear_harf_webview;
    private LinearLayout linear_actionbar;
    private NetStatusView net_status_view;
    private String disable;
    private String params;
    private ShapeLinearLayout linear_business_enter;
    private TextView tv_business_enter;
    private RelativeLayout rel_action_bar;
    /**
     * Last visible window height seen by the keyboard layout listener. It starts at 0, so the
     * first layout pass always reads as the height growing and sends keyBoardWillHidden once.
     */
    private int usableHeightPrevious;
    /**
     * Created in onCreate, used by the playVoice bridge call, and stopped and shut down in
     * onDestroy.
     */
    private TextToSpeech textToSpeech;
    /**
     * Set only between onServiceConnected and onServiceDisconnected. onStop unbinds only when it
     * is non-null, so a connection that never completed is not unbound.
     */
    private FloatWindowService floatWindowService;

    private String showNativeActionbar;

    private WebViewMapHelper mapHelper;

    protected View webview_bottom_line;

    /**
     * Holds the sliding panel's peek height. It starts at 200 and showHalfScreenView replaces it
     * with height * 3 - 100 before applying it to drawer_layout.
     */
    private int panelHeight = 200;
    private String nativeTitle;
    /**
     * Replaced by the intent extra in onCreate, so it may be null. Null, blank or "0" all make
     * onCreate append the login token to url; any other value leaves url as given.
     */
    private String tokenFlag = "0";
    /**
     * Taken from the intent and may be blank. The userInfo bridge reply turns a blank value into
     * "1" before sending it to the page.
     */
    private String showBackFlag = "1";
    private String business;
    private String code;
    /**
     * Written by the forward bridge call and read later by taskForward when the
     * card_detail_task_forward event arrives, so the two must happen in that order on the same
     * instance.
     */
    private String taskId;
    private String activity_type;//区分入口，区分tab的底栏
    /**
     * When true, the native action bar stays hidden, the userInfo reply carries zero nav paddings,
     * and onDestroy skips the showIndex event.
     */
    private boolean showDialogFlag = false;

    /**
     * Acts as a one-shot marker in dealObser: a non-null value is cleared on the next network
     * change instead of running a new check.
     */
    private AppNetCheckDialog appNetCheckDialog;

    /**
     * Set by the getContacts bridge call. It makes onRestart ask for contacts permission again and
     * makes checkPermissionResult read the phone book with getcontact.
     */
    private boolean getContactFlag = false;
    /**
     * Set by getAddressBookData. When contacts permission is granted and getContactFlag is false,
     * checkPermissionResult opens the contact picker with request code 1000 instead.
     */
    private boolean importContactFlag = false;
    private PermissionWindow permissionWindow;
    /**
     * onCreate overwrites this default with the openCamera extra. Only the value "faceTrace" lets
     * onPermissionRequest grant a page's media request; a missing extra leaves null, so every
     * request is denied.
     */
    private String openCamera = "faceTrace";
    /**
     * Launch extra that decides the text and target of the linear_open_view button; its "appNo"
     * entry selects the case and "h5LocalKey", "h5LocalUrl" and "loadPath" give the page to open.
     */
    private Map<String, String> viewParams;
    private LinearLayout linear_open_view;
    private TextView tv_open_view;

    private boolean mIsRelease = false;
    private boolean initTextToSpeechFlag = false;
    /**
     * Set once requestPermissionLoc has started the location service and loaded the page. onResume
     * checks it so a patrol page is not restarted on every resume.
     */
    private boolean patrolStarted = false;

    /**
     * Random 32-character action made in onCreate. Child screens get it as their aClass, and their
     * result broadcasts come back only to this instance through broadcastReceiver.
     */
    private String localaClass;
    /**
     * Action and target name of the screen that opened this one. back() broadcasts result JSON on
     * it so the opener's own localaClass receiver picks it up.
     */
    private String aClass;

    /**
     * Registered with LocalBroadcastManager for the localaClass action in onCreate and removed in
     * onDestroy; onBroadcastReceived then checks the targetClass extra as a second match.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(localaClass)) {
                onBroadcastReceived(intent);
            }
        }
    };
    /**
     * Launch extra that back() reads when refresh is "1" to choose between returning an activity
     * result, refreshing a message item or broadcasting to the opener.
     */
    private String eventType;

    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reacts to four connectivity and wifi action names by running dealObser, which checks
            // whether the current network fits the enterprise's configuration.
            if (intent.getAction().equalsIgnoreCase(
                    "android.net.conn.CONNECTIVITY_CHANGE")
                    || intent.getAction().equalsIgnoreCase(
                    "ta.android.net.conn.CONNECTIVITY_CHANGE")
                    || intent.getAction().equalsIgnoreCase(
                    "android.net.wifi.STATE_CHANGE")
                    || intent.getAction().equalsIgnoreCase(
                    "android.net.wifi.WIFI_STATE_CHANGED")) {
                dealObser();
            }
        }
    };

    /**
     * Keeps a direct reference to the bound FloatWindowService through its LocalBinder so onStop
     * knows whether there is a binding to release.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            FloatWindowService.LocalBinder binder = (FloatWindowService.LocalBinder) iBinder;
            floatWindowService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            floatWindowService = null;
        }
    };

    /**
     * Shows the floating window when an ACTION_SCREEN_OFF intent reaches it. onStart registers it
     * with LocalBroadcastManager and onStop removes it, so it only listens while the screen is
     * started.
     */
    private BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showFloatWindow();
            }
        }

    };


    /**
     * Registered for "ACTION_RETURN_TO_FOREGROUND" in onStart and removed in onStop, the same
     * lifetime as lockScreenReceiver.
     */
    public ReturnToForegroundReceiver returnToForegroundReceiver = new ReturnToForegroundReceiver();

    /**
     * The steps run in a fixed order. First the extras are read, then initView creates webView,
     * then the bridge handlers are built on it, and only after that super.onCreate runs. URL
     * building, the EventBus and broadcast registration, the location and speech helpers, and the
     * first page load follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.webview_activity);

        // Stores the launch intent in the shared ExtraDataUtil store under "intentObject", where
        // other code can read it without a reference to this activity.
        ExtraDataUtil.getInstance().put("intentObject", getIntent());
        // "tab" marks the home-tab entry. In that case onCreate does not load the page itself, and
        // onResume skips the patrol permission flow.
        activity_type = getIntent().getStringExtra("activity_type");
        showDialogFlag = getIntent().getBooleanExtra("showDialogFlag", showDialogFlag);

        // supportZoom and setNativeTitle are base-class fields. setNativeTitle later makes
        // onReceivedTitle copy each page title into the native bar.
        supportZoom = getIntent().getBooleanExtra("supportZoom", false);
        showNativeActionbar = getIntent().getStringExtra("showNativeActionbar");//是否显示原生ActionBar,规则：0是不显示，1显示，2显示高度透明
        showBackFlag = getIntent().getStringExtra("showBackFlag");
        nativeTitle = getIntent().getStringExtra("nativeTitle");
        setNativeTitle = getIntent().getBooleanExtra("setNativeTitle", false);
        tokenFlag = getIntent().getStringExtra("tokenFlag");
        disable = getIntent().getStringExtra("disable");
        // url is read before initView. Every later step that appends the token or parameters and
        // every contains test depends on this value.
        url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        aClass = getIntent().getStringExtra("aClass");
        openCamera = getIntent().getStringExtra("openCamera");
        business = StringUtils.nullToString(getIntent().getStringExtra("business"));
        // Made fresh for each instance, so two open copies of this screen never take each other's
        // broadcasts. It is logged so a broadcast can be matched to its screen.
        localaClass = StringUtils.getRandomString(32);
        LogUtils.paintE(true, "本页面标记》》》》》》》》》》》localaClass=" + localaClass, this);
        msgHistoryId = StringUtils.nullToString(getIntent().getStringExtra("msgHistoryId"));
        boolean appendParams = getIntent().getBooleanExtra("appendParams", false);
        Map<String, String> appendParamsMap = (Map<String, String>) getIntent().getSerializableExtra("appendParam");
        params = getIntent().getStringExtra("params");
        viewParams = (Map<String, String>) getIntent().getSerializableExtra("viewParams");
        eventType = getIntent().getStringExtra("eventType");
        // Must run before the handlers below, because it creates the BridgeWebView that
        // RegisterHandler and CallHandler are bound to.
        initView(savedInstanceState);


        // loginTokenInfo selects which login record the token, enterprise id and URLs are read
        // from. The userInfo and joinInnerService bridge calls can replace it later.
        loginTokenInfo = getIntent().getStringExtra("loginTokenInfo");
        String connector = getIntent().getStringExtra("connector");
        // The handler is given localaClass, so the broadcasts it triggers can address this
        // instance.
        registerHandler = new RegisterHandler(this, webView, loginTokenInfo);
        registerHandler.setLocalaClass(localaClass);
        callHandler = new CallHandler(this, webView);
        // setListener dereferences webView, registerHandler and callHandler, so the base class's
        // onCreate is called only after all three exist.
        super.onCreate(savedInstanceState);
        // Applies the showNativeActionbar modes described on the extra: "0" hides the bar, "1"
        // shows it and styles its status area, and "2" shows only the status area by hiding
        // rel_action_bar. A dialog-style screen always hides the bar.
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
            if ("tab".equals(activity_type)) {//tab
                setLightStatusBar(this, true);
            } else {
                if (url.contains("main") || url.contains("mobile") || url.contains("enterprise")) {
                    setLightStatusBar(this, true);
                }
            }
        } else {
            linear_actionbar.setVisibility(View.GONE);
        }

        // Stores a global single-selection flag that is true only for userinfoSettings pages, so a
        // picker opened from here knows which mode to use.
        if (url.contains("userinfoSettings")) {
            ShareInfo.newInstance(this).put("is_single_select", true);
        } else {
            ShareInfo.newInstance(this).put("is_single_select", false);
        }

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
        // Adds the appendParam map as query parameters only when appendParams is true and the map
        // is non-empty. "?" starts a new query and "&" continues an existing one. Values are not
        // encoded; null values become whatever nullToString gives.
        if (appendParams && appendParamsMap != null && !appendParamsMap.isEmpty()) {
            StringBuilder params = new StringBuilder();
            if (!url.contains("?")) {
                params.append("?");
            } else {
                params.append("&");
            }
            // Worked example: url "x" with map {a=1, b=2} builds "?a=1&b=2&". Trimming at the last
            // "&" gives "?a=1&b=2", so url becomes "x?a=1&b=2".
            for (String key : appendParamsMap.keySet()) {
                params.append(key + "=" + StringUtils.nullToString(appendParamsMap.get(key)));
                params.append("&");
            }
            // The builder always ends with "&" here, because the map was checked non-empty, so
            // lastIndexOf finds a position and the trailing separator is cut off.
            String data = params.substring(0, params.lastIndexOf("&"));
            if (!StringUtils.isBlank(data)) {
                url += data;
            }
        }

        // The linear_open_view button shows only when viewParams exists and appNo is one of the
        // listed codes. Any other value, including "6", hides it, so the click handler can assume
        // viewParams is non-null.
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
        // Paired with the unregister in onDestroy. Events posted on the default bus reach
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);

        UnificationAppModuleApplication.getAppImp().getApplication().initQb(null);

        // Listens for result broadcasts from child screens on this instance's own random action;
        // onDestroy removes the registration.
        IntentFilter filter = new IntentFilter();
        filter.addAction(localaClass);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        // Handles one location result. A POI is turned into a lng/lat JSON object, added to the
        // stored "local" history, sent to the page under myNativeCustomKey, and then the
        // keep-screen-on flag and the helper are released.
        mapHelper = new WebViewMapHelper(this, new WebViewMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo poiInfo) {
                // A null POI is ignored, which leaves the helper and the keep-screen-on flag as
                // they were.
                if (poiInfo != null) {
                    // Longitude comes first in the Point constructor. The coordinates go through
                    // Point.google_bd_encrypt before they are put into the map that is sent.
                    Point point = new Point(poiInfo.location.longitude, poiInfo.location.latitude);
                    Map<String, Object> dataMap = new LinkedMap();
                    dataMap.put("lng", point.google_bd_encrypt().getLng());
                    dataMap.put("lat", point.google_bd_encrypt().getLat());
                    Gson gson = new Gson();
                    String data = gson.toJson(dataMap);
                    LogUtils.paintE(true, "location data=" + data, this);
                    // Keeps every fix as one JSON object per line in ShareInfo under "local". For
                    // example, an existing "{a}" plus new "{b}" is stored as "{a}\n{b}".
                    String localDatas = ShareInfo.newInstance(MyWebViewActivity_bak.this).getString("local");
                    if (!StringUtils.isBlank(localDatas)) {
                        localDatas += "\n" + data;
                    } else {
                        localDatas = data;
                    }

                    ShareInfo.newInstance(MyWebViewActivity_bak.this).put("local", localDatas);
                    if (!StringUtils.isBlank(data)) {
                        registerHandler.sendToJs("myNativeCustomKey", data);

                        // Clears FLAG_KEEP_SCREEN_ON, which the getLocation bridge call set while
                        // it waited for this fix.
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        getWindow().setAttributes(params);
                    }
                    // Shuts the helper down after one delivered fix, so each getLocation request
                    // gets a single answer.
                    mapHelper.onDestroy();
                }
            }
        });
        // initTextToSpeechFlag records whether the engine started. The playVoice bridge call
        // speaks through textToSpeech regardless of that flag.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // When the engine starts it is set to Locale.US with pitch and rate 1.0, and an
                // empty progress listener is attached.
                if (status == TextToSpeech.SUCCESS) {
                    initTextToSpeechFlag = true;


                    int result = textToSpeech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        //如果不支持，就设置成英语
                        textToSpeech.setLanguage(Locale.US);
                        textToSpeech.setPitch(1.0f);
                        textToSpeech.setSpeechRate(1.0f);
                    }

                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                        }

                        @Override
                        public void onError(String utteranceId) {
                        }


                    });
                } else {
                    initTextToSpeechFlag = false;
                }
            }
        });


        // A non-empty wxParams extra means the screen was opened from WeChat, and
        // UserInfoUtils.wxOpenAppBusiness handles that request before the page loads.
        String wxParams = getIntent().getStringExtra("wxParams");
        if (!StringUtils.isEmpty(wxParams)) {
            //微信触发网络请求
            UserInfoUtils.wxOpenAppBusiness(this, wxParams);
        }


        //首页屏蔽,外链和首页分别调用
        if (!"tab".equals(activity_type)) {
            // Outside the home tab, a patrol URL must first pass the location and overlay checks
            // in requestPermissionLoc, which calls childCall itself once they succeed. Any other
            // URL loads straight away through childCall.
            if (UserInfoUtils.getModuleType(url, "Patrol")) {
                requestPermissionLoc();
            } else {
                childCall();
            }
        }


    }

    /**
     * Loads url only after queryNetWorkConfig for the current enterprise calls back, then marks
     * net_status_view as loaded with data. If the callback never fires, the page never loads.
     */
    public void childCall() {
        UserInfoUtils.queryNetWorkConfig(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                webView.loadUrl(url);
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        });
    }

    /**
     * Asks for READ_CONTACTS with the request code PermissionUtil gives for that permission, so
     * onActivityResult can match the same code when the user comes back from settings.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(MyWebViewActivity_bak.this, new String[]{
                Manifest.permission.READ_CONTACTS
        }, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
    }

    /**
     * Called from onProgressChanged once loading reaches 100, to show the base class's action bar
     * UI.
     */
    @Override
    protected void showActionbarUi() {
        super.showActionbarUi();
    }

    /**
     * Looks up every view and creates the BridgeWebView. It must run before any field that
     * setListener or onCreate uses is read.
     */
    private void initView(Bundle savedInstanceState) {
        setActionBarTitle(nativeTitle, R.id.title);
        // The sliding panel has no shadow, keeps taking touches when covered, and allows nested
        // scrolling so the half-screen page inside it can scroll.
        drawer_layout = (SlidingUpPanelLayout) findViewById(R.id.drawer_layout);
        linear_harf_webview = (LinearLayout) findViewById(R.id.linear_webview);
        drawer_layout.setShadowHeight(0);
        drawer_layout.setFilterTouchesWhenObscured(false);
        drawer_layout.setNestedScrollingEnabled(true);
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
        // The WebView is built in code rather than from the layout. The container is emptied
        // first, so this WebView is its only child and fills it.
        webView = new BridgeWebView(this);
        linear_webview.removeAllViews();
        linear_webview.removeView(webView);
        linear_webview.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ImageView) net_status_view.findViewById(R.id.iv_loading)).setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // Builds screen, status bar and safe-area figures here only for the log. The systemInfo
        // bridge call builds the same structure again when the page asks for it.
        Map<String, Object> deviceInfo = new LinkedMap();
        deviceInfo.put("screenWidth", DisplayUtil.widthPixels + "");
        deviceInfo.put("screenHeight", DisplayUtil.heightPixels + "");
        deviceInfo.put("statusBarHeight", DisplayUtil.getStatusHeight(this) + "");
        deviceInfo.put("platform", "Android");
        deviceInfo.put("language", SystemUtil.getSystemLanguage());
        deviceInfo.put("isChiness", true);
        Map<String, Object> safeAreaInsets = new LinkedMap();
        safeAreaInsets.put("left", "0");
        safeAreaInsets.put("right", "0");
        safeAreaInsets.put("top", DisplayUtil.getStatusHeight(this) + "");
        // The bottom inset is non-zero only on a device with a navigation bar that is currently
        // hidden. It is the real screen height minus the usable height, passed through px2dip; for
        // example 2400 − 2280 = 120 px before conversion.
        if (DisplayUtil.hasNavBar(this)) {
            if (SystemUtil.isNavigationBarShowing(this)) {
                safeAreaInsets.put("bottom", "0");
            } else {
                safeAreaInsets.put("bottom", DisplayUtil.px2dip(this, DisplayUtil.screenRealHeight - DisplayUtil.heightPixels) + "");
            }
        } else {
            safeAreaInsets.put("bottom", "0");
        }
        deviceInfo.put("safeAreaInsets", safeAreaInsets);
        LogUtils.paintE(true, "deviceInfo=" + new Gson().toJson(deviceInfo), this);
        // The business-entry strip is always hidden at start, and nothing shown here makes it
        // visible again.
        linear_business_enter.setVisibility(View.GONE);

    }

    /**
     * Attaches every listener to the views and bridge, then calls the base version last.
     */
    @Override
    protected void setListener() {
        // Keeps the panel from staying fully open: reaching EXPANDED snaps it back to ANCHORED
        // (0.65 of the height, set by showHalfScreenView) and turns dragging off. Collapsing turns
        // dragging back on.
        drawer_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    drawer_layout.setTouchEnabled(false);
                }
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    drawer_layout.setTouchEnabled(true);
                }
            }
        });
        // The native back icon finishes the screen directly. Unlike the hardware back key, it does
        // not let the page handle back first.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // On the first new picture while automatic image loading is off, image loading is turned
        // on and network images are unblocked, so images load only after the first render.
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                if (null != webView && !webView.getSettings().getLoadsImagesAutomatically()) {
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
        // BridgeWebViewClient handles the bridge's own URL scheme. The overrides here only add
        // logging, the phone-link case and the SSL policy.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.paintE(true, "url=====================" + url, this);

                // On the one device brand matched here, any URL containing "tel" is handed to the
                // system as an ACTION_VIEW intent, and the WebView does not load it.
                if ("oppo".equals(StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase()) && url.contains("tel")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                LogUtils.paintE(true, "url=" + s1 + ">>>>>>>>>>>>>>>>>>>>>>>>>>error=" + s, this);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                LogUtils.paintE(true, "resource=" + s, this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL certificate error cancels that load, so pages with invalid certificates
                // do not show.
                sslErrorHandler.cancel();
            }
        });
        // Replaces the base field customWebChromeClient, passing the base class's path field to
        // it.
        customWebChromeClient = new CustomWebChromeClient(this, path) {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants every resource the page asks for, such as camera or microphone, only when
                // the screen was opened with openCamera "faceTrace"; otherwise it denies the
                // request.
                if ("faceTrace".equals(openCamera)) {
                    request.grant(request.getResources());
                    request.getOrigin();
                } else {
                    request.deny();
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // When setNativeTitle was requested at launch, each page title also becomes the
                // native bar title.
                if (setNativeTitle) {
                    setActionBarTitle(s, com.cytalin.commonunification.R.id.title);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Logs the source, line and message of each JS console entry. Returning true marks
                // the message as handled.
                LogUtils.paintE(true, consoleMessage.sourceId() + "\n第"
                        + consoleMessage.lineNumber() + "行\n" + ":" + consoleMessage.message(), this);
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // At 100 the progress bar hides and the action bar UI is shown. Any lower value
                // keeps the bar visible and updates its progress.
                if (i == 100) {
                    pb_loading.setVisibility(View.GONE);
                    showActionbarUi();
                } else {
                    pb_loading.setVisibility(View.VISIBLE);
                    pb_loading.setProgress(i);
                }

            }
        };
        // Gaining focus halves the WebView to half the decor view height, for example 2000 px →
        // 1000 px. Losing focus restores MATCH_PARENT. The restore casts to
        // LinearLayout.LayoutParams, so the WebView must stay in a LinearLayout-type parent.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    int screenHeight = MyWebViewActivity_bak.this.getWindow().getDecorView().getHeight();
                    webView.getLayoutParams().height = (screenHeight / 2);

                    // 更新布局参数后请求布局重新测量
                    webView.requestLayout();
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    webView.setLayoutParams(params);
                }

            }
        });
        // Single dispatcher for every bridge call the page makes. handlerName chooses the feature,
        // and for myNativeCustomKey the BridgeDataEntity's type chooses further. Replies go back
        // through registerHandler.sendToJs, usually under the same handler name.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(final String handlerName, final BridgeDataEntity data) {
                // The page's own back request goes through back(), which sends results to the
                // opener before finishing.
                if ("back".equals(handlerName)) {
                    back(data);
                } else if ("userInfo".equals(handlerName)) {
                    // Builds the page's startup data: flags, user and app ids, theme, version,
                    // token, device details and nav paddings, plus a loginInfo map and business
                    // data. Everything is serialized with Gson and sent under the same handler
                    // name.
                    final Map<String, Object> dataMap = new LinkedMap();
                    dataMap.put("disable", disable);
                    dataMap.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    dataMap.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    dataMap.put("deviceType", "3");
                    dataMap.put("theme", ShareInfo.newInstance(MyWebViewActivity_bak.this).getString("theme"));
                    String projectTheme = ShareInfo.newInstance(MyWebViewActivity_bak.this).getString("appVersion");
                    projectTheme = StringUtils.isBlank(projectTheme) ? UnificationAppModuleApplication.getAppImp().getVersionName() : projectTheme;
                    dataMap.put("appReleaseVersion", projectTheme);

                    if (!StringUtils.isBlank(params)) {
                        dataMap.put("params", params);
                    }
                    if (StringUtils.isBlank(showBackFlag)) {
                        showBackFlag = "1";
                    }
                    dataMap.put("showBackFlag", showBackFlag);

                    if ("personal".equals(ShareInfo.newInstance(MyWebViewActivity_bak.this).getString("user_type"))) {
                        dataMap.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    } else {
                        dataMap.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    }
                    dataMap.put("deviceId", UserInfoUtils.getDeviceId(MyWebViewActivity_bak.this));
                    dataMap.put("deviceName", UserInfoUtils.getDeviceName(MyWebViewActivity_bak.this));
                    dataMap.put("deviceModel", SystemUtil.getSystemModel());
                    dataMap.put("deviceSystem", UserInfoUtils.isHarmonyOs() ? UserInfoUtils.getHarmonyVersion() : SystemUtil.getSystemVersion());
                    dataMap.put("appVersion", UserInfoUtils.getChannel(MyWebViewActivity_bak.this) + "_" + UnificationAppModuleApplication.getAppImp().getVersionName());

                    if (!showDialogFlag) {
                        dataMap.put("navTopPadding", DisplayUtil.px2dip(MyWebViewActivity_bak.this, DisplayUtil.getStatusHeight(MyWebViewActivity_bak.this) + 20) + "");

                        if (DisplayUtil.hasNavBar(MyWebViewActivity_bak.this)) {
                            if (SystemUtil.isNavigationBarShowing(MyWebViewActivity_bak.this)) {
                                dataMap.put("navBottomPadding", 10 + "");

                            } else {

                                dataMap.put("navBottomPadding", DisplayUtil.px2dip(MyWebViewActivity_bak.this, DisplayUtil.screenRealHeight - DisplayUtil.heightPixels) + "");
                            }
                        } else {
                            dataMap.put("navBottomPadding", 10 + "");
                        }
                    } else {
                        dataMap.put("navTopPadding", "0");
                        dataMap.put("navBottomPadding", "0");
                    }
                    dataMap.put("navBottomPadding", "0");


                    // A token obtained by the handler for the AI flow takes priority. It replaces
                    // loginTokenInfo for this reply and for every later call on this screen.
                    String aiLoginTokenInfo = registerHandler.getAiLoginTokenInfo();
                    if (!StringUtils.isEmpty(aiLoginTokenInfo)) {
                        loginTokenInfo = aiLoginTokenInfo;
                    }
                    // Starts loginInfo from the stored login record as a map. If that record
                    // parses to null an empty map is used, so the puts below never fail.
                    Map<String, Object> loginInfoMap = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);

                    if (loginInfoMap == null) {
                        loginInfoMap = new LinkedMap();
                    }
                    // icon64 is read from ShareInfo under whatever key the "appCurrentAppId"
                    // property gives.
                    loginInfoMap.put("icon64", ShareInfo.newInstance(MyWebViewActivity_bak.this).getString(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("appCurrentAppId")));

                    if ("personal".equals(ShareInfo.newInstance(MyWebViewActivity_bak.this).getString("user_type"))) {
                        // For personal users, the company record is looked up by enterpriseId
                        // followed by userId as one string. Its tip texts are added only when the
                        // record exists.
                        CompanyEntity companyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseId")) + UnificationAppModuleApplication.getAppImp().getUserId());
                        if (companyEntity != null) {
                            loginInfoMap.put("quickEditTip", companyEntity.getEnterpriseQuickEditTip());
                            loginInfoMap.put("exampleTip", companyEntity.getEnterpriseExampleTip());
                        }
                    }
                    loginInfoMap.put("appName", UnificationAppModuleApplication.getAppImp().getApplicationName());
                    loginInfoMap.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    // Shares the business data the home screen stored under
                    // HomeActivity/enterpriseBusinessData; it may be null if the home screen has
                    // not stored it.
                    dataMap.put("businessData", (Map<String, Object>) ExtraDataUtil.getInstance().get("HomeActivity", "enterpriseBusinessData"));

                    Map<String, Object> appInstallInfoMap = new LinkedMap();
                    // Fixed install flags: WeChat is always reported as available and the other
                    // three as not, without checking the device.
                    appInstallInfoMap.put("weChatFlag", true);
                    appInstallInfoMap.put("enterpriseWeChatFlag", false);
                    appInstallInfoMap.put("dingdingFlag", false);
                    appInstallInfoMap.put("douyinFlag", false);

                    dataMap.put("appInstallInfo", appInstallInfoMap);
                    dataMap.put("loginInfo", loginInfoMap);
                    // A "getToken" request first checks the token on the server. On a valid,
                    // non-empty response, its fields are merged into loginInfo. The reply is sent
                    // in the callback even when the check fails, just without the merge.
                    if (data != null && "getToken".equals(data.getType())) {
                        final Map<String, Object> finalLoginInfoMap = loginInfoMap;
                        RegisterRequestApi.checkValidateToken(CommonApplication.getAppImp().getHeader(), new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                                if (response != null && response.isVaild()) {
                                    Map<String, Object> userStatusInfoMap = response.getData();
                                    if (userStatusInfoMap != null && !userStatusInfoMap.isEmpty()) {
                                        finalLoginInfoMap.putAll(userStatusInfoMap);
                                        dataMap.put("loginInfo", finalLoginInfoMap);
                                    }
                                }
                                Gson gson = new Gson();
                                String value = gson.toJson(dataMap);
                                registerHandler.sendToJs(handlerName, value);
                            }
                        });
                    } else {
                        Gson gson = new Gson();
                        String value = gson.toJson(dataMap);
                        registerHandler.sendToJs(handlerName, value);
                    }

                } else if ("setExpandStyle".equals(handlerName)) {
                    if (data != null) {
                        data.getType();
                    }
                } else if ("reload".equals(handlerName)) {
                    // "backRefreshFlag" only posts html_submit_after_update. Any other type
                    // refreshes the home business data for the company stored under this class's
                    // name.
                    if (data != null) {
                        if ("backRefreshFlag".equals(data.getType())) {
                            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
                        } else {
                            //如果切换单位信息存在，则重新刷新首页提示
                            CompanyEntity companyEntity = (CompanyEntity) ExtraDataUtil.getInstance().get(MyWebViewActivity_bak.this.getClass().getSimpleName(), "company");
                            // With a stored company, the index template data is fetched from that
                            // company's gateway. Without one, an empty string is sent so the page
                            // still gets an answer.
                            if (companyEntity != null) {
                                Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
                                Map<String, String> requestDataMap = new LinkedMap();
                                requestDataMap.put("enterpriseId", companyEntity.getEnterpriseId());
                                CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                                    @Override
                                    public String getServerUrl() {
                                        String url = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                        if ("QHXYL".equals(UnificationAppModuleApplication.getAppImp().getCurrentAppKey())) {
                                            url = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                        }
                                        return companyEntity.getBusinessDomainGateway() + url;
                                    }
                                }, headerMap, requestDataMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                        if (response != null && response.isVaild()) {
                                            Map<String, String> serverData = response.getData();
                                            // The result is used only when h5StyleStr is present.
                                            // It then replaces the shared HomeActivity business
                                            // data and is sent to the page as {"businessData":
                                            // ...}. Otherwise nothing is sent back.
                                            if (serverData != null && !serverData.isEmpty() && !StringUtils.isBlank(serverData.get("h5StyleStr"))) {

                                                Map<String, Object> business = new LinkedMap();
                                                ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", serverData);
                                                business.put("businessData", serverData);
                                                String data = new Gson().toJson(business);
                                                registerHandler.sendToJs(handlerName, data);
                                            }
                                        }
                                    }
                                });
                            } else {
                                registerHandler.sendToJs(handlerName, "");
                            }
                        }
                    }
                } else if ("myNativeCustomKey".equals(handlerName)) {
                    // Every branch below reads data.getType(), so this handler needs a non-null
                    // BridgeDataEntity from the page. "openLinkWithoutNativeHead" opens the path
                    // in a new web screen with no native bar and no appended token, linked back to
                    // this screen through aClass.
                    if ("openLinkWithoutNativeHead".equals(data.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewActivity");
                        intent.putExtra("url", data.getPath());
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);
                    } else if ("callThirdLogin".equals(data.getType())) {
                        // sdkType "0" starts a WeChat login authorization with a random state. The
                        // code comes back later as the notification_wx_login event handled in
                        // onEventMainThread. If the API object is missing or WeChat is not
                        // installed, a toast is shown instead.
                        if ("0".equals(data.getSdkType())) {
                            if (WXApiUtils.getInstance(MyWebViewActivity_bak.this).getWXapi() != null) {
                                if (WXApiUtils.getInstance(MyWebViewActivity_bak.this).getWXapi().isWXAppInstalled()) {
                                    final SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = StringUtils.getRandomStr();
                                    WXApiUtils.getInstance(MyWebViewActivity_bak.this).getWXapi().sendReq(req);
                                } else {
                                    ToastUtil.showToast(MyWebViewActivity_bak.this, "无法使用微信登录");
                                }
                            } else {
                                ToastUtil.showToast(MyWebViewActivity_bak.this, "无法使用微信登录");
                            }
                        } else if ("wechatBind".equals(data.getSdkType())) {
                            // Same authorization request as login, but first marks the WeChat
                            // entry flow as "wx_bind", so the returned code arrives as
                            // notification_wx_bind.
                            if (WXApiUtils.getInstance(MyWebViewActivity_bak.this).getWXapi() != null) {
                                if (WXApiUtils.getInstance(MyWebViewActivity_bak.this).getWXapi().isWXAppInstalled()) {
                                    ExtraDataUtil.getInstance().put("WXEntryActivity", "wx_oper_type", "wx_bind");
                                    final SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = StringUtils.getRandomStr();
                                    WXApiUtils.getInstance(MyWebViewActivity_bak.this).getWXapi().sendReq(req);

                                } else {
                                    ToastUtil.showToast(MyWebViewActivity_bak.this, "无法使用微信登录");
                                }
                            } else {
                                ToastUtil.showToast(MyWebViewActivity_bak.this, "无法使用微信登录");
                            }
                        }
                    } else if ("getContacts".equals(data.getType())) {
                        // Marks the request as a phone-book read before asking for permission, so
                        // the granted path in checkPermissionResult and a later onRestart both
                        // know to call getcontact.
                        getContactFlag = true;
                        requestPermission();
                    } else if ("example".equals(data.getType())) {
                        // "example_save" stores the page's query map as JSON under "example_" plus
                        // the user's identityId. "example_to_ui" reads that entry back and returns
                        // it.
                        if ("example_save".equals(data.getKeyStr())) {
                            Map<String, Object> example = data.getQuery();
                            Gson gson = new Gson();
                            String saveData = gson.toJson(example);
                            ShareInfo.newInstance(MyWebViewActivity_bak.this).put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), saveData);
                        } else if ("example_to_ui".equals(data.getKeyStr())) {
                            // Missing stored data parses to null and is serialized again, and the
                            // reply is sent only when the result is not blank.
                            String local = ShareInfo.newInstance(MyWebViewActivity_bak.this).getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            Gson gson = new Gson();
                            Map<String, Object> map = gson.fromJson(local, Map.class);
                            String value = gson.toJson(map);
                            LogUtils.paintE(true, "data=" + value, this);
                            if (!StringUtils.isBlank(value)) {
                                registerHandler.sendToJs(handlerName, value);
                            }

                        }
                    } else if ("logOut".equals(data.getType())) {
                        // "deleteUser" logs out at once. Other logouts wait for the user to
                        // confirm when the page gives a message, and log out at once when it does
                        // not. Each path clears push ids and login data, posts
                        // finish_activity_logout, closes the WebSocket and finishes.
                        if ("deleteUser".equals(data.getOutType())) {
                            UserInfoUtils.clearPushInfo();
                            UserInfoUtils.clearJpushRegId();
                            UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                            EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                            WebSocketUtils.getInstance().close();
                            MyWebViewActivity_bak.this.finish();

                        } else {
                            if (!StringUtils.isBlank(data.getMsg())) {
                                HintDialog hintDialog = new HintDialog(MyWebViewActivity_bak.this, data.getMsg(), false);
                                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object tipResult) {
                                        UserInfoUtils.clearJpushRegId();
                                        UserInfoUtils.clearPushInfo();
                                        UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                                        WebSocketUtils.getInstance().close();
                                        MyWebViewActivity_bak.this.finish();
                                    }
                                });
                            } else {
                                UserInfoUtils.clearJpushRegId();
                                UserInfoUtils.clearPushInfo();
                                UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                                EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                                WebSocketUtils.getInstance().close();
                                MyWebViewActivity_bak.this.finish();
                            }
                        }


                    } else if ("permissionSetting".equals(data.getType())) {
                        // Opens the app's system settings page so the user can change permissions.
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity_bak.this);
                    } else if ("evaluate".equals(data.getType())) {
                        // Both open a native screen for the task id as "cardId". TaskApproval also
                        // passes localaClass, so the approval screen can broadcast its result back
                        // to this page.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "EvaluateCreateActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("cardId", data.getTaskId());
                        startActivity(intent);

                    } else if ("TaskApproval".equals(data.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "ApproveCreateActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("cardId", data.getTaskId());
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);

                    } else if ("forward".equals(data.getType())) {
                        // Saves taskId for taskForward. It builds a selection map of the current
                        // user (keyed by identityId) plus the task's users (keyed by userId) and
                        // passes the same map as both the selected and the disabled list of the
                        // user picker.
                        taskId = data.getTaskId();
                        Map<String, Map<String, String>> selectedMap = new LinkedMap();
                        Map<String, String> member = new LinkedMap();
                        member.put("userName", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                        member.put("userPhoto", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo));
                        member.put("identityId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        selectedMap.put(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo), member);
                        List<Member> taskUserList = data.getTaskUserList();
                        if (taskUserList != null && taskUserList.size() > 0) {
                            for (Member user : taskUserList) {
                                Map<String, String> userMap = new LinkedMap();
                                userMap.put("identityId", user.getIdentityId());
                                userMap.put("userName", user.getUserName());
                                userMap.put("userPhoto", user.getUserPhoto());
                                userMap.put("user_type", user.getUserType());
                                userMap.put("user_type_name", user.getUserTypeName());
                                userMap.put("userId", user.getUserId());
                                selectedMap.put(user.getUserId(), userMap);
                            }

                        }

                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "PickUserListActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("bussinessType", "task_forward");
                        intent.putExtra("operType", "identity");
                        intent.putExtra("clearFlag", true);
                        intent.putExtra("selectedList", (Serializable) selectedMap);
                        intent.putExtra("disableList", (Serializable) selectedMap);

                        startActivity(intent);

                    } else if ("trust".equals(data.getType())) {
                        // Creates a child task whose parent is this task id, passing localaClass
                        // so the creation result can come back here.
                        Map<String, Object> paramsMap = new LinkedMap();
                        paramsMap.put("parentTaskId", StringUtils.nullToString(data.getTaskId()));
                        UserInfoUtils.createTask(MyWebViewActivity_bak.this, paramsMap, null, localaClass, loginTokenInfo, "");
                    } else if ("getAddressBookData".equals(data.getType())) {
                        // Only sets the flag and posts request_contact_permission; the permission
                        // itself is handled outside the code shown here. The picker opens later
                        // through the open_import_contact event or checkPermissionResult.
                        importContactFlag = true;
                        EventBus.getDefault().post(new EventBusObject("request_contact_permission"));
                    } else if ("openCamera".equals(data.getType())) {
                        // The result arrives in onRequestPermissionsResult and is passed to
                        // EasyPermissions. The camera "ok" or "refuse" reply to the page is sent
                        // from checkPermissionResult.
                        ActivityCompat.requestPermissions(MyWebViewActivity_bak.this, new String[]{
                                Manifest.permission.CAMERA
                        }, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
                    } else if ("OuterUserApply".equals(data.getType())) {
                        // Opens the join-application screen as an admin, with the apply id, menu
                        // id and user list, and links its result back through localaClass.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "JoinEnterpriseApplyInfoActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("applyId", data.getApplyId());
                        intent.putExtra("menuId", data.getMenuId());
                        intent.putExtra("userList", (Serializable) data.getUserList());
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);

                    } else if ("goLoginPage".equals(data.getType())) {
                        // After the page reports a change that needs a new login, login and push
                        // data are cleared, other screens are told to close, and the app's initial
                        // screen is opened before this one finishes.
                        ToastUtil.showToast(MyWebViewActivity_bak.this, "修改成功，请重新登录");

                        UserInfoUtils.clearJpushRegId();
                        UserInfoUtils.clearPushInfo();
                        UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }
                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                        StartActivityTools.startActivity(MyWebViewActivity_bak.this, "InitActivity");
                        MyWebViewActivity_bak.this.finish();

                    } else if ("getLocation".equals(data.getType())) {//定位
                        // Keeps the screen on until the location callback clears the flag. Nothing
                        // runs when either location permission is missing; the flag then stays
                        // set.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION};
                        if (EasyPermissions.hasPermissions(MyWebViewActivity_bak.this, perms)) {

                            // If locationFlag is "1" and points are cached in tmpLocationList, the
                            // oldest point is removed, the shortened list is saved again, and the
                            // point is sent to the page. For example, a list of 3 leaves 2 stored
                            // and returns the first.
                            List<Map<String, String>> list = (List<Map<String, String>>) ShareInfo.newInstance(context).getObject("tmpLocationList");
                            Object locationFlag = ExtraDataUtil.getInstance().get("locationFlag");
                            if ("1".equals(locationFlag) && list != null && list.size() > 0) {
                                Map<String, String> map = list.get(0);
                                list.remove(0);
                                ShareInfo.newInstance(context).putObj("tmpLocationList", list);
                                Gson gson = new Gson();
                                String value = gson.toJson(map);
                                if (!StringUtils.isBlank(value)) {
                                    registerHandler.sendToJs("myNativeCustomKey", value);
                                }
                            } else {
                                // With no cached point, LocationUpdatesService is started instead.
                                // API 26 and higher use startForegroundService.
                                Intent intent = new Intent(MyWebViewActivity_bak.this, LocationUpdatesService.class);
                                if (Build.VERSION.SDK_INT >= 26) {
                                    startForegroundService(intent);
                                } else {
                                    // Prior to Oreo, background services could be created.
                                    startService(intent);
                                }
                            }
                        }

                    } else if ("playVoice".equals(data.getType())) {
                        // QUEUE_ADD adds the text after anything still being spoken instead of
                        // cutting it off.
                        textToSpeech.speak(data.getVoiceStr(), TextToSpeech.QUEUE_ADD, null);
                    } else if ("systemInfo".equals(data.getType())) {
                        // Sends the same device and safe-area structure that initView logs, so the
                        // page can lay out around the status and navigation bars.
                        Map<String, Object> deviceInfo = new LinkedMap();
                        deviceInfo.put("screenWidth", DisplayUtil.widthPixels + "");
                        deviceInfo.put("screenHeight", DisplayUtil.heightPixels + "");
                        deviceInfo.put("statusBarHeight", DisplayUtil.getStatusHeight(MyWebViewActivity_bak.this) + "");
                        deviceInfo.put("platform", "Android");
                        deviceInfo.put("language", SystemUtil.getSystemLanguage());
                        deviceInfo.put("isChiness", true);
                        Map<String, Object> safeAreaInsets = new LinkedMap();
                        safeAreaInsets.put("left", "0");
                        safeAreaInsets.put("right", "0");
                        safeAreaInsets.put("top", DisplayUtil.getStatusHeight(MyWebViewActivity_bak.this) + "");
                        if (DisplayUtil.hasNavBar(MyWebViewActivity_bak.this)) {
                            if (SystemUtil.isNavigationBarShowing(MyWebViewActivity_bak.this)) {
                                safeAreaInsets.put("bottom", "0");
                            } else {
                                safeAreaInsets.put("bottom", DisplayUtil.px2dip(MyWebViewActivity_bak.this, DisplayUtil.screenRealHeight - DisplayUtil.heightPixels) + "");
                            }
                        } else {
                            safeAreaInsets.put("bottom", "0");
                        }
                        deviceInfo.put("safeAreaInsets", safeAreaInsets);


                        String value = new Gson().toJson(deviceInfo);
                        LogUtils.paintE(true, "deviceInfo=" + value, this);
                        registerHandler.sendToJs(handlerName, value);
                    } else if ("AIHelper".equals(data.getType())) {
                        // Opens the bundled AI chat page in a dialog-style web screen at full
                        // width, with no native bar and no back button, and tells it isFullScreen
                        // is false.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewDialogActivity");
                        intent.putExtra("loginTokenInfo", "");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("widthScale", 1f);

                        String url = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");
                        Map<String, String> paramsMap = new LinkedMap();
                        paramsMap.put("isFullScreen", "false");
                        intent.putExtra("params", new Gson().toJson(paramsMap));
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if ("inviteCreateEnterprise".equals(data.getType())) {
                        // Posts the invite request as JSON to the login's business URL. A valid,
                        // non-empty result is wrapped as {"share": data} and shown in a WeChat
                        // share dialog; a network error shows a toast.
                        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
                        Map<String, String> requestDataMap = new LinkedMap();
                        requestDataMap.put("enterpriseId", data.getEnterpriseId());
                        requestDataMap.put("newEnterpriseName", data.getNewEnterpriseName());
                        requestDataMap.put("enterpriseCategory", data.getEnterpriseCategory());
                        JSONObject jsonObject = new JSONObject(requestDataMap);
                        new Request<BaseResponse>().loadDataJsonByPost(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/business/share/enterprise/create/invite", null, jsonObject, BaseResponse.class, headerMap, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                                if (response != null && response.isVaild()) {
                                    final Map<String, Object> data = response.getData();

                                    if (data != null && !data.isEmpty()) {
                                        Map<String, Object> dataMap = new LinkedMap();
                                        dataMap.put("share", data);
                                        String value = new Gson().toJson(dataMap);
                                        WXshareDialog dialog = new WXshareDialog(MyWebViewActivity_bak.this, value, "nativeShare");
                                        dialog.tipShow(new BaseDialog.TipCallBack() {
                                            @Override
                                            public void tipCallBack(Object tipResult) {

                                            }
                                        });

                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast(MyWebViewActivity_bak.this, "请求失败");
                            }
                        });
                    } else if ("shareInnerSelectView".equals(data.getType())) {
                        // Opens the bundled share-target selector with the page's share data and
                        // popType "aiForward". Nothing happens when the bundled URL cannot be
                        // resolved.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewActivity");
                        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
                        if (!StringUtils.isBlank(url)) {
                            intent.putExtra("url", url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            Map<String, Object> paramsMap = new LinkedMap();
                            paramsMap.put("share", data.getShare());
                            paramsMap.put("popType", "aiForward");
                            intent.putExtra("params", new Gson().toJson(paramsMap));
                            startActivity(intent);
                        }


                    } else if ("joinInnerService".equals(data.getType())) {
                        // Checking the enterprise network needs fine location, because wifi
                        // details are read through it. Without the permission, a dialog offers to
                        // open the app's permission settings.
                        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                        if (EasyPermissions.hasPermissions(MyWebViewActivity_bak.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            UserInfoUtils.checkNetStatus(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object obj) {
                                    final Map<String, String> dataMap = (Map<String, String>) obj;
                                    // Any status other than "1" means the network does not match,
                                    // and AppNetCheckDialog explains this. An "openWifiSetting"
                                    // option opens the wifi settings.
                                    if (!"1".equals(dataMap.get("status"))) {
                                        //创建弹框，提示用户操作
                                        AppNetCheckDialog dialog = new AppNetCheckDialog(MyWebViewActivity_bak.this, dataMap);
                                        dialog.tipShow(new BaseDialog.TipCallBack() {
                                            @Override
                                            public void tipCallBack(Object tipResult) {
                                                if ("openWifiSetting".equals(dataMap.get("optionType"))) {
                                                    UserInfoUtils.openWifiSettings(MyWebViewActivity_bak.this);
                                                }
                                            }
                                        });
                                    } else {
                                        // When the network matches, the network config is
                                        // refreshed and the default login record is reloaded. Its
                                        // business URL is then sent to the page.
                                        UserInfoUtils.queryNetWorkConfig(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                                            @Override
                                            public void infoUtilsListener(Object obj) {
                                                loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo("");
                                                Map<String, String> dataMap = new LinkedMap();
                                                dataMap.put("businessUrl", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                                String value = new Gson().toJson(dataMap);
                                                if (!StringUtils.isBlank(value)) {
                                                    registerHandler.sendToJs("myNativeCustomKey", value);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            final Map<String, String> map = new LinkedMap();
                            map.put("status", "0");
                            map.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
                            map.put("optionTitle", "去开启");
                            map.put("optionType", "openLocationPermission");
                            AppNetCheckDialog dialog = new AppNetCheckDialog(MyWebViewActivity_bak.this, map);
                            dialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object tipResult) {
                                    if ("openLocationPermission".equals(map.get("optionType"))) {
                                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity_bak.this, PermissionUtil.PermissionCode.getPermissionCode(perms[0]));
                                    }
                                }
                            });
                        }
                    } else if ("WifiSetting".equals(data.getType())) {// 直接打开网络设置界面，实现wlan设备的选择
                        UserInfoUtils.openWifiSettings(MyWebViewActivity_bak.this);
                    } else if ("AppSetting".equals(data.getType())) {
                        // Opens the app settings using the request code PermissionUtil gives for
                        // fine location.
                        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity_bak.this, PermissionUtil.PermissionCode.getPermissionCode(perms[0]));
                    } else if ("lockScreen".equals(data.getType())) {
                        // Hands the lock-screen flow to LockScreenActivity, using this screen as
                        // the context.
                        LockScreenActivity.openLockScreenActivity(MyWebViewActivity_bak.this);
                    } else if ("showHalfScreenView".equals(data.getType())) {
                        // The page's height is scaled by 3 and reduced by 100, for example "200" →
                        // 500 px. A non-numeric height throws NumberFormatException. The panel
                        // then gets a new HarfWebView, starts collapsed and anchors at 0.65.
                        if (!StringUtils.isBlank(data.getHeight())) {
                            int panelHeightValue = Integer.parseInt(data.getHeight()) * 3 - 100;
                            panelHeight = panelHeightValue;
                            drawer_layout.setPanelHeight(panelHeightValue);
                        }
                        // Each call replaces the panel's content with a new HarfWebView, so only
                        // one half-screen page exists at a time.
                        HarfWebView harfWebView = new HarfWebView(MyWebViewActivity_bak.this);
                        linear_harf_webview.removeAllViews();
                        linear_harf_webview.addView(harfWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        drawer_layout.setAnchorPoint(0.65f);

                        harfWebView.setData(H5ViewUtils.getH5LocalUrl("pitayaMobile", data.getUrl()));
                    } else if ("hideHalfScreenView".equals(data.getType())) {
                        // Hides the whole panel. Its content stays in place until the next
                        // showHalfScreenView replaces it.
                        drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    }
                } else if ("giveCall".equals(handlerName)) {
                    // Acts only when the page marks the call as needing login. A logged-in user
                    // gets the dial dialog for the number; anyone else is sent to the login
                    // screen. Calls without the login mark do nothing.
                    if (data != null) {
                        if (data.isLogin()) {
                            if (UnificationAppModuleApplication.getAppImp().isLogin()) {
                                CallPhoneDialog dialog = new CallPhoneDialog(MyWebViewActivity_bak.this, data.getTel());
                                dialog.tipShow(null);

                            } else {
                                StartActivityTools.startActivity(MyWebViewActivity_bak.this, "ColdChainLoginActivity");
                            }
                        }
                    }
                }
            }


        });
        // Detects the soft keyboard from changes in the visible window height and tells the page
        // through callHandler.
        rl_key_board.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.paintE(true, "ai webview", this);
                Rect r = new Rect();
                //获取当前界面可视部分
                rl_key_board.getWindowVisibleDisplayFrame(r);
                // Worked example: previous 1800 and now 1100 is a drop, so keyBoardWillShow is
                // sent with height "0". Going back to 1800 sends keyBoardWillHidden. Equal heights
                // send nothing.
                int usableHeightNow = (r.bottom - r.top);

                //比较布局变化前后的View的可用高度
                if (usableHeightNow != usableHeightPrevious) {
                    //如果两次高度不一致
                    if (usableHeightNow < usableHeightPrevious) {
                        //如果布局可用高度在变小，说明键盘打开了,通知JS
                        Map<String, String> dataMap = new LinkedMap();
                        dataMap.put("height", "0");
                        String value = new Gson().toJson(dataMap);
                        callHandler.callHandler("keyBoardWillShow", value);
                    } else {
                        //如果布局可用高度在变大，说明键盘关闭了,通知JS
                        callHandler.callHandler("keyBoardWillHidden", "");
                    }
                    //每次变化重绘之前，记录本次的可用高度
                    usableHeightPrevious = usableHeightNow;
                }
            }
        });
        // The click reads viewParams without a null check. That holds because onCreate shows this
        // button only when viewParams carries a known appNo.
        linear_open_view.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appNo = viewParams.get("appNo");
                if ("1".equals(appNo)) {
                    // appNo "1" opens the native join-enterprise registration screen.
                    StartActivityTools.startActivity(MyWebViewActivity_bak.this, "RegistUserAddInFoActivity");
                } else if ("2".equals(appNo)) {
                    // appNo "2" opens a web screen for creating a unit. The bundled page named by
                    // h5LocalKey and h5LocalUrl is used when it resolves, and loadPath otherwise.
                    // The page gets the business URL as domainGatewayUrl.
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    Map<String, Object> paramsMap = new LinkedMap();
                    paramsMap.put("domainGatewayUrl", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                    intent.putExtra("params", new Gson().toJson(paramsMap));
                    String url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                    if (!StringUtils.isBlank(url)) {
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("url", viewParams.get("loadPath"));
                    }
                    startActivity(intent);
                } else if ("3".equals(appNo)) {
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "1");

                    String url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                    if (!StringUtils.isBlank(url)) {
                        intent.putExtra("url", url);
                    } else {
                        intent.putExtra("url", viewParams.get("loadPath"));
                    }
                    startActivity(intent);
                } else if ("4".equals(appNo)) {
                    // appNo "4" always opens the bundled task list page with no native bar and no
                    // appended token.
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex");
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("url", url);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                } else if ("5".equals(appNo) || "7".equals(appNo)) {
                    // Creating an organization or adding staff (appNo "5" or "7") needs userType
                    // "1" in the default login record. Anyone else gets a toast and nothing opens.
                    if ("1".equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "userType"))) {
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        Map<String, Object> paramsMap = new LinkedMap();
                        paramsMap.put("domainGatewayUrl", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")));
                        intent.putExtra("params", new Gson().toJson(paramsMap));
                        String url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                        if (!StringUtils.isBlank(url)) {
                            intent.putExtra("url", url);
                        } else {
                            intent.putExtra("url", viewParams.get("loadPath"));
                        }
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(MyWebViewActivity_bak.this, "您没有权限进行此操作");
                    }

                } else if ("templateDetail".equals(appNo)) {
                    // "templateDetail" closes this screen through back() with refresh "1" and no
                    // payload. back() then takes its empty-value branch, which still tells card
                    // lists and the opener to refresh.
                    BridgeDataEntity netData = new BridgeDataEntity();
                    netData.setRefresh("1");
                    back(netData);
                }
            }
        }, null));
        // The base setListener runs after the bridge listener and web clients above are in place.
        super.setListener();
    }

    /**
     * The hardware back key is first offered to the page. If sendToJsByCallBack returns false,
     * back(null) finishes the screen. When msgHistoryId is set, the page is skipped and the
     * default back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.paintE(true, "onKeyDown>>>>>>KEYCODE_BACK", this);
            if (StringUtils.isBlank(msgHistoryId)) {
                boolean backFlag = registerHandler.sendToJsByCallBack("");
                if (!backFlag) {
                    back(null);
                }
                // Returns true when the page took the back event. Otherwise the base key handling
                // also runs after back(null) has finished the screen.
                return backFlag || super.onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Closes the screen and sends its result. First a broadcast closes any share dialog, then the
     * page's payload decides between switching enterprise, going back to the root screen,
     * refreshing message or card lists, or sending JSON to the opener. Every path finishes this
     * screen, except enterprise switches, which finish only when their callback reports success.
     */
    protected void back(BridgeDataEntity data) {
        // Sends an empty jsonData on the "WXshareDialog" action before anything else, so a
        // listener on that action gets a signal even when the result is null.
        Intent intent1 = new Intent("WXshareDialog");
        intent1.putExtra("jsonData", "");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
        if (data != null) {
            // The first cases are chosen by keyStr. The root-navigation cases check backToRootFlag
            // and toRoot first, and keyStr again for selectTarget. Only the first matching case
            // runs.
            String type = data.getKeyStr();
            if ("registerEnterprise".equals(type)) {
                // Switches the user to the enterprise and gateway given by the page. On a non-null
                // result, after TimerUtil's 200 task ends, other screens are told to finish and
                // refresh their token, and this one finishes. A null result leaves the screen
                // open.
                UserInfoUtils.switchUserEnterprise(data.getEnterpriseId(), data.getBusinessGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {

                        if (obj != null) {
                            TimerUtil mTimerUtil = new TimerUtil(MyWebViewActivity_bak.this);
                            mTimerUtil.startTimerTask(200, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void executeTask() {

                                }

                                @Override
                                public void callBackAfterTask() {
                                    EventBus.getDefault().post(new EventBusObject("finish_activity"));
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    MyWebViewActivity_bak.this.finish();
                                }
                            });

                        }
                    }
                });

            } else if ("refreshHome".equals(type)) {
                UserInfoUtils.switchUserEnterprise(data.getEnterpriseId(), data.getBusinessGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {

                        if (obj != null) {
                            TimerUtil mTimerUtil = new TimerUtil(MyWebViewActivity_bak.this);
                            mTimerUtil.startTimerTask(200, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void executeTask() {

                                }

                                @Override
                                public void callBackAfterTask() {

                                    EventBus.getDefault().post(new EventBusObject("finish_activity"));
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    MyWebViewActivity_bak.this.finish();
                                }
                            });

                        }
                    }
                });
            } else if ("joinEnterprise".equals(type)) {
                // After joining an enterprise, the stored message is marked finished, other
                // screens are told to close and refresh their token, and this screen finishes.
                try {
                    Thread.sleep(600);
                } catch (Exception e) {

                }
                //加入单位
                finishMessage();

                EventBus.getDefault().post(new EventBusObject("finish_activity"));
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));

                MyWebViewActivity_bak.this.finish();

            } else if ("1".equals(data.getBackToRootFlag())) {
                // backToRootFlag "1" posts the submitted data first. It then closes other
                // activities and the home screen, refreshes the company list and the token, and
                // finishes.
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", data.getData()));
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("finish_activity"));
                EventBus.getDefault().post(new EventBusObject("finish_home"));
                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));

                MyWebViewActivity_bak.this.finish();
            } else if ("1".equals(data.getToRoot())) {
                // toRoot "1" closes every activity except HomeActivity, then passes on the
                // submitted data, refreshes the company list and the token, and finishes.
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("finish_activity", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", data.getData()));
                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                MyWebViewActivity_bak.this.finish();


            } else if ("2".equals(data.getToRoot())) {
                // toRoot "2" does the same as "1" without the company list refresh, and marks the
                // stored message finished after posting the data instead of before.
                try {
                    Thread.sleep(500);
                } catch (Exception e) {

                }
                EventBus.getDefault().post(new EventBusObject("finish_activity", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", data.getData()));
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));

                MyWebViewActivity_bak.this.finish();
            } else if ("3".equals(data.getToRoot())) {

                // toRoot "3" posts finish_activity with an empty type argument and HomeActivity as
                // a third argument, then finishes without sending any data.
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));

                MyWebViewActivity_bak.this.finish();
            } else if ("selectTarget".equals(data.getKeyStr())) {
                // Passes the chosen target to whichever screen handles notification_select_target;
                // onEventMainThread here sends it on to the page.
                EventBus.getDefault().post(new EventBusObject("notification_select_target", data.getData()));
                MyWebViewActivity_bak.this.finish();
            } else if ("addTargetSuccess".equals(type)) {
                // Both success keys refresh the message item this screen was opened for, then
                // clear msgHistoryId so it is refreshed only once.
                try {
                    Thread.sleep(300);
                } catch (Exception e) {

                }
                if (!StringUtils.isBlank(msgHistoryId)) {
                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                    msgHistoryId = "";
                }
                MyWebViewActivity_bak.this.finish();
            } else if ("addMsgRelationSuccess".equals(type)) {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {

                }
                if (!StringUtils.isBlank(msgHistoryId)) {
                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                    msgHistoryId = "";
                }
                MyWebViewActivity_bak.this.finish();

            } else if ("attendance".equals(type)) {
                // Forwards the attendance payload as attendCheckFace and closes without refreshing
                // lists.
                EventBus.getDefault().post(new EventBusObject("attendCheckFace", data.getData()));
                MyWebViewActivity_bak.this.finish();
            } else if ("openEnterprise".equals(type)) {
                // Keeps the current default login as "foreverLoginInfo" before switching. The
                // screen finishes as soon as the switch answers. A non-blank login string replaces
                // login_token_info and triggers a token and company list refresh; a blank one
                // shows a network error toast.
                ShareInfo.newInstance(this).put("foreverLoginInfo", UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(""));
                UserInfoUtils.switchEnterprise(data.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        MyWebViewActivity_bak.this.finish();
                        String loginInfo = StringUtils.nullToString(obj);

                        if (!StringUtils.isBlank(loginInfo)) {
                            ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "1");
                            ShareInfo.newInstance(MyWebViewActivity_bak.this).put("login_token_info", loginInfo);
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token", loginInfo));
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                        } else {
                            ToastUtil.showToast(MyWebViewActivity_bak.this, "网络异常，请稍后重试");
                        }
                    }
                });

            } else {
                // Default case. The payload is turned into one string and either broadcast to the
                // opener or used to refresh lists, depending on refresh.
                String value = "";

                // Order of preference: params if it is a String, else data if it is a String, else
                // params as JSON, falling back to data as JSON when that is blank. For example
                // params {"a":1} as a map gives "{\"a\":1}".
                if (data.getParams() != null && data.getParams() instanceof String) {
                    value = (String) data.getParams();
                } else {
                    if (data.getData() != null && data.getData() instanceof String) {
                        value = (String) data.getData();
                    } else {
                        if (data.getParams() != null) {
                            Gson gson = new Gson();
                            value = gson.toJson(data.getParams());
                        }
                        if (StringUtils.isBlank(value)) {
                            if (data.getData() != null) {
                                Gson gson = new Gson();
                                value = gson.toJson(data.getData());
                            }
                        }
                    }
                }
                // Ensures value is a string rather than null before the checks and broadcasts
                // below.
                if (StringUtils.isBlank(value)) {
                    value = "";
                }

                // refresh "1" with a non-empty value delivers the value according to eventType.
                // With an empty value it still refreshes cards, notifies the opener and asks chat
                // to reload. Both cases then post the four refresh events below.
                if ("1".equals(data.getRefresh())) {
                    if (!StringUtils.isBlank(value)) {
                        // "group_add_user" hands the JSON back as the activity result under
                        // "jsonData" instead of broadcasting it, so the caller must have started
                        // this screen for a result.
                        if ("group_add_user".equals(eventType)) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("jsonData", value);
                            setResult(Activity.RESULT_OK, backIntent);
                        } else if ("notification_refresh_item_msg".equals(eventType)) {
                            // "notification_refresh_item_msg" only refreshes the message item
                            // named by msgHistoryId, then clears it.
                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {

                            }
                            if (!StringUtils.isBlank(msgHistoryId)) {
                                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                msgHistoryId = "";
                            }
                        } else {
                            // A JSON object whose "type" is "attendance" goes out as
                            // attendCheckFace. Any other value tells card info and card lists to
                            // update and broadcasts the JSON to the opener on aClass.
                            JsonValidator validator = new JsonValidator();
                            if (validator.isJsonObject(value)) {
                                Map<String, String> map = new Gson().fromJson(value, Map.class);
                                if (map != null) {
                                    if ("attendance".equals(map.get("type"))) {
                                        EventBus.getDefault().post(new EventBusObject("attendCheckFace", data.getData()));
                                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                        try {
                                            Thread.sleep(200);
                                        } catch (Exception e) {

                                        }
                                        if (!StringUtils.isBlank(msgHistoryId)) {
                                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                            msgHistoryId = "";
                                        }
                                    } else {
                                        // The broadcast carries aClass as both action and
                                        // targetClass, so the opener's onBroadcastReceived accepts
                                        // it as addressed to itself.
                                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                        Intent intent2 = new Intent(aClass);
                                        intent2.putExtra("jsonData", value);
                                        intent2.putExtra("targetClass", aClass);
                                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                        //回到卡片，刷新数据
                                        try {
                                            Thread.sleep(200);
                                        } catch (Exception e) {

                                        }
                                        if (!StringUtils.isBlank(msgHistoryId)) {
                                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                            msgHistoryId = "";
                                        }
                                    }
                                } else {
                                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                    Intent intent2 = new Intent(aClass);
                                    intent2.putExtra("jsonData", value);
                                    intent2.putExtra("targetClass", aClass);
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                                    EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                    //回到卡片，刷新数据
                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception e) {

                                    }
                                    if (!StringUtils.isBlank(msgHistoryId)) {
                                        EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                        msgHistoryId = "";
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                Intent intent2 = new Intent(aClass);
                                intent2.putExtra("jsonData", value);
                                intent2.putExtra("targetClass", aClass);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                                EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                //回到卡片，刷新数据
                                try {
                                    Thread.sleep(200);
                                } catch (Exception e) {

                                }
                                if (!StringUtils.isBlank(msgHistoryId)) {
                                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                    msgHistoryId = "";
                                }
                            }
                        }

                    } else {

                        // With refresh "1" but an empty value, card info and lists are still
                        // refreshed, the opener receives an empty jsonData, and chat is asked to
                        // reload with the same empty value.
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));

                        Intent intent2 = new Intent(aClass);
                        intent2.putExtra("jsonData", value);
                        intent2.putExtra("targetClass", aClass);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message", value));
                        if (!StringUtils.isBlank(msgHistoryId)) {
                            try {
                                Thread.sleep(200);
                            } catch (Exception e) {

                            }
                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                            msgHistoryId = "";
                        }
                    }

                    // Always posted for refresh "1", so the home page, quick send and the two
                    // named listeners all see the same value, even when it is empty.
                    EventBus.getDefault().post(new EventBusObject("refreshHomeWeb", value));
                    EventBus.getDefault().post(new EventBusObject("custom_quick_send", value));
                    EventBus.getDefault().post(new EventBusObject("pingjia", value));
                    EventBus.getDefault().post(new EventBusObject("zhuanjie", value));
                } else {
                    // Without refresh "1", the opener is notified only when there is something to
                    // send; an empty value just closes the screen.
                    if (!StringUtils.isBlank(value)) {
                        Intent intent2 = new Intent(aClass);
                        intent2.putExtra("jsonData", value);
                        intent2.putExtra("targetClass", aClass);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                    }
                }

                MyWebViewActivity_bak.this.finish();
            }

        } else {
            // A null payload, as from the back key, just closes the screen with nothing sent.
            MyWebViewActivity_bak.this.finish();
        }


    }

    /**
     * Releases what onCreate set up: the EventBus registration, the localaClass receiver and the
     * speech engine. Unless this is a dialog-style screen, it also asks AppHomeActivity to show
     * its index.
     */
    @Override
    protected void onDestroy() {
        LogUtils.paintE(true, "onDestroy(),销毁方法", this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        //回到首页
        if (!showDialogFlag) {
            EventBus.getDefault().post(new EventBusObject("showIndex", "AppHomeActivity"));
        }
    }


    /**
     * Accepts a broadcast only when its targetClass equals this instance's localaClass. A missing
     * targetClass never matches, because the random action is never empty.
     */
    private void onBroadcastReceived(Intent intent) {
        String runClass = intent.getStringExtra("targetClass");

        runClass = StringUtils.nullToString(runClass);
        if (runClass.equals(localaClass)) {

            LogUtils.paintE(true, "localaClass=================" + localaClass, this);

            LogUtils.paintE(true, "clz=================" + runClass, this);
            // The same jsonData is pushed under eight handler names, because the page may be
            // waiting on any one of them for a child screen's result.
            registerHandler.sendToJs("back", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("chatWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("jumpChatPageMethod", intent.getStringExtra("jsonData"));
            try {
                Thread.sleep(600);
            } catch (Exception e) {

            }
            // After a result arrives, the message item this screen was opened for is refreshed
            // once and msgHistoryId is cleared.
            if (!StringUtils.isBlank(msgHistoryId)) {
                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                msgHistoryId = "";

            }


        }
    }


    /**
     * Receives EventBus events on the main thread and routes them by type into page replies,
     * navigation or closing this screen.
     */
    public void onEventMainThread(EventBusObject object) {
        // The picker sends a map of users keyed by user. Each one becomes {id, userId, name,
        // photo, mobile}, and null entries are skipped. The whole list is sent under
        // jumpOrganization.
        if ("get_selected_organ_user_list_for_apply".equals(object.getType())) {//选择了组织机构人员
            Map<String, Map<String, String>> data = (Map<String, Map<String, String>>) object.getObject();
            List<Map<String, Object>> dataList = new ArrayList<>();
            for (String userId : data.keySet()) {
                Map<String, String> user = data.get(userId);
                if (user != null) {
                    Map<String, Object> userMap = new LinkedMap();
                    // For the "memorandum" business the id is the userId; for every other business
                    // it is the identityId.
                    if ("memorandum".equals(business)) {
                        userMap.put("id", user.get("userId"));
                    } else {
                        userMap.put("id", user.get("identityId"));
                    }
                    userMap.put("userId", user.get("userId"));
                    userMap.put("name", user.get("userName"));
                    userMap.put("photo", user.get("userPhoto"));
                    userMap.put("mobile", user.get("mobile"));

                    dataList.add(userMap);
                }

            }
            Gson gson = new Gson();
            String value = gson.toJson(dataList);
            registerHandler.sendToJs("jumpOrganization", value);
        } else if ("notification_selected_organ_from_company".equals(object.getType())) {//选择了单位
            // Selected units become {id, name}. The id is the map key, and the name comes from
            // "name" or, when that is null, from "organName".
            Map<String, Map<String, String>> data = (Map<String, Map<String, String>>) object.getObject();
            List<Map<String, Object>> dataList = new ArrayList<>();
            for (String enterpriseId : data.keySet()) {
                Map<String, String> enterpriseMap = data.get(enterpriseId);
                Map<String, Object> dataMap = new LinkedMap();
                if (enterpriseMap != null) {
                    dataMap.put("id", enterpriseId);
                    if (enterpriseMap.get("name") != null) {
                        dataMap.put("name", enterpriseMap.get("name"));
                    } else {
                        dataMap.put("name", enterpriseMap.get("organName"));
                    }
                    dataList.add(dataMap);
                }

            }
            Gson gson = new Gson();
            String value = gson.toJson(dataList);
            if (StringUtils.isBlank(value)) {
                value = "";
            }
            registerHandler.sendToJs("jumpOrganization", value);
        } else if ("finish_activity".equals(object.getType())) {
            // The event carries a class name to spare. This screen stays when that name is its own
            // simple class name, or when its URL contains "mine" or "contact", so those pages
            // survive a general close.
            String clz = (String) object.getObject();
            if (MyWebViewActivity_bak.this.getClass().getSimpleName().equals(clz)) {
                return;
            }
            if (url.contains("mine") || url.contains("contact")) {
                return;
            }
            MyWebViewActivity_bak.this.finish();
        } else if ("finish_activity_logout".equals(object.getType())) {
            // A logout closes every instance except the "mine" and "contact" pages.
            if (url.contains("mine") || url.contains("contact")) {
                return;
            }
            MyWebViewActivity_bak.this.finish();
        } else if ("notification_wx_login".equals(object.getType())) { // 微信登录后发回的code
            // The WeChat login code is sent to the page together with the stored integrateId as
            // {integrateId, code}. If either is blank, only a toast is shown.
            code = object.getMessage();
            if (StringUtils.isBlank(ShareInfo.newInstance(this).getString("integrateId")) || StringUtils.isBlank(code)) {
                ToastUtil.showToast(this, "无法使用微信登录");
                return;
            }
            Map<String, String> dataMap = new LinkedMap();
            dataMap.put("integrateId", ShareInfo.newInstance(this).getString("integrateId"));
            dataMap.put("code", code);
            String value = new Gson().toJson(dataMap);
            registerHandler.sendToJs("myNativeCustomKey", value);
        } else if ("notification_wx_bind".equals(object.getType())) { // 微信绑定后发回的code
            // Same as the login case, but for the code that comes back from a bind request.
            code = object.getMessage();
            if (StringUtils.isBlank(ShareInfo.newInstance(this).getString("integrateId")) || StringUtils.isBlank(code)) {
                ToastUtil.showToast(this, "无法使用微信登录");
                return;
            }
            Map<String, String> dataMap = new LinkedMap();
            dataMap.put("integrateId", ShareInfo.newInstance(this).getString("integrateId"));
            dataMap.put("code", code);
            String value = new Gson().toJson(dataMap);
            registerHandler.sendToJs("myNativeCustomKey", value);
        } else if ("open_import_contact".equals(object.getType())) {

            // Opens the phone contact picker with request code 1000. The chosen contacts come back
            // through onActivityResult.
            Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "SelectMobileContactListActivity");

            MyWebViewActivity_bak.this.startActivityForResult(intent, 1000);

        } else if ("notification_select_target".equals(object.getType())) {
            // Sends the target chosen in another screen to the page. A null payload is ignored.
            Object data = object.getObject();
            if (data != null) {
                Gson gson = new Gson();
                String value = gson.toJson(data);
                registerHandler.sendToJs("myNativeCustomKey", value);
            }

        } else if ("releaseMedia".equals(object.getType())) {
            // A releaseMedia event closes this screen.
            finish();
        } else if ("card_detail_task_forward".equals(object.getType())) {
            // The forward picker has finished, so the batch forward request is sent for the saved
            // taskId.
            taskForward();
        }
    }

    /**
     * Sends the stored task to everyone picked in the user picker. The identity ids are read from
     * PickUserListActivity's static userNormalMap, so the picker must have filled it before the
     * card_detail_task_forward event is posted.
     */
    private void taskForward() {
        List<String> identityIds = new ArrayList<>();
        for (String userKey : PickUserListActivity.userNormalMap.keySet()) {
            Map<String, String> item = PickUserListActivity.userNormalMap.get(userKey);
            if (item != null) {
                identityIds.add(item.get("identityId"));
            }
        }
        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        // Sets Authorization on the map returned by getHeader. If that map is shared, the header
        // stays on it for other callers as well.
        headerMap.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        JSONArray jsonArray = new JSONArray(identityIds);
        Map<String, Object> requestDataMap = new LinkedMap();
        requestDataMap.put("taskId", taskId);
        requestDataMap.put("targetIdentityIds", jsonArray);
        JSONObject jsonObject = new JSONObject(requestDataMap);
        // The request is posted to the login's business URL with {taskId, targetIdentityIds}. Only
        // a valid response counts as success; a null or invalid one shows the failure toast.
        CardRequestApi.taskForwardByBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, jsonObject, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse data) {
                        if (data != null) {
                            if (data.isVaild()) {
                                ToastUtil.showToast(MyWebViewActivity_bak.this, "转发成功");
                            } else {
                                ToastUtil.showToast(MyWebViewActivity_bak.this, "转发失败");
                            }
                        } else {
                            ToastUtil.showToast(MyWebViewActivity_bak.this, "转发失败");
                        }
                    }
                }

        );

    }

    /**
     * Marks the stored chat message as finished on the server. It reads the history id saved under
     * this class's simple name and does nothing when that id is blank.
     */
    private void finishMessage() {
        String messageHistoryId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "messageHistoryId"));
        if (!StringUtils.isBlank(messageHistoryId)) {
            Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
            headerMap.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map<String, String> requestDataMap = new LinkedMap();
            requestDataMap.put("historyId", messageHistoryId);
            ImChatRequestApi.finishedMessage(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The gateway saved under this class's name takes priority; otherwise the
                    // messageGatewayUrl from the login record is used.
                    if (!StringUtils.isBlank(StringUtils.nullToString(ExtraDataUtil.getInstance().get(MyWebViewActivity_bak.this.getClass().getSimpleName(), "messageGatewayUrl")))) {
                        return StringUtils.nullToString(ExtraDataUtil.getInstance().get(MyWebViewActivity_bak.this.getClass().getSimpleName(), "messageGatewayUrl"));
                    }
                    return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl"));
                }
            }, headerMap, requestDataMap, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse data) {
                    // A valid response tells chat screens to reload their messages; any failure is
                    // silent.
                    if (data != null && data.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));

                    }

                }
            });
        }
    }

    /**
     * Reads the phone book off the main thread, adds sort letters, and sends {isOK: true,
     * myContacts: [...]} to the page. An empty phone book still gets an answer with an empty list.
     */
    private void getcontact() {

        new AsyncTask<Void, Void, List<MobileContactEntity>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<MobileContactEntity> doInBackground(Void... voids) {
                // Generating the list and computing pinyin run in doInBackground, because they can
                // take a while on a large phone book.
                MobileContactGenerator generator = new MobileContactGenerator(
                        MyWebViewActivity_bak.this);
                List<MobileContactEntity> localMobileContactlist = generator
                        .generateList();
                List<MobileContactEntity> filledData = filledData(localMobileContactlist);
                return filledData;

            }

            @Override
            protected void onPostExecute(List<MobileContactEntity> mlist) {
                super.onPostExecute(mlist);
                // Each contact is turned into a plain map before serializing, so the page gets the
                // entity's fields as JSON keys.
                if (mlist.size() > 0) {
                    Map<String, Object> dataMap = new LinkedMap();
                    dataMap.put("isOK", true);
                    List<Object> contactMaps = new ArrayList<>();
                    for (MobileContactEntity contact : mlist) {
                        contactMaps.add(MapUtil.convertObjectToMap(contact));
                    }


                    dataMap.put("myContacts", contactMaps);
                    Gson gson = new Gson();
                    String value = gson.toJson(dataMap);
                    LogUtils.paintE(true, "data=" + value, this);
                    if (!StringUtils.isBlank(value)) {
                        registerHandler.sendToJs("myNativeCustomKey", value);
                    }

                } else {
                    Map<String, Object> dataMap = new LinkedMap();
                    dataMap.put("isOK", true);
                    dataMap.put("myContacts", new ArrayList<MobileContactEntity>());
                    Gson gson = new Gson();
                    String value = gson.toJson(dataMap);
                    LogUtils.paintE(true, "data=" + value, this);
                    if (!StringUtils.isBlank(value)) {
                        registerHandler.sendToJs("myNativeCustomKey", value);
                    }
                }
            }
        }.executeOnExecutor(com.cytalin.instantmessage.base.task.AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Gives each contact its pinyin, a display name equal to its real name, and a one-letter sort
     * key. Items are updated in place and kept in the same order.
     */
    private List<MobileContactEntity> filledData(
            List<MobileContactEntity> localMobileContactlist) {
        List<MobileContactEntity> contactList = new ArrayList<MobileContactEntity>();
        int len = localMobileContactlist.size();
        for (int i = 0; i < len; i++) {
            MobileContactEntity contact = localMobileContactlist.get(i);
            // The real name is converted to pinyin with an empty separator; an empty result means
            // nothing could be converted.
            String pinyin = PinyinUtil.hanziToPinyin(contact.getRealName(),
                    "");
            contact.setPinyin(pinyin);
            contact.setName(contact.getRealName());
            String sortString = "";
            // The sort key is the first pinyin letter in upper case, and an empty pinyin gets "#".
            // For example "zhangsan" → "Z".
            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                // 取出首字母
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Only A to Z pass the match. A name starting with a digit or symbol, such as
                // "1abc", is filed under "#".
                contact.setSortLetters(sortString.toUpperCase());
            } else {
                contact.setSortLetters("#");
            }
            contactList.add(contact);
        }
        return contactList;
    }

    /**
     * Coming back from the overlay or location settings runs the patrol checks again until
     * patrolStarted shows the service was started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //onPause回来判断下权限
        if (!"tab".equals(activity_type)) {
            if (UserInfoUtils.getModuleType(url, "Patrol") && !patrolStarted) {
                requestPermissionLoc();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After leaving the app to change settings for a contacts request, returning asks for the
        // permission again so the read can continue.
        if (getContactFlag) {
            requestPermission();
        }
    }

    /**
     * Routes each request code to its handling. Codes that equal a permission's PermissionUtil
     * code go to checkPermissionResult. Code 1000 carries picked contacts and 1009 a picked file.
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
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {//导入通讯录
            // Sends the picked contacts as a JSON array under myNativeCustomKey. data must be
            // non-null, which is true for a RESULT_OK from the picker.
            List<MobileContactEntity> list = (List<MobileContactEntity>) data.getSerializableExtra("data");

            Gson gson = new Gson();
            String value = gson.toJson(list);
            LogUtils.paintE(true, "import data=" + data, this);
            if (!StringUtils.isBlank(value)) {
                registerHandler.sendToJs("myNativeCustomKey", value);
            }
        } else if (1009 == requestCode && resultCode == Activity.RESULT_OK) {//返回文件
            // Only the first returned path is read, the whole file into one string, and it is sent
            // to the page as-is. Any read failure shows an import-failed toast instead.
            List<String> dataList = (List<String>) data.getStringArrayListExtra("data");

            if (dataList != null && dataList.size() > 0) {
                try {
                    RandomAccessFile rfile = new RandomAccessFile(dataList.get(0), "r");
                    byte[] buf = new byte[(int) rfile.length()];
                    rfile.read(buf, 0, (int) rfile.length());
                    String json = new String(buf);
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

    /**
     * Forwarding to EasyPermissions makes it call onPermissionsGranted or onPermissionsDenied on
     * this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Decides from the current grant state, not from a result. Granted runs the feature. Denied
     * with no rationale to show opens a dialog offering the app settings. Denied with a rationale
     * sends a refusal to the page.
     */
    private void checkPermissionResult(final String permission, final int requestCode) {

        boolean isOk = false;
        boolean isOpen = false;
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(MyWebViewActivity_bak.this, permission);
        // checkSelfPermission returns a negative value when denied.
        // shouldShowRequestPermissionRationale is false both for a permanently denied permission
        // and for one never asked, so both go to the settings dialog.
        if (ContextCompat.checkSelfPermission(this, permission) < 0) {
            if (!shouldShowRequestPermissionRationale) {
                isOpen = true;
            } else {
                isOpen = false;
            }
        } else {
            isOk = true;
        }

        if (isOpen) {
            HintDialog dialog = new HintDialog(MyWebViewActivity_bak.this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true);
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object tipResult) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity_bak.this, requestCode);
                }
            });
            // Dismissing the settings dialog for the camera tells the page "refuse". For other
            // permissions, dismissing sends nothing.
            dialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                @Override
                public void cancelCallBack(Object cancelResult) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        //通知JS
                        registerHandler.sendToJs("myNativeCustomKey", "refuse");
                    }
                }
            });
        } else if (isOk) {
            // For contacts, a pending getContacts reads the phone book, and otherwise a pending
            // import opens the picker. With neither flag set, a grant does nothing.
            if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                if (getContactFlag) {
                    getcontact();
                } else if (importContactFlag) {
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity_bak.this, "SelectMobileContactListActivity");

                    MyWebViewActivity_bak.this.startActivityForResult(intent, 1000);
                }
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                // For the microphone, the recording dialog opens, and the file map it returns is
                // sent under recordMethod as a JSON object.
                RecordVoiceDialog recordVoiceDialog = new RecordVoiceDialog(MyWebViewActivity_bak.this);
                recordVoiceDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object tipResult) {
                        Map<String, String> fileMap = (Map<String, String>) tipResult;
                        String value = new JSONObject(fileMap).toString();

                        registerHandler.sendToJs("recordMethod", value);
                    }
                });
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                //通知JS
                registerHandler.sendToJs("myNativeCustomKey", "ok");
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // A granted fine-location permission starts a fix through mapHelper. The result
                // arrives in the listener set in onCreate.
                mapHelper.dingWei();
            }
        } else {
            if (permission.equals(Manifest.permission.CAMERA)) {
                //通知JS
                registerHandler.sendToJs("myNativeCustomKey", "refuse");
            } else {
                // Any non-camera refusal sends {isOK: false, myContacts: []}, the same shape as
                // the contacts reply, so the page can tell the request was refused.
                Map<String, Object> dataMap = new LinkedMap();
                dataMap.put("isOK", false);
                dataMap.put("myContacts", new ArrayList<MobileContactEntity>());
                Gson gson = new Gson();
                String value = gson.toJson(dataMap);
                LogUtils.paintE(true, "data=" + value, this);
                if (!StringUtils.isBlank(value)) {
                    registerHandler.sendToJs("myNativeCustomKey", value);
                }
            }
        }
    }

    /**
     * Patrol pages need both location permissions and overlay permission before they load. Missing
     * location permissions are requested with code 1020. Without overlay permission the system
     * overlay screen opens, and onResume tries again on return.
     */
    private void requestPermissionLoc() {
        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (!Settings.canDrawOverlays(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                startActivity(intent);
            } else {
                //启动定位服务
                Intent intent = new Intent(this, LocationUpdatesService.class);
                // With everything granted, the location service starts (foreground on API 26 and
                // higher). patrolStarted is set so onResume does not repeat this, and then the
                // page loads.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    // Prior to Oreo, background services could be created.
                    startService(intent);
                }
                patrolStarted = true;
                childCall();
            }

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            // Code 1020 is what onPermissionsDenied checks to close a patrol page when location is
            // refused.
            ActivityCompat.requestPermissions(this, perms, 1020);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Closes the handler's explanatory permission popup once the request is decided.
        if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().isShow()) {
            registerHandler.getPermissionWindow().close();
        }
        // For a patrol page any grant loads the page. It does not set patrolStarted, so onResume
        // still runs requestPermissionLoc and can start the location service.
        if (UserInfoUtils.getModuleType(url, "Patrol")) {
            if (permissionWindow != null) {
                permissionWindow.close();
            }

            childCall();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().isShow()) {
            registerHandler.getPermissionWindow().close();
        }

        // When a permission is permanently denied and the handler's popup is for that same
        // permission, the popup's showFlag is turned off and the app-settings dialog is offered
        // instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //勾选了不再询问跳转到系统授权界面
            if (registerHandler.getPermissionWindow() != null) {
                if (registerHandler.getPermissionWindow().type.equals(perms.get(0))) {
                    registerHandler.getPermissionWindow().showFlag = false;
                    HintDialog dialog = new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true);
                    dialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object tipResult) {
                            CommonApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity_bak.this, requestCode);
                        }
                    });
                }
            }

        }

        // A refused location request on a patrol page shows a dialog whose confirm button closes
        // the screen, since the page cannot run without location.
        if (requestCode == 1020 && UserInfoUtils.getModuleType(url, "Patrol")) {

            new HintDialog(this, "未开启定位权限，请先开启", "", "确定", false).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object tipResult) {
                    finish();
                }
            });

        }
    }

    /**
     * Shows an explanation popup over the WebView for the permission being requested. A popup for
     * the same permission is reused and shown again only while its showFlag is true; a different
     * permission gets a new popup.
     */
    @Override
    public void handlePermissionWindowHandler(String permission) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(MyWebViewActivity_bak.this, PermissionUtil.PermissionDesc.getPermissionTitle(permission), PermissionUtil.PermissionDesc.getPermissionDetail(permission), permission);
            permissionWindow.setData();
            permissionWindow.showAsLocation(webView, 0, 0, null);
        } else {
            if (permissionWindow.type.equals(permission)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(webView, 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(MyWebViewActivity_bak.this, PermissionUtil.PermissionDesc.getPermissionTitle(permission), PermissionUtil.PermissionDesc.getPermissionDetail(permission), permission);
                permissionWindow.setData();
                permissionWindow.showAsLocation(webView, 0, 0, null);
            }
        }
    }

    private void dealObser() {
        // Network changes are handled every other time. A set showNetFlag is removed and the event
        // skipped, and a handled event sets the flag again. If a check dialog was shown last time,
        // this event only clears the reference.
        if ("1".equals(ExtraDataUtil.getInstance().get("showNetFlag"))) {
            ExtraDataUtil.getInstance().remove("showNetFlag");
            return;
        }
        if (appNetCheckDialog != null) {
            appNetCheckDialog = null;
        } else {

            ExtraDataUtil.getInstance().put("showNetFlag", "1");
            // With fine location granted, the enterprise network status is checked and a dialog is
            // shown only when the status is not "1". Without it, a dialog asks the user to turn on
            // location and opens the app settings with request code 0.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                UserInfoUtils.checkNetStatus(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        final Map<String, String> dataMap = (Map<String, String>) obj;
                        if (!"1".equals(dataMap.get("status"))) {
                            //创建弹框，提示用户操作
                            appNetCheckDialog = new AppNetCheckDialog(MyWebViewActivity_bak.this, dataMap);
                            appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object tipResult) {
                                    if ("openWifiSetting".equals(dataMap.get("optionType"))) {
                                        UserInfoUtils.openWifiSettings(MyWebViewActivity_bak.this);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                final Map<String, String> map = new LinkedMap();
                map.put("status", "0");
                map.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
                map.put("optionTitle", "去开启");
                map.put("optionType", "openLocationPermission");
                appNetCheckDialog = new AppNetCheckDialog(MyWebViewActivity_bak.this, map);
                appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object tipResult) {
                        if ("openLocationPermission".equals(map.get("optionType"))) {
                            UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity_bak.this, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 绑定悬浮窗服务
        Intent serviceIntent = new Intent(this, FloatWindowService.class);
        // Binds to the floating-window service while the screen is started, so serviceConnection
        // can hold its instance. onStop releases it.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Both receivers are registered with LocalBroadcastManager, so they only receive intents
        // sent through that manager inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(lockScreenReceiver, filter);
        IntentFilter filter2 = new IntentFilter("ACTION_RETURN_TO_FOREGROUND");
        LocalBroadcastManager.getInstance(this).registerReceiver(returnToForegroundReceiver, filter2);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds only when the connection has delivered a service. onStop also removes the two
        // receivers added in onStart.
        if (floatWindowService != null) {
            unbindService(serviceConnection);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(lockScreenReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(returnToForegroundReceiver);
    }

    private void showFloatWindow() {
        Intent serviceIntent = new Intent(this, FloatWindowService.class);
        // Starts FloatWindowService as a started service, separate from the binding made in
        // onStart, so it keeps running after this screen unbinds.
        startService(serviceIntent);
        getWindow().getDecorView().getRootView();
    }

    // 重写 onUserLeaveHint() 来处理 Home 键或 Recent 键被按下
    @Override
    public void onUserLeaveHint() {
        // Home or Recents leaving the screen shows the floating window, the same as the screen-off
        // broadcast does.
        super.onUserLeaveHint();
        showFloatWindow();
    }
}
