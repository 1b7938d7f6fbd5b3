/*
 * Stand-in for com.huawei.hms.common.ApiException of Huawei HMS Core, which no Maven registry
 * serves. Written from its callers, which catch it around token requests.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    /**
     * The code is kept only in the message text, whereas the real class returns it from
     * getStatusCode.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
