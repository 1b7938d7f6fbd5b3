package com.cytalin.commonunification.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;

public final class UserInfoUtils {

    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object obj);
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
}
