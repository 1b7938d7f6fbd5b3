package com.cytalin.commonunification.utils;
import android.content.Context;
import android.media.MediaPlayer;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;

public final class UserInfoUtils {

    private static NewImChatMessageEntity curMessage;
    private static MediaPlayer mMediaPlayer;

    private UserInfoUtils() {}

    /**
     * 切身份
     */
    public static void getSwitchIdentityInfo(final String identityId, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("identityId", identityId);
        RegisterRequestApi.getSwitchIdentityInfo(header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {

                // A null or invalid response, or empty data, returns silently; the listener is
                // only called on success, with dataMap as JSON text.
                if (response != null) {
                    if (!response.isVaild()) {

                        return;
                    }
                    final Map<String, Object> dataMap = response.getData();
                    if (dataMap == null || dataMap.isEmpty()) {
                        return;
                    }
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("userId", StringUtils.nullToString(dataMap.get("userId")));
                    // The key uses getUserId() read after the "userId" put above, so it depends on
                    // getUserId() reflecting that stored value; swapping these two puts would tag
                    // the previous user.
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("identityType_" + CommonApplication.getAppImp().getUserId(), "3");
                    //保存当前身份临时身份
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("tmpIdentityId_" + StringUtils.nullToString(dataMap.get("userId")),
                                    StringUtils.nullToString(dataMap.get("identityId")));

                    // The company row key is enterpriseId followed by userId with no separator,
                    // e.g. "E1" and "U9" give "E1U9"; missing fields become empty strings via
                    // nullToString, so the lookup and the saved key always match.
                    CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                            CompanyEntity.class).getCompany(StringUtils.nullToString(dataMap.get("enterpriseId"))
                            + StringUtils.nullToString(dataMap.get("userId")));
                    if (companyEntity == null) {
                        companyEntity = new CompanyEntity();
                    }
                    // The key is set again even on a found row so a new entity gets the same
                    // composite key used for the lookup.
                    companyEntity.setKeyId(StringUtils.nullToString(dataMap.get("enterpriseId"))
                            + StringUtils.nullToString(dataMap.get("userId")));
                    companyEntity.setEnterpriseId(StringUtils.nullToString(dataMap.get("enterpriseId")));
                    companyEntity.setEnterpriseName(StringUtils.nullToString(dataMap.get("enterpriseName")));
                    companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(dataMap.get("businessGatewayUrl")));
                    companyEntity.setType("1");
                    companyEntity.setUserId(StringUtils.nullToString(dataMap.get("userId")));
                    // insert is called whether the row was found or created, so an existing row is
                    // written back with the refreshed fields.
                    DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                            CompanyEntity.class).insert(companyEntity);


                    if (userInfoUtilsListener != null) {
                        // Delivers a JSON string, while switchUserIdentity and the gateway
                        // switches deliver the Map itself, so callers must match the type per
                        // method.
                        userInfoUtilsListener.infoUtilsListener(new Gson().toJson(dataMap));
                    }
                }
            }
        });
    }

    /**
     * 切企业
     */
    public static void switchEnterprise(String enterpriseId, final UserInfoUtilsListener userInfoUtilsListener) {

        // 当前企业信息
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .put("foreverLoginInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));

        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", enterpriseId);
        RegisterRequestApi.switchEnterprise(header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        final Map<String, Object> dataMap = response.getData();
                        if (dataMap == null || dataMap.isEmpty()) {
                            return;
                        }

                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("userId", StringUtils.nullToString(dataMap.get("userId")));

                        CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).getCompany(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        if (companyEntity == null) {
                            companyEntity = new CompanyEntity();
                        }
                        companyEntity.setKeyId(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        companyEntity.setEnterpriseId(StringUtils.nullToString(dataMap.get("enterpriseId")));
                        companyEntity.setEnterpriseName(StringUtils.nullToString(dataMap.get("enterpriseName")));
                        companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(dataMap.get("businessGatewayUrl")));
                        companyEntity.setType("1");
                        companyEntity.setUserId(StringUtils.nullToString(dataMap.get("userId")));
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).insert(companyEntity);
                        // Success delivers JSON text; an invalid or null response delivers null,
                        // so null means failure to the caller.
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(new Gson().toJson(dataMap));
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
     * 切身份
     */
    public static void switchUserIdentity(final String identityId, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("identityId", identityId);
        RegisterRequestApi.switchUserIdentity(header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (!response.isVaild()) {
                        // The listener is not null-checked in this method, so callers must always
                        // pass one or these calls throw.
                        userInfoUtilsListener.infoUtilsListener(null);
                        return;
                    }
                    // dataMap is used without a null or empty check; absent fields end up as empty
                    // strings through nullToString.
                    final Map<String, Object> dataMap = response.getData();
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("token", StringUtils.nullToString(dataMap.get("token")));
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("userId", StringUtils.nullToString(dataMap.get("userId")));
                    // Written after "userId" is stored so the identity type key follows the new
                    // user, as in getSwitchIdentityInfo.
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("identityType_" + CommonApplication.getAppImp().getUserId(), "1");
                    //保存当前身份
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("currentIdentityId_" + StringUtils.nullToString(dataMap.get("userId")),
                                    StringUtils.nullToString(dataMap.get("identityId")));
                    // The whole response map is kept as JSON under "login_token_info", which later
                    // lookups such as getLoginTokenInfoBusinessUrl read from.
                    ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                            .put("login_token_info", new Gson().toJson(dataMap));
                    CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                            CompanyEntity.class).getCompany(StringUtils.nullToString(dataMap.get("enterpriseId"))
                            + StringUtils.nullToString(dataMap.get("userId")));
                    if (companyEntity == null) {
                        companyEntity = new CompanyEntity();
                    }
                    companyEntity.setKeyId(StringUtils.nullToString(dataMap.get("enterpriseId"))
                            + StringUtils.nullToString(dataMap.get("userId")));
                    companyEntity.setEnterpriseId(StringUtils.nullToString(dataMap.get("enterpriseId")));
                    companyEntity.setEnterpriseName(StringUtils.nullToString(dataMap.get("enterpriseName")));
                    companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(dataMap.get("businessGatewayUrl")));
                    companyEntity.setType("1");
                    companyEntity.setUserId(StringUtils.nullToString(dataMap.get("userId")));
                    DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                            CompanyEntity.class).insert(companyEntity);
                    // Header is taken again after the token was saved, so data sync goes out with
                    // the new token, not the one used for the switch request.
                    Map<String, String> header = CommonApplication.getAppImp().getHeader();
                    // Data sync runs only when the returned identityId is non-blank and differs
                    // from "0000000001"; otherwise the listener is told at once, so both branches
                    // must keep delivering dataMap.
                    if (!StringUtils.isBlank(StringUtils.nullToString(dataMap.get("identityId")))
                            && !"0000000001".equals(StringUtils.nullToString(dataMap.get("identityId")))) {
                        CommonRequestApi.dataSync(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                // Read lazily when the request is built, so it picks up the
                                // login_token_info just written above rather than the one present
                                // before the switch.
                                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                            }
                        }, header, new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse response) {
                                if (response != null && response.isVaild()) {
                                    // The listener hears nothing when data sync fails or returns
                                    // null, so callers waiting on this callback get no failure
                                    // signal on that path.
                                    userInfoUtilsListener.infoUtilsListener(dataMap);
                                }
                            }
                        });
                    } else {
                        userInfoUtilsListener.infoUtilsListener(dataMap);
                    }
                } else {
                    userInfoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }

    /**
     * 网关切企业
     */
    public static void switchUserEnterpriseByBasic(final CompanyEntity companyEntity, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", companyEntity.getEnterpriseId());
        RegisterHttpConfig.REGISTER_SWITCH_USER_ENTERPRISE = companyEntity.getBusinessGatewayUrl() + "/basic/auth/registry/switchUserEnterprise";
        RegisterRequestApi.switchUserEnterprise(header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        final Map<String, Object> dataMap = response.getData();
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("token", StringUtils.nullToString(dataMap.get("token")));
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("userId", StringUtils.nullToString(dataMap.get("userId")));
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("identityType_" + CommonApplication.getAppImp().getUserId(), "1");
                        //保存当前身份
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("currentIdentityId_" + StringUtils.nullToString(dataMap.get("userId")),
                                        StringUtils.nullToString(dataMap.get("identityId")));
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("login_token_info", new Gson().toJson(dataMap));
                        // This local shadows the companyEntity parameter; the row updated here is
                        // looked up from the response, not the one passed in.
                        CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).getCompany(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        if (companyEntity == null) {
                            companyEntity = new CompanyEntity();
                        }
                        companyEntity.setKeyId(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        companyEntity.setEnterpriseId(StringUtils.nullToString(dataMap.get("enterpriseId")));
                        companyEntity.setEnterpriseName(StringUtils.nullToString(dataMap.get("enterpriseName")));
                        companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(dataMap.get("businessGatewayUrl")));
                        companyEntity.setType("1");
                        companyEntity.setUserId(StringUtils.nullToString(dataMap.get("userId")));
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).insert(companyEntity);
                        Map<String, String> header = CommonApplication.getAppImp().getHeader();
                        if (!StringUtils.isBlank(StringUtils.nullToString(dataMap.get("identityId")))
                                && !"0000000001".equals(StringUtils.nullToString(dataMap.get("identityId")))) {
                            CommonRequestApi.dataSync(new ConfigServer() {
                                @Override
                                public String getServerUrl() {
                                    return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                                }
                            }, header, new RequestListener<BaseResponse>() {
                                @Override
                                public void requestCallBack(BaseResponse response) {
                                    if (response != null && response.isVaild()) {
                                        if (userInfoUtilsListener != null) {
                                            userInfoUtilsListener.infoUtilsListener(dataMap);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (userInfoUtilsListener != null) {
                                userInfoUtilsListener.infoUtilsListener(dataMap);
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
     * 网关切企业
     */
    public static void switchUserEnterprise(String enterpriseId, String businessGatewayUrl, final UserInfoUtilsListener userInfoUtilsListener) {

        // 当前企业信息
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .put("foreverLoginInfo", "");

        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", enterpriseId);
        // Same shared static endpoint as in switchUserEnterpriseByBasic; it must be set before
        // switchUserEnterprise is called, because the request reads it, and it stays pointed at
        // this gateway for later calls.
        RegisterHttpConfig.REGISTER_SWITCH_USER_ENTERPRISE = businessGatewayUrl + "/basic/auth/registry/switchUserEnterprise";
        RegisterRequestApi.switchUserEnterprise(header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {

                if (response != null) {
                    if (response.isVaild()) {
                        final Map<String, Object> dataMap = response.getData();
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("token", StringUtils.nullToString(dataMap.get("token")));
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("userId", StringUtils.nullToString(dataMap.get("userId")));
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("login_token_info", new Gson().toJson(dataMap));

                        // 当前企业信息
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("foreverLoginInfo", new Gson().toJson(dataMap));

                        CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).getCompany(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        if (companyEntity == null) {
                            companyEntity = new CompanyEntity();
                        }
                        companyEntity.setKeyId(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        companyEntity.setEnterpriseId(StringUtils.nullToString(dataMap.get("enterpriseId")));
                        companyEntity.setEnterpriseName(StringUtils.nullToString(dataMap.get("enterpriseName")));
                        companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(dataMap.get("businessGatewayUrl")));
                        companyEntity.setType("1");
                        companyEntity.setUserId(StringUtils.nullToString(dataMap.get("userId")));
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).insert(companyEntity);
                        Map<String, String> header = CommonApplication.getAppImp().getHeader();
                        // Unlike the identity switches, data sync always runs here, and the
                        // listener is told only after it succeeds; a failed sync leaves token and
                        // company already saved but no callback.
                        CommonRequestApi.dataSync(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                            }
                        }, header, new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse response) {
                                if (response != null && response.isVaild()) {
                                    if (userInfoUtilsListener != null) {
                                        userInfoUtilsListener.infoUtilsListener(dataMap);
                                    }
                                }
                            }
                        });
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
     * 切换分享的企业
     */
    public static void switchUserShareEnterprise(String enterpriseId, final UserInfoUtilsListener userInfoUtilsListener) {

        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", enterpriseId);
        RegisterRequestApi.switchUserShareEnterprise(header, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {

                if (response != null) {
                    if (response.isVaild()) {
                        final Map<String, Object> dataMap = response.getData();
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("token", StringUtils.nullToString(dataMap.get("token")));
                        // Share tokens go under "share_token_info" and "userId" is not stored, so
                        // the regular login info stays as it was apart from "token".
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                                .put("share_token_info", new Gson().toJson(dataMap));

                        // userId is still read from the response for the key, but setUserId is not
                        // called, so a newly created row has no user id set.
                        CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).getCompany(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        if (companyEntity == null) {
                            companyEntity = new CompanyEntity();
                        }
                        companyEntity.setKeyId(StringUtils.nullToString(dataMap.get("enterpriseId"))
                                + StringUtils.nullToString(dataMap.get("userId")));
                        companyEntity.setEnterpriseId(StringUtils.nullToString(dataMap.get("enterpriseId")));
                        companyEntity.setEnterpriseName(StringUtils.nullToString(dataMap.get("enterpriseName")));
                        companyEntity.setBusinessGatewayUrl(StringUtils.nullToString(dataMap.get("businessGatewayUrl")));
                        companyEntity.setType("1");
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(),
                                CompanyEntity.class).insert(companyEntity);

                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(dataMap);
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
     * 查询当前企业当前用户是那种身份类型
     */
    public static void queryEnterpriseIdentity(final String businessGatewayUrl, final String enterpriseId, final
    UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", enterpriseId);
        Request<BaseResponse> request = new Request<BaseResponse>();
        // Posts straight to the given gateway rather than through RegisterRequestApi; the listener
        // gets the raw BaseResponse on success and null on error, without any validity check.
        request.loadDataByPathPost(businessGatewayUrl + "/basic/auth/user/enterprise/queryEnterpriseUserType",
                BaseResponse.class, param, header, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String, String> response) {
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(response);
                        }
                    }

                    @Override
                    public void onError() {
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(null);
                        }
                    }
                });
    }

    public static void openEnterprise(Context context, String enterpriseId) {
        openEnterprise( context, enterpriseId, "");
    }

    /**
     * Callbacks pass a Map, a JSON string, a BaseResponse or null depending on the method, so
     * implementers must check the type.
     */
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object obj);
    }
}
