/*
 * Volley request that decodes a response body into a caller-given class with Gson, or returns the
 * raw string when no class is given, and logs timing details for each exchange. The constructors
 * fix a 15-second timeout with no retries and stamp the start time. When Volley hands over the
 * response, parseNetworkResponse first builds a RequestLog from that start time and the response
 * headers, then decodes the body. deliverResponse then passes the result to the listener. Logging
 * failures are printed and never block parsing, while decoding failures are printed and yield
 * null.
 */
package com.cytalin.instantmessage.base.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.network.db.RequestLog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonFormat;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.sql.Date;

public class JsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();

    private final Class<T> clazz;

    private final Response.Listener<T> listener;

    private long startTime;//请求的开始时间

    public JsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Sets a 15000 ms timeout with a retry count of 0, so one slow or failed attempt is final.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.clazz = clazz;
        this.listener = listener;
        // Stamped at construction rather than when Volley sends the request, so the measured
        // duration also includes time spent queued.
        this.startTime = System.currentTimeMillis();
    }

    public JsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // Same as the other constructor, but the method is always GET.
        super(Method.GET, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.clazz = clazz;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    protected void deliverResponse(T response) {
        // Receives the value that parseNetworkResponse produced.
        listener.onResponse(response);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try{
            // Logging runs first and its exceptions are swallowed, so a log failure never stops
            // the body from being parsed.
            saveRequestLog(getUrl(),startTime,response);
        }catch (Exception e){e.printStackTrace();}
        try {
            LogUtils.paintE(LogUtils.DEBUG,"header="+new Gson().toJson(response.headers),this);
            // The charset comes from the response Content-Type header through
            // HttpHeaderParser.parseCharset.
            String strResult = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            String url = printUrl();
            LogUtils.paintE(LogUtils.DEBUG,"url="+url+"\n"+ "strResult=" + JsonFormat.format(strResult),this);
            // With no target class the body text is returned unchanged through an unchecked cast,
            // so callers passing null should declare T as String.
            if(clazz==null){
                return Response.success((T) strResult, HttpHeaderParser.parseCacheHeaders(response));
            }else{
                return Response.success(gson.fromJson(strResult, clazz), HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decoding or Gson parsing threw; Volley receives this null as the parse
        // result.
        return null;
    }

    /**
     * Logs the request body as UTF-8 text along with the method name, then returns the URL for the
     * caller's log line. On failure it returns null, so that line shows url=null.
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
        } catch (AuthFailureError | UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * 保存请求日志
     * @param url        请求的url
     * @param startTime  请求开始时间
     * @param response   请求响应
     */
    private void saveRequestLog(String url, long startTime, NetworkResponse response) {
        // spend is the wall time from construction to parsing: a request created at 1000 and
        // parsed at 1800 gives 800 ms.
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
        try {
            // getHeaders may throw AuthFailureError; in that case only the header field stays
            // unset.
            requestLog.setRequestHeader(new Gson().toJson(getHeaders()));
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // These values come from response headers and stay null when the server does not send
        // them.
        requestLog.setRemoteStartTime(response.headers.get("Start-Time"));
        requestLog.setRemoteEndTime(response.headers.get("End-Time"));
        requestLog.setRemoteSpendTime(response.headers.get("Spend-Time"));
        requestLog.setReceiveContentLength(response.headers.get("Content-Length"));

        try {
            // Subtracting the server's own Spend-Time from local time leaves the time spent
            // outside the server: 800 ms locally minus a Spend-Time of 300 gives 500. A missing
            // header makes parseLong throw, and then the net time is not set.
            long spendTime = spend - Long.parseLong(requestLog.getRemoteSpendTime());
            requestLog.setNetSpendTime(spendTime + "");
        } catch (Exception e) {
            // remote spend time missing or not a number
        }
        // The record is only serialized into the debug log here.
        String requestLogStr = new Gson().toJson(requestLog);
        LogUtils.paintE(LogUtils.DEBUG,"request info="+requestLogStr,this);
    }
}
