/*
 * Turns a color resource id or a hex color string into an ARGB int. The string path logs and falls
 * back to black when the text is blank or cannot be parsed.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 颜色工具类
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * 颜色资源id转颜色值
     */
    public static int getColorById(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * 十六进制颜色串（"#fb6433"、"#80fb6433"，可不带#）转颜色值，无法解析时返回黑色
     */
    public static int convertToColorInt(String color) {
        if (StringUtils.isBlank(color)) {
            return Color.BLACK;
        }
        String str = color.trim();
        // Color.parseColor needs the leading '#', so "fb6433" becomes "#fb6433" before parsing.
        if (!str.startsWith("#")) {
            str = "#" + str;
        }
        try {
            return Color.parseColor(str);
        } catch (IllegalArgumentException e) {
            LogUtils.paintE(true, "convertToColorInt error, color=" + color, ColorUtil.class);
            return Color.BLACK;
        }
    }
}
