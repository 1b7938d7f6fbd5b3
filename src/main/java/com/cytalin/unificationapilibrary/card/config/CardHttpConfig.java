/*
 * Keeps the request paths for card, task, label and reminder calls in public static String fields.
 * Each path field stays null until initCardHttpConfig runs, which first settles CARD_BASE_IP and
 * then builds each path by prefixing it, so code that reads a path must run after that call. The
 * fields are public and not final, so any code can reassign them, and calling initCardHttpConfig
 * again rebuilds every path from scratch.
 */
package com.cytalin.unificationapilibrary.card.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * 类描述：项目全部接口
 */
public class CardHttpConfig {

    /**
     * Prefix joined to the front of every path; its initial value is replaced inside
     * initCardHttpConfig before any path is built, so the paths only ever see the value set there.
     */
    public static String CARD_BASE_IP = "";

    /**
     * Like each path field below, this is null until initCardHttpConfig assigns it; concatenating
     * such a field before that call, for example null + "?id=1", yields the text "null?id=1"
     * rather than a path.
     */
    public static String CARD_BASIC_CARDINFO;
    public static String CARD_GET_DEFINE;

    /**
     * Creation goes through a path under /board/auth while deletion uses /task/auth, so these two
     * do not share a service prefix.
     */
    public static String CREATE_CARD_IN_BOARD;
    public static String CARD_DELETE_IN_CARD;

    public static String CARD_ADD_USER_BATCH;
    public static String CARD_TASK_FORWARD;
    public static String CARD_DELETE_USER;

    /**
     * From here through CARD_UPDATE_CARD_STATUS each path targets /task/auth/task; besides the
     * general CARD_UPDATE_CARD_INFO, each edited property (end time, start time, name,
     * description, spent time, status) has its own path.
     */
    public static String CARD_APPLY_DETAIL_INFO;
    public static String CARD_ADD_ATTACHMENT_IN_CARD;
    public static String CARD_GET_ATTACHMENT_LIST_BY_ATTACHMENTTYPE_IN_CARD;
    public static String CARD_UPDATE_CARD_INFO;
    public static String CARD_UPDATE_CARD_END_TIME;
    public static String CARD_UPDATE_CARD_START_TIME;
    public static String CARD_UPDATE_CARD_TITLE;
    public static String CARD_UPDATE_CARD_DESC;
    public static String CARD_UPDATE_CARD_WORKING_HOUR;
    public static String CARD_UPDATE_CARD_STATUS;

    /**
     * Adding an inventory goes through /task/auth/task/addInventory, but deleting one uses the
     * separate /task/auth/inventory segment.
     */
    public static String CREATE_INVENTORY_IN_CARD;
    public static String DEL_INVENTORY_IN_CARD;

    /**
     * The three evaluate paths share the /task/auth/evaluate segment and differ only in their last
     * part: list, save and delete.
     */
    public static String EVALUATE_LIST_IN_CARD;
    public static String EVALUATE_CREATE_IN_CARD;
    public static String EVALUATE_DEL_IN_CARD;
    /**
     * Avatar loading shares the exact /task/unauth/download/ path with CARD_SHOW_ATTACHMENT_IMG
     * and CARD_DOWNLOAD_FILE; all three sit under unauth rather than auth and end in a slash, so a
     * suffix appended to any of them becomes the next path segment.
     */
    public static String CARD_SHOW_USER_AVATOR;
    public static String CARD_APPLY_INSTANT_TRACK_LIST;

    /**
     * One of two paths not under a /task prefix: this one is built under /approval/auth, and
     * CARD_GET_YEWU_INFO under /auth/message.
     */
    public static String CARD_APPLY_TRACE_IMG;
    public static String CARD_MEMBER_LIST;
    public static String CARD_GET_MEMBER_LIST;
    public static String CARD_UPLOAD_FILE;
    public static String CARD_DEL_FILE;
    public static String CARD_SHOW_ATTACHMENT_IMG;
    public static String CARD_DOWNLOAD_FILE;
    /**
     * Follow and unfollow, archive and unarchive come as pairs of paths under /task/auth/task, so
     * each state change and its undo use separate endpoints.
     */
    public static String CARD_ADD_CARD_FOLLOW_IN_CARD;
    public static String CARD_CANCEL_CARD_FOLLOW_IN_CARD;
    public static String CARD_ARCHIVE_CARD_IN_CARD;
    public static String CARD_CANCEL_ARCHIVE_CARD_IN_CARD;
    /**
     * The single and batch receive paths differ only in the Batch suffix on their final segment.
     */
    public static String CARD_RECEIVE_CARD;
    public static String CARD_RECEIVE_CARD_BATCH;
    public static String CARD_GET_YEWU_INFO;
    public static String CARD_DISPOSE_RELATION;
    public static String CARD_APPROVE_ADD;
    public static String CARD_APPROVE_DEL;
    /**
     * Label definitions use /task/auth/label paths, while CARD_LABEL_ADDLABEL_BATCH, which
     * attaches labels to a card in bulk, goes through /task/auth/task.
     */
    public static String CARD_LABEL_GET_MYLABEL_LIST;
    public static String CARD_LABEL_ADD_LABEL;
    public static String CARD_LABEL_UPDATE_LABEL;
    public static String CARD_LABEL_DEL_LABEL;
    public static String CARD_LABEL_ADDLABEL_BATCH;

    /**
     * Reminder paths mix two segments: create and list go through /task/auth/reminding/log, while
     * modify and delete go straight through /task/auth/reminding.
     */
    public static String CARD_ADD_REMIND_CONFIG;
    public static String CARD_UPDATE_REMIND_CONFIG;
    public static String CARD_DELETE_REMIND_CONFIG;
     public static String CARD_REMIND_LIST;
     public static String CARD_QUERY_TASK_ID;




    /**
     * Must run before any path field is read. Statement order matters: CARD_BASE_IP is set first
     * because each later line reads it once at assignment time, so changing the prefix afterwards
     * leaves built paths unchanged, and calling this method again resets the prefix as well.
     */
    public static void initCardHttpConfig() {
        // The value from ApiApplication.COMMON_BASE_URL is overwritten by the next statement, so
        // each path ends up relative; CARD_BASIC_CARDINFO, for example, becomes
        // "/task/auth/task/getTaskBasicDetails" with no host in front.
        CARD_BASE_IP = ApiApplication.COMMON_BASE_URL;
        // 接口使用相对路径
        CARD_BASE_IP = "";

        /**
         * 根据taskId查询卡片基本信息
         */
        CARD_BASIC_CARDINFO = CARD_BASE_IP + "/task/auth/task/getTaskBasicDetails";
        /**
         * 获取项目协作-任务-自定义字段
         */
        CARD_GET_DEFINE = CARD_BASE_IP + "/task/auth/task/getSignalTaskSceneDefineDetails";
        /**
         * 创建看板中的任务
         */
        CREATE_CARD_IN_BOARD = CARD_BASE_IP + "/board/auth/task/createBoardTask";
        /**
         * 删除卡片
         */
        CARD_DELETE_IN_CARD = CARD_BASE_IP + "/task/auth/task/delete";
        /**
         * 协作-任务-添加多个相关方
         */
        CARD_ADD_USER_BATCH = CARD_BASE_IP + "/task/auth/task/addUserBatch";
        /**
         * 转发动态给同事、群聊、讨论组
         */
        CARD_TASK_FORWARD = CARD_BASE_IP + "/task/auth/task/forward";

        /**
         * 根据taskId和userId从单个任务中删除相关方;
         */
        CARD_DELETE_USER = CARD_BASE_IP + "/task/auth/task/deleteUser";
        /**
         * 根据实例ID查询卡片详情信息;
         */
        CARD_APPLY_DETAIL_INFO = CARD_BASE_IP + "/task/auth/task/queryTaskById";
        /**
         * 新增卡片附件
         */
        CARD_ADD_ATTACHMENT_IN_CARD = CARD_BASE_IP + "/task/auth/task/addAttachment";
        /**
         * 根据附件类型获取卡片附件列表
         */
        CARD_GET_ATTACHMENT_LIST_BY_ATTACHMENTTYPE_IN_CARD = CARD_BASE_IP + "/task/auth/task/getTaskAttachmentList";

        /**
         * 更新卡片基本信息
         */
        CARD_UPDATE_CARD_INFO = CARD_BASE_IP + "/task/auth/task/updateTaskInfo";
        /**
         * 修改任务结束时间
         */
        CARD_UPDATE_CARD_END_TIME = CARD_BASE_IP + "/task/auth/task/modifyEndTime";
        /**
         * 修改任务开始时间
         */
        CARD_UPDATE_CARD_START_TIME = CARD_BASE_IP + "/task/auth/task/modifyStartTime";

        /**
         * 更新卡片名称
         */
        CARD_UPDATE_CARD_TITLE = CARD_BASE_IP + "/task/auth/task/modifyTaskName";

        /**
         * 修改任务描述
         */
        CARD_UPDATE_CARD_DESC = CARD_BASE_IP + "/task/auth/task/modifyTaskDesc";
        /**
         * 修改工时
         */
        CARD_UPDATE_CARD_WORKING_HOUR = CARD_BASE_IP + "/task/auth/task/modifyTaskSpendTime";

        /**
         * 修改任务状态
         */
        CARD_UPDATE_CARD_STATUS = CARD_BASE_IP + "/task/auth/task/modifyTaskStatus";

        /**
         * 添加清单
         */
        CREATE_INVENTORY_IN_CARD = CARD_BASE_IP + "/task/auth/task/addInventory";
        /**
         * 删除清单
         */
        DEL_INVENTORY_IN_CARD = CARD_BASE_IP + "/task/auth/inventory/delete";
        /**
         * 查询评价列表
         */
        EVALUATE_LIST_IN_CARD = CARD_BASE_IP + "/task/auth/evaluate/list";
        /**
         * 新建评价
         */
        EVALUATE_CREATE_IN_CARD = CARD_BASE_IP + "/task/auth/evaluate/save";
        /**
         * 删除评价
         */
        EVALUATE_DEL_IN_CARD = CARD_BASE_IP + "/task/auth/evaluate/delete";

        /**
         * 加载小头像
         */
        CARD_SHOW_USER_AVATOR = CARD_BASE_IP + "/task/unauth/download/";
        /**
         * 获取协作-申请-即时跟踪信息列表
         */
        CARD_APPLY_INSTANT_TRACK_LIST = CARD_BASE_IP + "/task/auth/task/getSceneInstantTraceById";
        /**
         * 获取申请（审批）动态流程图
         */
        CARD_APPLY_TRACE_IMG = CARD_BASE_IP + "/approval/auth/resource/getSceneDiagramWithLine";

        /**
         * 卡片-查询协助人列表
         */
        CARD_MEMBER_LIST = CARD_BASE_IP + "/task/auth/task/getSceneInstantUserListByTaskId";
        /**
         * 卡片-获取相关人列表
         */
        CARD_GET_MEMBER_LIST = CARD_BASE_IP + "/task/auth/task/getTaskUserList";

        /**
         * 上传附件
         */
        CARD_UPLOAD_FILE = CARD_BASE_IP + "/task/auth/upload";
        /**
         * 删除附件
         */
        CARD_DEL_FILE = CARD_BASE_IP + "/task/auth/task/deleteAttachment";
        /**
         * 获取图片
         */
        CARD_SHOW_ATTACHMENT_IMG = CARD_BASE_IP + "/task/unauth/download/";
        /**
         * 下载附件
         */
        CARD_DOWNLOAD_FILE = CARD_BASE_IP + "/task/unauth/download/";
        /**
         * 关注卡片
         */
        CARD_ADD_CARD_FOLLOW_IN_CARD = CARD_BASE_IP + "/task/auth/task/addConcern";
        /**
         * 取消关注卡片
         */
        CARD_CANCEL_CARD_FOLLOW_IN_CARD = CARD_BASE_IP + "/task/auth/task/cancelConcern";
        /**
         * 归档卡片
         */
        CARD_ARCHIVE_CARD_IN_CARD = CARD_BASE_IP + "/task/auth/task/filedTask";
        /**
         * 取消归档卡片
         */
        CARD_CANCEL_ARCHIVE_CARD_IN_CARD = CARD_BASE_IP + "/task/auth/task/unFiledTask";
        /**
         * 接收
         */
        CARD_RECEIVE_CARD = CARD_BASE_IP + "/task/auth/task/receive";
        /**
         * 批量接收/拒绝任务
         */
        CARD_RECEIVE_CARD_BATCH = CARD_BASE_IP + "/task/auth/task/receiveBatch";

        /**
         * 根据识别标识获取业务元数据简要信息
         */
        CARD_GET_YEWU_INFO = CARD_BASE_IP + "/auth/message/getMessageResourceLinkMeta";
        /**
         * 创建项目配置父任务关系
         */
        CARD_DISPOSE_RELATION = CARD_BASE_IP + "/task/auth/task/dispose/parent/relation";

        /**
         * 新增审批任务关联
         */
        CARD_APPROVE_ADD = CARD_BASE_IP + "/task/auth/task/approval/add";
        /**
         * 删除审批任务关联
         */
        CARD_APPROVE_DEL = CARD_BASE_IP + "/task/auth/task/approval/delete";

        /**
         * 获取我的标签列表
         */
        CARD_LABEL_GET_MYLABEL_LIST = CARD_BASE_IP + "/task/auth/label/getMyLabelList";
        /**
         * 新增自定义标签
         */
        CARD_LABEL_ADD_LABEL = CARD_BASE_IP + "/task/auth/label/addTaskLabel";
        /**
         * 编辑自定义标签
         */
        CARD_LABEL_UPDATE_LABEL = CARD_BASE_IP + "/task/auth/label/modifyTaskLabel";
        /**
         * 删除自定义标签
         */
        CARD_LABEL_DEL_LABEL = CARD_BASE_IP + "/task/auth/label/delete";
        /**
         * 批量创建卡片标签
         */
        CARD_LABEL_ADDLABEL_BATCH = CARD_BASE_IP + "/task/auth/task/addLabelBatch";

        /**
         * 添加自定义提醒
         */
        CARD_ADD_REMIND_CONFIG = CARD_BASE_IP + "/task/auth/reminding/log/create";
        /**
         * 修改自定义提醒
         */
        CARD_UPDATE_REMIND_CONFIG = CARD_BASE_IP + "/task/auth/reminding/modifyCustomReminding";
        /**
         * 删除自定义提醒提醒
         */
        CARD_DELETE_REMIND_CONFIG = CARD_BASE_IP + "/task/auth/reminding/deleteCustomReminding";
        /**
         * 查询我的提醒列表
         */
        CARD_REMIND_LIST = CARD_BASE_IP + "/task/auth/reminding/log/queryMyRemindingListByTaskId";

        /**
         * 获取当前用户正被处理的任务ID
         */
        CARD_QUERY_TASK_ID = CARD_BASE_IP + "/task/auth/task/queryMyProcessingTaskId";

    }

}
