/*
 * Wraps the one private SharedPreferences file named by SHARE_NAME. Scalars are stored with their
 * typed putters and read back loosely through getAll. Objects and lists go through Java
 * serialization and are kept as Base64 strings, so putObj/getObject and putlist/getlist must be
 * used as pairs on the same key. Every write uses apply, which updates memory at once and writes
 * to disk later.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences存取：基本类型直接保存，对象和列表序列化后以Base64文本保存
 */
public class ShareInfo {

    public static final String SHARE_NAME = "share_info";

    private final SharedPreferences preferences;

    private ShareInfo(Context context) {
        // Every instance opens the same file, so instances see each other's writes.
        preferences = context.getApplicationContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static ShareInfo newInstance(Context context) {
        return new ShareInfo(context);
    }

    /**
     * 按值的类型保存；null删除该键
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 未保存时返回空串
     */
    public String getString(String key) {
        // Reading through getAll accepts a value of any stored type: an int 3 comes back as "3",
        // whereas getString would throw ClassCastException.
        Object value = preferences.getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public boolean getBoolean(String key) {
        Object value = preferences.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings are parsed, so "true" in any letter case gives true. A missing key, a number or
        // any other text gives false.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * 保存可序列化对象；null删除该键
     */
    public void putObj(String key, Object obj) {
        if (obj == null) {
            preferences.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object and everything it references must be Serializable. Otherwise writeObject
            // throws, the error is logged and the previous value under the key stays.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            // NO_WRAP keeps the Base64 text on one line, and getObject decodes it with the same
            // flag.
            preferences.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            LogUtils.paintE(true, "putObj error=" + e.getMessage(), this);
        }
    }

    /**
     * 读取putObj保存的对象，不存在或无法还原时返回null
     */
    public Object getObject(String key) {
        String str = preferences.getString(key, null);
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        try {
            // Text that is not valid Base64, a plain value written by put, or a class that cannot
            // be deserialized lands in the catch and yields null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            LogUtils.paintE(true, "getObject error=" + e.getMessage(), this);
            return null;
        }
    }

    public <T> void putlist(String key, List<T> list) {
        // Copying into an ArrayList makes the stored object a serializable list, whatever List
        // implementation is passed. A null list deletes the key.
        putObj(key, list == null ? null : new ArrayList<T>(list));
    }

    /**
     * 读取putlist保存的列表，不存在时返回空列表
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getlist(String key) {
        Object obj = getObject(key);
        if (obj instanceof List) {
            // Element types are not checked: a stored list of other elements is returned as is and
            // fails only when an element is used as T.
            return (List<T>) obj;
        }
        return new ArrayList<T>();
    }
}
