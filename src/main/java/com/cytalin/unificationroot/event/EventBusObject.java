/*
 * Defines one event payload made of a string type key, an optional message, an untyped object and
 * an optional data string, together with a long list of string constants to use as type keys. A
 * sender builds an instance through one of the chained constructors, and a receiver tells events
 * apart by comparing getType() with these constants through equals. The class never reads its own
 * constants, so what each key means rests entirely with the code that posts and handles it. The
 * fields are mutable through setters, so one instance can be reused or altered after it is built.
 */
package com.cytalin.unificationroot.event;

/**
 * EventBus数据传递类
 */
public class EventBusObject {
	/**
	 * Matching is by string content, so a key is only useful while its value differs from every
	 * other key that the same receiver checks; two constants with equal text could not be told
	 * apart.
	 */
	public final static String TYPE_NOTIFICATION_WX_LOGIN = "notification_wx_login";
	public final static String TYPE_NOTIFICATION_WX_BIND = "notification_wx_bind";

	public final static String TYPE_NOTIFICATION_NEW_MESSAGE_TO_UI = "notification_new_message_to_ui";
	public final static String TYPE_NOTIFICATION_NEW_SYS_MESSAGE_TO_UI = "notification_new_sys_message_to_ui";

	public final static String TYPE_NOTIFICATION_CARD_CREATE_SESSION = "notification_card_creae_session";
	public final static String TYPE_NOTIFICATION_CARD_FORM_VIEW = "notification_card_form_view";
	
	public final static String TYPE_NOTIFICATION_SEND_VOICE_CALL = "notification_send_voice_call";
	public final static String TYPE_NOTIFICATION_SEND_VIDEO_CALL = "notification_send_video_call";
	/**
	 * A type comparison sees only the value, so this key matches the text
	 * "refresh_validate_token", which starts differently from most keys in this block.
	 */
	public final static String TYPE_NOTIFICATION_VALIDATE_TOKEN = "refresh_validate_token";
	public final static String TYPE_NOTIFICATION_LOGIN_API = "login_api";

	public final static String TYPE_NOTIFICATION_CHILDRECORD_UPDATE_BY_USERSESSIONID = "notification_childrecord_update_byusersessionid";
	public final static String TYPE_NOTIFICATION_RECORD_UPDATE_BY_USERSESSIONID = "notification_record_update_byusersessionid";

	public final static String TYPE_NOTIFICATION_HOME_BOTTOM_SHOW = "notification_home_bottom_show";
	public final static String TYPE_NOTIFICATION_HOME_BOTTOM_HIDE = "notification_home_bottom_hide";
	public final static String TYPE_NOTIFICATION_CREATE_CARD_ADD_LABEL = "notification_create_card_add_label";
	public final static String TYPE_NOTIFICATION_DISBANDED_GROUP = "notification_disbanded_group";
	public final static String TYPE_NOTIFICATION_RECORD_UPDATE_FROM_LOCAL = "notification_record_update_from_local";
	public final static String TYPE_UPDATE_CARD_IMG_LIST = "update_card_img_list";
	public final static String TYPE_UPDATE_CARD_INFO = "update_cardinfo";
	public final static String TYPE_COLDCHAIN_UPDATE_NEWMSG_DOT = "coldchain_update_newmsg_dot";
	public final static String TYPE_UPDATE_CONTACT_CURRENT_SESSION_INFO = "update_contact_current_session_info";

	public final static String TYPE_NOTIFICATION_CHAT_REFRESH_MESSAGE = "notification_chat_refresh_message";
	public final static String TYPE_START_LOCATION = "start_location";
	public final static String TYPE_SET_LOCATION_LIST = "set_location_list";

	/**
	 * 考勤类型
	 */
	public final static String TYPE_SET_KAOQIN_TIME_BANCI = "set_kaoqin_time_banci";
	public final static String TYPE_SET_KAOQIN_WEEK_BANCI = "set_kaoqin_week_banci";
	public final static String TYPE_SET_KAOQIN_HOLIDAY = "set_kaoqin_holiday";
	public final static String TYPE_SET_KAOQIN_FREE_WEEK_DAY = "set_kaoqin_free_week_day";
	public final static String TYPE_SET_KAOQIN_NO_CHECK_DATE = "set_kaoqin_nocheck_date";
	public final static String TYPE_SET_KAOQIN_TESHU_DATE = "set_kaoqin_teshu_date";
	public final static String TYPE_UPDATE_CARD_LIST = "update_card_list";

	/**
	 * 签到另一种方式，是签入签出方式
	 */
	public final static String TYPE_NOTIFY_CHECK_IN = "notify_check_in";// 签入
	public final static String TYPE_NOTIFY_CHECK_OUT = "notify_check_out";// 签出
	public final static String TYPE_NOTIFY_CHECK_XIA = "notify_check_xia";

	/**
	 * 弹出active
	 */
	public final static String TYPE_FINISH_ACTIVITY = "finish_activity";
	public final static String TYPE_FINISH_ACTIVITY_LOGOUT = "finish_activity_logout";//完全登出

	public final static String TYPE_FINISH_REGIST_NEXT_UI_ACTIVITY_WHEN_SUCCESS = "finish_regist_next_ui_activity_when_success";
	public final static String TYPE_REGIST_COMPANY_SHOW_PICKED_LOCATION = "regist_company_show_picked_location";
	public final static String TYPE_REGIST_COMPANY_SHOW_PICKED_INDUSTRY = "regist_company_show_picked_industry";
	public final static String TYPE_REGIST_COMPANY_SHOW_PICKED_JIEDAO = "regist_company_show_picked_jiedao";

	// 即时音频通话互斥
	public final static String TYPE_START_AUDIO_CALL_JIT = "start_audio_call_jit";
	public final static String TYPE_CLOSE_AUDIO_CALL_JIT = "close_audio_call_jit";

	public final static String TYPE_UPDATE_ATTENDGROUP_LIST = "update_attendgroup_list";
	public final static String TYPE_UPDATE_ATTENDGROUP_DETAIL = "update_attendgroup_detail";

	// 移动sendmsglist中最新的数据到第一位置
	public final static String TYPE_MOVE_NEW_RECORD_INDEX = "move_new_record_index";

	public final static String TYPE_FINISH_ADD_ATTENDGROUP_ACTIVITY = "finish_add_attendgroup_activity";
	public final static String TYPE_FINISH_ADD_ATTENDGROUP_ADDJIABAN = "finish_add_attendgroup_adjiaban";
	public static final String TYPE_SCROLL_LISTVIEW_SCROLLY = "scroll_listview_scrolly";
	public static final String TYPE_UPDATE_BANCI_LIST = "update_banci_list";

	/**
	 * 权限问题
	 */
	public static final String TYPE_CHECK_PERMISSION1 = "check_permission1";
	public static final String TYPE_CHECK_PERMISSION2 = "check_permission2";

	public static final String TYPE_UPDATE_MSG_UI_TASK_COUNT = "update_msg_ui_task_count";

	public static final String TYPE_HTML_SUBMIT_AFTER_UPDATE = "html_submit_after_update";

	/******* 会议相关 ******/
	public static final String TYPE_UPDATE_BOARD_MEMS_LIST = "update_board_mems_list";
	public static final String TYPE_FINISH_BOARD_DETAIL_UI = "finish_board_detail_ui";
	public static final String TYPE_UPDATE_BOARD_DESK_DATA = "update_board_desk_data";

	/**
	 * Each of the push-related keys below carries its own value, so registration and
	 * unregistration for a vendor arrive as separate types rather than as one type with a flag.
	 */
	public static final String TYPE_HUAWEI_PUSH_TOKEN_HAS = "huawei_push_token_has";
	public static final String TYPE_OPPO_PUSH_REGISTID_REGIST = "oppo_push_regist_id_regist";
	
	public static final String TYPE_XIAOMI_PUSH_REGISTID_REGIST = "xiaomi_push_regist_id_regist";
	
	public static final String TYPE_JIGUANG_PUSH_REGISTID_REGIST = "jiguang_push_regist_id_regist";
	public static final String TYPE_OPPO_PUSH_REGISTID_UNREGIST = "oppo_push_regist_id_unregist";
	public static final String TYPE_VIVO_PUSH_REGISTID_REGIST = "vivo_push_regist_id_regist";
	public static final String TYPE_MANAGER_APP_REFRESH_APP_HOME = "manager_app_refresh_app_home";
	public static final String TYPE_COMPASS_NOTIFICATION_CUR_CATEGORY = "compass_notification_cur_category";
	public static final String TYPE_COMPASS_NOTIFICATION_GET_DATA = "compass_notification_get_data";
	public static final String TYPE_COMPASS_GET_SELECTED_CATEGORY = "compass_get_selected_category";
	public static final String TYPE_CONTACTLIST_GET_SELECTED_LIST = "contact_get_selected_list";

	public final static String TYPE_NOTIFICATION_SHOW_MYCENTER_NEW_MSG = "notification_show_mycenter_new_msg";

	public final static String TYPE_NOTIFICATION_UI_AFTER_HOME_MYAPP_SUCCESS = "notification_ui_after_home_myapp_success";

	public final static String TYPE_FINISH_ARCHIVED_CARD_DETAIL = "finish_archived_card_detail";

	public static final String TYPE_UPDATE_ARCHIVED_CARD_LIST_FRAGMENT = "update_archived_card_list";

	/**
	 * These two fields are static but not final, so they are not compile-time constants: they
	 * cannot serve as switch case labels, and any code that assigns them changes what later
	 * comparisons match.
	 */
	public static String OVERSTEP_RIGHT_RANGE = "overstep_right_range";
	public static String OVERSTEP_LEFT_RANGE = "overstep_left_range";

	public final static String TYPE_CHANGE_FRAGMENT_TAB = "change_fragment_tab";

	public final static String TYPE_NOTIFICATION_PICK_USER_UI_SELECT_COUNT = "notification_pick_user_select_count";
	public final static String TYPE_NOTIFICATION_CHAT_UI_SELECT_MODE = "notification_chat_ui_select_mode";
	public static final String TYPE_FINISH_CARD_DETAIL_VIEW = "finish_carddetail_view";

	public static final String TYPE_NET_ERROR = "net_work_error";
	public static final String TYPE_NET_OK = "net_work_ok";

	/**
	 * The same holds for the following four drag and clear keys, which are also non-final; the
	 * change-home-bottom-tab key after them is final again.
	 */
	public static String SUB_DRAG_GRIDVIEW_TOUCH_EVENT_DOWN = "sub_drag_gridview_touch_event_down";
	public static String SUB_DRAG_GRIDVIEW_TOUCH_EVENT_UP = "sub_drag_gridview_touch_event_up";
	public static String SUB_DRAG_GRIDVIEW_TOUCH_EVENT_MOVE = "sub_drag_gridview_touch_event_move";
	public static String CLEAR_PRE_FRAMENT_NULL_DATA = "clear_pre_fragment_null_data";
	public static String DRAG_ITEM_LONG_CLICK = "drag_item_long_click";
	public static final String TYPE_CHANGE_HOME_BOTTOM_TAB = "change_home_bottom_tab";
	public final static String TYPE_UPDATE_SELECTED_WIFI_LIST = "update_selected_wifi_list";
	

	public static final String TYPE_CARD_DETAIL_SELECT_USER_IN_ORGAN = "card_detail_select_user_in_organ";
	public static final String TYPE_CARD_DETAIL_DELETE_USER = "card_detail_delete_user";
	public static final String TYPE_CARD_DETAIL_TASK_FORWARD = "card_detail_task_forward";
	public static final String TYPE_GET_SELECTED_ORGAN_USER_LIST_FOR_APPLY = "get_selected_organ_user_list_for_apply";

	public static final String TYPE_CREATE_CARD_SELECT_USER_IN_ORGAN = "create_card_select_user_in_organ";
	
	public final static String TYPE_NOTIFICATION_UPDATE_APPINFO_DETAIL = "notification_update_appinfo_detail";
	
	public final static String TYPE_NOTIFICATION_ADD_BOARD_USERS_FROM_ORGAN = "notification_add_board_users";

	public static final String TYPE_NOTIFICATION_CALL_JS_CALLBACK = "call_js_callback";

	public static final String TYPE_NOTIFICATION_COMPANY_CERTIFICATE = "notification_company_certificate";

	public static final String TYPE_NOTIFICATION_SELECTED_ORGAN_FROM_COMPANY = "notification_selected_organ_from_company";

	public static final String TYPE_NOTIFICATION_SHARE_INVITE_SELECTED_ORGAN_FROM_COMPANY = "notification_share_invite_selected_organ_from_company";

	public static final String TYPE_NOTIFICATION_SELECTED_USER_FROM_FRIEND_ORGAN_CONTRACT = "notification_selected_user_from_friend_organ_contract";

	public static final String TYPE_NOTIFICATION_SELECTED_FUZEREN_USER_FROM_FRIEND_ORGAN_CONTRACT = "notification_selected_fuzeren_user_from_friend_organ_contract";

	public static final String TYPE_NOTIFICATION_SELECTED_NO_JOIN_USER_FROM_FRIEND_ORGAN_CONTRACT = "notification_selected_no_join_user_from_friend_organ_contract";
	
	public static final String TYPE_NOTIFICATION_UPDATE_COMPANY_LIST_AFTER_SWITCH_IDENTITY = "notification_update_company_list_after_switch_identity";

	public static final String TYPE_NOTIFICATION_WX_SHARE_OPEN_BUSINESS = "notification_wx_share_open_business";

	public static final String TYPE_NOTIFICATION_APPLY_JOIN_COMPANY_STATUS_TIP = "apply_join_company_status_tip";

	public static final String TYPE_NOTIFICATION_SHOW_SELECTED_ORGAN = "show_selected_organ";
	
	public static final String TYPE_NOTIFICATION_CARD_BUSINESS_CREATE_GROUP_SESSION = "notification_card_business_create_group_session";
	
	public static final String TYPE_NOTIFICATION_ATTEND_GROWTH_REFRESH_DATA = "notification_attend_growth_refresh_data";

	public static final String TYPE_NOTIFICATION_CONTACT_LIST = "notification_contact_list";
	
	public static final String TYPE_NOTIFICATION_SEND_AT_MESSAGE = "notification_send_at_message";
	
	
	/**
	 * Holds the key that receivers compare; it is null only when a constructor or setType was
	 * given null.
	 */
	private String type;
	/**
	 * Starts as the empty string, so getMessage returns "" rather than null for instances built
	 * without a message.
	 */
	private String message = "";

	public String getType() {
		return type;
	}

	/**
	 * Lets an existing instance be relabelled; a receiver that already checked the old type will
	 * not be told of the change.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Untyped payload, null unless supplied: a receiver must cast it to the class the sender used,
	 * and a wrong cast fails with a ClassCastException.
	 */
	private Object object;
	/**
	 * Stays null unless a constructor taking data or setData supplies it.
	 */
	private String data;

	/**
	 * Every other constructor reaches this one through the chain, so type is always assigned
	 * first; for example new EventBusObject(TYPE_NET_OK) yields type "net_work_ok", message "",
	 * object null and data null.
	 */
	public EventBusObject(String type) {
		this.type = type;
	}

	/**
	 * Java picks the most specific overload, so passing a String here selects the (String, String)
	 * constructor and fills message instead of object; cast the argument to Object to store it as
	 * the payload. A bare null also goes to the String version.
	 */
	public EventBusObject(String type, Object object) {
		this(type);
		this.object = object;
	}

	/**
	 * Replaces the "" default, so passing null here leaves message null.
	 */
	public EventBusObject(String type, String message) {
		this(type);
		this.message = message;
	}

	/**
	 * Chains through the object constructor and then overwrites message, so both payloads are set;
	 * a String third argument would choose the (type, message, data) overload instead.
	 */
	public EventBusObject(String type, String message, Object object) {
		this(type, object);
		this.message = message;
	}

	/**
	 * Chains through the message constructor, leaving object null; for example ("t", "m", "d")
	 * yields message "m" and data "d".
	 */
	public EventBusObject(String type, String message, String data) {
		this(type, message);
		this.data = data;
	}

	/**
	 * Sets message through the chain, then data and object directly, so this is the only
	 * constructor that fills all four fields at once.
	 */
	public EventBusObject(String type, String message, Object object, String data) {
		this(type, message);
		this.data = data;
		this.object = object;
	}

	/**
	 * Returns the stored reference itself, so changes a receiver makes to a mutable payload are
	 * seen by every other holder of this instance.
	 */
	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Returns "" when no message was ever given, and null only if null was passed in explicitly.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Returns null for instances built without data.
	 */
	public String getData() {
		return data;
	}

	/**
	 * Accepts null, which replaces the empty-string default that receivers may rely on.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(String data) {
		this.data = data;
	}

}
