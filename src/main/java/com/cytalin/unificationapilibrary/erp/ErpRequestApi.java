/*
 * Sends the ERP business lookups as asynchronous HTTP GETs through the shared Request helper. The
 * caller's header and parameter maps are passed straight through, and the decoded reply goes to a
 * RequestListener. Most methods send to configServer.getServerUrl() unchanged, so that URL must
 * already name the endpoint; queryBusinessInfo and queryTargetInfo instead append a fixed path to
 * it. Each call builds its own Request and keeps no state between calls. Success hands the parsed
 * object to the listener, and any failure arrives as requestCallBack(null), so every listener must
 * treat null as the error case.
 */
package com.cytalin.unificationapilibrary.erp;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.erp.response.TaskTypeResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

public final class ErpRequestApi {


    /**
     * 根据业务ID与值动态获取业务信息
     */
    public static void getParamsByBusiness(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {

        // No path is appended, so configServer must hold the full endpoint URL. setParams are sent
        // as request parameters, setHeaderInfo supplies the headers, and the reply is decoded as a
        // raw BaseResponse.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl(),
                BaseResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // A failed request reaches the listener as null rather than as a thrown
                        // exception, so callers check for null before reading the response.
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 根据业务与场景动态获取业务信息
     */
    public static void getParamsByBusinessScene(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {

        // This sends the same kind of request as getParamsByBusiness; only the URL held by
        // configServer and the contents of setParams tell the two apart.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl(),
                BaseResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 根据业务ID获取该业务所拥有的场景列表
     */
    public static void getTaskTypeList(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<TaskTypeResponse> listener) {

        // The reply is decoded into TaskTypeResponse, whose data is a list of TaskTypeEntity, so
        // the listener receives typed entries instead of a raw BaseResponse.
        new Request<TaskTypeResponse>().loadDataByPathQueryGet(configServer.getServerUrl(),
                TaskTypeResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<TaskTypeResponse>() {
                    @Override
                    public void onSuccess(TaskTypeResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 根据场景id获取启动流程的表单
     */
    public static void getSceneDefineId(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<BaseResponse<Map<String, String>, String>> listener) {

        // The listener is typed to BaseResponse with Map<String, String> data, so callers read the
        // result as string keys and values.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl(),
                BaseResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 根据场景id获取启动流程的表单
     */
    public static void getNormalTaskSceneDefineId(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<BaseResponse<Map<String, String>, String>> listener) {

        // The body is identical to getSceneDefineId; the two calls differ only by the server URL
        // and parameters the caller passes.
        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl(),
                BaseResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * This appends a fixed brief-data path to the server URL, so configServer here must hold only
     * the base address. The path begins with a slash, so a base that already ends in one yields a
     * double slash.
     */
    public static void queryBusinessInfo(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener){

        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl()+
                       "/erp/business/auth/business/queryBriefData",
                BaseResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * The work-target lookup path is appended to the base URL in the same way as in
     * queryBusinessInfo, and setParams carry the lookup values.
     */
    public static void queryTargetInfo(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener){

        new Request<BaseResponse>().loadDataByPathQueryGet(configServer.getServerUrl()+
                        "/target/auth/work/target/queryWorkTargetById",
                BaseResponse.class, setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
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

}
