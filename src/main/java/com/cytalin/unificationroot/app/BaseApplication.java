/*
 * Application base class whose startup builds every module application object by reflection and
 * wires shared configuration. onCreate first passes the package's activity list to
 * StartActivityTools. It then runs each module listed in MODULESLIST in array order. Last, it
 * reads the database version from a properties file into DatabaseHelper. init and initQb are
 * separate entry points that onCreate does not call: one sets up file download, Volley and screen
 * size, the other configures and starts the X5 web environment. getProcessName resolves a process
 * name from the proc filesystem.
 */
package com.cytalin.unificationroot.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.instantmessage.base.ormlite.DatabaseHelper;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class BaseApplication extends Application {
    /**
     * onCreate passes this to PropertiesUtil.readData, so the value it holds when onCreate runs
     * decides which configuration file supplies the database version.
     */
    public static String config_file_path;

    // 应用程序Application模块
    private static final String[] MODULESLIST = new String[]{"com.cytalin.unificationmanagement.library.app.UiLibraryApplication", "com.cytalin.unificationmain.app.UnificationManagementAppImp", "com.cytalin.unificationapilibrary.app.ApiApplication", "com.cytalin.unification.usermanagement.app.UnificationUserManagementApp", "com.cytalin.unificationimmodule.app.ImApplication", "com.cytalin.unificationxietongmodule.app.XietongApplication", "com.cytalin.unificationappmodule.app.UnificationAppModuleApplication", "com.cytalin.compasscenter.app.CompassApplication", "com.cytalin.unificationattendancemodule.app.AttendanceApplication", "com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp", "com.cytalin.commonunification.app.CommonApplication", "com.cytalin.huaweipushmodule.HuaweiApplicationImp", "com.cytalin.vivomodule.VivoApplicationImp", "com.cytalin.huanxinlibrary.app.HuanxinApplicationImp"};

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext, before onCreate, lets classes in secondary dex
        // files load, including module classes found later by reflection.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            StartActivityTools.getActivitiesClass(getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //初始化模块
        this.modulesApplicationInit();
        String database_version = PropertiesUtil.readData(this, "database_version", config_file_path);
        // 获取本地同一数据库版本号
        try {
            // A null or non-numeric value makes parseInt throw; the exception is logged and
            // DATABASE_VERSION keeps whatever value it had before.
            DatabaseHelper.DATABASE_VERSION = Integer.parseInt(database_version);
        } catch (Exception e) {
            LogUtils.paintE(true, "error=========" + e.getMessage(), this);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        //初始化文件下载
        FileDownloader.setup(this);
        //初始化volley
        VolleyRequest.buildRequestQueue(this);
        //初始化屏幕分辨率
        DisplayUtil.getScreenSize(this);
    }

    public String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the arguments separated by NUL bytes with no newline, so readLine
            // returns the whole content, trailing NULs included.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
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
        // Reached only when reading failed; callers get null instead of an exception.
        return null;
    }

    public void initQb(QbSdk.PreInitCallback cb) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                // Any result code other than DOWNLOAD_SUCCESS restarts the download, so each
                // failed attempt triggers another.
                if (i != TbsListener.ErrorCode.DOWNLOAD_SUCCESS) {
                    TbsDownloader.startDownload(BaseApplication.this);
                }
            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onInstallFinish(int i) {

            }
        });
        // Initialization runs after the settings and listener above are registered, so they apply
        // to this start; cb receives the pre-init result.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    private void modulesApplicationInit() {
        //使用类反射的方式来创建IApplication实例
        for (String classStr : MODULESLIST) {
            try {
                Class<?> applicationClazz = Class.forName(classStr);
                if (applicationClazz != null) {
                    // newInstance needs an accessible no-argument constructor; classes without one
                    // throw exceptions caught below and are skipped.
                    Object applicationInstance = applicationClazz.newInstance();
                    // Classes that load but do not implement IApplication are instantiated and
                    // then dropped without any call.
                    if (applicationInstance instanceof IApplication) {
                        ((IApplication)applicationInstance).onCreate((IApplication)applicationInstance, this);
                    }
                }
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                // 未打包或无法实例化的模块直接跳过
            }
        }
    }

}
