/*
 * Holds values in memory so one screen can hand data to another, either under a plain key or under
 * a key inside a named group. A lazily created singleton owns both maps, and every accessor
 * synchronizes on it. Entries stay until remove is called.
 */
package com.cytalin.instantmessage.base.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的页面间传值：按键保存，或按目标页面名分组保存
 */
public class ExtraDataUtil {

    private static volatile ExtraDataUtil instance;

    private final Map<String, Object> dataMap = new HashMap<>();
    private final Map<String, Map<String, Object>> groupMap = new HashMap<>();

    private ExtraDataUtil() {
    }

    public static ExtraDataUtil getInstance() {
        if (instance == null) {
            synchronized (ExtraDataUtil.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances, and volatile makes the published instance visible to
                // other threads.
                if (instance == null) {
                    instance = new ExtraDataUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        dataMap.put(key, value);
    }

    public synchronized Object get(String key) {
        return dataMap.get(key);
    }

    public synchronized Object remove(String key) {
        return dataMap.remove(key);
    }

    /**
     * group一般为目标页面的类名
     */
    public synchronized void put(String group, String key, Object value) {
        Map<String, Object> map = groupMap.get(group);
        if (map == null) {
            map = new HashMap<>();
            groupMap.put(group, map);
        }
        map.put(key, value);
    }

    public synchronized Object get(String group, String key) {
        Map<String, Object> map = groupMap.get(group);
        return map == null ? null : map.get(key);
    }

    public synchronized Object remove(String group, String key) {
        Map<String, Object> map = groupMap.get(group);
        return map == null ? null : map.remove(key);
    }
}
