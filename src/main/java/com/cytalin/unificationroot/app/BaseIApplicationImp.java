/*
 * Application-wide helper that an app's BaseApplication hands itself to through onCreate, which
 * stores it in a static field, starts a three-thread pool and registers activity lifecycle
 * callbacks. Most other methods read that stored application: session values such as token, userId
 * and the login flag come from ShareInfo, configuration comes from the properties file at
 * BaseApplication.config_file_path, and package details come from PackageManager. The lifecycle
 * callbacks count started activities, track whether the last started one is ChatActivity, and
 * report foreground and background through callBackAppStatus. The remaining helpers set up the
 * image loader, reset WebView cookies, show or hide the soft keyboard, launch other apps or
 * settings screens, and pull fields out of stored JSON such as the login token info. onCreate has
 * to run before the methods that use the stored application or the pool.
 */
package com.cytalin.unificationroot.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.FileProvider;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;

import com.google.gson.Gson;
import com.jayway.jsonpath.JsonPath;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.R;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.map.LinkedMap;

public class BaseIApplicationImp implements IApplication {
    /**
     * Fixed pool created in onCreate; execRunnable submits to it, so it is null until onCreate has
     * run.
     */
    private ExecutorService es;
    /**
     * Static, so every instance shares it and the last onCreate call replaces it; the lifecycle
     * registration, preference reads and launch helpers all go through it.
     */
    private static BaseApplication application;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; it rises on each start
     * and falls on each stop.
     */
    private int ActivityCount = 0;

    public BaseIApplicationImp() {
    }

    @Override
    public void onCreate(IApplication iApplication, BaseApplication context_) {
        // Has to be set before registActivityCallBack, which registers the callbacks on this
        // field.
        application = context_;
        es = Executors.newFixedThreadPool(3);
        registActivityCallBack();
    }

    /**
     * Loads the audio converter library against the application context; both callbacks are empty,
     * so the outcome is not passed on to the caller.
     */
    public void initAudioConvert() {
        AndroidAudioConverter.load(getApplication(), new ILoadCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * 回调*/
    public void callBackAppStatus(boolean isForeground) {

    }

    public BaseApplication getApplication() {
        return application;
    }

    public String getEnv() {
        // Reads the ENV entry from the same properties file that getCurrentAppKey and
        // getValueByKeyFromProperties use.
        return PropertiesUtil.readData(getApplication().getApplicationContext(), "ENV", BaseApplication.config_file_path);
    }

    /** 获取请求header*/
    public Map<String, String> getHeader() {
        // LinkedMap keeps insertion order; the Authorization value is the token saved in
        // ShareInfo, so it reflects whatever the last login stored.
        Map<String, String> header = new LinkedMap();
        header.put("Authorization", ShareInfo.newInstance(application).getString("token"));
        return header;
    }

    /** 获取请求header*/
    public Map<String, String> getHeader(Map<String, String> params) {
        Map<String, String> header = new LinkedMap();
        // Takes the token from the caller's params instead of ShareInfo, e.g. params with token
        // abc give Authorization abc.
        header.put("Authorization", params.get("token"));
        return header;
    }

    /**
     * 获取公共参，包括token*/
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedMap();
        params.put("token", ShareInfo.newInstance(application).getString("token"));
        return params;
    }

    /**
     * 获取设备唯一标识*/
    public Map<String, String> getDeviceId(Map<String, String> params) {
        // Writes into and returns the caller's own map, so the deviceId entry is visible to the
        // caller even if the return value is ignored.
        params.put("deviceId", StringUtils.getMyUUID());
        return params;
    }

    /**
     * 获取分页参
     */
    public Map<String, String> getPageNum(Map<String, String> params, int page) {
        // Mutates the caller's map like getDeviceId; the page size is fixed at 10, e.g. page 3
        // puts pageNum "3" and pageSize "10".
        params.put("pageNum", page + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    public String getUserId() {
        return ShareInfo.newInstance(application).getString("userId");
    }

    public String getLoginPassword() {
        return ShareInfo.newInstance(application).getString("password");
    }

    public boolean isLogin() {
        return ShareInfo.newInstance(application).getBoolean("islogin");
    }

    public String getToken() {
        return ShareInfo.newInstance(application).getString("token");
    }

    public void clearLoginUserInfo() {
        // Only the islogin flag is cleared; token, userId and password stay in ShareInfo, so
        // getToken still returns the last saved token.
        ShareInfo.newInstance(application).put("islogin", false);
    }

    /**
     * 清除WebView的会话cookie并重置页面
     */
    public void synCookies(String baseUrl, WebView webView) {
        // Cookies are accepted, session cookies are removed, the cookie for baseUrl is set to
        // null, and the change is synced before the view's history is cleared.
        CookieSyncManager.createInstance(getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(baseUrl, null);
        CookieSyncManager.getInstance().sync();
        webView.clearHistory();
        // An empty HTML page is loaded under baseUrl so the view stops showing the previous
        // content; afterwards the two WebView database files are deleted from app storage.
        webView.loadDataWithBaseURL(baseUrl, "", "text/html", "utf-8",
                baseUrl);
        getApplication().getApplicationContext().deleteDatabase("webview.db");
        getApplication().getApplicationContext().deleteDatabase("webviewCache.db");
    }

    private void registActivityCallBack() {
        // Start increments and stop decrements, so ActivityCount equals the activities that have
        // started but not yet stopped.
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The flag follows the most recently started activity by simple class name, so a
                // ChatActivity in any package matches; stopping that activity does not reset it.
                if ("ChatActivity".equals(activity.getClass().getSimpleName()))
                    isChatUi = true;
                else isChatUi = false;
                ActivityCount++;
                // Checked after the increment, so this holds on every start from a non-negative
                // count and foreground is reported again on each switch, e.g. A to B: B starts
                // (count 2, reported), A stops (count 1, nothing).
                if (ActivityCount > 0) {
                    LogUtils.paintE(true, "app完全在前台", this);
                    callBackAppStatus(true);
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityCount--;
                // Background is reported when the count drops to zero, e.g. the single visible
                // activity stops and the count goes from 1 to 0.
                if (ActivityCount <= 0) {
                    LogUtils.paintE(true, "app完全在后台", this);
                    callBackAppStatus(false);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
        };
        // Only activities started after this registration are counted.
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public int getActivityCount() {
        return ActivityCount;
    }

    /**
     * Written by onActivityStarted, which Android calls on the main thread, and read through
     * isChatUi().
     */
    private boolean isChatUi = false;

    public boolean isChatUi() {
        return isChatUi;
    }

    public void initImageLoader() {
        // Disk cache folder: the downloader's default save root plus /imgCache.
        String dir = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/imgCache", true, "");
        // Configuration below: LRU memory cache of 2,000,000 bytes, images in memory capped at
        // 480x800, three loader threads at NORM_PRIORITY - 2 (that is 3), newest request served
        // first, a disk cache without size limit in the folder above, cache file names as MD5 of
        // the URI, and one cached size per image in memory.
        LogUtils.paintE(true, "dir=" + dir, this);
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(application)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                // 将保存的时候的URI名称用MD5 加密
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2 * 1000 * 1000))
                .threadPoolSize(3)
                .diskCache(new UnlimitedDiskCache(new File(dir)))
                .memoryCacheExtraOptions(480, 800);
        // ImageLoader is a process-wide singleton; this has to run before any display call, and a
        // second init on an already initialized loader does not replace this configuration.
        ImageLoader.getInstance().init(config.build());
        // Turns off the image loader's own debug and general log output.
        L.writeDebugLogs(false);
        L.writeLogs(false);
    }

    /**
     * Returned unbuilt so callers can change options before build(); images are not kept in
     * memory, are cached on disk, decoded at power-of-two sample sizes and stored as RGB_565 at 2
     * bytes per pixel, e.g. 480x800 takes 768,000 bytes.
     */
    public DisplayImageOptions.Builder getBuilder() {
        @SuppressWarnings("deprecation")
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(false) // default
                .cacheOnDisk(true)
                .considerExifParams(false) // default
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false);
        return builder;
    }

    /**
     * 隐藏软键盘*/
    public void hideSoftKeyboard(final View localView) {
        // Runs 300 ms later on the Timer's background thread; a null view, or one whose window
        // token is null because it is not attached to a window, is skipped.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (localView != null && localView.getWindowToken() != null) {
                    IBinder windowToken = localView.getWindowToken();
                    if (imm != null) imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }, 300);
    }

    /**
     * 显示软键盘*/
    public void showSoftKeyboard(final View view) {
        // Runs on the Timer's thread; unlike hideSoftKeyboard it does not check the view or its
        // window token before calling showSoftInput.
        Timer timer = new Timer();
        //设置定时任务，500毫秒后执行
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(view, 0);
            }
        }, 500);
    }

    public int getAppLogo() {
        // The app_logo property holds a drawable name, which ResourceUtil resolves to an id among
        // R.drawable.
        return ResourceUtil.getResourceIdByName(R.drawable.class, getValueByKeyFromProperties("app_logo"));
    }

    public String getCurrentAppKey() {
        // The returned appKey also names the ShareInfo entry that parseJson(rule, clazz) reads.
        return PropertiesUtil.readData(application, "appKey", BaseApplication.config_file_path);
    }

    public String getValueByKeyFromProperties(String key) {
        return PropertiesUtil.readData(application, key, BaseApplication.config_file_path);
    }

    /**
     * 获取软件名称*/
    public String getApplicationName() {
        // Returns the manifest label; any exception, including a label that is a CharSequence but
        // not a String and so fails the cast, yields the fixed fallback name instead.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = application.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            return "晴好";
        }
    }

    /**
     * 获取软件版本*/
    public String getVersionName() {
        // Stays "1" when the package lookup throws.
        String versionName = "1";
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 跳转应用商店*/
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-blank marketPkg limits the intent to that store app; otherwise the system
            // picks any handler of market URIs.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // Needed because the activity is started from the application context, not an
            // Activity; any failure, such as no app handling the URI, is caught and printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过URI跳转应用*/
    public void launchAppByWebView(String appUri) {
        try {
            if (TextUtils.isEmpty(appUri)) return;
            // Any URI scheme is passed straight to ACTION_VIEW, so the app that opens is whichever
            // one handles that URI; a blank appUri starts nothing.
            Uri uri = Uri.parse(appUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查应用程序是否已安装
     * 通过包名别名来获取
     *
     * @param packageName 程序包的别名
     */
    public boolean checkPackInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, leaving packageInfo
            // null so the method returns false.
            packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return packageInfo != null;
    }


    /**
     * 启动
     * 开启制定包名的应用程序
     */
    public void openApp(String packageName) {
        // This is null if the package has no launcher activity; nothing is started then.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }

    /**
     * 安装apk
     *
     * @param file    apk文件
     */
    public void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .provider, e.g. com.example.app.provider; it has
        // to match a FileProvider declared in the manifest, and the file has to lie in one of its
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, application.getPackageName() + ".provider", file);
        // setFlags replaces all flags, so it has to come before addFlags; the read grant lets the
        // package installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 提交一个Runnable任务*/
    public void execRunnable(Runnable runnable) {
        // At most three tasks run at once; further ones wait in the pool's queue.
        es.execute(runnable);
    }

    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        // Queries only the DATA column and reads just the first row; the cursor is closed before
        // returning.
        Cursor cursor = application.getContentResolver().query(contentUri, proj, null, null, null);
        // If the provider gives no cursor, no row or no DATA column for this URI, the result is null.
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if(column_index >= 0 && cursor.moveToFirst()){
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }


    /**
     *  获取应用详情页面intent（如果找不到要跳转的应用
     *  详情界面，则跳转包管理器
     */
    public void getAppDetailSettingIntent(Context context) {
        // Tries two fixed package names in order and opens the first that has a launch intent,
        // with request code 9999; context has to be an Activity or the cast throws
        // ClassCastException.
        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (localIntent != null) {
            ((Activity)context).startActivityForResult(localIntent,9999);
            return;
        }
        localIntent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (localIntent!=null){
            ((Activity)context).startActivityForResult(localIntent,9999);
            return;
        }

        // Fallback: the system app details screen for this app, with data such as
        // package:com.example.app; NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of the back
        // stack and the recents list.
        localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        ((Activity)context).startActivityForResult(localIntent,9999);
    }

    /**
     *  获取应用详情页面intent（如果找不到要跳转的应用
     *  详情界面，则跳转包管理器
     */
    public void getAppDetailSettingIntent(Context context,int requestCode) {
        // Same order and fallback as the overload above, but the result comes back under the
        // caller's requestCode.
        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (localIntent != null) {
            ((Activity)context).startActivityForResult(localIntent,requestCode);
            return;
        }
        localIntent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (localIntent!=null){
            ((Activity)context).startActivityForResult(localIntent,requestCode);
            return;
        }

        localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        ((Activity)context).startActivityForResult(localIntent,requestCode);
    }

    public <T> T parseJson(String json, String rule, Class clazz){
        // Blank json or rule returns null; the rule is a JsonPath below the root, e.g. rule
        // data.user.name reads $.data.user.name as clazz.
        if(StringUtils.isBlank(json) || StringUtils.isBlank(rule)) return null;
        T value = null;
        try {
            // Any failure, such as a missing path or a value that cannot be read as clazz, returns
            // null instead of throwing.
            value = (T) JsonPath.parse(json).read("$."+rule,clazz);
        }catch (Exception e){
            value = null;
        }
        return value;
    }

    public <T>T parseJson(String rule, Class clazz){
        // Reads the JSON saved under the key named by the current appKey property, then applies
        // the same rule handling as parseJson(json, rule, clazz).
        String json = ShareInfo.newInstance(getApplication()).getString(getCurrentAppKey());
        if(StringUtils.isBlank(json) || StringUtils.isBlank(rule)) return null;
        T value = null;
        try {
            value = (T) JsonPath.parse(json).read("$."+rule,clazz);
        }catch (Exception e){
            value = null;
        }
        return value;
    }

    /**
     * A non-blank loginTokenInfo argument wins over the stored login_token_info; if both are blank
     * or the JSON cannot be parsed into a map, "" is returned, while a missing key returns null.
     */
    public Object getLoginTokenInfoValue(String loginTokenInfo,String key){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        Object value = null;
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            // Gson reads untyped JSON numbers as Double, so {"id":5} gives 5.0 for key id, and
            // nested objects come back as maps.
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = temp.get(key);
        }catch (Exception e){
            return "";
        }
        return value;
    }
    /**
     * Returns the argument if non-blank, else the stored login_token_info, else "".
     */
    public String getLoginTokenInfo(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        return loginTokenInfo;
    }
    /**
     * Returns the argument if non-blank, else the stored share_token_info, else "".
     */
    public String getShareTokenInfo(String shareTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("share_token_info");
        if(StringUtils.isBlank(shareTokenInfo)) shareTokenInfo = info;
        if(StringUtils.isBlank(shareTokenInfo)) return "";
        return shareTokenInfo;
    }
    /**
     * Picks its source like getLoginTokenInfoValue and reads businessGatewayUrl as a String: a
     * non-string value fails the cast and gives "", a missing key gives null.
     */
    public String getLoginTokenInfoBusinessUrl(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("businessGatewayUrl");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads messageGatewayUrl the same way as getLoginTokenInfoBusinessUrl.
     */
    public String getLoginTokenInfoMessageGatewayUrl(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("messageGatewayUrl");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads messageCenterGatewayUrl the same way as getLoginTokenInfoBusinessUrl.
     */
    public String getLoginTokenInfoMessageCenterGatewayUrl(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("messageCenterGatewayUrl");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads enterpriseId as a String, e.g. an enterpriseId stored as the number 12 comes back as
     * Double 12.0, fails the cast and returns "".
     */
    public String getLoginTokenInfoEnterpriseId(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("enterpriseId");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads enterpriseName the same way as getLoginTokenInfoBusinessUrl.
     */
    public String getLoginTokenInfoEnterpriseName(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("enterpriseName");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads identityId the same way; a numeric value fails the String cast and returns "".
     */
    public String getLoginTokenInfoIdentityId(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("identityId");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads the token field inside the login token info, separate from the token saved directly in
     * ShareInfo that getToken returns.
     */
    public String getLoginTokenInfoToken(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("token");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * The avatar comes from the userPhoto key, read the same way as the other getters.
     */
    public String getLoginTokenInfoAvator(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("userPhoto");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
    /**
     * Reads realName the same way as getLoginTokenInfoBusinessUrl.
     */
    public String getLoginTokenInfoRealName(String loginTokenInfo){
        String info = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        if(StringUtils.isBlank(loginTokenInfo)) loginTokenInfo = info;
        String value = "";
        if(StringUtils.isBlank(loginTokenInfo)) return "";
        try {
            Gson gson = new Gson();
            Map<String, Object> temp = gson.fromJson(loginTokenInfo, Map.class);
            value = (String) temp.get("realName");
        }catch (Exception e){
            value = "";
        }
        return value;
    }
}
