/*
 * Stand-in for com.hihonor.push.sdk.HonorPushCallback of the Honor push SDK, which no Maven
 * registry serves. Written from its callers: the asynchronous answer of a push request.
 */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
