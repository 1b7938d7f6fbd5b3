/*
 * Generic envelope whose four fields match the JSON keys, so Gson can fill them by name. Success
 * is judged by status alone, never by data or message.
 */
package com.cytalin.instantmessage.base.base;

/**
 * 接口返回的统一外层：{"status":200,"message":"...","data":...,"attach":...}，由Gson解析。
 *
 * @param <T> data的类型
 * @param <E> attach（附加信息）的类型
 */
public class BaseResponse<T, E> extends BaseEntity {

    /**
     * 请求成功的状态码
     */
    public static final int STATUS_SUCCESS = 200;

    /**
     * Stays 0 when status is absent, so isVaild then returns false.
     */
    private int status;
    private String message;
    /**
     * May be null even when isVaild is true, so callers check both, as IdentityTabView does.
     */
    private T data;
    private E attach;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public E getAttach() {
        return attach;
    }

    public void setAttach(E attach) {
        this.attach = attach;
    }

    /**
     * 状态码为200时请求成功
     */
    public boolean isVaild() {
        return status == STATUS_SUCCESS;
    }
}
