/*
 * Wraps the contact, friend-application, contact-group, identity-privilege and push-device HTTP
 * endpoints as static calls. Each method joins the base URL from the given ConfigServer with a
 * path constant from ImContactHttpConfig, creates a fresh Request, and passes headers, parameter
 * maps or a JSON body along with the class the reply should be parsed into. A small adapter
 * listener then forwards the parsed response to the caller's RequestListener on success, or null
 * on error, so null is how every caller learns of a failure. No state is kept between calls, so
 * the methods can be called in any order and independently of each other. A null ConfigServer
 * throws NullPointerException at getServerUrl() before any request is made.
 */
package com.cytalin.unificationapilibrary.im.contact;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.contact.config.ImContactHttpConfig;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImAddFriendApplyResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImSearchUserResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserOrganResponse;
import com.cytalin.unificationapilibrary.im.contact.response.TechnicalUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Has no fields; each static method builds its own Request object, so calls made at the same time
 * share no object created by this class.
 */
public final class ImContactRequestApi {

    /**
     * 根据sessionID查询用户id
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void getUserIdBySession(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                          final RequestListener onNetWorkListener) {
        // Issues a query-style GET and parses the reply as a raw BaseResponse, so the payload's
        // type is unknown at compile time and the caller must cast it to whatever form the user id
        // arrives in. queryMap is passed right after the class literal and headMap after it.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CHAT_GET_USERID,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Forwards the parsed object untouched; no status or code field inside
                        // BaseResponse is checked here, so whether a server-side failure ever
                        // reaches this success path is decided inside Request, not in this class.
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // onError carries no cause, so null is the only failure signal the caller
                        // gets; a caller that dereferences the response without a null check
                        // throws NullPointerException on any request error. Every method below
                        // reports errors the same way.
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }
    /**
     * 用于查询坐席的详细信息
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void getContactInfo(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Parses into ImUserInfoResponse, the same class the two registry lookups below use, so
        // one handler can serve all three; the listener is raw, so the caller casts the delivered
        // object back to ImUserInfoResponse.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_INFO,
                ImUserInfoResponse.class,
                headMap,
                queryMap,
                null,
                new Request.OnNetWorkListener<ImUserInfoResponse>() {
                    @Override
                    public void onSuccess(ImUserInfoResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }
    /**
     * 获取用户身份详细信息
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void getUserIdentityInfoByIdentityId(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                                  final RequestListener<BaseResponse<Map<String,String>,String>> onNetWorkListener) {
        // Only BaseResponse.class reaches the parser, because Java erases the Map<String,String>
        // type argument; the listener's generic type is a compile-time promise only, and a payload
        // of another shape fails with ClassCastException where the caller first reads it as a Map
        // or its values as String, not here.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_GET_USER_INFO_BY_IDENTITYID,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse<Map<String,String>,String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String,String>,String> response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 根据坐席id用于查询当前部门的坐席（用于个人主页）
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactInfoFromRegistry(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Sends queryMap as parameters of a path-style POST through loadDataByPathPost instead of
        // a JSON body, and parses the reply as ImUserInfoResponse. Only the path constant
        // separates it from getContactInfoFromRegistryByIdentity.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_INFO_BY_USERID_FROM_REGISTRY,
                ImUserInfoResponse.class,
                headMap,
                queryMap,
                null,
                new Request.OnNetWorkListener<ImUserInfoResponse>() {
                    @Override
                    public void onSuccess(ImUserInfoResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 根据身份id用于查询当前部门的坐席（用于个人主页）
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactInfoFromRegistryByIdentity(ConfigServer configServer,
                                                            Map<String, String> headMap,
                                                            Map<String, String> queryMap,
                                                            final RequestListener onNetWorkListener) {
        // Same request shape and response class as getContactInfoFromRegistry; only the endpoint
        // constant differs, so the keys queryMap must carry are set by that endpoint.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_INFO_BY_IDENTITY_FROM_REGISTRY,
                ImUserInfoResponse.class,
                headMap,
                queryMap,
                null,
                new Request.OnNetWorkListener<ImUserInfoResponse>() {
                    @Override
                    public void onSuccess(ImUserInfoResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 根据手机号码用于查询当前部门的坐席
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getUserByMobile(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                       final RequestListener onNetWorkListener) {
        // Uses loadDataByPathGet rather than the loadDataByPathQueryGet variant most lookups here
        // use; how the entries of queryMap end up in the request is decided by that Request
        // method. The reply is a raw BaseResponse, so the caller casts its payload.
        new Request<>().loadDataByPathGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_SEARCH_USER_BY_MOBILE,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 查询联系人列表
     * @param headMap  //头部参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactList(ConfigServer configServer, Map<String, String> headMap, final RequestListener onNetWorkListener) {
        // Passes null for the parameter map, so the request carries only the headers and the reply
        // depends on them and the endpoint alone; the result is parsed into ImFriendResponse.
        new Request<>().loadDataByPathGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_LIST,
                ImFriendResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<ImFriendResponse>() {
                    @Override
                    public void onSuccess(ImFriendResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 获取技术指导的联系人列表
     * @param headMap
     * @param onNetWorkListener
     */
    public static void getTechnicalSupportContactList(ConfigServer configServer, Map<String, String> headMap, final RequestListener<TechnicalUserResponse> onNetWorkListener) {
        // Unlike most methods here, the listener is typed to TechnicalUserResponse, matching the
        // class literal, so callers receive the parsed response without casting; null still marks
        // failure.
        new Request<>().loadDataByPathGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_TECHNICALSUPPORT_CONTACT_LIST,
                TechnicalUserResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<TechnicalUserResponse>() {
                    @Override
                    public void onSuccess(TechnicalUserResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 查询联系人列表(包括身份)
     * @param headMap  //头部参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactFindIdentityList(ConfigServer configServer, Map<String, String> headMap, final RequestListener onNetWorkListener) {
        // Same call shape and response class as getContactList with a different endpoint; both
        // replies are ImFriendResponse, so code handling one list can handle the other.
        new Request<>().loadDataByPathGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_FIND_IDENTITY_LIST,
                ImFriendResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<ImFriendResponse>() {
                    @Override
                    public void onSuccess(ImFriendResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }


    /**
     * Posts requestBody as JSON to create a contact group and parses the reply as a raw
     * BaseResponse. Nothing here checks the body; a null requestBody is passed through as is, and
     * what happens then is decided inside loadDataJsonByPost.
     */
    public static void createContactGroup(ConfigServer configServer, Map<String, String> headMap, JSONObject requestBody,
                                          final RequestListener onNetWorkListener) {
        // loadDataJsonByPost takes its arguments in a different order from the path-based calls: a
        // null second argument, then the JSON body, then the class literal, then the headers, then
        // the adapter listener.
        new Request<>().loadDataJsonByPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_CREATE_GROUP,
                null,
                requestBody,
                BaseResponse.class,
                headMap,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * Same JSON-post shape as createContactGroup; the listener is typed to raw BaseResponse, so
     * the response object needs no cast but its payload still does.
     */
    public static void updateContactGroup(ConfigServer configServer, Map<String, String> headMap, JSONObject requestBody,
                                          final RequestListener<BaseResponse> onNetWorkListener) {
        new Request<>().loadDataJsonByPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_UPDATE_GROUP,
                null,
                requestBody,
                BaseResponse.class,
                headMap,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * Sends an HTTP DELETE with queryMap identifying what to remove and parses the reply as a raw
     * BaseResponse.
     */
    public static void deleteContactGroup(ConfigServer configServer, Map<String, String> headMap,Map<String, String> queryMap,
                                          final RequestListener<BaseResponse> onNetWorkListener) {
        // loadDataByDelete takes seven arguments: URL, class, queryMap, null, headMap, null and
        // the listener; the two nulls fill slots this call leaves empty, and the same layout is
        // repeated in deleteContact and delUserContract.
        new Request<>().loadDataByDelete(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_DELETE_GROUP,
                BaseResponse.class,
                queryMap,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * 获取按照分组排好的联系人列表
     * @param headMap  //头部参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactListByGroup(ConfigServer configServer, Map<String, String> headMap, final RequestListener onNetWorkListener) {
        // Parses into ImContactGroupResponse, so the contacts arrive already grouped by the
        // server; no sorting or grouping is done on the client here. Only headers are sent.
        new Request<>().loadDataByPathGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_BY_GROUP,
                ImContactGroupResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<ImContactGroupResponse>() {
                    @Override
                    public void onSuccess(ImContactGroupResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * Posts requestBody as JSON to the move-to-group endpoint; since no parameter map is passed,
     * everything the server needs beyond the headers must be inside requestBody.
     */
    public static void moveContactToGroup(ConfigServer configServer, Map<String, String> headMap, JSONObject requestBody,
                                          final RequestListener onNetWorkListener) {
        new Request<>().loadDataJsonByPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_MOVETO_GROUP,
                null,
                requestBody,
                BaseResponse.class,
                headMap,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * 用于查询好友的坐席信息和坐席组织机构信息（发送名片时使用）
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getUserAndOrganInfo(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Parses into ImUserOrganResponse, which carries the user and organisation data that the
        // Javadoc describes for sending a contact card; the raw listener means the caller casts
        // back to that class.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_USER_ORGAN,
                ImUserOrganResponse.class,
                null,
                headMap,
                queryMap,
                new Request.OnNetWorkListener<ImUserOrganResponse>() {
                    @Override
                    public void onSuccess(ImUserOrganResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 删除联系人
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void deleteContact(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                     final RequestListener onNetWorkListener) {
        // Deletes a contact with HTTP DELETE using the same argument layout as deleteContactGroup,
        // but its adapter below is a raw OnNetWorkListener.
        new Request<>().loadDataByDelete(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_DEL,
                BaseResponse.class,
                queryMap,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // With the raw adapter the response is typed Object and goes on to a raw
                        // RequestListener, so neither side is type-checked at compile time; the
                        // object delivered is whatever Request produced from BaseResponse.class.
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * @Description: 好友申请
     * @Param: [configServer, headMap, requestBody, onNetWorkListener]
     * @return: void
     */
    public static void addFriendApply(ConfigServer configServer, Map<String, String> headMap, JSONObject requestBody,
                                      final RequestListener onNetWorkListener) {
        // Posts the application details in requestBody as JSON; no payload type is declared, so
        // anything the server returns must be cast by the caller.
        new Request<>().loadDataJsonByPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_ADD_FRIEND_APPLY,
                null,
                requestBody,
                BaseResponse.class,
                headMap,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }
    /**
     * Parses the application list into the typed ImAddFriendApplyResponse, but the raw listener
     * hands it on as an unchecked object, so the caller casts it back before reading entries.
     */
    public static void getAddFriendApplyList(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                     final RequestListener onNetWorkListener) {
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIENDLIST,
                ImAddFriendApplyResponse.class,
                null,
                headMap,
                queryMap,
                new Request.OnNetWorkListener<ImAddFriendApplyResponse>() {
                    @Override
                    public void onSuccess(ImAddFriendApplyResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 显示待办邀请数
     * @param configServer
     * @param headMap
     * @param onNetWorkListener
     */
    public static void getAddFriendApplyUndoCount(ConfigServer configServer, Map<String, String> headMap,
                                             final RequestListener<BaseResponse<Double, String>> onNetWorkListener) {
        // The count is declared as Double, so a caller showing it as a number converts it, for
        // example 3.0 through intValue() to 3; because BaseResponse.class carries no type
        // arguments, a payload that is not a Double only fails with ClassCastException where the
        // caller unboxes it.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_APPLY_UNDO_COUNT,
                BaseResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse<Double, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Double, String> response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * @Description: 同意
     * @Param: [configServer, headMap, paramMap, onNetWorkListener]
     * @return: void
     */
    public static void agreeApplyAddFriend(ConfigServer configServer, Map<String, String> headMap,Map<String,String> paramMap,
                                  final RequestListener onNetWorkListener) {
        // Posts paramMap as path-style parameters with no body to accept an application; agree,
        // refuse, cancel and delete below share this exact shape and differ only in the endpoint
        // constant, so a change in how parameters are sent has to be repeated in all four to keep
        // them alike.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_AGREE,
                BaseResponse.class,
                paramMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * @Description: 拒绝
     * @Param: [configServer, headMap, paramMap, onNetWorkListener]
     * @return: void
     */
    public static void refuseApplyAddFriend(ConfigServer configServer, Map<String, String> headMap,Map<String,String> paramMap,
                                           final RequestListener onNetWorkListener) {
        // Refuses an application; identical to agreeApplyAddFriend apart from the endpoint,
        // including the raw BaseResponse reply the caller must cast.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_REFUSE,
                BaseResponse.class,
                paramMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }
    /**
     * @Description: 取消
     * @Param: [configServer, headMap, paramMap, onNetWorkListener]
     * @return: void
     */
    public static void cancelApplyAddFriend(ConfigServer configServer, Map<String, String> headMap,Map<String,String> paramMap,
                                            final RequestListener onNetWorkListener) {
        // Cancels an application; again only the endpoint differs from the agree call, and failure
        // still reaches the caller as null.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_CANCEL,
                BaseResponse.class,
                paramMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }
    /**
     * @Description: 删除
     * @Param: [configServer, headMap, paramMap, onNetWorkListener]
     * @return: void
     */
    public static void deleteApplyAddFriend(ConfigServer configServer, Map<String, String> headMap,Map<String,String> paramMap,
                                            final RequestListener onNetWorkListener) {
        // Removes an application record with a path-style POST, not with loadDataByDelete as
        // deleteContact and delUserContract do, so the endpoint behind
        // IM_CONTACT_APPLY_ADDFRIEND_DELETE is reached with POST.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_APPLY_ADDFRIEND_DELETE,
                BaseResponse.class,
                paramMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * 检测用户与指定用户的好友关系
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void checkFriendStatus(ConfigServer configServer, Map<String, String> headMap,Map<String,String> queryMap,
                                         final RequestListener onNetWorkListener) {
        // Checks the friend relation with a query GET; the reply is a raw BaseResponse, so how the
        // status is encoded in its payload is left to the caller to interpret and cast.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CHECK_USER_FRIEND_STATUS,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );



    }
    /**
     * 查询是否已经是联系人
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void checkUserIsContract(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Same query GET and raw BaseResponse as checkFriendStatus, pointed at
        // IM_CHECK_USER_IS_CONTRACT; callers reading a yes or no answer must cast the payload
        // themselves and treat null as a failed request, not as a negative answer.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CHECK_USER_IS_CONTRACT,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }
    /**
     * 获取合作伙伴的坐席id
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactImAccount(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                            final RequestListener onNetWorkListener) {
        // Parses into ImAccountResponse; getContactImAccountByUser below uses the same class with
        // a different endpoint, so both replies can go through one handler.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_IM_ACCOUNT,
                ImAccountResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<ImAccountResponse>() {
                    @Override
                    public void onSuccess(ImAccountResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 设置移动终端注册信息
     * @param configServer 服务器地址
     * @param headMap
     * @param body
     * @param onNetWorkListener
     */
    public static void setDeviceRegistry(ConfigServer configServer, Map<String, String> headMap, JSONObject body,
                                           final RequestListener<BaseResponse<Boolean,String>> onNetWorkListener) {
        // The listener expects a Boolean payload, but that type is not checked at parse time.
        new Request<>().loadDataJsonByPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_SET_DEVICE_REGISTER,
                null,
                body,
                BaseResponse.class,
                headMap,
                new Request.OnNetWorkListener<BaseResponse<Boolean,String>>() {
                    // When the caller reads the payload as a primitive boolean, auto-unboxing a
                    // null value there throws NullPointerException, so checking the response for
                    // null is not enough on its own.
                    @Override
                    public void onSuccess(BaseResponse<Boolean,String> response) {
                        onNetWorkListener.requestCallBack(response);
                    }
                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 清空推送设备注册信息
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void clearDeviceRegistry(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                         final RequestListener<BaseResponse> onNetWorkListener) {
        // Clears the registration with a path-style POST of queryMap rather than a JSON body, so
        // it does not mirror setDeviceRegistry's request shape; the listener takes a raw
        // BaseResponse.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CLEAR_DEVICE_REGISTER,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }
    /**
     * 获取合作伙伴的坐席id（包括个人）
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param queryMap   //请求参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContactImAccountByUser(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Same request and response class as getContactImAccount; only the endpoint constant
        // differs.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_IM_ACCOUNT_BY_USER,
                ImAccountResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<ImAccountResponse>() {
                    @Override
                    public void onSuccess(ImAccountResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 获取所有合作伙伴的坐席 所属身份（用于好友分组未设置分组时使用）
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContractListByUser(ConfigServer configServer, Map<String, String> headMap,
                                         final RequestListener onNetWorkListener) {
        // Reads from IM_CONTRACT_LIST_BY_IDENTITY1 with headers only and parses into
        // ImContactResponse, the same class getContractListByIdentity uses.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTRACT_LIST_BY_IDENTITY1,
                ImContactResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<ImContactResponse>() {
                    @Override
                    public void onSuccess(ImContactResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 获取当前身份的合作伙伴（用于好友分组未设置分组后提醒）
     * @param configServer //传递的服务器地址
     * @param headMap  //头部参数集合
     * @param onNetWorkListener //请求接口实例
     */
    public static void getContractListByIdentity(ConfigServer configServer, Map<String, String> headMap,
                                             final RequestListener onNetWorkListener) {
        // Reads from IM_CONTRACT_LIST_BY_ENTERPRISE with headers only; the shared
        // ImContactResponse class lets the caller handle this reply and that of
        // getContractListByUser in one code path.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTRACT_LIST_BY_ENTERPRISE,
                ImContactResponse.class,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<ImContactResponse>() {
                    @Override
                    public void onSuccess(ImContactResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 添加其他身份用户联系人
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void addUserContract(ConfigServer configServer, Map<String, String> headMap,Map<String,String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Adds the contact with a path-style POST of queryMap; delUserContract below sends a
        // DELETE to its own endpoint with the same map types.
        new Request<>().loadDataByPathPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_ADD_USER_CONTRACT,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess( BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }

        );
    }

    /**
     * 删除联系人
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void delUserContract(ConfigServer configServer, Map<String, String> headMap,Map<String,String> queryMap,
                                           final RequestListener onNetWorkListener) {
        // Uses the DELETE layout of deleteContact, but with a typed BaseResponse adapter instead
        // of a raw one; the reply still reaches a raw listener.
        new Request<>().loadDataByDelete(
                configServer.getServerUrl() + ImContactHttpConfig.IM_DEL_USER_CONTRACT,
                BaseResponse.class,
                queryMap,
                null,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 查询指定身份用户账号信息
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void searchUserIdentityList(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                                 final RequestListener<ImSearchUserResponse> onNetWorkListener) {
        // Typed end to end: class literal, adapter and listener all use ImSearchUserResponse, so
        // the caller gets it without a cast; searchUserList below differs only in the endpoint.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_SEARCH_USER_IDENTITY_LIST,
                ImSearchUserResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<ImSearchUserResponse>() {
                    @Override
                    public void onSuccess( ImSearchUserResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 查询其他身份用户信息
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void searchUserList(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                              final RequestListener<ImSearchUserResponse> onNetWorkListener) {
        // Same typing and shape as searchUserIdentityList, against IM_CONTACT_SEARCH_USER_LIST.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_CONTACT_SEARCH_USER_LIST,
                ImSearchUserResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<ImSearchUserResponse>() {
                    @Override
                    public void onSuccess( ImSearchUserResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }


    /**
     * 查询指定身份的可跨部门开关权限
     * @param configServer
     * @param headMap
     * @param queryMap
     * @param onNetWorkListener
     */
    public static void getUserIdentityPrivilegeInfo(ConfigServer configServer, Map<String, String> headMap, Map<String, String> queryMap,
                                                    final RequestListener<BaseResponse<String,String>> onNetWorkListener) {
        // Declares the payload as String, so a caller reads the privilege value as text, for
        // example comparing it with equals; a payload of another type surfaces as
        // ClassCastException at that first String use, since only BaseResponse.class reaches the
        // parser.
        new Request<>().loadDataByPathQueryGet(
                configServer.getServerUrl() + ImContactHttpConfig.IM_GET_USER_IDENTITY_PRIVILEGE_INFO,
                BaseResponse.class,
                queryMap,
                headMap,
                null,
                new Request.OnNetWorkListener<BaseResponse<String,String>>() {
                    @Override
                    public void onSuccess( BaseResponse<String,String> response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

    /**
     * 修改指定身份的权限信息
     * @param configServer
     * @param headMap
     * @param requestBody
     * @param onNetWorkListener
     */
    public static void modifyIdentityPrivilegeInfo(ConfigServer configServer, Map<String, String> headMap, JSONObject requestBody,
                                                    final RequestListener<BaseResponse> onNetWorkListener) {
        // Posts requestBody as JSON to change the privilege; the new value is not returned in a
        // typed form, so a caller wanting the updated state can call getUserIdentityPrivilegeInfo
        // again.
        new Request<>().loadDataJsonByPost(
                configServer.getServerUrl() + ImContactHttpConfig.IM_MODIFY_USER_IDENTITY_PRIVILEGE,
                null,
                requestBody,
                BaseResponse.class,
                headMap,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess( BaseResponse response) {
                        onNetWorkListener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        onNetWorkListener.requestCallBack(null);
                    }
                }
        );
    }

}
