/*
 * Holds the relative request paths for the shared HTTP endpoints as mutable static strings. Every
 * field starts as null and receives its path only when initCommonHttpConfig runs, so that call
 * must come before any code reads a field, and a read made earlier yields null. The paths carry a
 * leading slash but no scheme or host, so a caller has to join them to a base address before
 * sending a request. The fields are not final, so any code can overwrite a path, and calling
 * initCommonHttpConfig again restores the values set here.
 */
package com.cytalin.unificationapilibrary.commonapi.config;

/**
 * 公共 HTTP 接口地址
 */
public final class CommonHttpConfig {

    /**
     * Twenty-eight endpoint paths are declared in one statement. The declaration order differs
     * from the assignment order in initCommonHttpConfig, so check both places when adding or
     * renaming one.
     */
    public static String GET_BAR_SCANNER_DATA,
            COMMON_GET_FILE,
            GET_STYLE_TAB_LIST,
            GET_STYLE_TAB_LIST_FOR_GUEST,
            GET_MEMBER_INFO,
            COMMON_GET_VALUE_BY_CODE,
            COMMON_HOME_BANNER_LIST,
            COMMON_GET_HOME_AD_LIST,
            COMMON_GET_MY_BUSINESSROOT_LIST,
            COMMON_GET_MY_BUSINESS_LIST,
            COMMON_GET_HOME_ANNOUNCE_DETAIL,
            COMMON_GET_HOME_ANNOUNCE_LIST,
            COMMON_DATA_SYNC,
            COMMON_GET_INDEX_MOBILE_TEMPLATE_DATA,
            COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW,
            COMMON_SWITCH_HOME_PAGE_TEMPLATE,
            COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA,
            COMMON_GET_CENTER_INDEX_MOBILE_TEMPLATE_DATA,
            COMMON_GET_TEMPLATELIST,
            COMMON_SWITCH_TEMPLATE,
            COMMON_GET_INDEX_TEMPLATELIST,
            COMMON_INDEX_SWITCH_TEMPLATE,
            COMMON_INDEX_GET_SELECTED_TEMPLATE,
            COMMON_GET_BOARD_LIST,
            COMMON_GET_MYWORKSPACE_LIST_BY_CONFIG_IDS,
            COMMON_GET_APPLICATION_BY_CONFIG_IDS,
            COMMON_GET_SEARCH_COLUMN_DATA_BY_ENTERPRISE,
            COMMON_SEARCH_IN_ORGAN_BY_PARAMS;


    /**
     * Assigns every field declared above in one pass. There is no guard, so repeated calls write
     * the same strings again and also undo any change made at runtime.
     */
    public static void initCommonHttpConfig() {
        COMMON_GET_FILE = "/storage/auth/getFile";
        COMMON_GET_VALUE_BY_CODE = "/basic/auth/parameter/getValueByCode";
        COMMON_HOME_BANNER_LIST = "/basic/auth/homemobile/getHomePageTopList";
        COMMON_GET_HOME_AD_LIST = "/basic/auth/homemobile/bottomentrycategory/findBottomEntryListGroupByCategory";
        COMMON_GET_MY_BUSINESSROOT_LIST = "/basic/auth/home/module/getMyMobileModuleDetailsList";
        COMMON_GET_MY_BUSINESS_LIST = "/erp/management/auth/home/getHomeBusinessUnitList";
        COMMON_GET_HOME_ANNOUNCE_DETAIL = "/erp/third/auth/bulletin/getMyLastestBulletinDetails";
        COMMON_GET_HOME_ANNOUNCE_LIST = "/erp/third/auth/bulletin/getMyBulletinList";
        COMMON_DATA_SYNC = "/basic/auth/sync";
        COMMON_GET_INDEX_MOBILE_TEMPLATE_DATA = "/basic/auth/style/getIndexTemplateMobile";
        COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW = "/basic/auth/style/getIndexH5StyleById";
        COMMON_SWITCH_HOME_PAGE_TEMPLATE = "/basic/auth/home/style/switchHomePageStyleTemplate";
        COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA = "/basic/auth/home/style/getMyH5HomePageStyle";
        COMMON_GET_CENTER_INDEX_MOBILE_TEMPLATE_DATA = "/basic/auth/style/getPersonalMobileStyle";
        COMMON_GET_TEMPLATELIST = "/basic/auth/home/template/getMyTemplateList";
        COMMON_SWITCH_TEMPLATE = "/basic/auth/home/template/switchTemplate";
        COMMON_GET_INDEX_TEMPLATELIST = "/basic/auth/style/getIndexTemplateListMobile";
        COMMON_INDEX_SWITCH_TEMPLATE = "/basic/auth/style/selectIndexTemplateMobile";
        COMMON_INDEX_GET_SELECTED_TEMPLATE = "/basic/auth/style/getIndexTemplateSelectedMobile";
        COMMON_GET_BOARD_LIST = "/board/auth/board/getBoardListByIds";
        COMMON_GET_APPLICATION_BY_CONFIG_IDS = "/basic/auth/market/detail/getApplicationDetailsListByMineAppIds";
        COMMON_GET_MYWORKSPACE_LIST_BY_CONFIG_IDS = "/basic/auth/erpscene/getErpSceneListByIds";
        COMMON_GET_SEARCH_COLUMN_DATA_BY_ENTERPRISE = "/basic/auth/organuser/es/getSearchColumnByEnterpriseId";
        COMMON_SEARCH_IN_ORGAN_BY_PARAMS = "/basic/auth/organuser/es/queryOrganUserForPage";

        // These four paths are set after the rest. GET_BAR_SCANNER_DATA is the only path here
        // under an unauth segment, while all the others sit under auth.
        GET_BAR_SCANNER_DATA = "/task/unauth/business/share/queryShareDataById";
        GET_STYLE_TAB_LIST = "/basic/auth/home/style/getMyH5HomePageStyleList";
        GET_STYLE_TAB_LIST_FOR_GUEST = "/basic/auth/style/guest/queryGuestMobileListByEnterpriseId";
        GET_MEMBER_INFO = "/basic/auth/user/getMemberInfo";
    }
}
