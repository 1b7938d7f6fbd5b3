/*
 * Fixed string names for handlers, kept as top-level HANDLERNAME values and a nested
 * CALLHANDLERNAME class. Values are case-sensitive and often differ from the constant names, for
 * example HANDLERNAME_SETTINGS is "setting", so code comparing strings must use the value.
 */
package com.cytalin.commonunification.utils;

/**
 * description: 名称常用数据类
 */
public final class HandlerNameConstant {

    /**
     * These four values are single lowercase words; the group below uses camelCase values.
     */
    public static final String HANDLERNAME_TABBAR = "tabbar";
    public static final String HANDLERNAME_BACK = "back";
    public static final String HANDLERNAME_SETTINGS = "setting";
    public static final String HANDLERNAME_RELOAD = "reload";

    /**
     * Renaming a value changes the string itself, while renaming the constant does not.
     */
    public static final String HANDLERNAME_GONEXTCONTAIN = "gonextcontain";
    public static final String HANDLERNAME_SET_STATUS_BAR_MODE = "setExpandStyle";
    public static final String HANDLERNAME_OPEN_DATE_PICK = "openDatePicker";
    public static final String HANDLERNAME_RECORD_VOICE = "recordMethod";
    public static final String HANDLERNAME_OPEN_CHAT_VIEW = "jumpChatPageMethod";
    public static final String HANDLERNAME_OPEN_CHAT_RECORD_VIEW = "chatWithNativeKey";
    public static final String HANDLERNAME_OPEN_ATTEND_APPLY_VIEW = "jumpAttendApplicationNativeKey";
    public static final String HANDLERNAME_UDATE_DATA = "updateData";
    public static final String HANDLERNAME_JUMP_ORGAN = "jumpOrganization";
    public static final String HANDLERNAME_GOCHATVIEW = "goChatView";
    public static final String HANDLERNAME_OPEN_FILE = "openFileOrPicture";
    public static final String HANDLERNAME_SHOW_HINT_DIALOG = "alertMsg";
    public static final String HANDLERNAME_LOAD_WEB_FINISH = "successLoadPageMethod";
    /**
     * didFinishLoad and successLoadPageMethod are separate values, so LOAD_FINISH and
     * LOAD_WEB_FINISH are not interchangeable.
     */
    public static final String HANDLERNAME_LOAD_FINISH = "didFinishLoad";
    public static final String HANDLERNAME_DOWNLOAD_FILE = "downLoadPageMethod";
    public static final String HANDLERNAME_CREATE_TASK = "createBusinessTaskWithNativeKey";
    public static final String HANDLERNAME_GO_TASK_DETAIL = "goTaskDetail";
    public static final String HANDLERNAME_CUSTOMKEY = "myNativeCustomKey";
    public static final String HANDLERNAME_GO_NATIVE_CONTAIN = "goToNativePage";
    public static final String HANDLERNAME_GIVECALL = "giveCall";

    /**
     * Referenced as HandlerNameConstant.CALLHANDLERNAME; its four values are kept apart from the
     * HANDLERNAME set above.
     */
    public static final class CALLHANDLERNAME {

        public static final String CALLNAME_REFRESHH5METHOD = "refreshH5Method";
        public static final String CALLNAME_UPLOAD_USER_INFO = "userInfo";
        public static final String CALLNAME_KEYBOARD_SHOW = "keyBoardWillShow";
        public static final String CALLNAME_KEYBOARD_HIDDEN = "keyBoardWillHidden";
    }

}
