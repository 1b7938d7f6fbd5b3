/*
 * Holds the relative request paths for the application market and application center as public
 * static strings that other code reads directly. Every path field stays null until initAppHttp
 * runs, so it must be called before any path is read. Calling it again reassigns the same values.
 * IM_BASE_IP is the prefix joined in front of most paths.
 */
package com.cytalin.unificationapilibrary.application.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ApplicationHttpConfig {
    public static String IM_BASE_IP = "";
    public static String GET_APP_CATEGORY_LIST;
    public static String GET_MY_APPLIST;
    public static String GET_APPLIST_IN_MARKET;
    public static String ADD_APP_FROM_MARKET;
    public static String DEL_APP_FROM_MY_APPLIST;
    public static String GET_APP_DETAIL_INFO;
    public static String GET_APP_DETAIL_INFO_BY_MARKET;
    public static String GET_COMPONENT_INFO;
    public static String APP_COMMENT_LIST;
    public static String APP_COMMENT_CREATE;
    public static String ALL_APP_LIST;
    public static String APP_ICON_SHOW;
    public static String AD_IMG_SHOW;
    /**
     * Fills each path field by string concatenation, so each value is fixed at call time.
     * Assigning IM_BASE_IP afterwards leaves the stored paths unchanged.
     */
    public static void initAppHttp(){
        IM_BASE_IP= ApiApplication.COMMON_BASE_URL;
        IM_BASE_IP="";

        //应用市场-获取应用市场应用分类
        GET_APP_CATEGORY_LIST = IM_BASE_IP + "/basic/auth/market/category/list";

        //应用市场-获得我的应用列表
        GET_MY_APPLIST = IM_BASE_IP + "/basic/auth/market/detail/getMyApplicationDetailsList";

        //应用市场-根据应用类型获得应用列表，根据应用名称模糊查询
        GET_APPLIST_IN_MARKET = IM_BASE_IP + "/basic/auth/market/detail/getApplicationDetailsList";

        //应用市场-添加应用到我的应用
        ADD_APP_FROM_MARKET = IM_BASE_IP + "/basic/auth/market/mine/addMyApplication";

        //应用市场-从我的应用中删除
        DEL_APP_FROM_MY_APPLIST = IM_BASE_IP + "/basic/auth/market/mine/removeMyApplication";

        //应用市场-查询应用详情信息根据应用ID
        GET_APP_DETAIL_INFO = IM_BASE_IP + "/basic/auth/market/detail/getApplicationDetailsById";

        //应用市场-查询应用详情信息根据应用市场应用ID
        GET_APP_DETAIL_INFO_BY_MARKET = IM_BASE_IP + "/basic/auth/market/detail/getApplicationDetailsByMarketApplicationId";
        GET_COMPONENT_INFO = "/basic/auth/home/component/getComponentDetailsById";

        //应用市场-查询应用评论
        APP_COMMENT_LIST = IM_BASE_IP + "/basic/auth/market/comment/getApplicationCommentList";

        //应用市场-发表评论
        APP_COMMENT_CREATE = IM_BASE_IP + "/basic/auth/market/comment/save";
        //应用中心-获取用户安装的所有应用
        ALL_APP_LIST = IM_BASE_IP + "/basic/auth/basic/application/getMyApplicationList";

        //应用市场-获取应用图标
        APP_ICON_SHOW = IM_BASE_IP + "/storage/unauth/download/";
        // Same value as APP_ICON_SHOW. Both end with a slash, so whatever a caller appends becomes
        // the last path segment.
        AD_IMG_SHOW = IM_BASE_IP + "/storage/unauth/download/";

    }
}
