/*
 * Holds the relative endpoint paths for the task-center (compass) screens as public static
 * strings, all filled in by one call to initCompassHttp. Every field is null until that method
 * runs, so it must be called before any path is read. Afterwards each field holds a fixed path
 * that starts with a slash, either alone or after a shared prefix that is set to the empty string,
 * so no value is a full URL.
 */
package com.cytalin.unificationapilibrary.compass.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class CompassHttpConfig {
    /**
     * Prefix joined onto most paths. initCompassHttp sets it to the empty string before building
     * them, so results are bare paths such as /task/auth/center/getMyTaskSummary.
     */
    private static String COMPASS_BASE_IP = "";

    public static String COMPASS_GET_TASK_COUNT;//罗盘首页，我的任务统计
    public static String COMPASS_GET_TASK_COUNT_BY_IDENTITY;//罗盘首页，我的任务统计
    public static String COMPASS_GET_TASK_COUNT_BY_COMPANY;//罗盘首页，我的任务统计，根据公司区分
    public static String COMPASS_MYCREATE_TASK_LIST;//罗盘首页，我的创建
    public static String COMPASS_UNDO_TASK_LIST;//罗盘首页，我的待办
    public static String COMPASS_ALLOT_TASK_LIST;//罗盘首页，我的待分配
    public static String COMPASS_ONDOING_TASK_LIST;//罗盘首页，我的进行中
    public static String COMPASS_DONE_TASK_LIST;//罗盘首页，我的已完成
    public static String COMPASS_FOLLOW_TASK_LIST;//罗盘首页，我的关注
    public static String COMPASS_MYUNREAD_TASK_LIST;//罗盘首页，我的未读
    public static String COMPASS_SUSPEND_TASK_LIST;//罗盘首页，我的挂起

    public static String COMPASS_FOLLOW_TASK;//任务关注
    public static String COMPASS_FOLLOW_TASK_BATCH;//批量任务关注
    public static String COMPASS_CANCEL_FOLLOW_TASK;//取消任务关注
    public static String COMPASS_CANCEL_FOLLOW_TASK_BATCH;//批量取消任务关注
    public static String COMPASS_CREATE_CATEGORY;//创建罗盘分类
    public static String COMPASS_UPDATE_CATEGORY_NAME;//更新罗盘分类名称
    public static String COMPASS_DEL_CATEGORY;//删除罗盘分类
    public static String COMPASS_CATEGORY_LIST;//罗盘分类列表
    public static String COMPASS_TASK_LIST_BY_CATEGORY;//根据分组ID获取任务列表
    public static String COMPASS_DEL_TAST_TO_CATEGORY;//从分类中移除任务
    public static String COMPASS_DEL_TAST_TO_CATEGORY_BATCH;//从分类中批量移除任务
    public static String COMPASS_COPY_TAST_TO_CATEGORY;//复制任务至其它分类
    public static String COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY;//迁移任务至新分类

    /**
     * Assigns every endpoint field. Calling it again rewrites the same values, because the prefix
     * is reset to empty on each call before any concatenation.
     */
    public static void initCompassHttp() {
        String baseUrl = ApiApplication.COMMON_BASE_URL;
        // The reset comes ahead of the concatenations so that all of them use this value. With the
        // empty string each result equals its literal; for example, COMPASS_MYCREATE_TASK_LIST
        // becomes /task/auth/center/getMyCreateTaskList.
        COMPASS_BASE_IP = "";

        // COMPASS_GET_TASK_COUNT and COMPASS_GET_TASK_COUNT_BY_IDENTITY end up with the same path,
        // since the prefix is empty and the identity variant is written without it.
        COMPASS_GET_TASK_COUNT = COMPASS_BASE_IP + "/task/auth/center/getMyTaskSummary";
        COMPASS_GET_TASK_COUNT_BY_IDENTITY = "/task/auth/center/getMyTaskSummary";
        COMPASS_GET_TASK_COUNT_BY_COMPANY = "/task/auth/center/getMyTaskSummaryByEnterpriseId";
        COMPASS_MYCREATE_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyCreateTaskList";
        COMPASS_UNDO_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyUndoTaskList";
        COMPASS_ALLOT_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyUnAllocateTaskList";
        COMPASS_ONDOING_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyOngoingTaskList";
        COMPASS_DONE_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyFinishedTaskList";
        COMPASS_FOLLOW_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyConcernedTaskList";
        COMPASS_MYUNREAD_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyUnreadTaskList";
        COMPASS_SUSPEND_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMySuspendTaskList";

        // Paths for following and unfollowing single tasks and batches. The batch cancel path sits
        // under /task/auth/task, while the other three sit under /task/auth/center.
        COMPASS_FOLLOW_TASK = COMPASS_BASE_IP + "/task/auth/center/addTaskConcerned";
        COMPASS_FOLLOW_TASK_BATCH = COMPASS_BASE_IP + "/task/auth/center/batchTaskConcerned";
        COMPASS_CANCEL_FOLLOW_TASK = COMPASS_BASE_IP + "/task/auth/center/cancelTaskConcerned";
        COMPASS_CANCEL_FOLLOW_TASK_BATCH = COMPASS_BASE_IP + "/task/auth/task/cancelBatchConcern";
        // Most category paths share the /task/auth/center/category segment. The task-by-category
        // listing is the exception and sits directly under /task/auth/center.
        COMPASS_CREATE_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/addNewCategory";
        COMPASS_UPDATE_CATEGORY_NAME = COMPASS_BASE_IP + "/task/auth/center/category/modifyCategoryName";
        COMPASS_DEL_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/delete";
        COMPASS_CATEGORY_LIST = COMPASS_BASE_IP + "/task/auth/center/category/getMyCategoryList";
        COMPASS_TASK_LIST_BY_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/getMyTaskListByCategoryId";
        COMPASS_DEL_TAST_TO_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/removeTaskFromCategory";
        COMPASS_DEL_TAST_TO_CATEGORY_BATCH = COMPASS_BASE_IP + "/task/auth/center/category/removeTaskBatchFromCategory";
        COMPASS_COPY_TAST_TO_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/copyTaskToCategory";
        COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/moveTaskFromCategoryToNewCategory";
    }
}
