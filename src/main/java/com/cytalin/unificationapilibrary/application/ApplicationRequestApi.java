/*
 * Wraps the application-market endpoints as static calls that all follow one pattern. Each appends
 * a path constant from ApplicationHttpConfig to the server URL taken from the given ConfigServer,
 * sends a Request typed to the expected response class, and passes the outcome to the caller's
 * RequestListener. Success forwards the parsed response object and any error forwards null, so
 * every listener has to handle a null result. The GET helpers differ in which argument slot
 * receives the caller's header map. Two string helpers build image URLs without sending any
 * request.
 */
package com.cytalin.unificationapilibrary.application;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.application.config.ApplicationHttpConfig;
import com.cytalin.unificationapilibrary.application.resonance.AppCommentResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppcategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Final with only static members; nothing here keeps state between calls, so each call builds a
 * fresh Request.
 */
public final class ApplicationRequestApi {
    //应用类型
    public static void getAppCategoryList(ConfigServer s, Map<String, String> urlMap,
                                          Map<String, String> headers,
                                          final RequestListener listener) {
        // Server URL and path are joined by plain concatenation with no separator, so the slash
        // between host and path has to come from one of the two strings.
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.GET_APP_CATEGORY_LIST;
        // The caller's header map goes in the fifth argument with null in the third; getMyAppList
        // and getAppListInMarket place it the same way, while the detail, component and add calls
        // swap these two slots.
        new Request<AppcategoryResponse>()
                .loadDataByPathQueryGet(url, AppcategoryResponse.class, null, urlMap, headers,
                        new Request.OnNetWorkListener<AppcategoryResponse>() {
                            @Override
                            public void onSuccess(AppcategoryResponse appcategoryResponse) {
                                // Because the listener is raw, nothing at compile time ties its
                                // type to AppcategoryResponse; a listener declared for another
                                // type fails only when it uses the value.
                                listener.requestCallBack(appcategoryResponse);
                            }

                            @Override
                            public void onError() {
                                // onError carries no cause, so the listener only gets null and
                                // cannot tell why the call failed.
                                listener.requestCallBack(null);

                            }
                        });
    }

    //我的应用
    public static void getMyAppList(ConfigServer s, Map<String, String> urlMap,
                                    Map<String, String> headers,
                                    final RequestListener listener) {
        String baseUrl = s.getServerUrl();
        // Same GET shape as getAppCategoryList, with only the path differing; the result is parsed
        // as AppResponse.
        String url = baseUrl + ApplicationHttpConfig.GET_MY_APPLIST;
        new Request<AppResponse>()
                .loadDataByPathQueryGet(url, AppResponse.class, null, urlMap, headers,
                        new Request.OnNetWorkListener<AppResponse>() {
                            @Override
                            public void onSuccess(AppResponse appResponse) {
                                listener.requestCallBack(appResponse);
                            }

                            @Override
                            public void onError() {
                                listener.requestCallBack(null);

                            }
                        });
    }

    //应用市场列表-->应用类型下的应用列表
    public static void getAppListInMarket(ConfigServer s, Map<String, String> urlMap,
                                          Map<String, String> headers,
                                          final RequestListener listener) {
        String baseUrl = s.getServerUrl();
        // Parses into AppResponse like getMyAppList; the two calls differ only in the path
        // constant.
        String url = baseUrl + ApplicationHttpConfig.GET_APPLIST_IN_MARKET;
        new Request<AppResponse>()
                .loadDataByPathQueryGet(url, AppResponse.class, null, urlMap, headers,
                        new Request.OnNetWorkListener<AppResponse>() {
                            @Override
                            public void onSuccess(AppResponse appResponse) {
                                listener.requestCallBack(appResponse);
                            }

                            @Override
                            public void onError() {
                                listener.requestCallBack(null);

                            }
                        });
    }

    //应用详情
    public static void getAppDetailInfo(ConfigServer s, Map<String, String> urlMap,
                                        Map<String, String> heads,
                                        final RequestListener<AppInfoResponse> listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.GET_APP_DETAIL_INFO;
        // Here the heads map goes in the third argument and the fifth is null, the reverse of the
        // list calls above. The listener is typed to AppInfoResponse, so its side needs no cast.
        new Request<AppInfoResponse>()
                .loadDataByPathQueryGet(url, AppInfoResponse.class, heads, urlMap, null,
                        new Request.OnNetWorkListener<AppInfoResponse>() {
                            @Override
                            public void onSuccess(AppInfoResponse appInfoResponse) {
                                listener.requestCallBack(appInfoResponse);
                            }

                            @Override
                            public void onError() {
                                listener.requestCallBack(null);

                            }
                        });
    }

    //市场内应用详情
    public static void getAppDetailInfoByMarket(ConfigServer s, Map<String, String> urlMap,
                                                Map<String, String> heads,
                                                final RequestListener<AppInfoResponse> listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.GET_APP_DETAIL_INFO_BY_MARKET;
        // Same argument slots and response type as getAppDetailInfo; only the path constant
        // differs.
        new Request<AppInfoResponse>()
                .loadDataByPathQueryGet(url, AppInfoResponse.class, heads, urlMap, null,
                        new Request.OnNetWorkListener<AppInfoResponse>() {
                            @Override
                            public void onSuccess(AppInfoResponse appInfoResponse) {
                                listener.requestCallBack(appInfoResponse);
                            }

                            @Override
                            public void onError() {
                                listener.requestCallBack(null);

                            }
                        });
    }

    //获取应用组件信息
    public static void getComponentInfo(ConfigServer s, Map<String, String> urlMap,
                                        Map<String, String> heads,
                                        final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.GET_COMPONENT_INFO;
        // BaseResponse.class is a raw class token, so the Map<String, String> and String type
        // arguments cannot be read from it at runtime; what the parsed fields hold depends on how
        // Request fills the raw type.
        new Request<BaseResponse<Map<String, String>, String>>()
                .loadDataByPathQueryGet(url, BaseResponse.class, heads, urlMap, null,
                        new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Map<String, String>, String> appInfoResponse) {
                                listener.requestCallBack(appInfoResponse);
                            }

                            @Override
                            public void onError() {
                                listener.requestCallBack(null);

                            }
                        });
    }

    //市场添加应用
    public static void addAppFromMarket(ConfigServer s, Map<String, String> urlMap,
                                        Map<String, String> heads,
                                        final RequestListener listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.ADD_APP_FROM_MARKET;
        // Adding an app is sent as a GET through the same path-and-query helper as the reads, with
        // heads in the third argument; only the generic BaseResponse wrapper is parsed.
        new Request<BaseResponse>()
                .loadDataByPathQueryGet(url, BaseResponse.class, heads, urlMap, null,
                        new Request.OnNetWorkListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                listener.requestCallBack(response);
                            }

                            @Override
                            public void onError() {
                                listener.requestCallBack(null);

                            }
                        });
    }

    //从应用库删除应用
    public static void delAppFromMyAppList(ConfigServer s, Map<String, String> urlMap,
                                           Map<String, String> heads,
                                           final RequestListener listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.DEL_APP_FROM_MY_APPLIST;
        // Uses the DELETE helper, where heads goes in the third argument and urlMap in the fifth,
        // with the fourth and sixth left null.
        new Request<BaseResponse>()
                .loadDataByDelete(url, BaseResponse.class, heads, null, urlMap, null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse appInfoResponse) {
                        listener.requestCallBack(appInfoResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //应用评论列表
    public static void getAppCommentList(ConfigServer s, Map<String, String> heads,
                                         Map<String, String> urlMap,
                                         final RequestListener listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.APP_COMMENT_LIST;
        // This method takes heads before urlMap and passes them on in that order. So heads fills
        // the fourth argument, where the other GET calls put urlMap, and urlMap fills the fifth,
        // where they put headers.
        new Request<AppCommentResponse>()
                .loadDataByPathQueryGet(url, AppCommentResponse.class, null, heads, urlMap, new Request.OnNetWorkListener<AppCommentResponse>() {
                    @Override
                    public void onSuccess(AppCommentResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //创建评论应用
    public static void createAppComment(ConfigServer s, Map<String, String> urlMap,
                                        JSONObject body,
                                        final RequestListener listener) {
        String baseUrl = s.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.APP_COMMENT_CREATE;
        // Posts body as JSON; the second argument is null and urlMap follows the response class,
        // and this method has no header parameter at all.
        new Request<BaseResponse>()
                .loadDataJsonByPost(url, null, body, BaseResponse.class, urlMap, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    //获取全部应用
    public static void getAllApplicationList(ConfigServer configServer, Map<String, String> urlMap, final RequestListener<AppResponse> listener) {
        String baseUrl = configServer.getServerUrl();
        String url = baseUrl + ApplicationHttpConfig.ALL_APP_LIST;
        // Takes no header map: both header slots are null, and only urlMap reaches the request.
        new Request<AppResponse>()
                .loadDataByPathQueryGet(url, AppResponse.class, null, urlMap, null, new Request.OnNetWorkListener<AppResponse>() {
                    @Override
                    public void onSuccess(AppResponse appResponse) {
                        listener.requestCallBack(appResponse);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);

                    }
                });
    }

    /**
     * 应用图标链接拼接
     *
     * @param baseUrl 地址
     * @param img     图片标记
     * @return 返回地址
     */
    public static String getAppIconUrl(String baseUrl, String img) {
        // Plain concatenation with no request and no encoding: baseUrl "B" and img "x" give "B" +
        // APP_ICON_SHOW + "x", and a null img appends the text "null".
        return baseUrl + ApplicationHttpConfig.APP_ICON_SHOW + img;
    }
    /**
     * 广告图片拼接
     *
     * @param baseUrl 地址
     * @param img     图片标记
     * @return 图片访问地址
     */
    public static String getAdImgUrl(String baseUrl, String img){
        // Same joining as getAppIconUrl but with the AD_IMG_SHOW path; a null baseUrl likewise
        // becomes the text "null" at the front.
        return baseUrl + ApplicationHttpConfig.AD_IMG_SHOW + img;
    }
}
