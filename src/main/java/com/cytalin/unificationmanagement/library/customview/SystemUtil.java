/*
 * Static helpers with no state of their own: each call reads Build, Locale, Settings or a system
 * service again. setLightStatusBar picks the brand-specific path for the brand strings checked,
 * which sets a window flag through reflection. If that fails, it falls back to the platform's
 * light-status-bar flag on the decor view.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 系统信息工具：语言、系统版本、机型、品牌、设备名，导航栏、定位开关和状态栏字体颜色。
 */
public class SystemUtil {

    /**
     * 当前系统语言，如 "zh"
     */
    public static String getSystemLanguage() {
        // Language code only, without the country: "zh" for both zh_CN and zh_TW.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 系统版本号，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 用户在系统设置中给设备起的名字，没有时用手机型号
     */
    public static String getDeviceName(Context context) {
        String name = null;
        try {
            // An exception from the read, a null result and an empty result all lead to
            // Build.MODEL.
            name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        } catch (Exception e) {
            // 读取失败时用型号
        }
        if (TextUtils.isEmpty(name)) {
            name = Build.MODEL;
        }
        return name;
    }

    /**
     * 屏幕实际高度大于可用高度时，底部导航栏正在显示
     */
    public static boolean isNavigationBarShowing(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window service the answer is false.
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        Point size = new Point();
        // getRealSize covers the whole display, and getSize leaves out system decorations. A real
        // size of 1080x2340 against 1080x2214 gives true; checking x also catches a bar on the
        // side in landscape.
        display.getRealSize(realSize);
        display.getSize(size);
        return realSize.y > size.y || realSize.x > size.x;
    }

    /**
     * 定位服务未开启（GPS与网络定位都关闭）时为true，调用处据此提示打开定位服务开关
     */
    public static boolean checkLocOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service this returns false, so no prompt is shown.
        if (locationManager == null) {
            return false;
        }
        // True only when both providers are off; one enabled provider is enough for false.
        return !(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * dark为true时状态栏文字和图标为深色（浅色背景），false时为浅色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Lowercased so the comparison ignores case; a null brand becomes "" and takes the native
        // path.
        String brand = getDeviceBrand() == null ? "" : getDeviceBrand().toLowerCase();
        if ("meizu".equals(brand) || "flyme".equals(brand)) {
            setFlymeLightStatusBar(activity, dark);
        } else {
            setAndroidNativeLightStatusBar(activity, dark);
        }
    }

    /**
     * 魅族Flyme：通过窗口参数里的私有标记切换状态栏图标颜色，没有该标记时改用系统方式
     */
    public static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null && activity.getWindow() != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Both fields are found by reflection; where they don't exist,
                // NoSuchFieldException lands in the catch.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so it is read with a null target; the flags field is
                // read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Only that one bit is set or cleared; the other bits in the field are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The change takes effect only once the params are set back on the window.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // After the fallback, result stays false even though the native flag was applied,
                // so false means the brand path failed.
                setAndroidNativeLightStatusBar(activity, dark);
            }
        }
        return result;
    }

    /**
     * 系统方式（Android 6.0起）：SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 使状态栏图标变深
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Read, change, write back, so the other system UI flags on the decor view are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
