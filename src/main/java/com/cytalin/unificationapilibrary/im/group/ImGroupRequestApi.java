/*
 * Wraps each group-chat HTTP endpoint in a static method. The method builds the full URL from the
 * caller's ConfigServer base plus a relative path from ImGroupHttpConfig, then passes the request
 * to a new Request object. Calls that change a group POST a JSONObject body through
 * loadDataJsonByPost, and lookups GET with a path/query map through loadDataByPathQueryGet. The
 * admin-role and disband calls POST a path map through loadDataByPathPost. Every outcome reaches
 * the caller through its RequestListener: the parsed response on success, null on error.
 * ImGroupHttpConfig.initImHttp has to run first, because the path fields stay null until it does.
 */
package com.cytalin.unificationapilibrary.im.group;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.group.config.ImGroupHttpConfig;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupInfoResponse;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Only static methods and no fields, so each request's URL, headers and payload come entirely from
 * that call's arguments.
 */
public final class ImGroupRequestApi {


    /**
     * 创建群组接口
     *
     * @param configServer
     * @param header
     * @param json
     */
    public static void createGroup(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // A new Request is made per call, so two group requests in flight never share one Request
        // instance.
        Request request = new Request();
        // The query argument is null because the payload travels as the JSON body. The response is
        // parsed as raw BaseResponse.class, and the Map<String,String> and String type arguments
        // exist only at compile time, so the payload's real type is whatever the parser produced.
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_CREATE_GROUP, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, String>, String> result) {
                // Passes the parsed response on unchanged; checking its status or reading its
                // payload is left to the listener.
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                // Failure reaches the caller only as a null result with no error detail, so every
                // listener must null-check before reading the response.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取群组详情接口
     *
     * @param configServer
     * @param header
     * @param pathMap
     * @param listener
     */
    public static void getGroupDetail(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener listener) {
        // Unlike the JSON calls, the lookup values go in pathMap and the body is null.
        Request request = new Request();
        // Parsed straight into ImGroupInfoResponse rather than into a BaseResponse wrapper.
        request.loadDataByPathQueryGet(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_DETAIL, ImGroupInfoResponse.class, pathMap, header, null, new Request.OnNetWorkListener<ImGroupInfoResponse>() {
            @Override
            public void onSuccess(ImGroupInfoResponse result) {
                // The caller's listener is raw-typed, so callers cast the result to
                // ImGroupInfoResponse themselves.
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * Follows the same JSON-POST shape as createGroup against the nickname path, but both
     * listeners are raw BaseResponse, so the payload type is not declared anywhere.
     */
    public static void updateGroupNickName(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_UPDATE_NICKNAME, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * JSON POST to the nickname display-switch path; it differs from updateGroupNickName only in
     * the URL.
     */
    public static void setGroupNickNameSwitch(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_SET_SHOW_SWITCH, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * JSON POST to the auto-audit flag path; the switch value must be carried in json, since no
     * other request data is sent.
     */
    public static void setGroupAutoAuditSwitch(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_MODIFY_AUTO_AUDIT_FLAG, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * JSON POST to the add-user flag path, with the same raw BaseResponse handling and
     * null-on-error rule as the other switch setters.
     */
    public static void setGroupAddUserSwitch(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_MODIFY_ADDUSER_FLAG, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * Uses a path POST rather than a JSON body, so every request value must be in pathMap. The
     * result is typed BaseResponse<Boolean, String>.
     */
    public static void setGroupMemToAdmin(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener<BaseResponse<Boolean, String>> listener) {
        Request request = new Request();
        // The argument after header is null, so nothing is sent besides the path map and headers.
        request.loadDataByPathPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_SET_MEM_ADMIN, BaseResponse.class, pathMap, header, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * Identical to setGroupMemToAdmin except for the URL, which ends in modifyUserType/common
     * instead of modifyUserType/admin.
     */
    public static void setGroupAdminToMem(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener<BaseResponse<Boolean, String>> listener) {
        Request request = new Request();
        request.loadDataByPathPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_SET_MEM_COMMON, BaseResponse.class, pathMap, header, null, new Request.OnNetWorkListener<BaseResponse<Boolean, String>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 编辑公告
     *
     * @param configServer
     * @param header
     * @param json
     * @param listener
     */
    public static void editGroupAnnounce(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        // JSON POST to the announcement path. The announcement text and group identifiers must
        // already be in json, because this method adds nothing to it.
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_EDIT_ANNOUNCE, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 编辑群名称
     *
     * @param configServer
     * @param header
     * @param json
     * @param listener
     */
    public static void editGroupName(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        // Same JSON-POST pattern as editGroupAnnounce, against the group-name path.
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_EDIT_NAME, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 添加群成员
     *
     * @param configServer
     * @param header
     * @param json
     * @param listener
     */
    public static void addGroupMem(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        // JSON POST to the add-user path. The member list must be inside json, since only the body
        // carries request data.
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_ADD_MEM, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 删除群成员
     *
     * @param configServer
     * @param header
     * @param json
     * @param listener
     */
    public static void deleteGroupMem(final ConfigServer configServer, final Map<String, String> header, final JSONObject json, final RequestListener listener) {
        // JSON POST to the remove-user path, built exactly like addGroupMem apart from the URL.
        Request request = new Request();
        request.loadDataJsonByPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_DELETE_MEM, null, json, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取群成员列表
     *
     * @param configServer
     * @param header
     * @param pathMap
     * @param listener
     */
    public static void getMemListByGroup(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener listener) {
        // GET with pathMap, parsed into ImGroupMemResponse. As with getGroupDetail, the raw
        // listener leaves the cast to the caller.
        Request request = new Request();
        request.loadDataByPathQueryGet(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_MEM_LIST_BYGROUP, ImGroupMemResponse.class, pathMap, header, null, new Request.OnNetWorkListener<ImGroupMemResponse>() {
            @Override
            public void onSuccess(ImGroupMemResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * Disbanding sends pathMap through a path POST with no body. The raw BaseResponse result is
     * forwarded, or null on failure.
     */
    public static void disBandedGroup(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener listener) {
        Request request = new Request();
        request.loadDataByPathPost(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_BANDED_GROUP, BaseResponse.class, pathMap, header, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * GET whose response is typed BaseResponse<String, String>, so the payload is expected as a
     * single string.
     */
    public static void getGroupStyleIdByGroupId(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener<BaseResponse<String, String>> listener) {
        Request request = new Request();
        request.loadDataByPathQueryGet(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_GET_STYLEID_BY_GROUPID, BaseResponse.class, pathMap, header, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * Same GET shape and result type as getGroupStyleIdByGroupId, but the path is under
     * /basic/auth/style instead of /message/process. It is still prefixed with the same server
     * URL.
     */
    public static void getGroupCardByStyleId(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener<BaseResponse<String, String>> listener) {
        Request request = new Request();
        request.loadDataByPathQueryGet(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_GET_CARD_STYLE_BY_ID, BaseResponse.class, pathMap, header, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * Differs from getGroupCardByStyleId only in the path constant; the lookup values still come
     * from pathMap.
     */
    public static void getGroupCardDefaultByEId(final ConfigServer configServer, final Map<String, String> header, final Map<String, String> pathMap, final RequestListener<BaseResponse<String, String>> listener) {
        Request request = new Request();
        request.loadDataByPathQueryGet(configServer.getServerUrl() + ImGroupHttpConfig.IM_GROUP_GET_CARD_STYLE_DEFAULT_BY_EID, BaseResponse.class, pathMap, header, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> result) {
                listener.requestCallBack(result);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

}
