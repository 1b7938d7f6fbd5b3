/*
 * Drives the app's start-up from a splash screen: once the agreement is accepted it sets up push,
 * crash reporting and the web SDK, then runs a chain of callback-driven requests. The chain starts
 * at checkAppVersion or checkUserLoginStatus, goes through getConfigJson to checkToken or the
 * login page, then saveUserInfo, dataSync and checkLocalH5Version, which queues H5 package
 * downloads and calls initBottomData, whose last callback opens HomeActivity. Shared state lives
 * in ShareInfo keys such as islogin, checkToken and a ready flag per h5Key. Packages download one
 * at a time on a background thread, and retryCountMap gives each one retry.
 */
package com.cytalin.unificationmain.ui.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessaging;
import com.cytalin.commonunification.dialog.AppVersionCheckDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.UpdateAppDialog;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.entity.CheckH5VersionEntity;
import com.cytalin.unificationapilibrary.register.response.CheckH5VersionResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.welcome.dialog.AgreementDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Splash activity that owns the start-up chain; it registers on the default EventBus in onCreate
 * so logout and finish events can close it while requests are still pending.
 */
public class InitActivity extends FragmentActivity {
    /**
     * from holds the "from" intent extra; when it is blank the start begins with checkAppVersion,
     * otherwise checkUserLoginStatus runs directly.
     */
    private String token, from;
    /**
     * Loading indicator, tinted in onCreate with the theme's colorRes.primary value both through
     * ViewUtils and as a colour filter.
     */
    private GifImageView iv_loading;
    /**
     * Remaining download retries per h5Key: downloadAndZip puts 1 when a package starts, a failed
     * attempt spends it by restarting the download and putting 0, and a failure at 0 releases the
     * waiting latch. checkLocalH5Version clears the map before each new round.
     */
    private Map<String, Integer> retryCountMap = new LinkedMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showOverlay is removed at every start and only put back to "1" in initBottomData just
        // before HomeActivity is started.
        ExtraDataUtil.getInstance().remove("showOverlay");
        // A non-null savedInstanceState means the system is recreating this activity; instead of
        // resuming, a fresh InitActivity is started in a new, cleared task and this one finishes
        // before any layout or EventBus registration is set up.
        if (savedInstanceState != null) {
            Intent intent = StartActivityTools.getActivityIntent(this, "InitActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        // Resets start-up values held in ShareInfo and ExtraDataUtil: tmpLocationList is cleared,
        // homeInitFlag is set to "1", and showNetFlag and initFlag are removed so no earlier run's
        // values carry over.
        ShareInfo.newInstance(this).putObj("tmpLocationList", null);
        ExtraDataUtil.getInstance().put("homeInitFlag", "1");

        ExtraDataUtil.getInstance().remove("showNetFlag");
        setContentView(R.layout.coldchain_welcome_layout);
        String themeKey = UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("default_theme");
        ShareInfo.newInstance(UnificationManagementAppImp.getAppImp().getApplication()).put("theme", themeKey);
        // Lets the layout draw under a transparent status bar, then asks SystemUtil for the light
        // status bar style on top of it.
        setImmergeState();
        SystemUtil.setLightStatusBar(this, true);
        from = getIntent().getStringExtra("from");
        ImageView iv_splash_view = findViewById(R.id.iv_splash);
        // The splash drawable is chosen by name: the welcome_img entry of the config properties
        // file is looked up in R.drawable by ResourceUtil.
        iv_splash_view.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, PropertiesUtil.readData(this, "welcome_img", BaseApplication.config_file_path)));
        iv_loading = findViewById(R.id.iv_loading);
        ViewUtils.changeImgColor(iv_loading, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // Registered before showAgreeDialog so events posted while the agreement dialog or the
        // request chain are open reach onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // If the agreement was accepted on an earlier run, init runs synchronously from here, so
        // the whole request chain is already started before the rest of onCreate executes.
        showAgreeDialog();
        ExtraDataUtil.getInstance().remove("initFlag");
        try {
            // Caches the app logo as a data URI: the drawable named by logo_for_data is decoded,
            // Base64-encoded by BitmapUtil, prefixed with data:image/png;base64, and stored under
            // the appCurrentAppId value as key. Any exception is swallowed, so a missing or
            // unreadable logo only leaves that key unset.
            int resourceId = ResourceUtil.getResourceIdByName(R.drawable.class, UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("logo_for_data"));
            Bitmap appLogo = BitmapFactory.decodeResource(getResources(), resourceId);
            if (appLogo != null) {
                ShareInfo.newInstance(this).put(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("appCurrentAppId"), "data:image/png;base64," + BitmapUtil.convertBitmapToString(appLogo));
            }
        } catch (Exception e) {
        }
        getIntentData(InitActivity.this.getIntent());
        // Starts with an empty language; the personal-center callback in initBottomData later sets
        // the locale from the login token info when that value is non-blank.
        UserInfoUtils.setCurrentLanuage("");
    }

    /**
     * Reads every extra of the given intent with getString; a null intent or a null extras bundle
     * makes it return at once.
     */
    private void getIntentData(Intent intent) {
        Bundle bundle;
        if (intent != null) {
            bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.getString(key);
                }
            }
        }
    }

    /**
     * Gate for the whole start chain, decided by the stored isAgree value. "agree" calls init at
     * once; any other value, including none on a first run, shows AgreementDialog. Its callback
     * gets a String: "reject" stores the refusal and finishes the activity, anything else stores
     * "agree" and continues with init. onRestart calls this again.
     */
    private void showAgreeDialog() {
        String isAgree = ShareInfo.newInstance(this).getString("isAgree");
        if ("agree".equals(isAgree)) {
            init();
        } else {
            AgreementDialog dialog = new AgreementDialog(this);
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String agreeFlag = (String) obj;
                    if ("reject".equals(agreeFlag)) {
                        ShareInfo.newInstance(InitActivity.this).put("isAgree", "reject");
                        finish();
                    } else {
                        ShareInfo.newInstance(InitActivity.this).put("isAgree", "agree");
                        init();
                    }
                }
            });
        }
    }

    /**
     * Runs the service setup and then picks the entry point of the request chain. The brand
     * comparison lowercases a null-safe brand string, so an unknown or missing brand simply fails
     * the check and push auto-init is left alone.
     */
    private void init() {
        String brand = SystemUtil.getDeviceBrand();
        if ("huawei".equals(StringUtils.nullToString(brand).toLowerCase())) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        }
        // The callback handed to loadMp3Library leaves both SDK notifications empty, so nothing in
        // the start-up waits on them.
        QbSdk.PreInitCallback initCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        UnificationManagementAppImp.getAppImp().loadMp3Library(initCallback);

        FileDownloadUtils.markConverted(this);

        // Crash reporting is set up with the bugly_app_id property and the debug flag off, before
        // the device report below can be posted.
        CrashReport.initCrashReport(getApplicationContext(), UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("bugly_app_id"), false);

        // When the huawei_markert property is "1", a Throwable whose message is the lowercased
        // brand and system version as JSON, e.g. {"brand":"x","phoneVersion":"10"}, is posted as a
        // caught exception, so the device details reach the crash console without a crash.
        if ("1".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("huawei_markert"))) {
            Map<String, String> infoMap = new LinkedMap();
            infoMap.put("brand", StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase());
            infoMap.put("phoneVersion", SystemUtil.getSystemVersion());
            String infoStr = new Gson().toJson(infoMap);
            CrashReport.postCatchedException(new Throwable(infoStr));
        }

        if (StringUtils.isBlank(from)) {
            checkAppVersion();
        } else {
            checkUserLoginStatus();
        }
        // Stops FloatWindowService; on the platform, stopService for a service that is not running
        // has no effect.
        stopService(new Intent(this, FloatWindowService.class));
    }

    /**
     * Adds and then clears FLAG_TRANSLUCENT_STATUS, so the final window is not translucent. The
     * layout-fullscreen and layout-stable flags let content extend under the status bar, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, here with
     * a transparent colour.
     */
    protected void setImmergeState() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the activity runs showAgreeDialog again, so a user who already agreed
        // starts init and the whole request chain once more; otherwise AgreementDialog is shown
        // again.
        showAgreeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; events posted after this no longer finish or
        // redirect this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns the stored login state into a status code off the calling thread: after a 50 ms pause,
     * islogin true gives "1" and anything else "-1". The result step then fires getConfigJson,
     * which carries the status onward, and getWXConfig, which runs on its own; neither request
     * waits for the other.
     */
    private void checkUserLoginStatus() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
                boolean result = ShareInfo.newInstance(InitActivity.this).getBoolean("islogin");
                String statusCode = "-1";
                if (result) {
                    statusCode = "1";
                }

                return statusCode;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                getConfigJson(s);
                getWXConfig();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the app configuration for the current app key with empty headers. Its outcome only
     * affects the stored config: a valid response stores its data under the app key, and a
     * non-blank JSON object is stored again under the same key, so both branches leave the same
     * value. The next step depends on statusCode alone.
     */
    private void getConfigJson(String statusCode) {
        Map<String, String> headerMap = new LinkedMap();
        Map<String, String> params = new LinkedMap();
        params.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        RegisterRequestApi.getAppConfigJson(headerMap, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    String configJson = baseResponse.getData();
                    ShareInfo.newInstance(InitActivity.this).put(UnificationManagementAppImp.getAppImp().getCurrentAppKey(), baseResponse.getData());
                    if (StringUtils.isBlank(baseResponse.getData()) || !new JsonValidator().isJsonObject(baseResponse.getData())) {
                        //非标json数据，忽略此错误
                    } else {
                        configJson = baseResponse.getData();
                        ShareInfo.newInstance(InitActivity.this).put(UnificationManagementAppImp.getAppImp().getCurrentAppKey(), configJson);
                    }
                }
                // Logged-in case: a checkToken value of "0", which goLoginActivity puts, flips the
                // flag to "1" and skips the server token check this once; any other value
                // validates the token with checkToken first.
                if ("1".equals(statusCode)) {
                    String flag = ShareInfo.newInstance(InitActivity.this).getString("checkToken");
                    if ("0".equals(flag)) {
                        ShareInfo.newInstance(InitActivity.this).put("checkToken", "1");
                        checkLocalH5Version();
                    } else {
                        checkToken();
                    }
                } else {
                    goLoginActivity();
                }
            }
        });
    }

    /**
     * Resets login state (islogin false, empty userId and login_token_info) and opens
     * MyWebViewActivity on the H5 base url with tokenFlag "1", forwarding the extInfo extra of the
     * launch intent. Setting checkToken to "0" makes the next logged-in start skip checkToken once
     * in getConfigJson; finish takes the splash off the back stack.
     */
    private void goLoginActivity() {
        ShareInfo.newInstance(InitActivity.this).put("islogin", false);
        ShareInfo.newInstance(InitActivity.this).put("userId", "");
        ShareInfo.newInstance(InitActivity.this).put("login_token_info", "");
        Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "MyWebViewActivity");
        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base", ""));
        intent.putExtra("showNativeActionbar", "0");
        intent.putExtra("tokenFlag", "1");
        intent.putExtra("extInfo", getIntent().getStringExtra("extInfo"));
        ShareInfo.newInstance(InitActivity.this).put("checkToken", "0");
        startActivity(intent);
        finish();
    }

    private void checkToken() {
        // Marks identityType_<userId> as "1" for the user id held before validation; saveUserInfo
        // puts the same flag for the id the server returns.
        ShareInfo.newInstance(InitActivity.this).put("identityType_" + UnificationManagementAppImp.getAppImp().getUserId(), "1");

        Map<String, String> headerMap = UnificationManagementAppImp.getAppImp().getHeader();
        // A null response is treated as a network problem: a hint dialog asks the user to retry,
        // and its callback restarts checkUserLoginStatus, which also repeats the config and WX
        // requests. A valid response with a non-empty data map goes to saveUserInfo; an invalid
        // response or empty data goes to the login page.
        RegisterRequestApi.checkValidateToken(headerMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, Object> map = baseResponse.getData();
                        if (map != null && !map.isEmpty()) {
                            saveUserInfo(map);
                        } else {
                            goLoginActivity();
                        }
                    } else {
                        goLoginActivity();
                    }
                } else {
                    HintDialog hintDialog = new HintDialog(InitActivity.this, "网络可能不通，请检查网络重试", false, false);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                            checkUserLoginStatus();
                        }
                    });
                }
            }
        });
    }

    private void saveUserInfo(Map<String, Object> map) {
        // Persists the validated login: islogin, userId, token, the identity entries keyed by
        // userId, and the whole map as JSON in login_token_info.
        ShareInfo.newInstance(InitActivity.this).put("islogin", true);
        ShareInfo.newInstance(InitActivity.this).put("userId", StringUtils.nullToString(map.get("userId")));
        ShareInfo.newInstance(InitActivity.this).put("token", StringUtils.nullToString(map.get("token")));
        ShareInfo.newInstance(InitActivity.this).put("identityType_" + StringUtils.nullToString(map.get("userId")), "1");
        ShareInfo.newInstance(InitActivity.this).put("currentIdentityId_" + StringUtils.nullToString(map.get("userId")), StringUtils.nullToString(map.get("identityId")));
        String jsonStr = new Gson().toJson(map);
        ShareInfo.newInstance(InitActivity.this).put("login_token_info", jsonStr);
        // The company record is keyed by enterpriseId followed by userId, e.g. "E1" and "U9" give
        // "E1U9"; an existing record for that key is reused and updated, otherwise a new one is
        // built, and insert is called in both cases.
        CompanyEntity bean = DbCompanyService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(map.get("enterpriseId")) + StringUtils.nullToString(map.get("userId")));
        if (bean == null) {
            bean = new CompanyEntity();
        }
        bean.setKeyId(StringUtils.nullToString(map.get("enterpriseId")) + StringUtils.nullToString(map.get("userId")));
        bean.setEnterpriseId(StringUtils.nullToString(map.get("enterpriseId")));
        bean.setEnterpriseName(StringUtils.nullToString(map.get("enterpriseName")));
        bean.setBusinessGatewayUrl(StringUtils.nullToString(map.get("businessGatewayUrl")));
        bean.setType("1");
        bean.setUserId(StringUtils.nullToString(map.get("userId")));
        DbCompanyService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), CompanyEntity.class).insert(bean);
        // Only a non-blank identityId continues to dataSync; otherwise the start goes on as right
        // after a login, without the sync.
        if (!StringUtils.isBlank(StringUtils.nullToString(map.get("identityId")))) {
            dataSync();
        } else {
            checkLocalH5Version();
        }
    }

    /**
     * Posts a data sync to the businessGatewayUrl taken from the login token info instead of the
     * default server. Whatever the response, null included, the callback goes on with
     * checkLocalH5Version, starts getUserEnterpriseList and clears the current user's session
     * list, so a failed sync does not stop the start.
     */
    private void dataSync() {
        Map<String, String> headerMap = UnificationManagementAppImp.getAppImp().getHeader();
        CommonRequestApi.dataSync(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "businessGatewayUrl"));
            }
        }, headerMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                    }
                }

                checkLocalH5Version();
                getUserEnterpriseList();
                UserInfoUtils.deleteSessionListByUser(UnificationManagementAppImp.getAppImp().getUserId(), null);
            }
        });
    }

    /**
     * Loads the user's enterprises and stores each as a company record keyed by enterpriseId plus
     * the current userId, the same key format saveUserInfo uses. The inserts run in a TimerUtil
     * task started with zero delay; null, invalid or empty responses store nothing, and no later
     * step waits on this call.
     */
    private void getUserEnterpriseList() {
        Map<String, String> headerMap = UnificationManagementAppImp.getAppImp().getHeader();
        RegisterRequestApi.getUserEnterpriseList(headerMap, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        final List<CompanyEntity> list = baseResponse.getData();
                        if (list != null && list.size() > 0) {
                            TimerUtil timeUtil = new TimerUtil(InitActivity.this);
                            timeUtil.startTimerTask(0, new TimerUtil.TimerTaskListener() {
                                @Override
                                public void executeTask() {
                                    for (CompanyEntity item : list) {
                                        item.setKeyId(item.getEnterpriseId() + UnificationManagementAppImp.getAppImp().getUserId());
                                        item.setUserId(UnificationManagementAppImp.getAppImp().getUserId());
                                        DbCompanyService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), CompanyEntity.class).insert(item);
                                    }

                                }

                                @Override
                                public void callBackAfterTask() {

                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * 检测本地H5 version版本
     */
    private void checkLocalH5Version() {
        // Resets per-key retry counts before a new round; downloadAndZip sets them again for each
        // package it fetches.
        retryCountMap.clear();
        Map<String, String> headerMap = new LinkedMap();
        Map<String, String> params = new LinkedMap();
        params.put("app_key", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        params.put("betaFlag", StringUtils.nullToString(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("betaFlag")));
        // Asks the server which H5 packages the current app key and betaFlag should have, then
        // builds the list still to download. The cached map h5List_<appKey> is keyed by fileId: a
        // known fileId is reused only when localhtml/<h5Key>/ exists, is non-empty and holds both
        // index.html and static, and then its ready flag is set to "1". Every other entry, a new
        // fileId included, is queued.
        RegisterRequestApi.checkH5version(headerMap, params, new RequestListener<CheckH5VersionResponse>() {
            @Override
            public void requestCallBack(CheckH5VersionResponse baseResponse) {
                List<CheckH5VersionEntity> h5list = new ArrayList<>();
                // The stored object is cast to a map; a missing entry becomes an empty map, so
                // every server entry then counts as new.
                Map<String, Object> h5Map = (Map<String, Object>) ShareInfo.newInstance(InitActivity.this).getObject("h5List_" + UnificationManagementAppImp.getAppImp().getCurrentAppKey());
                if (h5Map == null) {
                    h5Map = new LinkedMap();
                }
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        List<CheckH5VersionEntity> result = baseResponse.getData();
                        if (result != null && result.size() > 0) {
                            for (CheckH5VersionEntity item : result) {
                                String url = RegisterRequestApi.downloadUrl(item.getFileId());
                                LogUtils.paintE(true, item.getH5Key() + " h5 download url>>>>>>>>>" + url, this);
                                if (h5Map.containsKey(item.getFileId())) {
                                    String tempPath = FileDownloadUtils.getTargetFilePath(UnificationManagementAppImp.getAppImp().getApplication().getFilesDir().getAbsolutePath() + "/localhtml/" + item.getH5Key() + "/", false, null);
                                    if (new File(tempPath).exists()) {
                                        if (new File(tempPath).list() != null && new File(tempPath).list().length >= 1) {
                                            if (new File(tempPath + "/index.html").exists() && new File(tempPath + "/static").exists()) {
                                                ShareInfo.newInstance(InitActivity.this).put(item.getH5Key(), "1");
                                            } else {
                                                h5list.add(item);
                                            }
                                        } else {
                                            h5list.add(item);
                                        }
                                    } else {
                                        h5list.add(item);
                                    }
                                } else {
                                    h5list.add(item);
                                }
                            }
                        }
                    }
                }
                // Downloads start on a background executor and initBottomData is called right
                // after, without waiting for them. A null or invalid response leaves the list
                // empty, so nothing is downloaded and the chain still reaches initBottomData.
                downloadAndZip(h5list);
                initBottomData();
            }
        });
    }

    /**
     * Fetches and unpacks the queued packages one after another on a background thread:
     * dwonloadFile blocks on its latch, so the next package starts only when the previous one has
     * finished or given up.
     */
    private void downloadAndZip(List<CheckH5VersionEntity> h5list) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                File f = new File(UnificationManagementAppImp.getAppImp().getApplication().getFilesDir().getAbsolutePath() + "/localhtml");
                if (!f.exists()) {
                    f.mkdirs();
                }
                for (CheckH5VersionEntity h5VersionEntity : h5list) {
                    // Each package gets one retry, and its ready flag is set to "0" before any
                    // file is touched, so the flag reads as not ready until the unpack completes.
                    retryCountMap.put(h5VersionEntity.getH5Key(), Integer.valueOf(1));
                    ShareInfo.newInstance(InitActivity.this).put(h5VersionEntity.getH5Key(), "0");
                    String h5Key = h5VersionEntity.getH5Key();
                    String fileId = h5VersionEntity.getFileId();
                    String fileName = h5Key + ".zip";
                    String url = RegisterRequestApi.downloadUrl(fileId);

                    // path is localhtml/<h5Key>.zip, newPath is the same name prefixed with the
                    // current time from CalendarUtil, and folderPath is the unpack target
                    // localhtml/<h5Key>/. Leftover temporary download data and the old unpacked
                    // folder are deleted first, so old files cannot mix with the new package.
                    String path = FileDownloadUtils.getTargetFilePath(UnificationManagementAppImp.getAppImp().getApplication().getFilesDir().getAbsolutePath() + "/localhtml", true, fileName);
                    String newPath = FileDownloadUtils.getTargetFilePath(UnificationManagementAppImp.getAppImp().getApplication().getFilesDir().getAbsolutePath() + "/localhtml", true, CalendarUtil.getCurrentByString() + fileName);
                    String folderPath = FileDownloadUtils.getTargetFilePath(UnificationManagementAppImp.getAppImp().getApplication().getFilesDir().getAbsolutePath() + "/localhtml/" + h5Key + "/", false, null);

                    String tempPath = FileDownloadUtils.getTempPath(path);
                    if (new File(tempPath).exists()) {
                        FileUtils.deleteFolderFile(tempPath, true);
                    }
                    if (new File(folderPath).exists()) {
                        FileUtils.deleteFolderFile(folderPath, true);
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    dwonloadFile(url, path, folderPath, h5VersionEntity);
                    // After the download has finished or given up, the zip is renamed to its
                    // time-stamped name, so the next round downloads to a free path.
                    if (new File(path).exists()) {
                        new File(path).renameTo(new File(newPath));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Downloads one package and unpacks it, blocking the calling thread on a CountDownLatch of 1.
     * The download runs only when the property <h5Key>Flag equals "true"; otherwise it returns at
     * once and the ready flag stays "0". The latch is released after a successful unpack or when
     * an attempt fails with no retry left.
     */
    private void dwonloadFile(String url, String path, final String folderPath, CheckH5VersionEntity h5VersionEntity) {
        LogUtils.paintE(true, h5VersionEntity.getH5Key() + " 下载开关 is " + UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties(h5VersionEntity.getH5Key() + "Flag"), this);
        if (!"true".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties(h5VersionEntity.getH5Key() + "Flag"))) {
            return;
        }
        // Reads the cached fileId map again for each package, so entries saved by earlier packages
        // in the same loop are kept when this one saves.
        Map<String, Object> cachedH5Map = (Map<String, Object>) ShareInfo.newInstance(InitActivity.this).getObject("h5List_" + UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        final Map<String, Object> h5Map = cachedH5Map == null ? new LinkedMap() : cachedH5Map;
        final CountDownLatch latch = new CountDownLatch(1);
        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                //按文件大小计算下载进度百分比
                BigDecimal bigDecimal = BigDecimal.valueOf(task.getLargeFileSoFarBytes()).divide(BigDecimal.valueOf(h5VersionEntity.getFileSize()), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
                // The percentage divides the library's running byte count by the server-reported
                // file size, rounded to two decimals before the multiply: 512000 of 1024000 bytes
                // gives 0.50, then 50.00, logged as 50.
                LogUtils.paintE(true, folderPath + "下载..." + (bigDecimal.intValue()), this);
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                // The finished zip at path is unpacked into folderPath entry by entry with a 1 KB
                // buffer. Only after every entry is written are the ready flag set to "1" and the
                // entity added to the fileId map and saved; any Throwable while unpacking takes
                // the same cleanup-and-retry path as a failed download.
                LogUtils.paintE(true, folderPath + "下载完成", this);
                try {
                    ZipFile zipFile = new ZipFile(new File(path));
                    Enumeration<?> entries = zipFile.entries();
                    ZipEntry entry = null;
                    String entryName = null;
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while (entries.hasMoreElements()) {
                        entry = ((ZipEntry) entries.nextElement());
                        if (entry.isDirectory()) {
                            //创建目录
                            String path = folderPath + "/" + entry.getName();
                            //设置编码
                            path = new String(path.getBytes("8859_1"), "GB2312");
                            // Directory names are re-decoded by reading their ISO-8859-1 bytes as
                            // GB2312, and a directory that resolves outside folderPath is skipped
                            // instead of created.
                            if (!isInsideFolder(folderPath, path)) {
                                continue;
                            }
                            //创建文件目录
                            new File(path).mkdirs();
                        } else {
                            File f = new File(folderPath);
                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            // File entries are joined onto folderPath and checked with
                            // isInsideFolder; an entry such as ../other/x resolves outside the
                            // folder and is skipped.
                            entryName = FileDownloadUtils.getTargetFilePath(folderPath, true, entry.getName());
                            if (!isInsideFolder(folderPath, entryName)) {
                                continue;
                            }

                            //创建文件
                            new File(entryName).createNewFile();
                            //写文件流
                            OutputStream out = new BufferedOutputStream(new FileOutputStream(entryName));
                            // Each entry is copied in chunks until read returns -1, then both
                            // streams are closed before the next entry.
                            BufferedInputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                            while ((length = in.read(buffer, 0, 1024)) != -1) {
                                out.write(buffer, 0, length);
                            }
                            in.close();
                            out.close();
                        }
                    }
                    zipFile.close();
                    ShareInfo.newInstance(InitActivity.this).put(h5VersionEntity.getH5Key(), "1");
                    h5Map.put(h5VersionEntity.getFileId(), MapUtil.convertObjectToMap(h5VersionEntity));
                    ShareInfo.newInstance(InitActivity.this).putObj("h5List_" + UnificationManagementAppImp.getAppImp().getCurrentAppKey(), h5Map);
                    latch.countDown();
                } catch (Throwable e) {
                    e.printStackTrace();

                    String tempPath = FileDownloadUtils.getTempPath(path);
                    if (new File(tempPath).exists()) {
                        FileUtils.deleteFolderFile(tempPath, true);
                    }
                    if (new File(folderPath).exists()) {
                        FileUtils.deleteFolderFile(folderPath, true);
                    }
                    if (new File(path).exists()) {
                        FileUtils.deleteFolderFile(path, true);
                    }

                    // Retry check: with 1 left, the same url is downloaded again to the same path
                    // with this listener and the count set to 0; with 0 left the latch is
                    // released, so the loop in downloadAndZip moves on and the ready flag stays
                    // "0".
                    if (retryCountMap.get(h5VersionEntity.getH5Key()) > 0) {
                        LogUtils.paintE(true, folderPath + "下载出错==retryCount > 0  触发重连  ===== " + String.valueOf(retryCountMap.get(h5VersionEntity.getH5Key())), this);
                        FileDownloader.getImpl().create(url).setPath(path).setListener(this).start();
                        retryCountMap.put(h5VersionEntity.getH5Key(), Integer.valueOf(0));
                    } else {
                        latch.countDown();
                    }
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                // A pause is handled like a failure: the partial and unpacked files of this
                // package are deleted before the retry decision, so a retry starts from an empty
                // target.
                String tempPath = FileDownloadUtils.getTempPath(path);
                if (new File(tempPath).exists()) {
                    FileUtils.deleteFolderFile(tempPath, true);
                }
                if (new File(folderPath).exists()) {
                    FileUtils.deleteFolderFile(folderPath, true);
                }
                if (new File(path).exists()) {
                    FileUtils.deleteFolderFile(path, true);
                }

                if (retryCountMap.get(h5VersionEntity.getH5Key()) > 0) {
                    LogUtils.paintE(true, folderPath + "下载出错==retryCount > 0  触发重连  ===== " + String.valueOf(retryCountMap.get(h5VersionEntity.getH5Key())), this);
                    FileDownloader.getImpl().create(url).setPath(path).setListener(this).start();
                    retryCountMap.put(h5VersionEntity.getH5Key(), Integer.valueOf(0));
                } else {
                    latch.countDown();
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils.paintE(true, folderPath + "下载出错=======" + e.getMessage(), this);

                // Same cleanup and single-retry rule as in paused, after logging the error
                // message.
                String tempPath = FileDownloadUtils.getTempPath(path);
                if (new File(tempPath).exists()) {
                    FileUtils.deleteFolderFile(tempPath, true);
                }
                if (new File(folderPath).exists()) {
                    FileUtils.deleteFolderFile(folderPath, true);
                }
                if (new File(path).exists()) {
                    FileUtils.deleteFolderFile(path, true);
                }

                if (retryCountMap.get(h5VersionEntity.getH5Key()) > 0) {
                    LogUtils.paintE(true, folderPath + "下载出错==retryCount > 0  触发重连  ===== " + String.valueOf(retryCountMap.get(h5VersionEntity.getH5Key())), this);
                    FileDownloader.getImpl().create(url).setPath(path).setListener(this).start();
                    retryCountMap.put(h5VersionEntity.getH5Key(), Integer.valueOf(0));
                } else {
                    latch.countDown();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                //同一个任务对象正在等待运行
                String tempPath = FileDownloadUtils.getTempPath(path);
                // A warn callback also goes through the full cleanup and the single-retry rule.
                if (new File(tempPath).exists()) {
                    FileUtils.deleteFolderFile(tempPath, true);
                }
                if (new File(folderPath).exists()) {
                    FileUtils.deleteFolderFile(folderPath, true);
                }
                if (new File(path).exists()) {
                    FileUtils.deleteFolderFile(path, true);
                }

                if (retryCountMap.get(h5VersionEntity.getH5Key()) > 0) {
                    LogUtils.paintE(true, folderPath + "下载出错==retryCount > 0  触发重连  ===== " + String.valueOf(retryCountMap.get(h5VersionEntity.getH5Key())), this);
                    FileDownloader.getImpl().create(url).setPath(path).setListener(this).start();
                    retryCountMap.put(h5VersionEntity.getH5Key(), Integer.valueOf(0));
                } else {
                    latch.countDown();
                }
            }
        };
        // The first attempt starts here; latch.await then holds this background thread until a
        // callback releases it. An interrupt ends the wait early and only prints the stack trace.
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves both paths canonically, which removes .. segments, and accepts the target only if
     * it is the folder itself or lies below it. The appended separator matters: with base
     * /d/localhtml/a, the path /d/localhtml/ab/x starts with the base text but not with
     * /d/localhtml/a/, so it is rejected.
     */
    private static boolean isInsideFolder(String folderPath, String targetPath) throws IOException {
        String base = new File(folderPath).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    /**
     * Loads what the home screen needs, then opens HomeActivity from the last callback. The
     * message-count, share-center and guest-identity requests are fired without waiting; only the
     * getPersonalCenterMeta callback moves the start on.
     */
    private void initBottomData() {
        UserInfoUtils.queryMsgCount(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                String msgCount = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + UnificationManagementAppImp.getAppImp().getUserId()));
                // A count stored as a numeric string sets the launcher badge, cut to an int:
                // "12.0" becomes 12; an empty or non-numeric value leaves the badge as it is.
                if (!StringUtils.isEmpty(msgCount) && StringUtils.isDouble(msgCount)) {
                    ShortcutBadger.applyCount(InitActivity.this, (int) Double.parseDouble(msgCount));
                }
            }
        });
        // isEnterpriseTemplate<userId> defaults to "1" only when no value is stored yet; an
        // existing value is kept.
        if (StringUtils.isEmpty(ShareInfo.newInstance(this).getString("isEnterpriseTemplate" + UnificationManagementAppImp.getAppImp().getUserId()))) {
            ShareInfo.newInstance(this).put("isEnterpriseTemplate" + UnificationManagementAppImp.getAppImp().getUserId(), "1");
        }
        UserInfoUtils.getShareCenterMeta(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {

            }
        });
        // With a stored LOCAL_AI_ENTERPRISE_<userId>, ai_token_info comes from the guest identity
        // switch for that enterprise, falling back to the login token info when the switch returns
        // blank; without one the login token info is stored directly.
        String enterpriseId = ShareInfo.newInstance(this).getString("LOCAL_AI_ENTERPRISE_" + UnificationAppModuleApplication.getAppImp().getUserId());
        if (!StringUtils.isBlank(enterpriseId)) {
            UserInfoUtils.switchUserIdentityForGuest(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    String result = StringUtils.nullToString(obj);
                    if (!StringUtils.isBlank(result)) {
                        ShareInfo.newInstance(InitActivity.this).put("ai_token_info", result);
                    } else {
                        ShareInfo.newInstance(InitActivity.this).put("ai_token_info", UnificationManagementAppImp.getAppImp().getLoginTokenInfo(""));
                    }
                }
            });
        } else {
            ShareInfo.newInstance(this).put("ai_token_info", UnificationManagementAppImp.getAppImp().getLoginTokenInfo(""));
        }

        UserInfoUtils.getPersonalCenterMeta(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {

                // Applies the locale from the login token info, replacing the empty language set
                // in onCreate, but only when it is non-blank.
                if (!StringUtils.isBlank(StringUtils.nullToString(UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "locale")))) {
                    UserInfoUtils.setCurrentLanuage(StringUtils.nullToString(UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "locale")));
                }

                String brand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
                LogUtils.paintE(true, "intentUri=" + getIntent().toUri(Intent.URI_INTENT_SCHEME), this);
                // Builds the home intent with extInfo and the push message ids: for the first
                // brand checked, the ids come from the usid and hid extras of the launch bundle;
                // for the other two listed brands, the mi_push_* extras are passed on as they are;
                // other brands get none.
                Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "HomeActivity");
                intent.putExtra("extInfo", getIntent().getStringExtra("extInfo"));
                if ("oppo".equals(brand.toLowerCase())) {
                    Bundle bundle = getIntent().getExtras();
                    LogUtils.paintE(true, "bundle=" + new Gson().toJson(bundle), this);
                    if (bundle != null) {
                        String mi_push_userSessionId = bundle.getString("usid");
                        String mi_push_msgId = bundle.getString("hid");
                        intent.putExtra("mi_push_userSessionId", mi_push_userSessionId);
                        intent.putExtra("mi_push_msgId", mi_push_msgId);
                        LogUtils.paintE(true, "mi_push_userSessionId=" + mi_push_userSessionId + ",mi_push_msgId=" + mi_push_msgId, this);
                    }
                } else if ("xiaomi".equals(brand.toLowerCase())) {
                    intent.putExtra("mi_push_userSessionId", getIntent().getStringExtra("mi_push_userSessionId"));
                    intent.putExtra("mi_push_msgId", getIntent().getStringExtra("mi_push_msgId"));
                } else if ("vivo".equals(brand.toLowerCase())) {
                    intent.putExtra("mi_push_userSessionId", getIntent().getStringExtra("mi_push_userSessionId"));
                    intent.putExtra("mi_push_msgId", getIntent().getStringExtra("mi_push_msgId"));
                }
                // showOverlay "1" is set just before the start, matching its removal in onCreate.
                // The finish_activity event addressed to HomeActivity is posted after
                // startActivity, and this activity finishes once foreverLoginInfo holds the
                // current login token info.
                ExtraDataUtil.getInstance().put("showOverlay", "1");
                startActivity(intent);
                EventBus.getDefault().post(new EventBusObject("finish_activity", "", "HomeActivity"));
                ShareInfo.newInstance(InitActivity.this).put("foreverLoginInfo", UnificationManagementAppImp.getAppImp().getLoginTokenInfo(""));
                finish();
            }
        });
    }

    /**
     * Compares the installed version with the release registered for this app key, sending
     * mobileType ANDROID with empty headers. Every outcome except accepting the update reaches
     * checkUserLoginStatus: a null, invalid or empty response, a blank version on either side, an
     * installed version that is not older, or cancelling the dialog.
     */
    private void checkAppVersion() {
        Map<String, String> header = new LinkedMap();
        Map<String, String> params = new LinkedMap();
        params.put("mobileType", "ANDROID");
        params.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        RegisterRequestApi.checkAppVersion(header, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        final Map<String, Object> map = response.getData();
                        if (map != null) {
                            String configJson = StringUtils.nullToString(map.get("configJson"));
                            if (!StringUtils.isBlank(configJson)) {
                                try {
                                    JSONObject obj = new JSONObject(configJson);
                                    String mustFlag = obj.optString("mustFlag");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            String currentVersion = UnificationManagementAppImp.getAppImp().getVersionName();
                            String remoteVer = StringUtils.nullToString(map.get("releaseVersion"));
                            // The remote version is stored under appVersion before the comparison,
                            // also when no update is offered.
                            ShareInfo.newInstance(InitActivity.this).put("appVersion", remoteVer);
                            if (!StringUtils.isBlank(remoteVer) && !StringUtils.isBlank(currentVersion)) {
                                // Versions are compared part by part as numbers; "1.9.0" sorts before
                                // "1.10.0", and that shows the update dialog.
                                if (RegisterHandler.compareVersion(currentVersion, remoteVer) < 0) {
                                    final AppVersionCheckDialog dialog = new AppVersionCheckDialog(InitActivity.this, remoteVer, StringUtils.nullToString(map.get("releaseJson")));
                                    dialog.tipShow(new BaseDialog.TipCallBack() {
                                        @Override
                                        public void tipCallBack(Object obj) {
                                            // Accepting opens UpdateAppDialog with the release
                                            // file id and size; the cast needs releaseFileSize to
                                            // arrive in the map as a Double. When that dialog
                                            // calls back, the activity finishes and the start
                                            // chain ends there.
                                            double appFileSize = (double) map.get("releaseFileSize");
                                            UpdateAppDialog updateAppDialog = new UpdateAppDialog(InitActivity.this, StringUtils.nullToString(map.get("releaseFileId")), appFileSize);
                                            updateAppDialog.tipShow(new BaseDialog.TipCallBack() {
                                                @Override
                                                public void tipCallBack(Object obj) {
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                    dialog.setCancelCallBack(new BaseDialog.CancelCallBack() {
                                        @Override
                                        public void cancelCallBack(Object obj) {
                                            checkUserLoginStatus();
                                        }
                                    });
                                } else {
                                    checkUserLoginStatus();
                                }
                            } else {
                                checkUserLoginStatus();
                            }
                        } else {
                            checkUserLoginStatus();
                        }
                    } else {
                        checkUserLoginStatus();
                    }
                } else {
                    checkUserLoginStatus();
                }
            }
        });
    }

    /**
     * Fetches integration settings with the default headers and registers an app id with
     * WXApiUtils. The id normally comes from the appId field of the integrateConfig JSON string;
     * when the configured appCurrentAppId equals the hard-coded id, the local wx_appid property is
     * used instead. A missing or malformed integrateConfig ends in the catch, which only logs, so
     * neither wxAppId nor integrateId is stored.
     */
    private void getWXConfig() {
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        RegisterRequestApi.getWXConfig(header, param, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> mapBaseResponse) {
                if (mapBaseResponse != null) {
                    Map<String, String> map = mapBaseResponse.getData();
                    if (map != null) {
                        String integrateConfig = map.get("integrateConfig");
                        try {
                            JSONObject jsonObject = new JSONObject(integrateConfig);
                            String appId = jsonObject.optString("appId");
                            if ("com.cytalin.uniapp.zhiku".equals(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("appCurrentAppId"))) {
                                ShareInfo.newInstance(InitActivity.this).put("wxAppId", UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("wx_appid"));
                                WXApiUtils.getInstance(InitActivity.this).registWXApi(UnificationManagementAppImp.getAppImp().getValueByKeyFromProperties("wx_appid"));
                            } else {
                                ShareInfo.newInstance(InitActivity.this).put("wxAppId", appId);
                                WXApiUtils.getInstance(InitActivity.this).registWXApi(appId);
                            }

                            ShareInfo.newInstance(InitActivity.this).put("integrateId", map.get("integrateId"));
                        } catch (Exception e) {
                            LogUtils.paintE(true, "error=" + e.getMessage(), this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Confirms a one-step login for the given id, sending the device id, name and model, the
     * system version (the Harmony version when UserInfoUtils reports that system) and appVersion
     * built as channel + "_" + versionName, e.g. "store_2.3.1".
     */
    private void confirmLogin(String id) {
        LinkedHashMap<String, String> header = new LinkedHashMap<String, String>();
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("id", id);
        param.put("deviceId", UserInfoUtils.getDeviceId(InitActivity.this));
        param.put("deviceName", UserInfoUtils.getDeviceName(InitActivity.this));
        param.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        param.put("deviceModel", SystemUtil.getSystemModel());
        param.put("deviceSystem", UserInfoUtils.isHarmonyOs() ? UserInfoUtils.getHarmonyVersion() : SystemUtil.getSystemVersion());
        param.put("appVersion", UserInfoUtils.getChannel(InitActivity.this) + "_" + UnificationAppModuleApplication.getAppImp().getVersionName());
        RegisterRequestApi.confirmOneLogin(header, new JSONObject(param), new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                // A valid response with data logs in through saveUserInfo. Status 1004 with data
                // opens the mobileregister page with loginName, userId and mobile appended as
                // parameters and keeps this activity open; every other outcome opens the login
                // page and finishes.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, Object> map = baseResponse.getData();
                        if (map != null) {
                            saveUserInfo(map);
                        } else {
                            Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "MyWebViewActivity");
                            intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base", ""));
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (baseResponse.getStatus() == 1004) {//1004：系统未注册，进入注册流程
                            Map<String, Object> map = baseResponse.getData();
                            if (map != null) {
                                //界面跳转 进入 mobileRegister 注册流程
                                Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "MyWebViewActivity");
                                Map<String, String> paramMap = new LinkedMap();
                                paramMap.put("loginName", StringUtils.nullToString(map.get("loginName")));
                                paramMap.put("userId", StringUtils.nullToString(map.get("userId")));
                                paramMap.put("mobile", StringUtils.nullToString(map.get("mobile")));
                                intent.putExtra("appendParam", (Serializable) paramMap);
                                intent.putExtra("appendParams", true);
                                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base", "/mobileregister"));
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "1");
                                startActivity(intent);
                            } else {
                                Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "MyWebViewActivity");
                                intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base", ""));
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "1");
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "MyWebViewActivity");
                            intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base", ""));
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "1");
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    Intent intent = StartActivityTools.getActivityIntent(InitActivity.this, "MyWebViewActivity");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("h5_url_base", ""));
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Handles three event types: finish_activity_logout and finish_activity close this activity,
     * and showLogoutDialog resets the login and opens the login page. The checks are separate ifs,
     * so any other event type is ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity_logout".equals(eventBusObject.getType())) {
            finish();
        }
        if ("finish_activity".equals(eventBusObject.getType())) {
            finish();
        }
        if ("showLogoutDialog".equals(eventBusObject.getType())) {
            goLoginActivity();
        }
    }
}
