/*
 * Builds card-service request URLs and hands each call to a new Request, whose callback is passed
 * on to the caller's RequestListener. Each network method adds a CardHttpConfig path to
 * cfgServer.getServerUrl(); executeFlow is the exception and uses the server URL alone. It then
 * picks one of four Request loaders by how the arguments travel: Map params through
 * loadDataByPathQueryGet, loadDataByPathPost or loadDataByDelete, or a JSONObject body through
 * loadDataJsonByPost. It also names the response class Request is given for the reply. Success
 * passes the reply object to requestCallBack and failure passes null. The class holds no fields,
 * so calls share no state and need no order, and two methods only build download and image URLs
 * without sending anything.
 */
package com.cytalin.unificationapilibrary.card;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.card.response.ApplyCardInstantTraceResponse;
import com.cytalin.unificationapilibrary.card.response.CardAttachmentResponse;
import com.cytalin.unificationapilibrary.card.response.CardEvaluateDataResponse;
import com.cytalin.unificationapilibrary.card.response.CardInfoResponse;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.card.response.CardRemindResponse;
import com.cytalin.unificationapilibrary.card.response.LabelHistoryResponse;
import com.cytalin.unificationapilibrary.card.response.TaskDefineResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Only static entry points; each call takes the server config, a header map, the request
 * parameters and a listener. Because every onError maps to requestCallBack(null), a listener must
 * treat null as failure and check for it before reading the reply. A null listener throws
 * NullPointerException when Request fires either callback. A null cfgServer throws before any
 * request is built, because getServerUrl() is the first thing each network method calls.
 */
public final class CardRequestApi {
    /**
     * 查询卡片-获取卡片基本信息
     */
    public static void getCardBasicInfo(ConfigServer cfgServer,
                                        Map<String, String> headers,
                                        Map<String, String> params,
                                        final RequestListener listener) {
        // The URL is the server base plus a fixed path, joined with no separator added, so the
        // result depends on how the two strings end: base "B" and path "/p" give "B/p", while base
        // "B/" gives "B//p". Params and headers go to loadDataByPathQueryGet with a trailing null,
        // and BaseResponse.class is the reply type handed to Request for onSuccess.
        new Request<BaseResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_BASIC_CARDINFO,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        // The reply object is forwarded unchanged and its contents are not checked
                        // at this layer, so the listener decides whether the server reported
                        // success.
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        // Every failure Request reports through onError becomes null here, so the
                        // listener cannot tell one kind of failure from another and gets no error
                        // detail.
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 查询卡片-获取卡片扩展配置数据
     */
    public static void getCardDefine(ConfigServer cfgServer,
                                     Map<String, String> headers,
                                     Map<String, String> params,
                                     final RequestListener listener) {
        // Same query-loader shape as getCardBasicInfo, but the reply class is TaskDefineResponse.
        // Because the listener parameter is the raw RequestListener type, the compiler does not
        // tie the callback argument to that class, and the receiver has to cast.
        new Request<TaskDefineResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_GET_DEFINE,
                TaskDefineResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<TaskDefineResponse>() {
                    @Override
                    public void onSuccess(TaskDefineResponse list) {
                        // The TaskDefineResponse instance is passed as is; a null here can only
                        // come from onError below or from Request itself handing null to
                        // onSuccess.
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 创建卡片
     */
    public static void createCardInBoard(ConfigServer cfgServer,
                                         Map<String, String> headers,
                                         JSONObject params,
                                         final RequestListener listener) {
        // JSON-body shape: loadDataJsonByPost takes the URL, a null second argument, the
        // JSONObject params, the reply class and then the headers. Here the headers come after the
        // class, unlike in the Map-based loaders, so argument order matters when copying this
        // pattern.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CREATE_CARD_IN_BOARD,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取卡片详情
     */
    public static void getApplyCardDetailInfo(ConfigServer cfgServer,
                                              Map<String, String> headers,
                                              Map<String, String> params,
                                              final RequestListener listener) {
        // Detail lookup with the query-loader shape and CardInfoResponse as the reply class. The
        // params map is passed through exactly as given, so the caller must supply whatever keys
        // the endpoint needs; this method adds none.
        new Request<CardInfoResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_APPLY_DETAIL_INFO,
                CardInfoResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<CardInfoResponse>() {
                    @Override
                    public void onSuccess(CardInfoResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 上传附件到卡片
     */
    public static void addAttachmentInCard(ConfigServer cfgServer,
                                           Map<String, String> headers,
                                           JSONObject params,
                                           final RequestListener listener) {
        // Only the JSONObject built by the caller is sent, and it is not inspected here, so an
        // empty or null object goes straight to Request. The reply is a plain BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_ADD_ATTACHMENT_IN_CARD,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 根据attachmentType获取附件在卡片中
     */
    public static void getAttachmentListInCard(ConfigServer cfgServer,
                                               Map<String, String> headers,
                                               Map<String, String> params,
                                               final RequestListener listener) {
        // The params map is the only thing that narrows this query, since no keys are added here.
        // The reply class is CardAttachmentResponse, and a null in the listener means the request
        // failed.
        new Request<CardAttachmentResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_GET_ATTACHMENT_LIST_BY_ATTACHMENTTYPE_IN_CARD,
                CardAttachmentResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<CardAttachmentResponse>() {
                    @Override
                    public void onSuccess(CardAttachmentResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 创建清单
     */
    public static void createInvetoryInCard(ConfigServer cfgServer,
                                            Map<String, String> headers,
                                            JSONObject params,
                                            final RequestListener listener) {
        // Posts the JSONObject body to CREATE_INVENTORY_IN_CARD. Removal, in delInventoryInCard,
        // instead sends Map params through the delete loader, so the two methods take different
        // argument types.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CREATE_INVENTORY_IN_CARD,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除清单
     */
    public static void delInventoryInCard(ConfigServer cfgServer,
                                          Map<String, String> headers,
                                          Map<String, String> params,
                                          final RequestListener listener) {
        // loadDataByDelete takes the URL, reply class, params, a null, the headers and another
        // null before the callback. Both null slots receive null in every delete call in this
        // class.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.DEL_INVENTORY_IN_CARD,
                BaseResponse.class,
                params, null,
                headers,
                null,
                new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object list) {
                        // The callback is the raw OnNetWorkListener, so onSuccess takes Object and
                        // forwards whatever Request produced without a typed view of it; the
                        // listener should cast only after a null check.
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取卡片评价列表
     */
    public static void getEvaluateListInCard(ConfigServer cfgServer,
                                             Map<String, String> headers,
                                             Map<String, String> params,
                                             final RequestListener listener) {
        // The reply class is CardEvaluateDataResponse, with the caller's headers and params handed
        // to the same query loader used by the other list lookups.
        new Request<CardEvaluateDataResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.EVALUATE_LIST_IN_CARD,
                CardEvaluateDataResponse.class,
                null, headers,
                params,
                new Request.OnNetWorkListener<CardEvaluateDataResponse>() {
                    @Override
                    public void onSuccess(CardEvaluateDataResponse list) {
                        // Forwards the evaluation list reply unchanged; an empty list and a
                        // failure look different to the listener, because only a failure yields
                        // null.
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加卡片评价
     */
    public static void createEvaluateInCard(ConfigServer cfgServer,
                                            Map<String, String> headers,
                                            JSONObject params,
                                            final RequestListener listener) {
        // Creating an evaluation posts a JSONObject body, while the list and delete counterparts
        // send Map params, so callers need to build the right argument type for each.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.EVALUATE_CREATE_IN_CARD,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除卡片评价
     */
    public static void deleteEvaluateInCard(ConfigServer cfgServer,
                                            Map<String, String> headers,
                                            Map<String, String> params,
                                            final RequestListener listener) {
        // Unlike delInventoryInCard, this delete uses a typed OnNetWorkListener<BaseResponse>, so
        // onSuccess receives a BaseResponse before passing it on.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.EVALUATE_DEL_IN_CARD,
                BaseResponse.class,
                params,
                null,
                headers,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新卡片信息
     */
    public static void updateCardInfo(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      JSONObject params,
                                      final RequestListener listener) {
        // This is one of several JSON-body updates that differ only in their CardHttpConfig path.
        // None of them merges or checks fields, so each request sends exactly the JSONObject the
        // caller built.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_INFO,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新卡片名称
     */
    public static void updateCardName(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      JSONObject params,
                                      final RequestListener listener) {
        // Targets CARD_UPDATE_CARD_TITLE. The reply reaches the listener without this layer
        // looking inside it, so any rejection has to be read from the response object itself.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_TITLE,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新卡片描述
     */
    public static void updateCardDesc(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      JSONObject params,
                                      final RequestListener listener) {
        // Posts the caller's JSONObject to CARD_UPDATE_CARD_DESC. A failure reported through
        // onError reaches the listener as null.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_DESC,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新卡片开始时间
     */
    public static void updateCardStartTime(ConfigServer cfgServer,
                                           Map<String, String> headers,
                                           JSONObject params,
                                           final RequestListener listener) {
        // The start and end times are updated through separate paths by separate methods. Nothing
        // here checks that a start comes before an end, so that ordering is left to the caller or
        // the server.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_START_TIME,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新卡片结束时间
     */
    public static void updateCardEndTime(ConfigServer cfgServer,
                                         Map<String, String> headers,
                                         JSONObject params,
                                         final RequestListener listener) {
        // Counterpart of updateCardStartTime. Each call builds its own Request and they share
        // nothing, so sending both does not combine them into one update.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_END_TIME,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新工时
     */
    public static void updateCardWorkingHour(ConfigServer cfgServer,
                                             Map<String, String> headers,
                                             JSONObject params,
                                             final RequestListener listener) {
        // Working-hour values travel inside the JSONObject and are not range-checked or converted
        // here; whatever number the caller puts in is sent as is.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_WORKING_HOUR,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新卡片状态
     */
    public static void updateCardStatus(ConfigServer cfgServer,
                                        Map<String, String> headers,
                                        JSONObject params,
                                        final RequestListener listener) {
        // Status changes post the caller's JSONObject to CARD_UPDATE_CARD_STATUS. Which status
        // values are accepted is not encoded anywhere in this class.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_CARD_STATUS,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取审批实时进度
     */
    public static void getApplyCardInstantTraceList(ConfigServer cfgServer,
                                                    Map<String, String> headers,
                                                    Map<String, String> params,
                                                    final RequestListener listener) {
        // The reply class is ApplyCardInstantTraceResponse. Compare getCardApplyTraceImgData,
        // which hits CARD_APPLY_TRACE_IMG and returns its result through a raw callback instead.
        new Request<ApplyCardInstantTraceResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_APPLY_INSTANT_TRACK_LIST,
                ApplyCardInstantTraceResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<ApplyCardInstantTraceResponse>() {
                    @Override
                    public void onSuccess(ApplyCardInstantTraceResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取卡片中成员列表
     */
    public static void getCardMemberList(ConfigServer cfgServer,
                                         Map<String, String> headers,
                                         Map<String, String> params,
                                         final RequestListener listener) {
        // Two member-list methods share CardMemberResponse as the reply type but call different
        // paths: CARD_MEMBER_LIST here and CARD_GET_MEMBER_LIST in getCardMembersList. Choose the
        // one whose path constant matches the endpoint needed.
        new Request<CardMemberResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_MEMBER_LIST,
                CardMemberResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<CardMemberResponse>() {
                    @Override
                    public void onSuccess(CardMemberResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取卡片中成员列表
     */
    public static void getCardMembersList(ConfigServer cfgServer,
                                          Map<String, String> headers,
                                          Map<String, String> params,
                                          final RequestListener listener) {
        // Same loader, argument order and reply type as getCardMemberList; only the path constant
        // differs.
        new Request<CardMemberResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_GET_MEMBER_LIST,
                CardMemberResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<CardMemberResponse>() {
                    @Override
                    public void onSuccess(CardMemberResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 生成实时追踪图片
     */
    public static void getCardApplyTraceImgData(ConfigServer cfgServer,
                                                Map<String, String> headers,
                                                Map<String, String> params,
                                                final RequestListener listener) {
        // BaseResponse.class is passed, but the callback is the raw OnNetWorkListener, so
        // onSuccess sees Object and forwards it as is; the listener should cast after a null
        // check.
        new Request<BaseResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_APPLY_TRACE_IMG,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 批量添加卡片用户
     */
    public static void addCardUserByBatch(ConfigServer cfgServer,
                                          Map<String, String> headers,
                                          JSONObject params,
                                          final RequestListener listener) {
        // The whole batch goes inside one JSONObject in a single request. The reply is not split
        // per user, so the listener gets one result for the whole batch.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_ADD_USER_BATCH,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 卡片点击转交
     */
    public static void taskForwardByBatch(ConfigServer cfgServer,
                                          Map<String, String> headers,
                                          JSONObject params,
                                          final RequestListener<BaseResponse> listener) {
        // The listener is typed RequestListener<BaseResponse> here, so the compiler checks that
        // the forwarded reply is a BaseResponse and callers need no cast.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_TASK_FORWARD,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除卡片用户
     */
    public static void deleteCardUser(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      Map<String, String> params,
                                      final RequestListener listener) {
        // Removal goes through the delete loader with Map params. Like delInventoryInCard, it uses
        // a raw callback, so the Object reply is forwarded without a cast.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.CARD_DELETE_USER,
                BaseResponse.class,
                params,
                null,
                headers,
                null,
                new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 关注卡片
     */
    public static void followCard(ConfigServer cfgServer,
                                  Map<String, String> headers,
                                  Map<String, String> params,
                                  final RequestListener listener) {
        // loadDataByPathPost takes the Map params and headers in the same order as the query
        // loader, with a trailing null, rather than a JSON body. Follow, unfollow, archive,
        // unarchive and single receive all use this form.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_ADD_CARD_FOLLOW_IN_CARD,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 取消关注卡片
     */
    public static void cancelFollowCard(ConfigServer cfgServer,
                                        Map<String, String> headers,
                                        Map<String, String> params,
                                        final RequestListener listener) {
        // Mirror of followCard on CARD_CANCEL_CARD_FOLLOW_IN_CARD. Nothing here tracks the current
        // follow state or stops both calls from being sent together.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_CANCEL_CARD_FOLLOW_IN_CARD,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 归档卡片
     */
    public static void archiveCard(ConfigServer cfgServer,
                                   Map<String, String> headers,
                                   Map<String, String> params,
                                   final RequestListener listener) {
        // Archiving sends only Map params through loadDataByPathPost; the reply is a plain
        // BaseResponse that the listener must read to learn the outcome.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_ARCHIVE_CARD_IN_CARD,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 撤销归档
     */
    public static void cancelArchiveCard(ConfigServer cfgServer,
                                         Map<String, String> headers,
                                         Map<String, String> params,
                                         final RequestListener listener) {
        // Undoes archiveCard through its own path constant, with the same argument shape; it keeps
        // no record of earlier archive calls.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_CANCEL_ARCHIVE_CARD_IN_CARD,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 领取任务
     */
    public static void receiveCard(ConfigServer cfgServer,
                                   Map<String, String> headers,
                                   Map<String, String> params,
                                   final RequestListener listener) {
        // Single receive uses Map params through loadDataByPathPost, while receiveCardBatch below
        // switches to a JSONObject body. The two cannot share a parameter object.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_RECEIVE_CARD,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 批量领取任务
     */
    public static void receiveCardBatch(ConfigServer cfgServer,
                                        Map<String, String> headers,
                                        JSONObject params,
                                        final RequestListener listener) {
        // One JSONObject carries every item of the batch and one reply comes back; per-item
        // results, if any, live inside that reply.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_RECEIVE_CARD_BATCH,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除卡片
     */
    public static void deleteCard(ConfigServer cfgServer,
                                  Map<String, String> headers,
                                  Map<String, String> params,
                                  final RequestListener listener) {
        // Card deletion uses the same delete-loader layout as the other removals, with a typed
        // BaseResponse callback.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.CARD_DELETE_IN_CARD,
                BaseResponse.class,
                params,
                null,
                headers,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取业务信息
     */
    public static void getBussinessInfo(ConfigServer cfgServer,
                                        Map<String, String> headers,
                                        JSONObject params,
                                        final RequestListener listener) {
        // Although it fetches information, this method posts a JSONObject body through
        // loadDataJsonByPost rather than using the query loader, so the lookup criteria must be
        // built as JSON.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_GET_YEWU_INFO,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 删除文件
     */
    public static void deleteFile(ConfigServer cfgServer,
                                  Map<String, String> headers,
                                  Map<String, String> params,
                                  final RequestListener listener) {
        // Deletes through CARD_DEL_FILE with the delete loader. The file is identified only by
        // what params carries; getCardFileDownloadUrl below builds links from a separate path.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.CARD_DEL_FILE,
                BaseResponse.class,
                params,
                null,
                headers,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 拆分卡片
     */
    public static void cardDissolveRelationInCard(ConfigServer cfgServer,
                                                  Map<String, String> headers,
                                                  Map<String, String> params,
                                                  final RequestListener listener) {
        // Sends Map params through loadDataByPathPost to CARD_DISPOSE_RELATION; the reply is a
        // plain BaseResponse.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_DISPOSE_RELATION,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加卡片审批
     */
    public static void cardAddApprove(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      JSONObject params,
                                      final RequestListener<BaseResponse> listener) {
        // Approval add is a JSON-body post with a typed RequestListener<BaseResponse>.
        // cardDelApprove below removes an approval with Map params through loadDataByPathPost
        // instead.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_APPROVE_ADD,
                null, params, BaseResponse.class, headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwards the typed reply; because the listener is generic on
                        // BaseResponse, the listener needs no cast here.
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除卡片审批
     */
    public static void cardDelApprove(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      Map<String, String> params,
                                      final RequestListener<BaseResponse> listener) {
        // Removal takes Map params, not JSON, and goes through loadDataByPathPost rather than the
        // delete loader used by the other removals in this class.
        new Request<BaseResponse>().loadDataByPathPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_APPROVE_DEL,
                BaseResponse.class,
                params,
                headers, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取我的常用标签列表
     */
    public static void getMyLabelList(ConfigServer cfgServer,
                                      Map<String, String> headers,
                                      final RequestListener<LabelHistoryResponse> listener) {
        // The method has no params argument, so null fills the params slot and only the headers
        // identify the request. The reply class is LabelHistoryResponse.
        new Request<LabelHistoryResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_LABEL_GET_MYLABEL_LIST,
                LabelHistoryResponse.class, null, headers, null,
                new Request.OnNetWorkListener<LabelHistoryResponse>() {
                    @Override
                    public void onSuccess(LabelHistoryResponse entity) {
                        listener.requestCallBack(entity);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加标签
     */
    public static void addLabel(ConfigServer cfgServer,
                                Map<String, String> headers,
                                JSONObject params,
                                final RequestListener<BaseResponse> listener) {
        // Label add and update, below, differ only in their path constant. Both send the caller's
        // JSONObject unchanged and return a BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_LABEL_ADD_LABEL,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse entity) {
                        listener.requestCallBack(entity);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 更新标签
     */
    public static void updateLabel(ConfigServer cfgServer,
                                   Map<String, String> headers,
                                   JSONObject params,
                                   final RequestListener<BaseResponse> listener) {
        // Posts to CARD_LABEL_UPDATE_LABEL. Which label is changed is decided by the JSONObject
        // contents, since no identifier is added here.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_LABEL_UPDATE_LABEL,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse entity) {
                        listener.requestCallBack(entity);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除标签
     */
    public static void delLabel(ConfigServer cfgServer,
                                Map<String, String> headers,
                                Map<String, String> params,
                                final RequestListener<BaseResponse> listener) {
        // Label removal uses the delete loader with Map params and a typed BaseResponse callback.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.CARD_LABEL_DEL_LABEL,
                BaseResponse.class,
                params,
                null,
                headers,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 批量创建卡片标签
     */
    public static void addCardLabelByBatch(ConfigServer cfgServer,
                                           Map<String, String> headers,
                                           JSONObject params,
                                           final RequestListener<BaseResponse> listener) {
        // Sends all the labels in one JSONObject and receives one reply for the whole batch.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_LABEL_ADDLABEL_BATCH,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 添加提醒配置
     */
    public static void addCardRemindConfig(ConfigServer cfgServer,
                                           Map<String, String> headers,
                                           JSONObject params,
                                           final RequestListener<BaseResponse> listener) {
        // Reminder configuration follows the same split as labels: add and update post JSON
        // bodies, and delete uses Map params through the delete loader.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_ADD_REMIND_CONFIG,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 修改提醒配置
     */
    public static void updateCardRemindConfig(ConfigServer cfgServer,
                                              Map<String, String> headers,
                                              JSONObject params,
                                              final RequestListener<BaseResponse> listener) {
        // Posts to CARD_UPDATE_REMIND_CONFIG; the caller's JSONObject is the entire request
        // content.
        new Request<BaseResponse>().loadDataJsonByPost(cfgServer.getServerUrl() + CardHttpConfig.CARD_UPDATE_REMIND_CONFIG,
                null, params,
                BaseResponse.class,
                headers,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除提醒配置
     */
    public static void deleteCardRemindConfig(ConfigServer cfgServer,
                                              Map<String, String> headers,
                                              Map<String, String> params,
                                              final RequestListener<BaseResponse> listener) {
        // Removes a reminder configuration identified only by the params map, using the same null
        // slots as the other delete calls.
        new Request<BaseResponse>().loadDataByDelete(cfgServer.getServerUrl() + CardHttpConfig.CARD_DELETE_REMIND_CONFIG,
                BaseResponse.class,
                params,
                null,
                headers,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse list) {
                        listener.requestCallBack(list);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 执行流程，请求地址即服务地址本身
     */
    public static void executeFlow(ConfigServer cfgServer,
                                   Map<String, String> headers,
                                   JSONObject params,
                                   final RequestListener<BaseResponse<Map<String, String>, String>> listener) {
        // The target URL is cfgServer.getServerUrl() with nothing appended, so the ConfigServer
        // passed here must already point at the flow endpoint. BaseResponse.class is a raw class
        // literal, because a class literal cannot carry type arguments. The Map<String, String>
        // and String type arguments are therefore not checked at runtime, and reading the payload
        // can throw ClassCastException if its contents differ.
        new Request<BaseResponse<Map<String, String>, String>>().loadDataJsonByPost(cfgServer.getServerUrl(),
                null, params, BaseResponse.class, headers,
                new Request.OnNetWorkListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>, String> response) {
                        // Hands over the reply under the generic type the listener declares. Only
                        // the use site inside the listener reveals a type mismatch.
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取卡片提醒信息
     */
    public static void getCardRemindList(ConfigServer cfgServer,
                                         Map<String, String> headers,
                                         Map<String, String> params, final RequestListener<CardRemindResponse> listener) {
        // The listener is typed on CardRemindResponse, matching the reply class given to the query
        // loader, so the callback value needs no cast.
        new Request<CardRemindResponse>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_REMIND_LIST,
                CardRemindResponse.class,
                params,
                headers,
                null,
                new Request.OnNetWorkListener<CardRemindResponse>() {
                    @Override
                    public void onSuccess(CardRemindResponse entity) {
                        listener.requestCallBack(entity);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * 查询卡片任务id
     */
    public static void queryCardTaskId(ConfigServer cfgServer,
                                       Map<String, String> headers,
                                       Map<String, String> params, final RequestListener<BaseResponse<String, String>> listener) {
        // As in executeFlow, the raw BaseResponse.class stands in for BaseResponse<String,
        // String>. The String type arguments are only assumed, and a differently shaped reply
        // surfaces as ClassCastException where the value is used.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(cfgServer.getServerUrl() + CardHttpConfig.CARD_QUERY_TASK_ID,
                BaseResponse.class,
                params,
                headers,
                null,
                new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String, String> entity) {
                        // The task id is not extracted here; the listener receives the whole reply
                        // and must read the id out of it after a null check.
                        listener.requestCallBack(entity);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取文件下载路径
     */
    public static String getCardFileDownloadUrl(String schoolServer, String filePath) {
        // Plain concatenation with no encoding or separator handling: server "S", path constant
        // "P" and filePath "f" give "SPf". A null filePath produces a string ending in "null"
        // rather than an exception, and a null schoolServer likewise starts the URL with "null".
        String url = schoolServer + CardHttpConfig.CARD_DOWNLOAD_FILE + filePath;
        // Each call logs the built URL at the DEBUG level through LogUtils.paintE, tagged with
        // this class, before returning it.
        LogUtils.paintE(LogUtils.DEBUG, "文件下载url=" + url, CardRequestApi.class);
        return url;
    }

    /**
     * 获取卡片中的图片
     */
    public static String getCardAttachmentImg(String serverUrl, String imgUrl) {
        // imgUrl is appended raw after serverUrl and the image path constant. A value that already
        // holds a full address ends up behind the server prefix, and a null value becomes the text
        // "null".
        String url = serverUrl + CardHttpConfig.CARD_SHOW_ATTACHMENT_IMG + imgUrl;
        // Logged with the same level and tag as the download URL, so both helpers trace each URL
        // they return.
        LogUtils.paintE(LogUtils.DEBUG, "url=" + url, CardRequestApi.class);
        return url;
    }
}
