/*
 * Converts between maps and plain objects. One direction round-trips through JSON with Gson, and
 * the other reads declared fields by reflection into an insertion-ordered map.
 */
package com.cytalin.instantmessage.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map与实体对象互转
 */
public class MapUtil {

    private MapUtil() {
    }

    /**
     * 把map（或任意可序列化为json的对象）按字段名转成cls的实例，map为null时返回null
     */
    public static <T> T convertMapToObj(Object map, Class<T> cls) {
        if (map == null) {
            return null;
        }
        Gson gson = new Gson();
        // Serializing to JSON and back matches keys to field names, so the map {"name":"a"} fills
        // a field called name. Keys with no matching field are ignored.
        return gson.fromJson(gson.toJson(map), cls);
    }

    /**
     * 对象的字段转成map（只含本类字段）；基本类型和字符串的值转为字符串，其余保持原对象
     */
    public static Map convertObjectToMap(Object obj) {
        return convertObjectToMap(obj, false);
    }

    /**
     * @param withSuperFields 为true时同时包含父类的字段
     */
    @SuppressWarnings("unchecked")
    public static Map convertObjectToMap(Object obj, boolean withSuperFields) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (obj == null) {
            return map;
        }
        if (obj instanceof Map) {
            map.putAll((Map<String, Object>) obj);
            return map;
        }
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // The containsKey check keeps the subclass value when a superclass declares a
                // field of the same name, since subclass fields are read first.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    // Numbers, booleans, characters and char sequences become their toString form,
                    // so 3 becomes "3". Null and other objects go in unchanged.
                    if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                            || value instanceof Character) {
                        value = value.toString();
                    }
                    map.put(field.getName(), value);
                } catch (IllegalAccessException e) {
                    LogUtils.paintE(true, "convertObjectToMap error=" + e.getMessage(), MapUtil.class);
                }
            }
            // Breaking after the first pass limits the result to fields declared on the object's
            // own class.
            if (!withSuperFields) {
                break;
            }
        }
        return map;
    }
}
