/*
 * Holds the paths of the message-session HTTP API as public static strings. They stay null until
 * initImHttp fills them all in one pass. initImHttp first loads a prefix into IM_RECORD_BASE_IP
 * and joins it onto every path up to IM_CHAT_GET_NEWMESSAGE_COUNT, while the check, create, finish
 * and used-enterprise paths after that are assigned bare. Callers read the fields directly, so
 * initImHttp must run before any request URL is built from them.
 */
package com.cytalin.unificationapilibrary.im.record.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ImHttpConfig {
    
    /**
     * Private prefix written by initImHttp and joined onto the first group of paths; callers only
     * ever see it folded into those fields.
     */
    private static String IM_RECORD_BASE_IP = "";
    
    /**
     * Every public field below is null until initImHttp assigns it; joining one onto other text
     * before that yields the literal text "null" instead of a path.
     */
    public static String IM_RECORD_LIST;//消息列表接口
    public static String IM_RECORD_LIST_BY_PAGE;//消息列表分页接口
    public static String IM_RECORD_LASTEST_LIST_BY_PAGE;//最新消息列表分页接口
    /** 根据企业查词单聊会话列表 **/
    public static String IM_RECORD_SEARCH_SINGLE_LIST_BY_PAGE;
    /** 根据企业查词群聊会话列表 **/
    public static String IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE;

    
    public static String IM_COMPANY_RECORD_LIST_BY_PAGE;//企业首页切换消息列表
    public static String IM_SHENHE_RECORD_LIST_BY_PAGE;//待审核消息列表
    public static String IM_SHENHE_RECORD_GET_SUMMARY;//查询待审核消息摘要
    
    
    public static String IM_RECORD_DETAIL;//会话记录
    public static String IM_RECORD_DISTURB;// 免打扰
    public static String IM_RECORD_DELETE;//删除
    public static String IM_RECORD_SET_RECORD_TOP;//设置记录置顶
    public static String IM_RECORD_SET_RECORD_CANCEL_TOP;//设置记录取消置顶
    
    public static String IM_RECORD_CLEAR_UNREADCOUNT;//清空某会话的未读消息数量
    public static String IM_RECORD_CLEAR_MESSAGE_LIST;//删除某会话里的所有信息
    
    public static String IM_RECORD_LIST_BY_BUSINESS;//业务场景下的最新会话列表
    
    public static String IM_RECORD_LIST_BY_TASK;//根据任务id拉取当前用户下该卡片会话列表
    public static String IM_CLEAR_JPUSH_REGISTRY_ID;//清除JPUSH REGISTRYID
    public static String IM_CHAT_GET_NEWMESSAGE_COUNT;//获取最新消息数量
    public static String IM_CHAT_CHECK_SINGLE_CHAT;//验证有无会话
    public static String IM_CHAT_CREATE_SINGLE_CHAT;//创建个人消息会话
    public static String IM_CHAT_CREATE_GROUP_SESSION;//创建群聊消息会话

    /**
     * The card trio mirrors the plain check/create trio above but points at the
     * ...TaskMessageSession paths; like the business and organ variants below, these get no
     * prefix.
     */
    public static String IM_CHAT_CARD_CHECK_SINGLE_CHAT;//验证有无会话指定卡片
    public static String IM_CHAT_CARD_CREATE_SINGLE_CHAT;//指定卡片创建个人消息会话
    public static String IM_CHAT_CARD_CREATE_GROUP_SESSION;//创建群聊消息会话指定卡片

    public static String IM_CHAT_BUSINESS_CHECK_SINGLE_CHAT;//验证有无会话
    public static String IM_CHAT_BUSINESS_CREATE_SINGLE_CHAT;//创建个人消息会话
    public static String IM_CHAT_BUSINESS_CREATE_GROUP_SESSION;//创建群聊消息会话
    
    public static String IM_CHAT_ORGAN_CREATE_ORGAN_SESSION;//创建组织群聊消息会话
    public static String IM_CHAT_BUSINESS_FINISH;//完结会话
    public static String IM_CHAT_SKIPTOAUDIT_SESSION;//会话里点击其他企业的头像触发
    public static String IM_CHAT_QUERY_MY_USED_ENTERPRISE;//查询我的常用企业
    public static String IM_CHAT_SWITCH_USED_ENTERPRISE;//企业加入常用企业
    public static String IM_CHAT_RESET_USED_ENTERPRISE;//重置我的常用企业
    
    
    /**
     * Has no guard against repeat calls: each call reassigns every field in order, and since the
     * prefix is forced empty a second call rebuilds the same strings.
     */
    public static void initImHttp () {
        IM_RECORD_BASE_IP = ApiApplication.COMMON_BASE_URL;
        // Replaces the value just read with an empty string, so each join below adds nothing; for
        // example IM_RECORD_LIST ends up as "/message/center/auth/query/session/list", the same
        // relative form as the bare fields further down.
        IM_RECORD_BASE_IP = "";
        
        // The list and paging endpoints in this group all live under
        // /message/center/auth/query/session/, and differ only in the final path part.
        IM_RECORD_LIST = IM_RECORD_BASE_IP + "/message/center/auth/query/session/list";
        IM_RECORD_LIST_BY_PAGE = IM_RECORD_BASE_IP + "/message/center/auth/query/session/listByPage";
        IM_RECORD_LASTEST_LIST_BY_PAGE = IM_RECORD_BASE_IP + "/message/center/auth/query/session/lastest/listByPage";
        IM_RECORD_SEARCH_SINGLE_LIST_BY_PAGE = IM_RECORD_BASE_IP + "/message/center/auth/query/session/queryMessageSessionSingleListByPage";
        IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE = IM_RECORD_BASE_IP + "/message/center/auth/query/session/queryMessageSessionGroupListByPage";
        
        IM_COMPANY_RECORD_LIST_BY_PAGE =  IM_RECORD_BASE_IP + "/message/center/auth/query/session/customer/listByPage";
        IM_SHENHE_RECORD_LIST_BY_PAGE =IM_RECORD_BASE_IP +  "/message/center/auth/query/session/audit/listByPage";
        IM_SHENHE_RECORD_GET_SUMMARY = IM_RECORD_BASE_IP + "/message/center/auth/query/session/audit/summary";
        
        // Read-only lookups stay under /message/center/auth/query/, while calls that change
        // session state (mute, delete, pin, unpin, clear unread, clear messages) go under
        // /message/process/auth/runtime/.
        IM_RECORD_DETAIL = IM_RECORD_BASE_IP + "/message/center/auth/query/session/getUserSession";//会话记录
        IM_RECORD_DISTURB = IM_RECORD_BASE_IP + "/message/process/auth/runtime/configMessageDisturbSwitch";// 免打扰
        IM_RECORD_DELETE = IM_RECORD_BASE_IP + "/message/process/auth/runtime/session/delete";//删除
        IM_RECORD_SET_RECORD_TOP = IM_RECORD_BASE_IP + "/message/process/auth/runtime/topping";
        IM_RECORD_SET_RECORD_CANCEL_TOP = IM_RECORD_BASE_IP + "/message/process/auth/runtime/cancelTopping";
        IM_RECORD_CLEAR_UNREADCOUNT = IM_RECORD_BASE_IP + "/message/process/auth/runtime/clearUserSessionUnreadCount";
        IM_RECORD_CLEAR_MESSAGE_LIST = IM_RECORD_BASE_IP + "/message/process/auth/runtime/clearMessageList";
        
        IM_RECORD_LIST_BY_BUSINESS = IM_RECORD_BASE_IP + "/message/center/auth/query/session/list/business";
        
        IM_RECORD_LIST_BY_TASK = IM_RECORD_BASE_IP + "/message/center/auth/query/session/list/task";
        IM_CLEAR_JPUSH_REGISTRY_ID = IM_RECORD_BASE_IP + "/message/process/auth/runtime/clearRegistryId";
        IM_CHAT_GET_NEWMESSAGE_COUNT = IM_RECORD_BASE_IP + "/message/center/auth/query/session/getMyUnreadTotalCount";
        // From here on the paths are assigned without IM_RECORD_BASE_IP, so they stay relative
        // even if the prefix line above is changed to keep a real base URL.
        IM_CHAT_CHECK_SINGLE_CHAT = "/message/center/auth/query/session/whetherChatSingleMessageSessionExist";
        IM_CHAT_CREATE_SINGLE_CHAT = "/message/process/auth/runtime/createSingleChatMessageSession";
        IM_CHAT_CREATE_GROUP_SESSION = "/message/process/auth/runtime/createGroupChatMessageSession";
        
        IM_CHAT_CARD_CHECK_SINGLE_CHAT = "/message/center/auth/query/session/whetherTaskSingleMessageSessionExist";
        IM_CHAT_CARD_CREATE_SINGLE_CHAT = "/message/process/auth/runtime/createSingleTaskMessageSession";
        IM_CHAT_CARD_CREATE_GROUP_SESSION = "/message/process/auth/runtime/createGroupTaskMessageSession";
        
        IM_CHAT_BUSINESS_CHECK_SINGLE_CHAT = "/message/center/auth/query/session/whetherBusinessSingleMessageSessionExist";
        IM_CHAT_BUSINESS_CREATE_SINGLE_CHAT = "/message/process/auth/runtime/createSingleBusinessMessageSession";
        IM_CHAT_BUSINESS_CREATE_GROUP_SESSION = "/message/process/auth/runtime/createGroupBusinessMessageSession";
        IM_CHAT_ORGAN_CREATE_ORGAN_SESSION = "/message/process/auth/runtime/createGroupOrganMessageSession";
        IM_CHAT_BUSINESS_FINISH = "/message/process/auth/runtime/session/status/finished";
        IM_CHAT_SKIPTOAUDIT_SESSION = "/auth/query/session/skipToAuditUserSession";
        
        // The three used-enterprise endpoints share the /message/center/auth/used/enterprise/
        // root, with separate paths for query, switch and reset.
        IM_CHAT_QUERY_MY_USED_ENTERPRISE = "/message/center/auth/used/enterprise/queryMyUsedEnterprise";
        IM_CHAT_SWITCH_USED_ENTERPRISE = "/message/center/auth/used/enterprise/switchEnterprise";
        IM_CHAT_RESET_USED_ENTERPRISE   = "/message/center/auth/used/enterprise/resetMyUsedEnterprise";
        
    }
}
