/*
 * Fetches an approval definition by code with a single GET request. The URL is the caller's server
 * URL joined to the relative path in ApprovalHttpConfig, so ApprovalHttpConfig.initApprovalHttp
 * must run first. The result reaches the caller through a RequestListener.
 */
package com.cytalin.unificationapilibrary.approval;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.approval.config.ApprovalHttpConfig;
import com.cytalin.unificationapilibrary.approval.response.ApprovalDefinitionResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

public final class ApprovalRequestApi {

    public static void getApprovalDefinitionByCode(ConfigServer configServer,
                                                   Map<String,String> queryMap,
                                                   Map<String,String> headerMap,
                                                   RequestListener<ApprovalDefinitionResponse> reqListener) {
        Request<ApprovalDefinitionResponse> mRequest = new Request<>();
        // If the path field has not been initialized it is still null, and Java string
        // concatenation turns the URL into the server URL followed by the text "null".
        mRequest.loadDataByPathQueryGet(
                configServer.getServerUrl()+ApprovalHttpConfig.APPROVAL_GET_APPROVAL_DEFINITION,
                ApprovalDefinitionResponse.class,headerMap,queryMap,null,new Request.OnNetWorkListener<ApprovalDefinitionResponse>() {
                    @Override
                    public void onSuccess(ApprovalDefinitionResponse result) {
                        reqListener.requestCallBack(result);
                    }

                    @Override
                    public void onError() {
                        // Failure uses the same callback as success and passes null, so callers
                        // must null-check the result instead of expecting a separate error path.
                        reqListener.requestCallBack(null);
                    }
                });
    }

}
