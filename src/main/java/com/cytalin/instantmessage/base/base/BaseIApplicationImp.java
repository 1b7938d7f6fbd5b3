/*
 * Application-wide helper that the application object drives through IApplication.onCreate. That
 * call must come first, because it stores the application in a static field and creates the thread
 * pool that the other methods use. Session data such as token, user id and login flag is read from
 * ShareInfo on every call, and request headers and parameters are built from it. Activity
 * lifecycle callbacks keep a count of started activities, used to detect when the app moves to the
 * foreground or background. The class also has helpers for keyboards, app launching, APK install,
 * cookies, package info and background execution.
 */
package com.cytalin.instantmessage.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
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

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.map.LinkedMap;

public class BaseIApplicationImp implements IApplication{

    /**
     * Number of activities started but not yet stopped. A value of 0 means no activity is visible.
     */
    private int ActivityCount = 0;
    /**
     * True when the most recently started activity's simple class name is ChatActivity.
     */
    private boolean isChatUi = false;
    private ExecutorService es;

    /**
     * Static, so every instance shares whichever application was passed last to onCreate.
     */
    private static BaseApplication application;

    @Override
    public void onCreate(IApplication iApplication, BaseApplication mApplication) {
        this.application = mApplication;
        final int count = 3;
        // Three worker threads. Tasks beyond three wait in the pool's unbounded queue.
        es = Executors.newFixedThreadPool(count);

        registActivityCallBack();
    }

    public String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes. trim() removes those too,
            // because it strips every character up to U+0020. Any failure is printed and null is
            // returned.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            if (null != reader) {
                reader.close();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public void initQb(QbSdk.PreInitCallback cb){
        Map<String, Object> map = new HashMap<String, Object>();
        // The TBS settings must be passed before initX5Environment for them to apply to that
        // initialisation. cb receives the outcome.
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(application, cb);
    }

    public BaseApplication getApplication() {
        return application;
    }

    public Map<String, String> getHeader() {
        // LinkedMap keeps insertion order.
        Map<String, String> headers = new LinkedMap();
        headers.put("Authorization", ShareInfo.newInstance(application).getString("token"));
        return headers;
    }

    public Map<String, String> getHeader(Map<String, String> params) {
        Map<String, String> headers = new LinkedMap();
        // Takes the token from the caller's map instead of storage. A missing token key puts a
        // null Authorization value.
        headers.put("Authorization", params.get("token"));
        return headers;
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedMap();
        params.put("token", ShareInfo.newInstance(application).getString("token"));
        return params;
    }

    public Map<String, String> getDeviceId(Map<String, String> params) {
        // Changes the map passed in and returns that same map, so calls can be chained.
        params.put("deviceId", StringUtils.getMyUUID());
        return params;
    }

    public Map<String, String> getPageNum(Map<String, String> params, int pageNum) {
        params.put("pageNum", "" + pageNum);
        // The page size is fixed at 10. For example, pageNum 3 adds pageNum="3" and pageSize="10".
        params.put("pageSize", "" + 10);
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
        // Only the login flag is cleared. Token, user id and password stay stored.
        ShareInfo.newInstance(application).put("islogin", false);
    }

    public void synCookies(String url, WebView webView) {
        // Turns cookies on, drops session cookies, sets a null cookie for url and syncs. It then
        // clears the WebView history, loads an empty page at url, and deletes the WebView database
        // files.
        CookieSyncManager.createInstance(getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url, null);
        CookieSyncManager.getInstance().sync();
        webView.clearHistory();
        webView.loadDataWithBaseURL(url, "", "text/html", "utf-8", url);
        getApplication().getApplicationContext().deleteDatabase("webview.db");
        getApplication().getApplicationContext().deleteDatabase("webviewCache.db");
    }

    public void hideSoftKeyboard(final View localView) {
        // Each call starts a new Timer thread and waits 500 ms, so a view that is still being
        // attached can get its window token. A view with no token is skipped.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                if ((localView == null) || (localView.getWindowToken() == null))
                    return;
                IBinder windowToken = localView.getWindowToken();
                if (imm != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }, 500L);
    }

    public void showSoftKeyboard(final View v) {
        // Same 500 ms delay as hideSoftKeyboard, run on the timer thread, not the main thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(v, 0);
                }
            }
        }, 500L);
    }

    public String getApplicationName() {
        String applicationName;
        try {
            PackageManager packageManager = application.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            // Used when the package label cannot be read.
            applicationName = "晴好";
        }
        return applicationName;
    }

    public String getVersionName() {
        // Returned when package info cannot be read.
        String versionName = "1";
        try {
            PackageManager packageManager = application.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            // Opens the store details page for appPkg. A non-empty marketPkg limits the intent to
            // that store app, and any failure is only printed.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no package set, the system picks a handler, or shows a chooser when several
            // apps can handle it.
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 打开应用商店失败
        }
    }

    public void launchAppByWebView(String appPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse(appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is required because the application context, not an activity, starts the
            // intent; any exception is caught and only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkPackInfo(String packName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = application.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public void openApp(String packName) {
        PackageManager packageManager = application.getPackageManager();
        // Returns null for a package with no launcher activity; nothing is started then.
        Intent it = packageManager.getLaunchIntentForPackage(packName);
        if (it == null) {
            return;
        }
        application.startActivity(it);
    }

    public void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriForFile = FileProvider.getUriForFile(
                context, application.getPackageName() + ".provider", file);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI. Without this grant it cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void execRunnable(Runnable r){
        // Runs r on one of the three pool threads. It fails if called before onCreate has created
        // the pool.
        es.execute(r);
    }

    private void registActivityCallBack() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Each start overwrites the flag, so it describes only the latest started
                // activity.
                if ("ChatActivity".equals(activity.getClass().getSimpleName())) {
                    isChatUi = true;
                } else {
                    isChatUi = false;
                }
                ActivityCount++;
                // Going from 0 to 1 means the first activity became visible, so the app is
                // reported as foreground once per transition.
                if (ActivityCount == 1) {
                    LogUtils.paintE(true, "app完全在前台", this);
                    callBackAppStatus(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ActivityCount--;
                // Going from 1 to 0 means the last visible activity stopped, so the app is
                // reported as background.
                if (ActivityCount == 0) {
                    LogUtils.paintE(true, "app完全在后台", this);
                    callBackAppStatus(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Empty hook, called only on foreground and background transitions, for subclasses to
     * override.
     */
    public void callBackAppStatus(boolean isForeground){

    }

    public int getActivityCount() {
        return ActivityCount;
    }

    public boolean isChatUi() {
        return isChatUi;
    }

    public String getCurrentAppKey() {
        // Reads the appKey entry from the properties file at BaseApplication.config_file_path.
        return PropertiesUtil.readData(application, "appKey", BaseApplication.config_file_path);
    }

    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = application.getContentResolver().query(contentUri, proj, null, null, null);
        // Returns the DATA column of the first row, or null when the query gives no rows.
        if(cursor.moveToFirst()){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    public void getAppDetailSettingIntent(Context context){
        Intent localIntent = null;
        // Tries two specific security apps in order and opens the first one installed. Otherwise
        // it opens the system app-details settings screen for this package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null){
            context.startActivity(intent);
            return ;
        }
        intent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (intent != null){
            context.startActivity(intent);
            return ;
        }

        localIntent = new Intent();
        // NEW_TASK lets the context be a non-activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

}
