/*
 * Keeps the relative request paths for the workplace, organization tree, contact search, business
 * unit and pinning endpoints in public static fields. The fields are non-final and stay null until
 * initImHttp runs, so that method must be called before any path is read. Each value is only a
 * path under "/registry/auth/" or "/basic/auth/", with no scheme or host.
 */
package com.cytalin.unificationapilibrary.im.organ.config;

public class ImOrganHttpConfig {
    /**
     * Each field below is reassignable by any caller, so a later write replaces the value that
     * initImHttp set.
     */
    public static String ORGAN_GET_ENTERPRISE_LIST;//获取我的职场
    public static String ORGAN_GET_RECOMMEND_COMPANY_LIST;//获取我的职场 推荐列表
    public static String IM_ORGAN_LIST;//获取组织和人员
    public static String IM_ORGAN_GET_ORGAN_AND_USER_LIST;//获取组织人员树
    public static String IM_ORGAN_ORGANLIST_ALL;//获取集团所有组织
    public static String IM_ORGAN_ORGAN_INFO;//获取组织业务详情
    public static String IM_ORGAN_GET_ENTERPRISE_LIST;//获取人员所在集团组织列表
    public static String IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN_ID;//获取人员所在组织树
    public static String IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN;//根据部门id获取部门和人员
    public static String IM_ORGAN_GET_ALL_USER_BY_ORGAN;//根据部门id获取集团所有人员
    public static String IM_ORGAN_GET_ORGAN_TREE_BY_PARENT_ORGAN;//根据父组织或者部门获取下一级
    public static String IM_ORGAN_SEARCH_USER_BY_WORD;//根据关键字搜索组织人员
    public static String REGISTER_EXIT_COMPANY;//退出职场
    public static String IM_ORGAN_GET_CUR_COMPANY_TOPORGANLIST;//获取当前登陆用户置顶部组织列表
    public static String IM_ORGAN_SET_ORGAN_TOP;//设置部组织置顶
    public static String IM_ORGAN_CANCEL_ORGAN_TOP;//取消部组织置顶 取消置顶
    public static String IM_ORGAN_ORGAN_ISTOP;//是否置顶
    //获取部门业务单元
    public static String IM_ORGAN_GET_BUSINESS_INFO;
    /**
     * Assigns all eighteen paths in one pass. Calling it again restores these values and
     * overwrites anything written into the fields in between.
     */
    public static void initImHttp(){
        ORGAN_GET_ENTERPRISE_LIST="/registry/auth/enterprise/getMyEnterpriseList";
        ORGAN_GET_RECOMMEND_COMPANY_LIST="/registry/auth/enterprise/getRecommendCompanyList";
        IM_ORGAN_LIST="/basic/auth/user/organuser/getOrganAndUser";
        IM_ORGAN_GET_ORGAN_AND_USER_LIST="/basic/auth/user/contacts/getOrganUserTree";
        IM_ORGAN_ORGANLIST_ALL="/basic/auth/user/organ/listAll";
        IM_ORGAN_ORGAN_INFO="/basic/auth/user/organ/getOrganBusinessDetails";
        IM_ORGAN_GET_ENTERPRISE_LIST="/basic/auth/user/organuser/getUserEnterpriseList";
        IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN_ID="/basic/auth/user/organuser/getUserOrganTree";
        IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN="/basic/auth/user/organuser/getOrganAndUserByOrganId";
        IM_ORGAN_GET_ALL_USER_BY_ORGAN="/basic/auth/user/organuser/getAllUserByOrganId";
        IM_ORGAN_GET_ORGAN_TREE_BY_PARENT_ORGAN="/basic/auth/user/contacts/getOrganTree";
        IM_ORGAN_SEARCH_USER_BY_WORD="/basic/auth/user/organuser/getOrganUserListBySearch";
        REGISTER_EXIT_COMPANY="/basic/auth/user/organuser/exitEnterpriseByIdentityId";
        // The four pinning paths share the "/basic/auth/toporgan/" prefix and differ only in the
        // last segment: list, save, cancelTop and isTop.
        IM_ORGAN_GET_CUR_COMPANY_TOPORGANLIST="/basic/auth/toporgan/list";
        IM_ORGAN_SET_ORGAN_TOP="/basic/auth/toporgan/save";
        IM_ORGAN_CANCEL_ORGAN_TOP="/basic/auth/toporgan/cancelTop";
        IM_ORGAN_ORGAN_ISTOP="/basic/auth/toporgan/isTop";
        IM_ORGAN_GET_BUSINESS_INFO="/basic/auth/user/organ/getBusinessUnit";
    }
}
