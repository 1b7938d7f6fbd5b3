/*
 * Sends asynchronous HTTP requests with OkHttp. The public GET and POST entry points fill in the
 * application's default headers when none are given. Both then delegate to one private builder
 * that attaches the headers, encodes the parameters and enqueues the call. Results reach the
 * caller only through the supplied Callback.
 */
package com.cytalin.commonunification.utils;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class OkHttpUtil {
    private static void setHttp(Map<String,String> header,String url,String method, Map<String, Object> params, Callback callback) {
        // A new client is created for each request, so no connection pool or configuration is
        // shared between calls.
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.headers(Headers.of(header));
        if ("get".equals(method)) {
            HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
            // Each parameter becomes a query pair; values that are not strings are turned into
            // text by StringUtils.nullToString.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                httpBuilder.addQueryParameter(entry.getKey(),
                        UserInfoUtils.isString(entry.getValue()) ? (String) entry.getValue() : StringUtils.nullToString(entry.getValue()));
            }
            HttpUrl httpUrl = httpBuilder.build();
            if (httpUrl != null) {
                request.url(httpUrl);
            } else {
                throw new IllegalArgumentException("Invalid URL: " + url);
            }
        } else if ("post".equals(method)) {
            Gson gson = new Gson();
            // For POST, Gson serializes the whole params map as the JSON body, e.g. {"id":5} for a
            // map holding id → 5.
            String json = gson.toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            request.url(url).post(requestBody);

        }
        // enqueue returns at once; the callback runs later on an OkHttp worker thread, not on the
        // caller's thread.
        client.newCall(request.build()).enqueue(callback);
    }

    public static void sendGetRequest(Map<String,String> header,String url, Map<String, Object> params, Callback callback) {
        if(header == null){
            header = CommonApplication.getAppImp().getHeader();
        }
        setHttp(header,url, "get", params, callback);
    }

    public static void sendPostRequest(Map<String,String> header,String url, Map<String, Object> params, Callback callback) {
        if(header == null){
            header = CommonApplication.getAppImp().getHeader();
        }
        setHttp(header,url, "post", params, callback);
    }
}
