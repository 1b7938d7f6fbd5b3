/*
 * Wraps the chat server's endpoints as static asynchronous calls over the shared Request helper,
 * plus three helpers that build image, download and upload URLs. Each call joins
 * configServer.getServerUrl() with a path constant from ImChatHttpConfig, except
 * createChatMessage, which uses the server URL alone. Input travels either as a JSONObject posted
 * as JSON or as parameter maps on GET, POST or DELETE. Every call reports its outcome only through
 * the listener: the parsed response on success and null on any failure. No state is shared between
 * calls, so they may be issued in any order.
 */
package com.cytalin.unificationapilibrary.im.chat;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatContextResponse;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.im.chat.response.ImMessageResponse;
import com.cytalin.unificationapilibrary.im.chat.response.MsgReadUserResponse;
import com.cytalin.unificationapilibrary.im.chat.response.ServiceGroupUserResponse;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * im消息聊天接口（包括消息创建、删除等）
 */

public final class ImChatRequestApi {

    /**
     * 根据聊天id加载聊天记录集合
     *
     * @param baseVO             json body
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getChatListBySession(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, Map<String, String> setParams, RequestListener listener) {
        // baseVO is posted as the JSON body while setParams are sent as parameters alongside it.
        // The reply is decoded into ImChatResponse before it reaches the listener.
        new Request<ImChatResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_LIST, setParams, baseVO,
                ImChatResponse.class, setHeaderInfo, new Request.OnNetWorkListener<ImChatResponse>() {
                    @Override
                    public void onSuccess(ImChatResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Errors reach the listener as null, so it must not use the response
                        // without checking.
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 根据最新的消息时间获取聊天记录集合
     *
     * @param baseVO             json body
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getChatListByNewTime(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, Map<String, String> setParams, RequestListener listener) {
        // This has the same shape as getChatListBySession with only the path differing; any time
        // filter comes from what the caller puts in baseVO or setParams.
        new Request<ImChatResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_LIST_BY_NEWTIME, setParams, baseVO,
                ImChatResponse.class, setHeaderInfo, new Request.OnNetWorkListener<ImChatResponse>() {
                    @Override
                    public void onSuccess(ImChatResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 加载聊天内容集合
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getChatContextList(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<ImChatContextResponse> listener) {
        // This is a GET with setParams as its parameters. Because the listener is typed to
        // ImChatContextResponse, the caller needs no cast on success.
        new Request<ImChatContextResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_CONTEXT_LIST, ImChatContextResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener<ImChatContextResponse>() {
                    @Override
                    public void onSuccess(ImChatContextResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 消息发送
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void createChatMessage(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener listener) {
        // No path is appended and the parameter map is null, so configServer must already point at
        // the full send endpoint and all message content goes in baseVO.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl(), null, baseVO, BaseResponse.class, setHeaderInfo,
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

    /**
     * 消息已读状态变更
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void setMessageStatus(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {
        // This uses the raw Request and listener types, so onSuccess receives Object and the
        // listener gets it untyped, although BaseResponse.class is the decode target. It also
        // calls loadDataByPathGet rather than the query variant used elsewhere.
        new Request().loadDataByPathGet(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_SETMESSAGE_READ_STATUS, BaseResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除消息
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void deleteMesaage(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {
        // Sends a DELETE with setParams as its parameters and no body; the outcome is read from
        // the plain BaseResponse returned.
        new Request<BaseResponse>().loadDataByDelete(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_DELETE_MESSAGE, BaseResponse.class, setParams,
                null, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除多条消息
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void deleteMesaageBatch(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener listener) {
        // Batch deletion is sent as a JSON POST rather than a DELETE, so the set of messages to
        // remove travels in baseVO.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_DELETE_MESSAGE_BATCH, null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse>() {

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
     * 撤回消息
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void chehuiMesaage(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {
        // Uses the same DELETE shape as deleteMesaage and differs only in the path constant.
        new Request<BaseResponse>().loadDataByDelete(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_CHEHUI_MESSAGE, BaseResponse.class, setParams,
                null, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 消息转发
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void forwardMessage(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener listener) {
        // Forwarding posts baseVO with a null parameter map, so everything about the forward comes
        // from the JSON body.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_FORWARD, null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 设置消息为已完成
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void finishedMessage(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<BaseResponse> listener) {
        // Posts setParams through loadDataByPathPost with no JSON body, and the listener is typed
        // to BaseResponse.
        new Request<BaseResponse>().loadDataByPathPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_FINISH_MESSAGE, BaseResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取消息已读用户列表
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getReadMsgUserList(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {
        // The reply is decoded into MsgReadUserResponse. getUnReadMsgUserList uses the same type
        // with the unread path, so one handler can serve both lists.
        new Request<MsgReadUserResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_GET_READ_USER_LIST, MsgReadUserResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener<MsgReadUserResponse>() {
                    @Override
                    public void onSuccess(MsgReadUserResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取消息未读用户列表
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getUnReadMsgUserList(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener listener) {
        // Same request as getReadMsgUserList except for the path constant.
        new Request<MsgReadUserResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_GET_UNREAD_USER_LIST, MsgReadUserResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener<MsgReadUserResponse>() {
                    @Override
                    public void onSuccess(MsgReadUserResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 上传jg registryId(推送id)
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void setUpJgRegistryId(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener<BaseResponse> listener) {
        // The registration id travels only in baseVO; the listener learns whether it was accepted
        // from the BaseResponse it receives.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_SET_JG_REGISTRY_ID, null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse>() {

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
     * 获取服务号客户信息列表
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getServiceGroupUserList(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<ServiceGroupUserResponse> listener) {
        // This is a GET whose reply is decoded into ServiceGroupUserResponse, with setParams
        // carrying the lookup values.
        new Request<ServiceGroupUserResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_GET_SERVICE_GROUP_USER_LIST,
                ServiceGroupUserResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener<ServiceGroupUserResponse>() {
                    @Override
                    public void onSuccess(ServiceGroupUserResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 创建音频通话
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void createAudioCall(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // This posts baseVO and decodes into BaseResponse with string-map data, so the listener
        // reads the created call's details as key/value strings. createVideoCall and
        // createMeetVideo share this shape.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_CREATE_MEET_AUDIO,
                null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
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
     * 创建视频通话
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void createVideoCall(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Differs from createAudioCall only in the path constant it appends.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_CREATE_CALL_VIDEO,
                null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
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
     * 创建视频会议
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void createMeetVideo(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // Same shape as the two call-creation methods above, using the meeting-video path
        // constant.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_CREATE_MEET_VIDEO,
                null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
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
     * 推送状态消息
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void pushStatusMsg(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener<BaseResponse> listener) {
        // The status message and its target are carried only in baseVO, since no parameter map is
        // sent.
        new Request<BaseResponse>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_PUSH_BY_SESSIONID, null,
                baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取jitsi token
     *
     * @param listener           监听
     */
    public static void getJitsiToken(ConfigServer configServer, Map<String, String> setHeaderInfo, RequestListener<BaseResponse<String, String>> listener) {
        // Both the parameter map and the body are null, so setHeaderInfo is the only caller input.
        // The reply's data part is typed as a String.
        new Request<BaseResponse<String, String>>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_CHAT_JIT_TOKEN, null,
                null,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String, String> response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加企业与客户的关联关系
     *
     * @param baseVO             json body
     * @param listener           监听
     */
    public static void addEnterpriseCustomRelation(ConfigServer configServer, Map<String, String> setHeaderInfo, JSONObject baseVO, RequestListener<BaseResponse<String, String>> listener) {
        // Posts the relation described in baseVO, and the result comes back typed as BaseResponse
        // with String data.
        new Request<BaseResponse<String, String>>().loadDataJsonByPost(configServer.getServerUrl() + ImChatHttpConfig.IM_ENTERPRISE_CUSTOM_ADD_RELATION, null, baseVO,
                BaseResponse.class, setHeaderInfo, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String, String> response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 获取消息详情
     *
     * @param setParams          请求参数
     * @param listener           监听
     */
    public static void getMessageDetail(ConfigServer configServer, Map<String, String> setHeaderInfo, Map<String, String> setParams, RequestListener<ImMessageResponse> listener) {
        // This is a GET decoded into ImMessageResponse, with setParams identifying the message to
        // load.
        new Request<ImMessageResponse>().loadDataByPathQueryGet(configServer.getServerUrl() + ImChatHttpConfig.IM_GET_MESSAGE_DETAIL,
                ImMessageResponse.class,
                setParams, setHeaderInfo, null, new Request.OnNetWorkListener<ImMessageResponse>() {
                    @Override
                    public void onSuccess(ImMessageResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取图片显示路径
     */
    public static String getImgShowUrl(String serverUrl, String imgUrl) {
        // When serverUrl is blank by StringUtils.isBlank, it falls back to
        // RegisterHttpConfig.REGISTER_BASE_IP, so the caller still gets an address built on the
        // default host.
        serverUrl = StringUtils.isBlank(serverUrl) ? RegisterHttpConfig.REGISTER_BASE_IP : serverUrl;
        // The parts are joined by plain concatenation with no separator handling, so imgUrl is
        // appended exactly as given. For example, base B, path P and reference X give BPX.
        String url = serverUrl + ImChatHttpConfig.IM_CHAT_IMG_SHOW + imgUrl;
        // Logs the built URL at debug level before returning it; the log call does not change the
        // result.
        LogUtils.paintE(LogUtils.DEBUG, "url=" + url, ImChatRequestApi.class);
        return url;
    }

    /**
     * 获取聊天文件下载路径
     */
    public static String getChatFileDownloadUrl(String serverUrl, String imgUrl) {
        // Applies the same blank-check fallback to REGISTER_BASE_IP as getImgShowUrl.
        serverUrl = StringUtils.isBlank(serverUrl) ? RegisterHttpConfig.REGISTER_BASE_IP : serverUrl;
        // The file reference in imgUrl is appended to the download path by the same plain
        // concatenation used for images.
        String url = serverUrl + ImChatHttpConfig.IM_CHAT_DOWNLOAD_FILE + imgUrl;
        LogUtils.paintE(LogUtils.DEBUG, "文件下载url=" + url, CardRequestApi.class);
        return url;
    }

    /**
     * 获取聊天文件上传地址
     */
    public static String getChatFileUploadUrl(String serverUrl) {
        // serverUrl is joined as given, with no blank check or default host, so the caller must
        // supply the base address.
        return serverUrl + ImChatHttpConfig.IM_CHAT_UPLOAD_FILE;
    }

}
