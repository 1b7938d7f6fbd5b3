package com.cytalin.commonunification.utils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserInfoUtils 个人信息工具类
 */
public final class UserInfoUtils {

    /**
     * 回调
     */
    public interface UserInfoUtilsListener {
        void infoUtilsListener(Object data);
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

}
