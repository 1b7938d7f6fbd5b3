/*
 * With a single abstract method, it can be implemented as a lambda.
 */
package com.cytalin.unificationapilibrary.reqListener;

/**
 * 请求结果回调：请求成功时传入解析后的返回结果，失败时传入 null
 *
 * @param <T> 返回结果类型
 */
public interface RequestListener<T> {

    void requestCallBack(T result);
}
