/*
 * Reads values from files bundled in the app's assets: a single key from a properties file, or a
 * whole text file as a string. Both open the asset on each call, decode it as UTF-8 and close it
 * through try-with-resources. A missing file is logged and yields null or an empty string
 * respectively.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取assets中的配置文件（properties）和json文件
 */
public class PropertiesUtil {

    private PropertiesUtil() {
    }

    /**
     * 读取assets下filePath配置文件中key的值（UTF-8），文件或键不存在时返回null
     */
    public static String readData(Context context, String key, String filePath) {
        if (context == null || key == null || StringUtils.isEmpty(filePath)) {
            LogUtils.paintE(true, "config file not set, key=" + key, PropertiesUtil.class);
            return null;
        }
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open(filePath)) {
            // Properties.load with an InputStream would read ISO-8859-1, so the reader makes
            // non-Latin values such as Chinese text load correctly.
            props.load(new InputStreamReader(in, "UTF-8"));
            return props.getProperty(key);
        } catch (IOException e) {
            LogUtils.paintE(true, "read " + filePath + " error=" + e.getMessage(), PropertiesUtil.class);
            return null;
        }
    }

    /**
     * 读取assets下的文本（json）文件，不存在时返回空串
     */
    public static String readJsonFromAssets(Context context, String fileName) {
        if (context == null || StringUtils.isEmpty(fileName)) {
            return "";
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are gathered first and decoded once at the end, so multi-byte characters split
            // across 4 KB reads are not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.paintE(true, "read " + fileName + " error=" + e.getMessage(), PropertiesUtil.class);
            return "";
        }
    }
}
