/*
 * Points the shared configuration at a properties file, builds the default avatar display options,
 * loads that configuration and starts the image loader, then keeps this instance in a static field
 * for global access. It can also set up the X5 web engine on request, and it builds the header map
 * sent with requests. onCreate must run before getAppImp returns anything but null, and before
 * getHeader, which reads the login token through that static instance.
 */
package com.cytalin.unificationmain.app;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.jitsi.meet.sdk.xx.MyBroadcastReceiver;

public class UnificationManagementAppImp extends BaseIApplicationImp {

    /**
     * Shared avatar display options, assigned in onCreate by initDisplayImgOption; null until
     * then.
     */
    public static DisplayImageOptions userLogoDisplayImgOption;
    /**
     * Assigned in onCreate, so getAppImp returns null before the lifecycle has called it.
     */
    private static UnificationManagementAppImp appImp;

    @Override
    public void onCreate(IApplication iApplication, BaseApplication baseApplication) {
        super.onCreate(iApplication, baseApplication);
        appImp = this;
        // Assigned ahead of baseApplication.init() so that call sees this path.
        BaseApplication.config_file_path = "config/huawei_config.properties";
        initDisplayImgOption();//初始化displayImgOption
        baseApplication.init();//使配置文件中变量在本工程中生效
        initImageLoader();//初始化ImageLoader

         //消息推送，应用被关闭时的动态广播接收
        final MyBroadcastReceiver receiver = new MyBroadcastReceiver(getApplication());
    }


    /**
     * Applies the X5 settings map, allows downloads on any network, registers a download listener,
     * and only then starts initX5Environment, whose outcome reaches the given callback.
     */
    public   void loadMp3Library(QbSdk.PreInitCallback callback) {
        HashMap map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // Two boolean flags go into the settings, applied before the environment is initialized
        // below.
        QbSdk.initTbsSettings(map);




        //非wifi网络下也允许下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核下载监听
        QbSdk.setTbsListener(new TbsListener() {
            /**
             *
             * 下载进度监听
             *
             * @param i
             *            下载进度
             */
            @Override
            public void onDownloadProgress( int i) {

            }

            /**
             * 安装完成
             *
             * @param i
             *            安装结果
             */
            @Override
            public void onInstallFinish(int i) {

            }

            /**
             * 下载完成 i 为结果码 100 下载完成
             */
            @Override
            public void onDownloadFinish(int i) {
                //下载未成功时重新启动下载
                if (i!=100) TbsDownloader.startDownload(getApplication());
            }
        });
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplication(), callback);

    }


    public static UnificationManagementAppImp getAppImp() {
        return appImp;
    }


    private void initDisplayImgOption() {
        userLogoDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.user_default_avator)
                .showImageForEmptyUri(R.drawable.user_default_avator)
                .build();//人员的显示图片配置
    }

    /**
     * 请求头
     *
     * @return
     */
    @Override
    public Map<String, String> getHeader() {
        // Delegates with the argument "1".
        return getHeader("1");
    }


    /**
     * Builds a four-entry map whose LinkedMap keeps insertion order: App-Key, Device-Type fixed at
     * "3", Locale, then Authorization.
     */
    public Map<String, String> getHeader(String deviceType) {
        Map<String, String> headerMap = new LinkedMap();
        headerMap.put("App-Key", getCurrentAppKey());
        headerMap.put("Device-Type", "3");
        headerMap.put("Locale", UserInfoUtils.getCurrentLanuage());
        // The token goes through nullToString, so a missing token gives that method's result
        // rather than a null header value.
        headerMap.put("Authorization", StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token")));
        return headerMap;
    }
}
