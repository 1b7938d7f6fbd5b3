/*
 * Sends payment-center requests through the shared Request helper and hands each result to a
 * caller-supplied RequestListener. Each method builds a new Request and forms its URL from the
 * ConfigServer base URL, plus a PayHttpConfig path in two of the three calls. Each passes a
 * network listener whose success branch forwards the parsed response and whose error branch
 * forwards null. PayHttpConfig.initPayHttpConfig must run first, because the path fields stay null
 * until then and string concatenation would append the text "null" to the URL. Nothing is kept
 * between calls, and results arrive only through the listener.
 */
package com.cytalin.unificationapilibrary.pay;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.pay.config.PayHttpConfig;
import com.cytalin.unificationapilibrary.pay.response.PayMentResponse;
import com.cytalin.unificationapilibrary.pay.response.PayRecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付中心
 */
public final class PayRequestApi {

    /**
     * 获取支付订单支付信息
     *
     * @param configServer
     * @param params
     */
    public static void getPayOrderInfo(ConfigServer configServer, Map<String, String> headers, JSONObject params, RequestListener<BaseResponse<String, String>> listener) {
        // The reply is parsed as the raw BaseResponse.class and reaches the listener as
        // BaseResponse<String, String> through an unchecked assignment. params is sent as a JSON
        // body by POST, and the second argument is left null.
        Request<BaseResponse<String, String>> request = new Request<>();
        request.loadDataJsonByPost(configServer.getServerUrl() + PayHttpConfig.PAY_GET_ORDER_PAY_INFO, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Null is the only failure signal, so every listener must check for it before
                // reading the response.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取支付记录
     *
     * @param configServer
     */
    public static void getPayRecordData(ConfigServer configServer, Map<String, String> headers, RequestListener<PayRecordResponse> listener) {
        Request<PayRecordResponse> request = new Request<>();
        // No path is appended here, so the POST goes to the bare server URL. It uses the overload
        // that takes an empty string and a null before an empty JSONObject body.
        request.loadDataJsonByPost(configServer.getServerUrl(), "", null, new JSONObject(), PayRecordResponse.class, headers, new Request.OnNetWorkListener<PayRecordResponse>() {
            @Override
            public void onSuccess(PayRecordResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取支付方式列表
     *
     * @param configServer
     * @param headers
     * @param params
     * @param listener
     */
    public static void getPayMentList(ConfigServer configServer, Map<String, String> headers, Map<String, String> params, RequestListener<PayMentResponse> listener) {
        Request<PayMentResponse> request = new Request<>();
        // params and headers are handed straight to the GET that Request builds. As in the other
        // calls, the error branch reports null.
        request.loadDataByPathQueryGet(configServer.getServerUrl() + PayHttpConfig.PAY_MENT_LIST, PayMentResponse.class, params, headers, null,
                new Request.OnNetWorkListener<PayMentResponse>() {
                    @Override
                    public void onSuccess(PayMentResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
}
