/*
 * Resolves the URL for an H5 app page and copies asset files to disk. In the development
 * environment, the base path comes from the properties config file. In other environments, a "1"
 * flag in ShareInfo under the app name selects the downloaded copy under files/localhtml/<appName>
 * if that folder exists. Otherwise getH5AssetUrl builds an assets-based path. copyAssetToDir
 * stands apart from the URL logic.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.app.BaseApplication;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * H5 的本地化处理,注意区分开发环境
 */
public final class H5ViewUtils {

    /**
     * 获取本地或者线上的html地址,开发环境读配置中的地址，其他环境优先读本地已下载的页面
     * @param appName appkey
     * @param urlKey webkey
     * @return 返回本地路径
     */
    public static String getH5LocalUrl(String appName, String urlKey) {
        // Stays empty and is returned as is in development when urlKey is blank.
        String shJsonKey = "";
        if ("development".equals(CommonApplication.getAppImp().getEnv()) && !shJsonKey.contains("XNoSetting")) {
            String path = PropertiesUtil.readData(CommonApplication.getAppImp().getApplication().getApplicationContext(), appName, BaseApplication.config_file_path);
            if (!StringUtils.isBlank(urlKey)) {
                shJsonKey = path + (urlKey.replace("index.html#", ""));
            }
        } else {
            ShareInfo shareInfo = ShareInfo.newInstance(CommonApplication.getAppImp().getApplication().getApplicationContext());
            //页面已下载到本地
            if ("1".equals(shareInfo.getString(appName))) {
                String htmlPath = FileDownloadUtils.getTargetFilePath(CommonApplication.getAppImp().getApplication().getFilesDir().getAbsolutePath() + "/localhtml/" + appName, false, null);
                File targetFile = new File(htmlPath);
                if (targetFile.exists()) {
                    if (!urlKey.contains("index.html")) {
                        shJsonKey = "file://" + htmlPath + "/index.html#/" + urlKey.replaceFirst("/", "");
                    } else {
                        shJsonKey = "file://" + htmlPath + "/" + urlKey;
                    }
                } else {
                    shJsonKey = getH5AssetUrl(appName, urlKey);
                }
            } else {
                //assets路径
                shJsonKey = getH5AssetUrl(appName, urlKey);
            }
        }

        return shJsonKey;
    }

    /**
     * 读包内的assets
     * @param appName appkey
     * @param urlKey webkey
     * @return 返回的assets路径
     */
    public static String getH5AssetUrl(String appName, String urlKey) {
        String h5Url = "";
        if (!StringUtils.isBlank(urlKey)) {
            h5Url = urlKey;
        }
        String path = PropertiesUtil.readData(CommonApplication.getAppImp().getApplication().getApplicationContext(), appName, BaseApplication.config_file_path);
        // A blank config path falls back to appName. Example: a config path P and urlKey
        // "index.html#/list" give P + "/list".
        if (StringUtils.isBlank(path)) {
            path = appName;
        }
        h5Url = path + (h5Url.replace("index.html#", ""));
        return h5Url;
    }

    /**
     * 将包内assets文件复制为普通文件
     * @param context 上下文
     * @param path 包内路径
     * @param fileName 生成文件路径
     * @throws IOException 读写失败时抛出
     */
    public static void copyAssetToDir(Context context, String path, String fileName) throws IOException {

        // Overwrites fileName and copies in 1 KB chunks until read returns -1 at the end of the
        // asset.
        OutputStream fout = new FileOutputStream(fileName);
        InputStream stream = context.getAssets().open(path);
        int len = 0;
        byte[] data = new byte[1024];
        while ((len = stream.read(data)) > 0) {
            fout.write(data, 0, len);
        }

        fout.flush();

        stream.close();
        fout.close();
    }
}
