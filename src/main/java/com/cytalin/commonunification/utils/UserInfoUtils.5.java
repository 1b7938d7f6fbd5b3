package com.cytalin.commonunification.utils;
import android.content.Context;
import android.content.Intent;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImMessageResponse;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Helpers that open web views with converted message content and that fetch session,
 * group, model and message details over the network, passing results to a listener.
 */
public final class UserInfoUtils {
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object obj);
    }

    /**
     * Serializes the business id, data source and arguments as JSON and opens the local target-add
     * page in MyWebViewActivity with the result as its params query value. Nothing is opened when
     * the local page URL is blank.
     */
    public static void convertContentToTarget(Context context, String businessId, String dataSource, Map<String, Object> businessArgs) {
        // LinkedMap keeps insertion order, so the JSON keys always come out as businessId,
        // dataSource, businessArgs.
        Map<String, Object> map = new LinkedMap();
        map.put("businessId", businessId);
        map.put("dataSource", dataSource);
        map.put("businessArgs", businessArgs);
        String string = new Gson().toJson(map);
        String str = "index.html#/workmanager/workTarget/targetAdd/message";
        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", str);
        if (!StringUtils.isBlank(url)) {
            // The JSON is appended as is, with no URL encoding.
            url = (url + "?params=" + string);
            Intent intent = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
            intent.putExtra("url", url);
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("tokenFlag", "1");
            // msgHistoryId and eventType are passed with the business id, so the page can refresh
            // the matching message item.
            intent.putExtra("msgHistoryId", businessId);
            intent.putExtra("eventType", "notification_refresh_item_msg");
            context.startActivity(intent);
        }
    }

    /**
     * Same flow as convertContentToTarget, but it opens the message relation page instead of the
     * target-add page.
     */
    public static void convertContentToBusiness(Context context, String businessId, String dataSource, Map<String, Object> businessArgs) {
        Map<String, Object> map = new LinkedMap();
        map.put("businessId", businessId);
        map.put("dataSource", dataSource);
        map.put("businessArgs", businessArgs);
        String string = new Gson().toJson(map);
        String str = "index.html#/workmanager/workrecueillir/msgrelation";
        String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", str);
        if (!StringUtils.isBlank(url)) {
            url = (url + "?params=" + string);
            Intent intent = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
            intent.putExtra("url", url);
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("msgHistoryId", businessId);
            intent.putExtra("eventType", "notification_refresh_item_msg");
            context.startActivity(intent);
        }
    }

    public static void getSessionDetail(final String userSessionId, final String tokenInfo, final UserInfoUtilsListener userInfoUtilsListener) {
        // The header returned here is not used; the request below passes null for its header
        // argument.
        CommonApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("userSessionId", userSessionId);
        // The path is appended to the message center gateway URL, not the message gateway URL that
        // the other lookups use.
        commonLoadDataByPathQueryGet(
                null,
                CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/getUserSession",
                map,
                null,
                new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                        // Read the stored record before the network result is inserted, so that a
                        // blank latest content from the server can fall back to the content
                        // already stored locally.
                        NewImRecord storedRecord = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
                        NewImRecord recordEntity = null;
                        // The record is converted, stamped and stored only when the response is
                        // valid and carries data.
                        if (response != null && response.isVaild() && response.getData() != null) {
                            recordEntity = MapUtil.convertMapToObj(response.getData(), NewImRecord.class);
                            // keep the locally stored latest content when the server returns none
                            if (storedRecord != null && StringUtils.isBlank(recordEntity.getLastestContent()) &&
                                    !StringUtils.isBlank(storedRecord.getLastestContent())) {
                                recordEntity.setLastestContent(storedRecord.getLastestContent());
                            }
                            // Stamp the record with the current login user and identity before it
                            // is stored.
                            recordEntity.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            recordEntity.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(tokenInfo));
                            // The key id is set from the session id the server returned, so
                            // insert() files the record under the same key that
                            // getRecordByKeyId(userSessionId) reads on the next call.
                            recordEntity.setKeyId(recordEntity.getUserSessionId());
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(recordEntity);
                        }
                        // The listener is called on every response, including an invalid or empty
                        // one; in that case it receives null and nothing is written locally.
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(recordEntity);
                        }
                    }
                });
    }

    /**
     * Fetches group details for a session. A blank gatewayUrl falls back to the message gateway
     * URL of the current login. The listener gets the raw response on success and null on error.
     */
    public static void getGroupDetail(String userSessionId, String gatewayUrl, final UserInfoUtilsListener userInfoUtilsListener) {
        String baseUrl;
        Map header = CommonApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("userSessionId", userSessionId);
        if (StringUtils.isBlank(gatewayUrl)) {
            baseUrl = CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
        } else {
            baseUrl = gatewayUrl;
        }
        new Request().loadDataByPathQueryGet(baseUrl + "/message/process/auth/group/runtime/getGroupDetailInfoByUserSessionId",
                BaseResponse.class,
                map,
                header,
                null,
                new Request.OnNetWorkListener() {
                    public void onSuccess(Object obj) {
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(obj);
                        }
                    }

                    public void onError() {
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(null);
                        }
                    }
                });
    }

    /**
     * Posts an empty JSON body to the model list endpoint under baseUrl. The listener gets the raw
     * response, or null on error.
     */
    public static void queryAiModelList(String baseUrl, final UserInfoUtilsListener userInfoUtilsListener) {
        Map header = CommonApplication.getAppImp().getHeader();
        new Request().loadDataJsonByPost(baseUrl + "/basic/auth/chatbda/model/queryModelList", null, new JSONObject(), BaseResponse.class, header, new Request.OnNetWorkListener() {
            public void onSuccess(Object obj) {
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(obj);
                }
            }

            public void onError() {
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }

    /**
     * Fetches details for a single session. The gateway fallback and listener behavior are the
     * same as in getGroupDetail.
     */
    public static void getSingleSessionDetail(String userSessionId, String gatewayUrl, final UserInfoUtilsListener userInfoUtilsListener) {
        String baseUrl;
        Map header = CommonApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("userSessionId", userSessionId);
        if (StringUtils.isBlank(gatewayUrl)) {
            baseUrl = CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
        } else {
            baseUrl = gatewayUrl;
        }
        new Request().loadDataByPathQueryGet(baseUrl + "/message/process/auth/query/user/session/details", BaseResponse.class, map, header, null, new Request.OnNetWorkListener() {
            public void onSuccess(Object obj) {
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(obj);
                }
            }

            public void onError() {
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }

    /**
     * Looks up a message by its history id, sent as the "hid" query parameter. The listener gets
     * the message entity only when the response is valid, and null otherwise or on error.
     */
    public static void getMessageDetail(String hisId, String tokenInfo, final UserInfoUtilsListener userInfoUtilsListener) {
        Map header = CommonApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("hid", hisId);
        // The gateway URL is resolved from the given tokenInfo, not from the default login.
        new Request().loadDataByPathQueryGet(CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(tokenInfo) + "/message/process/unauth/query/message/queryMessageByHisId", NewImMessageResponse.class, map, header, null, new Request.OnNetWorkListener<NewImMessageResponse>() {
            public void onSuccess(NewImMessageResponse response) {
                NewImChatMessageEntity chatMessageEntity = null;
                if (response != null && response.isVaild()) {
                    chatMessageEntity = response.getData();
                }
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(chatMessageEntity);
                }
            }

            public void onError() {
                if (userInfoUtilsListener != null) {
                    userInfoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }

}
