/*
 * Plays an H5 video page inside an x5-kernel BridgeWebView, with native controls that switch
 * between portrait and a landscape full-screen mode, and answers requests the page sends over the
 * JS bridge. onCreate builds the web view before the base activity's setup runs. bindViewsInit
 * places the web view in the layout and creates the RegisterHandler and CallHandler bound to it.
 * setListener then wires the buttons, the overlay taps, the web view client and the bridge
 * dispatcher. The current configuration orientation is the state that the full-screen button, the
 * back button and the hardware back key all read, and onConfigurationChanged keeps the button icon
 * in step with it.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.WebViewBaseActivity;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 在x5内核的BridgeWebView中播放h5视频，支持横竖屏切换，
 * registerHandler：注册供h5调用的js方法,多个js方法用唯一标记区分,需要回调时通过sendToJs返回json字符串
 * callHandler：回调h5对应的注册好的js方法
 */
public class VideoPlayActivity extends WebViewBaseActivity {
    /**
     * Covers the page until the web view draws its first picture with image loading still off; the
     * picture listener then hides it.
     */
    private FrameLayout frame_loading;
    private LinearLayout linear_webview;
    private ChildClickableLinearLayout linear_webview_root;
    private ImageView iv_back;
    /**
     * Its icon follows orientation: normal_screen while landscape and full_screen while portrait,
     * set both by the click handlers and by onConfigurationChanged.
     */
    private ImageView iv_full_screen;
    /**
     * Spacer above the web view. Its height is the status bar height plus 20 in portrait, and just
     * 20 in full screen.
     */
    private View top;
    /**
     * Touch layer whose touches toggle the back and full-screen buttons together with the system
     * bars.
     */
    private View view_overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and the web view are both created before super.onCreate, so any setup
        // the base activity runs from there, such as bindViewsInit adding webView to the layout,
        // already has them. The web view is built on the application context.
        setContentView(R.layout.video_play_layout);
        //使用jsbridge订用x5内核
        webView = new BridgeWebView(ImApplication.getAppImp().getApplication().getApplicationContext());
        super.onCreate(savedInstanceState);
        setLightStatusBar(VideoPlayActivity.this,true);
        // url is assigned from the intent in bindViewsInit, so loading here, after super.onCreate,
        // relies on that assignment having already run.
        webView.loadUrl(url);
    }

    @Override
    protected void bindViewsInit() {
        // Sizes the top spacer to the status height plus 20; for example, a status height of 72
        // gives 92.
        super.bindViewsInit();
        top.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusHeight(this) + 20));
        linear_webview.removeAllViews();
        linear_webview.removeView(webView);
        // The -1, -1 sizes are MATCH_PARENT for width and height, so the web view fills
        // linear_webview as its only child.
        linear_webview.addView(webView, -1, -1);
        //必须初始化信息
        url = StringUtils.nullToString(getIntent().getStringExtra("url"));
        // Both handlers are bound to the web view installed above, so they must be created after
        // it. setListener needs registerHandler to be non-null, which is why it is called only
        // after this line.
        registerHandler = new RegisterHandler(VideoPlayActivity.this, webView,loginTokenInfo);
        callHandler = new CallHandler(VideoPlayActivity.this, webView);
        setListener();
    }

    @Override
    protected void setListener() {
        iv_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation at click time decides the action. Portrait enters landscape full
                // screen and landscape returns to portrait. The icon set here matches what
                // onConfigurationChanged picks for the new orientation.
                int screenOrientation=getResources().getConfiguration().orientation;
                if(screenOrientation==Configuration.ORIENTATION_PORTRAIT){
                    //竖屏
                    startFullScreen();
                    iv_full_screen.setImageResource(R.drawable.normal_screen);
                }else if(screenOrientation==Configuration.ORIENTATION_LANDSCAPE){
                    //横屏
                    exitFullScreen();
                    iv_full_screen.setImageResource(R.drawable.full_screen);
                }

            }
        });

        view_overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //根据按钮的显示或者隐藏来判断是否显示状态栏和底部虚拟键盘
                if(iv_back.getVisibility()==View.VISIBLE){
                    iv_full_screen.setVisibility(View.GONE);
                    iv_back.setVisibility(View.GONE);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }else{
                    iv_full_screen.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                int screenOrientation=getResources().getConfiguration().orientation;
                //根据是否显示按钮判断底部虚拟键盘是否隐藏
                hideBottomUIMenu(iv_back.getVisibility()==View.VISIBLE);

                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int screenOrientation=getResources().getConfiguration().orientation;
                // Back closes the activity only in portrait. In landscape it first returns to
                // portrait, the same as the hardware back key in onKeyDown.
                if(screenOrientation==Configuration.ORIENTATION_PORTRAIT){
                    //竖屏
                    finish();
                }else if(screenOrientation==Configuration.ORIENTATION_LANDSCAPE){
                    //横屏
                    exitFullScreen();
                    iv_full_screen.setImageResource(R.drawable.full_screen);
                }

            }
        });
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                //首次绘制后恢复图片加载并隐藏加载框
                if(null!=VideoPlayActivity.this.webView&&!VideoPlayActivity.this.webView.getSettings().getLoadsImagesAutomatically()){
                    VideoPlayActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
                    VideoPlayActivity.this.webView.getSettings().setBlockNetworkImage(false);
                    frame_loading.setVisibility(android.view.View.GONE);
                    try {
                        Thread.sleep(20);

                    } catch (Exception e) {
                        LogUtils.paintE(true,"error="+e.getMessage(),this);
                    }
                }


            }
        });
        // Every callback delegates to BridgeWebViewClient before or while logging. Keeping
        // super.shouldOverrideUrlLoading lets the bridge library still see the URLs it uses to
        // pass messages.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.paintE(true,"url=====================" + url,this);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                super.onReceivedError(webView, errorCode, description, url);
                LogUtils.paintE(true,"url=" + url+">>>>>>>>>>>>>>>>>>>>>>>>>>error="+description,this);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                LogUtils.paintE(true,"resource=" + url,this);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On an SSL error the load is cancelled instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String handlerName, BridgeDataEntity data) {
                // Dispatches page requests by handler name: back, userInfo, setExpandStyle, reload
                // and myNativeCustomKey. Any other name is ignored.
                if("back".equals(handlerName)){
                    if (null != data) {
                        // finish() only schedules the close, so the event and broadcast below
                        // still run in this callback and reach the previous screen.
                        finish();
                        String jsondata=new Gson().toJson(data.getParams());
                        // The params JSON is preferred; data is serialised only when the params
                        // JSON is blank.
                        if ( StringUtils.isBlank(jsondata)) {
                            jsondata=new Gson().toJson(data.getData());
                        }
                        jsondata=StringUtils.isBlank(jsondata)?"":jsondata;
                        //刷新上级页面
                        if ("1".equals(data.getRefresh())) {
                            //刷新名片信息
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        }
                        // A local broadcast with action update_first carries the payload under
                        // jsonData. It is sent whether or not refresh is "1"; that flag only adds
                        // the update_cardinfo event.
                        Intent intent = new Intent();
                        intent.setAction("update_first");
                        intent.putExtra("jsonData", jsondata);
                        LocalBroadcastManager.getInstance(VideoPlayActivity.this).sendBroadcast(intent);
                    } else {
                        finish();
                    }
                }else if("userInfo".equals(handlerName)){
                    // Builds the page's session context in a LinkedMap, which keeps insertion
                    // order, so the JSON lists keys in the order they are put. The result is
                    // returned through sendToJs under the same handler name.
                    Map<String,Object> resultMap=new LinkedMap();
                    resultMap.put("userId", ImApplication.getAppImp().getUserId());
                    //appKey
                    resultMap.put("appKey", ImApplication.getAppImp().getCurrentAppKey());
                    resultMap.put("deviceType", "3");
                    //APP版本号
                    String app_version= ShareInfo.newInstance(VideoPlayActivity.this).getString("appVersion");
                    // A stored appVersion takes precedence; when it is blank, the build's version
                    // name is used instead.
                    app_version=StringUtils.isBlank(app_version)?ImApplication.getAppImp().getVersionName():app_version;
                    resultMap.put("appReleaseVersion",app_version);
                    //验证信息
                    resultMap.put("token", Uri.encode(ImApplication.getAppImp().getHeader().get("Authorization")) );
                    resultMap.put("deviceId", UserInfoUtils.getDeviceId(VideoPlayActivity.this));
                    resultMap.put("deviceName", UserInfoUtils.getDeviceName(VideoPlayActivity.this));
                    //lang 翻译使用
                    resultMap.put("currentLanguage", UserInfoUtils.getCurrentLanuage());
                    //导航栏边距
                    resultMap.put("navTopPadding", "0");
                    resultMap.put("navBottomPadding", "0");
                    resultMap.put("navBottomPadding", "0");
                    //loginInfo
                    Map<String,Object> loginInfo=new Gson().fromJson(ImApplication.getAppImp().getLoginTokenInfo(loginTokenInfo),Map.class);
                    // A null parse of the login token info becomes an empty map, so the puts below
                    // always have a map to write into.
                    loginInfo=null==loginInfo?new LinkedMap():loginInfo;
                    //查询当前企业快速邀请语以及示例说明
                    boolean isPersonal= "personal".equals(ShareInfo.newInstance(VideoPlayActivity.this).getString("user_type"));
                    if(isPersonal){
                        CompanyEntity companyEntity=   DbCompanyService.getInstance(ImApplication.getAppImp().getApplication(), CompanyEntity.class)
                                .getCompany(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,"enterpriseId")) + ImApplication.getAppImp().getUserId());
                        if(null!=companyEntity){
                            loginInfo.put("quickEditTip",companyEntity.getEnterpriseQuickEditTip());
                            loginInfo.put("exampleTip",companyEntity.getEnterpriseExampleTip());
                        }
                    }
                    // appName and version are always written, overwriting any keys of the same
                    // name taken from the token info.
                    loginInfo.put("appName", ImApplication.getAppImp().getApplicationName());
                    //APP版本号
                    loginInfo.put("version",ImApplication.getAppImp().getVersionName());

                    resultMap.put("loginInfo", loginInfo);
                    //业务信息
                    resultMap.put("businessData",(Map)ExtraDataUtil.getInstance().get("HomeActivity","enterpriseBusinessData"));
                    //APP安装情况
                    Map<String,Object> appInstallInfo=new LinkedMap();
                    boolean isWechatFlag=true;
                    appInstallInfo.put("weChatFlag", isWechatFlag);
                    appInstallInfo.put("enterpriseWeChatFlag", false);
                    appInstallInfo.put("dingdingFlag", false);
                    appInstallInfo.put("douyinFlag", false);
                    resultMap.put("appInstallInfo", appInstallInfo);


                    String resultData=new Gson().toJson(resultMap);
                    // The reply is sent only when the serialised JSON is non-blank.
                    if(!StringUtils.isBlank(resultData)){
                        registerHandler.sendToJs(handlerName,resultData);
                    }
                }else if("setExpandStyle".equals(handlerName)){
                    if(null!=data){
                        String type=data.getType();
                    }
                }else if("reload".equals(handlerName)){
                    //刷新页面
                    if(null!=data){
                        //刷新标记
                        if("backRefreshFlag".equals(data.getType())){
                            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
                        }else{
                            // The company is read from the ExtraDataUtil slot named after this
                            // class's simple name under the key company. Without one, the page
                            // receives an empty reply.
                            CompanyEntity oldCompany=(CompanyEntity) ExtraDataUtil.getInstance().get(VideoPlayActivity.this.getClass().getSimpleName(), "company");
                            if(null!=oldCompany){
                                Map<String, String> header = ImApplication.getAppImp().getHeader();
                                Map<String,String> params=new LinkedMap();
                                params.put("enterpriseId",oldCompany.getEnterpriseId());
                                final CompanyEntity company=oldCompany;
                                CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
                                    @Override
                                    public String getServerUrl() {
                                        // Whichever branch is taken, the endpoint path is prefixed
                                        // with the company's business domain gateway to form the
                                        // full URL.
                                        String current_url = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                        if ("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())) {
                                            current_url = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA;
                                        }
                                        current_url = company.getBusinessDomainGateway() + current_url;
                                        return current_url;
                                    }
                                }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                        // A reply is sent only for a valid response that carries a
                                        // non-blank h5StyleStr; otherwise the page hears nothing
                                        // back. The new data replaces the HomeActivity cache that
                                        // userInfo reads and is returned wrapped under
                                        // businessData.
                                        if(null!=response&&response.isVaild()){
                                            Map<String,String> info=response.getData();
                                            if(null!=info&&!info.isEmpty()&&!StringUtils.isBlank(info.get("h5StyleStr"))){
                                                Map<String,Object> businessDataMap=new LinkedMap();
                                                ExtraDataUtil.getInstance().put("HomeActivity", "enterpriseBusinessData",info);
                                                businessDataMap.put("businessData",info);
                                                String sendData=new Gson().toJson(businessDataMap);
                                                registerHandler.sendToJs(handlerName,sendData);
                                            }
                                        }
                                    }
                                });
                            }else{
                                registerHandler.sendToJs(handlerName,"");
                            }

                        }
                    }
                }else if("myNativeCustomKey".equals(handlerName)){
                    //自定义的api
                    if("setStorage".equals(data.getType())){
                        //存储数据
                        if("h5UserInfoKeyStr".equals(data.getKey())){
                            Map<String,Object> userInfo=(	Map<String,Object>)data.getValue();
                            if(null!=userInfo){
                                ShareInfo.newInstance(VideoPlayActivity.this).put("userId", StringUtils.nullToString(userInfo.get("userId")));
                                ShareInfo.newInstance(VideoPlayActivity.this).put("token", StringUtils.nullToString(userInfo.get("token")));
                                //个人身份识别
                                ShareInfo.newInstance(VideoPlayActivity.this).put("identityType_"+StringUtils.nullToString(userInfo.get("userId")), "1");
                                ShareInfo.newInstance(VideoPlayActivity.this).put("currentIdentityId_"+StringUtils.nullToString(userInfo.get("userId")), StringUtils.nullToString(userInfo.get("identityId")));
                                //保存loginTokenInfo
                                ShareInfo.newInstance(VideoPlayActivity.this).put("login_token_info",new Gson().toJson(userInfo));
                                // Updating the field means later userInfo replies and nativeJump
                                // intents carry the new token info.
                                loginTokenInfo=new Gson().toJson(userInfo);
                                // An existing row with keyId enterpriseId plus userId is reused,
                                // otherwise a new one is created. For example, enterprise 7 and
                                // user 42 give keyId "742". Either way, type is set to "1" before
                                // the insert.
                                CompanyEntity company=       DbCompanyService.getInstance(ImApplication.getAppImp().getApplication(), CompanyEntity.class)
                                        .getCompany(StringUtils.nullToString(userInfo.get("enterpriseId"))+StringUtils.nullToString(userInfo.get("userId")));
                                if(null==company){
                                    company=new CompanyEntity();
                                }
                                //本地数据存储
                                company.setKeyId(StringUtils.nullToString(userInfo.get("enterpriseId"))+StringUtils.nullToString(userInfo.get("userId")));
                                company.setEnterpriseId(StringUtils.nullToString(userInfo.get("enterpriseId")));
                                company.setEnterpriseName(StringUtils.nullToString(userInfo.get("enterpriseName")));
                                company.setBusinessGatewayUrl(StringUtils.nullToString(userInfo.get("businessGatewayUrl")));
                                company.setType("1");
                                company.setUserId(StringUtils.nullToString(userInfo.get("userId")));
                                //插入企业信息
                                DbCompanyService.getInstance(ImApplication.getAppImp().getApplication(), CompanyEntity.class).insert(company);
                            }
                            //回调给h5页面
                            registerHandler.sendToJs(handlerName,"");
                        }else{
                            // Values are stored as Gson JSON, so getStorage returns them encoded.
                            // A string value abc comes back as "abc", with the quotes.
                            ShareInfo.newInstance(VideoPlayActivity.this).put(data.getKey(),new Gson().toJson(data.getValue()));
                        }
                    }else if("getStorage".equals(data.getType())){
                        //获取数据
                        registerHandler.sendToJs(handlerName,ShareInfo.newInstance(VideoPlayActivity.this).getString(data.getKey()));
                    }else if("nativeJump".equals(data.getType())){
                        //跳转到h5页面
                        Intent intent=StartActivityTools.getActivityIntent(VideoPlayActivity.this, "MyWebViewActivity");
                        Map<String,Object> data_map=data.getQuery();
                        intent.putExtra("appendParam", (Serializable)data_map);
                        intent.putExtra("appendParams",true);
                        String url= H5ViewUtils.getH5AssetUrl(StringUtils.nullToString(data_map.get("localKey")), data.getPath());
                        intent.putExtra("url", url);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        VideoPlayActivity.this.startActivity(intent);
                    }else if("dynamicConfig".equals(data.getType())){
                        // Each requested path is resolved by parseJson as a String and keyed by
                        // the path itself. The LinkedMap keeps the reply in request order.
                        String[] configPaths=data.getConfigPath();
                        Map<String,Object> result=new LinkedMap();
                        for(String path:configPaths){
                            result.put(path,ImApplication.getAppImp().parseJson(path,String.class));
                        }
                        String resultData=new Gson().toJson(result);
                        registerHandler.sendToJs(handlerName,resultData);

                    }


                }
            }
        });
        // The base class's listeners are added after this class's own.
        super.setListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenOrientation=getResources().getConfiguration().orientation;
        if(screenOrientation==Configuration.ORIENTATION_PORTRAIT){
            //竖屏
            iv_full_screen.setImageResource(R.drawable.full_screen);
        }else if(screenOrientation==Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            iv_full_screen.setImageResource(R.drawable.normal_screen);
        }
    }

    /**
     * Hides the status bar, forces landscape, shrinks the spacer to 20 and reloads the page so it
     * lays out at the new size. Callers set the button icon themselves.
     */
    private void startFullScreen() {
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        top.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 20));
        webView.reload();
    }

    /**
     * Mirrors startFullScreen: it shows the status bar, forces portrait, restores the spacer to
     * the status height plus 20 and reloads the page.
     */
    private void exitFullScreen() {
        // 退出全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        top.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusHeight(VideoPlayActivity.this) + 20));
        webView.reload();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // In landscape the back key is consumed to leave full screen instead of closing. In
            // portrait, and for every other key, the base handling applies.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 退出全屏
                exitFullScreen();
                iv_full_screen.setImageResource(R.drawable.full_screen);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //按钮隐藏时以沉浸模式隐藏状态栏和底部虚拟键盘
    private void hideBottomUIMenu(boolean isHide) {
        View decorView = getWindow().getDecorView();
        // A true argument does nothing; bringing the bars back is left to the
        // SYSTEM_UI_FLAG_VISIBLE set by the overlay listener.
        if(!isHide){
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
