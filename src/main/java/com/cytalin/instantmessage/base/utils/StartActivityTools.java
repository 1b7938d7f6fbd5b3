/*
 * Keeps a static map from simple activity class names to full names, filled by getActivitiesClass
 * from a PackageInfo. It turns a simple name into a Class or an Intent, so callers can open
 * screens by name. The map must be filled before any lookup; until then every name is unknown. Map
 * access is synchronized on the class, so a lookup never sees a half-filled map.
 */
package com.cytalin.instantmessage.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按Activity的类名（不含包名）打开页面。页面表由BaseApplication启动时从PackageManager取得
 * （即清单中声明的全部activity），各模块之间因此不必直接引用对方的类。
 */
public class StartActivityTools {

    /**
     * 类名 -> 完整类名；同名的取清单中先声明的
     */
    private static final Map<String, String> ACTIVITIES = new LinkedHashMap<>();

    private StartActivityTools() {
    }

    /**
     * 记录包信息中的全部activity（需以 PackageManager.GET_ACTIVITIES 取得）
     */
    public static synchronized void getActivitiesClass(PackageInfo packageInfo) {
        // Clearing first makes each call replace the table rather than merge it with an earlier
        // package's entries.
        ACTIVITIES.clear();
        if (packageInfo == null || packageInfo.activities == null) {
            return;
        }
        for (ActivityInfo info : packageInfo.activities) {
            String name = info.name;
            // "a.b.LoginActivity" gives "LoginActivity". A name without a dot has lastIndexOf -1
            // and is kept whole.
            String simpleName = name.substring(name.lastIndexOf('.') + 1);
            // A later activity with the same simple name in another package is ignored, so it
            // cannot be opened through this class.
            if (!ACTIVITIES.containsKey(simpleName)) {
                ACTIVITIES.put(simpleName, name);
            }
        }
    }

    /**
     * 类名对应的Activity类，未声明或无法加载时返回null
     */
    public static synchronized Class<?> getActivityClass(String simpleName) {
        String name = ACTIVITIES.get(simpleName);
        if (name == null) {
            LogUtils.paintE(true, "activity not declared: " + simpleName, StartActivityTools.class);
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            LogUtils.paintE(true, "activity class not found: " + name, StartActivityTools.class);
            return null;
        }
    }

    /**
     * 打开类名为simpleName的Activity的Intent；清单中没有声明时返回不指向任何页面的Intent
     */
    public static Intent getActivityIntent(Context context, String simpleName) {
        String name;
        // Only the map read is locked; building the Intent uses no shared state.
        synchronized (StartActivityTools.class) {
            name = ACTIVITIES.get(simpleName);
        }
        if (name == null) {
            LogUtils.paintE(true, "activity not declared: " + simpleName, StartActivityTools.class);
            return new Intent();
        }
        return new Intent().setClassName(context, name);
    }

    public static void startActivity(Context context, String simpleName) {
        Intent intent = getActivityIntent(context, simpleName);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so the platform
            // requires NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String simpleName, int requestCode) {
        activity.startActivityForResult(getActivityIntent(activity, simpleName), requestCode);
    }
}
