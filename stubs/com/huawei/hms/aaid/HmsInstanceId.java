/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId of Huawei HMS Core, which no Maven registry
 * serves. Written from its callers. A plain stand-in of a push service: push tokens come from
 * the phone's HMS Core, which this stand-in does not speak to, so getting or deleting a token
 * fails with ApiException SERVICE_MISSING.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** The HMS status code of a missing HMS Core. */
    public static final int SERVICE_MISSING = 1;
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The appId and scope only go into the message here, while the real getToken hands them to HMS
     * Core to get a token.
     */
    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core cannot be reached for a " + scope + " token of app " + appId);
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core cannot be reached to delete the " + scope + " token of app " + appId);
    }
}
