/*
 * Reads screen metrics and converts between dp, sp and px. getScreenSize caches width, height,
 * real height and density in public static fields, so those fields hold zero until it has been
 * called once with a Context. The other methods query resources or the default display on every
 * call and share no state with the cached fields.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * 屏幕尺寸与单位换算；getScreenSize 记录屏幕宽高和密度到静态字段
 */
public class DisplayUtil {

    /**
     * 应用可用区域的宽（px）
     */
    public static int widthPixels;
    /**
     * 应用可用区域的高（px），不含导航栏
     */
    public static int heightPixels;
    /**
     * 屏幕真实高度（px），含导航栏
     */
    public static int screenRealHeight;
    /**
     * 屏幕密度（dp到px的倍数）
     */
    public static float screenDenstity;

    private DisplayUtil() {
    }

    public static void getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager the real height cannot be read, so the resource metrics are used
        // and screenRealHeight ends up equal to heightPixels.
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            screenRealHeight = realMetrics.heightPixels;
        } else {
            metrics = context.getResources().getDisplayMetrics();
            screenRealHeight = metrics.heightPixels;
        }
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        screenDenstity = metrics.density;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px, where truncation alone would give 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same half-up rounding in reverse: 28px at density 2.75 is about 10.18, which becomes
        // 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the result grows when the system
        // font is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dimen资源的像素值
     */
    public static int getDimen(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system resource is absent, which is why the fallback is
        // 0.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 系统是否配置显示虚拟导航栏
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the platform flag is missing, a device without a permanent hardware menu key is
        // assumed to show a software navigation bar.
        if (resourceId != 0) {
            return res.getBoolean(resourceId);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * 导航栏当前是否占用了屏幕：真实高度大于可用高度
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Width is compared too, because in landscape the bar can sit at the side and reduce the
        // usable width rather than the height.
        return realMetrics.heightPixels - metrics.heightPixels > 0 || realMetrics.widthPixels - metrics.widthPixels > 0;
    }

    /**
     * 导航栏高度（px），取不到时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 未绘制时测量view，返回{宽, 高}
     */
    public static int[] measureView(View view) {
        // An UNSPECIFIED spec of size 0 lets the view report its preferred size with no bound from
        // a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
