/*
 * Sends the instant-messaging conversation requests to the server and hands each parsed reply back
 * to the caller. The requests cover plain, paged and searched record lists, session detail,
 * do-not-disturb, pinning, unread clearing, deletion, creating single and group chats, and
 * choosing the user's current enterprise. Each static method creates its own Request, builds the
 * url from configServer.getServerUrl() plus an ImHttpConfig path constant (or takes a full url
 * from the caller), and picks a loader that matches the HTTP method and body shape. Each method
 * also names the class the reply is parsed into, and an anonymous OnNetWorkListener passes the
 * parsed object or null to the caller's RequestListener. No state is shared between calls, so the
 * methods can be called in any order and from several places at once.
 */
package com.cytalin.unificationapilibrary.im.record;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.record.config.ImHttpConfig;
import com.cytalin.unificationapilibrary.im.record.response.ImRecordDataResponse;
import com.cytalin.unificationapilibrary.im.record.response.RecordInfoResponse;
import com.cytalin.unificationapilibrary.im.record.response.RecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields. Every method returns void and reports its outcome
 * solely through the RequestListener it is given. The base url and path are joined by plain string
 * concatenation with no separator added, so any slash between them must already be in one of the
 * two strings.
 */
public final class ImRecordRequestApi {
    /**
     * im消息列表
     *
     * @param headers
     * @param requestListener
     */
    public static void getMyImRecordList(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                         final RequestListener<RecordResponse> requestListener) {
        // POSTs jsonObject as the body and passes params separately, then parses the reply as
        // RecordResponse. Request and RequestListener are both typed here, so the callback
        // receives a RecordResponse without a cast. The same IM_RECORD_LIST path is also used by
        // getImRecordList, which sends it as a GET instead.
        new Request<RecordResponse>()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_LIST, params,
                        jsonObject, RecordResponse.class, headers,
                        new Request.OnNetWorkListener<RecordResponse>() {
                            @Override
                            public void onSuccess(RecordResponse data) {
                                // The parsed reply is forwarded unchanged. This method does not
                                // inspect any status field inside it, so that check is left to
                                // Request or to the caller.
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                // Null is the only failure signal that reaches the caller, with no
                                // cause or message attached. Callers must null-check before
                                // reading the reply, and every method in this class follows the
                                // same convention.
                                requestListener.requestCallBack(null);
                            }
                        });
    }


    /**
     * 获取 IM 聊天列表
     *
     * @param headers
     * @param requestListener
     */
    public static void getMyImRecordListByPage(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                               final RequestListener requestListener) {
        // Same POST shape as getMyImRecordList, but against the paged path and parsed as
        // ImRecordDataResponse. Request and RequestListener are raw types here, so the compiler
        // does not tie the callback argument to ImRecordDataResponse and callers must cast. Paging
        // values such as page number and size go in params or jsonObject as the caller builds
        // them; this method adds or checks none of them.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_LIST_BY_PAGE, params,
                        jsonObject, ImRecordDataResponse.class, headers,
                        new Request.OnNetWorkListener<ImRecordDataResponse>() {
                            @Override
                            public void onSuccess(ImRecordDataResponse data) {
                                // The raw listener accepts any object. A mismatch between
                                // ImRecordDataResponse and the type the caller casts to therefore
                                // shows up only at run time, as a ClassCastException in the
                                // caller's code.
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 获取 IM 最新聊天列表
     *
     * @param headers
     * @param requestListener
     */
    public static void getMyImRecordLastestListByPage(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                                      final RequestListener requestListener) {
        // Identical to getMyImRecordListByPage except for the path constant. Both deliver an
        // ImRecordDataResponse, so callers can share one handling path for the two replies.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_LASTEST_LIST_BY_PAGE, params,
                        jsonObject, ImRecordDataResponse.class, headers,
                        new Request.OnNetWorkListener<ImRecordDataResponse>() {
                            @Override
                            public void onSuccess(ImRecordDataResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                // A failure here looks the same to the caller as a failure in the
                                // non-latest paged list: null, with no hint of which request
                                // failed.
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 搜索单聊列表
     */
    public static void searchSingleRecordListByPage(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                                    final RequestListener requestListener) {
        // Single-chat search with the same paged POST shape. The search text and paging must
        // already be in jsonObject or params, since this method contributes only the path
        // constant. Results come back as ImRecordDataResponse, the same class as the normal paged
        // lists.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_SEARCH_SINGLE_LIST_BY_PAGE, params,
                        jsonObject, ImRecordDataResponse.class, headers,
                        new Request.OnNetWorkListener<ImRecordDataResponse>() {
                            @Override
                            public void onSuccess(ImRecordDataResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 搜索群聊列表
     */
    public static void searchGroupRecordListByPage(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                                   final RequestListener requestListener) {
        // Group-chat counterpart of searchSingleRecordListByPage; only the path constant differs.
        // A change to the shape of one request should be mirrored in the other so that both
        // searches keep returning the same class.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_SEARCH_GROUP_LIST_BY_PAGE, params,
                        jsonObject, ImRecordDataResponse.class, headers,
                        new Request.OnNetWorkListener<ImRecordDataResponse>() {
                            @Override
                            public void onSuccess(ImRecordDataResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 获取企业消息列表
     */
    public static void getCompanyImRecordListByPage(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                                    final RequestListener requestListener) {
        // Requests one page of the enterprise message list with the same POST shape as the
        // personal lists. This method adds no enterprise identifier, so any selection of
        // enterprise must come from the caller's headers, params or body.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_COMPANY_RECORD_LIST_BY_PAGE, params,
                        jsonObject, ImRecordDataResponse.class, headers,
                        new Request.OnNetWorkListener<ImRecordDataResponse>() {
                            @Override
                            public void onSuccess(ImRecordDataResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 获取企业审核消息列表
     */
    public static void getCompanyShenheImRecordListByPage(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                                          final RequestListener requestListener) {
        // Paged list of review messages, with the same raw-typed POST and ImRecordDataResponse
        // parsing as the other paged lists. Only the path constant differs.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_SHENHE_RECORD_LIST_BY_PAGE, params,
                        jsonObject, ImRecordDataResponse.class, headers,
                        new Request.OnNetWorkListener<ImRecordDataResponse>() {
                            @Override
                            public void onSuccess(ImRecordDataResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 获取企业审核消息类型数量
     */
    public static void getCompanyShenheImRecordSummary(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject, Map<String, String> params,
                                                       final RequestListener<BaseResponse<Map<String, Double>, String>> requestListener) {
        // Only the raw BaseResponse class token reaches Request, so the Map<String, Double> and
        // String type arguments are declared by the listener alone. How the map values are
        // actually built depends on Request's parsing. If the values arrive as Double, a count of
        // 3 reads as 3.0 and callers call intValue() to get 3 back.
        new Request()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_SHENHE_RECORD_GET_SUMMARY, params,
                        jsonObject, BaseResponse.class, headers,
                        new Request.OnNetWorkListener<BaseResponse<Map<String, Double>, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Map<String, Double>, String> data) {
                                // The data object is forwarded as typed. Reading a map value as
                                // Double is unchecked at this point, so a differently typed value
                                // fails only in the caller when it is read.
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 获取IM 列表
     *
     * @param headers
     * @param requestListener
     */
    public static void getImRecordList(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                       final RequestListener requestListener) {
        // GET variant of the record list with no JSON body. params go to loadDataByPathGet,
        // followed by a null argument after headers, and Request decides how params are placed
        // into the url. The reply is parsed as RecordResponse but delivered through a raw
        // listener, so callers must cast.
        new Request()
                .loadDataByPathGet(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_LIST, RecordResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<RecordResponse>() {
                            @Override
                            public void onSuccess(RecordResponse data) {
                                // Unlike getMyImRecordList, the RequestListener here is raw. The
                                // same RecordResponse therefore reaches the caller as an untyped
                                // object that must be cast.
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });

    }

    /**
     * 按业务获取IM 消息列表
     *
     * @param headers
     * @param requestListener
     */
    public static void getImRecordListByBussiness(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                                  final RequestListener requestListener) {
        // Same GET shape as getImRecordList against the by-business path. Whatever selects the
        // business must be in params, because nothing else is sent besides headers.
        new Request()
                .loadDataByPathGet(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_LIST_BY_BUSINESS, RecordResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<RecordResponse>() {
                            @Override
                            public void onSuccess(RecordResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });

    }

    /**
     * 按任务获取IM 消息列表
     *
     * @param headers
     * @param requestListener
     */
    public static void getImRecordListByTask(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                             final RequestListener requestListener) {
        // Same GET shape as getImRecordListByBussiness against the by-task path. The three list
        // GETs differ only in their path constants.
        new Request()
                .loadDataByPathGet(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_LIST_BY_TASK, RecordResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<RecordResponse>() {
                            @Override
                            public void onSuccess(RecordResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });

    }

    /**
     * 获取IM会话详情 单聊 or 群聊
     *
     * @param headers
     * @param requestListener
     */
    public static void getSessionDetail(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                         final RequestListener requestListener) {
        // Uses loadDataByPathQueryGet, a different loader from the list GETs above, and parses the
        // reply as RecordInfoResponse. The method makes no distinction between single and group
        // sessions; anything that selects one is carried in params.
        new Request()
                .loadDataByPathQueryGet(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_DETAIL, RecordInfoResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<RecordInfoResponse>() {
                            @Override
                            public void onSuccess(RecordInfoResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });

    }

    /***
     * 修改会话免打扰状态
     *
     * @param headers
     * @param jsonObject
     */
    public static void setSessionDisturbSwitch(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                               final RequestListener requestListener) {


        // POSTs only a JSON body, with null in the params slot, so everything the server needs to
        // change the do-not-disturb switch must be inside jsonObject. The diamond Request and the
        // typed OnNetWorkListener do not reach the caller, whose raw RequestListener still
        // receives an untyped object.
        new Request<>().loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_DISTURB,
                null, jsonObject, BaseResponse.class, headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The BaseResponse is the only result. Whether the switch actually changed
                        // can be learned only from its contents.
                        requestListener.requestCallBack(data);

                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }


    /***
     * 删除会话记录
     *
     * @param headers
     * @param params
     */
    public static void deleteRecord(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                    final RequestListener<BaseResponse> requestListener) {

        // Sends a DELETE with params and no JSON body. The null arguments on either side of
        // headers leave those two slots unset. The caller's listener is typed BaseResponse, so the
        // result needs no cast.
        new Request<>().loadDataByDelete(configServer.getServerUrl()
                        + ImHttpConfig.IM_RECORD_DELETE, BaseResponse.class, params, null, headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);

                    }

                    @Override
                    public void onError() {
                        // A failed delete yields null. Nothing here retries, so the caller decides
                        // whether to call again or to restore any row it already removed.
                        requestListener.requestCallBack(null);
                    }
                });
    }


    /**
     * 处理完结会话 （完结商机会话）
     */
    public static void handleFinishBusiness(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                            final RequestListener<BaseResponse> requestListener) {
        // Finishes a business session with a POST whose data travel in params through
        // loadDataByPathPost rather than in a JSON body. The reply is a plain BaseResponse
        // delivered to a typed listener.
        new Request<>()
                .loadDataByPathPost(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_BUSINESS_FINISH, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }


    /**
     * 设置会话置顶
     *
     * @param headers
     * @param params
     */
    public static void setRecordTopStatus(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                          final RequestListener requestListener) {
        // Pins a session. Request and OnNetWorkListener are both raw, so onSuccess receives
        // Object, forwards it as is, and the caller must cast it to the BaseResponse class handed
        // to Request.
        new Request()
                .loadDataByPathPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_SET_RECORD_TOP, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener() {
                            @Override
                            public void onSuccess(Object data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 设置会话取消 置顶
     *
     * @param headers
     * @param params
     */
    public static void setRecordCancelTopStatus(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                                final RequestListener requestListener) {
        // Unpins a session using the same request shape as setRecordTopStatus with a different
        // path. Pin and unpin calls made in quick succession are separate requests, and this class
        // does nothing to order them or their replies.
        new Request()
                .loadDataByPathPost(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_SET_RECORD_CANCEL_TOP, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener() {
                            @Override
                            public void onSuccess(Object data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 清除会话未读数量记录
     *
     * @param headers
     * @param params
     */
    public static void clearRecordUnReadCount(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                              final RequestListener requestListener) {
        // Clears a session's unread count with a query GET rather than a POST, so the session is
        // identified only through params. The reply is parsed as BaseResponse and forwarded as an
        // untyped Object.
        new Request()
                .loadDataByPathQueryGet(configServer.getServerUrl() + ImHttpConfig.IM_RECORD_CLEAR_UNREADCOUNT, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener() {
                            @Override
                            public void onSuccess(Object data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }


    /***
     * 清除历史会话记录
     * @param configServer
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void clearMessageList(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                        final RequestListener requestListener) {

        // Same DELETE shape as deleteRecord, with params and no body, differing only in the path
        // constant. The other difference is that the caller's RequestListener here is raw rather
        // than typed.
        new Request<>().loadDataByDelete(configServer.getServerUrl()
                        + ImHttpConfig.IM_RECORD_CLEAR_MESSAGE_LIST, BaseResponse.class, params, null, headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }


    /**
     * 查询单聊
     *
     * @param headers
     * @param params
     */
    public static void checkMessageChat(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                        final RequestListener requestListener) {
        // Query GET with params, parsed as BaseResponse. This check method types its
        // OnNetWorkListener, while checkCardSingleChat and checkBusinessSingleChat do not; the raw
        // RequestListener still erases that type for the caller.
        new Request()
                .loadDataByPathQueryGet(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_CHECK_SINGLE_CHAT, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 创建单聊
     *
     * @param headers
     * @param jsonObject
     */
    public static void createSingleChat(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                        final RequestListener requestListener) {
        // Creates a single chat from jsonObject alone, with null params. Any details of the new
        // chat are read by the caller from the BaseResponse, since this method extracts nothing
        // from it.
        new Request<>().loadDataJsonByPost(configServer.getServerUrl()
                        + ImHttpConfig.IM_CHAT_CREATE_SINGLE_CHAT, null, jsonObject, BaseResponse.class,
                headers, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 查询 社交单聊
     *
     * @param headers
     * @param params
     */
    public static void checkCardSingleChat(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                           final RequestListener requestListener) {
        // Card counterpart of checkMessageChat, sending a query GET with params and a BaseResponse
        // class token. Its OnNetWorkListener is raw, so onSuccess takes Object and forwards it
        // untouched.
        new Request()
                .loadDataByPathQueryGet(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_CARD_CHECK_SINGLE_CHAT, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener() {
                            @Override
                            public void onSuccess(Object data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 创建社交单聊
     *
     * @param headers
     * @param jsonObject
     */
    public static void createCardSingleChat(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                            final RequestListener requestListener) {
        // Card counterpart of createSingleChat with the same body-only POST and null params. Only
        // the path constant differs.
        new Request<>().loadDataJsonByPost(configServer.getServerUrl()
                        + ImHttpConfig.IM_CHAT_CARD_CREATE_SINGLE_CHAT, null, jsonObject, BaseResponse.class,
                headers, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }


    /**
     * 创建 社交 群会话
     * @param configServer
     * @param headers
     * @param jsonObject
     * @param requestListener
     */
    public static void createCardGroupSession(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                              final RequestListener requestListener) {
        // Creates a card group session with the same body-only POST shape as the single-chat
        // create methods. Group members and other settings must all be in jsonObject.
        new Request<>().loadDataJsonByPost(configServer.getServerUrl()
                + ImHttpConfig.IM_CHAT_CARD_CREATE_GROUP_SESSION, null, jsonObject, BaseResponse.class,
                headers, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }



    /**
     * 查询 商机会话 是否存在
     * @param headers
     * @param params
     */
    public static void checkBusinessSingleChat(ConfigServer configServer, Map<String, String> headers, Map<String, String> params,
                                               final RequestListener requestListener) {
        // Business counterpart of checkCardSingleChat, with a raw listener, a query GET, params,
        // and a BaseResponse class token. Only the path constant differs.
        new Request()
                .loadDataByPathQueryGet(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_BUSINESS_CHECK_SINGLE_CHAT, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener() {
                            @Override
                            public void onSuccess(Object data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 创建商机单聊
     *
     * @param headers
     * @param jsonObject
     */
    public static void createBusinessSingleChat(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                            final RequestListener requestListener) {
        // Business counterpart of createSingleChat and createCardSingleChat, with jsonObject as
        // the body and null params. The three differ only in their path constants.
        new Request<>().loadDataJsonByPost(configServer.getServerUrl()
                        + ImHttpConfig.IM_CHAT_BUSINESS_CREATE_SINGLE_CHAT, null, jsonObject, BaseResponse.class,
                headers, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }

    /**
     * 创建 商机 群会话
     * @param configServer
     * @param headers
     * @param jsonObject
     * @param requestListener
     */
    public static void createBusinessGroupSession(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                              final RequestListener requestListener) {
        // Business counterpart of createCardGroupSession; only the path constant differs.
        new Request<>().loadDataJsonByPost(configServer.getServerUrl()
                        + ImHttpConfig.IM_CHAT_BUSINESS_CREATE_GROUP_SESSION, null, jsonObject, BaseResponse.class,
                headers, new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }



    /**
     * 创建 organ session
     * @param configServer
     * @param headers
     * @param jsonObject
     * @param requestListener
     */
    public static void createOrganSession(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                              final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        // Unlike the other create methods, Request, OnNetWorkListener and the caller's listener
        // are all typed BaseResponse<Map<String, String>, String>. The caller therefore reads the
        // reply without a cast. Only the raw class token reaches Request, so the runtime types of
        // the map values depend on its parsing.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(configServer.getServerUrl()
                        + ImHttpConfig.IM_CHAT_ORGAN_CREATE_ORGAN_SESSION, null, jsonObject, BaseResponse.class,
                headers, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> data) {
                        requestListener.requestCallBack(data);
                    }

                    @Override
                    public void onError() {
                        requestListener.requestCallBack(null);
                    }
                });
    }


    /**
     * 清除推送信息
     *
     * @param url
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void clearJpushRegistryId(String url, Map<String, String> headers, Map<String, String> params,
                                            final RequestListener<BaseResponse> requestListener) {
        // Takes a complete url instead of a ConfigServer, so the caller chooses host and path and
        // nothing from ImHttpConfig is appended. Holding the Request in a local before calling it
        // behaves the same as the chained form used elsewhere.
        Request<BaseResponse> request = new Request<>();
        // params are posted through loadDataByPathPost with no JSON body. Whatever identifies the
        // push registration to clear must be in params or headers.
        request.loadDataByPathPost(url, BaseResponse.class, params,
                headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                requestListener.requestCallBack(data);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取新消息数量
     *
     * @param url
     * @param headers
     * @param requestListener
     */
    public static void getNewMsgCount(String url, Map<String, String> headers,
                                      final RequestListener<BaseResponse<Double, String>> requestListener) {
        // Also takes a full url, and passes null params, so the request carries only the url and
        // headers. The count is declared as Double. If it is parsed that way, a count of 5 reaches
        // the caller as 5.0, and intValue() gives 5.
        new Request<BaseResponse<Double, String>>()
                .loadDataByPathQueryGet(url, BaseResponse.class,
                        null, headers, null, new Request.OnNetWorkListener<BaseResponse<Double, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Double, String> data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                // A null here means the count is unknown, not zero. Showing it as
                                // 0 would hide a failed request.
                                requestListener.requestCallBack(null);
                            }
                        });
    }


    /***
     * 跳转到 审核会话
     *
     * @param headers
     * @param jsonObject
     */
    public static void skipToAuditSession(ConfigServer configServer, Map<String, String> headers, JSONObject jsonObject,
                                          final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        // POSTs jsonObject with null params to the audit-session path. The reply is typed
        // BaseResponse<Map<String, String>, String> all the way to the caller, like
        // createOrganSession, so no cast is needed.
        new Request<BaseResponse<Map<String, String>, String>>()
                .loadDataJsonByPost(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_SKIPTOAUDIT_SESSION,
                        null, jsonObject, BaseResponse.class, headers,
                        new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Map<String, String>, String> data) {
                                requestListener.requestCallBack(data);

                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }



    /**
     * 查看 当前 用户 正在使用企业
     * @param configServer
     * @param headers
     * @param requestListener
     */
    public static void queryMyUsedEnterprise(ConfigServer configServer, Map<String, String> headers,
                                             final RequestListener<BaseResponse<Map<String, String>, String>> requestListener) {
        // GET with null params, so what the server returns depends only on the url and headers.
        // The reply is typed as a string map for the caller.
        new Request<BaseResponse<Map<String, String>, String>>()
                .loadDataByPathQueryGet(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_QUERY_MY_USED_ENTERPRISE, BaseResponse.class,
                        null, headers, null, new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                            @Override
                            public void onSuccess(BaseResponse<Map<String, String>, String> data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 切换 当前 用户 正在使用企业
     * @param configServer
     * @param headers
     * @param requestListener
     */
    public static void switchMyUsedEnterprise(ConfigServer configServer, Map<String, String> headers,Map<String, String> params,
                                              final RequestListener<BaseResponse> requestListener) {
        // Switches the enterprise with a POST whose data are in params. Nothing local is updated,
        // so a caller holding an earlier queryMyUsedEnterprise result has to query again to see
        // the change.
        new Request<BaseResponse>()
                .loadDataByPathPost(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_SWITCH_USED_ENTERPRISE, BaseResponse.class,
                        params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                requestListener.requestCallBack(null);
                            }
                        });
    }

    /**
     * 删除 当前用户正在使用企业信息
     * @param configServer
     * @param headers
     * @param requestListener
     */
    public static void deleteMyUsedEnterprise(ConfigServer configServer, Map<String, String> headers,
                                              final RequestListener<BaseResponse> requestListener) {
        // DELETE with params and the following slot both null, so the request is defined by the
        // url and headers alone. The typed BaseResponse listener gives the caller the result
        // without a cast.
        new Request<BaseResponse>()
                .loadDataByDelete(configServer.getServerUrl() + ImHttpConfig.IM_CHAT_RESET_USED_ENTERPRISE, BaseResponse.class,
                        null, null, headers, null,
                        new Request.OnNetWorkListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                requestListener.requestCallBack(data);
                            }

                            @Override
                            public void onError() {
                                // As in every method here, failure becomes null. The caller cannot
                                // tell a rejected delete from a network failure.
                                requestListener.requestCallBack(null);
                            }
                        });
    }
}
