/*
 * Checks whether text is one complete JSON object or one complete JSON array. A tokenizer reads a
 * single value from the trimmed text and must then have reached its end.
 */
package com.cytalin.instantmessage.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 判断字符串是否为合法的json
 */
public class JsonValidator {

    /**
     * 是否是完整的json对象，如 {"a":1}；数组、普通文本和不完整的json都返回false
     */
    public boolean isJsonObject(String input) {
        if (StringUtils.isBlank(input) || !input.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONTokener tokener = new JSONTokener(input.trim());
            Object value = tokener.nextValue();
            // more() being false rejects trailing content: "{"a":1} x" parses an object but still
            // returns false. The input is trimmed first so trailing whitespace does not count.
            return value instanceof JSONObject && !tokener.more();
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 是否是完整的json数组，如 [{"a":1}]
     */
    public boolean isJsonArr(String input) {
        if (StringUtils.isBlank(input) || !input.trim().startsWith("[")) {
            return false;
        }
        try {
            JSONTokener tokener = new JSONTokener(input.trim());
            Object value = tokener.nextValue();
            return value instanceof JSONArray && !tokener.more();
        } catch (JSONException e) {
            return false;
        }
    }
}
