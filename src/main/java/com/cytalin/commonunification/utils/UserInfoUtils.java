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
import android.content.Intent;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import android.net.Uri;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import java.io.Serializable;
import org.json.JSONObject;
import com.cytalin.commonunification.bean.message.NewImMessageResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import java.util.ArrayList;
import org.apache.commons.collections.Predicate;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.tencent.smtt.sdk.MimeTypeMap;
import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONException;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import cn.jpush.android.api.JPushInterface;
import com.heytap.mcssdk.PushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.cytalin.commonunification.utils.honormodule.HonorPushUtil;
import com.cytalin.commonunification.utils.oppomodule.OppoPushUtil;
import com.cytalin.vivomodule.VivoPushUtil;
import com.cytalin.commonunification.utils.xiaomimodule.receiver.utils.XiaomiPushUtil;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationroot.event.EventBusObject;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import de.greenrobot.event.EventBus;
import java.util.Date;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuLayout;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.os.Environment;
import com.cytalin.instantmessage.base.utils.WifiUtils;
import java.util.Comparator;
import android.app.Activity;
import android.graphics.Color;
import android.icu.math.BigDecimal;
import android.net.wifi.WifiManager;
import android.view.Window;
import android.view.WindowManager;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.MyJitsiMeetActivity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import java.net.URL;
import java.util.Arrays;
import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;


/**
 * UserInfoUtils 个人信息工具类
 */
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
                                                        .deleteSessionBySessionId(imRecord.getUserSessionId());
                                            }
                                        } else {
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class)
                                                    .deleteSessionBySessionId(localRecord.getUserSessionId());
                                        }
                                    } else {
                                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class)
                                                .deleteSessionBySessionId(localRecord.getUserSessionId());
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
                            companyEntity.setUserId(StringUtils.nullToString(data.get("userId")));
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

    public static void getPersonalCenterMeta(final UserInfoUtilsListener userInfoUtilsListener) {
        // The identity type for this user is written as "1" before the request is sent, so it is
        // already stored even if the request fails.
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("identityType_" + CommonApplication.getAppImp().getUserId(), "1");
        RegisterRequestApi.GetPersonalCenterMeta(CommonApplication.getAppImp().getHeader("2"), new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    // A null or empty map skips every write, so the stored token and company
                    // record are left as they were.
                    if (data != null && !data.isEmpty()) {
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("token", StringUtils.nullToString(data.get("token")));
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("personal_center_token_info", new Gson().toJson(data));
                        // company records are keyed by enterpriseId + userId
                        String keyId = StringUtils.nullToString(data.get("enterpriseId")) + StringUtils.nullToString(data.get("userId"));
                        // An existing record with the same key is reused and its fields are
                        // overwritten. Two sessions for the same enterprise and user therefore
                        // update one row and do not add a second one.
                        CompanyEntity company = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(keyId);
                        if (company == null) {
                            company = new CompanyEntity();
                        }
                        company.setKeyId(keyId);
                        company.setEnterpriseId(StringUtils.nullToString(data.get("enterpriseId")));
                        company.setEnterpriseName(StringUtils.nullToString(data.get("enterpriseName")));
                        company.setBusinessGatewayUrl(StringUtils.nullToString(data.get("businessGatewayUrl")));
                        // Every record written here gets type "1", the same value stored as this
                        // user's identity type above.
                        company.setType("1");
                        company.setUserId(StringUtils.nullToString(data.get("userId")));
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).insert(company);
                    }
                }
                // The listener is always called with null, whether the request failed, the data
                // was empty or the company was saved, so callers only learn that the call
                // finished.
                userInfoUtilsListener.infoUtilsListener(null);
            }
        });
    }

    public static void getDomainInfo(String domainId, String tokenInfo, final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // The header map comes from getHeader() and is then changed here, so the Authorization
        // value is built from the given tokenInfo, not from the app's current login.
        headers.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("domainId", domainId);
        RegisterRequestApi.getBusinessDomainInfo(headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                Map<String, String> data;
                String gatewayUrl;
                // The assignment inside the condition means data is only read when the response is
                // valid and not null. Every failure gives the listener an empty string, never
                // null. If the valid data has no "domainGatewayUrl" key, the listener can still
                // get null.
                if (response != null && response.isVaild() && (data = response.getData()) != null) {
                    gatewayUrl = data.get("domainGatewayUrl");
                } else {
                    gatewayUrl = "";
                }
                userInfoUtilsListener.infoUtilsListener(gatewayUrl);
            }
        });
    }

    public static void openDeveloping(Context mContext) {
        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
        intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
        // The developing page is always loaded from the local "pitayaMobile" bundle with an
        // empty-string login token, not from a remote URL.
        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/developing"));
        intent.putExtra("showNativeActionbar", "0");
        intent.putExtra("tokenFlag", "1");
        mContext.startActivity(intent);
    }

    public static void getAppDetailInfoByMarket(final Context mContext, final MyBusinessEntity businessEntity, final String tokenInfo) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // A missing token becomes an empty string, so the header is always present even when the
        // value is empty.
        headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "token")));
        Map<String, String> params = new LinkedMap();
        params.put("marketApplicationId", businessEntity.getComponentId());
        // The device type is always sent as "3" for this lookup.
        params.put("deviceType", "3");
        // The server URL is read from the "businessGatewayUrl" of the given tokenInfo when the
        // request needs it. A missing value becomes an empty string.
        ApplicationRequestApi.getAppDetailInfoByMarket(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "businessGatewayUrl"));
            }
        }, headers, params, new RequestListener<AppInfoResponse>() {
            @Override
            public void requestCallBack(AppInfoResponse response) {
                // The loading dialog is hidden from the timer's after-task callback, about 300 ms
                // after the response arrives, not at once; the timer's task itself does nothing.
                new TimerUtil(mContext).startTimerTask(300, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {
                    }

                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                    }
                });
                // Both a null response and an invalid one show the same network-error toast. A
                // valid response with no data opens the developing page.
                if (response != null) {
                    if (response.isVaild()) {
                        AppInfoEntity info = response.getData();
                        if (info != null) {
                            // The open type picks how the entry is shown. An open type that
                            // matches none of the branches below does nothing beyond hiding the
                            // loading dialog.
                            if ("2001".equals(info.getApplicationOpenType())) {
                                // Route names are matched either by name or by their numeric code,
                                // so both forms reach the same screen.
                                if ("attendance".equals(info.getApplicationRouteName()) || "5".equals(info.getApplicationRouteName())) {//考勤打卡
                                    // When checkLocOpen returns true, only the hint dialog is
                                    // shown and the attendance screen is not opened.
                                    if (SystemUtil.checkLocOpen(mContext)) {//请打开定位
                                        HintDialog dialog = new HintDialog(mContext, "请打开定位服务开关", false);
                                        dialog.tipShow();
                                    } else {
                                        Intent kaoQinIntent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                        kaoQinIntent.putExtra("loginTokenInfo", tokenInfo);
                                        mContext.startActivity(kaoQinIntent);
                                    }
                                } else if ("board".equals(info.getApplicationRouteName())|| "0".equals(info.getApplicationRouteName())) {//佈告栏
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                                    intent.putExtra("loginTokenInfo", tokenInfo);
                                    intent.putExtra("actionBarStyle", "1");
                                    mContext.startActivity(intent);
                                } else {
                                    if (StringUtils.isValidUrl(info.getApplicationEntryUrl())) {
                                        String url = info.getApplicationEntryUrl();
                                        String clientLocHtml = H5ViewUtils.getH5LocalUrl(info.getApplicationH5LocalKey(), info.getApplicationH5LocalUrl());
                                        // A local H5 page, when one resolves to a non-blank value,
                                        // takes the place of the remote entry URL. The entry URL
                                        // only has to pass the validity check first.
                                        url = StringUtils.isBlank(clientLocHtml) ? url : clientLocHtml;
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", tokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        // The "aClass" extra is set to the same tokenInfo string
                                        // as "loginTokenInfo".
                                        intent.putExtra("aClass", tokenInfo);
                                        intent.putExtra("url", url);
                                        mContext.startActivity(intent);
                                    } else {
                                        openDeveloping(mContext);
                                    }
                                }
                            } else if ("2002".equals(info.getApplicationOpenType())) {
                                String url = info.getApplicationEntryUrl();
                                // The token placeholder is filled from the Authorization value of
                                // a new getHeader() map, not from the header built for this
                                // request. It is URI-encoded so it can sit inside the query.
                                url = url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getHeader().get("Authorization")));
                                // A blank URL opens nothing in this branch.
                                if (!StringUtils.isBlank(url)) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", tokenInfo);
                                    intent.putExtra("showNativeActionbar", "1");
                                    intent.putExtra("tokenFlag", "1");
                                    intent.putExtra("supportZoom", true);
                                    intent.putExtra("setNativeTitle", true);
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                }
                            } else if ("2003".equals(info.getApplicationOpenType())) {
                                String url = info.getApplicationEntryUrl();
                                if (!StringUtils.isBlank(url)) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", tokenInfo);
                                    intent.putExtra("showNativeActionbar", "1");
                                    intent.putExtra("tokenFlag", "1");
                                    intent.putExtra("supportZoom", true);
                                    intent.putExtra("setNativeTitle", true);
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                }
                            } else if ("2004".equals(info.getApplicationOpenType())) {
                                String url = info.getApplicationEntryUrl();
                                String clientLocHtml = H5ViewUtils.getH5LocalUrl(info.getApplicationH5LocalKey(), info.getApplicationH5LocalUrl());
                                url = StringUtils.isBlank(clientLocHtml) ? url : clientLocHtml;
                                // The placeholder is replaced after the local-page swap, so a
                                // local page that contains "#{token}" also gets the encoded token
                                // from tokenInfo.
                                url = url.replace("#{token}", Uri.encode(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "token"))));
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("url", url);
                                intent.putExtra("tokenFlag", "1");
                                mContext.startActivity(intent);
                            } else if ("2005".equals(info.getApplicationOpenType())) {
                                // This branch is the same as the one above except that no token is
                                // put into the URL. A blank result is still passed on to the web
                                // view.
                                String url = info.getApplicationEntryUrl();
                                String clientLocHtml = H5ViewUtils.getH5LocalUrl(info.getApplicationH5LocalKey(), info.getApplicationH5LocalUrl());
                                url = StringUtils.isBlank(clientLocHtml) ? url : clientLocHtml;
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("url", url);
                                intent.putExtra("tokenFlag", "1");
                                mContext.startActivity(intent);
                            }
                        } else {
                            openDeveloping(mContext);
                        }
                    } else {
                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                    }
                } else {
                    ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * 点击业务
     *
     * @param companyBusinessEntity 业务组件
     * @param userTokenJson         用户登录返回的token信息
     */
    public static void getComponentInfo(final Context mContext, final MyBusinessEntity companyBusinessEntity, final String userTokenJson) {
        // The header map comes from the app and is written to in place. The Authorization value
        // set here can be seen by later getHeader() callers, and the old H5 branch further down
        // reads it back.
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // The token is taken from the passed userTokenJson and not from the default login. This
        // lets a component from any company account go out with that account's credentials. A
        // missing token becomes an empty string through nullToString instead of null.
        headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "token")));
        //key 请求参数主键
        //value 参数值
        Map<String, String> params = new LinkedMap();
        // The only request parameter is componentId. If the entity has no componentId, a null
        // value is sent.
        params.put("componentId", companyBusinessEntity.getComponentId());
        // The server URL is worked out from the token JSON each time it is asked for, so
        // components of different companies hit their own business gateway.
        ApplicationRequestApi.getComponentInfo(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "businessGatewayUrl"));
            }
        }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> callBackDatas) {
                // The loading dialog is hidden first, before any branch. That way every outcome,
                // including a null response or a parse failure, clears it.
                UIHelper.hideDialogForLoading();
                // A null response is treated as a network failure. A response that comes back but
                // is not valid is shown as "feature not yet open" instead.
                if (callBackDatas != null) {
                    if (callBackDatas.isVaild()) {
                        Map<String, String> data = callBackDatas.getData();
                        // An empty data map means the server knows no route for this component, so
                        // it falls through to the developing screen.
                        if (data != null && !data.isEmpty()) {
                            /********组件跳转到对应模块********/
                            Map<String, String> componentMap = new LinkedMap();
                            componentMap.put("componentId", companyBusinessEntity.getComponentId());
                            componentMap.put("componentName", companyBusinessEntity.getComponentName());
                            componentMap.put("componentIcon", companyBusinessEntity.getComponentIcon());
                            componentMap.put("componentType", companyBusinessEntity.getComponentType());
                            // The tapped component is recorded before navigation. This happens
                            // even if the skip config later fails to parse and the user gets the
                            // developing screen.
                            saveAppAndComponent(componentMap, userTokenJson);

                            //推送使用统计
                            //------推送------
                            Map<String, Object> usePushParams = new LinkedMap();
                            Map<String, Object> usePushBusinessMap = new LinkedMap();
                            // The list sent is the stored app and component list for this token.
                            // It is read after saveAppAndComponent, so it already holds the
                            // component just tapped.
                            usePushBusinessMap.put("list", getAppList(userTokenJson));
                            usePushBusinessMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(userTokenJson));
                            usePushBusinessMap.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(userTokenJson));
                            usePushBusinessMap.put("businessDomainGatewayUrl", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(userTokenJson));
                            usePushParams.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(userTokenJson));
                            usePushParams.put("businessMap", usePushBusinessMap);
                            // The push URL is built by plain concatenation. A null gateway value
                            // would become the text "null" in front of the path.
                            String usePushUrl = CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "businessGatewayUrl") + "/basic/auth/push/personal/application/usePush";
                            UserInfoUtils.commonLoadDataJsonByPost(null, usePushUrl, null, usePushParams, new RequestListener() {
                                @Override
                                public void requestCallBack(Object data) {
                                }
                            });
                            //---------推送使用统计---------
                            //组件集合后台所有的业务
                            final MyBusinessEntity myBusinessEntity = MapUtil.convertMapToObj(data, MyBusinessEntity.class);
                            if (myBusinessEntity != null) {
                                String businessSkipName = myBusinessEntity.getComponentSkipMobile();
                                String param = myBusinessEntity.getComponentSkipArgs();
                                // The skip args (param) and the skip target (businessSkipName) are
                                // both JSON strings. Blank means absent. Malformed JSON throws and
                                // lands in the catch below, which opens the developing screen.
                                JSONObject parmasObject = null;
                                try {
                                    if (!StringUtils.isBlank(param)) {
                                        parmasObject = new JSONObject(param);
                                    }
                                    JSONObject jsonObject = null;
                                    if (!StringUtils.isBlank(businessSkipName)) {
                                        jsonObject = new JSONObject(businessSkipName);
                                    }
                                    if (jsonObject != null) {
                                        // loadType picks the family of target. "1" means an H5
                                        // page or native scanner chosen by "bridge". "2" means a
                                        // native screen chosen by "loadPath". Any other value goes
                                        // to the developing screen.
                                        String loadType = jsonObject.optString("loadType");
                                        if ("1".equals(loadType)) {
                                            String loadPath = jsonObject.optString("bridge");//原生二维码
                                            // The qrcode and barCode bridges currently open the
                                            // same scanner with the same extras. The scanner gets
                                            // the full component JSON so it can act on the result
                                            // in this component's context.
                                            if ("qrcode".equals(loadPath)) {
                                                Intent captureIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                captureIntent.putExtra("loginTokenInfo", userTokenJson);
                                                captureIntent.putExtra("jsonData", new Gson().toJson(myBusinessEntity));
                                                captureIntent.putExtra("targetViewType", "show_business");
                                                captureIntent.putExtra("resultUiType", jsonObject.optString("halfLayerFlag"));//是否展示成半浮动
                                                mContext.startActivity(captureIntent);
                                            } else if ("barCode".equals(loadPath)) {
                                                Intent captureIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                captureIntent.putExtra("loginTokenInfo", userTokenJson);
                                                captureIntent.putExtra("jsonData", new Gson().toJson(myBusinessEntity));
                                                captureIntent.putExtra("targetViewType", "show_business");
                                                captureIntent.putExtra("resultUiType", jsonObject.optString("halfLayerFlag"));//是否展示成半浮动
                                                mContext.startActivity(captureIntent);
                                            } else {//H5加载
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                AppEntity appEntity = new AppEntity();
                                                appEntity.setApplicationName(myBusinessEntity.getComponentName());
                                                appEntity.setApplicationIcon(myBusinessEntity.getComponentIcon());
                                                targetIntent.putExtra("appEntity", appEntity);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                // tokenFlag is set to "1" when the config's
                                                // tokenFlag is "0". The web view receives this
                                                // inverted flag, so the two meanings must not be
                                                // lined up when editing.
                                                if ("0".equals(jsonObject.optString("tokenFlag"))) {//是否拼接token
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                }
                                                Gson myGson = new Gson();
                                                // paramsMap is parsed from the raw param string.
                                                // When param is blank, Gson returns null, and the
                                                // put calls below are skipped only because
                                                // parmasObject is also null in that case. Any
                                                // non-string JSON values come back as Gson's default
                                                // types, not as strings.
                                                Map<String, String> paramsMap = myGson.fromJson(param, Map.class);
                                                if (parmasObject != null) {
                                                    String applicationId = parmasObject.optString("applicationId");
                                                    String menuId = parmasObject.optString("menuId");
                                                    // The application and menu IDs are re-sent under the
                                                    // names currentApplicationId and currentModuleId.
                                                    // Missing keys become empty strings through
                                                    // optString.
                                                    paramsMap.put("currentApplicationId", applicationId);
                                                    paramsMap.put("currentModuleId", menuId);
                                                }
                                                targetIntent.putExtra("appendParams", true);
                                                targetIntent.putExtra("appendParam", (Serializable) paramsMap);
                                                // localType "1" loads from bundled assets with a
                                                // trailing "?" so appended params can follow
                                                // directly. Otherwise the old mode tries a local URL
                                                // first and then the remote loadPath.
                                                if ("1".equals(jsonObject.optString("localType"))) {//最新模式
                                                    targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl(jsonObject.optString("h5LocalKey"), jsonObject.optString("h5LocalUrl")) + "?");
                                                    mContext.startActivity(targetIntent);
                                                } else {//旧模式
                                                    String key = jsonObject.optString("h5LocalKey");
                                                    String h5LoadLocal = jsonObject.optString("h5LocalUrl");
                                                    String localUrl = H5ViewUtils.getH5LocalUrl(key, h5LoadLocal);
                                                    if (!StringUtils.isBlank(localUrl)) {
                                                        // The "#{token}" check is made on the raw h5LocalUrl
                                                        // config, but the replace runs on the resolved
                                                        // localUrl. It relies on the resolver keeping the
                                                        // placeholder. The token is URI-encoded so it is
                                                        // safe inside the URL.
                                                        if (h5LoadLocal.contains("#{token}")) {
                                                            targetIntent.putExtra("tokenFlag", "1");
                                                            localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(userTokenJson)));
                                                        }
                                                        targetIntent.putExtra("url", localUrl);
                                                    } else {
                                                        // Remote fallback. The token comes from the shared
                                                        // header map, which line 45 set to this component's
                                                        // token. The url extra may end up blank if loadPath
                                                        // is missing.
                                                        String url = jsonObject.optString("loadPath");
                                                        if (!StringUtils.isBlank(url)) {
                                                            if (url.contains("#{token}")) {
                                                                targetIntent.putExtra("tokenFlag", "1");
                                                                url = url.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getHeader().get("Authorization")));
                                                            }
                                                        }
                                                        targetIntent.putExtra("url", url);
                                                    }
                                                    mContext.startActivity(targetIntent);
                                                }
                                            }
                                        } else if ("2".equals(loadType)) {
                                            String loadPath = jsonObject.optString("loadPath");
                                            // Under loadType "2", loadPath "5" is the attendance
                                            // screen. Entry is blocked with a hint dialog when
                                            // checkLocOpen returns true; the dialog text asks the
                                            // user to turn location on.
                                            if ("5".equals(loadPath)) {
                                                //考勤
                                                if (SystemUtil.checkLocOpen(mContext)) {//检查定位服务是否开启
                                                    new HintDialog(mContext, "请打开定位服务开关", false).tipShow();
                                                    // Returning here ends the whole callback. Nothing
                                                    // after it in the "2" branch runs.
                                                    return;
                                                }
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("0".equals(loadPath)) {
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("actionBarStyle", "1");
                                                mContext.startActivity(targetIntent);
                                            } else if ("addressBook".equals(jsonObject.optString("loadPath"))) {
                                                // The address book needs an addressApi in the skip
                                                // args. Without the args or with a blank value, the
                                                // user gets a toast instead of an empty list.
                                                if (parmasObject != null) {
                                                    String addressApi = parmasObject.optString("addressApi");
                                                    if (!StringUtils.isBlank(addressApi)) {
                                                        Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "ShequContactListActivity");
                                                        targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                        targetIntent.putExtra("api_url", addressApi);
                                                        mContext.startActivity(targetIntent);
                                                    } else {
                                                        ToastUtil.showToast(mContext, "功能暂未开放");
                                                    }
                                                } else {
                                                    ToastUtil.showToast(mContext, "功能暂未开放");
                                                }
                                            } else if ("MyUndoTask".equals(jsonObject.optString("loadPath"))) {
                                                //我的任务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyCenterTaskByCompanyActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("MyBoard".equals(jsonObject.optString("loadPath"))) {
                                                //我的关注
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyCenterBoardByCompanyActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("MyEnterprise".equals(jsonObject.optString("loadPath"))) {
                                                //我的企业
                                                ExtraDataUtil.getInstance().put("MyCenterCompanyByCompanyActivity", "category", jsonObject.optString("category"));
                                                ExtraDataUtil.getInstance().put("MyCenterCompanyByCompanyActivity", "actionbarTitle", companyBusinessEntity.getComponentName());
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyCenterCompanyByCompanyActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("contactCustomerService".equals(jsonObject.optString("loadPath"))) {
                                                //联系客服
                                                String localUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/customerService");
                                                // If the local customer-service page cannot be
                                                // resolved, nothing opens and no message is shown.
                                                if (!StringUtils.isBlank(localUrl)) {
                                                    Intent mIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                    mIntent.putExtra("loginTokenInfo", userTokenJson);
                                                    mIntent.putExtra("url", localUrl);
                                                    mIntent.putExtra("showNativeActionbar", "0");
                                                    mIntent.putExtra("tokenFlag", "1");
                                                    mContext.startActivity(mIntent);
                                                }
                                            } else if ("CustomService".equals(jsonObject.optString("loadPath"))) {
                                                //关注客户
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CompanySearchByKeyWordActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("companySearch".equals(jsonObject.optString("loadPath"))) {
                                                //查公司
                                                ExtraDataUtil.getInstance().put("CompanySearchResultActivity", "searchCompanyKeyWord", companyBusinessEntity.getKeyWord());
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CompanySearchResultActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("sysSetting".equals(jsonObject.optString("loadPath"))) {
                                                //系统设置
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/settings"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("mySetting".equals(jsonObject.optString("loadPath"))) {
                                                //我的设置
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userinfoSettings"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("invitation".equals(jsonObject.optString("loadPath"))) {
                                                //我要邀请
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/share"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("createJoinCompany".equals(jsonObject.optString("loadPath"))) {
                                                StartActivityTools.startActivity(mContext, "NoCompanyActivity");
                                            } else if ("taskCenter".equals(jsonObject.optString("loadPath"))) {
                                                //任务中心(任务模块)
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                targetIntent.putExtra("showBackFlag", "0");
                                                targetIntent.putExtra("tokenFlag", "1");
                                                targetIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "/task/taskHeaderIndex"));//本地
                                                mContext.startActivity(targetIntent);
                                            } else if ("myApplication".equals(jsonObject.optString("loadPath"))) {
                                                //全部应用
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyAppListActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("actionBarStyle", "1");
                                                mContext.startActivity(targetIntent);
                                            } else if ("goCurrentOrganList".equals(jsonObject.optString("loadPath"))) {
                                                //跳转走你的组织首页
                                                CompanyEntity companyEntity = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(
                                                        StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(userTokenJson, "enterpriseId")) + CommonApplication.getAppImp().getUserId());
                                                if(companyEntity!=null){
                                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                    intent.putExtra("loginTokenInfo", userTokenJson);
                                                    // The enterprise values are put into the hash query
                                                    // without encoding. Names with "&" or "#" would
                                                    // break the route.
                                                    String url = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/organmain?enterpriseId=" + companyEntity.getEnterpriseId() + "&enterpriseName=" + companyEntity.getEnterpriseName() + "&businessDomainGateway=" + companyEntity.getBusinessDomainGateway());
                                                    if(!StringUtils.isBlank(url)){
                                                        intent.putExtra("url", url);
                                                        intent.putExtra("showNativeActionbar", "0");
                                                        intent.putExtra("tokenFlag", "1");
                                                        mContext.startActivity(intent);
                                                    }
                                                }
                                            } else if ("switchIndexTemplate".equals(jsonObject.optString("loadPath"))) {
                                                //更换主页模板
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "SelectTemplateListActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else if ("scanCode".equals(jsonObject.optString("loadPath"))) {
                                                //扫一扫
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("targetViewType", "common_business");
                                                mContext.startActivity(targetIntent);
                                            } else if ("memorandum".equals(jsonObject.optString("loadPath"))) {
                                                //备忘录
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                // The memorandum screen ignores the passed
                                                // userTokenJson and uses the default login token
                                                // info (key ""), so it always opens as the default
                                                // account.
                                                targetIntent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                                                targetIntent.putExtra("business", "memorandum");
                                                String localUrl = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/daycalendar/#{token}");
                                                // A blank result is replaced with "" so the check
                                                // below skips the launch and never calls replace on
                                                // null.
                                                if (StringUtils.isBlank(localUrl)) {
                                                    localUrl = "";
                                                }
                                                if (!StringUtils.isBlank(localUrl)) {
                                                    localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken("")));
                                                    targetIntent.putExtra("url", localUrl);
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                    targetIntent.putExtra("showBackFlag", "1");
                                                    mContext.startActivity(targetIntent);
                                                }
                                            } else if ("createPersonalBusinessCenter".equals(jsonObject.optString("loadPath"))) {
                                                //跳转创建/进入个人业务中心
                                                //判断是否已有个人绑定企业信息 -- 如果有 进入对应的企业模版  如果没有 进入创建编辑页
                                                Map<String, String> headers = CommonApplication.getAppImp().getHeader();
                                                // The shared header map is overwritten again, this
                                                // time with the token read through
                                                // getLoginTokenInfoToken, before asking whether a
                                                // personal business company exists.
                                                headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(userTokenJson)));
                                                RegisterRequestApi.queryPersonalBusinessCompany(headers, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                                    @Override
                                                    public void requestCallBack(BaseResponse<Map<String, String>, String> callBack) {
                                                        if (callBack != null) {
                                                            if (callBack.isVaild()) {
                                                                final Map<String, String> data = callBack.getData();
                                                                // If a personal business company exists, the app
                                                                // switches to a guest identity for that enterprise
                                                                // and opens its main screen with the new token.
                                                                // Otherwise it opens the create page.
                                                                if (data != null && !data.isEmpty()) {
                                                                    //添加企业业务中心企业账号跳转
                                                                    switchUserIdentityForGuest(data.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                        @Override
                                                                        public void infoUtilsListener(Object result) {
                                                                            String token = StringUtils.nullToString(result);
                                                                            // A blank token from the identity switch means the
                                                                            // switch failed. Nothing opens and no message is
                                                                            // shown.
                                                                            if (!StringUtils.isBlank(token)) {
                                                                                Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                                                                intent.putExtra("loginTokenInfo", token);
                                                                                intent.putExtra("enterpriseId", data.get("enterpriseId"));
                                                                                // The identity ID is read from the new token, not
                                                                                // from userTokenJson, so the opened screen runs as
                                                                                // the switched identity.
                                                                                intent.putExtra("currentActivityIdentityId", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(token, "identityId")));
                                                                                mContext.startActivity(intent);
                                                                            }
                                                                        }
                                                                    });
                                                                } else {
                                                                    //创建业务中心
                                                                    Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                                    targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                                    //{"value":"E009"}个人业务模板
                                                                    Map<String, String> params = new LinkedMap();
                                                                    params.put("value", "E009");
                                                                    String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(params));
                                                                    if (!StringUtils.isBlank(h5LoadUrl)) {
                                                                        targetIntent.putExtra("url", h5LoadUrl);
                                                                        targetIntent.putExtra("showNativeActionbar", "0");
                                                                        targetIntent.putExtra("tokenFlag", "1");
                                                                        mContext.startActivity(targetIntent);
                                                                    }
                                                                }
                                                            } else {
                                                                //创建业务中心
                                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                                //{"value":"E009"}个人业务模板
                                                                Map<String, String> params = new LinkedMap();
                                                                params.put("value", "E009");
                                                                String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(params));
                                                                if (!StringUtils.isBlank(h5LoadUrl)) {
                                                                    targetIntent.putExtra("url", h5LoadUrl);
                                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                                    targetIntent.putExtra("tokenFlag", "1");
                                                                    mContext.startActivity(targetIntent);
                                                                }
                                                            }
                                                        } else {
                                                            //创建业务中心
                                                            Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                            targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                            //{"value":"E009"}个人业务模板
                                                            Map<String, String> params = new LinkedMap();
                                                            params.put("value", "E009");
                                                            String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/createPersonalBusiness?category=" + new Gson().toJson(params));
                                                            if (!StringUtils.isBlank(h5LoadUrl)) {
                                                                targetIntent.putExtra("url", h5LoadUrl);
                                                                targetIntent.putExtra("showNativeActionbar", "0");
                                                                targetIntent.putExtra("tokenFlag", "1");
                                                                mContext.startActivity(targetIntent);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else if ("companyManager".equals(jsonObject.optString("loadPath"))) {
                                                //企业账号管理
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                String h5LoadUrl = H5ViewUtils.getH5AssetUrl("enterprise", "index.html#/companyManager");
                                                if (!StringUtils.isBlank(h5LoadUrl)) {
                                                    targetIntent.putExtra("url", h5LoadUrl);
                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                    mContext.startActivity(targetIntent);
                                                }
                                            } else if ("personalAuditScan".equals(jsonObject.optString("loadPath"))) {
                                                //扫码审批 业务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("targetViewType", "personalAuditScan");
                                                mContext.startActivity(targetIntent);
                                            } else if ("inoutRegistryScan".equals(jsonObject.optString("loadPath"))) {
                                                //进出登记扫码 业务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CaptureActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                targetIntent.putExtra("targetViewType", "inoutRegistryScan");
                                                mContext.startActivity(targetIntent);
                                            } else if ("inoutRegistryManual".equals(jsonObject.optString("loadPath"))) {
                                                //进出登记录入 业务
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                String h5LoadUrl = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/manualregistry");
                                                if (!StringUtils.isBlank(h5LoadUrl)) {
                                                    targetIntent.putExtra("url", h5LoadUrl);
                                                    targetIntent.putExtra("showNativeActionbar", "0");
                                                    targetIntent.putExtra("tokenFlag", "1");
                                                    mContext.startActivity(targetIntent);
                                                }
                                            } else if ("customServiceList".equals(jsonObject.optString("loadPath"))) {
                                                //客户服务记录列表
                                                Intent targetIntent = StartActivityTools.getActivityIntent(mContext, "CustomServiceRecordListActivity");
                                                targetIntent.putExtra("loginTokenInfo", userTokenJson);
                                                mContext.startActivity(targetIntent);
                                            } else {
                                                // A loadPath that matches no known arm opens the
                                                // developing screen.
                                                openDeveloping(mContext);
                                            }
                                        } else {
                                            openDeveloping(mContext);
                                        }
                                    } else {
                                        openDeveloping(mContext);
                                    }
                                    /********组件跳转到对应模块********/
                                } catch (Exception e) {
                                    // Any exception raised while parsing or routing, including
                                    // JSON errors and null values from the config, is shown as the
                                    // developing screen instead of crashing. Anything already
                                    // started before the throw is not undone.
                                    openDeveloping(mContext);
                                }
                            } else {
                                openDeveloping(mContext);
                            }
                        } else {
                            openDeveloping(mContext);
                        }
                    } else {
                        // An invalid outer response shows "feature not yet open", while a null
                        // response shows the network-error toast.
                        ToastUtil.showToast(mContext, "功能暂未开放");
                    }
                } else {
                    ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                }
            }
        });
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
     * Looks up a message by its history id, sent as a path segment (the map is the path map). The
     * listener gets the message entity only when the response is valid, and null otherwise or on error.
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

    /**
     * 按会话类型打开会话记录对应的界面
     *
     * @param context
     */
    public static void openRecord(final Context context, final NewImRecord pRecord, NewImRecord rcord, final CompanyEntity enterprise) {

        getSessionDetail(rcord.getUserSessionId(), "", new UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object myObject) {
                final NewImRecord record = (NewImRecord) myObject;
                // A failed lookup delivers null, and in that case nothing is opened or saved.
                if (record == null) {
                    return;
                }

                // The open is recorded before any screen starts, including for types that open no
                // session screen, such as "21" and "list_header".
                saveOpenRecord(context, record.getSessionId());
                String sessionType = record.getSessionType();
                LogUtils.paintE(true, "sessionType=" + sessionType, UserInfoUtils.class);
                if ("5".equals(sessionType)) {//系统消息

                    // ExtraDataUtil values are keyed by the target screen name. The put must
                    // happen before startActivity so that the screen finds the enterprise when it
                    // reads its extras.
                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);


                } else if ("19".equals(sessionType)) {//系统消息
                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);

                } else if ("9".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("BussinessRecordListActivity", "enterprise", enterprise);


                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("6".equals(sessionType)) {//工作通知

                    ExtraDataUtil.getInstance().put("AnnouncementListActivity", "enterprise", enterprise);

                    // Unlike the other list screens, this one gets no "sessionType" extra.
                    Intent intent = StartActivityTools.getActivityIntent(context, "AnnouncementListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);

                } else if ("88".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("12".equals(sessionType) || "13".equals(sessionType)) {
                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("10".equals(sessionType)) {//跳转到聊天界面
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                    context.startActivity(intent);

                    // The unread count is cleared only on branches that open a chat or robot
                    // screen. The list-type screens are left to handle their own counts.
                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("15".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("17".equals(sessionType)) {

                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("18".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("20".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("21".equals(sessionType)) {
                    // This opens a screen with no session arguments at all.
                    StartActivityTools.startActivity(context, "NoCompanyActivity");
                } else if ("22".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("3".equals(record.getSessionType()) || "4".equals(record.getSessionType())) {


                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("33".equals(record.getSessionType())) {

                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("7".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("14".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    // This also sets an argument for a different screen,
                    // JoinEnterpriseApplyInfoActivity, which may be opened from the chat
                    // afterwards.
                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");

                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("11".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "XieTongRobotActivity");
                    ExtraDataUtil.getInstance().put("XieTongRobotActivity", "userSessionId", record.getUserSessionId());
                    context.startActivity(intent);
                    clearRecordUnReadCount(record.getUserSessionId(), null);

                } else if ("23".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "XieTongRobotActivity");
                    ExtraDataUtil.getInstance().put("XieTongRobotActivity", "userSessionId", record.getUserSessionId());
                    context.startActivity(intent);
                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("16".equals(record.getSessionType())) {

                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    if (pRecord != null) {
                        ExtraDataUtil.getInstance().put("ChatActivity", "pUserSessionId", pRecord.getUserSessionId());
                    } else {
                        // An empty string is stored when there is no parent record, so the chat
                        // never reads a pUserSessionId left over from an earlier open.
                        ExtraDataUtil.getInstance().put("ChatActivity", "pUserSessionId", "");
                    }
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());

                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("26".equals(sessionType) || "27".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("28".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "post");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("29".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("list_header".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                    intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/chatbda"));
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    context.startActivity(intent);
                } else if ("31".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("32".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else {//其他聊天消息
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");

                    ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                }
            }
        });
    }

    /**
     * Keeps a per-user list of opened sessions in shared storage as JSON under "myNearMessageList"
     * plus the user id. Each sessionId appears at most once, and its entry always moves to the end
     * with a fresh openTime.
     */
    public static void saveOpenRecord(Context context, final String sessionId) {
        String json = ShareInfo.newInstance(context).getString("myNearMessageList" + CommonApplication.getAppImp().getUserId());
        List<Object> recordList = null;
        if (!StringUtils.isBlank(json)) {
            Gson gson = new Gson();
            // Gson parses into a raw List, so each element arrives as a Gson-built Map and not as
            // a typed bean. That is why the predicate below casts each element to Map.
            recordList = gson.fromJson(json, List.class);
            List<Object> removeList = ObjectUtils.checkList(recordList, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    Map map = (Map) o;
                    // nullToString lets an entry without a "sessionId" key be compared as text
                    // instead of throwing here.
                    return StringUtils.nullToString(map.get("sessionId")).equals(sessionId);
                }
            });
            // Earlier entries for this session are removed before the new one is appended. Without
            // this step, repeated opens would pile up duplicates, and list order would no longer
            // reflect the latest open time.
            recordList.removeAll(removeList);
        } else {
            // A blank or missing stored value starts a fresh list, so the first open for a user
            // writes a one-element list.
            recordList = new ArrayList<>();
        }
        // LinkedMap keeps sessionId ahead of openTime, so the stored JSON has a stable key order.
        Map map = new LinkedMap();
        map.put("sessionId", sessionId);
        map.put("openTime", CalendarUtil.getCurrentByString());
        recordList.add(map);
        // The user id is read again here, so the key matches the one read above only while the
        // logged-in user stays the same during the call.
        ShareInfo.newInstance(context).put("myNearMessageList" + CommonApplication.getAppImp().getUserId(), new Gson().toJson(recordList));
    }

    /**
     * Splits the query part after the first '?' on '&' and keys each piece by the text before its
     * first '='. For "a?x=1&y=a=b&z" the result is {x=1, y=a=b}; z has no '=' and is dropped.
     * Values are not URL-decoded, insertion order is kept, and a repeated key keeps its last value
     * in its first position.
     */
    public static Map<String, Object> getParamFromUrl(String url) {

        Map<String, Object> map = new LinkedMap();
        int pos = url.indexOf('?');
        // No '?' or a trailing '?' with nothing after it yields an empty map. A null url throws
        // NullPointerException before this check.
        if (pos != -1 && pos + 1 < url.length()) {
            String params = url.substring(pos + 1);
            String[] paramArray = params.split("&");
            for (String p : paramArray) {
                int pqe = p.indexOf("=");
                // Pieces without '=' are skipped, and an empty piece from "&&" is skipped the same
                // way. A piece like "=v" is kept under the empty key.
                if (pqe != -1) {
                    String key = p.substring(0, pqe);
                    String value = p.substring(pqe + 1);
                    map.put(key, value);
                }
            }
        }

        return map;
    }


    /**
     * Opens a chat session with a user: checks the chat on the server, stores a local record and
     * starts the chat screen, switching enterprise first when the user belongs to one.
     */
    public static void checkMessageChat(final Context context, final String loginTokenInfo, final BridgeDataEntity associatesEntity) {
        Map<String, String> mHeaderParams = CommonApplication.getAppImp().getHeader();
        // The Authorization header is set on the map returned by getHeader, so that map is changed
        // in place.
        mHeaderParams.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // LinkedMap keeps the request parameters in insertion order.
        Map map = new LinkedMap();
        map.put("friendId", associatesEntity.getIdentityId());
        // The loading dialog is shown with cancelable set to false, so it stays up until the
        // request callback hides it.
        UIHelper.showDialogForLoading(context, "", false);
        ImRecordRequestApi.checkMessageChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The gateway URL is read from the login token info each time the request asks for
                // it.
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageCenterGatewayUrl"));
            }
        }, mHeaderParams, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // The loading dialog is hidden before any branch runs, so it closes whether or not
                // a screen opens.
                UIHelper.hideDialogForLoading();
                // A null response does not stop the chat. The else branch below still builds a
                // temporary session and opens the screen.
                if (response != null) {
                    if (!response.isVaild()) {
                        // The name stays "" in the enterprise branch; the switch callback computes
                        // its own name.
                        String name = "";
                        if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                            // The session name prefers the user name and falls back to the real
                            // name when the user name is blank.
                            name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                            // A temporary session key is "tmp_" plus the identity id; for example,
                            // identity "42" gives "tmp_42". An existing record under that key is
                            // reused, so fields not set below keep their stored values.
                            NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                            if (localRecordService == null)
                                localRecordService = new NewImRecord();

                            localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                            localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            // The key id mirrors the session id, so the getRecordByKeyId lookup
                            // above finds this record on the next call.
                            localRecordService.setKeyId(localRecordService.getUserSessionId());
                            localRecordService.setSessionName(name);
                            // Every locally built record in this method gets session type "1".
                            localRecordService.setSessionType("1");
                            localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                            localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                            localRecordService.setTargetUserId(associatesEntity.getUserId());
                            // A user with no enterprise gets empty enterprise fields, so a reused
                            // record does not carry over old enterprise values.
                            localRecordService.setCreateEnterpriseId("");
                            localRecordService.setCreateEnterpriseName("");
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                            Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                            // The session id, identity id and business type are stored in
                            // ExtraDataUtil under "ChatActivity", not on the intent. Only
                            // loginTokenInfo travels as an intent extra.
                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            context.startActivity(intent);
                        } else {
                            // For a user who belongs to an enterprise, the chat opens only after
                            // switchEnterprise calls back with a non-blank token-info string. A
                            // blank result opens nothing and stores no record.
                            switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object data) {

                                    // The callback value is converted to a string and then checked
                                    // for blank below. Nothing further happens when it is blank.
                                    String newLoginTokenInfo = StringUtils.nullToString(data);
                                    if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                        String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                        NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                        if (localRecordService == null)
                                            localRecordService = new NewImRecord();

                                        localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                        localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                        // The login identity id and the message gateway still come
                                        // from the loginTokenInfo passed in, while the intent
                                        // below carries newLoginTokenInfo.
                                        localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                        localRecordService.setKeyId(localRecordService.getUserSessionId());
                                        localRecordService.setSessionName(name);
                                        localRecordService.setSessionType("1");
                                        localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                        localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                        localRecordService.setTargetUserId(associatesEntity.getUserId());
                                        // For an enterprise user, the enterprise id and name come
                                        // from the entity itself.
                                        localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                        localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                        Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                        // The chat screen receives the token info returned by the
                                        // switch, not the one this method was called with.
                                        intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                        context.startActivity(intent);
                                    }

                                }
                            });
                        }


                        // This return ensures the response data below is read only when isVaild()
                        // is true. An invalid response always ends in the temporary-session path
                        // above.
                        return;
                    }
                    // Any exception while converting or storing the server record lands in the
                    // catch, which builds the temporary session instead.
                    try {
                        Map<String, String> data = response.getData();
                        // Null data falls back to the same temporary-session handling as an
                        // invalid response.
                        if (data != null) {
                            // The server map is turned back into JSON and parsed as NewImRecord,
                            // so response keys fill the record fields whose names match; keys with
                            // no matching field are dropped.
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                            // If Gson yields no record, no screen opens; the loading dialog has
                            // already been hidden at this point.
                            if (record != null) {
                                record.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                // The key id is the server's session id, so a later
                                // getRecordByKeyId finds this record, and a repeat insert for the
                                // same session uses the same key.
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                // The chat screen gets the session id from the raw response map,
                                // not from the parsed record. No loginTokenInfo extra is put on
                                // this intent, unlike the other paths.
                                String userSessionId = data.get("userSessionId");
                                Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", userSessionId);
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");

                                context.startActivity(intent);
                            }
                        } else {
                            String name = "";
                            if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                                name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                if (localRecordService == null)
                                    localRecordService = new NewImRecord();

                                // When the identity id is empty, the user id stands in. For
                                // example, identity "" and user "u7" give "tmp_u7". The lookup
                                // just above still used "tmp_" plus the identity id.
                                localRecordService.setUserSessionId("tmp_" + (StringUtils.isEmpty(associatesEntity.getIdentityId()) ? associatesEntity.getUserId() : associatesEntity.getIdentityId()));
                                localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                localRecordService.setKeyId(localRecordService.getUserSessionId());
                                localRecordService.setSessionName(name);
                                localRecordService.setSessionType("1");
                                localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                localRecordService.setTargetUserId(associatesEntity.getUserId());
                                // In this path the enterprise id and name are read from the
                                // current login token info rather than set empty.
                                localRecordService.setCreateEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                                localRecordService.setCreateEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                // This uses the same identity-or-user fallback as the session id,
                                // so the extra matches the id the session key was built from.
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", StringUtils.isEmpty(associatesEntity.getIdentityId()) ? associatesEntity.getUserId() : associatesEntity.getIdentityId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                context.startActivity(intent);
                            } else {

                                switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object data) {

                                        String newLoginTokenInfo = StringUtils.nullToString(data);
                                        if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                            String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                            NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                            if (localRecordService == null)
                                                localRecordService = new NewImRecord();

                                            localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                            localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                            localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                            localRecordService.setKeyId(localRecordService.getUserSessionId());
                                            localRecordService.setSessionName(name);
                                            localRecordService.setSessionType("1");
                                            localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                            localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                            localRecordService.setTargetUserId(associatesEntity.getUserId());
                                            localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                            localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                            Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                            intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                            context.startActivity(intent);
                                        }

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        String name = "";
                        if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                            name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                            NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                            if (localRecordService == null)
                                localRecordService = new NewImRecord();

                            localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                            localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            localRecordService.setKeyId(localRecordService.getUserSessionId());
                            localRecordService.setSessionName(name);
                            localRecordService.setSessionType("1");
                            localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                            localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                            localRecordService.setTargetUserId(associatesEntity.getUserId());
                            // Here the enterprise values are read with an empty token-info string,
                            // not with loginTokenInfo.
                            localRecordService.setCreateEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                            localRecordService.setCreateEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                            Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            context.startActivity(intent);
                        } else {
                            switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object data) {

                                    String newLoginTokenInfo = StringUtils.nullToString(data);
                                    if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                        String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                        NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                        if (localRecordService == null)
                                            localRecordService = new NewImRecord();

                                        localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                        localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                        localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                        localRecordService.setKeyId(localRecordService.getUserSessionId());
                                        localRecordService.setSessionName(name);
                                        localRecordService.setSessionType("1");
                                        localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                        localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                        localRecordService.setTargetUserId(associatesEntity.getUserId());
                                        localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                        localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                        Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                        intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                        context.startActivity(intent);
                                    }

                                }
                            });
                        }
                    }
                } else {

                    // When there is no response at all, this builds the same temporary session as
                    // the invalid-response path, with empty enterprise fields for a user without
                    // an enterprise.
                    String name = "";
                    if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                        name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                        NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                        if (localRecordService == null)
                            localRecordService = new NewImRecord();

                        localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                        localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                        localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                        localRecordService.setKeyId(localRecordService.getUserSessionId());
                        localRecordService.setSessionName(name);
                        localRecordService.setSessionType("1");
                        localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                        localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                        localRecordService.setTargetUserId(associatesEntity.getUserId());
                        localRecordService.setCreateEnterpriseId("");
                        localRecordService.setCreateEnterpriseName("");
                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                        Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        context.startActivity(intent);
                    } else {

                        // The enterprise case waits for switchEnterprise here as well, and opens
                        // nothing if the returned token info is blank.
                        switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object data) {

                                String newLoginTokenInfo = StringUtils.nullToString(data);
                                if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                    String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                    NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                    if (localRecordService == null)
                                        localRecordService = new NewImRecord();

                                    localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                    localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                    localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                    localRecordService.setKeyId(localRecordService.getUserSessionId());
                                    localRecordService.setSessionName(name);
                                    localRecordService.setSessionType("1");
                                    localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                    localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                    localRecordService.setTargetUserId(associatesEntity.getUserId());
                                    localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                    localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                    NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                    ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                    intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                    context.startActivity(intent);
                                }

                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * The listener always gets exactly one call. It receives the response data map on success, or
     * null when the response is missing, not valid, or carries no data, so callers must handle
     * null.
     */
    public static void getLinkResourceInfo(final String loginTokenInfo, final String businessVariablesJson, final String linkResourceCode, final UserInfoUtilsListener listener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        // Authorization is set on the map returned by getHeader(). If that map is shared, the
        // header stays on it for later requests.
        headers.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // LinkedMap keeps insertion order, so the JSON body fields are written in the order they
        // are put here.
        Map<String, String> params = new LinkedMap();
        params.put("businessVariablesJson", businessVariablesJson);
        params.put("linkResourceCode", linkResourceCode);

        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // This request goes to the "/basic" path under the business URL bound to this
                // login token, not to a global server.
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic";
            }
        }, headers, new JSONObject(params), new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> responseData = response.getData();
                        if (responseData != null) {
                            listener.infoUtilsListener(responseData);
                        } else {
                            listener.infoUtilsListener(null);
                        }
                    } else {
                        listener.infoUtilsListener(null);
                    }
                } else {
                    listener.infoUtilsListener(null);
                }
            }
        });
    }

    public static void openUserDetail(Context mAppContext, String path, String params[], HashMap<String, Object> hashMap) {
        // A blank path falls back to "/userdetail". Segments in params are appended as "/a/b"
        // before the query parameters from hashMap are added.
        String url = H5ViewUtils.getH5AssetUrl("mobile", StringUtils.isBlank(path) ? "/userdetail" : path);
        url = StringUtils.urlWithParameters(params != null && params.length > 0 ? url + "/" + StringUtils.join(params, "/") : url, hashMap);

        Intent _i = StartActivityTools.getActivityIntent(mAppContext, "MyWebViewActivity");
        _i.putExtra("showNativeActionbar", "0");
        _i.putExtra("showBackFlag", "0");
        _i.putExtra("tokenFlag", "1");
        _i.putExtra("url", url);
        mAppContext.startActivity(_i);
    }


    /**
     * The id is derived once, passed through StringUtils.encryption, and cached under
     * "app_deviceId". Later calls return the cached value even if ANDROID_ID changes. A null
     * ANDROID_ID becomes an empty string before encryption.
     */
    public static String getDeviceId(Context context) {
        String androidId = ShareInfo.newInstance(context).getString("app_deviceId");
        if (StringUtils.isBlank(androidId)) {
            androidId = StringUtils.nullToString(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            androidId = StringUtils.encryption(androidId);
            ShareInfo.newInstance(context).put("app_deviceId", androidId);
        }
        return androidId;
    }

    public static String getDeviceName(Context context) {
        String deviceName = "";
        // API 31 and below use SystemUtil. Newer releases read Build.MODEL directly.
        if (Build.VERSION.SDK_INT <= 31) {
            deviceName = SystemUtil.getDeviceName(context);
        } else {
            deviceName = Build.MODEL;
        }
        return deviceName;
    }

    /**
     * Reflection is used so this compiles and runs on devices without the BuildEx class. Any
     * failure, including a null brand, reports false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * Reads a hidden system property through reflection. A blank result or any thrown error falls
     * back to defaultValue. Note that an error caught after a partial assignment still returns
     * value, which is the default unless invoke succeeded.
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, property);
            if (StringUtils.isBlank(value)) {
                return defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getHarmonyDisplayVersion() {
        return Build.DISPLAY;
    }


    /**
     * The installer package is mapped to a short channel name. Unknown installers, or no installer
     * at all, yield "test". The package queried is the configured appCurrentAppId, which may
     * differ from context's own package.
     */
    public static String getChannel(Context context) {
        PackageManager pm = context.getPackageManager();
        String appid = CommonApplication.getAppImp().getValueByKeyFromProperties("appCurrentAppId");
        String marketPackageName = pm.getInstallerPackageName(appid);
        if (!StringUtils.isBlank(marketPackageName)) {
            if ("com.huawei.appmarket".equals(marketPackageName)) {
                return "huawei";
            } else if ("com.xiaomi.market".equals(marketPackageName)) {
                return "xiaomi";
            } else if ("com.baidu.downloadprovider".equals(marketPackageName)) {
                return "baidu";
            } else if ("com.vivo.store".equals(marketPackageName)) {
                return "vivo";
            } else if ("com.oppo.store".equals(marketPackageName)) {
                return "oppo";
            } else if ("com.tencent.android.qqdownloader".equals(marketPackageName)) {
                return "tencent";
            }
        }
        return "test";
    }


    /**
     * Returns null if any step throws: no last GPS fix (loc is null), no geocoder result (an empty
     * list makes get(0) throw), or an I/O failure. Only the "gps" provider is consulted; the
     * Criteria built above is never used here.
     */
    public static Address getMobileAddress(Context mAppContext) {
        Address result = null;
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setPowerRequirement(Criteria.POWER_HIGH); //高功耗
        criteria.setAltitudeRequired(false); //无需海拔
        criteria.setBearingRequired(false); //无需方位
        criteria.setCostAllowed(false); //无需付费

        //取gps提供器最后一次已知的位置
        LocationManager lm = (LocationManager) mAppContext.getSystemService(Context.LOCATION_SERVICE);
        Location loc = lm.getLastKnownLocation("gps");

        Geocoder geocoder = new Geocoder(mAppContext, Locale.getDefault());

        try {
            List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);

            result = list.get(0);
            String address = list.get(0).getAddressLine(0);
            String city = list.get(0).getLocality();
            String state = list.get(0).getAdminArea();
            String country = list.get(0).getCountryName();
            String postalCode = list.get(0).getPostalCode();
            String knownName = list.get(0).getFeatureName();

            String adminArea = list.get(0).getAdminArea();
            String subAdminArea = list.get(0).getSubAdminArea();
            String locality = list.get(0).getLocality();
            String subLocality = list.get(0).getSubLocality();
            String thoroughfare = list.get(0).getThoroughfare();
            String subThoroughfare = list.get(0).getSubThoroughfare();
            String premises = list.get(0).getPremises();
            String url = list.get(0).getUrl();

            LogUtils.paintE(true, "address=" + address, UserInfoUtils.class);
            LogUtils.paintE(true, "city=" + city, UserInfoUtils.class);
            LogUtils.paintE(true, "state=" + state, UserInfoUtils.class);
            LogUtils.paintE(true, "country=" + country, UserInfoUtils.class);
            LogUtils.paintE(true, "postalCode=" + postalCode, UserInfoUtils.class);
            LogUtils.paintE(true, "knownName=" + knownName, UserInfoUtils.class);

            LogUtils.paintE(true, "adminArea=" + adminArea, UserInfoUtils.class);
            LogUtils.paintE(true, "subAdminArea=" + subAdminArea, UserInfoUtils.class);
            LogUtils.paintE(true, "locality=" + locality, UserInfoUtils.class);
            LogUtils.paintE(true, "subLocality=" + subLocality, UserInfoUtils.class);
            LogUtils.paintE(true, "thoroughfare=" + thoroughfare, UserInfoUtils.class);
            LogUtils.paintE(true, "subThoroughfare=" + subThoroughfare, UserInfoUtils.class);
            LogUtils.paintE(true, "premises=" + premises, UserInfoUtils.class);
            LogUtils.paintE(true, "url=" + url, UserInfoUtils.class);


            LogUtils.paintE(true, "Latitude=" + loc.getLatitude(), UserInfoUtils.class);
            LogUtils.paintE(true, "Longitude=" + result.getLongitude(), UserInfoUtils.class);
            LogUtils.paintE(true, "Accuracy=" + loc.getAccuracy(), UserInfoUtils.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public static LatLng convertToBaiduLatLng(Context mAppContext, double latitude, double longitude) {
        LatLng result = null;

        LocationManager locationManager = (LocationManager) mAppContext.getSystemService(Context.LOCATION_SERVICE);

        CoordinateConverter converter = new CoordinateConverter();

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setPowerRequirement(Criteria.POWER_HIGH); //高功耗
        criteria.setAltitudeRequired(false); //无需海拔
        criteria.setBearingRequired(false); //无需方位
        criteria.setCostAllowed(false); //无需付费

        // Only enabled providers are considered. When the best one is GPS, the input is treated as
        // WGS84; otherwise it is taken as already BD09LL. That assumes the caller's coordinates
        // came from the provider chosen here.
        String provider = locationManager.getBestProvider(criteria, true);
        if ("gps".equals(provider)) {
            converter.from(CoordinateConverter.CoordType.GPS);
        } else {
            converter.from(CoordinateConverter.CoordType.BD09LL);
        }
        LatLng sourceLatLng = new LatLng(latitude, longitude);
        converter.coord(sourceLatLng);
        result = converter.convert();
        return result;
    }

    public static void getFileList(final String loginTokenInfo, final String fileIds, RequestListener requestListener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        headers.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("fileIds", fileIds);
        CommonRequestApi.getFileList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, requestListener);
    }

    /**
     * Nothing happens if the local H5 page URL is blank. taskData must be Serializable at runtime,
     * such as a HashMap, or the cast fails.
     */
    public static void createTask(Context context, Map<String, Object> taskData, Map<String, Object> bodyParams, String className, String lgoinTokenInfo, String msgHistoryId) {
        String taskCreateUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskCreate");
        if (!StringUtils.isBlank(taskCreateUrl)) {
            Intent _i11 = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
            _i11.putExtra("url", taskCreateUrl);
            _i11.putExtra("loginTokenInfo", lgoinTokenInfo);
            _i11.putExtra("showNativeActionbar", "0");
            _i11.putExtra("tokenFlag", "1");
            _i11.putExtra("aClass", className);
            // A null taskData is passed through as a null extra.
            _i11.putExtra("appendParam", (Serializable) taskData);
            _i11.putExtra("appendParams", true);
            _i11.putExtra("msgHistoryId", msgHistoryId);
            _i11.putExtra("eventType", "notification_refresh_item_msg");
            if (bodyParams != null) {
                _i11.putExtra("params", new Gson().toJson(bodyParams));
            }
            context.startActivity(_i11);
        }
    }

    /**
     * Same as createTask but opens the normalTask route without msgHistoryId or a refresh event.
     */
    public static void createNormalTask(Context context, Map<String, Object> taskData, Map<String, Object> bodyParams, String className, String lgoinTokenInfo) {
        String taskCreateUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskCreate/normalTask");
        if (!StringUtils.isBlank(taskCreateUrl)) {
            Intent _i11 = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
            _i11.putExtra("url", taskCreateUrl);
            _i11.putExtra("loginTokenInfo", lgoinTokenInfo);
            _i11.putExtra("showNativeActionbar", "0");
            _i11.putExtra("tokenFlag", "1");
            _i11.putExtra("aClass", className);
            _i11.putExtra("appendParam", (Serializable) taskData);
            _i11.putExtra("appendParams", true);
            if (bodyParams != null) {
                _i11.putExtra("params", new Gson().toJson(bodyParams));
            }
            context.startActivity(_i11);
        }
    }

    /**
     * The task page opens only after the server confirms the task exists and delFlag is not "1".
     * Every failure path, including a network error, shows the same "deleted" toast.
     */
    public static void openTaskDetail(final Context context, final String taskId, final Map<String, Object> bodyParams, final String className, final String lgoinTokenInfo) {
        checkTaskValid(context, taskId, lgoinTokenInfo, new UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                BaseResponse<Map<String, Object>, String> response = (BaseResponse<Map<String, Object>, String>) object;
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> respBusinessData = response.getData();
                        if (respBusinessData != null && !respBusinessData.isEmpty()) {
                            // The comparison is against the string "1". A numeric delFlag parsed
                            // as a Number would not match.
                            if ("1".equals(respBusinessData.get("delFlag"))) {
                                ToastUtil.showToast(context, "此任务已经被删除，无法打开！");
                            } else {
                                String taskCreateUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskDetail");
                                if (!StringUtils.isBlank(taskCreateUrl)) {
                                    Intent _i11 = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
                                    _i11.putExtra("url", taskCreateUrl);
                                    _i11.putExtra("showNativeActionbar", "0");
                                    _i11.putExtra("tokenFlag", "1");
                                    _i11.putExtra("aClass", className);
                                    _i11.putExtra("loginTokenInfo", lgoinTokenInfo);
                                    _i11.putExtra("appendParams", true);
                                    Map<String, String> appendParams = new LinkedMap();
                                    appendParams.put("taskId", taskId);
                                    _i11.putExtra("appendParam", (Serializable) appendParams);
                                    if (bodyParams != null) {
                                        _i11.putExtra("params", new Gson().toJson(bodyParams));
                                    }
                                    context.startActivity(_i11);
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, "此任务已经被删除，无法打开！");
                        }
                    } else {
                        ToastUtil.showToast(context, "此任务已经被删除，无法打开！");
                    }
                } else {
                    ToastUtil.showToast(context, "此任务已经被删除，无法打开！");

                }
            }
        });
    }

    /**
     * Unlike the other calls, the token is read through getLoginTokenInfoValue(..., "token") and
     * null becomes an empty string. The listener gets the raw response, or null on network error.
     */
    public static void checkTaskValid(final Context context, String taskId, final String loginTokenInfo, final UserInfoUtilsListener listener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("taskId", taskId);
        headers.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        new Request().loadDataByPathQueryGet(CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/task/auth/task/queryTaskBriefDetails", BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                listener.infoUtilsListener(response);
            }

            @Override
            public void onError() {
                listener.infoUtilsListener(null);
            }
        });
    }


    /**
     * The intent is locked to the WPS package. If the file does not exist, no data is set and the
     * intent still launches WPS bare. fileType "2" is treated as docx and targets a specific WPS
     * activity; anything else is sent as zip.
     */
    public static void readFile(Context context, String readFlePath, String fileType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //授予临时读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("cn.wps.moffice_eng");
        File file = new File(readFlePath);
        if (file.exists()) {
            // FLAG_GRANT_READ_URI_PERMISSION above is what lets WPS read this content URI.
            Uri uri = LDFileAccessor.getUriForFile(context, readFlePath);
            if ("2".equals(fileType)) {
                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity");
            } else {
                intent.setDataAndType(uri, "application/zip");
            }
        }
        try {
            //未安装WPS时提示前往应用市场安装
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new HintDialog(context, "未安装WPS,请先前往市场去安装，安装后在回到app", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object object) {
                    openMobileMarket(context, "cn.wps.moffice_eng");
                }
            });
        }
    }


    public static void openMobileMarket(Context context, String applicationId) {
        // Brand matching is lowercase and exact. Honor devices are sent to the Huawei market.
        // Other brands only get a toast. FLAG_ACTIVITY_NEW_TASK allows non-Activity contexts;
        // startActivity is not guarded, so a missing market app throws.
        String deviceBrand = SystemUtil.getDeviceBrand().toLowerCase();
        if ("huawei".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("xiaomi".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.xiaomi.market");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("vivo".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.bbk.appstore");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("oppo".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.oppo.market");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("honor".equals(deviceBrand)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + applicationId));
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtil.showToast(context, "暂无支持该市场");
        }
    }

    /**
     * Returns null when the URL has no extension or the type is unknown. The extension is
     * lowercased before lookup.
     */
    public static String getMineTypeFormUrl(String path) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (!StringUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    /**
     * Throws ActivityNotFoundException if the package is not installed or cannot handle the URL.
     */
    public static void openApp(Context context, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage(packageName);
        context.startActivity(intent);
    }


    /**
     * Reads the token as three dot-separated parts and decodes only the middle one as URL-safe
     * Base64 JSON. It returns true when there is no "exp" claim and when the payload is not valid
     * JSON. A token with no dot makes split produce a single element, so [1] throws an
     * ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
     */
    public static boolean checkTokenValidate(String token) {
        boolean flag = true;
        try {
            String payload = token.split("\\.")[1];
            String userInfoJson = new String(Base64.decode(payload, Base64.URL_SAFE));
            JSONObject userInfojb = new JSONObject(userInfoJson);
            long nowSecond = System.currentTimeMillis() / 1000;
            if (userInfojb.has("exp")) {
                long tokenSecond = userInfojb.getLong("exp");
                // This is whole hours left, using integer division. For example, 600000 seconds
                // left gives 600000 / 3600 = 166 hours, which is under 168, so the token counts as
                // invalid. An already expired token gives a negative value and is also invalid.
                long time = (tokenSecond - nowSecond) / 60 / 60;
                // 剩余有效期不足7天视为无效
                if (time < 7 * 24) {
                    flag = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * On valid, non-empty data the user info is saved and the listener is not called. It is called
     * with null only on failure, and a null listener is allowed.
     */
    public static void checkToken(final UserInfoUtilsListener listener) {
        Map<String, String> headers = CommonApplication.getAppImp().getHeader();
        RegisterRequestApi.checkValidateToken(headers, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> respBusinessData = response.getData();
                        if (respBusinessData != null && !respBusinessData.isEmpty()) {
                            saveUserInfo(respBusinessData);
                        } else {
                            if (listener != null)
                                listener.infoUtilsListener(null);
                        }
                    } else {
                        if (listener != null)
                            listener.infoUtilsListener(null);
                    }
                } else {
                    if (listener != null)
                        listener.infoUtilsListener(null);
                }
            }
        });
    }

    /**
     * 关闭推送
     */
    public static void clearPushInfo() {
        String brand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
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
        Map<String, String> param = new LinkedMap();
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
        Map<String, String> param = new LinkedMap();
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
        return component.getShortClassName();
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
    /**
     * 公共业务实时转发
     */
    public static void wxOpenAppBusinessTransitionPage(final Context mContext, final String extJson) {
        try {
            Map<String, String> header = CommonApplication.getAppImp().getHeader();
            JSONObject jsonObject = new JSONObject(extJson);
            String linkArgs = jsonObject.optString("linkArgs");
            // A blank "linkArgs" means the share must be fetched by its "id" from the server. A
            // non-blank one already carries the component JSON and is opened directly.
            if (StringUtils.isBlank(StringUtils.nullToString(linkArgs))) {
                Map<String, String> map = new LinkedMap();
                map.put("id", jsonObject.optString("id"));
                RegisterRequestApi.getShareData(header, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                        // An invalid or null response, or an empty data map, ends the flow with no
                        // message to the user.
                        if (response != null && response.isVaild()) {
                            final Map<String, String> dataMap = response.getData();
                            if (dataMap != null && !dataMap.isEmpty()) {
                                final String shareDataStr = dataMap.get("shareData");
                                final Gson gson = new Gson();
                                final Map<String, String> shareDataMap = gson.fromJson(shareDataStr, Map.class);
                                // Without an enterpriseId the page opens in the current identity,
                                // with no token switching.
                                if (!StringUtils.isBlank(shareDataMap.get("enterpriseId"))) {
                                    getEnterpriseBusinessUrl(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object data) {
                                            String businessUrl = StringUtils.nullToString(data);
                                            // A blank business URL skips the identity query and
                                            // falls back to guest identity for the enterprise.
                                            if (!StringUtils.isBlank(businessUrl)) {
                                                queryEnterpriseIdentity(businessUrl, shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                    @Override
                                                    public void infoUtilsListener(Object data) {
                                                        BaseResponse<String, String> response = (BaseResponse<String, String>) data;
                                                        if (response != null) {
                                                            // Data "1" from the identity query means the user
                                                            // belongs to the enterprise, so the flow switches
                                                            // into it. Any other value, or a null response, uses
                                                            // a guest identity instead.
                                                            if ("1".equals(response.getData())) {
                                                                switchEnterprise(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                    @Override
                                                                    public void infoUtilsListener(Object data) {
                                                                        String tokenInfo = StringUtils.nullToString(data);
                                                                        // A blank token after switching means the switch
                                                                        // failed. The user sees a network toast and no page
                                                                        // opens.
                                                                        if (!StringUtils.isBlank(tokenInfo)) {
                                                                            openTransitionPage(mContext,extJson);
                                                                        } else {
                                                                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                switchUserIdentityForGuest(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                    @Override
                                                                    public void infoUtilsListener(Object data) {
                                                                        String tokenInfo = StringUtils.nullToString(data);
                                                                        if (!StringUtils.isBlank(tokenInfo)) {
                                                                            openTransitionPage(mContext,extJson);
                                                                        } else {
                                                                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            switchUserIdentityForGuest(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                @Override
                                                                public void infoUtilsListener(Object data) {
                                                                    String tokenInfo = StringUtils.nullToString(data);
                                                                    if (!StringUtils.isBlank(tokenInfo)) {
                                                                        openTransitionPage(mContext,extJson);
                                                                    } else {
                                                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            } else {
                                                switchUserIdentityForGuest(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                    @Override
                                                    public void infoUtilsListener(Object data) {
                                                        String tokenInfo = StringUtils.nullToString(data);
                                                        if (!StringUtils.isBlank(tokenInfo)) {
                                                            openTransitionPage(mContext,extJson);
                                                        } else {
                                                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    openTransitionPage(mContext,extJson);
                                }
                            }
                        }
                    }
                });

            } else {
                // "linkArgs" is parsed as a MyBusinessEntity and opened through getComponentInfo
                // with an empty token. A JSON null yields no entity, and nothing happens.
                String componentStr = jsonObject.optString("linkArgs");
                Gson gson = new Gson();
                MyBusinessEntity component = gson.fromJson(componentStr, MyBusinessEntity.class);
                if (component != null) {
                    getComponentInfo(mContext,component,"");
                }
            }
        } catch (JSONException e) {
            ToastUtil.showToast(mContext, "无法打开页面");
        }
    }

    /**
     * 公共业务
     */
    public static void wxOpenAppBusiness(final Context mContext, final String extJson) {
        try {
            Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
            JSONObject jsonObject = new JSONObject(extJson);
            String linkArgs = jsonObject.optString("linkArgs");
            // A blank "linkArgs" triggers a fetch of share data by "id". Otherwise the link
            // arguments are opened directly as a component.
            if (StringUtils.isBlank(StringUtils.nullToString(linkArgs))) {
                Map<String, String> map = new LinkedMap();
                map.put("id", jsonObject.optString("id"));
                RegisterRequestApi.getShareData(headMap, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                        // An invalid or null response, or an empty data map, silently ends the
                        // flow.
                        if (response != null && response.isVaild()) {
                            final Map<String, String> dataMap = response.getData();
                            if (dataMap != null && !dataMap.isEmpty()) {
                                final String shareDataStr = dataMap.get("shareData");
                                Gson gson = new Gson();
                                final Map<String, String> shareDataMap = gson.fromJson(shareDataStr, Map.class);
                                // A share tied to an enterprise needs an identity switch before
                                // opening. Without an enterpriseId, openShare gets an empty token.
                                if (!StringUtils.isBlank(shareDataMap.get("enterpriseId"))) {
                                    getEnterpriseBusinessUrl(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object data) {
                                            String businessUrl = StringUtils.nullToString(data);
                                            // A blank business URL skips the membership query and
                                            // goes straight to a guest identity.
                                            if (!StringUtils.isBlank(businessUrl)) {
                                                queryEnterpriseIdentity(businessUrl, shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                    @Override
                                                    public void infoUtilsListener(Object data) {
                                                        BaseResponse<String, String> response = (BaseResponse<String, String>) data;
                                                        if (response != null) {
                                                            // Data "1" means the user is a member, so the flow
                                                            // switches into that enterprise. Any other value, or
                                                            // a null response, requests a guest identity.
                                                            if ("1".equals(response.getData())) {
                                                                switchEnterprise(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                    @Override
                                                                    public void infoUtilsListener(Object data) {
                                                                        String tokenInfo = StringUtils.nullToString(data);
                                                                        // The switch returned a token. That token, not the
                                                                        // current login, is what the opened page uses.
                                                                        if (!StringUtils.isBlank(tokenInfo)) {
                                                                            openShare(mContext, dataMap, shareDataMap, tokenInfo, extJson);
                                                                        } else {
                                                                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                switchUserIdentityForGuest(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                    @Override
                                                                    public void infoUtilsListener(Object data) {
                                                                        String tokenInfo = StringUtils.nullToString(data);
                                                                        if (!StringUtils.isBlank(tokenInfo)) {
                                                                            openShare(mContext, dataMap, shareDataMap, tokenInfo, extJson);
                                                                        } else {
                                                                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            switchUserIdentityForGuest(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                                @Override
                                                                public void infoUtilsListener(Object data) {
                                                                    String tokenInfo = StringUtils.nullToString(data);
                                                                    if (!StringUtils.isBlank(tokenInfo)) {
                                                                        openShare(mContext, dataMap, shareDataMap, tokenInfo, extJson);
                                                                    } else {
                                                                        ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            } else {
                                                switchUserIdentityForGuest(shareDataMap.get("enterpriseId"), new UserInfoUtilsListener() {
                                                    @Override
                                                    public void infoUtilsListener(Object data) {
                                                        String tokenInfo = StringUtils.nullToString(data);
                                                        if (!StringUtils.isBlank(tokenInfo)) {
                                                            openShare(mContext, dataMap, shareDataMap, tokenInfo, extJson);
                                                        } else {
                                                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                } else {
                                    // No enterprise is involved, so the page is opened with an
                                    // empty token.
                                    openShare(mContext, dataMap, shareDataMap, "", extJson);
                                }
                            }
                        }
                    }
                });

            } else {
                String componentStr = jsonObject.optString("linkArgs");
                Gson gson = new Gson();
                MyBusinessEntity component = gson.fromJson(componentStr, MyBusinessEntity.class);
                if (component != null) {
                    getComponentInfo(mContext,component,"");
                }
            }
        } catch (JSONException e) {
            ToastUtil.showToast(mContext, "无法打开页面");
        }
    }

    /**
     * Routes a resolved share to a page by dataMap's "shareType". tokenInfo is the login token
     * chosen by the caller: the switched or guest token, or "" when the share has no enterprise.
     * Any other type opens something only if both "lk" and "lu" are non-blank; otherwise nothing
     * happens.
     */
    public static void openShare(final Context mContext, final Map<String, String> dataMap, final Map<String, String> shareDataMap, String tokenInfo, String extJson) {
        if ("2".equals(dataMap.get("shareType"))) {
            openTaskDetail(mContext,shareDataMap.get("id"),null,"",tokenInfo);
        } else if ("1".equals(dataMap.get("shareType"))) {
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("disable", "1");
            intent.putExtra("loginTokenInfo", tokenInfo);
            // Type 1 builds the page as index.html#<decoded lu> under the "lk" package. Unlike
            // types 4, 5 and the fallback, it sets no "tokenFlag" extra.
            String url = H5ViewUtils.getH5LocalUrl(shareDataMap.get("lk"), "index.html#"+ Uri.decode(shareDataMap.get("lu")));
            // No activity is started when the local URL comes back blank, so an unknown package
            // fails without any message.
            if (!StringUtils.isBlank(url)) {
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        } else if ("4".equals(dataMap.get("shareType"))) {
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("disable", "1");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("loginTokenInfo", tokenInfo);
            String url = H5ViewUtils.getH5LocalUrl(shareDataMap.get("lk"), "index.html#"+Uri.decode(shareDataMap.get("lu")));
            if (!StringUtils.isBlank(url)) {
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        } else if ("7".equals(dataMap.get("shareType"))) {//名片分享
            // The company card page is addressed only by enterpriseId, so "lk" and "lu" are
            // ignored for this type. It also sets no "disable" extra.
            String url = H5ViewUtils.getH5LocalUrl("pitayaStyle", "index.html#/companyCard/" + shareDataMap.get("enterpriseId"));
            if (!StringUtils.isBlank(url)) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("url", url);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("loginTokenInfo", tokenInfo);
                mContext.startActivity(intent);
            }
        } else if ("5".equals(dataMap.get("shareType"))) {
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("disable", "1");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("loginTokenInfo", tokenInfo);
            String url = H5ViewUtils.getH5LocalUrl(shareDataMap.get("lk"), "index.html#"+ Uri.decode(shareDataMap.get("lu")));
            if (!StringUtils.isBlank(url)) {
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        } else if ("14".equals(dataMap.get("shareType"))) {//创建企业
            // Shares for creating an enterprise need "customArgsJson". When it is blank, nothing
            // opens.
            String customArgsJson = shareDataMap.get("customArgsJson");
            if (!StringUtils.isBlank(customArgsJson)) {
                Gson gson = new Gson();
                Map<String, String> customArgsMap = gson.fromJson(customArgsJson, Map.class);
                String url = H5ViewUtils.getH5LocalUrl("enterprise","index.html#/createcompany");
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", tokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("url", url);
                // The page receives these two fields through "appendParam". Boolean "appendParams"
                // tells it to merge them into the request. A missing key in customArgsJson puts a
                // null value in the map.
                Map<String , String> map = new LinkedMap();
                map.put("enterpriseName",customArgsMap.get("newEnterpriseName"));
                map.put("category",customArgsMap.get("enterpriseCategory"));
                intent.putExtra("appendParam",(Serializable) map);
                intent.putExtra("appendParams",true);
                mContext.startActivity(intent);
            }
        } else if (!StringUtils.isBlank(shareDataMap.get("lk")) && !StringUtils.isBlank(shareDataMap.get("lu"))) {
            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("disable", "1");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("loginTokenInfo", tokenInfo);
            String url = H5ViewUtils.getH5LocalUrl(shareDataMap.get("lk"), "index.html#"+Uri.decode(shareDataMap.get("lu")));
            if (!StringUtils.isBlank(url)) {
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 个人风格中心 获取某个风格的最新版本
     */
    public static void queryStyleVersion(final String styleId, String loginTokenInfo,final UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("styleId", styleId);
        // The Authorization header and the base URL both come from the given loginTokenInfo, not
        // the current session. This lets the call run under a switched identity.
        headMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,"token")));
        new Request<BaseResponse>().loadDataByPathQueryGet(
                CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/unauth/style/lastest/version",
                BaseResponse.class, params, headMap, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String, String> data) {
                        // A valid response caches its data. Invalid, null and failed requests all
                        // cache "" so a stale version is not reused.
                        if (data != null) {
                            if (data.isVaild()) {
                                ShareInfo.newInstance(CommonApplication.getAppImp().getApplication().getApplicationContext())
                                        .put(CommonApplication.getAppImp().getUserId() + styleId, data.getData());
                                if (userInfoUtilsListener != null) {
                                    // The listener gets the response object when one arrived,
                                    // valid or not. It gets null on a null body or a network
                                    // error.
                                    userInfoUtilsListener.infoUtilsListener(data);
                                }
                            } else {
                                ShareInfo.newInstance(CommonApplication.getAppImp().getApplication().getApplicationContext())
                                        .put(CommonApplication.getAppImp().getUserId() + styleId, "");
                                if (userInfoUtilsListener != null) {
                                    userInfoUtilsListener.infoUtilsListener(data);
                                }
                            }
                        } else {
                            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication().getApplicationContext())
                                    .put(CommonApplication.getAppImp().getUserId() + styleId, "");
                            if (userInfoUtilsListener != null) {
                                userInfoUtilsListener.infoUtilsListener(null);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication().getApplicationContext())
                                .put(CommonApplication.getAppImp().getUserId() + styleId, "");
                        if (userInfoUtilsListener != null) {
                            userInfoUtilsListener.infoUtilsListener(null);
                        }
                    }
                });
    }

    /**
     * Post请求
     * @param headMap
     * @param loadPath
     * @param params
     * @param requestListener
     */
    public static void commonLoadDataByPathPost(Map<String, String> headMap,String loadPath,Map<String, String> params,Map<String, String> header,final RequestListener requestListener) {
        if (headMap == null) {
            headMap = CommonApplication.getAppImp().getHeader();
        }
        new Request<BaseResponse>().loadDataByPathPost(
                loadPath,
                BaseResponse.class, params,headMap,header, new Request.OnNetWorkListener<BaseResponse>() {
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
     * Get请求
     * @param headMap
     * @param loadPath
     * @param params
     * @param requestListener
     */
    public static void commonLoadDataByPathQueryGet(Map<String, String> headMap,String loadPath,Map<String, String> params,Map<String, String> header,final RequestListener requestListener) {
        if (headMap == null) {
            headMap = CommonApplication.getAppImp().getHeader();
        }
        new Request<BaseResponse>().loadDataByPathQueryGet(
                loadPath,
                BaseResponse.class, params,headMap,header, new Request.OnNetWorkListener<BaseResponse>() {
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
     * POST请求，传参数json
     * @param headMap
     * @param loadPath
     * @param paramsMap
     * @param paramsJson
     * @param requestListener
     */
    public static void commonLoadDataJsonByPost(Map<String, String> headMap,String loadPath,Map<String, String> paramsMap,Map<String, Object> paramsJson, final RequestListener requestListener) {
        if (headMap == null) {
            headMap = CommonApplication.getAppImp().getHeader();
        }
        JSONObject paramsJsonObj = new JSONObject(paramsJson);
        new Request<BaseResponse>().loadDataJsonByPost(
                loadPath, paramsMap, paramsJsonObj,
                BaseResponse.class, headMap, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 保存应用到usedComponentList
     * @param serverComponent
     */
    public static void saveAppAndComponent(Map<String,String> serverComponent,String tokenInfo){
        List<Map<String,String>>  componentListTemp = (List<Map<String,String>>) ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .getObject("usedComponentList_" + CommonApplication.getAppImp().getUserId() + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo));
        if (componentListTemp == null) {
            componentListTemp = new ArrayList<Map<String,String>>();
        }
        int index = -1;
        // The loop keeps the last match, so only one earlier entry with the same id is removed.
        // The list is not trimmed here, and getAppList applies the limit of 5.
        for (int x = 0 ; x < componentListTemp.size();x++) {
            Map<String,String> map = componentListTemp.get(x);
            if (serverComponent.get("componentId").equals(map.get("componentId"))) {
                index = x;
            }
        }
        if (index != -1) {
            componentListTemp.remove(index);
        }
        // Newest first. For example, with [B, A, C] stored, saving A gives [A, B, C].
        componentListTemp.add(0,serverComponent);
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .putObj("usedComponentList_" + CommonApplication.getAppImp().getUserId() + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo),componentListTemp);
    }

    /**
     * 读取usedComponentList 最近使用的应用 最大5个
     */
    public static List<Map<String,String>> getAppList(String tokenInfo){
        List<Map<String,String>>  componentListTemp = (List<Map<String,String>>) ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .getObject("usedComponentList_" + CommonApplication.getAppImp().getUserId() + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo));
        if (componentListTemp != null) {
            if (componentListTemp.size() > 5) {
                return componentListTemp.subList(0,5);
            }
            return componentListTemp;
        }
        return null;
    }

    /**
     * Maps the device language to the tags the server uses. Any other language code is returned
     * unchanged.
     */
    public static String getSysLanuage() {
        String lan = Locale.getDefault().getLanguage();
        // The check is "zh".contains(lan), so an empty language code also maps to "zh-CN", as do
        // "z" and "h".
        if ("zh".contains(lan)) {
            lan = "zh-CN";
        } else if ("en".contains(lan)) {
            lan = "en-US";
        }
        return lan;
    }

    /**
     * A language saved by the user takes precedence. A blank saved value falls back to the device
     * language.
     */
    public static String getCurrentLanuage() {
        String lan = ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).getString("currentLanguage");
        if (StringUtils.isBlank(lan)) {
            return getSysLanuage();
        }
        return lan;
    }

    /**
     * Stores the override that getCurrentLanuage reads. Saving "" brings back the device language.
     */
    public static void setCurrentLanuage(String lan) {
        ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("currentLanguage",lan);
    }

    /**
     * Looks up the key in the language file for the current app language. If that gives a blank
     * value, it looks again in the "zh-CN" file. The result is never null, but it can be an empty
     * string.
     */
    public static  String getStringWithLang(String key){

        String langAPP = getCurrentLanuage();
        String msg = StringUtils.nullToString(CommonApplication.getAppImp().parseJson(PropertiesUtil.readJsonFromAssets(CommonApplication.getAppImp().getApplication(), "json/language/" + langAPP + ".json"), key, String.class));
        if(StringUtils.isBlank(msg)){
            msg = StringUtils.nullToString(CommonApplication.getAppImp().parseJson(PropertiesUtil.readJsonFromAssets(CommonApplication.getAppImp().getApplication(),  "json/language/"+"zh-CN"+".json"), key, String.class));
        }
        return msg;

    }
    public static void dealServerData(String msgStr){
        try {
            JSONObject jsonContent = new JSONObject(msgStr);
            NewLocalMessageService messageService = NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(), NewImChatMessageEntity.class);
            NewImChatMessageEntity chatMessage = messageService.getMessageByMessageId(jsonContent.optString("messageId"));
            // A message whose messageId is already stored is ignored completely, so a repeated
            // push produces no second insert, badge update or UI event.
            if (chatMessage == null) {
                NewImChatMessageEntity newImChatMessageEntity = new NewImChatMessageEntity();
                String messageContentType = jsonContent.optString("messageContentType");
                newImChatMessageEntity.setHistoryId(jsonContent.optString("historyId"));
                newImChatMessageEntity.setMessageId(jsonContent.optString("messageId"));
                newImChatMessageEntity.setMessageContent(jsonContent.optString("messageContent"));
                newImChatMessageEntity.setFromObjectId(jsonContent.optString("fromObjectId"));
                newImChatMessageEntity.setFromObjectName(jsonContent.optString("fromUserName"));
                newImChatMessageEntity.setFromObjectPhoto(jsonContent.optString("fromUserPhoto"));
                newImChatMessageEntity.setEnterpriseId(jsonContent.optString("enterpriseId"));
                newImChatMessageEntity.setEnterpriseName(jsonContent.optString("enterpriseName"));
                newImChatMessageEntity.setRecordId(jsonContent.optString("sessionId"));
                newImChatMessageEntity.setUserSessionId(jsonContent.optString("userSessionId"));
                newImChatMessageEntity.setSendTime(jsonContent.optString("sendTime"));
                newImChatMessageEntity.setMessageContentType(jsonContent.optString("messageContentType"));
                newImChatMessageEntity.setReadCount(jsonContent.optString("readCount"));
                newImChatMessageEntity.setAigcFlag(jsonContent.optString("aigcFlag"));
                newImChatMessageEntity.setDialogTitle(jsonContent.optString("dialogTitle"));
                newImChatMessageEntity.setDialogIcon(jsonContent.optString("dialogIcon"));
                newImChatMessageEntity.setDialogContent(jsonContent.optString("dialogContent"));

                NewLocalRecordService recordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                NewImRecord imRecord = recordService.getRecordByKeyId(newImChatMessageEntity.getUserSessionId());

                // Content type "99" is never stored or counted. It only carries the call-close
                // status, handled in the else branch below.
                if(!"99".equals(messageContentType)){
                    NewLocalMessageService.getInstance(CommonApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                    NewLocalRecordService newLocalRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                    NewImRecord recordByKeyId = newLocalRecordService.getRecordByKeyId(jsonContent.optString("userSessionId"));
                    // The badge is refreshed only after the server returns the unread total. The
                    // callback reads the count cached under "msg_count" plus the user id, so a
                    // failed request reapplies the previous cached value.
                    queryMsgCount(new UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String msg_count = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count"+CommonApplication.getAppImp().getUserId()));
                            if(!StringUtils.isEmpty(msg_count)&&StringUtils.isDouble(msg_count)){
                                // The count is cached as a Double string (for example "3.0"), so
                                // it is parsed as a double and truncated to an int.
                                ShortcutBadger.applyCount(CommonApplication.getAppImp().getApplication(),(int) Double.parseDouble(msg_count));
                            }

                        }
                    });
                        EventBus.getDefault().post(new EventBusObject("notification_new_sys_message_to_ui", newImChatMessageEntity));
                        EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", newImChatMessageEntity));
                        EventBus.getDefault().post(new EventBusObject("coldchain_update_newmsg_dot", "1"));

                        // The popup broadcast is sent about 500 ms later rather than immediately.
                        // Clearing "popCreated" afterwards lets the next message create a popup
                        // again.
                        new TimerUtil(CommonApplication.getAppImp().getApplication()).startTimerTask(500, new TimerUtil.TimerTaskListener() {
                            @Override
                            public void executeTask() {

                            }

                            @Override
                            public void callBackAfterTask() {
                                Intent intent_msg = new Intent("show_new_msg_pop");
                                intent_msg.putExtra("newMsg", newImChatMessageEntity);
                                LocalBroadcastManager.getInstance(CommonApplication.getAppImp().getApplication()).sendBroadcast(intent_msg);
                                ExtraDataUtil.getInstance().remove("popCreated");
                            }
                        });


                    JsonValidator jsonValidator = new JsonValidator();
                    if(!StringUtils.isBlank(newImChatMessageEntity.getMessageContent()) && jsonValidator.isJsonObject(newImChatMessageEntity.getMessageContent())  ) {

                        JSONObject msgContentObj = new JSONObject(newImChatMessageEntity.getMessageContent());

                        if(null != msgContentObj.optJSONObject("target") && msgContentObj.optJSONObject("target").has("isSessionEnd")) {
                            EventBus.getDefault().post(new EventBusObject("custom_people_end"));
                        }
                    }

                    // For session type "16" with content type "10", the chat refresh is delayed
                    // about 2500 ms after the message is stored.
                    if("16".equals(jsonContent.optString("sessionType")) && "10".equals(messageContentType)){
                        new TimerUtil(CommonApplication.getAppImp().getApplication()).startTimerTask(2500, new TimerUtil.TimerTaskListener() {
                            @Override
                            public void executeTask() {

                            }

                            @Override
                            public void callBackAfterTask() {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));

                            }
                        });
                    }
                    if("18".equals(messageContentType)){
                        //加入公司申请，提示消息处理
                        EventBus.getDefault().post(new EventBusObject("apply_join_company_status_tip", jsonContent));

                    }
                    // Types "8" and "7" are handled the same way. If this client is already busy
                    // on a call, a busy status is pushed back, but only for session types 1, 3 or
                    // 7 and only when a local record exists.
                    if("8".equals(messageContentType)){
                        Object status = ExtraDataUtil.getInstance().get("call_status");
                        if("busy".equals(status)){
                            if(imRecord!=null&&("1".equals(imRecord.getSessionType())||"3".equals(imRecord.getSessionType())||"7".equals(imRecord.getSessionType()))) {
                                pushStatusMsg(newImChatMessageEntity.getRecordId(), imRecord.getMessageGatewayUrl(), "receiver_is_the_line_is_busy");
                            }
                        } else {
                            // The current-call key is the user id followed by the message id. A
                            // match means this message already started the ongoing call, so no
                            // second call screen is opened.
                            if((CommonApplication.getAppImp().getUserId()+newImChatMessageEntity.getMessageId()).equals(ExtraDataUtil.getInstance().get("currentCall"))){
                                //此消息已是当前通话
                            }else{
                                EventBus.getDefault().post(new EventBusObject("start_audio_call_jit", newImChatMessageEntity));
                            }
                        }

        }
                    if("7".equals(messageContentType)){
                        Object status = ExtraDataUtil.getInstance().get("call_status");
                        if("busy".equals(status)){
                            if(imRecord!=null&&("1".equals(imRecord.getSessionType())||"3".equals(imRecord.getSessionType())||"7".equals(imRecord.getSessionType()))) {
                                pushStatusMsg(newImChatMessageEntity.getRecordId(), imRecord.getMessageGatewayUrl(), "receiver_is_the_line_is_busy");
                            }
                        } else {
                            if((CommonApplication.getAppImp().getUserId()+newImChatMessageEntity.getMessageId()).equals(ExtraDataUtil.getInstance().get("currentCall"))){
                                //此消息已是当前通话
                            }else{
                                EventBus.getDefault().post(new EventBusObject("start_audio_call_jit", newImChatMessageEntity));
                            }
                        }
                    }
                }else if("99".equals(messageContentType)){
                    String messageContent = jsonContent.optString("messageContent");
                    // A non-JSON messageContent throws here; the exception is caught below and no
                    // close event is posted.
                    String status = new JSONObject(messageContent).optString("status");
                    EventBus.getDefault().post(new EventBusObject("close_audio_call_jit",status));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any one pattern finds a match anywhere in the text. Because the
     * patterns include a single "*", "_", ">", "-" or "+", most ordinary text that contains one of
     * these characters counts as markdown.
     */
    public static boolean isMarkDown(String text) {
        String[] pattern = {
                "^\\s*#",
                "\\[.*?\\]\\(.*?\\)",
                "![.*?]\\(.*?\\)",
                "\\*|\\*{2}|_",
                "\\>",
                "\\-",
                "\\+",
                "\\d\\.\\s",
                "\\n-{3,}",
                "\\n={3,}",
                "\\n\\*{3,}",
                "`{3}"
        };
        for (String p : pattern) {
            Pattern r = Pattern.compile(p, Pattern.MULTILINE);
            Matcher m = r.matcher(text);
            if (m.find()) {
                return true;
            }
        }
        return false;
    }

    public static void addOrUpdateContact(Context context, String name, String phoneNumber) {
        // 1. 先查询联系人是否已存在
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        // Matches raw contacts by exact display name only, and the phone number is not checked.
        // When several contacts match, the first row is the one edited.
        Cursor cursor = resolver.query(uri, new String[]{"contact_id"}, "display_name=?", new String[]{name}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {

                    // 2. 联系人已存在，跳转编辑界面
                    long contactId = cursor.getLong(0);
                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    Intent intent = new Intent(Intent.ACTION_EDIT, contactUri);
                    context.startActivity(intent);
                } else {
                    // 3. 联系人不存在，跳转新建界面(并传入姓名和电话)
                    Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);

                    context.startActivity(intent);
                }
            } finally {
                cursor.close();

            }
        } else {
            // 3. 联系人不存在，跳转新建界面
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            context.startActivity(intent);
        }
    }



    /**
     * 将最近任务列表中自己的app切换至前台显示
     *
     * @param context
     * @return 若成功将自己的app切换至前台则返回true，否则返回false
     */
    public static boolean setTopApp(Context context) {
        boolean result = false;
        // Does nothing and returns false when the app is already in the foreground.
        if (!isRunningForeground(context)) {
            // 获取ActivityManager
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // 获得当前运行的task(任务)
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
                    .getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // 找到本应用的task，并将它切换到前台
                if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(taskInfo.id, 0);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * APP是否处于前台唤醒状态
     *
     * @param context 上下文
     * @return true前台 or false后台
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        //获取Android设备中所有正在运行的App
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        //遍历所有运行app，找到本app，returnAPP是否位于前台部分
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            // A process counts only if it is in the foreground and its name equals this app's main
            // process name, so work running in other processes of the same app is not detected.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        // For a null view this returns {0, 0}, which cannot be told apart from a view at the
        // screen origin.
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * 检测通知权限是否已被授权
     * <br/>手机通知设置
     *
     * @param context
     * @return true：已授权 false：未授权
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context.getApplicationContext());

        return manager.areNotificationsEnabled();
    }

    public static void openPush(Context context){
        // API 26 and above open the app's notification settings page directly. Older versions open
        // the app's detail settings page through the application.
        if(Build.VERSION.SDK_INT >= 26){
            Intent intent=new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            context.startActivity(intent);
        }else {
            CommonApplication.getAppImp().getAppDetailSettingIntent(context);
        }
    }

    /**
     * 获取某点经纬度
     * @param context
     * @param locationName
     * @return
     */
    public static Address getLngLatWidthAddress(Context context, String locationName) {

        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());

        List<Address> addressList = null;

        try {
            // Asks for at most one result. An IOException from the geocoder is rethrown unchecked,
            // so callers must handle it.
            addressList = geoCoder.getFromLocationName(locationName, 1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

            /**判断是否能够根据地名得到经纬度 */
        if (addressList.size() > 0) {

            return addressList.get(0);

        }

        return null;

    }

    public static void updateSingleRow(AbsListView listView, BaseAdapter adapter, int position) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            // Returns without updating anything when the position is off screen. Only a visible
            // row is rebound in place through the adapter, without a full notifyDataSetChanged.
            for(int i = start; i <= end; i++){
                if(position == i){
                    //获取指定位置view对象
                    SwipeMenuLayout layout = (SwipeMenuLayout) listView.getChildAt(i - start);
                    adapter.getView(position, layout.getContentView(), listView);
                    return;
                }

            }
        }
    }
    public static  View getItemView(AbsListView listView,int position){
        if (listView!= null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            for(int i = start; i <= end; i++){
                if(position == i){
                    //获取指定位置view对象
                    View layout = listView.getChildAt(i - start);
                    return  layout;
                }
            }
        }
        return null;
    }
    /**
     * Returns the index of the first message whose named String field equals the given value. It
     * returns -1 when nothing matches, and also when any error occurs, such as a missing field or
     * a field that is not a String.
     */
    public static int getPosition(String fileName,String fileVule, List<NewImChatMessageEntity> list){
        int len = list.size();
        try {
            for (int i = 0; i < len; i++) {
                NewImChatMessageEntity object = list.get(i);
                Field document = findField(object.getClass(), fileName);
                document.setAccessible(true);
                String document_forSerializable = (String)document.get(object);
                if(fileVule.equals(document_forSerializable)) {
                    return i;
                }
            }
        }catch (Exception e){

        }
        return -1;
    }

    /**
     * Searches the class and then each superclass in turn. Returns null when no class in the chain
     * declares the field.
     */
    public static Field findField(Class<?> clazz, String fileName) {
        try {
            return clazz.getDeclaredField(fileName);
        } catch (NoSuchFieldException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass != null) {
               return findField(superClass, fileName);
            }
        }
        return null;
    }

    public static void openUserDakaInfo(Context context,String loginTokenInfo,String identityId,String userName,String userAvatorId,String date,String queryType) {
        Intent intent = StartActivityTools.getActivityIntent(context, "AttendStatisticsByUserActivity");
        intent.putExtra("queryType",queryType);
        intent.putExtra("identityId",identityId);
        intent.putExtra("loginTokenInfo",loginTokenInfo);
        // The user name, avatar id and date travel through the shared ExtraDataUtil store instead
        // of the intent, so the opened screen must read them from there.
        ExtraDataUtil.getInstance().put("attend_userName",userName);
        ExtraDataUtil.getInstance().put("attend_userAvatorId",userAvatorId);
        ExtraDataUtil.getInstance().put("attend_date",date);
        context.startActivity(intent);

    }

    public static void queryMsgCount(UserInfoUtilsListener infoUtilsListener){
        commonLoadDataByPathQueryGet(null,CommonApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("")+"/message/center/auth/query/session/getMyUnreadTotalCount",null,null,new RequestListener<BaseResponse<Double, String>>(){

            @Override
            public void requestCallBack(BaseResponse<Double, String> baseResponse) {
                if(null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        Double data = baseResponse.getData();
                        // The unread total is cached only for a valid response. The listener is
                        // notified in every case, always with null.
                        ExtraDataUtil.getInstance().put("msg_count"+CommonApplication.getAppImp().getUserId(),""+data);
                    }
                }
                if(null != infoUtilsListener) {
                    infoUtilsListener.infoUtilsListener(null);
                }
            }
        });
    }
    /**
     *
     * 获取用户加入企业
     */
    public static void queryMyFormalEnterpriseList(UserInfoUtilsListener infoUtilsListener){

        new AsyncTask<Void, Void, List<Map<String, Object>>>() {

            @Override
            protected List<Map<String, Object>> doInBackground(Void... voids) {
                // Runs the blocking synchronous query off the main thread; the result is handed to
                // the listener on the main thread in onPostExecute.
                return queryMyFormalEnterpriseListSync();
            }

            @Override
            protected void onPostExecute(List<Map<String, Object>> list) {
                super.onPostExecute(list);
                // The listener is called without a null check, so a null listener throws here
                // after the query finishes.
                infoUtilsListener.infoUtilsListener(list);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Synchronous form of the enterprise query. The returned list is filled inside the callback
     * and is complete only once the latch has been released.
     */
    public  static List<Map<String,Object>> queryMyFormalEnterpriseListSync(){

        List<Map<String,Object>> list = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        commonLoadDataByPathQueryGet(null, RegisterHttpConfig.REGISTER_BASE_IP+"/registry/auth/user/enterprise/queryMyFormalEnterpriseList", null, null, new RequestListener<BaseResponse<List<Map<String,Object>>,String>>() {

            @Override
            public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                if(baseResponse != null) {
                    if (baseResponse.isVaild() && baseResponse.getData() != null) {
                        List<Map<String,Object>> data = baseResponse.getData();
                        for (Map<String,Object> obj: data) {
                            list.add(obj);
                        }
                    }
                }
                latch.countDown();

            }
        });
        try {
            // Blocks the calling thread until the request callback runs; the latch is counted down
            // on every callback path, including a null or invalid response, so it returns an empty
            // list instead of hanging when the server answers with no data. Must not be called on
            // the main thread, because the wait would freeze the UI.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void dealExtraFun(Context mContext, Map<String, Object> resultMap) {
        String functionStr = StringUtils.nullToString(resultMap.get("functionJson"));
        if (!StringUtils.isEmpty(functionStr)) {
            Map<String, Object> functionMap = new Gson().fromJson(functionStr, Map.class);
            if (functionMap != null && !functionMap.isEmpty()) {
                String type = StringUtils.nullToString(functionMap.get("type"));
                Map<String, Object> argsMap = (Map<String, Object>) functionMap.get("argsMap");
                Map<String, Object> message = (Map<String, Object>) functionMap.get("message");
                Map<String, Object> query = (Map<String, Object>) functionMap.get("query");
                if ("businessAdd".equals(type)) {
                    Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                    nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                    nextIntent.putExtra("showNativeActionbar", "0");
                    nextIntent.putExtra("widthScale", 1f);
                    nextIntent.putExtra("showDialogFlag", true);
                    String newUrl = "index.html#/nativeload/businessAdd/" + functionMap.get("menuId") + "/2?refresh=2&sessionId=" + resultMap.get("sessionId");
                    if (message != null && "2".equals(message.get("sendType"))) {
                        newUrl = "index.html#/nativeload/businessAdd/" + functionMap.get("menuId") + "/2?refresh=3&sessionId=" + resultMap.get("sessionId");
                    }
                    nextIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", newUrl));
                    nextIntent.putExtra("tokenFlag", "1");
                    mContext.startActivity(nextIntent);
                } else if ("qr".equals(type)) {
                    Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                    nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                    nextIntent.putExtra("tokenFlag", "1");
                    nextIntent.putExtra("showBackFlag", "0");
                    nextIntent.putExtra("showNativeActionbar", "0");
                    nextIntent.putExtra("widthScale", 1f);
                    nextIntent.putExtra("showDialogFlag", true);
                    String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/cschat/quickReply?customId=" + StringUtils.nullToString(resultMap.get("customId")));
                    nextIntent.putExtra("url", newUrl);
                    mContext.startActivity(nextIntent);
                } else if ("stylePage".equals(type)) {
                    if (query != null && !query.isEmpty()) {

                        Map<String, Object> checkParams = new LinkedMap();
                        checkParams.put("sessionId", resultMap.get("sessionId"));
                        checkParams.put("sessionSubType", query.get("roleCode"));
                        Map<String, String> header = CommonApplication.getAppImp().getHeader();
                        header.put("Authorization", CommonApplication.getAppImp().getLoginTokenInfoToken(StringUtils.nullToString(resultMap.get("tokenInfo"))));
                        commonLoadDataJsonByPost(header, CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(StringUtils.nullToString(resultMap.get("tokenInfo"))) + "/message/process/auth/query/session/userList", null, checkParams, new RequestListener<BaseResponse<List<String>, String>>() {

                            @Override
                            public void requestCallBack(BaseResponse<List<String>, String> baseResponse) {
                                List<String> userIdList = new ArrayList<>();
                                if (baseResponse != null && baseResponse.isVaild() && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                                    userIdList.addAll(baseResponse.getData());
                                }

                                Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                                nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                                nextIntent.putExtra("showNativeActionbar", "0");
                                nextIntent.putExtra("widthScale", 1f);
                                String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/page/" + functionMap.get("styleId") + "?" + query.get("searchKey") + "=" + String.join(",", userIdList));
                                nextIntent.putExtra("url", newUrl);
                                nextIntent.putExtra("tokenFlag", "1");
                                nextIntent.putExtra("showDialogFlag", true);
                                mContext.startActivity(nextIntent);
                            }
                        });

                    } else {
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                        nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                        nextIntent.putExtra("showNativeActionbar", "0");
                        nextIntent.putExtra("widthScale", 1f);
                        String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/page/" + functionMap.get("styleId"));
                        nextIntent.putExtra("url", newUrl);
                        nextIntent.putExtra("tokenFlag", "1");
                        nextIntent.putExtra("showDialogFlag", true);
                        mContext.startActivity(nextIntent);
                    }

                } else if ("styleDetails".equals(type)) {
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nonstaff/detail");
                    if (!StringUtils.isBlank(url)) {
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                        nextIntent.putExtra("url", url);
                        nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                        nextIntent.putExtra("showNativeActionbar", "0");
                        nextIntent.putExtra("tokenFlag", "1");
                        nextIntent.putExtra("widthScale", 1f);
                        nextIntent.putExtra("showDialogFlag", true);
                        Map<String, Object> appendParam = new LinkedMap();
                        appendParam.put("userId", resultMap.get("userId"));
                        appendParam.put("dataSource", argsMap.get("dataSource"));
                        appendParam.put("enterpriseId", resultMap.get("enterpriseId"));
                        appendParam.put("instruct", functionMap.get("instruct"));
                        appendParam.put("styleId", functionMap.get("styleId"));
                        appendParam.put("jumpType", functionMap.get("jumpType"));
                        nextIntent.putExtra("appendParam", (Serializable) appendParam);
                        nextIntent.putExtra("appendParams", true);
                        mContext.startActivity(nextIntent);
                    }
                } else if ("unknown".equals(type)) {
                    ToastUtil.showToast(mContext, "功能升级中，敬请期待");
                } else if ("ai".equals(type)) {
                    Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewDialogActivity");
                    nextIntent.putExtra("loginTokenInfo", StringUtils.nullToString(resultMap.get("tokenInfo")));
                    nextIntent.putExtra("tokenFlag", "1");
                    nextIntent.putExtra("showBackFlag", "0");
                    nextIntent.putExtra("showNativeActionbar", "0");
                    nextIntent.putExtra("widthScale", 1f);

                    String url = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");
                    Map<String, Object> params = new LinkedMap();
                    params.put("isFullScreen", "false");
                    params.put("keyWordValue", "");
                    params.put("userSessionId", resultMap.get("userSessionId"));
                    params.put("pageTitle", resultMap.get("pageTitle"));
                    params.put("AiType", resultMap.get("AiType"));
                    params.put("customerName", resultMap.get("customerName"));
                    nextIntent.putExtra("params", new Gson().toJson(params));
                    nextIntent.putExtra("url", url);
                    mContext.startActivity(nextIntent);
                } else if ("link".equals(type)) {
                    String url = StringUtils.nullToString(functionMap.get("linkUrl"));
                    if (!StringUtils.isBlank(url)) {
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        nextIntent.putExtra("tokenFlag", "1");
                        nextIntent.putExtra("showBackFlag", "1");
                        nextIntent.putExtra("showNativeActionbar", "1");
                        nextIntent.putExtra("url", url);
                        mContext.startActivity(nextIntent);
                    }
                }
            }
        }

    }

    /*****************************
     *  网络配置检测
     ****************************/
    public static void queryNetWorkConfig(String enterpriseId, UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, Object> tempMap = new LinkedMap();
        List<Map<String, Object>> tempMapList = (List<Map<String, Object>>) ExtraDataUtil.getInstance().get(enterpriseId);
        if (tempMapList != null && tempMapList.size() > 0) {
            boolean matched = false;
            for (Map<String, Object> map : tempMapList) {
                List<String> wifiList = (List<String>) map.get("wifiList");
                String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                if (wifiList.contains(curInfo)) {
                    ExtraDataUtil.getInstance().put("netType", curInfo);
                    updateLoginInfo("businessGatewayUrl", map.get("networkGateway"));
                    tempMap.put("status", "1");
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                tempMap.put("status", "0");
                tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                tempMap.put("optionTitle", "去切换");
                tempMap.put("optionType", "openWifiSetting");
            }
            if (userInfoUtilsListener != null) {
                userInfoUtilsListener.infoUtilsListener(tempMap);
            }
        } else {
            Map<String, Object> params = new LinkedMap();
            params.put("enterpriseId", enterpriseId);
            commonLoadDataJsonByPost(null, CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/network/enterprise/queryNetworkList", null, params, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                    if (baseResponse != null && baseResponse.isVaild()) {
                        List<Map<String, Object>> result = baseResponse.getData();
                        /**
                         * 列表排序
                         */
                        result.sort(new Comparator<Map<String, Object>>() {
                            @Override
                            public int compare(Map<String, Object> map1, Map<String, Object> map2) {
                                return (int) (Double.parseDouble(StringUtils.nullToString(map2.get("networkLevel"))) - Double.parseDouble(StringUtils.nullToString(map1.get("networkLevel"))));
                            }
                        });
                        ExtraDataUtil.getInstance().put(enterpriseId, result);
                        boolean flag = true;
                        for (Map<String, Object> map : result) {
                            List<String> wifiList = (List<String>) map.get("wifiList");
                            String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                            if (wifiList.contains(curInfo)) {
                                ExtraDataUtil.getInstance().put("netType", curInfo);
                                updateLoginInfo("businessGatewayUrl", map.get("networkGateway"));
                                flag = false;
                                tempMap.put("status", "1");
                                break;
                            }
                        }
                        if (!flag) {
                            tempMap.put("status", "1");
                        } else {
                            tempMap.put("status", "0");
                            tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                            tempMap.put("optionTitle", "去切换");
                            tempMap.put("optionType", "openWifiSetting");
                        }

                    } else {
                        tempMap.put("status", "0");
                        tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                        tempMap.put("optionTitle", "去切换");
                        tempMap.put("optionType", "openWifiSetting");
                    }
                    if (userInfoUtilsListener != null) {
                        userInfoUtilsListener.infoUtilsListener(tempMap);
                    }
                }
            });
        }
    }

    /*****************************
     *  网络检测
     ****************************/
    public static void checkNetStatus(String enterpriseId, UserInfoUtilsListener userInfoUtilsListener) {
        Map<String, Object> tempMap = new LinkedMap();
        List<Map<String, Object>> tempMapList = (List<Map<String, Object>>) ExtraDataUtil.getInstance().get(enterpriseId);
        if (tempMapList != null && tempMapList.size() > 0) {
            boolean matched = false;
            for (Map<String, Object> map : tempMapList) {
                List<String> wifiList = (List<String>) map.get("wifiList");
                String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                if (wifiList.contains(curInfo)) {
                    ExtraDataUtil.getInstance().put("netType", curInfo);
                    tempMap.put("status", "1");
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                tempMap.put("status", "0");
                tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                tempMap.put("optionTitle", "去切换");
                tempMap.put("optionType", "openWifiSetting");
            }
            if (userInfoUtilsListener != null) {
                userInfoUtilsListener.infoUtilsListener(tempMap);
            }
        } else {
            Map<String, Object> params = new LinkedMap();
            params.put("enterpriseId", enterpriseId);
            commonLoadDataJsonByPost(null, CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/network/enterprise/queryNetworkList", null, params, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                    if (baseResponse != null && baseResponse.isVaild()) {
                        List<Map<String, Object>> result = baseResponse.getData();
                        /**
                         * 列表排序
                         */
                        result.sort(new Comparator<Map<String, Object>>() {
                            @Override
                            public int compare(Map<String, Object> map1, Map<String, Object> map2) {
                                return (int) (Double.parseDouble(StringUtils.nullToString(map2.get("networkLevel"))) - Double.parseDouble(StringUtils.nullToString(map1.get("networkLevel"))));
                            }
                        });
                        ExtraDataUtil.getInstance().put(enterpriseId, result);
                        boolean flag = true;
                        for (Map<String, Object> map : result) {
                            List<String> wifiList = (List<String>) map.get("wifiList");
                            String curInfo = WifiUtils.getWIFIInfo(CommonApplication.getAppImp().getApplication()).getWifiName().replaceAll("\"", "");
                            if (wifiList.contains(curInfo)) {
                                ExtraDataUtil.getInstance().put("netType", curInfo);
                                flag = false;
                                tempMap.put("status", "1");
                                break;
                            }
                        }
                        if (!flag) {
                            tempMap.put("status", "1");
                        } else {
                            tempMap.put("status", "0");
                            tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                            tempMap.put("optionTitle", "去切换");
                            tempMap.put("optionType", "openWifiSetting");
                        }

                    } else {
                        tempMap.put("status", "0");
                        tempMap.put("title", "当前网络环境不允许访问，请切换后，继续访问。");
                        tempMap.put("optionTitle", "去切换");
                        tempMap.put("optionType", "openWifiSetting");
                    }
                    if (userInfoUtilsListener != null) {
                        userInfoUtilsListener.infoUtilsListener(tempMap);
                    }
                }
            });
        }

    }

    /*****************************
     *  去wifi设置
     ****************************/
    public static void openWifiSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            intent.setClassName("com.android.settings",
                    "com.android.settings.wifi.WifiSettings");
        }
        context.startActivity(intent);
    }

    //获取头像地址
    public static String getAvatarUrl(String src) {
        return CommonApplication.getAppImp().getValueByKeyFromProperties("host_server") + "/registry/storage/unauth/downloadImage/" + src;
    }

    //更新已保存登录信息中的单个字段
    public static void updateLoginInfo(String key, Object value) {
        String tempLogin = ShareInfo.newInstance(CommonApplication.getAppImp().getApplication())
                .getString("login_token_info");
        try {
            Map<String, Object> tokenMap = new Gson().fromJson(tempLogin, Map.class);
            tokenMap.put(key, value);
            ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("login_token_info", new Gson().toJson(tokenMap));
        } catch (Exception e) {
        }
    }

    public static String replaceByStr(String text, String[] strArr) {
        String replaceAllStr = String.join("|", strArr);
        if (!StringUtils.isBlank(text)) {
            return text.replaceAll(replaceAllStr, "");
        }
        return text;
    }

    public static int parseIntegerFromNumberString(String numberString) {
        if (StringUtils.isBlank(numberString)) {
            return 0;
        } else {
            int value = 0;
            try {
                value = Integer.parseInt(numberString);
            } catch (NumberFormatException numberFormatException) {
                try {
                    value = (int) Double.parseDouble(numberString);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }

            return value;
        }
    }

    public static void updateGallery(Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(LDFileAccessor.getUriForFile(context, Environment.getExternalStorageDirectory() + "/DCIM/Camera"));
        context.sendBroadcast(mediaScanIntent);
    }

    public static boolean getModuleType(String version, String keyword) {
        return version.contains(keyword);
    }

    //打开移动应用
    public static void openBusinessUi(Context mContext, MyBusinessEntity businessEntity, String localaClass, String tokenInfo) {
        try {
            if ("5".equals(businessEntity.getComponentType())) {
                //拉取应用市场数据，从应用市场获取地址
                getAppDetailInfoByMarket(mContext, businessEntity, localaClass, tokenInfo);
            } else if ("3".equals(businessEntity.getComponentType())) {
                new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {
                    }

                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                    }
                });
                Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "BoardDetailActivity");
                nextIntent.putExtra("loginTokenInfo", tokenInfo);
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", businessEntity.getComponentId());
                ExtraDataUtil.getInstance().put("BoardDetailActivity", "baseUrl", "");
                mContext.startActivity(nextIntent);
            } else if ("4".equals(businessEntity.getComponentType())) {
                new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {
                    }

                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                        Intent nextIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        nextIntent.putExtra("loginTokenInfo", tokenInfo);
                        nextIntent.putExtra("showNativeActionbar", "0");
                        nextIntent.putExtra("aClass", localaClass);
                        String newUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/businesssFlowLogicView/mobile/");
                        if (!StringUtils.isBlank(newUrl)) {
                            nextIntent.putExtra("url", newUrl + businessEntity.getComponentId());
                            mContext.startActivity(nextIntent);
                        } else {
                            ToastUtil.showToast(mContext, "功能暂未开放");
                        }
                    }
                });
            } else {
                getComponentInfo(mContext, businessEntity, tokenInfo);
            }
        } catch (Exception e) {
            new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                @Override
                public void executeTask() {
                }

                @Override
                public void callBackAfterTask() {
                    UIHelper.hideDialogForLoading();
                }
            });
            ToastUtil.showToast(mContext, "功能暂未开放");
        }

    }

    /**
     * 从应用市场获取应用详情，并按打开方式打开应用
     */
    public static void getAppDetailInfoByMarket(Context mContext, MyBusinessEntity businessEntity, String aClass, String tokenInfo) {
        // The shared header map gets this login's token as Authorization. Later requests that use
        // getHeader see the same value.
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "token")));
        Map params = new LinkedMap();
        params.put("marketApplicationId", businessEntity.getComponentId());
        params.put("deviceType", "3");
        ApplicationRequestApi.getAppDetailInfoByMarket(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "businessGatewayUrl"));
            }
        }, header, params, new RequestListener<AppInfoResponse>() {
            @Override
            public void requestCallBack(AppInfoResponse appInfoResponse) {
                // The 300 ms delay runs before the loading dialog is hidden and the app is opened.
                // All of the work happens in callBackAfterTask, and executeTask is intentionally
                // empty.
                new TimerUtil(mContext).startTimerTask(300L, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void callBackAfterTask() {
                        UIHelper.hideDialogForLoading();
                        // A null or invalid response is shown as a network error. A valid response
                        // with no data is shown as "in development" instead.
                        if (appInfoResponse == null || !appInfoResponse.isVaild()) {
                            ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                            return;
                        }
                        AppInfoEntity appInfoEntity = appInfoResponse.getData();
                        if (appInfoEntity == null) {
                            UserInfoUtils.openDeveloping(mContext);
                            return;
                        }

                        // 记录常用应用
                        Map appMap = new LinkedMap();
                        appMap.put("componentId", appInfoEntity.getMarketApplicationId());
                        appMap.put("componentName", appInfoEntity.getApplicationName());
                        appMap.put("componentIcon", appInfoEntity.getApplicationIcon());
                        appMap.put("componentType", businessEntity.getComponentType());
                        UserInfoUtils.saveAppAndComponent(appMap, tokenInfo);

                        // 上报应用使用记录
                        Map bodyMap = new LinkedMap();
                        Map businessMap = new LinkedMap();
                        businessMap.put("list", UserInfoUtils.getAppList(tokenInfo));
                        businessMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo));
                        businessMap.put("enterpriseName", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(tokenInfo));
                        businessMap.put("businessDomainGatewayUrl", CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo));
                        bodyMap.put("enterpriseId", CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(tokenInfo));
                        bodyMap.put("businessMap", businessMap);
                        // The usage report is sent without waiting, and its result is ignored.
                        // Opening the app never depends on it.
                        UserInfoUtils.commonLoadDataJsonByPost(null,
                                CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "businessGatewayUrl") + "/basic/auth/push/personal/application/usePush",
                                null, bodyMap, new RequestListener() {
                                    @Override
                                    public void requestCallBack(Object o) {

                                    }
                                });

                        // The open type picks the launch path. Any value not listed here does
                        // nothing after the loading dialog is hidden.
                        String openType = appInfoEntity.getApplicationOpenType();
                        if ("2001".equals(openType)) {
                            String routeName = appInfoEntity.getApplicationRouteName();
                            if ("attendance".equals(routeName) || "5".equals(routeName)) {
                                // The attendance route is blocked until location is on. The dialog
                                // is shown when checkLocOpen returns true.
                                if (SystemUtil.checkLocOpen(mContext)) {
                                    new HintDialog(mContext, "请打开定位服务开关", false).tipShow();
                                    return;
                                }
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "KaoQinHostActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                mContext.startActivity(intent);
                            } else if ("board".equals(routeName) || "0".equals(routeName)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "BoardMainActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("actionBarStyle", "1");
                                mContext.startActivity(intent);
                            } else if (StringUtils.isValidUrl(appInfoEntity.getApplicationEntryUrl())) {
                                String entryUrl = appInfoEntity.getApplicationEntryUrl();
                                String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                                String url = StringUtils.isBlank(h5LocalUrl) ? entryUrl : h5LocalUrl;
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("aClass", aClass);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            } else {
                                UserInfoUtils.openDeveloping(mContext);
                            }
                        } else if ("2002".equals(openType)) {
                            // Type 2002 injects the current Authorization header into the
                            // "#{token}" placeholder, URL-encoded. This header is the one set from
                            // tokenInfo above. A null entry URL becomes an empty string.
                            String url = StringUtils.nullToString(appInfoEntity.getApplicationEntryUrl()).replace("#{token}",
                                    Uri.encode(CommonApplication.getAppImp().getHeader().get("Authorization")));
                            if (!StringUtils.isBlank(url)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("supportZoom", true);
                                intent.putExtra("setNativeTitle", true);
                                intent.putExtra("aClass", aClass);
                                intent.putExtra("url", url);
                                mContext.startActivity(intent);
                            }
                        } else if ("2003".equals(openType)) {
                            String entryUrl = appInfoEntity.getApplicationEntryUrl();
                            if (!StringUtils.isBlank(entryUrl)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", tokenInfo);
                                intent.putExtra("showNativeActionbar", "1");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("supportZoom", true);
                                intent.putExtra("aClass", aClass);
                                intent.putExtra("setNativeTitle", true);
                                intent.putExtra("url", entryUrl);
                                mContext.startActivity(intent);
                            }
                        } else if ("2004".equals(openType)) {
                            String entryUrl = appInfoEntity.getApplicationEntryUrl();
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                            // Type 2004 injects the token into whichever URL was chosen, either
                            // the local H5 path or the entry URL. Type 2005 uses the same choice
                            // without any substitution.
                            String url = (StringUtils.isBlank(h5LocalUrl) ? entryUrl : h5LocalUrl).replace("#{token}",
                                    Uri.encode(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(tokenInfo, "token"))));
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", tokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("aClass", aClass);
                            intent.putExtra("url", url);
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else if ("2005".equals(openType)) {
                            String entryUrl = appInfoEntity.getApplicationEntryUrl();
                            String h5LocalUrl = H5ViewUtils.getH5LocalUrl(appInfoEntity.getApplicationH5LocalKey(), appInfoEntity.getApplicationH5LocalUrl());
                            String url = StringUtils.isBlank(h5LocalUrl) ? entryUrl : h5LocalUrl;
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", tokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("aClass", aClass);
                            intent.putExtra("url", url);
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void executeTask() {

                    }
                });
            }
        });
    }

    public static NewImChatMessageEntity getCurMessage() {
        return curMessage;
    }

    public static void startJitsi(Context context, NewImChatMessageEntity message, String isAudio) {
        // The message is stored before any parsing, so getCurMessage returns it even when the link
        // is blank or invalid and no call starts.
        curMessage = message;
        try {
            JSONObject jsonObject = new JSONObject(message.getMessageContent());
            String unificationMeetUrl = jsonObject.optString("inviteLink");
            if (StringUtils.isBlank(unificationMeetUrl)) {
                return;
            }
            // The invite link is split at its last "/". The part before it is the server URL, and
            // the part after it is the room name that startAudio reads later. A link with no "/"
            // makes substring throw, which the catch below absorbs.
            String url = unificationMeetUrl.substring(0, unificationMeetUrl.lastIndexOf("/"));
            URL serverURL = new URL(url);

            JitsiMeetConferenceOptions defaultOptions
                    = new JitsiMeetConferenceOptions.Builder()
                    .setServerURL(serverURL)
                    .setFeatureFlag("toolbox.enabled", true)
                    .setFeatureFlag("add-people.enabled", false)
                    .setFeatureFlag("welcomepage.enabled", false)
                    .setFeatureFlag("prejoinpage.enabled", false)
                    .setFeatureFlag("conference-timer.enabled", false)
                    .setFeatureFlag("invite.enabled", false)
                    .setFeatureFlag("meeting-name.enabled", false)
                    .setFeatureFlag("overflow-menu.enabled", false)
                    .setFeatureFlag("chat.enabled", false)
                    .setFeatureFlag("notifications.enabled", false)
                    .setFeatureFlag("Notifications.enabled", false)
                    .setFeatureFlag("toolbox.alwaysVisible", true)
                    .setFeatureFlag("pip.enabled", false)
                    .setConfigOverride("requireDisplayName", true)
                    .build();
            // These defaults are global to the Jitsi SDK and apply to every later conference. The
            // per-call builder in startAudio only adds room, token and a few flags on top of them.
            JitsiMeet.setDefaultConferenceOptions(defaultOptions);

            startAudio(context, message, isAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startAudio(Context context, NewImChatMessageEntity message, String isAudio) {
        // The current-call key and the "busy" status are written before the token request. They
        // stay set even if the token request fails and no meeting opens.
        ExtraDataUtil.getInstance().put("currentCall", CommonApplication.getAppImp().getUserId() + message.getMessageId());
        ExtraDataUtil.getInstance().put("call_status", "busy");
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        ImChatRequestApi.getJitsiToken(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");//MessageGatewayUrl
            }
        }, header, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                // If the token response is missing or invalid, the method returns silently. The
                // user gets no feedback, and the busy status set above is not cleared here.
                if (baseResponse == null || !baseResponse.isVaild()) {
                    return;
                }
                String messageContent = message.getMessageContent();
                try {
                    JSONObject jsonObject = new JSONObject(messageContent);
                    String unificationMeetUrl = jsonObject.optString("inviteLink");

                    String data = baseResponse.getData();
                    // The meeting is launched only when a non-blank token comes back. The token is
                    // passed to the SDK as the conference JWT.
                    if (!StringUtils.isBlank(data)) {
                        String roomPath = unificationMeetUrl.substring(unificationMeetUrl.lastIndexOf("/") + 1);
                        boolean isaudioonly = false;
                        // Content type "8" is audio-only. Types "7" and "29" enable video. Any
                        // other type falls back to audio-only.
                        if ("8".equals(message.getMessageContentType())) {
                            isaudioonly = true;
                        } else if ("7".equals(message.getMessageContentType())) {
                            isaudioonly = false;
                        } else if ("29".equals(message.getMessageContentType())) {
                            isaudioonly = false;
                        } else {
                            isaudioonly = true;
                        }
                        JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                                .setRoom(roomPath)
                                .setAudioOnly(isaudioonly)
                                .setFeatureFlag("filmstrip.enabled", "7".equals(message.getMessageContentType()) ? true : false)
                                .setFeatureFlag("video-mute.enabled", "8".equals(message.getMessageContentType()) ? false : true)
                                .setFeatureFlag("audo-mute.enabled", true)
                                .setFeatureFlag("jitsi-open", true)
                                .setFeatureFlag("prejoinpage.enabled", false)
                                .setToken(data);
                        JitsiMeetConferenceOptions options = builder.build();
                        MyJitsiMeetActivity.launch1(context, options, isAudio);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The status is sent as a JSON string nested inside messageContent, for example
     * {"sessionId":"s1","messageContent":"{\"status\":\"busy\"}"}.
     */
    public static void pushStatusMsg(String sessionId, String MessageGatewayUrl, String status) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> kv1 = new LinkedMap();
        kv1.put("sessionId", sessionId);
        Map<String, String> kv2 = new LinkedMap();
        kv2.put("status", status);
        kv1.put("messageContent", new Gson().toJson(kv2));
        JSONObject jsonObject = new JSONObject(kv1);


        ImChatRequestApi.pushStatusMsg(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return MessageGatewayUrl;//MessageGatewayUrl
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

            }
        });
    }


    /**
     * This is the same as pushStatusMsg, but it always uses the message gateway taken from the
     * default login.
     */
    public static void pushStatusMsg1(String sessionId, String status) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> kv1 = new LinkedMap();
        kv1.put("sessionId", sessionId);
        Map<String, String> kv2 = new LinkedMap();
        kv2.put("status", status);
        kv1.put("messageContent", new Gson().toJson(kv2));
        JSONObject jsonObject = new JSONObject(kv1);

        ImChatRequestApi.pushStatusMsg(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");//MessageGatewayUrl
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {

            }
        });
    }


    /**
     * 播放铃声；正在播放时则停止
     */
    public static void playSound(Context context) {
        // This works as a toggle. A second call stops and releases the player instead of starting
        // another, so each start must be matched by a call here or by stopSound.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        } else {
            // The ring loops until it is stopped explicitly.
            mMediaPlayer = MediaPlayer.create(context, R.raw.sound);
            mMediaPlayer.setLooping(true); //循环播放 true,不循环播放 false
            mMediaPlayer.start();
        }
    }

    /**
     * 停止铃声
     */
    public static void stopSound() {
        // The player is released and set to null so that the next playSound call starts fresh
        // rather than toggling off.
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public static String getThemeValue(String valueKey) {
        // The theme is the user's saved choice, or the "default_theme" property when none is
        // saved. The theme name is then looked up as a property key to find its JSON asset file.
        String currentTheme = ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).getString("theme");
        if (StringUtils.isBlank(currentTheme)) {
            currentTheme = CommonApplication.getAppImp().getValueByKeyFromProperties("default_theme");
        }
        String themeModeContent = PropertiesUtil.readJsonFromAssets(CommonApplication.getAppImp().getApplication(), CommonApplication.getAppImp().getValueByKeyFromProperties(currentTheme));
        return StringUtils.nullToString(CommonApplication.getAppImp().parseJson(themeModeContent, valueKey, String.class));
    }


    /**
     * tint
     * shade
     *
     * @param newColor   #RRGGBB
     * @param percentage 除以10后作为比例
     * @param mode       ：tint  shade
     */
    public static String getTintColorByPrimaryColor(String newColor, int percentage, String mode) {
        String gradientColor = "";
        BigDecimal bgd1 = new BigDecimal(percentage);
        BigDecimal bgd2 = new BigDecimal(10);
        // Rounding is ROUND_HALF_UP at scale 2, so a percentage of 3 becomes 0.30 and 7
        // becomes 0.70. Any percentage outside 0..10 gives a factor outside 0..1, which can push
        // channels past 255 or below 0.
        BigDecimal bigDecimal = bgd1.divide(bgd2, 2, BigDecimal.ROUND_HALF_UP);
        double pValue = bigDecimal.doubleValue();
        // 色値(10進_RGB能用)
        int decR = 0;
        int decG = 0;
        int decB = 0;

        // 16進数をRGB能用の10進数に変換と分割
        int decColor = Integer.parseInt(newColor.replace("#", ""), 16);//10进制颜色值


        decR = Color.red(decColor);
        decG = Color.green(decColor);
        decB = Color.blue(decColor);

        // A zero factor returns the caller's string unchanged, so in that case the output keeps
        // the input's original case and "#" form.
        if (pValue == 0) {
            return newColor;
        }

        // Tint moves each channel toward 255 by pValue of the remaining distance. For example,
        // #336699 at 0.5 gives 51+102=153, 102+77=179 and 153+51=204, so the result is #99b3cc.
        // Math.round rounds 76.5 up to 77.
        if ("tint".equals(mode)) {
            decR = (int) (decR + Math.round((255 - decR) * pValue));
            decG = (int) (decG + Math.round((255 - decG) * pValue));
            decB = (int) (decB + Math.round((255 - decB) * pValue));
        } else {
            double newVal = 1 - pValue;
            // Shade scales each channel toward 0 by (1 - pValue). For example, #336699 at 0.5
            // gives 26, 51 and 77, so the result is #1a334d.
            decR = (int) (Math.round(decR * newVal));
            decG = (int) (Math.round(decG * newVal));
            decB = (int) (Math.round(decB * newVal));
        }

        // RGB能用に変換 ^^;
        gradientColor += "#";
        // Each channel is padded to two hex digits so the result is always "#RRGGBB".
        // Integer.toHexString yields lowercase digits.
        if (decR == 0) gradientColor += "00";
        else gradientColor += (decR < 16 ? "0" : "") + Integer.toHexString(decR);

        if (decG == 0) gradientColor += "00";
        else gradientColor += (decG < 16 ? "0" : "") + Integer.toHexString(decG);

        if (decB == 0) gradientColor += "00";
        else gradientColor += (decB < 16 ? "0" : "") + Integer.toHexString(decB);

        return gradientColor;
    }


    public static boolean isOpenWifi() {
        WifiManager wifiManager = (WifiManager) CommonApplication.getAppImp().getApplication().getSystemService(Context.WIFI_SERVICE);

        // State 3 is WifiManager.WIFI_STATE_ENABLED. The enabling and disabling states count as
        // off.
        if (wifiManager.getWifiState() == 3)
            return true;
        return false;
    }


    public static boolean isTestAccount() {
        String[] testAccount = {"10000000001", "10000000002", "10000000003"};
        return Arrays.asList(testAccount).contains(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue("", "mobile")));
    }


    public static boolean isSpecialAppTest(){
        // Redmi, vivo and oppo devices read the xiaomi update flag. Every flag and the market
        // property must equal "1" for this to return true.
        String deviceBrand = StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase();
        if("redmi".equals(deviceBrand)||  "vivo".equals(deviceBrand) || "oppo".equals(deviceBrand)){
            deviceBrand = "xiaomi";//redmi、vivo、oppo 按 xiaomi 处理
        }
        String[] testbrand = {"huawei", "xiaomi"};
        String updateVal = (String)CommonApplication.getAppImp().parseJson("update."+deviceBrand+"Update",String.class);
        String markert =  CommonApplication.getAppImp().getValueByKeyFromProperties("huawei_markert");
        return Arrays.asList(testbrand).contains(deviceBrand) && "1".equals(updateVal) && "1".equals(markert);
    }


    /**
     * This turns a "key=value" map dump into JSON-like text in three ordered passes. For example,
     * "{a=1, b=x}" becomes "{\"a\":1, \"b\":x}", and the last pass then gives {"a":"1", "b":"x"}.
     * Every bare value ends up quoted as a string, numbers included.
     */
    public static String fixJsonString(String jsonString) {
        // 替换键值对部分
        jsonString = jsonString.replaceAll("(\\w+)=", "\"$1\":");

        // 替换url部分
        jsonString = jsonString.replaceAll("(https?://[^,}\\s]*)", "\"$1\"");


        // The pattern matches the whole unquoted value after a ":", spaces inside it included, or an
        // empty value, up to the next "," or "}". That is the value left over by the earlier passes.
        String regex = ":\\s*([^\"\\s{\\[,}][^,}\"]*?|)\\s*([,}])";
        // 替换不带双引号的字符串
        jsonString = jsonString.replaceAll(regex, ":\"$1\"$2");

        return jsonString;
    }


    /**
     * 判断对象是不是String类型
     */
    public static boolean isString(Object obj) {
        if (obj instanceof String) {
            return true;
        }
        return false;
    }



    /**
     * 设置状态栏为字体为浅色模式
     */
    public static void setLightStatusBar(Activity activity, boolean mode) {
        String deviceBrand = StringUtils.nullToString(SystemUtil.getDeviceBrand()).toLowerCase();
        // The brand has been lowercased, so each case label is lowercase. Unmatched brands use the
        // standard Android light status bar call.
        switch (deviceBrand) {
            case "flyme":
                SystemUtil.setFlymeLightStatusBar(activity, mode);
                break;
            case "xiaomi":
                MIUISetStatusBarLightMode(activity, mode);
                break;
            default:
                SystemUtil.setAndroidNativeLightStatusBar(activity, mode);
                break;
        }
    }

    private static void MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The MIUI flag is read by reflection from a class that exists only on MIUI. On
                // other ROMs the lookup throws and control goes to the catch.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
                extraFlagField.setAccessible(true);
                // Passing the flag as both value and mask sets dark status bar text. Passing 0
                // with the mask clears it.
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                SystemUtil.setAndroidNativeLightStatusBar(activity, darkmode);
            } catch (Exception e) {
                // The fallback makes the status bar transparent with light-status-bar text,
                // regardless of the mode argument.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Callbacks pass a Map, a JSON string, a BaseResponse or null depending on the method, so
     * implementers must check the type.
     */
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object obj);
    }
}
