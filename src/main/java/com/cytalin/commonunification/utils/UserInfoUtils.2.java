package com.cytalin.commonunification.utils;
import android.content.Context;
import android.content.Intent;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.apache.commons.collections.map.LinkedMap;

public final class UserInfoUtils {


    /**
     * 伙伴圈 -- 切换身份
     */
    public static void openEnterprise(final Context context, final String enterpriseId, final String bottomTab) {
        // Three chained requests run here: the gateway URL, then the address book type, then the
        // identity switch. The screen opens only after all three succeed.
        UserInfoUtils.getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                // The listener result is the gateway URL string; the cast assumes
                // getEnterpriseBusinessUrl passes a String.
                String businessGatewayUrl = (String) object;
                String bookQueryUrl = businessGatewayUrl
                        + "/basic/auth/address/book/queryMyAddressBook/" + enterpriseId;

                commonLoadDataByPathQueryGet(null, bookQueryUrl, null, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                        if (baseResponse != null && baseResponse.isVaild()) {
                            Map<String, Object> data = baseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                final String bookType = StringUtils.nullToString(data.get("bookType"));
                                //type == 1  认证用户  type == !1  未认证用户
                                if ("1".equals(bookType)) {
                                    UserInfoUtils.switchEnterprise(enterpriseId, new UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object object) {
                                            String userInfo = StringUtils.nullToString(object);
                                            // A blank result means the switch failed, so nothing
                                            // is stored and no screen is started.
                                            if (!StringUtils.isBlank(userInfo)) {
                                                // The stored login info is replaced before the
                                                // activity starts, so the new screen reads the
                                                // switched identity.
                                                ShareInfo.newInstance(context)
                                                        .put("login_token_info",
                                                                userInfo);
                                                Intent intent = StartActivityTools
                                                        .getActivityIntent(context, "CompanyHomeActivity");
                                                intent.putExtra("loginTokenInfo", userInfo);
                                                intent.putExtra("enterpriseId", enterpriseId);
                                                intent.putExtra("bookType", bookType);
                                                intent.putExtra("bottomTab", bottomTab);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });
                                } else {
                                    UserInfoUtils.switchUserIdentityForGuest(enterpriseId, new UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object object) {
                                            // Same handling as the official branch, but the token
                                            // comes from the guest switch.
                                            String userInfo = StringUtils.nullToString(object);
                                            if (!StringUtils.isBlank(userInfo)) {
                                                ShareInfo.newInstance(context)
                                                        .put("login_token_info",
                                                                userInfo);
                                                Intent intent = StartActivityTools
                                                        .getActivityIntent(context, "CompanyHomeActivity");
                                                intent.putExtra("loginTokenInfo", userInfo);
                                                intent.putExtra("enterpriseId", enterpriseId);
                                                intent.putExtra("bookType", bookType);
                                                intent.putExtra("bottomTab", bottomTab);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换为访客/正式员工身份
     *
     * @param enterpriseId
     */
    public static void switchEnterpriseGuestOrOfficial(final String enterpriseId, final UserInfoUtilsListener userInfoUtilsListener) {
        getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String businessGatewayUrl = (String) object;
                // Resolves the id with the same fallback getEnterpriseBusinessUrl uses, so the
                // book query and the identity switch both target the same enterprise.
                final String finalEnterpriseIdTmp = !StringUtils.isBlank(enterpriseId) ? enterpriseId : CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("");
                String bookQueryUrl = businessGatewayUrl
                        + "/basic/auth/address/book/queryMyAddressBook/" + finalEnterpriseIdTmp;

                commonLoadDataByPathQueryGet(null, bookQueryUrl, null, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                        // An invalid response or empty data ends the flow here without calling the
                        // listener.
                        if (baseResponse != null && baseResponse.isVaild()) {
                            Map<String, Object> data = baseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                String bookType = StringUtils.nullToString(data.get("bookType"));
                                //type == 1  认证用户  type == !1  未认证用户
                                if ("1".equals(bookType)) {
                                    UserInfoUtils.switchEnterprise(finalEnterpriseIdTmp, userInfoUtilsListener);
                                } else {
                                    UserInfoUtils.switchUserIdentityForGuest(finalEnterpriseIdTmp, userInfoUtilsListener);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换为访客身份
     *
     * @param enterpriseId
     * @param userInfoUtilsListener
     */
    public static void switchUserIdentityForGuest(final String enterpriseId, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        RegisterRequestApi.switchUserIdentityForGuest(header, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                // A missing or invalid response reaches the listener as null. The listener may
                // itself be null.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, Object> data = baseResponse.getData();
                        // With a valid response but empty data, nothing is stored and the listener
                        // is never called.
                        if (data != null && !data.isEmpty()) {
                            // The token is saved before the company row is written and before the
                            // listener runs, so the listener already sees the new token.
                            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                    .put("token", StringUtils.nullToString(data.get("token")));
                            // The company key is enterpriseId followed directly by userId, with no
                            // separator. For example, "E1" and "U9" give "E1U9". An existing row
                            // with that key is reused, so this works as an insert or update.
                            CompanyEntity companyEntity =
                                    DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(data.get("enterpriseId")) + StringUtils.nullToString(data.get("userId")));
                            if (companyEntity == null) {
                                companyEntity = new CompanyEntity();
                            }
                            companyEntity.setKeyId(StringUtils.nullToString(data.get("enterpriseId")) + StringUtils.nullToString(data.get("userId")));
                            companyEntity.setEnterpriseId(StringUtils.nullToString(data.get("enterpriseId")));
                            companyEntity.setEnterpriseName(StringUtils.nullToString(data.get("enterpriseName")));
                            companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(data.get("businessGatewayUrl")));
                            // Companies stored through this path are always given type "1".
                            companyEntity.setType("1");
                            DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).insert(companyEntity);

                            if (userInfoUtilsListener != null) {
                                // The listener receives the whole response data serialized as
                                // JSON. In openEnterprise, that string is what gets saved as
                                // login_token_info.
                                userInfoUtilsListener.infoUtilsListener(new Gson().toJson(data));
                            }
                        }
                    } else {
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(null);
                        }
                    }
                } else {
                    if (userInfoUtilsListener != null) {
                        userInfoUtilsListener.infoUtilsListener(null);
                    }
                }
            }
        });
    }

    /**
     * 未读消息数清零
     *
     * @param userSessionId
     */
    public static void clearRecordUnReadCount(final String userSessionId, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map parameter = new LinkedMap();
        parameter.put("userSessionId", userSessionId);
        ImRecordRequestApi.clearRecordUnReadCount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The message gateway URL is read each time a request is made, from the current
                // login info.
                return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, parameter, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                // The listener is called only on success, with the session id that was cleared. On
                // failure it is not called at all.
                if (result != null && result.isVaild()) {
                    if (userInfoUtilsListener != null) {
                        userInfoUtilsListener.infoUtilsListener(userSessionId);
                    }
                }
            }
        });
    }

    /**
     * 删除用户下的所有会话
     * <p>
     * 删除会话前，先请求用户会话接口
     *
     * @param userId                用户ID
     * @param userInfoUtilsListener 回调
     */
    public static void deleteSessionListByUser(final String userId, final UserInfoUtilsListener userInfoUtilsListener) {

        final List<NewImRecord> imRecordList = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication()
                , NewImRecord.class).getAllSessionListByUser(userId);
        // A null or empty local list skips all requests, and the listener is called at once with
        // null.
        if (imRecordList != null && imRecordList.size() > 0) {
            int size = imRecordList.size();
            for (int i = 0; i < size; i++) {
                final NewImRecord localRecord = imRecordList.get(i);

                //  查询用户会话
                Map parameter = new LinkedMap();
                parameter.put("userSessionId", localRecord.getUserSessionId());

                final int finalI = i;
                commonLoadDataByPathQueryGet(null,
                        CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/getUserSession",
                        parameter, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                                // A failed or invalid response keeps the local session. It is
                                // deleted only when the server marks it hidden, returns no data,
                                // or returns data that cannot be converted.
                                if (baseResponse != null && baseResponse.isVaild()) {
                                    if (baseResponse.getData() != null) {
                                        NewImRecord imRecord = MapUtil.convertMapToObj(baseResponse.getData(), NewImRecord.class);
                                        if (imRecord != null) {
                                            //  如果是隐藏会话,则删除本地会话
                                            if ("0".equals(imRecord.getShowFlag())) {
                                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class)
                                                        .deleteSessionBySessionIdAndUserId(imRecord.getUserSessionId());
                                            }
                                        } else {
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class)
                                                    .deleteSessionBySessionIdAndUserId(localRecord.getUserSessionId());
                                        }
                                    } else {
                                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class)
                                                .deleteSessionBySessionIdAndUserId(localRecord.getUserSessionId());
                                    }

                                }
                                // Completion is tied to the callback of the request for the last
                                // index, not to a count of finished requests. Requests for earlier
                                // records may still be pending when the listener fires.
                                if (finalI == imRecordList.size() - 1) {
                                    if (userInfoUtilsListener != null) {
                                        userInfoUtilsListener.infoUtilsListener(null);
                                    }
                                }
                            }
                        });
            }
        } else {
            if (userInfoUtilsListener != null) {
                userInfoUtilsListener.infoUtilsListener(null);
            }
        }
    }

    /**
     * 删除会话下的所有消息
     *
     * @param sessionId             会话ID
     * @param userInfoUtilsListener 回调
     */
    public static void deleteMessageListByRecord(String sessionId, final UserInfoUtilsListener userInfoUtilsListener) {
        final List<NewImChatMessageEntity> entityList = NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(),
                NewImChatMessageEntity.class).getMessageByRecordIdWidthType(sessionId, "");
        // With no local messages, no request is made and the listener is told at once with null.
        if (entityList != null && entityList.size() > 0) {

            int size = entityList.size();
            for (int i = 0; i < size; i++) {
                final NewImChatMessageEntity localMsg = entityList.get(i);

                Map parameter = new LinkedMap();
                // The server lookup is keyed by the history id, and the local delete uses the same
                // id.
                parameter.put("hid", localMsg.getHistoryId());

                final int finalI = i;
                UserInfoUtils.commonLoadDataByPathQueryGet(null, CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("") + "/message/process/unauth/query/message/queryMessageByHisId",
                        parameter, null, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                                // A failed or invalid response keeps the local message. It is
                                // deleted only when the server reports deleteFlag "1" or returns
                                // something that does not convert to a message.
                                if (baseResponse != null && baseResponse.isVaild()) {
                                    NewImChatMessageEntity imChatMessageEntity = MapUtil.convertMapToObj(baseResponse.getData(), NewImChatMessageEntity.class);
                                    if (imChatMessageEntity != null) {
                                        if ("1".equals(imChatMessageEntity.getDeleteFlag())) {
                                            NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByHistoryId(localMsg.getHistoryId());
                                        }
                                    } else {
                                        NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByHistoryId(localMsg.getHistoryId());
                                    }
                                }
                                // Completion is tied to the callback for the last message's
                                // request, not to all requests having returned.
                                if (finalI == entityList.size() - 1) {
                                    if (userInfoUtilsListener != null) {
                                        userInfoUtilsListener.infoUtilsListener(null);
                                    }
                                }
                            }
                        });
            }
        } else {
            if (userInfoUtilsListener != null) {
                userInfoUtilsListener.infoUtilsListener(null);
            }
        }
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfoByUserId(final String userId, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map parameter = new LinkedMap();
        parameter.put("userId", userId);
        ImContactRequestApi.getContactInfoFromRegistry(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, parameter, header, new RequestListener<ImUserInfoResponse>() {
            @Override
            public void requestCallBack(ImUserInfoResponse userInfoEntityBaseResponse) {
                // A DbUser is always delivered. When the request fails it has no fields set, so
                // callers must check its fields rather than null.
                DbUser dbUser = new DbUser();
                if (userInfoEntityBaseResponse != null && userInfoEntityBaseResponse.isVaild()) {
                    ImUserInfoEntity userInfo = userInfoEntityBaseResponse.getData();
                    if (userInfo != null) {
                        // The id comes from the argument, not the response.
                        // getUserInfoByIdentityId instead takes it from the response.
                        dbUser.setUserId(userId);
                        dbUser.setUserAvator(userInfo.getUserPhoto());
                        dbUser.setUserRealName(userInfo.getRealName());
                        dbUser.setUserMobile(userInfo.getMobile());
                        dbUser.setUserSex(userInfo.getUserSex());
                        dbUser.setEmail(userInfo.getEmail());
                        dbUser.setIdCard(userInfo.getIdCard());
                        dbUser.setSignature(userInfo.getSignature());
                    }
                }
                // The listener is called without a null check, so it is required.
                userInfoUtilsListener.infoUtilsListener(dbUser);
            }
        });
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfoByIdentityId(final String identityId, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map parameter = new LinkedMap();
        parameter.put("identityId", identityId);
        ImContactRequestApi.getContactInfoFromRegistryByIdentity(new ConfigServer() {
                                                                     @Override
                                                                     public String getServerUrl() {
                                                                         return ApiApplication.getRegistryServerUrl();
                                                                     }
                                                                 }, parameter
                , header, new RequestListener<ImUserInfoResponse>() {
                    @Override
                    public void requestCallBack(ImUserInfoResponse userInfoEntityBaseResponse) {

                        DbUser dbUser = new DbUser();
                        if (userInfoEntityBaseResponse != null && userInfoEntityBaseResponse.isVaild()) {
                            ImUserInfoEntity userInfo = userInfoEntityBaseResponse.getData();
                            if (userInfo != null) {
                                // Here the user id must come from the response, because only the
                                // identity id was sent.
                                dbUser.setUserId(userInfo.getUserId());
                                dbUser.setUserAvator(userInfo.getUserPhoto());
                                dbUser.setUserRealName(userInfo.getRealName());
                                dbUser.setUserMobile(userInfo.getMobile());
                                dbUser.setUserSex(userInfo.getUserSex());
                                dbUser.setEmail(userInfo.getEmail());
                                dbUser.setIdCard(userInfo.getIdCard());
                                dbUser.setSignature(userInfo.getSignature());
                            }
                        }
                        userInfoUtilsListener.infoUtilsListener(dbUser);
                    }
                });
    }

    /**
     * 获取企业 业务服务器地址
     *
     * @param userInfoUtilsListener
     */
    public static void getEnterpriseBusinessUrl(String enterpriseId, final UserInfoUtilsListener userInfoUtilsListener) {
        final Map<String, String> header = CommonApplication.getAppImp().getHeader();
        // Overwrites any Authorization value in the shared header with the token from the stored
        // login info.
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "token")));
        Map parameter = new LinkedMap();
        // A blank id falls back to the enterprise in the current login info.
        if (!StringUtils.isBlank(enterpriseId)) {
            parameter.put("enterpriseId", enterpriseId);
        } else {
            parameter.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
        }

        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, parameter, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                // The listener is always called, with the gateway URL on success and with null
                // otherwise, so it must not be null.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        userInfoUtilsListener.infoUtilsListener(baseResponse.getData());
                    } else {
                        userInfoUtilsListener.infoUtilsListener(null);
                    }
                } else {
                    userInfoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }


    /**
     * 获取指定企业下消息网关地址
     */
    public static String getCompanyMessageGatewayUrl(CompanyEntity companyEntity) {
        // Blocks the calling thread until the request callback counts the latch down. The result
        // is null when the response is missing or invalid, or when the wait is interrupted.
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-slot array lets the anonymous callback hand its value back to this method, since
        // the local itself must be final.
        final String[] result = new String[1];
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "token")));
        Map parameter = new LinkedMap();
        parameter.put("enterpriseId", companyEntity.getEnterpriseId());
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, parameter, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    result[0] = baseResponse.getData();
                }
                // The count-down runs on every callback, valid or not, so the await below ends
                // whenever any response arrives.
                latch.countDown();
            }
        });
        try {
            // There is no timeout, so if the callback never runs this call never returns.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];

    }

    /**
     * 获取指定企业下消息中心网关地址
     */
    public static String getCompanyMessageCenterGatewayUrl(CompanyEntity companyEntity) {
        // Works the same way as getCompanyMessageGatewayUrl: it blocks until the callback runs and
        // returns null on failure or interruption.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        // Unlike getCompanyMessageGatewayUrl, no Authorization header is added here; only the
        // shared header map is sent.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map parameter = new LinkedMap();
        parameter.put("enterpriseId", companyEntity.getEnterpriseId());
        RegisterRequestApi.getEnterpriseMessageCenterGatewayUrlByEnterpriseId(header, parameter, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    result[0] = baseResponse.getData();
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];

    }


    /**
     * 获取企业 消息 服务器地址
     *
     * @param enterpriseId
     * @param fileUrlListener
     */
    public static void getEnterpriseMessageUrl(String enterpriseId, final UserInfoUtilsListener fileUrlListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map parameter = new LinkedMap();
        // The id is sent as given, with no fallback to the login enterprise, unlike
        // getEnterpriseBusinessUrl.
        parameter.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, parameter, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                // The listener gets the URL on success and null on any failure; it must not be
                // null.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        fileUrlListener.infoUtilsListener(baseResponse.getData());
                    } else {
                        fileUrlListener.infoUtilsListener(null);
                    }
                } else {
                    fileUrlListener.infoUtilsListener(null);
                }
            }
        });
    }


    /**
     * 从分享中心获取分享的认证信息
     */
    public static void getShareCenterMeta(final UserInfoUtilsListener shareMetaListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        // In the development environment, the shared static config URL is rewritten before every
        // call, which affects any other user of that field.
        if ("development".equals(CommonApplication.getAppImp().getValueByKeyFromProperties("ENV"))) {
            RegisterHttpConfig.REGISTER_GET_SHARE_CENTER_META = RegisterHttpConfig.REGISTER_BASE_IP + "/registry/auth/registry/getMyEnterpriseBindLoginMeta";
        }
        RegisterRequestApi.GetShareCenterMeta(header, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, String> data = baseResponse.getData();
                        if (data != null && !data.isEmpty()) {
                            // The token and the full share data are both stored before the company
                            // row is written.
                            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                    .put("token", StringUtils.nullToString(data.get("token")));

                            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                    .put("share_token_info", new Gson().toJson(data));

                            // The company key is enterpriseId followed by userId, the same scheme
                            // used in switchUserIdentityForGuest.
                            CompanyEntity companyEntity =
                                    DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(StringUtils.nullToString(data.get("enterpriseId")) + StringUtils.nullToString(data.get("userId")));
                            if (companyEntity == null) {
                                companyEntity = new CompanyEntity();
                            }
                            companyEntity.setKeyId(StringUtils.nullToString(data.get("enterpriseId")) + StringUtils.nullToString(data.get("userId")));
                            companyEntity.setEnterpriseId(StringUtils.nullToString(data.get("enterpriseId")));
                            companyEntity.setEnterpriseName(StringUtils.nullToString(data.get("enterpriseName")));
                            companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(data.get("businessGatewayUrl")));
                            companyEntity.setType("1");
                            DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).insert(companyEntity);
                        }
                    }
                }
                // The listener is always called with null, whether or not anything was stored, so
                // it serves only as a completion signal.
                shareMetaListener.infoUtilsListener(null);
            }
        });
    }

    /**
     * The type of the result depends on the caller. It can be a String URL, a JSON string, a
     * session id, a DbUser, or null, and each method's handling above defines which.
     */
    public interface UserInfoUtilsListener {

        void infoUtilsListener(Object result);
    }


}
