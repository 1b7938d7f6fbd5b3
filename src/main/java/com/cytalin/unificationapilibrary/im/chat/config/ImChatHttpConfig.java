/*
 * Holds the relative request paths for the chat module as mutable static strings, which stay null
 * until initImHttp assigns them, so it must run before any field is read. initImHttp first resets
 * the private prefix IM_CHAT_BASE_IP to empty. It then builds the message list, read-state,
 * delete, withdraw, forward and registry paths by prepending that prefix. The call, push, token,
 * storage, enterprise-relation and message-detail paths are assigned as plain literals, so
 * changing the prefix leaves them as they are.
 */
package com.cytalin.unificationapilibrary.im.chat.config;

/**
 * 功能描述：信息聊天模块接口类
 */
public class ImChatHttpConfig {

    /**
     * None of these fields has an initializer, so each reads as null until initImHttp runs.
     */
    public static String IM_CHAT_LIST;
    public static String IM_CHAT_LIST_BY_NEWTIME;
    public static String IM_CHAT_CONTEXT_LIST;
    public static String IM_CHAT_GET_READ_USER_LIST;
    public static String IM_CHAT_GET_UNREAD_USER_LIST;
    public static String IM_CHAT_SEND_MESSAGE;
    public static String IM_CHAT_SETMESSAGE_READ_STATUS;
    public static String IM_CHAT_DELETE_MESSAGE;
    public static String IM_CHAT_DELETE_MESSAGE_BATCH;
    public static String IM_CHAT_CHEHUI_MESSAGE;
    public static String IM_CHAT_FORWARD;
    public static String IM_CHAT_SET_JG_REGISTRY_ID;
    public static String IM_CHAT_FINISH_MESSAGE;
    public static String IM_CHAT_GET_SERVICE_GROUP_USER_LIST;
    public static String IM_CHAT_CREATE_MEET_VIDEO;
    public static String IM_CHAT_CREATE_MEET_AUDIO;
    public static String IM_CHAT_CREATE_CALL_VIDEO;
    public static String IM_CHAT_PUSH_BY_SESSIONID;
    public static String IM_CHAT_JIT_TOKEN;
    public static String IM_CHAT_IMG_SHOW;
    public static String IM_CHAT_DOWNLOAD_FILE;
    public static String IM_CHAT_UPLOAD_FILE;
    public static String IM_ENTERPRISE_CUSTOM_ADD_RELATION;
    public static String IM_GET_MESSAGE_DETAIL;

    /**
     * Prepended only to the first fourteen paths that initImHttp assigns; while it is empty, those
     * paths equal their literals, for example IM_CHAT_LIST becomes exactly
     * "/message/process/auth/query/message/listByPage".
     */
    private static String IM_CHAT_BASE_IP = "";

    public static void initImHttp(){
        // Reset on every call, so calling initImHttp again produces the same strings and is
        // harmless.
        IM_CHAT_BASE_IP = "";
        //分页查询消息列表
        IM_CHAT_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/listByPage";
        //按照最新的时间查询信息
        IM_CHAT_LIST_BY_NEWTIME = IM_CHAT_BASE_IP + "/message/process/auth/query/message/listByPage/pullDown";
        //聊天上下文
        IM_CHAT_CONTEXT_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/context/list";
        IM_CHAT_GET_READ_USER_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/readUserList";
        IM_CHAT_GET_UNREAD_USER_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/unReadUserList";
        IM_CHAT_SEND_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/send";
        IM_CHAT_SETMESSAGE_READ_STATUS = IM_CHAT_BASE_IP + "/message/process/auth/runtime/setupMessageHistoryUnreadFlag";
        IM_CHAT_DELETE_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/delete";
        IM_CHAT_FINISH_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/process/status/finished/byHistoryId";
        IM_CHAT_DELETE_MESSAGE_BATCH = IM_CHAT_BASE_IP + "/message/process/auth/runtime/deleteBatch";
        IM_CHAT_CHEHUI_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/withdraw";
        IM_CHAT_FORWARD = IM_CHAT_BASE_IP + "/message/process/auth/runtime/forward";
        IM_CHAT_SET_JG_REGISTRY_ID = IM_CHAT_BASE_IP + "/message/process/auth/runtime/setupRegistryId";
        IM_CHAT_GET_SERVICE_GROUP_USER_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/getParentGroupUserList";
        // From here on the paths are literals without IM_CHAT_BASE_IP, and each field gets the
        // path written beside it, whatever its name suggests.
        IM_CHAT_CREATE_MEET_AUDIO = "/message/process/auth/runtime/sendAudioCall";
        IM_CHAT_CREATE_CALL_VIDEO = "/message/process/auth/runtime/sendVideoCall";
        IM_CHAT_CREATE_MEET_VIDEO = "/message/process/auth/runtime/sendMeetingInvite";
        IM_CHAT_PUSH_BY_SESSIONID = "/message/process/auth/runtime/push";
        IM_CHAT_JIT_TOKEN = "/message/process/auth/runtime/generateJistiToken";
        // IM_CHAT_IMG_SHOW and IM_CHAT_DOWNLOAD_FILE hold the same string, ending in a slash so
        // that a trailing path segment can follow.
        IM_CHAT_IMG_SHOW = "/storage/unauth/download/";
        IM_CHAT_DOWNLOAD_FILE = "/storage/unauth/download/";
        IM_CHAT_UPLOAD_FILE = "/storage/auth/upload";
        IM_ENTERPRISE_CUSTOM_ADD_RELATION = "/personal/auth/custom/enterprise/addRelation";
        IM_GET_MESSAGE_DETAIL = "/message/process/unauth/query/message/queryMessageByHisId";//获取单个消息详情

    }
}
