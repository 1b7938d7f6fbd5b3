/*
 * Holds the relative request paths for the attendance service: groups, shifts, sign-ins,
 * clock-ins, statistics and rankings, file upload and download, leave and other applications with
 * their approval lists, overtime rules, and early-warning settings. Every public path field is
 * null until initAttendanceHttp runs, which assigns each one as the private prefix
 * ATTENDANCE_BASE_IP plus a fixed path under /attendance. Callers prepend the server URL when they
 * send a request, as ApprovalRequestApi does for its approval path. So initialization must happen
 * before any request reads these fields.
 */
package com.cytalin.unificationapilibrary.attendance.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * All members are static, so the paths are shared process-wide through the class itself. They are
 * public and non-final, so any code can overwrite one after initialization.
 */
public class AttendanceHttpConfig {

    /**
     * Prefix joined to the front of every path in initAttendanceHttp. It is private, so only this
     * class changes it. It is reset to empty there, so each path stays relative to whichever
     * server URL a request supplies.
     */
    private static String ATTENDANCE_BASE_IP = "";

    //创建考勤组
    public static String ATTENDANCE_CREATE_ATTEND_GROUP;
    //设置考勤组规则
    public static String ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE;
    //修改考勤组成员
    public static String ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS;

    //签到
    public static String ATTENDANCE_CREATE_SIGN;

    //签到记录列表
    public static String ATTENDANCE_GET_SIGN_LIST;


    //签到成长档案列表
    public static String ATTENDANCE_GET_ATTENDGROWTH_LIST;


    //打卡
    public static String ATTENDANCE_PUSH_CLOCK;

    //早退标识
    public static String ATTENDANCE_CHECKOUT_LEAVEEARLYFLAG;

    //签到迟到标识
    public static String ATTENDANCE_CHECKIN_LATEFLAG;

    //签到日程列表
    public static String ATTENDANCE_GET_SCHEDULE_LIST;

    //设置休息日
    public static String ATTEND_SET_WORKRANK;

    /**
     * Calendar path, taken from the cardstatistics controller rather than the attendance
     * controller used by the clock-in paths around it. It stays null until initAttendanceHttp
     * assigns it.
     */
    public static String ATTENDANCE_CALENDAR;


    //获取某个团队的所有人在某一天的签到信息
    public static String ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM;

    //获取个人的签到历史信息
    public static String ATTENDANCE_PERSON_SIGN_HISTORY;

    //团队签到图像，为地图展示准备
    public static String ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG;

    //  签到足迹个人地图分散展示activity
    public static String ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP;

    //获取个人某天签到信息  （用于签到足迹地图展示点击详情用的）
    public static String ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL;

    /**
     * 统计：天口算
     */
    public static String ATTENDANCE_DAYCOUNTHOSELIST;
    /**
     * 统计：某月每个人的统计信息
     */
    public static String ATTENDANCE_MONTHCOUNTLIST;
    /**
     * Monthly statistics use three separate paths. ATTENDANCE_MONTHCOUNTLIST points at
     * statisticsMonth, this field at statisticsUser, and ATTENDANCEMEMBERMONTH at
     * statisticsMonthItem. Check the exact endpoint name before reusing one of them, because the
     * field names alone do not tell them apart.
     */
    public static String ATTENDANCE_MYMONTHCOUNT;
    /**
     * 统计：日迟到排行
     */
    public static String ATTENDANCE_DAY_LATERANKLIST;

    /**
     * 统计：勤奋排行榜
     */
    public static String ATTENDANCE_DILIGENCERANKLIST;
    /**
     * 统计：早退排行榜
     */
    public static String ATTENDANCE_EARLYRANKLIST;
    /**
     * 统计：迟到排行榜
     */
    public static String ATTENDANCE_LATERANKLIST;
    /**
     * 统计: 当前用户所在班级的考勤考勤组列表
     */
    public static String STATISTIC_ATTEND_GROUP_LIST;

    //月统计
    public static String ATTENDANCEMEMBERMONTH;
    //日统计
    public static String ATTENDANCEMEMBER;

    /**
     * Upload path. It sits directly under /attendance/auth without the api segment that almost
     * every other authenticated path here carries.
     */
    public static String ATTENDANCE_UPLOAD_FILE;

    /**
     * Download path. It is the only one here under unauth instead of auth.
     */
    public static String ATTENDANCE_SHOW_IMG;

    /**
     * 班级内考勤组列表
     */
    public static String ATTENDANCE_ATTENDANCEGROUP_LIST;

    /**
     * 创建班级内考勤设置考勤班次
     */
    public static String ATTENDANCE_BANCI_CREATE;
    /**
     * 设置考勤班次
     */
    public static String ATTENDANCE_BANCI_UPDATE;

    /**
     * 获取班次列表
     */
    public static String ATTENDANCE_BANCI_LIST;

    /**
     * 获取加班规则列表
     */
    public static String ATTENDANCE_JIABAN_RULE_LIST;
    /**
     * 获取班级内考勤组详情
     */
    public static String ATTENDANCE_ATTENDANCEGROUP_DETAIL;
    /**
     * 删除班级内考勤组
     */
    public static String ATTENDANCE_ATTENDANCEGROUP_DEL;
    /**
     * 获取班次详情
     */
    public static String ATTENDANCE_BANCI_DETAIL;
    /**
     * 删除班次
     */
    public static String ATTENDANCE_BANCI_DEL;

    /**
     * 个人考勤情况
     */
    public static String ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER;

    /**
     * 创建加班申请
     */
    public static String ATTENDANCE_CREATE_EXTRAWORK_APPLY;
    /**
     * 申请请假
     */
    public static String ATTENDANCE_CREATE_LEAVE_APPLY;
    /**
     * 申请补卡
     */
    public static String ATTENDANCE_CREATE_BU_KA_APPLY;
    /**
     * 申请出差
     */
    public static String ATTENDANCE_CREATE_BUSINESSTRIP_APPLY;
    /**
     * 申请外出
     */
    public static String ATTENDANCE_CREATE_OUT_APPLY;

    /**
     * 申请销假
     */
    public static String ATTENDANCE_CREATE_XIAOJIA_APPLY;
    /**
     * 查看个人的调休假期余额
     */
    public static String ATTENDANCE_LEAVE_BALANCE;
    /**
     * 按身份查看调休假期余额
     */
    public static String ATTENDANCE_LEAVE_BALANCE_BYIDENTITYID;
    /**
     * 获取申请可请的假期类型列表
     */
    public static String ATTENDANCE_APPLY_LEAVE_TYPE_LIST;
    /**
     * 我的假期列表
     */
    public static String ATTEND_MY_LEAVE_LIST;
    /**
     * 获取申请类型列表
     */
    public static String ATTEND_APPLY_GET_TYPE;
    /**
     * 查看销假申请详情
     */
    public static String ATTENDANCE_XIAOJIA_APPROVALDETAIL;

    /**
     * 查看请假申请详情
     */
    public static String ATTENDANCE_LEAVE_APPROVALDETAIL;
    /**
     * 查看外出申请详情
     */
    public static String ATTENDANCE_OUT_APPROVALDETAIL;
    /**
     * 查看加班申请详情
     */
    public static String ATTENDANCE_EXTRAWORK_APPROVALDETAIL;
    /**
     * 查看出差申请详情
     */
    public static String ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL;
    /**
     * 查看补卡申请详情
     */
    public static String ATTENDANCE_BU_KA_APPROVALDETAIL;
    /**
     * 我创建的审批列表
     */
    public static String ATTENDANCE_MY_CREATED_APPROVAL_LIST;
    /**
     * 我审批的待办列表
     */
    public static String ATTENDANCE_WAIT_APPROVAL_LIST;
    /**
     * 我审批的已办列表
     */
    public static String ATTENDANCE_MYDONE_APPROVAL_LIST;
    /**
     * 抄送我的列表
     */
    public static String ATTENDANCE_MY_CC_APPROVAL_LIST;


    /**
     * 创建加班规则
     */
    public static String ATTENDANCE_CREATE_EXTRAWORK_RULE;

    /**
     * 更新加班规则
     */
    public static String ATTENDANCE_UPDATE_EXTRAWORK_RULE;
    /**
     * 删除加班规则
     */
    public static String ATTENDANCE_DEL_EXTRAWORKRULE;
    /**
     * 获取加班规则详情
     */
    public static String ATTENDANCE_GET_EXTRAWORKRULE_INFO;

    /**
     * 获取外勤考勤配置
     */
    public static String ATTEND_GET_REMIND_CONFIG;

    /**
     * 保存外勤考勤配置
     */
    public static String ATTEND_SAVE_REMIND_CONFIG;

    /**
     * Assigns every path field in one pass. The prefix is set first, and each path depends only on
     * that prefix, so the order of the remaining assignments does not matter. Calling the method
     * again rebuilds the same strings, because the prefix is reset to empty each time. For
     * example, ATTENDANCE_CREATE_SIGN becomes /attendance/auth/api/signin/createSignin, and a
     * request against server URL S then targets S followed by that path. A new endpoint needs both
     * a field declaration and an assignment here, or it stays null.
     */
    public static void initAttendanceHttp() {
        String ATTENDANCE_COMMON_IP = ApiApplication.COMMON_BASE_URL + "/attendance";
        // Paths are relative; the server URL is prepended at request time
        ATTENDANCE_BASE_IP = "";

        //创建考勤组
        ATTENDANCE_CREATE_ATTEND_GROUP = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/createAttendgroup";
        //设置考勤组规则
        ATTENDANCE_UPDATE_ATTENDANCEGROUP_RULE = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/updateAttendgroupRuleNew";
        //修改考勤组成员
        ATTENDANCE_UPDATE_ATTENDANCEGROUP_MEMS = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/updateAttendgroupMember";
        //签到
        ATTENDANCE_CREATE_SIGN = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/createSignin";
        //签到记录列表
        ATTENDANCE_GET_SIGN_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/signinIndex";
        //签到成长档案列表
        ATTENDANCE_GET_ATTENDGROWTH_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/timeaxis/timeAxis";

        //考勤
        //打卡
        ATTENDANCE_PUSH_CLOCK = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendance/punshClock";
        //早退标识
        ATTENDANCE_CHECKOUT_LEAVEEARLYFLAG = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendance/checkoutLeaveEarlyFlag";
        //签到迟到标识
        ATTENDANCE_CHECKIN_LATEFLAG = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendance/checkinLateFlag";
        //签到日程列表
        ATTENDANCE_GET_SCHEDULE_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendance/attendanceIndex";
        //设置休息日
        ATTEND_SET_WORKRANK = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendance/setAttendanceWorkrank";
        //日历信息
        ATTENDANCE_CALENDAR = ATTENDANCE_BASE_IP + "/attendance/auth/api/cardstatistics/getCalendar";


        //考勤足迹
        //当前所属群的日历签到信息
        ATTENDANCE_SIGN_FOOT_MARK_LIST_BY_TEAM = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/getTeamSigninList";
        //获取个人的签到历史信息
        ATTENDANCE_PERSON_SIGN_HISTORY = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/getMemberSigninList";
        //  签到足迹地图的整体第一显示界面
        ATTENDANCE_SIGN_KAOQIN_GROUP_FOR_LOCATION_IMG = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/getTeamSigninFootList";
        //  签到足迹个人地图分散展示activity
        ATTENDANCE_SIGN_FOOT_MARK_DISTRIBUTION_FOR_MAP = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/getMemberSigninFootList";
        //获取个人某天签到信息  （用于签到足迹地图展示点击详情用的）
        ATTENDANCE_SIGN_PERSON_MORE_DISCRTION_DETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/signin/getSigninInfo";

        //日统计
        ATTENDANCE_DAYCOUNTHOSELIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/statisticsIndex";
        //月统计
        ATTENDANCE_MONTHCOUNTLIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/statisticsMonth";
        //个人月统计记录
        ATTENDANCE_MYMONTHCOUNT = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/statisticsUser";

        //统计排行
        //日迟到排行
        ATTENDANCE_DAY_LATERANKLIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/rankLateDay";
        //勤奋排行榜
        ATTENDANCE_DILIGENCERANKLIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/rankOver";
        //早退排行榜
        ATTENDANCE_EARLYRANKLIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/rankEarly";
        //迟到排行榜
        ATTENDANCE_LATERANKLIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/rankLate";
        //考勤列表
        STATISTIC_ATTEND_GROUP_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getList";
        //月统计
        ATTENDANCEMEMBERMONTH = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/statisticsMonthItem";
        //日统计
        ATTENDANCEMEMBER = ATTENDANCE_BASE_IP + "/attendance/auth/api/statistics/statisticsDayItem";

        //上传图片
        ATTENDANCE_UPLOAD_FILE = ATTENDANCE_BASE_IP + "/attendance/auth/upload";

        // This is the only path that ends in a slash, so text appended to it follows with no extra
        // separator. If the slash is dropped, the appended part runs straight into the word
        // download.
        ATTENDANCE_SHOW_IMG = ATTENDANCE_BASE_IP + "/attendance/unauth/download/";

        //班级内考勤组列表
        ATTENDANCE_ATTENDANCEGROUP_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getAttendgroupList";
        //创建营办内考勤设置考勤班次
        ATTENDANCE_BANCI_CREATE = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/createWorkrank";
        //设置考勤班次
        ATTENDANCE_BANCI_UPDATE = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/updateWorkrank";
        //获取班次列表
        ATTENDANCE_BANCI_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getWorkrankList";
        //获取加班规则列表
        ATTENDANCE_JIABAN_RULE_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getRulePage";
        //获取营办内考勤组详情
        ATTENDANCE_ATTENDANCEGROUP_DETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getAttendgroupInfo";
        //删除营办内考勤组
        ATTENDANCE_ATTENDANCEGROUP_DEL = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/deleteAttendgroup";
        //获取班次详情
        ATTENDANCE_BANCI_DETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getWorkrankInfo";
        //删除班次
        ATTENDANCE_BANCI_DEL = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/deleteWorkrank";

        //考勤数据
        //个人考勤情况
        ATTENDANCE_STATISTICS_ATTENDANCEINFO_BY_USER = ATTENDANCE_BASE_IP + "/attendance/auth/api/timeaxis/getAttendanceInfo";


        /**************请假模块************/
        //加班申请
        ATTENDANCE_CREATE_EXTRAWORK_APPLY = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/extraworkApply";
        //请假申请
        ATTENDANCE_CREATE_LEAVE_APPLY = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/leaveApply";
        //补卡申请
        ATTENDANCE_CREATE_BU_KA_APPLY = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/supplementApply";
        //出差申请
        ATTENDANCE_CREATE_BUSINESSTRIP_APPLY = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/businessTripApply";
        //外出申请
        ATTENDANCE_CREATE_OUT_APPLY = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/outApply";

        //销假
        ATTENDANCE_CREATE_XIAOJIA_APPLY = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/sellingOffApply";


        // The two balance paths differ only in the ByIdentityId suffix of the endpoint. Both sit
        // under the apply controller with the application paths, not under the holiday controller
        // used for leave types.
        ATTENDANCE_LEAVE_BALANCE = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getHolidayBalance";

        // Separate endpoint from the one above. Changing one balance path does not affect the
        // other.
        ATTENDANCE_LEAVE_BALANCE_BYIDENTITYID = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getHolidayBalanceByIdentityId";

        // Leave types come from the holiday controller, unlike the neighbouring leave paths, which
        // all use apply.
        ATTENDANCE_APPLY_LEAVE_TYPE_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/holiday/getHolidayTypeList";
        // This field and the next use the shorter ATTEND_ prefix, like ATTEND_SET_WORKRANK and the
        // early-warning fields. Search for both ATTEND_ and ATTENDANCE_ when looking for a path.
        ATTEND_MY_LEAVE_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getApplyLeaveList";
        // The field name speaks of application types, but the endpoint it is set to is
        // apply/getApprovalList. Go by the endpoint when deciding what this path returns.
        ATTEND_APPLY_GET_TYPE = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getApprovalList";

        //审批
        //获取销假详情
        ATTENDANCE_XIAOJIA_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getSellingOffApplyInfo";

        //获取请假详情
        ATTENDANCE_LEAVE_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getLeaveApplyInfo";

        //获取外出详情
        ATTENDANCE_OUT_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getOutApplyInfo";
        //获取加班详情
        ATTENDANCE_EXTRAWORK_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getExtraworkApplyInfo";

        //获取出差详情
        ATTENDANCE_BUSSINESSTRIP_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getBusinessTripApplyInfo";

        //获取补卡详情
        ATTENDANCE_BU_KA_APPROVALDETAIL = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getSupplementApplyInfo";

        //我创建的审批列表
        ATTENDANCE_MY_CREATED_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getApprovalStartList";
        //我要审批的列表
        ATTENDANCE_WAIT_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getApprovalTodoList";
        //我已审批的列表
        ATTENDANCE_MYDONE_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getApprovalDoneList";
        //抄送人列表
        ATTENDANCE_MY_CC_APPROVAL_LIST = ATTENDANCE_BASE_IP + "/attendance/auth/api/apply/getApprovalCCList";


        //加班规则
        ATTENDANCE_CREATE_EXTRAWORK_RULE = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/addExtraworkRule";
        // The create, update, delete and detail paths for overtime rules all sit under the
        // attendgroup controller. The paged rule list in ATTENDANCE_JIABAN_RULE_LIST sits there
        // too, so the whole rule set shares one controller.
        ATTENDANCE_UPDATE_EXTRAWORK_RULE = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/updateExtraworkRule";
        // The delete endpoint name is delExtraworkRule, while the group and shift deletions use
        // the full word delete. Copy the name exactly when adding a similar path.
        ATTENDANCE_DEL_EXTRAWORKRULE = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/delExtraworkRule";
        // The detail endpoint is getExtraworkRule, without the Info suffix that other detail paths
        // such as getWorkrankInfo carry.
        ATTENDANCE_GET_EXTRAWORKRULE_INFO = ATTENDANCE_BASE_IP + "/attendance/auth/api/attendgroup/getExtraworkRule";


        //外勤考勤配置
        ATTEND_GET_REMIND_CONFIG = ATTENDANCE_BASE_IP + "/attendance/auth/earlywarning/get";
        // The get and save pair both sit under auth/earlywarning without the api segment. Like the
        // upload path, they do not follow the auth/api layout of the rest.
        ATTEND_SAVE_REMIND_CONFIG = ATTENDANCE_BASE_IP + "/attendance/auth/earlywarning/save";
    }


}
