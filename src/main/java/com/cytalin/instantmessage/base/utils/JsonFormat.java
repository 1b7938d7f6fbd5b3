/*
 * Pretty-prints a JSON object or array with four-space indentation for log output. Blank input,
 * text starting with anything else, or text that fails to parse comes back unchanged.
 */
package com.cytalin.instantmessage.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把json字符串格式化成缩进的多行文本（用于日志），不是json时原样返回
 */
public class JsonFormat {

    private JsonFormat() {
    }

    public static String format(String json) {
        if (StringUtils.isBlank(json)) {
            return json;
        }
        String str = json.trim();
        try {
            if (str.startsWith("{")) {
                return new JSONObject(str).toString(4);
            } else if (str.startsWith("[")) {
                return new JSONArray(str).toString(4);
            }
        } catch (JSONException e) {
            // 不是json
        }
        return json;
    }
}
