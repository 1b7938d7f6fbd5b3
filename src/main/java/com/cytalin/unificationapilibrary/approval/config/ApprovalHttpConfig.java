/*
 * Holds the relative path of the approval-definition endpoint, which stays null until
 * initApprovalHttp runs. The path points into the attendance service's apply endpoints, alongside
 * the paths in AttendanceHttpConfig.
 */
package com.cytalin.unificationapilibrary.approval.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ApprovalHttpConfig {

    public static String APPROVAL_BASE_IP = "";

    public static String APPROVAL_GET_APPROVAL_DEFINITION;


    public static void initApprovalHttp() {
        String APPROVAL_COMMON_IP = ApiApplication.COMMON_BASE_URL + "/approval";
        // Paths are relative; the server URL is prepended at request time
        APPROVAL_BASE_IP = "";

        APPROVAL_GET_APPROVAL_DEFINITION = APPROVAL_BASE_IP + "/attendance/auth/api/apply/getApprovalDefinitionByCode";

    }

}
