/*
 * Hosts one web page in a bridged WebView and lets it drive native features. onCreate reads the
 * launch extras, creates the WebView and both bridge handlers, builds the final URL (optionally
 * appending the login token and extra query pairs), and registers for EventBus events and for
 * local broadcasts on a random per-instance action. setListener wires the WebView clients and the
 * RegisterHandler callback, which routes each bridge key to native work: permissions, location,
 * text to speech, contacts, a half-screen panel and opening other screens. Replies reach the page
 * through registerHandler.sendToJs. back() reports results to the caller through EventBus posts
 * and a local broadcast on the caller's aClass action before finishing.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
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

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that onRequestPermissionsResult can forward
 * permission results into onPermissionsGranted and onPermissionsDenied below.
 */
public class MyWebViewActivity extends WebViewBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Holds the code delivered by the most recent wx login or bind event; it is sent to the page
     * together with integrateId.
     */
    private String code;
    /**
     * Container of the native action bar; onCreate shows or hides it according to
     * showNativeActionbar and showDialogFlag.
     */
    private LinearLayout linear_actionbar;
    private String nativeTitle;
    /**
     * "0" hides the bar; "1" shows it and styles the status strip; "2" shows the container but
     * hides rel_action_bar. Any other value, including a missing extra, leaves the inflated layout
     * unchanged.
     */
    private String showNativeActionbar;
    /**
     * Launch mode. "tab" skips the page load at the end of onCreate and the location check in
     * onResume.
     */
    private String activity_type;
    /**
     * A blank value or "0" makes onCreate append the login token to the URL. The default is
     * replaced by the intent extra, so a missing extra becomes null, which counts as blank.
     */
    private String tokenFlag = "0";
    /**
     * Passed to the page in the userInfo reply; a blank value is reset to "1" just before sending.
     */
    private String showBackFlag = "1";
    private String disable;
    /**
     * Local-broadcast action of the screen that opened this one; back() sends its results to that
     * action.
     */
    private String aClass;
    /**
     * Random 32-character action owned by this instance. It is registered for local broadcasts and
     * handed to child screens as their aClass, so their results come back to this page.
     */
    private String localaClass;
    private String business;
    /**
     * Chooses how back() delivers a non-blank refresh result: as an activity result, as a
     * message-item refresh, or through the default broadcasts.
     */
    private String eventType;
    /**
     * Dialog-style mode. When true, the action bar is hidden, both navigation paddings sent to the
     * page are "0", and onDestroy does not post showIndex.
     */
    private boolean showDialogFlag = false;
    /**
     * True from onCreate until onDestroy. getLocation only locates in the foreground while it is
     * set.
     */
    private boolean showFlag = false;
    protected RelativeLayout rl_key_board;
    protected ShapeLinearLayout linear_webview;
    protected View webview_bottom_line;
    private RelativeLayout rel_action_bar;
    private NetStatusView net_status_view;
    /**
     * Set by the getContacts bridge call. When READ_CONTACTS is granted, contacts are then read
     * and sent back to the page, and onRestart asks for the permission again.
     */
    private boolean getContactFlag = false;
    /**
     * Set by getAddressBookData. When the contacts permission is granted, the contact picker opens
     * instead of the contacts being read directly.
     */
    private boolean importContactFlag = false;
    /**
     * Permission requests from the page are granted only when this equals "faceTrace". The default
     * is overwritten by the intent extra, so a missing extra means deny.
     */
    private String openCamera = "faceTrace";
    private boolean mIsRelease = false;
    /**
     * Last dialog built by dealObser. Whether it is null decides whether the next network change
     * is checked or skipped.
     */
    private AppNetCheckDialog appNetCheckDialog;
    private boolean initTextToSpeechFlag = false;
    /**
     * Set to null when the engine fails to initialise, which makes playVoice a no-op.
     */
    private TextToSpeech textToSpeech;
    /**
     * Gives one location fix per getLocation request; its listener sends the coordinates to the
     * page and then destroys the helper.
     */
    private WebViewMapHelper mapHelper;
    /**
     * Raw string from the "params" extra, forwarded unchanged as "params" in the userInfo reply
     * when it is not blank.
     */
    private String params;
    private ShapeLinearLayout linear_business_enter;
    private TextView tv_business_enter;
    private LinearLayout linear_try_view;
    private LinearLayout linear_open_view;
    private LinearLayout linear_open_view_root;
    /**
     * Bottom-bar settings from the intent. The appNo entry chooses the button texts in onCreate
     * and the action of each button click.
     */
    private Map<String, String> viewParams;
    private TextView tv_try_view;
    private TextView tv_open_view;

    /**
     * Opens the half-screen panel: sets its height to panelHeight, then makes it visible and
     * slides it up, and only loads the panel's page once the slide has finished.
     */
    private void openHalfView(HarfWebView harf_webview) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottom_sheet_nestedscrollview.getLayoutParams();
        layoutParams.height = panelHeight;
        bottom_sheet_nestedscrollview.setLayoutParams(layoutParams);
        // The reveal runs inside TimerUtil's callBackAfterTask with 100 passed in; executeTask is
        // left empty.
        new TimerUtil(this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
            @Override
            public void callBackAfterTask() {
                bottom_sheet_nestedscrollview.setVisibility(View.VISIBLE);
                // Y moves from 1 to 0 parent heights, so the panel enters from fully below the
                // screen and ends in place over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
                animation.setDuration(500);
                bottom_sheet_nestedscrollview.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Loading after onAnimationEnd keeps page rendering out of the slide. The
                        // null check covers calls that pass no web view.
                        if (harf_webview != null) {
                            harf_webview.loadData();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void executeTask() {

            }
        });
    }

    /**
     * Slides the panel down by one full parent height over 500 ms, then marks it GONE. With isOpen
     * true it then reopens with harf_webview, which is how showHalfScreenView swaps content: the
     * old panel leaves before the new one enters.
     */
    private void closeHalfView(HarfWebView harf_webview, boolean isOpen) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
        animation.setDuration(500);
        bottom_sheet_nestedscrollview.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_sheet_nestedscrollview.setVisibility(View.GONE);
                // The reopen runs even when the panel was already hidden, so a first
                // showHalfScreenView still plays the down-then-up sequence.
                if (isOpen) {
                    openHalfView(harf_webview);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.webview_activity);
        showFlag = true;
        activity_type = getIntent().getStringExtra("activity_type");
        showDialogFlag = getIntent().getBooleanExtra("showDialogFlag", showDialogFlag);
        supportZoom = getIntent().getBooleanExtra("supportZoom", false);
        showNativeActionbar = getIntent().getStringExtra("showNativeActionbar");
        showBackFlag = getIntent().getStringExtra("showBackFlag");
        nativeTitle = getIntent().getStringExtra("nativeTitle");
        setNativeTitle = getIntent().getBooleanExtra("setNativeTitle", false);
        tokenFlag = getIntent().getStringExtra("tokenFlag");
        disable = getIntent().getStringExtra("disable");
        // The URL goes through StringUtils.nullToString, and the many url.contains checks in this
        // class rely on it not being null.
        url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        aClass = getIntent().getStringExtra("aClass");
        openCamera = getIntent().getStringExtra("openCamera");
        business = StringUtils.nullToString(getIntent().getStringExtra("business"));
        // A new random action per instance keeps two open copies of this activity from receiving
        // each other's broadcasts.
        localaClass = StringUtils.getRandomString(32);
        // A non-blank msgHistoryId makes several back paths post notification_refresh_item_msg
        // once and then blank it. It also makes the back key skip the page's own back handler.
        msgHistoryId = StringUtils.nullToString(getIntent().getStringExtra("msgHistoryId"));
        //在url上使用map的key和value拼接参数
        boolean appendParams = getIntent().getBooleanExtra("appendParams", false);
        // Entries of this map become query pairs on the URL, but only when appendParams is also
        // true.
        Map<String, String> appendParam = (Map<String, String>) getIntent().getSerializableExtra("appendParam");
        params = getIntent().getStringExtra("params");
        // A null map hides the whole bottom button row.
        viewParams = (Map<String, String>) getIntent().getSerializableExtra("viewParams");
        eventType = getIntent().getStringExtra("eventType");
        // initView creates webView, so it must run before the handlers below, which are built
        // around webView.
        initView(savedInstanceState);
        //连接器
        String connector = getIntent().getStringExtra("connector");
        //注册处理器
        registerHandler = new RegisterHandler(MyWebViewActivity.this, webView, loginTokenInfo);
        registerHandler.setLocalaClass(localaClass);
        //调用器
        callHandler = new CallHandler(MyWebViewActivity.this, webView);
        registerHandler.setCallHandler(callHandler);
        // webView, registerHandler and callHandler are all assigned before the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        // Address-book card pages use the app's current login info instead of the one passed by
        // the caller.
        if (url.contains("addressBookAddCard")) {
            loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo("");
        } else {
            loginTokenInfo = getIntent().getStringExtra("loginTokenInfo");
        }
        registerHandler.setLoginTokenInfo(loginTokenInfo);
        // Dialog mode always hides the native bar, whatever showNativeActionbar says.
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
            } else if (url.contains("main") || url.contains("mobile") || url.contains("enterprise")) {
                setLightStatusBar(this, true);
            }
        } else {
            linear_actionbar.setVisibility(View.GONE);
        }
        // Stores a shared preference flag that is true only while a userinfoSettings page is being
        // opened. Every other page opened here resets it to false.
        if (url.contains("userinfoSettings")) {
            ShareInfo.newInstance(MyWebViewActivity.this).put("is_single_select", true);
        } else {
            ShareInfo.newInstance(MyWebViewActivity.this).put("is_single_select", false);
        }
        // Token handling: with no connector the encoded token is appended as a path segment,
        // otherwise as a token query pair. For example, url ".../home" with token "a b" becomes
        // ".../home/a%20b". Both user_type branches build the same string.
        if (StringUtils.isBlank(tokenFlag) || "0".equals(tokenFlag)) {
            if (StringUtils.isBlank(connector)) {
                if ("personal".equals(ShareInfo.newInstance(MyWebViewActivity.this).getString("user_type"))) {
                    url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                } else {
                    url += "/" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                }
            } else {
                if ("personal".equals(ShareInfo.newInstance(MyWebViewActivity.this).getString("user_type"))) {
                    url += "&token=" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                } else {
                    url += "&token=" + Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                }
            }
        }

        // Builds a query string from appendParam. For example, url "p" with pairs x=1 and y=2
        // gives "?x=1&y=2&"; cutting at the last "&" leaves "?x=1&y=2". When the url already has
        // "?", the string starts with "&" instead. Values are appended without URL encoding.
        if (appendParams && appendParam != null && !appendParam.isEmpty()) {
            StringBuilder appendParamSb = new StringBuilder();
            if (!url.contains("?")) {
                appendParamSb.append("?");
            } else {
                appendParamSb.append("&");
            }
            // The pair order follows the iteration order of the map supplied by the caller.
            for (String key : appendParam.keySet()) {
                appendParamSb.append(key + "=" + appendParam.get(key));
                appendParamSb.append("&");
            }
            String param = appendParamSb.substring(0, appendParamSb.lastIndexOf("&"));
            if (StringUtils.isBlank(param)) {
            } else {
                url += param;
            }
        }
        // appNo values "1" to "5" and "7" show only the open button, each with its own text;
        // "templateDetail" also shows the try button when showType is "1". Any other value,
        // including "6", hides the row.
        if (viewParams != null) {
            String appNo = viewParams.get("appNo");
            if (StringUtils.isBlank(appNo)) {
                linear_open_view_root.setVisibility(View.GONE);
            } else {
                linear_open_view_root.setVisibility(View.VISIBLE);
                if ("1".equals(appNo)) {
                    tv_open_view.setText("去加入单位");
                    linear_try_view.setVisibility(View.GONE);
                    linear_open_view.setVisibility(View.VISIBLE);
                } else if ("2".equals(appNo)) {
                    tv_open_view.setText("点击创建单位");
                    linear_try_view.setVisibility(View.GONE);
                    linear_open_view.setVisibility(View.VISIBLE);
                } else if ("3".equals(appNo)) {
                    tv_open_view.setText("点击添加日程");
                    linear_try_view.setVisibility(View.GONE);
                    linear_open_view.setVisibility(View.VISIBLE);
                } else if ("4".equals(appNo)) {
                    tv_open_view.setText("查看待办任务");
                    linear_try_view.setVisibility(View.GONE);
                    linear_open_view.setVisibility(View.VISIBLE);
                } else if ("5".equals(appNo)) {
                    tv_open_view.setText("创建组织机构");
                    linear_try_view.setVisibility(View.GONE);
                    linear_open_view.setVisibility(View.VISIBLE);
                } else if ("7".equals(appNo)) {
                    tv_open_view.setText("添加单位人员");
                    linear_try_view.setVisibility(View.GONE);
                    linear_open_view.setVisibility(View.VISIBLE);
                } else if ("templateDetail".equals(appNo)) {
                    if ("1".equals(viewParams.get("showType"))) {
                        linear_try_view.setVisibility(View.VISIBLE);
                        linear_open_view.setVisibility(View.VISIBLE);
                    } else {
                        linear_try_view.setVisibility(View.GONE);
                        linear_open_view.setVisibility(View.VISIBLE);
                    }
                    tv_try_view.setText("体验一下");
                    tv_open_view.setText("使用模板");
                } else {
                    linear_open_view_root.setVisibility(View.GONE);
                }
            }
        } else {
            linear_open_view_root.setVisibility(View.GONE);
        }
        // Registers onEventMainThread for EventBus events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //初始化qb内核
        UnificationAppModuleApplication.getAppImp().getApplication().initQb(null);
        // Listens only on this instance's random action; onBroadcastReceived relays matching
        // intents to the page.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(localaClass);
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).registerReceiver(broadcastReceiver, intentFilter);
        // The log line includes the full URL, and therefore the token when one was appended.
        LogUtils.paintE(true, "url=" + url, MyWebViewActivity.this);
        // Listener for one location fix: the coordinates are sent as {"lng","lat"} strings under
        // myNativeCustomKey, and the keep-screen-on flag set by getLocation is cleared.
        mapHelper = new WebViewMapHelper(MyWebViewActivity.this, new WebViewMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo poiInfo) {
                // A null fix is ignored and leaves mapHelper running.
                if (poiInfo != null) {
                    Map<String, String> map = new LinkedMap();
                    map.put("lng", poiInfo.location.longitude + "");
                    map.put("lat", poiInfo.location.latitude + "");
                    String params = new Gson().toJson(map);
                    if (StringUtils.isBlank(params)) {
                    } else {
                        // The reply and the flag reset happen only while the app reports at least
                        // one counted activity; the helper is still destroyed below either way.
                        if (UnificationAppModuleApplication.getAppImp().getActivityCount() > 0) {
                            registerHandler.sendToJs("myNativeCustomKey", params);
                            // 恢复锁屏
                            android.view.WindowManager.LayoutParams params1 = getWindow().getAttributes();
                            params1.flags &= (~android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            getWindow().setAttributes(params1);
                        }
                    }
                    // Destroying the helper after each fix makes every getLocation request produce
                    // at most one reply.
                    mapHelper.onDestroy();
                }
            }
        });
        // Initialisation is asynchronous. Until onInit reports success, textToSpeech is non-null
        // but the engine is not yet ready.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                //判断是否转化成功
                if (status == TextToSpeech.SUCCESS) {
                    initTextToSpeechFlag = true;
                    // US English is requested first. If its data is missing or unsupported, the
                    // language is requested again and pitch and rate are set to 1.0.
                    int result = textToSpeech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        textToSpeech.setLanguage(Locale.US);
                        //设置说话的音调，1.0是常规
                        textToSpeech.setPitch(1.0f);
                        //设置说话的速度，1.0是常规
                        textToSpeech.setSpeechRate(1.0f);
                    }
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        //开始播放
                        @Override
                        public void onStart(String arg0) {
                        }

                        //错误
                        @Override
                        public void onError(String arg0) {
                        }

                        //结束播放
                        @Override
                        public void onDone(String arg0) {
                        }
                    });
                } else {
                    // Nulling the engine on failure turns later playVoice calls into no-ops.
                    initTextToSpeechFlag = false;
                    textToSpeech = null;
                }
            }
        });

        // A non-empty wxParams extra is handed to UserInfoUtils.wxOpenAppBusiness before the page
        // loads.
        String wxParams = getIntent().getStringExtra("wxParams");
        if (!StringUtils.isEmpty(wxParams)) {
            UserInfoUtils.wxOpenAppBusiness(MyWebViewActivity.this, wxParams);
        }
        // Tab pages load nothing here. Patrol pages load at once and then check location
        // permission; all other pages go through childCall.
        if (!"tab".equals(activity_type)) {
            boolean model = UserInfoUtils.getModuleType(url, "Patrol");
            if (model) {
                webView.loadUrl(url);
                requestPermissionLoc();
            } else {
                childCall();
            }
        }

    }

    /**
     * Loads the page straight away, then loads it again when the network-config query answers, so
     * the page can load twice. Each load switches the status view to its success state.
     */
    public void childCall() {
        // The query is keyed by the enterprise id read from the current loginTokenInfo; the
        // callback ignores the result it receives.
        UserInfoUtils.queryNetWorkConfig(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object checkResult) {
                webView.loadUrl(url);
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        });
        webView.loadUrl(url);
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
    }

    /**
     * Asks for READ_CONTACTS with the request code PermissionUtil maps to it. onActivityResult
     * matches that same code when running checkPermissionResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(MyWebViewActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
    }

    @Override
    protected void showActionbarUi() {
        super.showActionbarUi();
    }

    /**
     * Container of the half-screen panel. It is cleared and refilled for each showHalfScreenView
     * request and resized by setHalfScreenViewHeight.
     */
    private LinearLayout bottom_sheet_nestedscrollview;

    /**
     * Looks up all views, then creates the BridgeWebView in code and places it inside
     * linear_webview, filling it in both directions.
     */
    private void initView(Bundle savedInstanceState) {
        // nativeTitle comes from the intent; when setNativeTitle is true, onReceivedTitle later
        // replaces it with the page title.
        setActionBarTitle(nativeTitle, R.id.title);
        bottom_sheet_nestedscrollview = (LinearLayout) findViewById(R.id.bottom_sheet_nestedscrollview);
        linear_business_enter = (ShapeLinearLayout) findViewById(R.id.linear_business_enter);
        tv_business_enter = (TextView) findViewById(R.id.tv_business_enter);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        rl_key_board = (RelativeLayout) findViewById(R.id.rl_key_board);
        linear_actionbar = (LinearLayout) findViewById(R.id.linear_actionbar);
        linear_open_view_root = findViewById(R.id.linear_open_view_root);
        linear_try_view = findViewById(R.id.linear_try_view);
        linear_open_view = findViewById(R.id.linear_open_view);
        tv_try_view = findViewById(R.id.tv_try_view);
        tv_open_view = findViewById(R.id.tv_open_view);
        linear_webview = (ShapeLinearLayout) findViewById(R.id.linear_webview);
        webview_bottom_line = findViewById(R.id.webview_bottom_line);
        // A fresh BridgeWebView is created for every activity instance; the handlers built in
        // onCreate wrap this instance.
        webView = new BridgeWebView(this);
        // Clears anything inflated in the container so the new WebView is its only child.
        linear_webview.removeAllViews();
        linear_webview.removeView(webView);
        linear_webview.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((ImageView) (net_status_view.findViewById(R.id.iv_loading))).setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // The business-entry button starts hidden; nothing in this class shows it again.
        linear_business_enter.setVisibility(View.GONE);
    }

    /**
     * Installs all WebView and bridge listeners and ends by calling the base implementation.
     */
    @Override
    protected void setListener() {

        // The native back icon finishes the activity directly; it skips the page's back handler
        // and back(), so no result is reported.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On the first new picture where automatic image loading is off, images are switched on
        // and network images unblocked. The calling thread then pauses for 20 ms.
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, Picture picture) {
                if (webView != null) {
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.getSettings().setBlockNetworkImage(false);
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            // Every SSL error cancels the load; the page is never shown over a failing
            // certificate.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            // Custom navigation rules. A true return keeps the WebView from navigating itself; the
            // BridgeWebViewClient default also handles the bridge's own URLs.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // For the one device brand named here, if the activity's url (not the new one)
                // contains "tel", every navigation is handed to an ACTION_VIEW intent.
                if ("oppo".equals(StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase()) && (url.contains("tel"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(intent);
                } else {
                    // Outer links: https targets load inside this WebView, and every other scheme
                    // (plain http included) is passed to UserInfoUtils.openApp.
                    if ("outer".equals(getIntent().getStringExtra("linkType"))) {
                        if (s.startsWith("https")) {
                            webView.loadUrl(s);
                        } else {
                            // The package is chosen from substrings of the activity's url; with no
                            // match it stays empty. Failures from openApp are swallowed, and the
                            // navigation is still consumed.
                            String packageName = "";
                            if (url.contains("douyin")) {
                                packageName = "com.ss.android.ugc.aweme";
                            } else if (url.contains("kuaishou")) {
                                packageName = "com.smile.gifmaker";
                            } else if (url.contains("xiaohongshu")) {
                                packageName = "com.xingin.xhs";
                            } else if (url.contains("bilibili")) {
                                packageName = "tv.danmaku.bili";
                            }
                            try {
                                UserInfoUtils.openApp(MyWebViewActivity.this, packageName, s);
                            } catch (Exception e) {

                            }
                        }
                        return true;
                    }
                    // Non-outer pages keep the base client's behaviour, including bridge message
                    // handling.
                    return super.shouldOverrideUrlLoading(webView, s);
                }
                return true;
            }
        });
        // path is passed to the chrome client constructor; the overrides below add permission,
        // title, console and progress handling.
        customWebChromeClient = new CustomWebChromeClient(MyWebViewActivity.this, path) {


            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants every resource the page asks for only in faceTrace mode; every other
                // openCamera value, null included, denies.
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
                // Mirrors the page title into the native bar only when setNativeTitle was
                // requested at launch.
                if (setNativeTitle) setActionBarTitle(s, com.cytalin.commonunification.R.id.title);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output is logged with its source and line number, and returning true
                // marks the message as handled.
                LogUtils.paintE(true, consoleMessage.sourceId() + "\n第" + consoleMessage.lineNumber() + "行\n:" + consoleMessage.message(), this);
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress 100 hides the bar and shows the action bar UI; any other value shows
                // the bar at that percentage.
                if (i == 100) {
                    pb_loading.setVisibility(View.GONE);
                    showActionbarUi();
                } else {
                    pb_loading.setVisibility(View.VISIBLE);
                    pb_loading.setProgress(i);
                }
            }
        };
        // While the WebView has focus it is held to half the window height. For example, a 2000 px
        // decor view gives 1000 px; losing focus restores MATCH_PARENT.
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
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
        // Single entry point for bridge calls. keyStr selects the feature, and bridgeDataEntity
        // carries the page's arguments; most replies go back with sendToJs under the same key.
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(final String keyStr, final BridgeDataEntity bridgeDataEntity) {
                // A page-initiated back goes through back(), which reports results to the caller
                // before finishing.
                if ("back".equals(keyStr)) {
                    back(bridgeDataEntity);
                } else if ("userInfo".equals(keyStr)) {
                    // Builds the environment map the page asks for at start-up: device, app,
                    // theme, token, paddings, login info and cached business data.
                    final Map<String, Object> map = new LinkedMap();
                    map.put("disable", disable);
                    map.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                    map.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                    map.put("deviceType", "3");
                    map.put("theme", ShareInfo.newInstance(MyWebViewActivity.this).getString("theme"));
                    String appReleaseVersion = ShareInfo.newInstance(MyWebViewActivity.this).getString("appVersion");
                    // The version stored in preferences wins; the build's version name is used
                    // only when none is stored.
                    map.put("appReleaseVersion", StringUtils.isBlank(appReleaseVersion) ? UnificationAppModuleApplication.getAppImp().getVersionName() : appReleaseVersion);
                    if (!StringUtils.isBlank(params)) {
                        map.put("params", params);
                    }

                    // A blank value is replaced by "1" in the field itself, so later replies also
                    // send "1".
                    if (StringUtils.isBlank(showBackFlag)) {
                        showBackFlag = "1";
                    }
                    map.put("showBackFlag", showBackFlag);
                    // Both user types send the same URL-encoded token.
                    if ("personal".equals(ShareInfo.newInstance(MyWebViewActivity.this).getString("user_type"))) {
                        map.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    } else {
                        map.put("token", Uri.encode(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                    }
                    map.put("deviceId", UserInfoUtils.getDeviceId(MyWebViewActivity.this));
                    map.put("deviceName", UserInfoUtils.getDeviceName(MyWebViewActivity.this));
                    map.put("deviceModel", SystemUtil.getSystemModel());
                    // Reports the HarmonyOS version on such devices, otherwise the system version.
                    map.put("deviceSystem", UserInfoUtils.isHarmonyOs() ? UserInfoUtils.getHarmonyVersion() : SystemUtil.getSystemVersion());
                    map.put("appVersion", UserInfoUtils.getChannel(MyWebViewActivity.this) + "_" + UnificationAppModuleApplication.getAppImp().getVersionName());
                    map.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    // Dialog mode reports zero paddings. Otherwise the top padding is the status
                    // bar height plus 20 px, converted to dp.
                    if (showDialogFlag) {
                        map.put("navTopPadding", "0");
                        map.put("navBottomPadding", "0");
                    } else {
                        map.put("navTopPadding", "" + DisplayUtil.px2dip(MyWebViewActivity.this, DisplayUtil.getStatusHeight(MyWebViewActivity.this) + 20));
                        // With a navigation bar that is not showing, the bottom padding is the gap
                        // between the real and usable screen heights, converted to dp; otherwise
                        // it is "10".
                        if (DisplayUtil.hasNavBar(MyWebViewActivity.this)) {
                            if (SystemUtil.isNavigationBarShowing(MyWebViewActivity.this)) {
                                map.put("navBottomPadding", "10");
                            } else {
                                map.put("navBottomPadding", "" + DisplayUtil.px2dip(MyWebViewActivity.this, DisplayUtil.screenRealHeight - DisplayUtil.heightPixels));
                            }

                        } else {
                            map.put("navBottomPadding", "10");
                        }

                    }
                    // This put replaces whichever bottom padding was chosen above, so the page
                    // always receives "0".
                    map.put("navBottomPadding", "0");
                    // A login info held by the handler for an AI session replaces loginTokenInfo
                    // for the rest of this activity, not just for this reply.
                    String aiLoginTokenInfo = registerHandler.getAiLoginTokenInfo();
                    if (!StringUtils.isEmpty(aiLoginTokenInfo)) {
                        loginTokenInfo = aiLoginTokenInfo;
                    }
                    // Parses the login info JSON into a map; a null result is replaced by an empty
                    // map so the extra keys below can still be added.
                    Map<String, Object> loginInfoMap = new Gson().fromJson(UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(loginTokenInfo), Map.class);
                    if (loginInfoMap == null) {
                        loginInfoMap = new LinkedMap();
                    }
                    // The icon preference key is itself read from the app properties under
                    // appCurrentAppId.
                    loginInfoMap.put("icon64", ShareInfo.newInstance(MyWebViewActivity.this).getString(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("appCurrentAppId")));
                    if ("personal".equals(ShareInfo.newInstance(MyWebViewActivity.this).getString("user_type"))) {
                        // For personal users the company record is looked up by enterprise id
                        // followed by user id, and its two tip texts are added when the record
                        // exists.
                        CompanyEntity company = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class)
                                .getCompany(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseId")) + UnificationAppModuleApplication.getAppImp().getUserId());
                        if (company != null) {
                            loginInfoMap.put("quickEditTip", company.getEnterpriseQuickEditTip());
                            loginInfoMap.put("exampleTip", company.getEnterpriseExampleTip());
                        }
                    }
                    loginInfoMap.put("appName", UserInfoUtils.getStringWithLang("common.appName"));
                    loginInfoMap.put("version", UnificationAppModuleApplication.getAppImp().getVersionName());
                    // Cached business data written by the reload branch; it is null until that
                    // branch has succeeded once.
                    map.put("businessData", (Map) ExtraDataUtil.getInstance().get("HomeActivity", "enterpriseBusinessData"));
                    // These install flags are fixed values sent as they are; nothing here checks
                    // what is installed.
                    Map<String, Object> appInstallInfo = new LinkedMap();
                    appInstallInfo.put("weChatFlag", true);
                    appInstallInfo.put("enterpriseWeChatFlag", false);
                    appInstallInfo.put("dingdingFlag", false);
                    appInstallInfo.put("douyinFlag", false);
                    map.put("appInstallInfo", appInstallInfo);
                    map.put("loginInfo", loginInfoMap);

                    // For getToken, the token is checked with the server first. Fields returned by
                    // a valid check are merged into loginInfo, and the map is sent in every
                    // outcome, including a null or invalid response.
                    if (bridgeDataEntity != null && "getToken".equals(bridgeDataEntity.getType())) {
                        // The request header is the app's common header with Authorization set to
                        // the token from the login info map.
                        Map<String, String> onHeader = CommonApplication.getAppImp().getHeader();
                        onHeader.put("Authorization", StringUtils.nullToString(loginInfoMap.get("token")));
                        final Map<String, Object> finalLoginInfoMap = loginInfoMap;
                        RegisterRequestApi.checkValidateToken(onHeader, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, Object>, String> t) {
                                if (t == null) {

                                } else if (t.isVaild()) {
                                    Map<String, Object> loginInfoMap_ = t.getData();

                                    if (loginInfoMap_ == null || loginInfoMap_.isEmpty()) {

                                    } else {
                                        finalLoginInfoMap.putAll(loginInfoMap_);
                                        map.put("loginInfo", finalLoginInfoMap);
                                    }
                                }
                                String params = new Gson().toJson(map);
                                registerHandler.sendToJs(keyStr, params);
                            }
                        });

                    } else {
                        String params = new Gson().toJson(map);
                        registerHandler.sendToJs(keyStr, params);
                    }
                } else if ("setExpandStyle".equals(keyStr)) {
                    // setExpandStyle is accepted for every type but changes nothing.
                    if (bridgeDataEntity == null) {
                    } else {
                        if ("lanxin".equals(bridgeDataEntity.getType())) {
                        } else if ("default".equals(bridgeDataEntity.getType())) {
                        } else if ("enterprise".equals(bridgeDataEntity.getType())) {
                        }
                    }
                } else if ("reload".equals(keyStr)) {
                    // reload: backRefreshFlag only posts html_submit_after_update and sends no
                    // reply. Other types refetch the company's mobile template.
                    if (bridgeDataEntity == null) {

                    } else {
                        if ("backRefreshFlag".equals(bridgeDataEntity.getType())) {
                            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
                        } else {
                            // The company is read from ExtraDataUtil under this class's simple
                            // name. When it is absent, the page gets an empty reply at once.
                            CompanyEntity company = (CompanyEntity) ExtraDataUtil.getInstance().get(MyWebViewActivity.this.getClass().getSimpleName(), "company");
                            if (company == null) {
                                registerHandler.sendToJs(keyStr, "");
                            } else {
                                Map<String, String> origin = UnificationAppModuleApplication.getAppImp().getHeader();
                                Map<String, String> params = new LinkedMap();
                                params.put("enterpriseId", company.getEnterpriseId());
                                CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                                    @Override
                                    public String getServerUrl() {
                                        // The server URL is the company's business gateway
                                        // followed by the template path; the app-key check assigns
                                        // the same path.
                                        String commonGetIndexTemplateMobileData = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                        if ("QHXYL".equals(UnificationAppModuleApplication.getAppImp().getCurrentAppKey())) {
                                            commonGetIndexTemplateMobileData = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                        }
                                        return company.getBusinessDomainGateway() + commonGetIndexTemplateMobileData;
                                    }
                                }, origin, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Map<String, String>, String> body) {
                                        if (body == null) {

                                        } else if (body.isVaild()) {
                                            Map<String, String> template = body.getData();
                                            // A reply is sent only when the call succeeded and
                                            // h5StyleStr is non-blank. Failures send nothing, so
                                            // the page may wait without an answer.
                                            if (template == null || template.isEmpty() || StringUtils.isBlank(template.get("h5StyleStr"))) {

                                            } else {
                                                Map<String, Object> h5StyleMap = new LinkedMap();
                                                // Caches the template where the userInfo branch
                                                // reads businessData, so later userInfo replies
                                                // carry it too.
                                                ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData", template);
                                                h5StyleMap.put("businessData", template);
                                                String params = new Gson().toJson(h5StyleMap);
                                                registerHandler.sendToJs(keyStr, params);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("myNativeCustomKey".equals(keyStr)) {
                    // myNativeCustomKey multiplexes many features on bridgeDataEntity.getType().
                    // This one opens the link in a new instance of this activity without the
                    // native bar.
                    if ("openLinkWithoutNativeHead".equals(bridgeDataEntity.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewActivity");
                        intent.putExtra("url", bridgeDataEntity.getPath());
                        intent.putExtra("showNativeActionbar", "0");
                        // tokenFlag "1" stops the child from appending a token, and aClass set to
                        // localaClass routes the child's back() results to this page.
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);
                    } else if ("callThirdLogin".equals(bridgeDataEntity.getType())) {
                        if ("0".equals(bridgeDataEntity.getSdkType())) {
                            // sdkType "0" starts a wx authorization request. The answer arrives
                            // later as notification_wx_login and is forwarded to the page by
                            // onEventMainThread.
                            if (WXApiUtils.getInstance(MyWebViewActivity.this).getWXapi() == null) {
                                ToastUtil.showToast(MyWebViewActivity.this, "无法使用微信登录");
                            } else {
                                if (WXApiUtils.getInstance(MyWebViewActivity.this).getWXapi().isWXAppInstalled()) {
                                    SendAuth.Req req = new SendAuth.Req();
                                    // Requests user-info scope with a random state string; a
                                    // missing API or an uninstalled app shows the same toast.
                                    req.scope = "snsapi_userinfo";
                                    req.state = StringUtils.getRandomStr();
                                    WXApiUtils.getInstance(MyWebViewActivity.this).getWXapi().sendReq(req);
                                } else {
                                    ToastUtil.showToast(MyWebViewActivity.this, "无法使用微信登录");
                                }
                            }
                        } else if ("wechatBind".equals(bridgeDataEntity.getSdkType())) {
                            // Bind flow. It is the same request, but it first records wx_bind so
                            // the answer comes back as notification_wx_bind.
                            if (WXApiUtils.getInstance(MyWebViewActivity.this).getWXapi() == null) {
                                ToastUtil.showToast(MyWebViewActivity.this, "无法使用微信登录");
                            } else {
                                if (WXApiUtils.getInstance(MyWebViewActivity.this).getWXapi().isWXAppInstalled()) {
                                    ExtraDataUtil.getInstance().put("WXEntryActivity", "wx_oper_type", "wx_bind");
                                    SendAuth.Req req = new SendAuth.Req();
                                    req.scope = "snsapi_userinfo";
                                    req.state = StringUtils.getRandomStr();
                                    WXApiUtils.getInstance(MyWebViewActivity.this).getWXapi().sendReq(req);
                                } else {
                                    ToastUtil.showToast(MyWebViewActivity.this, "无法使用微信登录");
                                }
                            }
                        }
                    } else if ("getContacts".equals(bridgeDataEntity.getType())) {
                        // Sets the flag that checkPermissionResult and onRestart use, then asks
                        // for READ_CONTACTS.
                        getContactFlag = true;
                        requestPermission();
                    } else if ("example".equals(bridgeDataEntity.getType())) {
                        // example_save stores the query map as JSON under a key made of "example_"
                        // and the identity id, so each identity keeps its own saved example.
                        if ("example_save".equals(bridgeDataEntity.getKeyStr())) {
                            Map query = bridgeDataEntity.getQuery();
                            String params = new Gson().toJson(query);
                            ShareInfo.newInstance(MyWebViewActivity.this).put("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")), params);
                        } else if ("example_to_ui".equals(bridgeDataEntity.getKeyStr())) {
                            // example_to_ui reads that entry back. When it is null or empty,
                            // fromJson gives null, Gson.toJson(null) gives "null", and since that
                            // is not blank the page receives "null".
                            String example = ShareInfo.newInstance(MyWebViewActivity.this).getString("example_" + StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            Map<String, String> exampleMap = new Gson().fromJson(example, Map.class);
                            String params = new Gson().toJson(exampleMap);
                            if (StringUtils.isBlank(params)) {

                            } else {
                                registerHandler.sendToJs(keyStr, params);
                            }
                        }
                    } else if ("logOut".equals(bridgeDataEntity.getType())) {
                        // deleteUser and a blank message log out at once; a message first shows a
                        // confirmation dialog. Each path clears push ids and login info, posts
                        // finish_activity_logout and closes the websocket, in that order.
                        if ("deleteUser".equals(bridgeDataEntity.getOutType())) {
                            UserInfoUtils.clearPushInfo();
                            UserInfoUtils.clearJpushRegId();
                            UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                            EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                            WebSocketUtils.getInstance().close();
                        } else {
                            if (StringUtils.isBlank(bridgeDataEntity.getMsg())) {
                                UserInfoUtils.clearJpushRegId();
                                UserInfoUtils.clearPushInfo();
                                UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                                EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                                WebSocketUtils.getInstance().close();
                            } else {
                                // With a message, nothing is cleared until the dialog's confirm
                                // callback runs.
                                HintDialog hintDialog = new HintDialog(MyWebViewActivity.this, bridgeDataEntity.getMsg(), false);
                                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                                    @Override
                                    public void tipCallBack(Object data) {
                                        UserInfoUtils.clearJpushRegId();
                                        UserInfoUtils.clearPushInfo();
                                        UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                                        WebSocketUtils.getInstance().close();
                                    }
                                });
                            }
                        }
                    } else if ("permissionSetting".equals(bridgeDataEntity.getType())) {
                        // Opens the app's detail settings page.
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity.this);
                    } else if ("evaluate".equals(bridgeDataEntity.getType())) {
                        // Starts evaluation of the task, passing the task id as cardId.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "EvaluateCreateActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("cardId", bridgeDataEntity.getTaskId());
                        startActivity(intent);
                    } else if ("TaskApproval".equals(bridgeDataEntity.getType())) {
                        // Approval creation also passes localaClass, so its results come back to
                        // this page.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "ApproveCreateActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("cardId", bridgeDataEntity.getTaskId());
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);
                    } else if ("forward".equals(bridgeDataEntity.getType())) {
                        // Keeps the task id for taskForward, which runs later when
                        // card_detail_task_forward is posted.
                        taskId = bridgeDataEntity.getTaskId();
                        // Builds one map of users to lock in the picker. The current user is keyed
                        // by identity id and each task member by user id.
                        Map<String, Object> disableMap = new LinkedMap();
                        Map<String, String> disable = new LinkedMap();
                        disable.put("userName", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                        disable.put("userPhoto", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo));
                        disable.put("identityId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        disableMap.put(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo), disable);
                        List<Member> taskUserList = bridgeDataEntity.getTaskUserList();
                        if (taskUserList == null || taskUserList.size() <= 0) {
                        } else {
                            // Members are stored in the same map; a member whose user id equals an
                            // existing key replaces it.
                            for (int i = 0; i < taskUserList.size(); i++) {
                                Member member = taskUserList.get(i);
                                Map<String, String> user = new LinkedMap();
                                user.put("identityId", member.getIdentityId());
                                user.put("userName", member.getUserName());
                                user.put("userPhoto", member.getUserPhoto());
                                user.put("user_type", member.getUserType());
                                user.put("user_type_name", member.getUserTypeName());
                                user.put("userId", member.getUserId());
                                disableMap.put(member.getUserId(), user);
                            }
                        }
                        // The picker gets the same map as both its selected and its disabled list,
                        // so existing task users show as picked and cannot be changed.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "PickUserListActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("bussinessType", "task_forward");
                        intent.putExtra("operType", "identity");
                        intent.putExtra("clearFlag", true);
                        intent.putExtra("selectedList", (Serializable) disableMap);
                        intent.putExtra("disableList", (Serializable) disableMap);
                        startActivity(intent);
                    } else if ("trust".equals(bridgeDataEntity.getType())) {
                        // Creates a new task whose parent is the given task id, with results
                        // routed to localaClass.
                        Map<String, Object> map = new LinkedMap();
                        map.put("parentTaskId", StringUtils.nullToString(bridgeDataEntity.getTaskId()));
                        UserInfoUtils.createTask(MyWebViewActivity.this, map, null, localaClass, loginTokenInfo, "");
                    } else if ("getAddressBookData".equals(bridgeDataEntity.getType())) {
                        // Only marks the request and posts request_contact_permission. The picker
                        // opens from the open_import_contact event or after a contacts grant seen
                        // by checkPermissionResult.
                        importContactFlag = true;
                        EventBus.getDefault().post(new EventBusObject("request_contact_permission"));
                    } else if ("openCamera".equals(bridgeDataEntity.getType())) {
                        // The page learns the outcome as "ok" or "refuse" under myNativeCustomKey
                        // from checkPermissionResult.
                        ActivityCompat.requestPermissions(MyWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA));
                    } else if ("OuterUserApply".equals(bridgeDataEntity.getType())) {
                        // Opens the join-application screen with the applicant list and menu id,
                        // and routes its results back through localaClass.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "JoinEnterpriseApplyInfoActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("applyId", bridgeDataEntity.getApplyId());
                        intent.putExtra("menuId", bridgeDataEntity.getMenuId());
                        intent.putExtra("userList", (Serializable) bridgeDataEntity.getUserList());
                        // Marks the application screen to be opened in admin mode.
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                        intent.putExtra("aClass", localaClass);
                        startActivity(intent);
                    } else if ("goLoginPage".equals(bridgeDataEntity.getType())) {
                        // Clears push ids and login info, then pauses this thread for 500 ms
                        // before posting the logout event, opening InitActivity and finishing.
                        ToastUtil.showToast(MyWebViewActivity.this, "修改成功，请重新登录");
                        UserInfoUtils.clearJpushRegId();
                        UserInfoUtils.clearPushInfo();
                        UnificationAppModuleApplication.getAppImp().clearLoginUserInfo();
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }
                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                        StartActivityTools.startActivity(MyWebViewActivity.this, "InitActivity");
                        finish();
                    } else if ("getLocation".equals(bridgeDataEntity.getType())) {
                        // Keeps the screen on while locating; the mapHelper listener clears the
                        // flag once a fix is sent.
                        MyWebViewActivity.this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Both coarse and fine location must be held; otherwise
                        // requestPermissionLoc asks for them.
                        String[] locPerms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                        if (EasyPermissions.hasPermissions(MyWebViewActivity.this, locPerms)) {
                            // In the foreground with this page alive, the background location
                            // service is stopped and mapHelper takes one fix. Otherwise the helper
                            // is destroyed and LocationUpdatesService is started instead.
                            if (UnificationAppModuleApplication.getAppImp().getActivityCount() > 0 && showFlag) {
                                MyWebViewActivity.this.stopService(new Intent(MyWebViewActivity.this, LocationUpdatesService.class));
                                mapHelper.dingWei();
                            } else {
                                mapHelper.onDestroy();
                                //开启位置
                                Intent intent = new Intent(MyWebViewActivity.this, LocationUpdatesService.class);
                                // API 26 and higher require startForegroundService for a service
                                // started from here; older versions use startService.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    MyWebViewActivity.this.startForegroundService(intent);
                                } else {
                                    MyWebViewActivity.this.startService(intent);
                                }
                            }
                        } else {
                            requestPermissionLoc();
                        }
                    } else if ("playVoice".equals(bridgeDataEntity.getType())) {
                        if (textToSpeech != null) {
                            // QUEUE_ADD plays the text after anything already queued rather than
                            // cutting it off.
                            textToSpeech.speak(bridgeDataEntity.getVoiceStr(), TextToSpeech.QUEUE_ADD, null);
                        }
                    } else if ("systemInfo".equals(bridgeDataEntity.getType())) {
                        // Replies with screen size, status bar height, language and safe-area
                        // insets; all numbers are sent as strings in pixels except the converted
                        // bottom inset.
                        Map<String, Object> info = new LinkedMap();
                        info.put("screenWidth", DisplayUtil.widthPixels + "");
                        info.put("screenHeight", DisplayUtil.heightPixels + "");
                        info.put("statusBarHeight", DisplayUtil.getStatusHeight(MyWebViewActivity.this) + "");
                        info.put("platform", "Android");
                        info.put("language", SystemUtil.getSystemLanguage());
                        info.put("isChiness", true);
                        Map<String, String> safeArea = new LinkedMap();
                        safeArea.put("left", "0");
                        safeArea.put("right", "0");
                        // The top inset is the status bar height in pixels.
                        safeArea.put("top", DisplayUtil.getStatusHeight(MyWebViewActivity.this) + "");
                        // The bottom inset is non-zero only when a navigation bar exists but is
                        // not showing; it is then the real-minus-usable screen height converted to
                        // dp.
                        if (DisplayUtil.hasNavBar(MyWebViewActivity.this)) {
                            if (SystemUtil.isNavigationBarShowing(MyWebViewActivity.this)) {
                                safeArea.put("bottom", "0");
                            } else {
                                safeArea.put("bottom", "" + DisplayUtil.px2dip(MyWebViewActivity.this, DisplayUtil.screenRealHeight - DisplayUtil.heightPixels));
                            }
                        } else {
                            safeArea.put("bottom", "0");
                        }
                        info.put("safeAreaInsets", safeArea);
                        String params = new Gson().toJson(info);
                        registerHandler.sendToJs(keyStr, params);
                    } else if ("AIHelper".equals(bridgeDataEntity.getType())) {
                        // Opens the AI chat page in the dialog activity with no login info, no
                        // token appending and no native bar.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewDialogActivity");
                        intent.putExtra("loginTokenInfo", "");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("widthScale", 1f);
                        String url = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");
                        Map<String, Object> params = new LinkedMap();
                        // The page's params JSON tells it not to use full screen.
                        params.put("isFullScreen", "false");
                        String paramsData = new Gson().toJson(params);
                        intent.putExtra("params", paramsData);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if ("inviteCreateEnterprise".equals(bridgeDataEntity.getType())) {
                        Map<String, String> onHeader = CommonApplication.getAppImp().getHeader();
                        Map<String, String> params = new LinkedMap();
                        params.put("enterpriseId", bridgeDataEntity.getEnterpriseId());
                        params.put("newEnterpriseName", bridgeDataEntity.getNewEnterpriseName());
                        params.put("enterpriseCategory", bridgeDataEntity.getEnterpriseCategory());
                        // Posts enterprise id, new name and category as a JSON body to the
                        // business gateway of the current login.
                        JSONObject jsonObject = new JSONObject(params);
                        new Request<BaseResponse<Map<String, Object>, String>>().loadDataJsonByPost(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/business/share/enterprise/create/invite", null, jsonObject, BaseResponse.class, onHeader, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Map<String, Object>, String> baseResponse) {
                                // Only a valid, non-empty reply opens the share dialog, with the
                                // data wrapped under "share". Other replies are ignored silently,
                                // and network errors show a toast.
                                if (baseResponse != null) {
                                    if (baseResponse.isVaild()) {
                                        Map<String, Object> share = baseResponse.getData();
                                        if (share == null || share.isEmpty()) {

                                        } else {
                                            Map<String, Object> wxmap = new LinkedMap();
                                            wxmap.put("share", share);
                                            String shareData = new Gson().toJson(wxmap);
                                            WXshareDialog shareDialog = new WXshareDialog(MyWebViewActivity.this, shareData, "nativeShare");
                                            shareDialog.tipShow(new BaseDialog.TipCallBack() {
                                                @Override
                                                public void tipCallBack(Object data) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast(MyWebViewActivity.this, "请求失败");
                            }
                        });
                    } else if ("shareInnerSelectView".equals(bridgeDataEntity.getType())) {
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewActivity");
                        // Opens the local share-selection page in a new instance; when no local
                        // URL is found, nothing happens.
                        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
                        if (StringUtils.isBlank(url)) {

                        } else {
                            intent.putExtra("url", url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            Map<String, Object> params = new LinkedMap();
                            params.put("share", bridgeDataEntity.getShare());
                            // The page receives the share data with popType aiForward in its
                            // params JSON.
                            params.put("popType", "aiForward");
                            intent.putExtra("params", new Gson().toJson(params));
                            startActivity(intent);
                        }
                    } else if ("joinInnerService".equals(bridgeDataEntity.getType())) {
                        // The WIFI check needs fine location. Without it, a local dialog explains
                        // this and offers the app settings.
                        String[] locPerms = {Manifest.permission.ACCESS_FINE_LOCATION};
                        if (EasyPermissions.hasPermissions(MyWebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            UserInfoUtils.checkNetStatus(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object checkResult) {
                                    Map<String, Object> actionMap = (Map) checkResult;
                                    // Status "1" means the network check passed. The config is
                                    // then refreshed and the page is told its business URL; any
                                    // other status shows the dialog built from the check result.
                                    if ("1".equals(actionMap.get("status"))) {
                                        UserInfoUtils.queryNetWorkConfig(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                                            @Override
                                            public void infoUtilsListener(Object result) {
                                                // Replaces loginTokenInfo with the app's current
                                                // login info before reading its business URL.
                                                loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo("");
                                                Map<String, String> bridgeMap = new LinkedMap();
                                                bridgeMap.put("businessUrl", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                                String params = new Gson().toJson(bridgeMap);
                                                if (StringUtils.isBlank(params)) {

                                                } else {
                                                    registerHandler.sendToJs("myNativeCustomKey", params);
                                                }
                                            }
                                        });
                                    } else {
                                        // The dialog's button opens WIFI settings only when the
                                        // check result names openWifiSetting.
                                        new AppNetCheckDialog(MyWebViewActivity.this, actionMap).tipShow(new BaseDialog.TipCallBack() {
                                            @Override
                                            public void tipCallBack(Object data) {
                                                if ("openWifiSetting".equals(actionMap.get("optionType"))) {
                                                    UserInfoUtils.openWifiSettings(MyWebViewActivity.this);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            Map<String, Object> actionMap = new LinkedMap();
                            actionMap.put("status", "0");
                            actionMap.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
                            actionMap.put("optionTitle", "去开启");
                            actionMap.put("optionType", "openLocationPermission");
                            new AppNetCheckDialog(MyWebViewActivity.this, actionMap).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object data) {
                                    if ("openLocationPermission".equals(actionMap.get("optionType"))) {
                                        // Opens app settings with the request code mapped to fine
                                        // location, so the return can be matched in
                                        // onActivityResult.
                                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity.this, PermissionUtil.PermissionCode.getPermissionCode(locPerms[0]));
                                    }
                                }
                            });
                        }
                    } else if ("WifiSetting".equals(bridgeDataEntity.getType())) {
                        UserInfoUtils.openWifiSettings(MyWebViewActivity.this);
                    } else if ("AppSetting".equals(bridgeDataEntity.getType())) {
                        // Opens the app settings page with the request code mapped to fine
                        // location.
                        String[] ss = {Manifest.permission.ACCESS_FINE_LOCATION};
                        UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity.this, PermissionUtil.PermissionCode.getPermissionCode(ss[0]));
                    } else if ("lockScreen".equals(bridgeDataEntity.getType())) {
                        // Opens the lock screen activity.
                        LockScreenActivity.openLockScreenActivity(MyWebViewActivity.this);
                    } else if ("showHalfScreenView".equals(bridgeDataEntity.getType())) {
                        if (!StringUtils.isBlank(bridgeDataEntity.getHeight())) {
                            // The requested height is in dp and reduced by 30 before conversion to
                            // pixels. For example, "330" gives dip2px(300), which is 900 px at
                            // density 3. A non-numeric height makes parseInt throw.
                            int panelHeight = DisplayUtil.dip2px(MyWebViewActivity.this, Integer.parseInt(bridgeDataEntity.getHeight()) - 30);
                            MyWebViewActivity.this.panelHeight = panelHeight;
                        }
                        // For wbs requests, when a global half height is cached, the raw number
                        // replaces the value just computed and is used as pixels with no
                        // conversion.
                        if ("wbs".equals(bridgeDataEntity.getFuncType()) && !StringUtils.isBlank(StringUtils.nullToString(ExtraDataUtil.getInstance().get("globalHalfHeight")))) {
                            panelHeight = Integer.parseInt(bridgeDataEntity.getHeight());
                        }
                        // Each request gets a new panel web view that shares this activity's
                        // handlers, so its bridge calls reach the same dispatch as the main page.
                        HarfWebView harf_webview = new HarfWebView(MyWebViewActivity.this);
                        harf_webview.setParentCallHandler(callHandler);
                        harf_webview.setParentRegisterHandler(registerHandler);
                        harf_webview.setParentView(bottom_sheet_nestedscrollview);
                        // Replaces any previous panel content before the swap animation starts.
                        bottom_sheet_nestedscrollview.removeAllViews();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        bottom_sheet_nestedscrollview.addView(harf_webview, params);
                        String url = bridgeDataEntity.getUrl();
                        harf_webview.setData(H5ViewUtils.getH5LocalUrl("pitayaMobile", url));
                        // Slides the current panel out and the new one in; the new page loads when
                        // the slide-in ends.
                        closeHalfView(harf_webview, true);
                    } else if ("hideHalfScreenView".equals(bridgeDataEntity.getType())) {
                        // Slides the panel out and leaves it hidden.
                        closeHalfView(null, false);
                    } else if ("setHalfScreenViewHeight".equals(bridgeDataEntity.getType())) {
                        if (!StringUtils.isBlank(bridgeDataEntity.getHeight())) {
                            // The height is in pixels. A negative value caps the current height,
                            // 9999 selects a near-full height, and any other value is used as it
                            // is.
                            int height = Integer.parseInt(bridgeDataEntity.getHeight());
                            if (height < 0) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottom_sheet_nestedscrollview.getLayoutParams();
                                // Only shrinks: the height is capped at screen height minus 310
                                // dp. For example, 2400 px at density 3 caps it at 2400 - 930 =
                                // 1470 px.
                                if (layoutParams.height > DisplayUtil.heightPixels - DisplayUtil.dip2px(MyWebViewActivity.this, 310)) {
                                    layoutParams.height = DisplayUtil.heightPixels - DisplayUtil.dip2px(MyWebViewActivity.this, 310);
                                }
                                bottom_sheet_nestedscrollview.setLayoutParams(layoutParams);
                            } else if (height == 9999) {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottom_sheet_nestedscrollview.getLayoutParams();
                                // Screen height minus the status bar and 70 dp. For example, 2400
                                // - 72 - 210 = 2118 px at density 3 with a 72 px status bar.
                                layoutParams.height = DisplayUtil.heightPixels - DisplayUtil.getStatusHeight(MyWebViewActivity.this) - DisplayUtil.dip2px(MyWebViewActivity.this, 70);
                                bottom_sheet_nestedscrollview.setLayoutParams(layoutParams);
                            } else {
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottom_sheet_nestedscrollview.getLayoutParams();
                                layoutParams.height = height;
                                bottom_sheet_nestedscrollview.setLayoutParams(layoutParams);
                            }
                        }

                    } else if ("showHalfController".equals(bridgeDataEntity.getType())) {
                        // Opens the requested local page in the dialog activity without a native
                        // bar or token appending.
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewDialogActivity");
                        intent.putExtra("loginTokenInfo", "");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("widthScale", 1f);
                        String url = bridgeDataEntity.getUrl();
                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", url));
                        // This second put replaces the empty loginTokenInfo set above with the
                        // handler's current value.
                        intent.putExtra("loginTokenInfo", registerHandler.getLoginTokenInfo());
                        startActivity(intent);
                    }
                } else if ("giveCall".equals(keyStr)) {
                    // giveCall shows the call dialog for the given number; when login is required
                    // and the app is not logged in, the login screen opens instead.
                    if (bridgeDataEntity != null) {
                        if (bridgeDataEntity.isLogin()) {
                            if (UnificationAppModuleApplication.getAppImp().isLogin()) {
                                CallPhoneDialog dialog = new CallPhoneDialog(MyWebViewActivity.this, bridgeDataEntity.getTel());
                                dialog.tipShow(null);
                            } else {
                                StartActivityTools.startActivity(MyWebViewActivity.this, "ColdChainLoginActivity");
                            }
                        } else {
                            new CallPhoneDialog(MyWebViewActivity.this, bridgeDataEntity.getTel()).tipShow(null);
                        }
                    }
                }
            }
        });
        // Detects the soft keyboard by watching the visible window height on each layout pass and
        // resizes the WebView container to match.
        linear_webview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame is the part of the window not covered by the keyboard or
                // system bars.
                Rect r = new Rect();
                //获取当前界面可视部分
                rl_key_board.getWindowVisibleDisplayFrame(r);
                final int visibleHeight = r.bottom - r.top;
                // Layout passes that do not change the visible height are ignored, so work happens
                // only when the keyboard opens or closes.
                if (visibleHeight == usableHeightPrevious) {
                    return;
                }
                // The first pass always takes this branch, because usableHeightPrevious starts at
                // 0; it restores MATCH_PARENT and records the height.
                if (visibleHeight > usableHeightPrevious) {//键盘收起
                    RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) linear_webview.getLayoutParams();
                    webViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;//恢复布局
                    linear_webview.setLayoutParams(webViewParams);
                } else if (visibleHeight < usableHeightPrevious) {//键盘打开
                    // The keyboard opened. The container is set to the visible height plus 100 px;
                    // for example, a drop from 2200 to 1400 makes it 1500 px.
                    int oldValue = usableHeightPrevious;
                    int currentValue = visibleHeight;
                    RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams) linear_webview.getLayoutParams();
                    webViewParams.height = currentValue + 100;
                    linear_webview.setLayoutParams(webViewParams);
                    Map<String, String> map = new LinkedMap();
                    // The page is told that the keyboard is showing, with a fixed height of "0".
                    map.put("height", 0 + "");
                    String params = new Gson().toJson(map);
                    callHandler.callHandler("keyBoardWillShow", params);
                }
                //记录可视高度
                usableHeightPrevious = visibleHeight;
            }
        });
        // Open-button click, wrapped in ClickProxy with 1000. The button row is only visible when
        // viewParams is non-null, so the lookups below rely on that.
        linear_open_view.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appNo = viewParams.get("appNo");
                // Each appNo opens the screen that matches the button text set in onCreate.
                if ("1".equals(appNo)) {
                    StartActivityTools.startActivity(MyWebViewActivity.this, "RegistUserAddInFoActivity");
                } else if ("2".equals(appNo)) {
                    // Opens the configured page with the business gateway in its params. A blank
                    // local URL falls back to loadPath.
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    Map<String, String> params = new LinkedMap();
                    params.put("domainGatewayUrl", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                    intent.putExtra("params", new Gson().toJson(params));
                    String url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                    if (StringUtils.isBlank(url)) {
                        intent.putExtra("url", viewParams.get("loadPath"));
                    } else {
                        intent.putExtra("url", url);
                    }
                    startActivity(intent);
                } else if ("3".equals(appNo)) {
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    // The schedule page shows the back button and gets no params.
                    intent.putExtra("showBackFlag", "1");
                    String url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                    if (StringUtils.isBlank(url)) {
                        intent.putExtra("url", viewParams.get("loadPath"));
                    } else {
                        intent.putExtra("url", url);
                    }
                    startActivity(intent);
                } else if ("4".equals(appNo)) {
                    // Opens the local task page without appending a token.
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHeaderIndex");
                    Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("url", url);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                } else if ("5".equals(appNo) || "7".equals(appNo)) {
                    // Only users whose current login has userType "1" may continue; this check
                    // reads the app's current login, not this page's loginTokenInfo.
                    if (!"1".equals(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "userType"))) {
                        ToastUtil.showToast(MyWebViewActivity.this, "您没有权限进行此操作");
                    } else {
                        Intent intent = StartActivityTools.getActivityIntent(MyWebViewActivity.this, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        Map<String, String> params = new LinkedMap();
                        // Passes the business gateway URL from this page's login info, or an empty
                        // string when it is missing.
                        params.put("domainGatewayUrl", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "businessGatewayUrl")));
                        intent.putExtra("params", new Gson().toJson(params));
                        String url = H5ViewUtils.getH5LocalUrl(viewParams.get("h5LocalKey"), viewParams.get("h5LocalUrl"));
                        if (StringUtils.isBlank(url)) {
                            intent.putExtra("url", viewParams.get("loadPath"));
                        } else {
                            intent.putExtra("url", url);
                        }
                        startActivity(intent);
                    }
                } else if ("templateDetail".equals(appNo)) {
                    // Reuses back() to return "useFunc" with refresh "1". With no keyStr or root
                    // flags set, back() takes its generic result branch, broadcasts the string to
                    // aClass and finishes.
                    BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
                    bridgeDataEntity.setRefresh("1");
                    bridgeDataEntity.setData("useFunc");
                    // Because data is a String, back() uses it as the result string as it is.
                    back(bridgeDataEntity);
                }
            }
        }, null));
        // The try button only acts for templateDetail and returns "tryFunc" the same way.
        linear_try_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other appNo values never show this button, so clicks do nothing for them.
                String appNo = viewParams.get("appNo");
                if ("templateDetail".equals(appNo)) {
                    BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
                    bridgeDataEntity.setRefresh("1");
                    bridgeDataEntity.setData("tryFunc");
                    back(bridgeDataEntity);
                }
            }
        });
        // The base listener setup runs after this class's own listeners are in place.
        super.setListener();
    }

    /**
     * Last visible window height in pixels. It starts at 0, so the first layout pass counts as the
     * keyboard closing.
     */
    private int usableHeightPrevious;
    /**
     * Panel height in pixels used by openHalfView until a showHalfScreenView request changes it.
     */
    private int panelHeight = 200;

    @Override
    public void onUserLeaveHint() {//用户按下了Home键、最近任务列表键
        super.onUserLeaveHint();
        // Starts FloatWindowService whenever the user leaves through Home or Recents.
        showFloatWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page's back handler gets the back key only when no msgHistoryId is set; with one,
        // the system handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtils.isBlank(msgHistoryId)) {
                // Returns whether a page back callback was available. When none was, back(null)
                // finishes this activity.
                boolean isSend = registerHandler.sendToJsByCallBack("");
                if (!isSend) {
                    back(null);
                }
                // A delivered callback consumes the key, so the page decides whether to leave.
                return isSend || super.onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reports a result and leaves. Keys that switch enterprise or move to root post EventBus
     * events first; everything else is routed to the caller's aClass action. Every path except the
     * failed-switch ones ends with finish().
     */
    protected void back(BridgeDataEntity bridgeDataEntity) {
        // First notifies WXshareDialog with empty jsonData, on every call including a null entity.
        Intent intent = new Intent("WXshareDialog");
        intent.putExtra("jsonData", "");
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).sendBroadcast(intent);

        // A null entity, as from the back key, finishes without reporting anything.
        if (bridgeDataEntity == null) {
            finish();
        } else {
            String keyStr = bridgeDataEntity.getKeyStr();
            // Switches to the new enterprise, using the business gateway or the domain gateway
            // when that is blank. Only a non-null token leads on; a failed switch leaves this page
            // open.
            if ("registerEnterprise".equals(keyStr)) {
                UserInfoUtils.switchUserEnterprise(bridgeDataEntity.getEnterpriseId(), StringUtils.isBlank(bridgeDataEntity.getBusinessGatewayUrl()) ? bridgeDataEntity.getDomainGatewayUrl() : bridgeDataEntity.getBusinessGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object token) {
                        if (token == null) {

                        } else {
                            // After TimerUtil with 200, home is closed, token refresh is
                            // requested, and this page finishes.
                            new TimerUtil(MyWebViewActivity.this).startTimerTask(200, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void callBackAfterTask() {
                                    EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    finish();
                                }

                                @Override
                                public void executeTask() {
                                }
                            });
                        }
                    }
                });
            } else if ("refreshHome".equals(keyStr)) {
                // Same as registerEnterprise, but always uses the business gateway URL.
                UserInfoUtils.switchUserEnterprise(bridgeDataEntity.getEnterpriseId(), bridgeDataEntity.getBusinessGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object token) {
                        if (token == null) {

                        } else {
                            new TimerUtil(MyWebViewActivity.this).startTimerTask(200, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void callBackAfterTask() {
                                    EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                    finish();
                                }

                                @Override
                                public void executeTask() {
                                }
                            });
                        }
                    }
                });
            } else if ("joinEnterprise".equals(keyStr)) {
                // Pauses this thread for 600 ms, then marks the message finished, closes home,
                // requests token refresh and finishes.
                try {
                    Thread.sleep(600);
                } catch (Exception e) {

                }
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("1".equals(bridgeDataEntity.getBackToRootFlag())) {//刷新至首页
                // Back to root with a refresh. The submitted data goes out first, then the message
                // is marked finished, home is closed, company lists and the token are refreshed.
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", bridgeDataEntity.getData()));
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("1".equals(bridgeDataEntity.getToRoot())) {
                // Back to root: the message is marked finished before the events; "2" below pauses
                // first and marks it later.
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("finish_activity", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", bridgeDataEntity.getData()));
                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("2".equals(bridgeDataEntity.getToRoot())) {
                // Pauses this thread for 500 ms before posting the same kind of events.
                try {
                    Thread.sleep(500);
                } catch (Exception e) {

                }
                EventBus.getDefault().post(new EventBusObject("finish_activity", "HomeActivity"));
                EventBus.getDefault().post(new EventBusObject("html_submit_after_update", bridgeDataEntity.getData()));
                finishMessage();
                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                finish();
            } else if ("3".equals(bridgeDataEntity.getToRoot())) {
                // Only closes home and this page; nothing is refreshed.
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                finish();
            } else if ("selectTarget".equals(bridgeDataEntity.getKeyStr())) {
                // Hands the selected targets to the page that listens for
                // notification_select_target, which forwards them to its own page.
                EventBus.getDefault().post(new EventBusObject("notification_select_target", bridgeDataEntity.getData()));
                finish();
            } else if ("addTargetSuccess".equals(keyStr)) {
                // Pauses 300 ms, refreshes the related message item once, clears msgHistoryId and
                // finishes; addMsgRelationSuccess below does the same.
                try {
                    Thread.sleep(300);
                } catch (Exception e) {

                }

                if (StringUtils.isBlank(msgHistoryId)) {

                } else {
                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                    msgHistoryId = "";
                }
                finish();
            } else if ("addMsgRelationSuccess".equals(keyStr)) {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {

                }

                if (StringUtils.isBlank(msgHistoryId)) {

                } else {
                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                    msgHistoryId = "";
                }
                finish();
            } else if ("attendance".equals(keyStr)) {
                // Passes the attendance data to the face-check listener and finishes.
                EventBus.getDefault().post(new EventBusObject("attendCheckFace", bridgeDataEntity.getData()));
                finish();
            } else if ("openEnterprise".equals(keyStr)) {
                // Saves the current login info as foreverLoginInfo before switching, so it is kept
                // across the switch.
                ShareInfo.newInstance(MyWebViewActivity.this).put("foreverLoginInfo", UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(""));
                UserInfoUtils.switchEnterprise(bridgeDataEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object result) {
                        // Finishes as soon as the switch answers. A blank token only shows a
                        // toast; a token is stored and the refresh events are posted.
                        finish();
                        String token = StringUtils.nullToString(result);
                        if (StringUtils.isBlank(token)) {
                            ToastUtil.showToast(MyWebViewActivity.this, "网络异常，请稍后重试");
                        } else {
                            // Sets a temporary per-user switch flag in ExtraDataUtil to "1".
                            ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "1");
                            ShareInfo.newInstance(MyWebViewActivity.this).put("login_token_info", token);
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token", token));
                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                        }
                    }
                });
            } else {
                // Generic result. A String params wins, then a String data. Otherwise params is
                // serialized, or data when params is missing. For example, null params with data
                // {"a":1} gives "{"a":1}".
                String params = "";
                if (bridgeDataEntity.getParams() == null || !(bridgeDataEntity.getParams() instanceof String)) {
                    if (bridgeDataEntity.getData() == null || !(bridgeDataEntity.getData() instanceof String)) {
                        if (bridgeDataEntity.getParams() == null) {
                            params = "";
                        } else {
                            params = new Gson().toJson(bridgeDataEntity.getParams());
                        }
                        if (StringUtils.isBlank(params) && bridgeDataEntity.getData() != null) {
                            params = new Gson().toJson(bridgeDataEntity.getData());
                        }
                    } else {
                        params = (String) bridgeDataEntity.getData();
                    }
                } else {
                    params = (String) bridgeDataEntity.getParams();
                }
                // Blank results are normalised to the empty string before being sent.
                if (StringUtils.isBlank(params)) {
                    params = "";
                }
                // refresh "1" updates card and message lists and always posts the four result
                // events below; without it, the result is only broadcast to aClass.
                if ("1".equals(bridgeDataEntity.getRefresh())) {
                    // An empty result still broadcasts to aClass and posts the card, list and chat
                    // refresh events.
                    if (StringUtils.isBlank(params)) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        // The intent action and targetClass are both aClass, which is what a
                        // receiving page in this class checks before relaying jsonData.
                        Intent intent1 = new Intent(aClass);
                        intent1.putExtra("jsonData", params);
                        intent1.putExtra("targetClass", aClass);
                        LocalBroadcastManager.getInstance(MyWebViewActivity.this).sendBroadcast(intent1);
                        EventBus.getDefault().post(new EventBusObject("update_card_list"));
                        EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message", params));
                        // When a message history id is set, the item refresh is posted once after
                        // a 200 ms pause on this thread, and the id is cleared.
                        if (StringUtils.isBlank(msgHistoryId)) {

                        } else {
                            try {
                                Thread.sleep(200);
                            } catch (Exception e) {

                            }
                            EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                            msgHistoryId = "";
                        }
                    } else {
                        // Group member picking returns the result as RESULT_OK data instead of
                        // broadcasting it.
                        if ("group_add_user".equals(eventType)) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("jsonData", params);
                            setResult(RESULT_OK, resultIntent);
                        } else if ("notification_refresh_item_msg".equals(eventType)) {
                            // Only the related message item is refreshed, after a 300 ms pause; no
                            // card events are posted.
                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {

                            }

                            if (StringUtils.isBlank(msgHistoryId)) {

                            } else {
                                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                msgHistoryId = "";
                            }
                        } else if (new JsonValidator().isJsonObject(params)) {
                            // JSON objects are parsed so an attendance type can be sent to the
                            // face-check listener instead of the caller.
                            Map<String, String> jsonMap_ = new Gson().fromJson(params, Map.class);
                            if (jsonMap_ == null) {
                                EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                Intent intent1 = new Intent(aClass);
                                intent1.putExtra("jsonData", params);
                                intent1.putExtra("targetClass", aClass);
                                LocalBroadcastManager.getInstance(MyWebViewActivity.this).sendBroadcast(intent1);
                                EventBus.getDefault().post(new EventBusObject("update_card_list"));

                                try {
                                    Thread.sleep(200);
                                } catch (Exception e) {

                                }

                                if (StringUtils.isBlank(msgHistoryId)) {

                                } else {
                                    EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                    msgHistoryId = "";
                                }
                            } else {
                                // Attendance results post attendCheckFace with the entity's data
                                // and the list refresh, but no broadcast to aClass.
                                if ("attendance".equals(jsonMap_.get("type"))) {
                                    EventBus.getDefault().post(new EventBusObject("attendCheckFace", bridgeDataEntity.getData()));
                                    EventBus.getDefault().post(new EventBusObject("update_card_list"));
                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception e) {

                                    }

                                    if (StringUtils.isBlank(msgHistoryId)) {

                                    } else {
                                        EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                        msgHistoryId = "";
                                    }
                                } else {
                                    // Any other JSON object is broadcast to the caller, and cards
                                    // and lists are refreshed.
                                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                                    Intent intent1 = new Intent(aClass);
                                    intent1.putExtra("jsonData", params);
                                    intent1.putExtra("targetClass", aClass);
                                    LocalBroadcastManager.getInstance(MyWebViewActivity.this).sendBroadcast(intent1);
                                    EventBus.getDefault().post(new EventBusObject("update_card_list"));

                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception e) {

                                    }

                                    if (StringUtils.isBlank(msgHistoryId)) {

                                    } else {
                                        EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                        msgHistoryId = "";
                                    }
                                }
                            }
                        } else {
                            // A non-JSON result is broadcast too and also posted as a
                            // selected-organisation result, which onEventMainThread passes to
                            // jumpOrganization.
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                            Intent intent1 = new Intent(aClass);
                            intent1.putExtra("jsonData", params);
                            intent1.putExtra("targetClass", aClass);
                            LocalBroadcastManager.getInstance(MyWebViewActivity.this).sendBroadcast(intent1);
                            EventBus.getDefault().post(new EventBusObject("update_card_list"));
                            // A page of this class open below receives this event and sends the
                            // string to its page under jumpOrganization.
                            EventBus.getDefault().post(new EventBusObject("get_selected_organ_user_list_for_apply", params));

                            try {
                                Thread.sleep(200);
                            } catch (Exception e) {

                            }

                            if (StringUtils.isBlank(msgHistoryId)) {

                            } else {
                                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                                msgHistoryId = "";
                            }
                        }
                    }
                    // Posted after every refresh path, each with the same result string.
                    EventBus.getDefault().post(new EventBusObject("refreshHomeWeb", params));
                    EventBus.getDefault().post(new EventBusObject("custom_quick_send", params));
                    EventBus.getDefault().post(new EventBusObject("pingjia", params));
                    EventBus.getDefault().post(new EventBusObject("zhuanjie", params));
                    // Workbench and template-initialisation pages also ask for the company tab to
                    // update, and user-select pages post their result to callUserSelect.
                    if (url.contains("/customWorkbench/setWorkbench")) {
                        EventBus.getDefault().post(new EventBusObject("updateCompanyTab", ""));
                    }
                    if (url.contains("callUserSelect")) {
                        EventBus.getDefault().post(new EventBusObject("callUserSelect", params));
                    }
                    if (url.contains("initEnterpriseTemplate")) {
                        EventBus.getDefault().post(new EventBusObject("updateCompanyTab", ""));
                    }
                } else {
                    // Without refresh, a blank result is dropped and nothing is sent to the
                    // caller.
                    if (StringUtils.isBlank(params)) {

                    } else {
                        Intent intent1 = new Intent(aClass);
                        intent1.putExtra("jsonData", params);
                        intent1.putExtra("targetClass", aClass);
                        LocalBroadcastManager.getInstance(MyWebViewActivity.this).sendBroadcast(intent1);
                    }
                }
                // The generic branch always finishes, whatever was delivered.
                finish();
            }
        }

    }

    /**
     * Releases what onCreate registered: the EventBus subscription, the local receiver and the
     * speech engine.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus and the local receiver are unregistered after the base onDestroy has run.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).unregisterReceiver(broadcastReceiver);
        // Stops speech in progress and releases the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        // After this, a getLocation call on this instance no longer counts it as being in the
        // foreground.
        showFlag = false;
        // Full-screen pages ask AppHomeActivity to show its index when they close; dialog mode
        // skips this.
        if (!showDialogFlag) {
            EventBus.getDefault().post(new EventBusObject("showIndex", "AppHomeActivity"));
        }
        UserInfoUtils.getModuleType(url, "Patrol");
    }

    //*****自定义广播接收功能*****
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Receives local broadcasts on this instance's random action registered in onCreate.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A second check on the action; only intents whose action equals localaClass are
            // passed on.
            if (intent.getAction().equals(localaClass)) {
                MyWebViewActivity.this.onBroadcastReceived(intent);
            }
        }
    };

    //刷新广播内容
    private void onBroadcastReceived(Intent intent) {

        // The targetClass extra must also equal localaClass. The same jsonData is then sent under
        // eight handler keys, and the page reacts on whichever key it has registered.
        if (StringUtils.nullToString(intent.getStringExtra("targetClass")).equals(localaClass)) {
            registerHandler.sendToJs("back", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("chatWithNativeKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
            registerHandler.sendToJs("jumpChatPageMethod", intent.getStringExtra("jsonData"));
            // Pauses the main thread for 600 ms after relaying, before the message-item refresh.
            try {
                Thread.sleep(600);
            } catch (Exception e) {

            }

            // When a message history id is set, the item refresh is posted once and the id
            // cleared.
            if (StringUtils.isBlank(msgHistoryId)) {

            } else {
                EventBus.getDefault().post(new EventBusObject("notification_refresh_item_msg", msgHistoryId));
                msgHistoryId = "";
            }
        }
    }


    /**
     * EventBus calls this on the main thread for every posted EventBusObject; the type string
     * chooses the action.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        // A selected-organisation result arrives as a string and is sent to the page as it is.
        if ("get_selected_organ_user_list_for_apply".equals(eventBusObject.getType())) {
            registerHandler.sendToJs("jumpOrganization", eventBusObject.getMessage());
        } else if ("notification_selected_organ_from_company".equals(eventBusObject.getType())) {
            // Converts a map of organisation id to details into a list of {id,name}. For example,
            // {"o1":{"organName":"Sales"}} becomes [{"id":"o1","name":"Sales"}].
            Map<String, Object> result_map = (Map<String, Object>) eventBusObject.getObject();
            Map<String, Object> m;
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map;
            Iterator<String> it = result_map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                map = (Map<String, Object>) result_map.get(key);
                m = new LinkedMap();
                // Entries with null details are skipped.
                if (map == null) {
                } else {
                    m.put("id", key);
                    // name is used when present; otherwise organName is used.
                    if (map.get("name") == null) {
                        m.put("name", (String) map.get("organName"));
                    } else {
                        m.put("name", (String) map.get("name"));
                    }
                    list.add(m);
                }
            }
            // The list is sent to the page even when it is empty.
            String params = new Gson().toJson(list);
            if (StringUtils.isBlank(params)) {
                params = "";
            }
            registerHandler.sendToJs("jumpOrganization", params);
        } else if ("finish_activity".equals(eventBusObject.getType())) {
            // The event object names an activity to keep; this page finishes unless it is that
            // activity.
            String activityName = (String) eventBusObject.getObject();
            if (getClass().getSimpleName().equals(activityName)) {

            } else {
                // Pages whose url contains "mine" or "contact" stay open on both finish events.
                if (url.contains("mine")) {

                } else if (url.contains("contact")) {
                } else {
                    finish();
                }
            }
        } else if ("finish_activity_logout".equals(eventBusObject.getType())) {
            // Logout closes this page unless its url contains "mine" or "contact".
            if (url.contains("mine")) {

            } else if (url.contains("contact")) {
            } else {
                finish();
            }
        } else if ("notification_wx_login".equals(eventBusObject.getType())) {
            // Login and bind answers are handled the same way: integrateId and code go to the
            // page, or a toast shows when either is blank.
            code = eventBusObject.getMessage();
            if (StringUtils.isBlank(ShareInfo.newInstance(MyWebViewActivity.this).getString("integrateId")) || StringUtils.isBlank(code)) {
                ToastUtil.showToast(MyWebViewActivity.this, "无法使用微信登录");
            } else {
                Map<String, String> map = new LinkedMap();
                map.put("integrateId", ShareInfo.newInstance(MyWebViewActivity.this).getString("integrateId"));
                map.put("code", code);
                String params = new Gson().toJson(map);
                registerHandler.sendToJs("myNativeCustomKey", params);
            }
        } else if ("notification_wx_bind".equals(eventBusObject.getType())) {
            code = eventBusObject.getMessage();
            if (StringUtils.isBlank(ShareInfo.newInstance(MyWebViewActivity.this).getString("integrateId")) || StringUtils.isBlank(code)) {
                ToastUtil.showToast(MyWebViewActivity.this, "无法使用微信登录");
            } else {
                Map<String, String> map = new LinkedMap();
                map.put("integrateId", ShareInfo.newInstance(MyWebViewActivity.this).getString("integrateId"));
                map.put("code", code);
                String params = new Gson().toJson(map);
                registerHandler.sendToJs("myNativeCustomKey", params);
            }
        } else if ("open_import_contact".equals(eventBusObject.getType())) {
            // Opens the contact picker with request code 1000; onActivityResult sends the chosen
            // contacts to the page.
            startActivityForResult(StartActivityTools.getActivityIntent(MyWebViewActivity.this, "SelectMobileContactListActivity"), 1000);
        } else if ("notification_select_target".equals(eventBusObject.getType())) {
            // A null target is ignored; otherwise it is serialized and sent under
            // myNativeCustomKey.
            Object obj = eventBusObject.getObject();
            if (obj == null) {

            } else {
                String params = new Gson().toJson(obj);
                registerHandler.sendToJs("myNativeCustomKey", params);
            }
        } else if ("releaseMedia".equals(eventBusObject.getType())) {
            // Any releaseMedia event closes this page.
            finish();
        } else if ("card_detail_task_forward".equals(eventBusObject.getType())) {
            // Sent by the user picker after a forward selection; it uses the task id saved by the
            // forward bridge call.
            taskForward();
        }
    }

    /**
     * Task chosen by the last forward request; read by taskForward.
     */
    private String taskId;

    /**
     * Forwards the saved task to every identity in the picker's shared selection and shows whether
     * the server accepted it.
     */
    private void taskForward() {
        List<String> identityIdList = new ArrayList<>();
        // Reads the static selection map kept by PickUserListActivity, so it must run after the
        // picker has filled it; null entries are skipped.
        Iterator<String> iterator = PickUserListActivity.userNormalMap.keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            Map<String, String> map = PickUserListActivity.userNormalMap.get(key);
            if (map == null) {

            } else {
                identityIdList.add(map.get("identityId"));
            }
        }
        // Uses the app's common header with Authorization set to the current token.
        Map<String, String> map = UnificationAppModuleApplication.getAppImp().getHeader();
        map.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The body is {"taskId":..., "targetIdentityIds":[...]} sent to the business gateway.
        JSONArray jsonArray = new JSONArray(identityIdList);
        final Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("taskId", taskId);
        dataMap.put("targetIdentityIds", jsonArray);
        JSONObject jsonObject = new JSONObject(dataMap);

        CardRequestApi.taskForwardByBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, map, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse body) {
                // A null or invalid reply shows the failure toast; only a valid one shows success.
                if (body == null) {
                    ToastUtil.showToast(MyWebViewActivity.this, "转发失败");
                } else {
                    if (body.isVaild()) {
                        ToastUtil.showToast(MyWebViewActivity.this, "转发成功");
                    } else {
                        ToastUtil.showToast(MyWebViewActivity.this, "转发失败");
                    }
                }
            }
        });
    }

    /**
     * Tells the message service that the message linked to this page is finished, then asks chats
     * to refresh.
     */
    private void finishMessage() {
        // The history id is read from ExtraDataUtil under this class's simple name; a blank id
        // means there is no linked message, so no request is sent.
        String historyId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "messageHistoryId"));
        if (StringUtils.isBlank(historyId)) {
            return;
        }
        // Uses the app's common header with Authorization set to the current token.
        Map<String, String> map = UnificationAppModuleApplication.getAppImp().getHeader();
        map.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        final Map<String, String> dataMap = new LinkedMap();
        dataMap.put("historyId", historyId);
        ImChatRequestApi.finishedMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A gateway cached in ExtraDataUtil under this class's name wins; otherwise the
                // login info's message gateway is used.
                if (!StringUtils.isBlank(StringUtils.nullToString(ExtraDataUtil.getInstance().get(MyWebViewActivity.this.getClass().getSimpleName(), "messageGatewayUrl")))) {
                    return StringUtils.nullToString(ExtraDataUtil.getInstance().get(MyWebViewActivity.this.getClass().getSimpleName(), "messageGatewayUrl"));
                } else {
                    return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl"));
                }
            }
        }, map, dataMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse body) {
                // Only a valid reply posts notification_chat_refresh_message.
                if (body != null) {
                    if (body.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                    }
                }
            }
        });
    }


    /**
     * 获取通讯录
     */
    private void getcontact() {
        // Reads and prepares contacts on the thread pool, then sends them to the page on the main
        // thread.
        new AsyncTask<Void, Void, List<MobileContactEntity>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<MobileContactEntity> doInBackground(Void... params) {
                // generateList reads the device contacts; filledData adds pinyin and index letters
                // before the list is returned.
                return filledData(new MobileContactGenerator(MyWebViewActivity.this).generateList());
            }

            @Override
            protected void onPostExecute(List<MobileContactEntity> result) {
                super.onPostExecute(result);
                // Found contacts are converted to maps. Both branches send isOK true, and an empty
                // read sends an empty myContacts list.
                if (result.size() > 0) {
                    Map<String, Object> map = new LinkedMap();
                    map.put("isOK", true);
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    for (MobileContactEntity mobileContactEntity : result) {
                        list.add(MapUtil.convertObjectToMap(mobileContactEntity));
                    }
                    map.put("myContacts", list);
                    String params = new Gson().toJson(map);
                    if (StringUtils.isBlank(params)) {

                    } else {

                        registerHandler.sendToJs("myNativeCustomKey", params);
                    }
                } else {
                    Map<String, Object> map = new LinkedMap();
                    map.put("isOK", true);
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    map.put("myContacts", list);
                    String params = new Gson().toJson(map);
                    if (StringUtils.isBlank(params)) {

                    } else {
                        registerHandler.sendToJs("myNativeCustomKey", params);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds pinyin, display name and an index letter to each contact in place and returns them in a
     * new list in the same order.
     */
    private List<MobileContactEntity> filledData(List<MobileContactEntity> date) {
        List<MobileContactEntity> mSortList = new ArrayList<MobileContactEntity>();

        for (int i = 0, length = date.size(); i < length; i++) {
            MobileContactEntity sortModel = date.get(i);

            // The real name is converted with an empty separator, so "张三" yields one string with
            // no spaces.
            String pinyin = PinyinUtil.hanziToPinyin(sortModel.getRealName(), "");
            sortModel.setPinyin(pinyin);
            sortModel.setName(sortModel.getRealName());
            String sortString = "";
            // An empty pinyin string gets "#".
            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                // Otherwise the first character, upper-cased, becomes the candidate letter. For
                // example, "zhangsan" gives "Z".
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Only A to Z are kept as index letters; a digit or symbol such as "3" falls back
                // to "#".
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            // The entity itself is added, so the caller's list holds the same updated objects.
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Every return to the foreground re-checks location for Patrol pages, so a permission revoked
     * in settings is noticed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //onPause回来判断下权限
        if (!"tab".equals(activity_type)) {
            // requestPermissionLoc reloads the page when permission is held, so Patrol pages
            // reload on each resume.
            if (UserInfoUtils.getModuleType(url, "Patrol")) {
                requestPermissionLoc();
            }
        }
    }

    /**
     * Once getContacts has set the flag, every restart asks for READ_CONTACTS again, since nothing
     * in this class clears it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (getContactFlag) {
            requestPermission();
        }
    }


    /**
     * Permission explanation popup managed by handlePermissionWindowHandler and closed when
     * permissions are granted.
     */
    private PermissionWindow permissionWindow;//权限提示窗口

    /**
     * Reacts to connectivity and WIFI state actions, including a prefixed variant, by running
     * dealObser.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Actions are compared ignoring case.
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
     * Runs the network check on alternate events. Trace: the first event sets showNetFlag and
     * checks; the second finds the flag, removes it and returns; a third finds the dialog from the
     * first check, clears it and returns.
     */
    private void dealObser() {
        // A pending flag means the previous event already ran a check, so this event is skipped.
        if ("1".equals(ExtraDataUtil.getInstance().get("showNetFlag"))) {
            ExtraDataUtil.getInstance().remove("showNetFlag");
            return;
        }
        // A dialog left by the last check is dropped without showing a new one.
        if (appNetCheckDialog != null) {
            appNetCheckDialog = null;
        } else {

            ExtraDataUtil.getInstance().put("showNetFlag", "1");
            // The network check needs fine location. Without it, a local dialog explains why and
            // offers the app settings.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                UserInfoUtils.checkNetStatus(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        final Map<String, Object> dataMap = (Map<String, Object>) obj;
                        // Status "1" means the network is acceptable and nothing is shown; other
                        // statuses show the dialog described by the check result.
                        if (!"1".equals(dataMap.get("status"))) {
                            //创建弹框，提示用户操作
                            appNetCheckDialog = new AppNetCheckDialog(MyWebViewActivity.this, dataMap);
                            appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object tipResult) {
                                    if ("openWifiSetting".equals(dataMap.get("optionType"))) {
                                        UserInfoUtils.openWifiSettings(MyWebViewActivity.this);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                final Map<String, Object> map = new LinkedMap();
                map.put("status", "0");
                map.put("title", "由于您未开启定位，无法获取您的WIFI信息，请先开启定位信息，再继续访问");
                map.put("optionTitle", "去开启");
                map.put("optionType", "openLocationPermission");
                appNetCheckDialog = new AppNetCheckDialog(MyWebViewActivity.this, map);
                appNetCheckDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object tipResult) {
                        if ("openLocationPermission".equals(map.get("optionType"))) {
                            // Opens the app settings with request code 0.
                            UnificationAppModuleApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity.this, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles returns from settings screens opened with permission codes, from the contact picker
     * (1000) and from the file picker (1009).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with a permission's code re-checks that permission and acts on the current
        // state.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS)) {
            checkPermissionResult(Manifest.permission.READ_CONTACTS, requestCode);
        } else if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO)) {
            checkPermissionResult(Manifest.permission.RECORD_AUDIO, requestCode);
        } else if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.CAMERA)) {
            checkPermissionResult(Manifest.permission.CAMERA, requestCode);
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The chosen contacts are sent to the page as a JSON list.
            List<Map<String, Object>> selectedList = (List<Map<String, Object>>) data.getSerializableExtra("data");
            String params = new Gson().toJson(selectedList);
            if (StringUtils.isBlank(params)) {

            } else {

                registerHandler.sendToJs("myNativeCustomKey", params);
            }
        } else if (1009 == requestCode && resultCode == RESULT_OK) {
            // Only the first chosen file is read; an empty or missing list does nothing.
            List<String> fileNames = data.getStringArrayListExtra("data");
            if (fileNames == null || fileNames.size() <= 0) {
            } else {
                try {
                    // The whole file is read into memory, so its length must fit in an int.
                    RandomAccessFile r = new RandomAccessFile(fileNames.get(0), "r");
                    byte[] b = new byte[(int) r.length()];
                    r.read(b, 0, (int) r.length());
                    // The bytes are decoded with the platform default charset and sent as they are
                    // under myNativeCustomKey; any failure shows an import-failed toast.
                    String content = new String(b);
                    if (StringUtils.isBlank(content)) {

                    } else {
                        registerHandler.sendToJs("myNativeCustomKey", content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(MyWebViewActivity.this, "导入失败");
                }
            }
        }
    }

    /**
     * Patrol pages need both coarse and fine location. With both held, the overlay permission is
     * checked and the page reloaded; otherwise both are requested with code 1020.
     */
    private void requestPermissionLoc() {
        String[] locPerms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(MyWebViewActivity.this, locPerms)) {
            // Without overlay permission, the settings page is opened with code 1020; the reload
            // below still happens.
            if (!Settings.canDrawOverlays(context)) {
                CommonApplication.getAppImp().getAppDetailSettingIntent(this, 1020);
            }
            webView.reload();
        } else {
            // The answer goes through onRequestPermissionsResult to EasyPermissions, which calls
            // onPermissionsGranted or onPermissionsDenied with 1020.
            ActivityCompat.requestPermissions(this, locPerms, 1020);
        }
    }

    /**
     * Passes results to EasyPermissions, which calls the PermissionCallbacks methods below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Decides from the current permission state what to do after returning to this page: show a
     * settings dialog, run the granted action, or tell the page it was refused.
     */
    private void checkPermissionResult(String permission, int requestCode) {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        int result = ContextCompat.checkSelfPermission(this, permission);
        boolean granted = false;
        boolean show = false;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a result of zero or more means
        // granted.
        if (result >= 0) {
            granted = true;
        } else {
            //已拒绝
            if (!showRationale) {
                //设置已点【永不询问】，创建弹窗。选择设置，跳转到应用详情权限界面。
                show = true;
            }
        }
        // Denied with no rationale to show is treated as "never ask again", and the dialog leads
        // to the app settings with the same request code.
        if (show) {
            HintDialog hintDialog = new HintDialog(MyWebViewActivity.this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity.this, requestCode);
                }
            });
            // Cancelling the dialog tells the page "refuse" only for the camera.
            hintDialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                @Override
                public void cancelCallBack(Object data) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        registerHandler.sendToJs("myNativeCustomKey", "refuse");
                    }
                }
            });
        } else if (granted) {
            // With contacts granted, a getContacts request reads them; otherwise an address-book
            // import opens the picker.
            if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                if (getContactFlag) {
                    getcontact();
                } else if (importContactFlag) {
                    startActivityForResult(StartActivityTools.getActivityIntent(MyWebViewActivity.this, "SelectMobileContactListActivity"), 1000);
                }
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                // After audio is granted, the recording dialog opens and its result map is sent as
                // JSON to recordMethod.
                RecordVoiceDialog recordVoiceDialog = new RecordVoiceDialog(MyWebViewActivity.this);
                recordVoiceDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        Map<String, String> jsonMap = (Map<String, String>) data;
                        String json = new JSONObject(jsonMap).toString();
                        registerHandler.sendToJs("recordMethod", json);
                    }
                });
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                // The page hears "ok" for the camera.
                registerHandler.sendToJs("myNativeCustomKey", "ok");
            } else if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mapHelper.dingWei();
            }
        } else {
            // Denied but still askable: the camera gets "refuse", and every other permission gets
            // the contacts-style reply with isOK false and an empty list.
            if (permission.equals(Manifest.permission.CAMERA)) {
                registerHandler.sendToJs("myNativeCustomKey", "refuse");
            } else {
                Map<String, Object> map = new LinkedMap();
                map.put("isOK", false);
                List<MobileContactEntity> list = new ArrayList<>();
                map.put("myContacts", list);
                String params = new Gson().toJson(map);
                if (StringUtils.isBlank(params)) {
                } else {
                    registerHandler.sendToJs("myNativeCustomKey", params);
                }
            }

        }
    }

    /**
     * Closes the bridge handler's permission popup. On Patrol pages it also closes this class's
     * popup, checks the overlay permission, and loads and reloads the page.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

        if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().isShow()) {
            registerHandler.getPermissionWindow().close();
        }
        // Non-Patrol pages do nothing more on a grant.
        boolean model = UserInfoUtils.getModuleType(url, "Patrol");
        if (model) {
            if (permissionWindow != null) {
                permissionWindow.close();
            }
            // Without overlay permission, the settings page is opened with the same request code.
            if (!Settings.canDrawOverlays(context)) {
                CommonApplication.getAppImp().getAppDetailSettingIntent(this, requestCode);
            }
            // childCall loads the page and loads again when the config query answers; the reload
            // follows at once.
            childCall();
            webView.reload();
        }
    }

    /**
     * Closes the permission popup, then handles a denial either by offering settings or, for the
     * location request, by ending the page.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().isShow()) {
            registerHandler.getPermissionWindow().close();
        }
        // Permanent denial of the permission the bridge popup was showing stops that popup from
        // showing again and offers the settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            if (registerHandler.getPermissionWindow() != null && registerHandler.getPermissionWindow().type.equals(list.get(0))) {
                // Clearing showFlag keeps handlePermissionWindowHandler-style popups of this type
                // from reappearing.
                registerHandler.getPermissionWindow().showFlag = false;
                HintDialog hintDialog = new HintDialog(MyWebViewActivity.this, PermissionUtil.PermissionDesc.getPermissionDesc(list.get(0)), "", "去设置", true);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        CommonApplication.getAppImp().getAppDetailSettingIntent(MyWebViewActivity.this, requestCode);
                    }
                });
            } else if (requestCode == 1020) {
                //拒绝权限时
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                HintDialog hintDialog = new HintDialog(MyWebViewActivity.this, "未开启定位权限，请先开启", "", "确定", false);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object data) {
                        MyWebViewActivity.this.finish();
                    }
                });
            }

        } else if (requestCode == 1020) {
            // A refused location request leaves the status view loading, and confirming the dialog
            // closes the page, since Patrol pages cannot work without location.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
            HintDialog hintDialog = new HintDialog(MyWebViewActivity.this, "未开启定位权限，请先开启", "", "确定", false);
            hintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object data) {
                    MyWebViewActivity.this.finish();
                }
            });
        }
    }

    /**
     * Shows the explanation popup for a permission type. The same type reuses the popup and shows
     * it again only while its showFlag is set; a new type replaces the popup.
     */
    public void handlePermissionWindowHandler(String type) {
        // The first call builds the popup from the type's title and detail and shows it over the
        // WebView.
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(MyWebViewActivity.this, PermissionUtil.PermissionDesc.getPermissionTitle(type), PermissionUtil.PermissionDesc.getPermissionDetail(type), type);
            permissionWindow.setData();
            permissionWindow.showAsLocation(webView, 0, 0, null);
        } else {
            if (permissionWindow.type.equals(type)) {
                // A popup whose showFlag was cleared after a permanent denial stays hidden.
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(webView, 0, 0, null);
                } else {

                }
            } else {
                permissionWindow = new PermissionWindow(MyWebViewActivity.this, PermissionUtil.PermissionDesc.getPermissionTitle(type), PermissionUtil.PermissionDesc.getPermissionDetail(type), type);
                permissionWindow.setData();
                permissionWindow.showAsLocation(webView, 0, 0, null);
            }
        }
    }

    /**
     * Each onStart binds the float-window service and registers the two local receivers; onStop
     * undoes all three.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(MyWebViewActivity.this, FloatWindowService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running; serviceConnection
        // stores it when connected.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // 注册锁屏广播接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).registerReceiver(lockScreenReceiver, filter);
        // 注册前台恢复广播接收器
        IntentFilter foregroundFilter = new IntentFilter("ACTION_RETURN_TO_FOREGROUND");
        // Registers returnToForegroundReceiver for the ACTION_RETURN_TO_FOREGROUND action.
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).registerReceiver(returnToForegroundReceiver, foregroundFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止悬浮窗服务的绑定
        if (floatWindowService != null) {
            // Unbinds only once the connection has delivered the service.
            unbindService(serviceConnection);
        }
        // Unregisters the same receivers onStart registered, so each start and stop cycle keeps
        // one registration.
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).unregisterReceiver(lockScreenReceiver);
        LocalBroadcastManager.getInstance(MyWebViewActivity.this).unregisterReceiver(returnToForegroundReceiver);
    }

    /**
     * Set while this activity is bound to the float-window service; it decides whether onStop
     * unbinds.
     */
    private FloatWindowService floatWindowService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder, so the service must run in this
            // process.
            FloatWindowService.LocalBinder binder = (FloatWindowService.LocalBinder) service;
            floatWindowService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            floatWindowService = null;
        }
    };

    // 定义一个广播接收器，用于接收熄灭屏幕事件
    private BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen-off intents show the float window, as leaving through Home does.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // 处理熄灭屏幕事件
                showFloatWindow();
            }
        }
    };


    /**
     * Starts FloatWindowService; onUserLeaveHint and lockScreenReceiver both call this.
     */
    private void showFloatWindow() {
        // 显示悬浮窗
        Intent floatingIntent = new Intent(MyWebViewActivity.this, FloatWindowService.class);
        startService(floatingIntent);
        View view = this.getWindow().getDecorView().getRootView();
    }

    /**
     * Receiver for ACTION_RETURN_TO_FOREGROUND, registered in onStart and unregistered in onStop.
     */
    public ReturnToForegroundReceiver returnToForegroundReceiver = new ReturnToForegroundReceiver();//前台恢复
}
