/*
 * Drives the system settings screen: it loads the IM account for the logged-in user, wires the
 * settings rows to one click handler that opens other screens by name, requests a verification
 * code before the password screen, toggles and uploads the request log, and performs logout.
 * Logout runs in a fixed order: disconnect the XMPP account on a background thread, then either
 * tell the embedded web page to log out or broadcast a finish event, then clear the device
 * registration on the server, stop the account's push service, clear stored login info and close.
 * EventBus registration in onCreate and unregistration in onDestroy let the logout broadcast close
 * this screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.heytap.mcssdk.PushManager;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.huaweipushmodule.HuaweiConnectUtil;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserImAccountService;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.collections.map.LinkedMap;

public class SettingActiviy extends CommonActivity implements View.OnClickListener {

    /**
     * Mirrors the "openRequestSaveLog" preference; it is only synced from that preference when the
     * log_opt config value is "1".
     */
    private SwitchButton switch_save_request_log;
    private LinearLayout linear_password;
    private LinearLayout linear_privilege;
    private View view_no_pwd_setting;
    private LinearLayout linear_log;
    private LinearLayout linear_up_request_log;

    /**
     * Stays null when there is no user in onCreate, and clearPushInfo then stops no push service.
     */
    private ImAccountEntity accountEntity;
    private LinearLayout linear_about;
    private LinearLayout linear_app_cache;
    private LinearLayout linear_account_manager;

    private IWXAPI api;
    private LinearLayout linear_font_size;

    /**
     * Used only when module_type is "module_cold": findView configures and loads it, and logout
     * calls its "logout" handler.
     */
    private BridgeWebView webView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_conversation_settings);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        api = WXAPIFactory.createWXAPI(this,
                PropertiesUtil.readData(this, "wx_appid", BaseApplication.config_file_path));
        // The lookup is keyed by the user's account id, so it is skipped without a user.
        if (user != null) {
            accountEntity = DbUserImAccountService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(),
                    ImAccountEntity.class).getImAccount(user.getAccountId());
        }
        findView();
        // Pairs with the unregister in onDestroy; it is what lets onEventMainThread receive the
        // logout broadcast.
        EventBus.getDefault().register(this);
    }


    private void findView() {
        // Only the cold-chain module type loads the embedded page: zoom is off, file access is
        // allowed but universal access from file URLs is not, DOM storage and database are on,
        // caching is off so each load goes to the network, and wide viewport with overview mode
        // fits the page to the screen width.
        if ("module_cold".equals(PropertiesUtil.readData(this, "module_type", BaseApplication.config_file_path))) {
            webView1.getSettings().setBuiltInZoomControls(false);// 隐藏缩放控件
            webView1.getSettings().setSupportZoom(false);// 禁用掉缩放功能
            webView1.getSettings().setAllowFileAccess(true);
            webView1.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView1.getSettings().setDomStorageEnabled(true);
            webView1.getSettings().setDatabaseEnabled(true);
            webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView1.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
            webView1.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webView1.loadUrl("https://www.logistics-portal.example/coldchain-api/coldchain_logistics/init.html");
        }
        setActionBarTitle("系统设置", R.id.title);
        // Each clickable row gets a ClickProxy built with 1000 and this activity, so its clicks
        // reach onClick through the proxy.
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, this, null));
        LinearLayout linear_logout = (LinearLayout) findViewById(R.id.linear_logout);
        linear_password.setOnClickListener(new ClickProxy(1000, this, null));
        linear_privilege.setOnClickListener(new ClickProxy(1000, this, null));
        linear_logout.setOnClickListener(new ClickProxy(1000, this, null));

        linear_about.setOnClickListener(new ClickProxy(1000, this, null));

        linear_app_cache.setOnClickListener(new ClickProxy(1000, this, null));

        linear_account_manager.setOnClickListener(new ClickProxy(1000, this, null));

        linear_font_size.setOnClickListener(new ClickProxy(1000, this, null));

        switch_save_request_log.setOnClickListener(new ClickProxy(1000, this, null));

        linear_up_request_log.setOnClickListener(new ClickProxy(1000, this, null));

        LinearLayout linear_delete_account=findViewById(R.id.linear_delete_account);
        linear_delete_account.setOnClickListener(new ClickProxy(1000,this,null));
        // A user without a password gets view_no_pwd_setting shown; one with a password has it
        // hidden.
        if (user.isHasPasswordFlag()) {
            view_no_pwd_setting.setVisibility(View.GONE);
        } else {
            view_no_pwd_setting.setVisibility(View.VISIBLE);
        }

        // When log_opt is not "1", the log row is hidden and the stored flag is reset to false, so
        // logging cannot stay on while its switch is not offered.
        if("1".equals(PropertiesUtil.readData(this,"log_opt",BaseApplication.config_file_path))){
            linear_log.setVisibility(View.VISIBLE);

            boolean isOpen=ShareInfo.newInstance(this).getBoolean("openRequestSaveLog");
            switch_save_request_log.setSwitchStatus(isOpen);
        }else{
            linear_log.setVisibility(View.GONE);
            ShareInfo.newInstance(this).put("openRequestSaveLog",false);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id matching no branch does nothing.
        int i = v.getId();
        if (i == R.id.left_icon) {
            finish();
        } else if (i == R.id.linear_logout) {
            // Logout runs only after the user confirms this dialog.
            HintDialog mHintDialog = new HintDialog(this,
                    "确定退出登录吗" + "?", true);
            mHintDialog.tipShow(new BaseDialog.TipCallBack() {

                @Override
                public void tipCallBack(Object obj) {
                    mylogout();
                }
            });


        }else if(i==R.id.linear_delete_account){
            // Confirming only opens DeleteUserActivity; the deletion itself is handled there.
            HintDialog mHintDialog = new HintDialog(this,"确定注销账号吗?", true);
            mHintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object o) {
                    StartActivityTools.startActivity(SettingActiviy.this,"DeleteUserActivity");
                }
            });
        }else if (i == R.id.linear_about) {
            StartActivityTools.startActivity(this, "AboutAppInfoActivity");

        } else if (i == R.id.linear_app_cache) {//清除缓存
            StartActivityTools.startActivity(this,"CacheManagementActivity");
        }  else if (i == R.id.linear_password) {
            // With no mobile number on file nothing happens, not even a message; otherwise the
            // loading dialog stays up until the callback hides it first thing.
            if (!StringUtils.isBlank(user.getUserMobile())) {
                Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
                Map<String, String> map = new LinkedMap();
                map.put("mobile", user.getUserMobile());
                UIHelper.showDialogForLoading(this, "", false);
                RegisterRequestApi.sendValidateCodeLoginByMobile(headers, map, new RequestListener<BaseResponse<Boolean, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Boolean, String> response) {
                        UIHelper.hideDialogForLoading();
                        if (response != null) {
                            // Outcomes: a valid response whose data is true toasts and opens
                            // CheckMobileActivity; valid with false toasts a failure; invalid with
                            // status 1001 or 1002 shows the server's message; any other status, or
                            // a null response, shows the generic failure text.
                            if (response.isVaild()) {
                                if (response.getData()) {
                                    ToastUtil.showToast(SettingActiviy.this, "发送成功");
                                    StartActivityTools.startActivity(SettingActiviy.this, "CheckMobileActivity");
                                } else {
                                    ToastUtil.showToast(SettingActiviy.this, "发送失败");
                                }
                            } else {
                                if (response.getStatus() == 1001) {
                                    ToastUtil.showToast(SettingActiviy.this, response.getMessage());
                                } else if (response.getStatus() == 1002) {
                                    ToastUtil.showToast(SettingActiviy.this, response.getMessage());
                                } else {
                                    ToastUtil.showToast(SettingActiviy.this, "发送失败");
                                }
                            }


                        } else {
                            ToastUtil.showToast(SettingActiviy.this, "发送失败");
                        }
                    }
                });


            }
        } else if (i == R.id.linear_privilege) {
            // Personal-center users get a hint instead; others have enterpriseId stored in
            // ExtraDataUtil under the target activity's name before that activity is started, so
            // it is in place when the screen opens.
            if (!user.isPersonalCenter()) {
                ExtraDataUtil.getInstance().put("UserPrivilegeActivity", "enterpriseId", user.getEnterpriseId());
                StartActivityTools.startActivity(this, "UserPrivilegeActivity");
            } else {
                ToastUtil.showToast(this, "请先加入单位再来设置");
            }
        } else if (i == R.id.linear_account_manager) {
            StartActivityTools.startActivity(this, "AccountManagerActivity");
        } else if (i == R.id.linear_font_size) {
            StartActivityTools.startActivity(this, "ChangeFontSizeActivity");
        } else if (i == R.id.switch_save_request_log) {//日志记录开关
            // Flips the switch and stores its new state, so the preference matches what is shown;
            // for example an open switch becomes closed and false is stored.
            switch_save_request_log.setSwitchStatus(!switch_save_request_log.isSwitchOpen());
            ShareInfo.newInstance(this).put("openRequestSaveLog",switch_save_request_log.isSwitchOpen());
        }else if(i==R.id.linear_up_request_log){//上传日志
          uploadRequestLog();
        }
    }

    /**
     * Uploads the file named after the package plus ".db" from the app's database directory as
     * multipart field "file" to the business gateway joined with the log-upload path. If that file
     * does not exist, dbPath stays empty and the task is given an empty path.
     */
    private void uploadRequestLog(){
        Map<String, String> headers= UnificationUserManagementApp.getAppImp().getHeader();
        File databasePath=getDatabasePath(getPackageName()+".db");
        String dbPath="";
        if(databasePath!=null&&databasePath.exists()){
            dbPath=databasePath.getPath();
        }


        UpLoadFileCommonTask upLoadImgTask = new UpLoadFileCommonTask(this,
                user.getBusinessGatewayUrl()+ RegisterHttpConfig.REGISTER_UPLOAD_REQUEST_LOG, headers, null,
                null,"file", dbPath, false) {
            @Override
            public void onSuccess(String response) {
                Gson gson=new Gson();
                UploadFileResponse  upLoadFileResponse=gson.fromJson(response,UploadFileResponse.class);
                if(upLoadFileResponse!=null&&upLoadFileResponse.isVaild()){

                }else{

                }
            }

            @Override
            public void onError() {

            }
        };
        // The upload starts here on the thread pool executor; building the task above sends
        // nothing.
        upLoadImgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /**
     * The loading dialog appears before the disconnect, the disconnect runs off the main thread,
     * and every cleanup step happens in onPostExecute after the disconnect has returned.
     */
    private void mylogout() {
        final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                UIHelper.showDialogForLoading(SettingActiviy.this, "...",
                        false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Network work, which is why it sits in doInBackground rather than on the main
                // thread.
                XmppTool.getInstance().disconnectAccount();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                UIHelper.hideDialogForLoading();
                // The cold-chain path sends empty userId, roleType and baseUserId as JSON to the
                // page's logout handler, pauses 2000 ms, then opens ColdChainHomeActivity; other
                // module types post finish_activity_logout, which this activity's
                // onEventMainThread also receives.
                if ("module_cold".equals(PropertiesUtil.readData(SettingActiviy.this, "module_type", BaseApplication.config_file_path))) {
                    // 通知h5页面登出
                    Map<String, String> sendInMap = new HashedMap();
                    sendInMap.put("userId", "");
                    sendInMap.put("roleType", "");
                    sendInMap.put("baseUserId", "");
                    Gson gson = new Gson();
                    String param = gson.toJson(sendInMap);
                    webView1.callHandler("logout", param, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                    try {
                        Thread.sleep(2000);
                    } catch (Exception ex) {

                    }
                    StartActivityTools.startActivity(SettingActiviy.this, "ColdChainHomeActivity");
                } else {
                    EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
                }
                // The server-side registration is cleared and push stopped before the stored login
                // info is cleared, and finish closes this screen on both paths.
                clearJpushRegId();
                clearPushInfo();
                UnificationUserManagementApp.getAppImp().clearLoginUserInfo();
                finish();
            }

        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Push type "1" stops the push SDK matching the device brand, compared in lowercase so
     * "HUAWEI" matches "huawei"; a blank or unmatched brand stops nothing. Type "2" stops JPush;
     * "3" or any other value stops nothing.
     */
    private void clearPushInfo() {
        String deviceBrand = SystemUtil.getDeviceBrand();
        if (accountEntity != null) {
            if ("1".equals(accountEntity.getPushType())) {
                LogUtils.paintE(true, "原生推送服务停止", this);
                if (!StringUtils.isBlank(deviceBrand)) {
                    if ("huawei".equals(deviceBrand.toLowerCase())) {
                        LogUtils.paintE(true, "华为推送服务停止", this);
                        HuaweiConnectUtil.deletHuaweiToken();
                    } else if ("oppo".equals(deviceBrand.toLowerCase())) {
                        LogUtils.paintE(true, "oppo推送服务停止", this);
                        PushManager.getInstance().unRegister();
                    } else if ("xiaomi".equals(deviceBrand.toLowerCase())) {

                        MiPushClient.unregisterPush(context);
                    } else if ("vivo".equals(deviceBrand.toLowerCase())) {
                        // The result arrives asynchronously: state 0 is logged as success, any
                        // other state is logged as a failure together with its value.
                        PushClient.getInstance(UnificationUserManagementApp.getAppImp().getApplication()).turnOffPush(new IPushActionListener() {
                            @Override
                            public void onStateChanged(int i) {
                                if (i != 0) {
                                    LogUtils.paintE(true, "关闭push异常,state=" + i, this);
                                } else {
                                    LogUtils.paintE(true, "关闭push成功", this);
                                }
                            }
                        });
                    }
                }
            } else if ("2".equals(accountEntity.getPushType())) {
                LogUtils.paintE(true, "极光推送服务停止", this);
                JPushInterface.stopPush(this);
            } else if ("3".equals(accountEntity.getPushType())) {

            }
        }
    }

    /**
     * Asks the message-center gateway to clear the device registration for the user's account,
     * with the gateway URL supplied through the ConfigServer callback. It returns without any
     * request when there is no user or the account id is blank.
     */
    private void clearJpushRegId() {
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        if (user == null) {
            return;
        }
        String accountId = user.getAccountId();
        if (StringUtils.isBlank(accountId)) {
            return;
        }
        map.put("accountId", accountId);
        ImContactRequestApi.clearDeviceRegistry(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getMessageCenterGatewayUrl();
            }
        }, headers, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {

                    } else {

                    }
                } else {

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the bus from delivering events to, or holding on to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for every EventBusObject; only the
     * finish_activity_logout type closes the screen, including the event this activity posts
     * itself during logout.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("finish_activity_logout".equals(event.getType())) {
            finish();
        }
    }
}
