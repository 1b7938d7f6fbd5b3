/*
 * Volley JSON-object request that sends a JSONObject body and always declares JSON Accept and
 * Content-Type headers. For each response it logs the same timing record as JsonRequest, then
 * turns the body into a JSONObject for the listener. The start time is stamped in the constructor.
 * parseNetworkResponse builds and logs the record first, then decodes the text. A body that is not
 * a JSON object is logged by its message and results in null.
 */
package com.cytalin.instantmessage.base.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.network.db.RequestLog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonFormat;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonobjectRequest<T> extends JsonObjectRequest {

    private long startTime = 0L;

    public JsonobjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest,  listener, errorListener);
        // Set right after the superclass constructor, so, as in JsonRequest, the timing includes
        // queue time.
        startTime = System.currentTimeMillis();
    }


    @Override
    public Map<String, String> getHeaders() {
        // Returns a fresh map with only these two entries, replacing anything the superclass would
        // supply; the same pair is also written into the log record.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            saveRequestLog(getUrl(),startTime,response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LogUtils.paintE(LogUtils.DEBUG,"header="+new Gson().toJson(response.headers),this);
            // The charset is taken from the response Content-Type header.
            String strResult = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String url = printUrl();
            LogUtils.paintE(LogUtils.DEBUG,"url="+url+"\n"+"strResult=" + JsonFormat.format(strResult),this);
            // new JSONObject throws when the text is not a JSON object, such as a JSON array or an
            // empty body, and that exception lands in the catch below.
            return Response.success(new JSONObject(strResult), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            // Only the message is logged, and Volley sees the null below as the parse result.
            LogUtils.paintE(LogUtils.DEBUG,"error="+je.getMessage(),this);
        }
        return null;
    }

    /**
     * Logs the body and method name and returns the URL. Any exception is printed and yields null.
     */
    private String printUrl() {
        try {
            String reqUrl = getUrl();
            byte[] postBodyByte = getPostBody();
            String paramStr = null;
            if (postBodyByte != null) {
                paramStr = new String(postBodyByte, "utf-8");
            }
            String reqMethod = "";
            int reqType = getMethod();
            switch (reqType) {
                case Method.DEPRECATED_GET_OR_POST:
                    reqMethod = "DEPRECATED_GET_OR_POST";
                    break;
                case Method.GET:
                    reqMethod = "GET";
                    break;

                case Method.POST:
                    reqMethod = "POST";
                    break;

                case Method.PUT:
                    reqMethod = "PUT";
                    break;

                case Method.DELETE:
                    reqMethod = "DELETE";
                    break;
                default:
                    break;
            }
            LogUtils.paintE(LogUtils.DEBUG,"paramStr="+paramStr,this);
            LogUtils.paintE(LogUtils.DEBUG, "reqMethod=" + reqMethod, this);
            return reqUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存请求日志
     * @param url        请求的url
     * @param startTime  请求开始时间
     * @param response   请求响应
     */
    private void saveRequestLog(String url,long startTime,NetworkResponse response) {
        // Wall time from construction to parsing: created at 1000 and parsed at 1800 gives 800 ms.
        long endTime = System.currentTimeMillis();
        long spend = endTime - startTime;
        int method = getMethod();
        String typeTag = "";
        switch (method) {
            case Method.DEPRECATED_GET_OR_POST:
                typeTag = "DEPRECATED_GET_OR_POST";
                break;
            case Method.GET:
                typeTag = "GET";
                break;

            case Method.POST:
                typeTag = "POST";
                break;

            case Method.PUT:
                typeTag = "PUT";
                break;

            case Method.DELETE:
                typeTag = "DELETE";
                break;
            default:
                break;
        }
        String requestParam = "";
        int sendContentLength = 0;//上传的数据量
        try {
            byte[] postBodyByte = getPostBody();
            if (postBodyByte != null) {
                requestParam = new String(postBodyByte, "utf-8");
                // Counts encoded bytes, not characters.
                sendContentLength = postBodyByte.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestLog requestLog = new RequestLog();
        requestLog.setKeyId(StringUtils.getRandomString(-1));
        // This calls the override above, which declares no exception, so no try is needed here.
        requestLog.setRequestHeader(new Gson().toJson(getHeaders()));
        requestLog.setRequestUrl(url);
        requestLog.setRequestType(typeTag);
        requestLog.setRequestBody(requestParam);
        requestLog.setReponseStatus(response.statusCode + "");
        requestLog.setMobileStartTime(CalendarUtil
                .formatDateToString(new Date(startTime), "yyyy-MM-dd HH:mm:ss"));
        requestLog.setMobileEndTime(CalendarUtil
                .formatDateToString(new Date(endTime), "yyyy-MM-dd HH:mm:ss"));
        requestLog.setMobileSpendTime(spend + "");
        requestLog.setSendContentLength(sendContentLength + "");
        // These values stay null when the server omits the matching response headers.
        requestLog.setRemoteStartTime(response.headers.get("Start-Time"));
        requestLog.setRemoteEndTime(response.headers.get("End-Time"));
        requestLog.setRemoteSpendTime(response.headers.get("Spend-Time"));
        requestLog.setReceiveContentLength(response.headers.get("Content-Length"));

        try {
            // Local time minus the server's Spend-Time leaves the time spent outside the server:
            // 800 minus 300 gives 500. If the header is absent, parseLong throws and the field
            // stays unset.
            long spendTime = spend - Long.parseLong(requestLog.getRemoteSpendTime());
            requestLog.setNetSpendTime(spendTime + "");
        } catch (Exception e) {
            // remote spend time missing or not a number
        }
        // The record is only serialized into the debug log.
        String requestLogStr = new Gson().toJson(requestLog);
        LogUtils.paintE(LogUtils.DEBUG,"request info="+requestLogStr,this);
    }
}
