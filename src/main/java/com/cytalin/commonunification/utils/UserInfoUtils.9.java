package com.cytalin.commonunification.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import com.heytap.mcssdk.PushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.honormodule.HonorPushUtil;
import com.cytalin.commonunification.utils.oppomodule.OppoPushUtil;
import com.cytalin.commonunification.utils.vivomodule.VivoPushUtil;
import com.cytalin.commonunification.utils.xiaomimodule.receiver.utils.XiaomiPushUtil;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public final class UserInfoUtils {


    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object object);
    }

    /**
     * 关闭推送
     */
    public static void clearPushInfo() {
        String brand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, Object> param = new LinkedMap();
        param.put("account", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "imAccountId")));
        // The account's push type is fetched from the server first so the same channel that
        // initPush chose is the one switched off.
        ImContactRequestApi.getContactImAccount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "messageCenterGatewayUrl"));
            }
        }, map, param, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse imAccountResponse) {
                if (imAccountResponse != null && imAccountResponse.isVaild()) {
                    ImAccountEntity imAccountEntity = imAccountResponse.getData();
                    if (imAccountEntity != null) {
                        // Push type "1" means vendor push chosen by device brand, "2" means JPush;
                        // "3" has no action in either method.
                        if ("1".equals(imAccountEntity.getPushType())) {
                            LogUtils.paintE(true,"原生推送服务停止", CommonApplication.getAppImp().getApplication());
                            // A blank brand stops nothing under vendor push, since no vendor
                            // branch can match.
                            if (!StringUtils.isBlank(brand)) {
                                if ("huawei".equals(brand.toLowerCase())) {
                                    LogUtils.paintE(true,"华为推送服务停止", CommonApplication.getAppImp().getApplication());
                                    AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(CommonApplication.getAppImp().getApplication());
                                    String appId = config.getString("client/app_id");
                                    // A failed Huawei token deletion is only printed; the
                                    // server-side registration is unaffected by this method.
                                    try {
                                        HmsInstanceId.getInstance(CommonApplication.getAppImp().getApplication()).deleteToken(appId, "HCM");
                                    } catch (ApiException ae) {
                                        ae.printStackTrace();
                                    }
                                }else if ("oppo".equals(brand.toLowerCase())) {
                                    LogUtils.paintE(true,"oppo推送服务停止", CommonApplication.getAppImp().getApplication());
                                     com.heytap.mcssdk.PushManager.getInstance().unRegister();
                                } else if ("xiaomi".equals(brand.toLowerCase())) {
                                    MiPushClient.unregisterPush(CommonApplication.getAppImp().getApplication());
                                } else if ("vivo".equals(brand.toLowerCase())) {
                                    PushClient.getInstance(CommonApplication.getAppImp().getApplication()).turnOffPush(new IPushActionListener() {
                                        @Override
                                        public void onStateChanged(int i) {
                                            // vivo reports 0 for success; any other state is only
                                            // logged.
                                            if (i != 0) {
                                                LogUtils.paintE(true,"关闭push异常,state="+i, this);
                                            } else {
                                                LogUtils.paintE(true,"关闭push成功", this);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if ("2".equals(imAccountEntity.getPushType())) {
                            JPushInterface.stopPush(CommonApplication.getAppImp().getApplication());
                        } else if ("3".equals(imAccountEntity.getPushType())) {

                        }
                    }
                }
            }
        });
    }

    /**
     * 启动推送
     */
    public static void initPush() {
        String brand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, Object> param = new LinkedMap();
        param.put("account", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "imAccountId")));
        ImContactRequestApi.getContactImAccount(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "messageCenterGatewayUrl"));
            }
        }, map, param, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse imAccountResponse) {
                if (imAccountResponse != null && imAccountResponse.isVaild()) {
                    ImAccountEntity imAccountEntity = imAccountResponse.getData();
                    if (imAccountEntity != null) {
                        if ("1".equals(imAccountEntity.getPushType())) {
                            // Unlike clearPushInfo, brand is not checked for blank here; an empty
                            // brand matches no vendor and lands in the JPush fallback.
                            if ("huawei".equals(brand.toLowerCase())) {
                                // Huawei token retrieval runs on the app's runnable executor
                                // because getToken is a blocking call.
                                CommonApplication.getAppImp().execRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The overlay from the asset path named by
                                            // "huawei_agc_path" must be applied before app_id is
                                            // read; if it fails the exception is only printed and
                                            // the default config is used.
                                            AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(CommonApplication.getAppImp().getApplication());
                                            config.overlayWith(CommonApplication.getAppImp().getApplication().getAssets().open(CommonApplication.getAppImp().getValueByKeyFromProperties("huawei_agc_path")));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(CommonApplication.getAppImp().getApplication());
                                        String appId = config.getString("client/app_id");
                                        try {
                                            String pushToken = HmsInstanceId.getInstance(CommonApplication.getAppImp().getApplication()).getToken(appId, "HCM");
                                            // A blank token is not sent; Huawei may deliver the
                                            // token later through another route.
                                            if (!StringUtils.isBlank(pushToken)) {
                                                setDeviceRegistry("HUAWEI",pushToken,imAccountEntity.getPushType());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if ("oppo".equals(brand.toLowerCase())) {
                                OppoPushUtil.registOppoPush(CommonApplication.getAppImp().getApplication());
                                // The OPPO register ID is read right after registering, so it can
                                // be blank on the first run and then no registration is sent from
                                // here.
                                String pushToken = com.heytap.mcssdk.PushManager.getInstance().getRegisterID();
                                if (!StringUtils.isBlank(pushToken)) {
                                    setDeviceRegistry(brand.toUpperCase(),pushToken,imAccountEntity.getPushType());
                                }
                            } else if ("xiaomi".equals(brand.toLowerCase())) {
                                // Xiaomi and vivo only register here; their tokens reach the
                                // server from elsewhere, not from this method.
                                XiaomiPushUtil.registerXiaoMiPush(CommonApplication.getAppImp().getApplication());
                            } else if ("vivo".equals(brand.toLowerCase())) {
                                VivoPushUtil.initVivoPush(CommonApplication.getAppImp().getApplication());
                                VivoPushUtil.turnOnVivoPush(CommonApplication.getAppImp().getApplication());
                            }else if ("honor".equals(brand.toLowerCase())) {
                                // Honor setup is skipped entirely on devices that report no Honor
                                // push support.
                                if(HonorPushUtil.checkSupportHonorPush(CommonApplication.getAppImp().getApplication())){
                                    HonorPushUtil.initHonorPush(CommonApplication.getAppImp().getApplication(),false);
                                    HonorPushUtil.turnOnNotificationCenter(null);
                                    HonorPushUtil.getPushToken(new HonorPushCallback<java.lang.String>() {
                                        @Override
                                        public void onSuccess(String token) {
                                            LogUtils.paintE(true, "honor - getPushToken  onSuccess token==" + token,this);
                                            // The Honor token is registered without a blank check,
                                            // unlike the other brands.
                                            setDeviceRegistry(brand.toUpperCase(),token,imAccountEntity.getPushType());
                                        }
                                        @Override
                                        public void onFailure(int errorCode, String errorString) {
                                            LogUtils.paintE(true, "honor - getPushToken  onFailure message==" + errorString, this);
                                        }
                                    });
                                }
                            } else{
                                // Brands outside the list with vendor push fall back to JPush, and
                                // the push type is rewritten to "2" before registering so the
                                // server records the channel actually used.
                                JPushInterface.setDebugMode(true);
                                JPushInterface.init(CommonApplication.getAppImp().getApplication());
                                String pushToken = JPushInterface.getRegistrationID(CommonApplication.getAppImp().getApplication());
                                if (!StringUtils.isBlank(pushToken)) {
                                    // The rewrite only happens once a registration ID exists; if
                                    // JPush has none yet, nothing is registered and the entity
                                    // keeps type "1".
                                    imAccountEntity.setPushType("2");
                                    setDeviceRegistry(brand.toUpperCase(),pushToken,imAccountEntity.getPushType());
                                }
                            }
                        } else if ("2".equals(imAccountEntity.getPushType())) {
                            JPushInterface.setDebugMode(true);
                            JPushInterface.init(CommonApplication.getAppImp().getApplication());
                            String pushToken = JPushInterface.getRegistrationID(CommonApplication.getAppImp().getApplication());
                            if (!StringUtils.isBlank(pushToken)) {
                                setDeviceRegistry(brand.toUpperCase(),pushToken,imAccountEntity.getPushType());
                            }
                        } else if ("3".equals(imAccountEntity.getPushType())) {

                        }
                    }
                }
            }
        });
    }

    /**
     * 设置设备信息
     */
    public static void setDeviceRegistry(String brand,String pushToken,String type) {
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, Object> param = new LinkedMap();
        param.put("accountId",StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "imAccountId")));
        param.put("phoneType", brand);
        param.put("phoneVersion", SystemUtil.getSystemVersion());
        param.put("pushToken", pushToken);
        param.put("appName", CommonApplication.getAppImp().getCurrentAppKey());
        param.put("pushType", type);
        // deviceId comes from getDeviceId, letting the server tell apart several devices of one
        // account.
        param.put("deviceId", getDeviceId(CommonApplication.getAppImp().getApplication()));
        JSONObject jsonObject = new JSONObject(param);
        ImContactRequestApi.setDeviceRegistry(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("");
            }
        }, map, jsonObject, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> booleanStringBaseResponse) {

            }
        });
    }

    /**
     * 清除极光registrationID
     */

    public static void clearJpushRegId() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        // The Authorization header is set from the login token explicitly before the request.
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken("")));
        Map<String, Object> param = new LinkedMap();
        String accountId = StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "imAccountId"));
        // With no IM account id there is nothing to clear, so no request is made.
        if (StringUtils.isBlank(accountId)) {
            return;
        }

        param.put("accountId", accountId);

        ImContactRequestApi.clearDeviceRegistry(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(""));
            }
        }, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    // The validity result is discarded; the outcome does not change local state.
                    response.isVaild();
                }
            }
        });
    }

    /**
     * 登陆失效跳转
     */
    public static void goLoginActivity() {
        // Only posts an event; whoever subscribes to "showLogoutDialog" decides how to log out.
        EventBus.getDefault().post(new EventBusObject("showLogoutDialog"));
    }

    /**
     * 保存用户登录信息
     */
    public static void saveUserInfo(Map<String, Object> loginInfo) {
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("userId", StringUtils.nullToString(loginInfo.get("userId")));
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("token", StringUtils.nullToString(loginInfo.get("token")));
        // Per-user keys are suffixed with the user id so several accounts can keep separate
        // identity settings.
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("identityType_" + StringUtils.nullToString(loginInfo.get("userId")), "1");
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("currentIdentityId_" + StringUtils.nullToString(loginInfo.get("userId")), StringUtils.nullToString(loginInfo.get("identityId")));//保存登陆账号的身份
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("login_token_info", new Gson().toJson(loginInfo));
        DbCompanyService dbCompanyService = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class);
        // The company key is enterprise id followed by user id, e.g. "E1" and "U9" give "E1U9";
        // missing values become empty, so a missing enterprise id keys by user id alone.
        CompanyEntity company = dbCompanyService.getCompany(StringUtils.nullToString(loginInfo.get("enterpriseId"))+StringUtils.nullToString(loginInfo.get("userId")));
        if (company == null) {
            company = new CompanyEntity();
        }
        company.setKeyId(StringUtils.nullToString(loginInfo.get("enterpriseId"))+StringUtils.nullToString(loginInfo.get("userId")));
        company.setEnterpriseId(StringUtils.nullToString(loginInfo.get("enterpriseId")));
        company.setEnterpriseName(StringUtils.nullToString(loginInfo.get("enterpriseName")));
        company.setBusinessGatewayUrl(StringUtils.nullToString(loginInfo.get("businessGatewayUrl")));
        company.setType("1");
        company.setUserId(StringUtils.nullToString(loginInfo.get("userId")));
        // An existing row is reused and overwritten, so calling this again for the same login
        // updates rather than duplicates, assuming insert replaces by key.
        dbCompanyService.insert(company);
    }


    /**
     * The listener receives the whole response on success and null on any network error, so
     * callers must handle null.
     */
    public static void getEnterpriseConfig(String tokenKey, String enterpriseId, UserInfoUtilsListener listener) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenKey, "token")));
        new Request().loadDataByPathQueryGet(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenKey) + "/basic/auth/enterprise/config/getEnterpriseGroupChatConfig",
                BaseResponse.class,
                null,
                header,
                null,
                new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>, String> mapStringBaseResponse) {
                        listener.infoUtilsListener(mapStringBaseResponse);
                    }

                    @Override
                    public void onError() {
                        listener.infoUtilsListener(null);
                    }
                });
    }

    public static String getShowingActivity(Context context) {
        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Assumes at least one running task; an empty list would throw on get(0).
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo cinfo = runningTaskInfos.get(0);
        ComponentName component = cinfo.topActivity;
        String shortClassName = component.getShortClassName();
        return shortClassName;
    }

    public static void processExtraData(Context context, String extInfo, String usid, String hidValue, Bundle bundle) {
        // Non-blank extInfo takes priority over any session routing and returns at once, so usid
        // and bundle are ignored in that case.
        if (!StringUtils.isBlank(extInfo)) {
            wxOpenAppBusinessTransitionPage(context, extInfo);
            return;
        }

        // Explicit usid and hid arguments win; the bundle is read only when usid is blank, and
        // then both values come from it together.
        if (StringUtils.isBlank(usid) && bundle != null) {
            usid = bundle.getString("usid");
            hidValue = bundle.getString("hid");
        }

        if (!StringUtils.isBlank(usid)) {
            // Copies into locals so the nested listeners capture values that are not reassigned.
            String hid = hidValue;
            String userSessionId = usid;
            // The message detail is fetched only after the session detail returns non-null,
            // because the record's session id is copied onto the message; a null session ends the
            // flow silently.
            UserInfoUtils.getSessionDetail(usid, "", new UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    NewImRecord newImRecord = (NewImRecord) object;
                    if (newImRecord != null) {
                        UserInfoUtils.getMessageDetail(hid, "", new UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                NewImChatMessageEntity newImChatMessageEntity = (NewImChatMessageEntity) object;
                                if (newImChatMessageEntity != null) {
                                    newImChatMessageEntity.setRecordId(newImRecord.getSessionId());
                                    newImChatMessageEntity.setUserSessionId(userSessionId);
                                    Date newDate = new Date();
                                    Date sendDate = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime());
                                    // a call is still answerable within 40 seconds of being sent
                                    boolean flag = false;
                                    if (sendDate != null) {
                                        // The 40-second window is applied by shifting the send
                                        // time forward; Date.setSeconds normalises overflow, so
                                        // 12:00:45 plus 40 becomes 12:01:25, and the call counts
                                        // as answerable only while now is before that.
                                        sendDate.setSeconds(sendDate.getSeconds() + 40);
                                        flag = newDate.before(sendDate);
                                    }
                                    // Content types "8" and "7" take the same call path; every
                                    // other type, and a missing message detail, opens the
                                    // conversation record.
                                    if ("8".equals(newImChatMessageEntity.getMessageContentType())) {
                                        if (flag) {
                                            Object obj = ExtraDataUtil.getInstance().get("currentCall");
                                            // The "currentCall" key holds user id plus message id;
                                            // posting only when it differs keeps the same call
                                            // from being started twice when the notification and
                                            // another path both deliver it.
                                            if (!(CommonApplication.getAppImp().getUserId() + newImChatMessageEntity.getMessageId()).equals(obj)) {
                                                EventBus.getDefault().post(new EventBusObject("start_audio_call_jit", newImChatMessageEntity));
                                            }
                                        } else {
                                            UserInfoUtils.openRecord(context, null, newImRecord, null);
                                        }
                                    } else if ("7".equals(newImChatMessageEntity.getMessageContentType())) {
                                        if (flag) {
                                            Object obj = ExtraDataUtil.getInstance().get("currentCall");
                                            if (!(CommonApplication.getAppImp().getUserId() + newImChatMessageEntity.getMessageId()).equals(obj)) {
                                                EventBus.getDefault().post(new EventBusObject("start_audio_call_jit", newImChatMessageEntity));
                                            }
                                        } else {
                                            UserInfoUtils.openRecord(context, null, newImRecord, null);
                                        }
                                    } else {
                                        UserInfoUtils.openRecord(context, null, newImRecord, null);
                                    }

                                } else {
                                    UserInfoUtils.openRecord(context, null, newImRecord, null);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Any parse failure, a missing "backLinkSys", or a non-object value for it falls back to
     * wxOpenAppBusiness with the raw extInfo.
     */
    public static void openTransitionPage(Context context, String extInfo) {
        try {
            JSONObject jsonObject = new JSONObject(extInfo);
            if (jsonObject.has("backLinkSys")) {
                JSONObject backLinkSys = jsonObject.optJSONObject("backLinkSys");

                if (backLinkSys != null){
                    Intent intent = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo",CommonApplication.getAppImp().getLoginTokenInfo(""));
                    intent.putExtra("url", H5ViewUtils.getH5LocalUrl(backLinkSys.optString("localKey"), backLinkSys.optString("localUrl")));
                    intent.putExtra("showNativeActionbar", "0");
                    // The raw extInfo is passed through as "wxParams" so the web page receives the
                    // same data that was parsed here.
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("wxParams", extInfo);
                    context.startActivity(intent);
                }else{
                    wxOpenAppBusiness(context,extInfo);
                }
            }else{
                wxOpenAppBusiness(context,extInfo);
            }

        } catch (Exception e) {
            wxOpenAppBusiness(context,extInfo);
        }
    }
}
