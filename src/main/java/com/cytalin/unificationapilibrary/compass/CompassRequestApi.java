/*
 * Wraps the task module's server endpoints in static methods. Each method builds a full URL from
 * the ConfigServer base URL plus a CompassHttpConfig path constant. It then sends the request
 * through a new Request instance with the caller's headers, query parameters or JSON body, and
 * hands the parsed reply to a RequestListener. Control always flows one way: caller, then Request,
 * then an anonymous OnNetWorkListener, then RequestListener.requestCallBack. Failure arrives
 * through that same callback as a null argument. The class has no fields and the methods share no
 * state, so they can be called in any order and concurrently without affecting one another.
 */
package com.cytalin.unificationapilibrary.compass;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.compass.config.CompassHttpConfig;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 任务模块 网络接口
 */
public final class CompassRequestApi {

    /**
     * 获取任务的数量统计接口
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param listener
     */
    public static void getCompassTaskCount(ConfigServer requestUrl, final Map<String, String> headMap, final RequestListener<BaseResponse<Map<String, Double>, String>> listener) {
        // requestCode is always null here and fills the "request basis" slot of
        // loadDataByPathPost, so this call supplies no value for that argument.
        Map<String, String> requestCode = null;
        // The URL is plain string concatenation with no separator added, so the slash between host
        // and path must come from the base URL or the constant. If getServerUrl() returns null,
        // the text "null" is prefixed to the path. This endpoint sends no query parameters.
        new Request<>().loadDataByPathPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_GET_TASK_COUNT//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , null//请求参数
                , headMap//请求头
                , requestCode//请求的依据
                , new Request.OnNetWorkListener<BaseResponse>() {
                    // The callback is typed with raw BaseResponse while the listener expects
                    // BaseResponse<Map<String, Double>, String>. The hand-off below is therefore
                    // an unchecked conversion, and the Double value type is not checked at this
                    // point; it holds only if the parser builds the map that way.
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The reply is forwarded unchanged. This wrapper checks no status code or
                        // payload, so interpreting the response fields is entirely the listener's
                        // job.
                        listener.requestCallBack(response);
                    }

                    // No exception or message is passed on. A null argument is the only sign of
                    // failure the caller receives, and it carries no error detail.
                    @Override
                    public void onError() {
                        // Because success and failure share requestCallBack, every listener must
                        // null-check before reading the response, or it will throw on a network
                        // error.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 获取任务的数量统计接口 根据身份查询 已办、未办、未读任务统计接口
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param listener
     */
    public static void getCompassTaskCountByIdentity(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // The request basis is null, as in getCompassTaskCount. What differs is paramsMap, which
        // carries the identity the counts are queried by.
        Map<String, String> requestCode = null;
        // Built like getCompassTaskCount, but the caller's paramsMap fills the parameter slot.
        // BaseResponse.class is still the parse target, so the Map<String, Object> payload type is
        // what the listener expects, not something the parse class enforces.
        new Request<>().loadDataByPathPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_GET_TASK_COUNT_BY_IDENTITY//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , paramsMap//请求参数
                , headMap//请求头
                , requestCode//请求的依据
                , new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                    // This callback is declared with the same generic type as the listener, so
                    // there is no unchecked conversion at the hand-off. The generic arguments are
                    // erased at run time all the same.
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null again signals failure. Callers reading the done, undone or unread
                        // counts must test for it first.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 获取任务的数量统计接口 根据我的公司查询 已办、未办任务统计接口
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param listener
     */
    public static void getCompassTaskCountByCompany(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, final RequestListener<BaseResponse<Map<String, Object>, String>> listener) {
        // The request basis is null, matching the other path-post calls.
        Map<String, String> requestCode = null;
        // Differs from getCompassTaskCountByIdentity only in the path constant
        // COMPASS_GET_TASK_COUNT_BY_COMPANY. Parameters, headers, parse class and callback are
        // handled identically, so a change to one of the two usually belongs in both.
        new Request<>().loadDataByPathPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_GET_TASK_COUNT_BY_COMPANY//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , paramsMap//请求参数
                , headMap//请求头
                , requestCode//请求的依据
                , new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                        // The typed payload goes straight to the listener with no unwrapping.
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // A network error is reported as null, indistinguishable from any other
                        // failure at this layer.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 已创建待办 任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassMyCreateTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // The list endpoints use loadDataJsonByPost, which takes its arguments in a different
        // order from loadDataByPathPost: URL, query parameters, JSON body, parse class, headers,
        // callback, with no request-basis slot. Switching a method between the two helpers means
        // reordering arguments, not just renaming the call.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_MYCREATE_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    // The reply is parsed into CompassDataResponse rather than BaseResponse. The
                    // listener parameter is a raw RequestListener, so the compiler checks nothing
                    // at the hand-off, and callers must cast the result to CompassDataResponse
                    // themselves.
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null means the request failed. The listener gets no partial data and no
                        // error object.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 接收的 未处理任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassUndoTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // Has the same shape as getCompassMyCreateTaskList; only the path COMPASS_UNDO_TASK_LIST
        // differs. Any filter values travel in paramsMap and jsonObject exactly as the caller
        // built them, and this method adds or validates none of them.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_UNDO_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        // Passes the CompassDataResponse through unchanged.
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Failure surfaces as null through the same callback used for success.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 已分配的 跟踪任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassAllotTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // The allotted-task list goes through the same JSON POST helper and parse class. Only
        // COMPASS_ALLOT_TASK_LIST changes.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_ALLOT_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // A null here means the request failed, so a listener shared across list
                        // calls must handle it for every endpoint.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 已经接收的（包含已分配任务和他人分配的任务） 进行中任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassOnDoingTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // The in-progress list uses COMPASS_ONDOING_TASK_LIST. Query parameters and JSON body are
        // forwarded untouched, so their field names must match what that endpoint reads.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_ONDOING_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 已经接收的（包含已分配任务和他人分配的任务） 已办任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassDoneTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // The done list uses COMPASS_DONE_TASK_LIST with the same argument layout as the other
        // received-task lists.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_DONE_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // The listener receives null when the request fails.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 已经接收的（包含已分配任务和他人分配的任务） 关注任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassFollowTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // Fetches the tasks the user follows. It is separate from followCompassTask and the batch
        // follow calls, which change follow state; this one only reads it.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_FOLLOW_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 我参与的任务列表---未阅读
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassMyUnReadTaskList(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // The unread list uses COMPASS_MYUNREAD_TASK_LIST, parsed into CompassDataResponse like
        // the other list queries.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_MYUNREAD_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // On failure the listener sees null.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 暂停任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void suspendCompassTask(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // Although this call changes a task's state, it uses the same JSON POST helper and
        // CompassDataResponse parse class as the list queries. Its listener therefore receives a
        // CompassDataResponse or null, not a BaseResponse.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_SUSPEND_TASK_LIST//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    // The suspend result is forwarded without inspection. Whether the task was
                    // actually suspended has to be read from the response fields.
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null means the request failed.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 关注 指定任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param listener
     */
    public static void followCompassTask(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, final RequestListener listener) {
        // Single-task follow uses the path-post helper, so the task is identified only through
        // paramsMap. The batch variant instead sends its task set in a JSON body. The request
        // basis is null.
        Map<String, String> requestCode = null;
        // The URL is the server base plus COMPASS_FOLLOW_TASK, concatenated with no separator
        // inserted.
        new Request<>().loadDataByPathPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_FOLLOW_TASK//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , paramsMap//请求参数
                , headMap//请求头
                , requestCode//请求的依据
                , new Request.OnNetWorkListener<BaseResponse>() {
                    // Typed with raw BaseResponse, and the raw listener accepts it unchecked.
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // A failed follow request reaches the listener as null.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 取消关注指定的 任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param listener
     */
    public static void cancelFollowCompassTask(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, final RequestListener listener) {
        // Mirrors followCompassTask in every argument; only the path constant
        // COMPASS_CANCEL_FOLLOW_TASK differs.
        Map<String, String> requestCode = null;
        new Request<>().loadDataByPathPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_CANCEL_FOLLOW_TASK//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , paramsMap//请求参数
                , headMap//请求头
                , requestCode//请求的依据
                , new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 批量关注指定的 任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void batchFollowCompassTask(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // The query-parameter slot is null, so all input for the batch follow travels in
        // jsonObject. If jsonObject is null, the request carries neither parameters nor body as
        // far as this method is concerned.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_FOLLOW_TASK_BATCH//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 批量取消关注 指定的任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void batchCancelFollowCompassTask(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // Same layout as batchFollowCompassTask, differing only in the path
        // COMPASS_CANCEL_FOLLOW_TASK_BATCH.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_CANCEL_FOLLOW_TASK_BATCH//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // On failure the listener receives null.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 创建一个任务的分类
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void createCategoryInCompass(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // Category creation sends only a JSON body and no query parameters. The reply is parsed as
        // plain BaseResponse.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_CREATE_CATEGORY//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 修改一个任务的分类
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void updateCategoryInCompass(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // Category updates go to COMPASS_UPDATE_CATEGORY_NAME with the body as the only input,
        // following the same pattern as createCategoryInCompass.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_UPDATE_CATEGORY_NAME//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // A failed update reaches the listener as null.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 删除一个任务的分类
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param listener
     */
    public static void delCategoryInCompass(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, final RequestListener<BaseResponse> listener) {
        // This is the only call through loadDataByDelete, whose arguments run: URL, parse class,
        // query parameters, body, headers, request basis, callback. Body and basis are both null
        // here, so the category to delete is identified solely by paramsMap.
        new Request<>().loadDataByDelete(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_DEL_CATEGORY//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , paramsMap//请求参数
                , null//请求体
                , headMap//请求头
                , null//请求的依据
                , new Request.OnNetWorkListener<BaseResponse>() {
                    // Unlike most methods here, the listener is typed
                    // RequestListener<BaseResponse>, matching this callback's type exactly.
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 获取 已有 任务的分类列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param listener
     */
    public static void getCompassCategoryList(ConfigServer requestUrl, final Map<String, String> headMap, final RequestListener listener) {
        // This is the only call through loadDataByPathQueryGet. Parameters and request basis are
        // both null, so headMap is the only input that varies between calls. The reply is parsed
        // into CompassCategoryResponse.
        new Request<>().loadDataByPathQueryGet(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_CATEGORY_LIST//请求路径
                , CompassCategoryResponse.class//任务的分类数据列表对象字节码
                , null//请求参数
                , headMap//请求头
                , null//请求的依据
                , new Request.OnNetWorkListener<CompassCategoryResponse>() {
                    // Callers must cast to CompassCategoryResponse, because the listener parameter
                    // is raw.
                    @Override
                    public void onSuccess(CompassCategoryResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // When loading categories fails, the listener gets null instead of an
                        // empty result, so an empty category set and a failure look different to
                        // the caller.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 获取一个指定任务分类 下的任务列表
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param jsonObject 请求体
     * @param listener
     */
    public static void getCompassTaskByCategory(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, JSONObject jsonObject, final RequestListener listener) {
        // Tasks in a category are parsed into CompassDataResponse, as with the other task lists,
        // so one listener implementation can serve both. The category to query is carried in
        // paramsMap or jsonObject.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_TASK_LIST_BY_CATEGORY//请求路径
                , paramsMap//请求参数
                , jsonObject//请求体
                , CompassDataResponse.class//数据解析Bean
                , headMap//请求头
                , new Request.OnNetWorkListener<CompassDataResponse>() {
                    @Override
                    public void onSuccess(CompassDataResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 移除指定分类下的 某一个任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param paramsMap  请求参数
     * @param listener
     */
    public static void delTaskInCategory(ConfigServer requestUrl, final Map<String, String> headMap, Map<String, String> paramsMap, final RequestListener listener) {
        Map<String, String> requestCode = null;
        new Request<>().loadDataByPathPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_DEL_TAST_TO_CATEGORY//请求路径
                , BaseResponse.class//请求数据解析的实体类字节码
                , paramsMap//请求参数
                , headMap//请求头
                , requestCode//请求的依据
                , new Request.OnNetWorkListener() {
                    // The callback here is a raw OnNetWorkListener, so onSuccess takes Object. The
                    // value forwarded is whatever Request delivers, nominally parsed as
                    // BaseResponse.
                    @Override
                    public void onSuccess(Object response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Removing a single task from a category reports failure as null, like
                        // every other method here.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 移除指定分类下的 某一群任务
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void delTaskBatchInCategory(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // Removes several tasks at once. All input goes in the JSON body with null query
        // parameters, where the single-task removal above uses paramsMap on the path-post helper.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_DEL_TAST_TO_CATEGORY_BATCH//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener() {
                    // Uses the raw callback, so the response is handed over as Object.
                    @Override
                    public void onSuccess(Object response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null signals failure.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 批量复制任务到指定的分类
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void copyTaskToCategory(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // Copying and moving use the same body-only JSON POST. They differ only in the path
        // constant, COMPASS_COPY_TAST_TO_CATEGORY versus
        // COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY, so the source and target categories must be
        // described inside jsonObject.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_COPY_TAST_TO_CATEGORY//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // On failure the listener receives null.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


    /**
     * 批量移动 任务到指定的分类
     *
     * @param requestUrl
     * @param headMap    请求头
     * @param jsonObject 请求参数
     * @param listener
     */
    public static void moveTaskToCategory(ConfigServer requestUrl, final Map<String, String> headMap, JSONObject jsonObject, final RequestListener listener) {
        // The move request goes to COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY with no query
        // parameters. Its BaseResponse result is passed on exactly as for copyTaskToCategory.
        new Request<>().loadDataJsonByPost(
                requestUrl.getServerUrl() + CompassHttpConfig.COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY//请求路径
                , null//请求参数
                , jsonObject//请求体
                , BaseResponse.class//请求数据解析的实体类字节码
                , headMap//请求头
                , new Request.OnNetWorkListener<BaseResponse>() {
                    // Forwards the parsed BaseResponse unchanged. Whether the move succeeded is
                    // read from its fields, not decided here.
                    @Override
                    public void onSuccess(BaseResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // Null is the only failure signal the move call gives.
                        listener.requestCallBack(null);
                    }
                }//请求回调
        );
    }


}
