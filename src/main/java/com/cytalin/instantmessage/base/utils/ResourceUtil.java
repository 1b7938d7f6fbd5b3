/*
 * Looks up Android resource ids by field name through reflection on a generated R inner class, and
 * reads one colour out of a typed colour array, recycling that array afterwards.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * 资源工具类
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * 按名字从R的内部类（如R.drawable.class）取资源id，找不到时返回0
     */
    public static int getResourceIdByName(Class<?> rClass, String name) {
        if (rClass == null || StringUtils.isBlank(name)) {
            return 0;
        }
        try {
            // getField finds only public fields. The name is trimmed, so " icon " and "icon"
            // resolve alike. getInt(null) works because R fields are static.
            Field field = rClass.getField(name.trim());
            return field.getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtils.paintE(true, "resource not found: " + name, ResourceUtil.class);
            return 0;
        }
    }

    /**
     * 取颜色数组arrayId中第index个颜色，越界时取第一个
     */
    public static int getColorByArr(Context context, int arrayId, int index) {
        TypedArray typedArray = context.getResources().obtainTypedArray(arrayId);
        try {
            // An out-of-range index falls back to the first entry: in a 5-colour array, both 7 and
            // -1 read index 0.
            if (index < 0 || index >= typedArray.length()) {
                index = 0;
            }
            return typedArray.getColor(index, 0);
        } finally {
            // Recycling in finally releases the TypedArray even when getColor throws.
            typedArray.recycle();
        }
    }
}
