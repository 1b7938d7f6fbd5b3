/*
 * Holds the relative request paths for the group endpoints as public static strings that are null
 * until initImHttp assigns them. ImGroupRequestApi reads these fields on each call and puts the
 * ConfigServer URL in front. initImHttp must therefore run before the first request; running it
 * again reassigns the same values.
 */
package com.cytalin.unificationapilibrary.im.group.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * The fields are public and not final, so other code can overwrite a path after initImHttp. Each
 * request uses whatever value the field holds at call time.
 */
public class ImGroupHttpConfig {

    /**
     * Joined onto the front of every path below. While it stays empty, each field equals its
     * literal path exactly.
     */
    private static String IM_GROUP_BASE_IP = "";

    public static String IM_GROUP_CREATE_GROUP;

    public static String IM_GROUP_DETAIL;

    public static String IM_GROUP_EDIT_NAME;

    public static String IM_GROUP_EDIT_ANNOUNCE;

    public static String IM_GROUP_ADD_MEM;

    public static String IM_GROUP_DELETE_MEM;

    public static String IM_GROUP_MEM_LIST_BYGROUP;

    public static String IM_GROUP_BANDED_GROUP;

    public static String IM_GROUP_UPDATE_NICKNAME;

    public static String IM_GROUP_SET_SHOW_SWITCH;

    public static String IM_GROUP_MODIFY_ADDUSER_FLAG;

    public static String IM_GROUP_MODIFY_AUTO_AUDIT_FLAG;

    public static String IM_GROUP_SET_MEM_ADMIN;

    public static String IM_GROUP_SET_MEM_COMMON;

    public static String IM_GROUP_GET_STYLEID_BY_GROUPID;

    public static String IM_GROUP_GET_CARD_STYLE_BY_ID;

    public static String IM_GROUP_GET_CARD_STYLE_DEFAULT_BY_EID;

    public static void initImHttp() {
        String commonBaseUrl = ApiApplication.COMMON_BASE_URL;

        // paths stay relative; the server URL is prepended per request
        IM_GROUP_BASE_IP = "";

        // With the empty prefix this field becomes
        // "/message/process/auth/runtime/createGroupChatMessageSession". It is the only message
        // path here without the /group segment.
        IM_GROUP_CREATE_GROUP = IM_GROUP_BASE_IP + "/message/process/auth/runtime/createGroupChatMessageSession";
        IM_GROUP_DETAIL = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/getGroupDetailInfoByUserSessionId";
        IM_GROUP_EDIT_NAME = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupName";
        IM_GROUP_EDIT_ANNOUNCE = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupAnnouncement";
        IM_GROUP_ADD_MEM = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/addUser";
        IM_GROUP_DELETE_MEM = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/removeUser";
        IM_GROUP_MEM_LIST_BYGROUP = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/getGroupUserList";
        IM_GROUP_BANDED_GROUP = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/disbandedGroup";
        IM_GROUP_UPDATE_NICKNAME = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupNickName";
        IM_GROUP_SET_SHOW_SWITCH = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/configNickNameSwitch";
        IM_GROUP_MODIFY_ADDUSER_FLAG = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupAddUserFlag";
        IM_GROUP_MODIFY_AUTO_AUDIT_FLAG = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupAutoAuditFlag";
        // These two share the modifyUserType base and differ only in the final segment, admin or
        // common.
        IM_GROUP_SET_MEM_ADMIN = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyUserType/admin";
        IM_GROUP_SET_MEM_COMMON = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyUserType/common";
        IM_GROUP_GET_STYLEID_BY_GROUPID = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/getGroupStyleId";
        // The two card-style paths sit under /basic/auth/style rather than /message/process, yet
        // take the same prefix and server URL as the rest.
        IM_GROUP_GET_CARD_STYLE_BY_ID = IM_GROUP_BASE_IP + "/basic/auth/style/getGroupMobileStyleById";
        IM_GROUP_GET_CARD_STYLE_DEFAULT_BY_EID = IM_GROUP_BASE_IP + "/basic/auth/style/getGroupMobileStyleDefaultByEId";
    }

}
