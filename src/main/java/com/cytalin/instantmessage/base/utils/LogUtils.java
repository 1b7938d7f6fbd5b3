/*
 * Writes error-level log lines tagged with the simple name of the passed object or class, either
 * unconditionally or gated by the global DEBUG flag.
 */
package com.cytalin.instantmessage.base.utils;

import android.util.Log;

/**
 * 日志工具：tag取调用对象的类名
 */
public class LogUtils {

    /**
     * 全局调试开关，paintE(msg, obj)按它决定是否输出
     */
    public static boolean DEBUG = false;

    private LogUtils() {
    }

    public static void paintE(boolean print, String msg, Object obj) {
        if (print) {
            Log.e(getTag(obj), msg == null ? "null" : msg);
        }
    }

    public static void paintE(String msg, Object obj) {
        paintE(DEBUG, msg, obj);
    }

    private static String getTag(Object obj) {
        if (obj == null) {
            return "LogUtils";
        }
        Class<?> cls = obj instanceof Class ? (Class<?>) obj : obj.getClass();
        String name = cls.getSimpleName();
        // Anonymous classes have an empty simple name, so the fully qualified name is used as the
        // tag instead.
        return name.isEmpty() ? cls.getName() : name;
    }
}
